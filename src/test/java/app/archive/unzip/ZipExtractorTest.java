/*
 * Builds small zip archives on disk and runs ZipExtractor over them, turning each listener
 * callback into a string so the tests can check the order of events. The first test covers stored
 * entries, a name that climbs out of the target folder, and a cancel made before start. The second
 * covers deflated entries whose sizes are written after their data.
 */
package app.archive.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Job 6: flat entries extracted with progress; unsafe names refused without success. */
public class ZipExtractorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * STORED entries must have their size, compressed size and CRC set before putNextEntry, so the
     * CRC of 3000 zero bytes is computed once and reused, because every entry holds those same
     * bytes.
     */
    static File zip(File file, String... names) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(new byte[3000]);
        for (String name : names) {
            ZipEntry entry = new ZipEntry(name);
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(3000);
            entry.setCompressedSize(3000);
            entry.setCrc(crc.getValue());
            out.putNextEntry(entry);
            out.write(new byte[3000]);
            out.closeEntry();
        }
        out.close();
        return file;
    }

    /**
     * The events list is read as soon as start returns, so the test expects every callback to have
     * run on this thread by then; a cancel request is placed before start is called.
     */
    static List<String> run(File archive, File target, boolean cancel) {
        final List<String> events = new ArrayList<>();
        ZipExtractor extractor = new ZipExtractor(new TaskConfig(archive.getPath(), target.getPath()), new UnzipListener() {
            public void onStart() {
                events.add("start");
            }

            public void onFailure() {
                events.add("failure");
            }

            public void onProgress(long percent) {
                events.add("p" + percent);
            }

            public void onSuccess(String names) {
                events.add("success " + names);
            }

            public void onCancel() {
                events.add("cancel");
            }
        });
        if (cancel) {
            extractor.cancel();
        }
        extractor.start();
        return events;
    }

    @Test
    public void extractsFlatEntriesAndRefusesUnsafeNames() throws Exception {
        File out = tmp.newFolder("out");
        List<String> ok = run(zip(tmp.newFile("a.zip"), "1.dat", "2.dat"), out, false);
        // The success string lists each entry name followed by ';', in archive order.
        assertEquals("success 1.dat;2.dat;", ok.get(ok.size() - 1));
        assertTrue(ok.contains("p100"));
        assertEquals(3000, new File(out, "2.dat").length());

        File bad = tmp.newFolder("bad");
        // "../evil.dat" would resolve to the temporary root above the target; the run must report
        // failure, must not end in success, and must leave no file there.
        List<String> refused = run(zip(tmp.newFile("b.zip"), "../evil.dat"), bad, false);
        assertTrue(refused.contains("failure"));
        assertFalse(refused.get(refused.size() - 1).startsWith("success"));
        assertFalse(new File(tmp.getRoot(), "evil.dat").exists());

        // Cancelling before start makes cancel the last event.
        List<String> cancelled = run(zip(tmp.newFile("c.zip"), "3.dat"), tmp.newFolder("c"), true);
        assertEquals("cancel", cancelled.get(cancelled.size() - 1));
    }

    @Test
    public void deflatedEntriesReportProgressTo100() throws Exception {
        File archive = tmp.newFile("d.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive));
        for (String name : new String[]{"1.dat", "2.dat"}) {
            out.putNextEntry(new ZipEntry(name));   // sizes follow in a data descriptor
            out.write(new byte[3000]);
            out.closeEntry();
        }
        out.close();
        List<String> events = run(archive, tmp.newFolder("d"), false);
        // Even when entry sizes are unknown until after the data, progress reaches p100 just
        // before success.
        assertEquals("p100", events.get(events.size() - 2));
        assertEquals("success 1.dat;2.dat;", events.get(events.size() - 1));
    }
}
