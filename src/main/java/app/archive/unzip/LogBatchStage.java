package app.archive.unzip;

/**
 * Collects chunks into a comma-separated list of {"log":...} objects that process emits and then
 * clears.
 */
public final class LogBatchStage extends ChainStage {
    public LogBatchStage(ChainStage next) {
        super(next);
    }

    @Override
    public final void onChunk(byte[] chunk) {
        String line = ByteCodec.decodeUtf8(chunk);
        // The first flag keeps a comma off the front of each batch.
        if (first) {
            first = false;
        } else {
            sb.append(",");
        }
        sb.append("{\"log\":\"").append(line).append("\"}");
    }

    /**
     * Resetting here means the next batch starts empty and without a leading comma.
     */
    @Override
    protected final byte[] process(byte[] in) {
        payload = ByteCodec.encodeUtf8(sb.toString());
        first = true;
        sb.delete(0, sb.length());
        return payload;
    }

    private StringBuilder sb = new StringBuilder();
    private boolean first = true;
}
