package app.archive.unzip;

/**
 * Holds the source, target, name and checksum of one archive. There are no setters, so values
 * never change after construction, and the version is fixed, not taken from the caller.
 */
public final class ArchiveInfo {
    private String source;
    private String target;
    private String name;
    private int version;
    private String checksum;

    public ArchiveInfo(String source, String target, String name, String checksum) {
        this.source = source;
        this.target = target;
        this.name = name;
        // version always 1
        this.version = 1;
        this.checksum = checksum;
    }

    /**
     * Returns the source.
     *
     * @return the source
     */
    public final String getSource() {
        return source;
    }

    /**
     * Returns the target.
     *
     * @return the target
     */
    public final String getTarget() {
        return target;
    }

    /**
     * Returns the name.
     *
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * Returns the version.
     *
     * @return the version
     */
    public final int getVersion() {
        return version;
    }

    /**
     * Returns the checksum.
     *
     * @return the checksum
     */
    public final String getChecksum() {
        return checksum;
    }
}
