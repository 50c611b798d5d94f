/*
 * Tests the receiver that unpacks theme assets on UNZIP_ASSETS and answers with
 * FINISH_UNZIP_ASSETS. broadcast() sends the request, drains the main looper and counts finish
 * broadcasts, which shows whether an extraction ran and succeeded. The bundled theme is extracted
 * once, a failed extraction is tried again on the next request, and unzip skips entries whose path
 * leaves the target folder.
 */
package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnZipReceiverTest {
    static final String UNZIP = "com.daldato.theme.action.UNZIP_ASSETS";
    static final String FINISH = "com.daldato.theme.action.FINISH_UNZIP_ASSETS";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private int broadcast() {
        // Cleared first so only finish broadcasts from this request are counted.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent(UNZIP));
        shadowOf(Looper.getMainLooper()).idle();
        int finished = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            finished += FINISH.equals(i.getAction()) ? 1 : 0;
        }
        return finished;
    }

    @Test
    public void bundledThemeIsExtractedOnce() {
        File info = new File(UnZipReceiver.targetDir, "info.json");
        info.delete();
        assertEquals(1, broadcast());
        assertTrue(info.isFile());

        info.delete();
        // Deleting the file does not bring a new extraction: the second request sends no finish.
        assertEquals(0, broadcast());
        assertFalse(info.exists());
    }

    @Test
    public void failedEntryLeavesThemeToExtractAgain() {
        File info = new File(UnZipReceiver.targetDir, "info.json");
        info.delete();
        // A directory in info.json's place makes writing that entry fail, so no finish is sent.
        info.mkdirs();
        assertEquals(0, broadcast());

        info.delete();
        // With the directory gone the next request extracts again, so the failure was not recorded
        // as done.
        assertEquals(1, broadcast());
        assertTrue(info.isFile());
    }

    @Test
    public void givenZipIsExtractedSkippingEntriesOutsideTheFolder() throws Exception {
        File zip = tmp.newFile("given.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Each entry's content is its own name; ../x would resolve to the temporary root.
            for (String name : new String[] {"../x", "a/b.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
            }
        }
        File dir = new File(tmp.getRoot(), "out");
        broadcast();
        // The registered receiver instance; the finish from broadcast() is then cleared so get(0)
        // below is the one unzip sends.
        UnZipReceiver receiver = (UnZipReceiver) shadowOf(app).getReceiversForIntent(new Intent(UNZIP)).get(0);
        shadowOf(app).clearBroadcastIntents();

        receiver.unzip(new FileInputStream(zip), dir.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a/b.txt", ThemeBase.readFile(new File(dir, "a/b.txt")));
        assertFalse(new File(tmp.getRoot(), "x").exists());
        assertEquals(FINISH, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
