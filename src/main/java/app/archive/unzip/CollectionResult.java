package app.archive.unzip;

import java.util.ArrayList;
import java.util.List;

/**
 * One collection round: the cells and access points seen and the position they were seen at.
 */
public final class CollectionResult {
    public long time;
    public GpsLocation location;
    public final List<CellInfo> cells = new ArrayList<>();
    public final List<WeightedSample> samples = new ArrayList<>();
}
