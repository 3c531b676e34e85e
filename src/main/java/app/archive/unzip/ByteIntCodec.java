/*
 * Encodes a byte and an int as one two-slot table in a BufferBuilder and returns the int that
 * endTable gives back.
 */
package app.archive.unzip;

public final class ByteIntCodec extends CharsetCache {
    private static int finish(BufferBuilder builder) {
        return builder.endTable();
    }

    public static int encodeByteInt(BufferBuilder builder, byte b1, int i1) {
        // The int goes into slot 1 before the byte goes into slot 0, and both adds sit between
        // startObject and endTable.
        builder.startObject(2);
        writeField1(builder, i1);
        writeByteField0(builder, b1);
        return finish(builder);
    }

    private static void writeByteField0(BufferBuilder builder, byte value) {
        builder.addByteSlot(0, value);
    }

    private static void writeField1(BufferBuilder builder, int value) {
        builder.addIntSlot(1, value);
    }
}
