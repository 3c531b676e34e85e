package app.archive.unzip;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a ZIP archive into a target directory.
 * Call the constructor with the task configuration and a listener,
 * then you can start the unzip procedure
 */
public final class ZipExtractor {
    private ExtractTask task;

    public ZipExtractor(TaskConfig config, UnzipListener listener) {
        task = new ExtractTask(config, listener);
    }

    /**
     * Shared between the caller and the extraction loops, which poll it between entries and
     * between 1024-byte reads.
     */
    public static final class CancelFlag {
        public volatile boolean cancelled = false;
    }

    private static final class ExtractTask {
        private String source;// zip archive source file
        private String target;// directory to unzip

        /**
         * Stays null until setEntryNames receives a string longer than one character.
         */
        private String entryNames;

        private UnzipListener listener = null;
        private CancelFlag cancelFlag = new CancelFlag();

        public ExtractTask(TaskConfig config, UnzipListener listener) {
            this.source = config.getSourcePath();
            this.target = config.getTargetPath();
            this.listener = listener;
        }

        /**
         * @return the source
         */
        public final String getSource() {
            return source;
        }

        /**
         * @param target the entry names to set; ignored unless longer than one character
         */
        public final void setEntryNames(String target) {
            // An archive with no file entries yields an empty string, so entryNames stays null and
            // onSuccess receives null.
            if (target.length() > 1) {
                this.entryNames = target;
            }
        }

        /**
         * @return the target
         */
        public final String getTarget() {
            return target;
        }

        /**
         * @return the entry names
         */
        public final String getEntryNames() {
            return entryNames;
        }

        /**
         * @return the cancelFlag
         */
        public final CancelFlag getCancelFlag() {
            return cancelFlag;
        }

        /**
         * @return the listener
         */
        public final UnzipListener getListener() {
            return listener;
        }

        /**
         * cancel the unzip task
         */
        public final void cancel() {
            cancelFlag.cancelled = true;
        }
    }

    /**
     * Interface to report progress of longer IO operations.
     */
    public interface ProgressListener {
        /**
         * Report current progress.
         *
         * @param percent Percentage of the archive's uncompressed size that was already written.
         */
        void onProgress(long percent);

        /**
         * Called when an entry with an unsafe name is found.
         */
        void onFailure();
    }

    /**
     * Starts extracting archive.
     */
    public final void start() {
        if (null != task)
            runTask(task);
    }

    /**
     * Cancel extracting archive.
     */
    public final void cancel() {
        if (null != task)
            task.cancel();
    }

