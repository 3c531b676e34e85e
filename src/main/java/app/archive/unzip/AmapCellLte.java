/*
 * Holds one LTE cell's identity and radio readings (tac, ci, pci, earfcn, timingAdvance) on top of
 * the shared CellInfo state. copy builds a field-by-field duplicate, and clone and toString build
 * on the same fields.
 */
package app.archive.unzip;

import java.io.Serializable;

public final class AmapCellLte extends CellInfo implements Serializable {
    public int tac = 0;
    public int ci = 0;
    /**
     * pci, earfcn and timingAdvance start at Integer.MAX_VALUE while tac and ci start at 0, and
     * copy carries whichever value is present unchanged.
     */
    public int pci = Integer.MAX_VALUE;
    public int earfcn = Integer.MAX_VALUE;
    public int timingAdvance = Integer.MAX_VALUE;

    public AmapCellLte() {
    }

    @Override
    public final CellInfo copy() {
        // Passes this.main so the duplicate keeps the same flag, then copyFrom(this) brings over
        // the CellInfo side before the LTE fields are set.
        AmapCellLte amapCellLte = new AmapCellLte(this.main);
        amapCellLte.copyFrom(this);
        amapCellLte.tac = this.tac;
        amapCellLte.ci = this.ci;
        amapCellLte.pci = this.pci;
        amapCellLte.earfcn = this.earfcn;
        amapCellLte.timingAdvance = this.timingAdvance;
        return amapCellLte;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Returns copy() instead of calling Object.clone, so this override never throws
        // CloneNotSupportedException.
        return copy();
    }

    @Override
    public final String toString() {
        return "AmapCellLte{tac=" + this.tac + ", ci=" + this.ci + ", pci=" + this.pci + ", earfcn=" + this.earfcn + ", timingAdvance=" + this.timingAdvance + ", mcc='" + this.mcc + "', mnc='" + this.mnc + "', signalStrength=" + this.signalStrength + ", asuLevel=" + this.asuLevel + ", lastUpdateSystemMills=" + this.lastUpdateSystemMillis + ", lastUpdateUtcMills=" + this.lastUpdateUtcMillis + ", age=" + this.age + ", main=" + this.main + ", newApi=" + this.newApi + '}';
    }

    public AmapCellLte(boolean main) {
        super(main, true);
    }
}
