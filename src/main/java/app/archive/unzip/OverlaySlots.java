/*
 * Holds two task slots and one listener slot, all starting null. releaseSlots, synchronized on the
 * instance, checks the listener slot before the two task slots and returns normally only when all
 * three are null.
 */
package app.archive.unzip;

public final class OverlaySlots {
    private OverlaySlots.TaskSlot taskSlot;
    private OverlaySlots.TaskSlot secondTaskSlot;
    private OverlaySlots.ListenerSlot listenerSlot;

    public OverlaySlots() {
    }

    public final synchronized void releaseSlots() {
        if (this.listenerSlot != null) {
            throw null;
        } else {
            if (this.taskSlot != null) {
                throw null;
            } else {
                if (this.secondTaskSlot != null) {
                    throw null;
                }
            }
        }
    }

    public static final class TaskSlot extends OverlayBase {
    }

    public static final class ListenerSlot extends OverlayBase {
    }
}
