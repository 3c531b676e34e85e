package app.archive.unzip;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Checks that bytes hold a finished FlatBuffers buffer whose root table and vtable lie inside it,
 * read with the FlatBuffers runtime (the copy bundled in com.amap.api:location).
 */
public final class ByteValidator {
    private ByteValidator() {
    }

    private static final class Root extends Table {
        boolean read(ByteBuffer bb) {
            int root = bb.getInt(bb.position()) + bb.position();
            if (root < 4 || root + 4 > bb.limit()) {
                return false;
            }
            this.bb = bb;
            this.bb_pos = root;
            int vtable = bb_pos - bb.getInt(bb_pos);
            if (vtable < 0 || vtable + 4 > bb.limit()) {
                return false;
            }
            int vtableSize = bb.getShort(vtable);
            return vtableSize >= 4 && vtable + vtableSize <= bb.limit() && __offset(4) >= 0;
        }
    }

    public static boolean isValid(byte[] data) {
        if (data == null || data.length < 8) {
            return false;
        }
        try {
            ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            return new Root().read(bb);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
