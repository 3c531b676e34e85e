/*
 * Prefixes the payload with a UTF-8 text header made of the local time as "yyyyMMdd HHmmss", a
 * space, a random UUID and another space.
 */
package app.archive.unzip;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public final class TimestampHeaderStage extends ChainStage {
    public TimestampHeaderStage(ChainStage next) {
        super(next);
    }

    @Override
    protected final byte[] process(byte[] in) {
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HHmmss");
        sb.append(format.format(new Date()));
        sb.append(" ");
        sb.append(UUID.randomUUID().toString());

        sb.append(" ");
        // 15-char timestamp, space, 36-char UUID, space
        if (sb.length() != 53) {
            return new byte[0];
        }
        byte[] head = ByteCodec.encodeUtf8(sb.toString());
        byte[] data = new byte[head.length + in.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(in, 0, data, head.length, in.length);
        return data;
    }
}
