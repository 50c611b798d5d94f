/*
 * Checks ThemeBase: the name and author chosen by the default locale, defaults kept when the theme
 * can't be found, and readFile on null, empty and UTF-8 input.
 */
package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContextWrapper;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeBaseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Captured at construction and restored after each test, because Locale.setDefault changes the
     * whole JVM.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void infoFollowsLocale() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        ThemeBase zh = new ThemeBase(RuntimeEnvironment.getApplication());
        assertEquals("纯色", zh.getName());
        assertEquals("主题工作室", zh.getAuthor());

        // Traditional Chinese gets the English name, so the Chinese text isn't chosen by language
        // alone.
        Locale.setDefault(Locale.TAIWAN);
        assertEquals("Solid Colours", new ThemeBase(RuntimeEnvironment.getApplication()).getName());
    }

    @Test
    public void missingArchiveLeavesDefaults() {
        ThemeBase theme = new ThemeBase(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }
        });
        assertNull(theme.getName());
        assertEquals(0, theme.mPreviewSize);
    }

    @Test
    public void readFile() throws Exception {
        assertNull(ThemeBase.readFile((String) null));
        assertNull(ThemeBase.readFile(""));
        File f = tmp.newFile("info.json");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("{\"theme\": \"纯色\"}".getBytes("UTF-8"));
        }
        assertEquals("{\"theme\": \"纯色\"}", ThemeBase.readFile(f.getPath()));
    }
}
