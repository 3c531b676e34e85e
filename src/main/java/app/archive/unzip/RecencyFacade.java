/*
 * Static entry point to RecencyCache: recordInputs turns recognized cell-info objects into keys
 * packed from two ints, weighted by signal strength, and feeds the primary store; recordWeighted
 * feeds the secondary store from key-weight samples; the two score getters read those stores back.
 * Every public static method is synchronized on the class, so updates and reads through here run
 * one at a time.
 */
package app.archive.unzip;

import java.util.ArrayList;
import java.util.List;

public final class RecencyFacade {
    /**
     * The key is built on demand from its two ints with packKey.
     */
    public static final class PackedKeyItem implements WeightedKey {
        private int high;
        private int low;
        private int weight;

        PackedKeyItem(int high, int low, int weight) {
            this.high = high;
            this.low = low;
            this.weight = weight;
        }

        public final long getKey() {
            return RecencyFacade.packKey(this.high, this.low);
        }

        public final int getWeight() {
            return this.weight;
        }
    }

    public static final class LongKeyItem implements WeightedKey {
        private long key;
        private int weight;

        LongKeyItem(long key, int weight) {
            this.key = key;
            this.weight = weight;
        }

        public final long getKey() {
            return this.key;
        }

        public final int getWeight() {
            return this.weight;
        }
    }

    public static synchronized short getPrimaryScore(long key) {
        short primaryScore;
        // Takes the class monitor the synchronized method already holds; the lock is reentrant, so
        // this only nests.
        synchronized (RecencyFacade.class) {
            primaryScore = RecencyCache.getInstance().getPrimaryScore(key);
        }
        return primaryScore;
    }

    public static synchronized void recordInputs(List<CellInfo> cellInfoList) {
        synchronized (RecencyFacade.class) {
            // Null or empty lists return without touching the store, so earlier entries survive.
            if (cellInfoList != null) {
                if (!cellInfoList.isEmpty()) {
                    List<WeightedKey> packedInputs = new ArrayList<WeightedKey>(cellInfoList.size());

                    // Each recognized type contributes its two identifying ints and its signal
                    // strength; other CellInfo types are skipped, and if none match, the empty
                    // list makes updatePrimary return with no change.
                    for (CellInfo cellInfo : cellInfoList) {
                        if (cellInfo instanceof DownSample) {
                            DownSample downSample = (DownSample) cellInfo;
                            packedInputs.add(new RecencyFacade.PackedKeyItem(downSample.high, downSample.low, downSample.signalStrength));
                        } else if (cellInfo instanceof AmapCellLte) {
                            AmapCellLte amapCellLte = (AmapCellLte) cellInfo;
                            packedInputs.add(new RecencyFacade.PackedKeyItem(amapCellLte.tac, amapCellLte.ci, amapCellLte.signalStrength));
                        } else if (cellInfo instanceof WcdmaCell) {
                            WcdmaCell wcdmaCell = (WcdmaCell) cellInfo;
                            packedInputs.add(new RecencyFacade.PackedKeyItem(wcdmaCell.lac, wcdmaCell.cid, wcdmaCell.signalStrength));
                        } else if (cellInfo instanceof PointerSample) {
                            PointerSample pointerSample = (PointerSample) cellInfo;
                            packedInputs.add(new RecencyFacade.PackedKeyItem(pointerSample.high, pointerSample.low, pointerSample.signalStrength));
                        }
                    }

                    RecencyCache recencyCache = RecencyCache.getInstance();
                    recencyCache.updatePrimary(packedInputs);
                }
            }
        }
    }

    public static synchronized short getSecondaryScore(long key){
        synchronized (RecencyFacade.class) {
            return RecencyCache.getInstance().getSecondaryScore(key);
        }
    }

    public static synchronized void recordWeighted(List<WeightedSample> weightedSamples) {
        synchronized (RecencyFacade.class) {
            if (weightedSamples != null) {
                if (!weightedSamples.isEmpty()) {
                    // Each sample's key is used as is, with no packing.
                    ArrayList weightedInputs = new ArrayList(weightedSamples.size());
                    for (WeightedSample weightedSample : weightedSamples) {
                        weightedInputs.add(new LongKeyItem(weightedSample.key, weightedSample.weight));
                    }
                    RecencyCache.getInstance().updateSecondary(weightedInputs);
                }
            }
        }
    }

    /**
     * Puts high in the upper 32 bits and low in the lower 32; masking each stops a negative int
     * from sign-extending over the other half, so packKey(1, -1) gives 4294967296 + 4294967295 =
     * 8589934591.
     */
    public static long packKey(int high, int low) {
        return (((long) high) & 4294967295L) << 32 | (((long) low) & 4294967295L);
    }

    /**
     * The class has no instance fields, so this instance carries no state.
     */
    private static final RecencyFacade INSTANCE = new RecencyFacade();

    public static RecencyFacade getInstance() {
        return INSTANCE;
    }
}
