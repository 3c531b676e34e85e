package image.compress.core;

/** Decides which paths are compressed; a refused path is handed back unchanged. */
public interface CompressFilter {
    boolean accept(String path);
}
