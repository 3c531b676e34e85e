/*
 * Writes one six-field table through BufferBuilder and returns its offset; each private helper
 * binds one value to a fixed field index.
 */
package app.archive.unzip;

public final class MixedTableWriter extends CharsetCache {
    private static int endTable(BufferBuilder bufferBuilder) {
        return bufferBuilder.endTable();
    }

    public static int createMixedTable(BufferBuilder bufferBuilder, boolean isAlive, long vertexCount, short timeSigA, int faceCount,
                                       short timeSigB, short timeSigC) {
        // Fields go widest first, the 8-byte long, the 4-byte value, the shorts and then the
        // boolean, so prepare adds little padding; the boolean lands in field 0 because
        // addBooleanSlot always records field 0.
        bufferBuilder.startObject(6);
        addLongSlot1(bufferBuilder, vertexCount);
        // faceCount passes through addIntSlot, which writes it through addOffset as a relative
        // offset rather than a raw int.
        addIntSlot3(bufferBuilder, faceCount);
        addShortSlot5(bufferBuilder, timeSigC);
        addShortSlot4(bufferBuilder, timeSigB);
        addShortSlot2(bufferBuilder, timeSigA);
        addBoolSlot(bufferBuilder, isAlive);
        return endTable(bufferBuilder);
    }

    private static void addIntSlot3(BufferBuilder bufferBuilder, int value) {
        bufferBuilder.addIntSlot(3, value);
    }

    private static void addLongSlot1(BufferBuilder bufferBuilder, long value) {
        bufferBuilder.addLongSlot(1, value);
    }

    private static void addBoolSlot(BufferBuilder bufferBuilder, boolean value) {
        bufferBuilder.addBooleanSlot(value);
    }

    private static void addShortSlot2(BufferBuilder bufferBuilder, short value) {
        bufferBuilder.addShortSlot(2, value);
    }

    private static void addShortSlot4(BufferBuilder bufferBuilder, short value) {
        bufferBuilder.addShortSlot(4, value);
    }

    private static void addShortSlot5(BufferBuilder bufferBuilder, short value) {
        bufferBuilder.addShortSlot(5, value);
    }
}
