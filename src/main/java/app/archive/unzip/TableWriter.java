/*
 * Builds a one-field table and a vector of 4-byte offsets with BufferBuilder.
 */
package app.archive.unzip;

public final class TableWriter extends CharsetCache {
    private static int endTable(BufferBuilder bufferBuilder) {
        return bufferBuilder.endTable();
    }

    public static int createIntTable(BufferBuilder bufferBuilder, int value) {
        bufferBuilder.startObject(1);
        addFirstInt(bufferBuilder, value);
        return endTable(bufferBuilder);
    }

    public static int createIntVector(BufferBuilder bufferBuilder, int[] data) {
        bufferBuilder.startVector(4, data.length, 4);
        // Elements go last to first because the builder prepends, leaving data[0] first; each goes
        // through addOffset, so entries must be offsets of objects already written.
        for (int i = data.length - 1; 0 <= i; i--) {
            bufferBuilder.addOffset(data[i]);
        }
        return bufferBuilder.endVector();
    }

    private static void addFirstInt(BufferBuilder bufferBuilder, int value) {
        bufferBuilder.addIntSlot(0, value);
    }
}