    /**
     * Unzips file to target using buffer for storing raw data from file.
     *
     * @param zipFile  Zip archive in form of {@link File}.
     * @param target   Target directory.
     * @param listener Receives notifications when the current progress changes.
     * @param task     extract task
     * @throws Exception if the archive cannot be read or extracted.
     */
    private static void extractArchive(File zipFile, File target, ProgressListener listener, ExtractTask task) throws Exception {
        ZipInputStream zipStream = null;
        // names of all file entries, each followed by ';'
        StringBuffer filenames = new StringBuffer();
        CancelFlag cancelFlag = task.getCancelFlag();
        // Sum of the entry sizes declared in the archive; it is the denominator for all progress
        // percentages.
        long totalWork = 0;
        try {
            FileInputStream fis = new FileInputStream(zipFile);
            CheckedInputStream checksum = new CheckedInputStream(fis, new CRC32());
            zipStream = new ZipInputStream(checksum);
            ZipEntry zipEntry;
            // First pass: it only lists file names and totals the sizes, because the percentages
            // need the whole size before any byte is written.
            while (null != (zipEntry = zipStream.getNextEntry())) {
                // Stopping here still lets the second pass open the archive, but that pass returns
                // at its first entry because the flag is still set.
                if (null != cancelFlag && cancelFlag.cancelled) {
                    zipStream.closeEntry();

                    zipStream.close();
                    checksum.close();
                    fis.close();
                    break;
                }
                // Directory entries are not listed, but their declared size is still added below.
                if (!zipEntry.isDirectory()) {
                    if (isSafeEntryName(zipEntry.getName())) {
                        filenames.append(zipEntry.getName()).append(";");
                    } else {
                        listener.onFailure();
                        return;
                    }
                }
                zipStream.closeEntry();
                // closeEntry() has read the entry to its end, so getSize() also holds sizes that
                // the header left to a data descriptor.
                totalWork += zipEntry.getSize();
            }
            task.setEntryNames(filenames.toString());
            zipStream.close();
            checksum.close();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != zipStream) {
                zipStream.close();
            }
        }
        // ZipInputStream cannot rewind, so the second pass opens the file again.
        FileInputStream fis = new FileInputStream(zipFile);
        CheckedInputStream checksum = new CheckedInputStream(fis, new CRC32());
        zipStream = new ZipInputStream(checksum);
        try {
            extractEntries(target, zipStream, totalWork, listener, cancelFlag);
        } finally {
            zipStream.close();
            checksum.close();
            fis.close();
        }
    }

    /**
     * Extracts the contents of a ZIP stream to a target folder.
     *
     * @param target     Target folder.
     * @param zipStream  Already established ZipInputstream.
     * @param taskWeight Total uncompressed size of the archive's entries.
     * @param listener   Receives notifications when the current progress changes.
     * @param cancelFlag Clients may cancel the unzip action by setting this flag. Can be NULL if no cancellation
     *                   behavior is desired.
     * @throws Exception if an entry cannot be read or written.
     */
    private static void extractEntries(File target, ZipInputStream zipStream, long taskWeight, ProgressListener listener, CancelFlag cancelFlag) throws Exception {
        // Bytes written so far across all entries; passed on as the starting point for the next
        // entry's percentages.
        int info = 0;
        ZipEntry zipEntry;
        while (null != (zipEntry = zipStream.getNextEntry())) {
            if (null != cancelFlag && cancelFlag.cancelled) {
                zipStream.closeEntry();
                return;
            }
            // The target path plus a separator always gives the entry file a parent directory.
            String name = target.getPath() + File.separator + zipEntry.getName();
            if (isSafeEntryName(zipEntry.getName())) {
                File entryFile = new File(name);
                // Missing parent directories are created before the entry's file or directory.
                mkParentDirs(entryFile);
                if (zipEntry.isDirectory()) {
                    entryFile.mkdirs();
                } else {
                    info += writeEntry(entryFile, zipStream, info, taskWeight, listener, cancelFlag);
                }
                zipStream.closeEntry();
            } else {
                if (null != listener) {
                    listener.onFailure();
                }
                // Extraction stops at the first rejected name; entries already written remain on
                // disk.
                break;
            }

        }
    }

    /**
     * Only flat names pass: any "..", "/", "\\" or "%" rejects the entry, including every entry
     * inside a subfolder.
     */
    private static boolean isSafeEntryName(String name) {
        boolean safe = true;
        if (name.contains("..")) {
            safe = false;
        } else if (name.contains("/")) {
            safe = false;
        } else if (name.contains("\\")) {
            safe = false;
        } else if (name.contains("%")) {
            safe = false;
        }
        return safe;
    }

    /**
     * Writes the current entry in the ZipInputStream to the target file.
     * <p>
     * Note that the input stream will not be closed
     *
     * @param target     Target file.
     * @param zipStream  Already established ZipInputstream.
     * @param completed  How much work was done before.
     * @param taskWeight Total work estimate.
     * @param listener   Client that is informed about current extraction progress.
     * @param cancelFlag Clients may cancel the unzip action by setting this flag. Can be NULL if no cancellation
     *                   behavior is desired.
     * @return Number of bytes written for this entry.
     * @throws Exception if the entry cannot be read or written.
     */
    private static int writeEntry(File target, ZipInputStream zipStream, long completed, long taskWeight, ProgressListener listener, CancelFlag cancelFlag) throws Exception {
        // An existing file with the same name is truncated and overwritten.
        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(target));

        final byte[] data = new byte[1024];
        int count;
        int totalWork = 0;
        try {
            // At most 1024 bytes per read; cancellation is checked after each read.
            while (-1 != (count = zipStream.read(data, 0, 1024))) {
                if (null != cancelFlag && cancelFlag.cancelled) {
                    outputStream.close();
                    return totalWork;
                }
                outputStream.write(data, 0, count);
                totalWork += count;

                if (0 < taskWeight && null != listener) {
                    // Example: completed 512, totalWork 512, taskWeight 2048 gives 1024 * 100 / 2048 =
                    // 50.
                    final long percentage = (completed + totalWork) * 100L / taskWeight;
                    // After cancellation no further progress is reported; the next iteration returns.
                    if (null != cancelFlag && cancelFlag.cancelled) {
                        continue;
                    }
                    listener.onProgress(percentage);
                }
            }
        } finally {
            outputStream.close();
        }
        return totalWork;
    }

    private static void runTask(ExtractTask task) {
        if (null == task) {
            return;
        }
        final UnzipListener listener = task.getListener();
        if (null != listener) {
            listener.onStart();
        }
        String source = task.getSource();
        String target = task.getTarget();
        // Missing paths are reported as onCancel if the flag is already set, otherwise as
        // onFailure; the same rule applies below.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(target)) {
            if (task.getCancelFlag().cancelled) {
                if (null != listener) {
                    listener.onCancel();
                }
            } else {
                if (null != listener) {
                    listener.onFailure();
                }
            }
            return;
        }
        final File srcFile = new File(source);
        if (!srcFile.exists()) {
            if (task.getCancelFlag().cancelled) {
                if (null != listener) {
                    listener.onCancel();
                }
            } else {
                if (null != listener) {
                    listener.onFailure();
                }
            }
            return;
        }
        // may throws SecurityException here
        final File targetDirFile = new File(target);
        if (!targetDirFile.exists()) {
            targetDirFile.mkdirs();
        }

        // forwards progress and failures to the listener; a reported failure rules out onSuccess
        final boolean[] failed = {false};
        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public final void onProgress(long percent) {
                try {
                    if (null != listener) {
                        listener.onProgress(percent);
                    }
                } catch (Exception e) {
                    // errors from the listener are ignored
                }
            }

            @Override
            public final void onFailure() {
                failed[0] = true;
                if (null != listener) {
                    listener.onFailure();
                }
            }
        };
        try {
            if (task.getCancelFlag().cancelled) {
                if (null != listener) {
                    listener.onCancel();
                }
                return;
            }
            extractArchive(srcFile, targetDirFile, progressListener, task);
            // A rejected entry name has already reported onFailure, so no onSuccess follows.
            if (task.getCancelFlag().cancelled) {
                if (null != listener) {
                    listener.onCancel();
                }
            } else if (!failed[0]) {
                if (null != listener) {
                    listener.onSuccess(task.getEntryNames());
                }
            }
        } catch (Throwable t) {
            if (task.getCancelFlag().cancelled) {
                if (null != listener) {
                    listener.onCancel();
                }
            } else {
                if (null != listener) {
                    listener.onFailure();
                }
            }
        }
    }


    /**
     * Ancestors are created top-down by recursing before mkdir.
     */
    private static void mkParentDirs(File file) {
        File parent = file.getParentFile();
        if (!parent.exists()) {
            mkParentDirs(parent);
            parent.mkdir();
        }
    }
}
