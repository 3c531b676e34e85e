/*
 * Holds a download's url, file name, directory and host name, set one by one through the setters;
 * only the url can be read back from here.
 */
package app.archive.unzip;

public final class DownloadConfig {
    private String url;
    private String fileName;
    private String dir;
    private String hostName;

    public final String getUrl() {
        return url;
    }

    public final void setDir(String dir) {
        this.dir = dir;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
