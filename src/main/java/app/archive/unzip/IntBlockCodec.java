/*
 * Encodes data into a BufferBuilder either as a three-int table or as one-element-per-entry
 * vectors. The table path opens an object, fills its slots, then closes it with endTable. The
 * vector paths call startVector, then add each element, then call endVector. Each path returns the
 * int the builder hands back from its closing call.
 */
package app.archive.unzip;

public final class IntBlockCodec extends CharsetCache {
    private static int finish(BufferBuilder builder) {
        return builder.endTable();
    }

    public static int writeThreeInts(BufferBuilder builder, int first, int second, int third) {
        // Slots are filled from last to first: third goes to slot 2, second to slot 1 and first to
        // slot 0.
        builder.startObject(3);
        putThirdInt(builder, third);
        putSecondInt(builder, second);
        putFirstInt(builder, first);
        return finish(builder);
    }

    public static int writeByteArray(BufferBuilder builder, byte[] values) {
        builder.startVector(1, values.length, 1);
        // Walks the array from its last element to its first, adding one byte each, so an empty
        // array makes a zero-length vector.
        for (int i = values.length - 1; i >= 0; i--) {
            builder.addByte(values[i]);
        }
        return builder.endVector();
    }

    public static int writeIntArray(BufferBuilder builder, int[] values) {
        builder.startVector(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) {
            // Each int is added as an offset rather than as a plain int, again from last element
            // to first.
            builder.addOffset(values[i]);
        }
        return builder.endVector();
    }

    public static int writeBytes(BufferBuilder builder, byte[] values) {
        builder.startVector(1, values.length, 1);
        for (int i = values.length - 1; i >= 0; i--) {
            builder.addByte(values[i]);
        }
        return builder.endVector();
    }

    private static void putFirstInt(BufferBuilder builder, int value) {
        builder.addIntSlot(0, value);
    }

    private static void putSecondInt(BufferBuilder builder, int value) {
        builder.addIntSlot(1, value);
    }

    private static void putThirdInt(BufferBuilder builder, int value) {
        builder.addIntSlot(2, value);
    }
}
