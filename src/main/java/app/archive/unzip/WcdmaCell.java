/*
 * A WCDMA cell record that adds cid, lac, psc and uarfcn to the inherited cell fields. Cloning
 * goes through copy, which builds a fresh instance and fills it field by field, and toString
 * prints both the WCDMA fields and the inherited ones.
 */
package app.archive.unzip;

import java.io.Serializable;

public final class WcdmaCell extends CellInfo implements Serializable {
    public int cid = 0;
    public int lac = 0;
    /**
     * psc and uarfcn start at Integer.MAX_VALUE while cid and lac start at 0, so a new cell prints
     * those two as 2147483647 until they are assigned.
     */
    public int psc = Integer.MAX_VALUE;
    public int uarfcn = Integer.MAX_VALUE;

    public WcdmaCell() {
    }

    @Override
    public final CellInfo copy() {
        // The new cell is built with the same main and newApi flags. copyFrom then runs on the
        // inherited state before the four WCDMA fields are copied by hand.
        CellInfo result = new WcdmaCell(this.main, this.newApi);
        result.copyFrom(this);
        // The cast always succeeds because result was just created as a WcdmaCell.
        WcdmaCell gsm = (WcdmaCell) result;
        gsm.lac = this.lac;
        gsm.cid = this.cid;
        gsm.psc = this.psc;
        gsm.uarfcn = this.uarfcn;
        return result;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AmapCellWcdma{");
        builder.append("lac=").append(this.lac);
        builder.append(", cid=").append(this.cid);
        builder.append(", psc=").append(this.psc);
        builder.append(", uarfcn=").append(this.uarfcn);
        // mcc and mnc are wrapped in single quotes, while every other value is appended bare.
        builder.append(", mcc='").append(this.mcc).append('\'');
        builder.append(", mnc='").append(this.mnc).append('\'');
        builder.append(", signalStrength=").append(this.signalStrength);
        builder.append(", asuLevel=").append(this.asuLevel);
        builder.append(", lastUpdateSystemMills=").append(this.lastUpdateSystemMillis);
        builder.append(", lastUpdateUtcMills=").append(this.lastUpdateUtcMillis);
        builder.append(", age=").append(this.age);
        builder.append(", main=").append(this.main);
        builder.append(", newApi=").append(this.newApi);
        builder.append('}');
        return builder.toString();
    }

    public WcdmaCell(boolean isMainCell, boolean hasNewApi) {
        super(isMainCell, hasNewApi);
    }
}
