/*
 * Holds one mobile cell's shared readings: network codes as strings, signal values, update times
 * and two flags. Each subclass supplies copy(), and clone() simply returns copy(), so how subclass
 * state is duplicated is up to each subclass. getMcc and getMnc turn the string codes into ints
 * and fall back to 0 when a code does not parse.
 */
package app.archive.unzip;

import java.io.Serializable;

/**
 * 移动基站信息
 */
public abstract class CellInfo implements Serializable {
    /**
     * Any parse failure, including the default empty string, is reported and mapped to 0, so
     * callers cannot tell a bad code from a real 0.
     */
    private static int tryParseInt(String value) {
        int parsed;
        try {
            parsed = Integer.parseInt(value);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            parsed = 0;
        }
        return parsed;
    }

    public int signalStrength = 99;

    public String mcc = "";
    public String mnc = "";
    public int asuLevel = Integer.MAX_VALUE;
    public long lastUpdateSystemMillis = 0;
    public long lastUpdateUtcMillis = 0;
    public int age = 0;
    public boolean main = false;
    public boolean newApi = true;

    public CellInfo() {
    }

    public CellInfo(boolean main, boolean newApi) {
        this.main = main;
        this.newApi = newApi;
    }

    public abstract CellInfo copy();

    /**
     * Copies only the base-class fields, all nine of them; a subclass must copy its own fields
     * itself.
     */
    public final void copyFrom(CellInfo amapCell) {
        this.mcc = amapCell.mcc;
        this.mnc = amapCell.mnc;
        this.signalStrength = amapCell.signalStrength;
        this.asuLevel = amapCell.asuLevel;
        this.lastUpdateSystemMillis = amapCell.lastUpdateSystemMillis;

        this.lastUpdateUtcMillis= amapCell.lastUpdateUtcMillis;

        this.age = amapCell.age;
        this.main = amapCell.main;
        this.newApi = amapCell.newApi;
    }

    public final int getMcc() {
        return tryParseInt(mcc);
    }

    public final int getMnc() {
        return tryParseInt(mnc);
    }

    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String toString() {
        return "AmapCell{" + "mcc=" + this.mcc + ", mnc=" + this.mnc + ", signalStrength=" + this.signalStrength + ", asulevel=" + this.asuLevel + ", lastUpdateSystemMills=" + this.lastUpdateSystemMillis + ", lastUpdateUtcMills="+this.lastUpdateUtcMillis+", age=" + this.age + ", main=" + this.main + ", newapi=" + this.newApi + '}';
    }
}
