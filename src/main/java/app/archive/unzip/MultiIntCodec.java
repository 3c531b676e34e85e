/*
 * Encodes six or seven ints as one table in a BufferBuilder, using addAlignedIntSlot rather than
 * addIntSlot for every field. Each encoder opens an object with startObject(7), fills slots from
 * the highest index down to slot 0, then returns the int that endTable gives back. Each private
 * writer is tied to one fixed slot index, so the public encoders differ only in which writers they
 * call.
 */
package app.archive.unzip;

public final class MultiIntCodec extends CharsetCache {
    private static void writeField5(BufferBuilder builder, int value) {
        builder.addAlignedIntSlot(5, value);
    }

    private static int finish(BufferBuilder builder) {
        return builder.endTable();
    }

    public static int encodeSixInts(BufferBuilder builder, int f0, int f1, int f2, int f3, int f4, int f5) {
        // Argument fN always lands in slot N. For example, encodeSixInts(b, 10, 11, 12, 13, 14,
        // 15) puts 15 in slot 5 first and 10 in slot 0 last.
        builder.startObject(7);
        MultiIntCodec.writeField5(builder, f5);
        MultiIntCodec.writeField4(builder, f4);
        MultiIntCodec.writeField3(builder, f3);
        MultiIntCodec.writeField2(builder, f2);
        MultiIntCodec.writeField1(builder, f1);
        MultiIntCodec.writeField0(builder, f0);
        return MultiIntCodec.finish(builder);
    }

    public static int encodeSevenInts(BufferBuilder builder, int f0, int f1, int f2, int f3, int f4, int f5, int f6) {
        // Same scheme with one more field. For encodeSevenInts(b, 10, …, 16), 16 goes into slot 6
        // first and 10 into slot 0 last.
        builder.startObject(7);
        MultiIntCodec.writeField6(builder, f6);
        MultiIntCodec.writeField5(builder, f5);
        MultiIntCodec.writeField4(builder, f4);
        MultiIntCodec.writeField3(builder, f3);
        MultiIntCodec.writeField2(builder, f2);
        MultiIntCodec.writeField1(builder, f1);
        MultiIntCodec.writeField0(builder, f0);
        return MultiIntCodec.finish(builder);
    }

    private static void writeField0(BufferBuilder builder, int value) {
        builder.addAlignedIntSlot(0, value);
    }

    private static void writeField2(BufferBuilder builder, int value) {
        builder.addAlignedIntSlot(2, value);
    }

    private static void writeField1(BufferBuilder builder, int value) {
        builder.addAlignedIntSlot(1, value);
    }

    private static void writeField3(BufferBuilder builder, int value) {
        builder.addAlignedIntSlot(3, value);
    }

    private static void writeField4(BufferBuilder builder, int value) {
        builder.addAlignedIntSlot(4, value);
    }

    private static void writeField6(BufferBuilder builder, int value) {
        builder.addAlignedIntSlot(6, value);
    }
}
