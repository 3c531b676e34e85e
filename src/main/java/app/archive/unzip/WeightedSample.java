package app.archive.unzip;

/**
 * One scanned access point: key (MAC as long), signal score and weight.
 */
public final class WeightedSample {
    public long key;
    public int score;
    public int weight;

    public WeightedSample(long key, int score, int weight) {
        this.key = key;
        this.score = score;
        this.weight = weight;
    }
}
