/*
 * Drives ThemeMain under Robolectric: install registers launcher packages in the shadow
 * PackageManager, start builds the activity, apply clicks the single Apply button and drains the
 * main looper. The tests then read what was broadcast, which dialog is showing and which activity
 * was started. Version 7 of the public launcher counts as current and 6 as old; the system
 * launcher is told apart by its intent filter. Broadcasts stay recorded until cleared, so helpers
 * clear them before the next step.
 */
package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemProperties;

/** First start and every branch of Apply, with the launcher installed or not. */
@RunWith(RobolectricTestRunner.class)
public class ApplyThemeTest {
    static final ComponentName PUBLIC = new ComponentName("com.daldato.dxhome", "com.daldato.launcher2.Launcher");
    static final ComponentName SYSTEM = new ComponentName("com.daldato.home.rom", "com.daldato.launcher2.Launcher");
    /**
     * Expected download page: ThemeMain.DXHOME_URL followed by the same LC value PreviewTest reads
     * from ThemeMain.sLC, then themevc=2.
     */
    static final String URL = ThemeMain.DXHOME_URL + "LC20110901&themevc=2";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a package with the given version code and its launcher activity in the shadow
     * PackageManager.
     */
    private void install(ComponentName launcher, int versionCode) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = launcher.getPackageName();
        info.versionCode = versionCode;
        pm.installPackage(info);
        pm.addActivityIfNotPresent(launcher);
        // Identity comparison, so only the SYSTEM constant itself gets the launcher intent filter.
        if (launcher == SYSTEM) {
            pm.addIntentFilterForActivity(launcher, new IntentFilter("com.daldato.dxhome.LAUNCHER"));
        }
    }

    private ThemeMain start() {
        return Robolectric.buildActivity(ThemeMain.class).setup().get();
    }

    /**
     * Idling runs what the click posted, including delivery of broadcasts to receivers, before the
     * caller asserts.
     */
    private ThemeMain apply(ThemeMain activity) {
        activity.mController.mBtnApplySingle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ThemeMain applyInvalid() {
        ThemeMain activity = start();
        // Marks the loaded theme as for neither target before Apply is pressed.
        activity.mTheme.mRomOrHome = ThemeBase.THEME_FOR_NULL;
        return apply(activity);
    }

    /**
     * Returns the last recorded broadcast with that action, or null if none was sent since the
     * last clear.
     */
    private Intent sent(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }

    private AlertDialog dialog(int title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(title), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOpened(ThemeMain activity, String url) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started afterwards.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    private void assertApplied(ThemeMain activity) {
        Intent apply = sent(ThemeMain.APPLY_THEME);
        assertEquals(app.getPackageName(), apply.getCharSequenceExtra("packageName"));
        assertEquals("Solid Colours", apply.getCharSequenceExtra("themeName"));
        // -9 is the fallback for an absent extra, so a missing extra fails the comparison.
        assertEquals(ThemeBase.TYPE_DOWNLOAD, apply.getIntExtra("status_type", -9));
        assertEquals(ThemeBase.THEME_FOR_DXHOME, apply.getIntExtra("data_type", -9));
        assertEquals(ThemeBase.CATEGORY_THEME_UNKNOWN, apply.getIntExtra("category", -9));
        assertTrue(activity.isFinishing());
        // Cleared so a later sent(APPLY_THEME) in the same test sees only a new apply.
        shadowOf(app).clearBroadcastIntents();
    }

    @Test
    public void firstStartWithoutLauncherSendsShortcutOnce() {
        start();
        Intent shortcut = sent("com.android.launcher.action.INSTALL_SHORTCUT");
        assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ThemeMain.class.getName(), target.getComponent().getClassName());

        // Cleared so the null check below sees only what the second start sends.
        shadowOf(app).clearBroadcastIntents();
        start();
        assertNull(sent("com.android.launcher.action.INSTALL_SHORTCUT"));
    }

    @Test
    public void startWithLauncherDisablesThemeMain() throws Exception {
        install(PUBLIC, 7);
        start();
        // With a current launcher installed, ThemeMain's own component is disabled and no shortcut
        // is added.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, ThemeMain.class)));
        assertNull(sent("com.android.launcher.action.INSTALL_SHORTCUT"));
    }

    @Test
    public void applyWithoutLauncherSavesUnzipsAndOffersDownload() {
        // Removed first, so finding it afterwards shows this apply extracted the assets.
        new File(UnZipReceiver.targetDir, "preview1.jpg").delete();
        ThemeMain activity = apply(start());

        SharedPreferences prefs = app.getSharedPreferences("dx-theme", Context.MODE_PRIVATE);
        assertEquals("Solid Colours", prefs.getString("name", null));
        assertEquals(ThemeBase.TYPE_DOWNLOAD, prefs.getInt("status_type", -9));
        assertEquals(ThemeBase.THEME_FOR_DXHOME, prefs.getInt("data_type", -9));
        assertNotNull(sent("com.daldato.theme.action.UNZIP_ASSETS"));
        assertTrue(new File(UnZipReceiver.targetDir, "preview1.jpg").isFile());
        assertEquals(app.getPackageName(), sent("com.daldato.theme.action.FINISH_UNZIP_ASSETS")
                .getStringExtra("com.daldato.app.theme.dx_theme.PKG_EXTRA"));

        // Positive on the download prompt opens the download page and finishes the activity.
        click(dialog(R.string.check_dxhome), AlertDialog.BUTTON_POSITIVE);
        assertOpened(activity, URL);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyInvalidThemeWithoutLauncherShowsInvalidDialog() {
        ThemeMain activity = applyInvalid();
        assertNull(sent("com.daldato.theme.action.UNZIP_ASSETS"));
        click(dialog(R.string.invalid_theme), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyWithOldPublicLauncherOffersDownload() throws Exception {
        install(PUBLIC, 6);
        ThemeMain activity = apply(start());
        AlertDialog old = dialog(R.string.old_dxhome);
        // Negative only dismisses: nothing is started and the activity stays open for another
        // apply.
        click(old, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(old.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        apply(activity);
        click(dialog(R.string.old_dxhome), AlertDialog.BUTTON_POSITIVE);
        assertOpened(activity, URL);
        // An old launcher gets the download page but no apply broadcast, and the activity stays
        // open.
        assertNull(sent(ThemeMain.APPLY_THEME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void applyWithPublicLauncherSetsWallpaperAndAppliesTheme() throws Exception {
        install(PUBLIC, 7);
        ThemeMain activity = apply(start());
        // Applying through the public launcher also sets the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertApplied(activity);
    }

    @Test
    public void applyWithSystemLauncherNeedsRomOrValidTheme() throws Exception {
        install(SYSTEM, 1);
        // With only the system launcher, an invalid theme gets the invalid dialog and no apply
        // broadcast, while a valid one applies.
        applyInvalid();
        dialog(R.string.invalid_theme);
        assertNull(sent(ThemeMain.APPLY_THEME));

        assertApplied(apply(start()));

        // Once this system property is set, even the invalid theme is applied, carrying data_type
        // THEME_FOR_NULL.
        ShadowSystemProperties.override("ro.daldato.os.version", "1.0");
        ThemeMain onRom = applyInvalid();
        assertEquals(ThemeBase.THEME_FOR_NULL, sent(ThemeMain.APPLY_THEME).getIntExtra("data_type", -9));
        assertTrue(onRom.isFinishing());
    }

    @Test
    public void applyWithBothLaunchersAppliesTheme() throws Exception {
        install(PUBLIC, 1);
        install(SYSTEM, 1);
        // Both launchers at version 1 still apply.
        assertApplied(apply(start()));
    }
}
