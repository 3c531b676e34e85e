package app.archive.unzip;

import android.util.Log;

/**
 * One state of a city's download ({@link CityItem}); its code is the city's state number. Each
 * handler overrides the events it takes and, on a move, sets the city's next state and runs that
 * state's {@link #execute()}; the other events are ignored.
 */
public abstract class Comment implements StateAction {
    protected final int code;
    protected final CityItem machine;

    public Comment(int code, CityItem machine) {
        this.code = code;
        this.machine = machine;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Logs the move from this state to the next one.
     */
    public final void updateState(Comment next) {
        Log.d("OfflineMapState", machine.getCity() + " " + code + " ==> " + next.code);
    }

    /** A failure with the given state code (-1, 101, 102 or 103). */
    public void onStateIndex(int code) {
    }

    /** Start or resume asked. */
    public void onStateA() {
    }

    /** Pause asked. */
    public void onStateB() {
    }

    /** The running step finished (download, then unzip). */
    public void onStateC() {
    }

    /** A waiting city's turn came, or a city with a newer version starts over. */
    public void onDownloadEnd() {
    }

    /** A newer version of a downloaded city was found. */
    public void onPause() {
    }
}
