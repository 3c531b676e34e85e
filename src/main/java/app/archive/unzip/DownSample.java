/*
 * A cell reading with two integers, high and low, on top of the CellInfo fields.
 */
package app.archive.unzip;

/**
 * GSM-like cell: location area (high) and cell id (low).
 */
public final class DownSample extends CellInfo {
    public int high = 0;
    public int low = 0;

    public DownSample(boolean main, boolean newApi) {
        super(main, newApi);
    }

    /**
     * Copies the base fields through copyFrom, then high and low, so that the copy keeps its
     * subclass.
     */
    @Override
    public final CellInfo copy() {
        DownSample result = new DownSample(this.main, this.newApi);
        result.copyFrom(this);
        result.high = this.high;
        result.low = this.low;
        return result;
    }
}
