/*
 * Collects radio observations. collect reads the serving and neighbouring cells from
 * TelephonyManager and converts each into the app's cell types. It then turns Wi-Fi scan results
 * into weighted samples keyed by BSSID. Each list is handed to RecencyFacade once it is built. A
 * SecurityException ends collection early, and the result keeps whatever was gathered before it.
 */
package app.archive.unzip;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Reads the visible cells (TelephonyManager) and access points (WifiManager) into a
 * {@link CollectionResult} and records them in the recency cache.
 */
public final class CellInfoProvider {
    /**
     * One shared instance. It holds no state, so concurrent collect calls share nothing here.
     */
    private static final CellInfoProvider INSTANCE = new CellInfoProvider();

    /**
     * What to collect: the context for the system services, the current fix, and whether cells
     * and access points are wanted.
     */
    public static final class CollectRequest {
        public Context context;
        public GpsLocation location;
        /**
         * Both kinds of data are collected unless the caller clears these flags.
         */
        public boolean cells = true;
        public boolean wifi = true;

        public CollectRequest(Context context, GpsLocation location) {
            this.context = context;
            this.location = location;
        }
    }

    private CellInfoProvider() {
    }

    public static CellInfoProvider getInstance() {
        return INSTANCE;
    }

    public CollectionResult collect(CollectRequest request) {
        CollectionResult result = new CollectionResult();
        // The time stamp is set before the null check, so even an empty result carries it.
        result.time = System.currentTimeMillis();
        // Without a context the result has no location, cells or samples.
        if (request == null || request.context == null) {
            return result;
        }
        result.location = request.location;
        try {
            if (request.cells) {
                TelephonyManager tm = (TelephonyManager) request.context.getSystemService(Context.TELEPHONY_SERVICE);
                // getAllCellInfo can return null, in which case no cells are added, but the empty
                // list is still recorded below.
                List<android.telephony.CellInfo> all = tm == null ? null : tm.getAllCellInfo();
                if (all != null) {
                    for (android.telephony.CellInfo info : all) {
                        CellInfo cell = convert(info);
                        if (cell != null) {
                            result.cells.add(cell);
                        }
                    }
                }
                // Runs even when no cell converted, so RecencyFacade may receive an empty list.
                RecencyFacade.recordInputs(result.cells);
            }
            if (request.wifi) {
                // WifiManager is obtained from the application context rather than the given one.
                WifiManager wm = (WifiManager) request.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                List<ScanResult> scans = wm == null ? null : wm.getScanResults();
                if (scans != null) {
                    for (ScanResult scan : scans) {
                        long key = macToLong(scan.BSSID);
                        // 0 marks a BSSID that could not be parsed, and such access points are
                        // dropped.
                        if (key != 0) {
                            result.samples.add(new WeightedSample(key, scan.level, scan.frequency));
                        }
                    }
                }
                RecencyFacade.recordWeighted(result.samples);
            }
        } catch (SecurityException e) {
            ExceptionReporter.report(e);
        }
        return result;
    }

    static long macToLong(String mac) {
        if (mac == null) {
            return 0;
        }
        // Colons are stripped and the rest is parsed as a 48-bit hex number. For example,
        // "00:00:00:00:00:01" gives 1.
        String hex = mac.replace(":", "");
        // Only 12 hex digits pass, so a null BSSID, dash-separated forms or short strings give 0.
        if (hex.length() != 12) {
            return 0;
        }
        try {
            return Long.parseLong(hex, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static CellInfo convert(android.telephony.CellInfo info) {
        // isRegistered marks the cell the device is attached to. It is passed to every cell type
        // as its main flag.
        boolean main = info.isRegistered();
        CellInfo cell = null;
        // Cell types other than LTE, WCDMA, GSM and CDMA fall through every branch and return
        // null, so collect skips them.
        if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            AmapCellLte lte = new AmapCellLte(main);
            lte.tac = id.getTac();
            lte.ci = id.getCi();
            lte.pci = id.getPci();
            lte.earfcn = id.getEarfcn();
            lte.mcc = String.valueOf(id.getMcc());
            lte.mnc = String.valueOf(id.getMnc());
            lte.signalStrength = ((CellInfoLte) info).getCellSignalStrength().getDbm();
            cell = lte;
        } else if (info instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
            WcdmaCell wcdma = new WcdmaCell(main, true);
            wcdma.lac = id.getLac();
            wcdma.cid = id.getCid();
            wcdma.psc = id.getPsc();
            wcdma.uarfcn = id.getUarfcn();
            wcdma.mcc = String.valueOf(id.getMcc());
            wcdma.mnc = String.valueOf(id.getMnc());
            wcdma.signalStrength = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
            cell = wcdma;
        } else if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            DownSample gsm = new DownSample(main, true);
            // For GSM, the LAC goes into high and the CID into low.
            gsm.high = id.getLac();
            gsm.low = id.getCid();
            gsm.mcc = String.valueOf(id.getMcc());
            gsm.mnc = String.valueOf(id.getMnc());
            gsm.signalStrength = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
            cell = gsm;
        } else if (info instanceof CellInfoCdma) {
            CellIdentityCdma id = ((CellInfoCdma) info).getCellIdentity();
            PointerSample cdma = new PointerSample(main, true);
            // CDMA stores network id and base-station id in high and low and sets no mcc or mnc.
            cdma.high = id.getNetworkId();
            cdma.low = id.getBasestationId();
            cdma.signalStrength = ((CellInfoCdma) info).getCellSignalStrength().getDbm();
            cell = cdma;
        }
        if (cell != null) {
            // Two clocks are stamped: elapsedRealtime counts since boot and is unaffected by
            // wall-clock changes, while currentTimeMillis is UTC wall time.
            cell.lastUpdateSystemMillis = android.os.SystemClock.elapsedRealtime();
            cell.lastUpdateUtcMillis = System.currentTimeMillis();
        }
        return cell;
    }
}
