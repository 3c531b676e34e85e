/*
 * Serializes collection data into byte arrays with BufferBuilder. encodeDeviceInfo packs three
 * option strings; encode packs device info, extra bytes and one table per collection round. Every
 * nested string, vector or table is written before the table that refers to it, because the slot
 * setters take those offsets. Each root is then built by resetSlot3, the slot setters and
 * getValue, in that order, and finished.
 */
package app.archive.unzip;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Builds the FlatBuffers payloads of the collection SDK with {@link BufferBuilder} and the codec
 * tables: the device-info table, and the upload root (device info, extra bytes, one table per
 * collection round with its cells, access points and position).
 */
public final class PayloadEncoder {
    private static final PayloadEncoder INSTANCE = new PayloadEncoder();

    private PayloadEncoder() {
    }

    public static PayloadEncoder getInstance() {
        return INSTANCE;
    }

    /**
     * Root table: 0 product id, 1 app key, 2 package name (strings).
     */
    public byte[] encodeDeviceInfo() {
        BufferBuilder builder = new BufferBuilder(ByteBuffer.allocate(256));
        int product = builder.createString(OptionsStore.getProductId());
        int key = builder.createString(OptionsStore.getAppKey());
        int pkg = builder.createString(OptionsStore.getPackageName());
        SlotOps.resetSlot3(builder);
        SlotOps.setSlot0(builder, product);
        SlotOps.setSlot1(builder, key);
        SlotOps.setSlot2(builder, pkg);
        builder.finish(SlotOps.getValue(builder));
        return builder.toBytes();
    }

    /**
     * Root table: 0 device-info bytes, 1 extra bytes, 2 vector of round tables (0 cells, 1 kind =
     * number of cells, 2 access points, 3 position).
     */
    public byte[] encode(byte[] deviceInfo, byte[] extra, List<CollectionResult> results) {
        BufferBuilder builder = new BufferBuilder(ByteBuffer.allocate(1024));
        // A null device info or extra becomes an empty array, so both slots are always filled. The
        // two arrays go through different writers.
        int infoVec = IntBlockCodec.writeByteArray(builder, deviceInfo == null ? new byte[0] : deviceInfo);
        int extraVec = IntBlockCodec.writeBytes(builder, extra == null ? new byte[0] : extra);
        // Null results give an empty round vector rather than an exception; rounds are encoded in
        // list order.
        int size = results == null ? 0 : results.size();
        int[] rounds = new int[size];
        for (int i = 0; i < size; i++) {
            rounds[i] = encodeRound(builder, results.get(i));
        }
        int roundVec = TableWriter.createIntVector(builder, rounds);
        SlotOps.resetSlot3(builder);
        SlotOps.setSlot0(builder, infoVec);
        SlotOps.setSlot1(builder, extraVec);
        SlotOps.setSlot2(builder, roundVec);
        builder.finish(SlotOps.getValue(builder));
        return builder.toBytes();
    }

    /**
     * Cells are written first, then samples, then the position; encodeMixed combines their offsets
     * last.
     */
    private static int encodeRound(BufferBuilder builder, CollectionResult result) {
        int[] cells = new int[result.cells.size()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = encodeCell(builder, result.cells.get(i));
        }
        int cellVec = MixedFieldCodec.writeIntArrayCompact(builder, cells);
        int[] samples = new int[result.samples.size()];
        for (int i = 0; i < samples.length; i++) {
            WeightedSample sample = result.samples.get(i);
            // Each sample stores its key, the secondary score RecencyFacade gives for that key,
            // its own score, and its weight cast to short, so weights above 32767 wrap.
            samples[i] = MixedTableWriter.createMixedTable(builder, true, sample.key,
                    RecencyFacade.getSecondaryScore(sample.key), sample.score, (short) sample.weight, (short) 0);
        }
        int sampleVec = MixedFieldCodec.writeIntArrayPacked(builder, samples);
        // Stays 0 as the position offset when the round has no location.
        int position = 0;
        if (result.location != null) {
            // Degrees are scaled by 1e6 and rounded to whole ints, so 12.3456789 becomes 12345679;
            // accuracy is rounded to a whole number.
            position = IntBlockCodec.writeThreeInts(builder, (int) Math.round(result.location.longitude * 1e6),
                    (int) Math.round(result.location.latitude * 1e6), Math.round(result.location.accuracy));
        }
        // The kind byte is the cell count cast to byte, so 130 cells are written as -126.
        return MixedFieldCodec.encodeMixed(builder, cellVec, (byte) cells.length, sampleVec, position);
    }

    private static int encodeCell(BufferBuilder builder, CellInfo cell) {
        // LTE and WCDMA cells are checked first and write seven ints with their own identifiers;
        // every other cell writes six.
        if (cell instanceof AmapCellLte) {
            AmapCellLte lte = (AmapCellLte) cell;
            return MultiIntCodec.encodeSevenInts(builder, lte.getMcc(), lte.getMnc(), lte.tac, lte.ci, lte.pci,
                    lte.earfcn, lte.signalStrength);
        }
        if (cell instanceof WcdmaCell) {
            WcdmaCell w = (WcdmaCell) cell;
            return MultiIntCodec.encodeSevenInts(builder, w.getMcc(), w.getMnc(), w.lac, w.cid, w.psc, w.uarfcn,
                    w.signalStrength);
        }
        int high = 0;
        int low = 0;
        // high and low come from DownSample or PointerSample; any other cell type writes 0 for
        // both. The last of the six ints is the primary score of the key packed from high and low.
        if (cell instanceof DownSample) {
            high = ((DownSample) cell).high;
            low = ((DownSample) cell).low;
        } else if (cell instanceof PointerSample) {
            high = ((PointerSample) cell).high;
            low = ((PointerSample) cell).low;
        }
        return MultiIntCodec.encodeSixInts(builder, cell.getMcc(), cell.getMnc(), high, low, cell.signalStrength,
                RecencyFacade.getPrimaryScore(RecencyFacade.packKey(high, low)));
    }
}
