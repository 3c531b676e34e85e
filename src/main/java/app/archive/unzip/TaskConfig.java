package app.archive.unzip;

/**
 * Source archive and target directory of one unzip run.
 */
public final class TaskConfig {
    private final String sourcePath;
    private final String targetPath;

    public TaskConfig(String sourcePath, String targetPath) {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getTargetPath() {
        return targetPath;
    }
}
