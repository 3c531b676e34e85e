/*
 * Static helpers that write one three-slot int table into a BufferBuilder: call resetSlot3 first,
 * then any of setSlot0 to setSlot2, then getValue last.
 */
package app.archive.unzip;

public final class SlotOps extends CharsetCache {
    public static void resetSlot3(BufferBuilder bufferBuilder) {
        // Opens an object sized for slots 0 to 2.
        bufferBuilder.startObject(3);
    }

    public static void setSlot0(BufferBuilder bufferBuilder, int value) {
        bufferBuilder.addIntSlot(0, value);
    }

    public static int getValue(BufferBuilder bufferBuilder) {
        // Ends the open table and returns endTable's int result.
        return bufferBuilder.endTable();
    }

    public static void setSlot1(BufferBuilder bufferBuilder, int value) {
        bufferBuilder.addIntSlot(1, value);
    }

    public static void setSlot2(BufferBuilder bufferBuilder, int value) {
        bufferBuilder.addIntSlot(2, value);
    }
}
