/*
 * Collects lines passed to onChunk into comma-separated {"log": ...} JSON objects without
 * surrounding brackets. process emits that text and clears it for the next batch, ignoring its own
 * input.
 */
package app.archive.unzip;

public final class LogBatchStage extends ChainStage {
    public LogBatchStage(ChainStage next) {
        super(next);
    }

    @Override
    public final void onChunk(byte[] chunk) {
        String line = ByteCodec.decodeUtf8(chunk);
        if (first) {
            first = false;
        } else {
            sb.append(",");
        }
        // E.g. chunks "a" then "b" give {"log":"a"},{"log":"b"}.
        sb.append("{\"log\":\"").append(escapeJson(line)).append("\"}");
    }

    @Override
    protected final byte[] process(byte[] in) {
        // Also stores the emitted bytes in this stage's payload field.
        payload = ByteCodec.encodeUtf8(sb.toString());
        first = true;
        sb.delete(0, sb.length());
        return payload;
    }

    private static String escapeJson(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    private StringBuilder sb = new StringBuilder();
    private boolean first = true;
}
