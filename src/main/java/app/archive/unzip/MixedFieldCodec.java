/*
 * Encodes a four-slot table of three ints and one byte into a BufferBuilder, and also writes int
 * arrays as vectors of offsets. The table path opens an object, fills its slots, then closes it
 * with endTable. The vector path calls startVector, then addOffset, then endVector.
 */
package app.archive.unzip;

public final class MixedFieldCodec extends CharsetCache {
    private static int finish(BufferBuilder builder) {
        return builder.endTable();
    }

    public static int encodeMixed(BufferBuilder builder, int i1, byte b1, int i2, int i3) {
        builder.startObject(4);
        // Argument order differs from slot order. i1 goes to slot 0, b1 to slot 1, i2 to slot 2
        // and i3 to slot 3, and the adds run in slot order 3, 2, 0, 1.
        MixedFieldCodec.writeField3(builder, i3);
        MixedFieldCodec.writeField2(builder, i2);
        MixedFieldCodec.writeField0(builder, i1);
        MixedFieldCodec.writeByteValue(builder, b1);
        return MixedFieldCodec.finish(builder);
    }

    public static int writeIntArrayCompact(BufferBuilder builder, int[] values) {
        builder.startVector(4, values.length, 4);
        // Adds the array from its last element to its first, so an empty array gives a zero-length
        // vector.
        for (int i = values.length - 1; i >= 0; i--) {
            builder.addOffset(values[i]);
        }
        return builder.endVector();
    }

    private static void writeByteValue(BufferBuilder builder, byte value) {
        builder.addByteSlot(1, value);
    }

    /**
     * Builds the same offset vector as writeIntArrayCompact, one four-byte offset per element.
     */
    public static int writeIntArrayPacked(BufferBuilder builder, int[] values) {
        builder.startVector(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) {
            builder.addOffset(values[i]);
        }
        return builder.endVector();
    }

    private static void writeField0(BufferBuilder builder, int value) {
        builder.addIntSlot(0, value);
    }

    private static void writeField2(BufferBuilder builder, int value) {
        builder.addIntSlot(2, value);
    }

    private static void writeField3(BufferBuilder builder, int value) {
        builder.addIntSlot(3, value);
    }
}
