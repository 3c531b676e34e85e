/*
 * Cell record with two extra ints, high and low, both 0 until set.
 */
package app.archive.unzip;

/**
 * CDMA/NR-like cell: network/area id (high) and cell id (low).
 */
public final class PointerSample extends CellInfo {
    public int high = 0;
    public int low = 0;

    public PointerSample(boolean main, boolean newApi) {
        super(main, newApi);
    }

    @Override
    public final CellInfo copy() {
        // The copy keeps the main and newApi flags, takes the base fields through copyFrom, then
        // takes high and low.
        PointerSample result = new PointerSample(this.main, this.newApi);
        result.copyFrom(this);
        result.high = this.high;
        result.low = this.low;
        return result;
    }
}
