/*
 * Previews a theme as a horizontally sliding set of images and hands the chosen theme to a
 * separately installed home app. onCreate reads a code from an asset, builds ThemeBase and
 * PreviewController, and calls checkState to find out which home app variants are installed.
 * onPostCreate then fills the slider and bars and posts a message that loads the first bitmaps.
 * Later scrolling reloads the current page and its neighbours through a small ring of bitmaps in
 * ThemeBase, indexed by position modulo CACHE_SIZE. Apply clicks go to applyTheme, which picks a
 * broadcast, a stored request plus download prompt, or an error dialog from the static install
 * state that checkState rewrites.
 */
package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ThemeMain extends Activity implements View.OnClickListener,
        OnScrollListener {
    /**
     * Gates every Log.i call in this class.
     */
    public static final boolean DEBUG = true;

    public static final String TAG = "ThemePattern";

    static final String APPLY_THEME = "com.daldato.dxhome.APPLY_THEME";

    /**
     * Keys of the Bundle that sendThemeApplyBroadcast attaches to the APPLY_THEME broadcast.
     */
    static final String EXTRA_PACKAGENAME = "packageName";

    static final String EXTRA_THEMENAME = "themeName";

    static final String EXTRA_STATUS_TYPE = "status_type";

    static final String EXTRA_DATA_TYPE = "data_type";

    static final String EXTRA_CATEGORY = "category";

    /**
     * genUrl appends sLC and this package's version code to this prefix.
     */
    static final String DXHOME_URL = "http://dl.launcher.example/home/download?themelc=";
    static final String DOWNLOAD_URL = "http://dl.launcher.example/s/apk/home/2.1.13/home_2.1.12.apk";

    /**
     * Values checkState stores in sHasInstallDXHome: one probe matched, the other matched, both
     * matched, or neither.
     */
    static final int PUBLIC_DXHOME = 1;
    static final int SYSTEM_DXHOME = 2;
    static final int BOTH_DXHOME = 3;
    static final int NO_DXHOME = 4;

    /**
     * Ids passed to showDialog; onCreateDialog maps each one to its builder.
     */
    static final int DIALOG_NO_DXHOME = 0;
    static final int DIALOG_NO_VAILD = 1;
    static final int DIALOG_OLD_DXHOME = 2;

    /**
     * Preference key recording that the install-shortcut broadcast has already been sent once.
     */
    static final String SHORTCUT = "create_shortcut";

    private static final String sLcFile = "lc.txt";
    /**
     * Holds the trimmed first line of the lc.txt asset after onCreate; it is static, so every
     * instance shares it.
     */
    static String sLC = null;

    static boolean sIsDXRom = false;
    /**
     * Stays NO_DXHOME until checkState runs; applyTheme branches on it.
     */
    static int sHasInstallDXHome = NO_DXHOME;

    protected ThemeBase mTheme;
    protected PreviewController mController;
    /**
     * One-based page number, so the slider child shown is mPage - 1.
     */
    protected int mPage = 1;
    /**
     * One ImageView per preview, added in slider order, so a list index equals the slider child
     * index that reloadBitmap uses.
     */
    private ArrayList<ImageView> mSlideImageView = new ArrayList<ImageView>();
    /**
     * Set while the menu key is held, so key auto-repeat toggles the bars only once per press.
     */
    private boolean mMenuPressing = false;
    ProgressDialog mProgressDialog = null;


    private final static String INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_theme_preview);
       
        // Resets the shared code before the read; any exception while reading is swallowed and the
        // activity carries on.
        sLC = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(sLcFile));
            BufferedReader bufReader = new BufferedReader(inputReader);
            sLC = bufReader.readLine();
            bufReader.close();

            sLC = sLC.trim();
        } catch(Exception e) {
        }

        // The controller gets this activity as its click and scroll listener, which routes taps to
        // onClick and page changes to onScrollStateChanged.
        mTheme = new ThemeBase(this);
        mController = new PreviewController(this);
        mController.setOnClickListener(this);
        mController.setOnScrollListener(this);

        // Must run before the branch below, which depends on the install state it computes.
        checkState();

        // When any home variant is present, the ThemeMain component is disabled, which removes
        // this launcher entry; DONT_KILL_APP keeps the running process alive.
        if (sHasInstallDXHome != NO_DXHOME) {
            PackageManager pm  = getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(getPackageName(),
                            getPackageName() + ".ThemeMain"), 
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 
                PackageManager.DONT_KILL_APP);
        } else {
            // The flag lives in this activity's own preferences, so the shortcut broadcast goes
            // out at most once; commit writes it synchronously.
            SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
            if (!sp.getBoolean(SHORTCUT, false)) {

                Intent send = createShortcutIntent();
                sendBroadcast(send);

                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(SHORTCUT, true);
                editor.commit();
            }
        }
    }

    /**
     * Builds the download link from sLC and this package's versionCode, falling back to 1 if the
     * lookup fails. For sLC "ab" and version 5 the result is the prefix followed by
     * "ab&themevc=5".
     */
    private String genUrl() {
        int curVersion = 1;
        try {
            curVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) { 
        }
        
        String url = DXHOME_URL + sLC + "&themevc=" + curVersion;

        if (DEBUG) Log.i(TAG, "DXHome download url = " + url);

        return url;
    }

    /**
     * Builds an install-shortcut broadcast whose inner intent starts this activity in a new task,
     * labelled with app_name and using the dx_home icon.
     */
    private Intent createShortcutIntent() {

        Intent i = new Intent(INSTALL_SHORTCUT);

        Intent shortcutIntent = new Intent(); // this new Intent will be the one the launcher will start;
        shortcutIntent.setClassName(getPackageName(),
                    getPackageName() + ".ThemeMain");
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        i.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        i.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getResources().getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                BitmapFactory.decodeResource(getResources(), R.drawable.dx_home));
        // Setting duplicate to false asks the receiving launcher not to add a second copy of the
        // shortcut.
        i.putExtra("duplicate", false);
        return i;
    }

    /**
     * Recomputes the static flags each time it is called. A non-empty system property marks
     * sIsDXRom. Two activity queries follow: one for an explicit component, one for an action.
     * Only the first matching gives PUBLIC_DXHOME, only the second SYSTEM_DXHOME, both
     * BOTH_DXHOME, and neither NO_DXHOME.
     */
    @SuppressWarnings("deprecation")
    private void checkState() {
        String tag = "";
        PackageManager packageManager;
        Intent intent;
        List<ResolveInfo> apps;

        tag = SystemProperties.get("ro.daldato.os.version");
        if (DEBUG) Log.i(TAG, "checkState   tag = " + tag);
        if (!tag.equals("")) {
            sIsDXRom = true;
        } else {
            sIsDXRom = false;
        }
        
        intent = new Intent();
        packageManager = getPackageManager();
        intent.setClassName("com.daldato.dxhome",
                            "com.daldato.launcher2.Launcher");
        apps = packageManager.queryIntentActivities(intent, 0);
        // Reset first, so a variant uninstalled since the last call is no longer reported.
        sHasInstallDXHome = NO_DXHOME;
        if (apps.size() > 0) {
            sHasInstallDXHome = PUBLIC_DXHOME;
        }

        Intent i2 = new Intent();
        i2.setAction("com.daldato.dxhome.LAUNCHER");
        List<ResolveInfo> apps2 = packageManager.queryIntentActivities(i2, 0);
        if (apps2.size() > 0) {
            if (sHasInstallDXHome == PUBLIC_DXHOME) {
                sHasInstallDXHome = BOTH_DXHOME;
            } else {
                sHasInstallDXHome = SYSTEM_DXHOME;
            }
        }
        if (DEBUG) Log.i(TAG, "sHasInstallDXHome = " + sHasInstallDXHome);
    }

    /**
     * Shows the cached bitmap for a slider index. Indices share slot index % CACHE_SIZE; with a
     * size of 3, indices 1 and 4 both use slot 1. mBitmapIndex records which index currently owns
     * each slot.
     */
    protected void reloadBitmap(int index) {
        // Callers pass neighbours such as mPage - 2, which can be -1 or past the last child; those
        // are ignored here.
        if (index < 0 || index >= mController.mImageSlider.getChildCount()) {
            return;
        }

        Bitmap bitmap = mTheme.mBitmapCache[index % ThemeBase.CACHE_SIZE];
        int old_index = mTheme.mBitmapIndex[index % ThemeBase.CACHE_SIZE];
        // The slot already shows this index, so nothing needs to change.
        if (old_index == index) {
            return;
        }
        // Detaches the bitmap from the view that previously owned the slot, so one bitmap is never
        // on two views at once.
        if (old_index != -1) {
            mSlideImageView.get(old_index).setImageBitmap(null);
        }
        mTheme.mBitmapIndex[index % ThemeBase.CACHE_SIZE] = index;
        ImageView v = mSlideImageView.get(index);
        v.setImageBitmap(bitmap);

        // decorateImage may replace the image; if the bitmap now shown differs, the cache keeps
        // the new one and the old one is recycled.
        decorateImage(v);

        // The cast relies on setImageBitmap having installed a BitmapDrawable and on decorateImage
        // keeping one.
        BitmapDrawable drawable = (BitmapDrawable) v.getDrawable();
        Bitmap b = drawable.getBitmap();
        if (b != bitmap) {
            mTheme.mBitmapCache[index % ThemeBase.CACHE_SIZE] = b;
            bitmap.recycle();
        }
    }

    /**
     * Posting a message instead of calling reloadBitmap directly defers the first load until
     * onPostCreate has finished and the message loop runs it.
     */
    protected void setupFinished() {
        mHandler.sendEmptyMessage(MSG_RELOAD_BITMAP);
    }
    
    /**
     * Hook for subclasses to change how a page image is shown; by default it stretches to fill the
     * view.
     */
    protected void decorateImage(ImageView v) {
        v.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    
    /**
     * Indexes the cache directly, without the modulo that reloadBitmap applies.
     */
    protected Bitmap genBitmap(int index) {
        return mTheme.mBitmapCache[index];
    }

    private static final int MSG_HIDE_FLOATING_BAR = 0;
    private static final int MSG_RELOAD_BITMAP = 1;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_HIDE_FLOATING_BAR:
                toggleFloatingBar();
                break;
            case MSG_RELOAD_BITMAP:
                // Loads the current page (child mPage - 1), then the next and the previous; for
                // mPage 1 that is children 0, 1 and -1, and the -1 call returns at once.
                reloadBitmap(mPage - 1);
                reloadBitmap(mPage);
                reloadBitmap(mPage - 2);
                break;
            }
        }
    };

    /**
     * Visibility is judged from the top bar alone; the bottom bar and page number always follow
     * it, each with its own show or hide animation.
     */
    protected void toggleFloatingBar() {
        if (mController.mTopBar.getVisibility() == View.GONE) {
            mController.mTopBar.setVisibility(View.VISIBLE);
            mController.mTopBar.startAnimation(mController.mTopBarAnimShow);
            mController.mBottomBar.setVisibility(View.VISIBLE);
            mController.mBottomBar.startAnimation(mController.mBottomBarAnimShow);
            mController.mNumber.setVisibility(View.VISIBLE);
            mController.mNumber.startAnimation(mController.mNumberAnimShow);
        } else {
            mController.mTopBar.setVisibility(View.GONE);
            mController.mTopBar.startAnimation(mController.mTopBarAnimHide);
            mController.mBottomBar.setVisibility(View.GONE);
            mController.mBottomBar.startAnimation(mController.mBottomBarAnimHide);
            mController.mNumber.setVisibility(View.GONE);
            mController.mNumber.startAnimation(mController.mNumberAnimHide);
        }
    }

    /**
     * Creates one full-size ImageView per preview. This must run before setupTopBar, which reads
     * the slider's child count as the page total.
     */
    protected void setupImageSlider() {
        int count = mTheme.mPreviewSize;
        for (int i = 0; i < count; i++) {
            // Create a new ImageView
            ImageView v = new ImageView(this);

            mSlideImageView.add(v);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);

            mController.mImageSlider.addView(v, params);
        }
    }
    
    @SuppressWarnings("deprecation")
    protected void setupBottomBar() {
        if (mTheme != null) {
            switch (mTheme.getCategory()) {
            case ThemeBase.CATEGORY_THEME_LAUNCHER_WALLPAPER:
            case ThemeBase.CATEGORY_THEME_ICONBKG:
                mController.mGroupBtnSingle.setVisibility(View.GONE);
                mController.mGroupBtnTwo.setVisibility(View.VISIBLE);
                break;
            default:
                mController.mGroupBtnSingle.setVisibility(View.VISIBLE);
                mController.mGroupBtnTwo.setVisibility(View.GONE);
                break;
            }
        }
    }
    
    @SuppressWarnings("deprecation")
    protected void setupTopBar() {
        if (mTheme != null) {
            mController.mThemeName.setText(mTheme.getName());
            String size = getThemeSize(mTheme);
            mController.mThemeInfo.setText(mTheme.getAuthor() + " | " + size);
    
            // Current page
            mPage = 1;
            mController.mTotalPage.setText(String
                    .valueOf(mController.mImageSlider.getChildCount()));
            mController.mCurrentPage.setText(String.valueOf(mPage));
        }
    }

    public static String getThemeSize(ThemeBase theme) {
        return "0.22M";
    }
    
    /**
     * Order matters: the slider needs its views before the top bar counts them, and setupFinished
     * queues the first bitmap load last.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setupImageSlider();

        setupTopBar();
        setupBottomBar();
        setupFinished();
    }
    
    @Override
    protected void onPause() {
        super.onPause();

        // Bitmaps are released only when the activity is finishing, not on every pause.
        if (this.isFinishing()) {
            resetImageSlider();
        }
    }

    /**
     * Empties the slider and view list, recycles every cached bitmap, and marks every slot with -1
     * so reloadBitmap treats it as unowned.
     */
    void resetImageSlider() {
        mController.mImageSlider.reset();

        mSlideImageView.clear();

        for (int i = 0; i < ThemeBase.CACHE_SIZE; i++) {
            mTheme.mBitmapIndex[i] = -1;
            Bitmap bitmap = mTheme.mBitmapCache[i];
            if (bitmap != null) {
                bitmap.recycle();
            }
            mTheme.mBitmapCache[i] = null;
        }
    }

    /**
     * Calls checkState again on every tap, so a home app installed after onCreate is taken into
     * account when applying.
     */
    public void onClick(View v) {
        checkState();
        switch (v.getId()) {
        case R.id.theme_slider_container:
            toggleFloatingBar();
            resizeImageIfNeeded();
            break;

        case R.id.theme_toggle_icon:
            onToggleIcon();
            break;
            
        case R.id.theme_apply:
        case R.id.theme_apply_single:
            applyTheme();
            break;
        }
    }
    
    protected void resizeImageIfNeeded() {
    }

    /**
     * showDialog caches the dialog this returns; applyTheme and onDestroy call removeDialog so
     * that the next showDialog builds it again.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch (id) {
            case DIALOG_NO_DXHOME:
                dialog = createDownloadDialog();
                break;
            case DIALOG_NO_VAILD:
                dialog = createInvalidDialog();
                break;
            case DIALOG_OLD_DXHOME:
                dialog = createOldDXHomeDialog();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

   /**
    * Download opens genUrl in a viewing activity and leaves this activity open; Cancel only closes
    * the dialog.
    */
   private Dialog createOldDXHomeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.old_dxhome_info)
            .setTitle(R.string.old_dxhome)
            .setCancelable(true)
            .setIcon(R.drawable.dx_home)
            .setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            /* Do nothing.*/
                        }
            })
            .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String url = genUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(android.net.Uri.parse(url));
                    ThemeMain.this.startActivity(i);
                }
            });

        AlertDialog alert = builder.create();

        return alert;
    }

    /**
     * After starting the viewer for the download link, this activity finishes.
     */
    private Dialog createDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.check_dxhome_info)
            .setTitle(R.string.check_dxhome)
            .setCancelable(true)
            .setIcon(R.drawable.dx_home)
            .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String url = genUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(android.net.Uri.parse(url));
                    ThemeMain.this.startActivity(i);

                    ThemeMain.this.finish();
                }
            });

        AlertDialog alert = builder.create();

        return alert;
    }

    /**
     * Confirming only logs and finishes this activity.
     */
    private Dialog createInvalidDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.invalid_theme_info)
            .setTitle(R.string.invalid_theme)
            .setCancelable(true)
            .setIcon(R.drawable.dx_home)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (DEBUG) Log.i(TAG, "Invalid theme apk");
                    ThemeMain.this.finish();
                }
            });

        AlertDialog alert = builder.create();

        return alert;
    }

    /**
     * Drops cached dialogs and any progress dialog first, then acts on the install state from the
     * last checkState.
     */
    @SuppressWarnings("deprecation")
    protected void applyTheme() {
        Intent intent;

        removeDialog(DIALOG_NO_VAILD);
        removeDialog(DIALOG_NO_DXHOME);
        removeDialog(DIALOG_OLD_DXHOME);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        
        switch (sHasInstallDXHome) {
            case PUBLIC_DXHOME:
                try {
                    // Installed versionCode values below 7 get the update prompt instead of an
                    // apply; if the package is not found, only a stack trace is printed.
                    int curVersion = getPackageManager().getPackageInfo("com.daldato.dxhome", 0).versionCode;
                    if (DEBUG) Log.i(TAG, "Launcher curVersion = " + curVersion);

                    if (curVersion < 7) {
                        showDialog(DIALOG_OLD_DXHOME);
                    } else {
                        try {
                            // The bundled wallpaper is set before the broadcast; an IOException
                            // from setWallpaper skips the broadcast as well.
                            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.dx_wallpaper01);
                            if (DEBUG) Log.i(TAG, "Launcher setwallpeper b = " + b);
                            if (b != null) {
                                if (DEBUG) Log.i(TAG, "Launcher setwallpeper ");
                                setWallpaper(b);
                            }

                            sendThemeApplyBroadcast();
                        } catch (IOException e) {
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) { 
                    e.printStackTrace();
                }
                break;
            case SYSTEM_DXHOME:
                // With the ROM property set, the theme is always broadcast; otherwise themes whose
                // mRomOrHome is THEME_FOR_NULL or THEME_FOR_ROM are rejected.
                if (sIsDXRom) {
                    sendThemeApplyBroadcast();
                } else {
                    if (mTheme.mRomOrHome == ThemeBase.THEME_FOR_NULL
                            || mTheme.mRomOrHome == ThemeBase.THEME_FOR_ROM) {
                        showDialog(DIALOG_NO_VAILD);
                    } else {
                        sendThemeApplyBroadcast();
                    }
                }
                break;
            case BOTH_DXHOME:
                sendThemeApplyBroadcast();
                break;
            case NO_DXHOME:
            	 // With no home app, the same rejection applies. Otherwise the theme's name, time
            	 // and types are saved in the dx-theme preferences, an unzip broadcast is sent,
            	 // and the download dialog is shown.
            	 if (mTheme.mRomOrHome == ThemeBase.THEME_FOR_NULL
                         || mTheme.mRomOrHome == ThemeBase.THEME_FOR_ROM) {
                     showDialog(DIALOG_NO_VAILD);
                 } else {
                 
                     SharedPreferences set = getSharedPreferences("dx-theme", Context.MODE_PRIVATE);
                     SharedPreferences.Editor editPrefs = set.edit();
                     editPrefs.putLong("time", System.currentTimeMillis());
                     editPrefs.putString("name", mTheme.getName());
                     editPrefs.putInt("status_type", mTheme.mType);
                     editPrefs.putInt("data_type", mTheme.mRomOrHome);
                     editPrefs.commit();
                
                     intent = new Intent();
                     intent.setAction("com.daldato.theme.action.UNZIP_ASSETS");
                     sendBroadcast(intent);

                     showDialog(DIALOG_NO_DXHOME);
                 }
                 break;
            default:
                break;
        }
    }
    
    /**
     * Broadcasts APPLY_THEME with this package name, the theme name and its type, data and
     * category codes, then shows a progress dialog and finishes the activity.
     */
    void sendThemeApplyBroadcast() {
        Intent intent = new Intent();
        intent.setAction(APPLY_THEME);
        Bundle extra = new Bundle();
        extra.putCharSequence(EXTRA_PACKAGENAME, getPackageName());
        extra.putCharSequence(EXTRA_THEMENAME, mTheme.getName());
        
        extra.putInt(EXTRA_STATUS_TYPE, mTheme.mType);
        extra.putInt(EXTRA_DATA_TYPE, mTheme.mRomOrHome);
        extra.putInt(EXTRA_CATEGORY, mTheme.mCategory);
        intent.putExtras(extra);
        sendBroadcast(intent);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(R.string.applying_theme_title);
        mProgressDialog.setMessage(getResources().getString(R.string.applying_theme_message));
        mProgressDialog.setIndeterminate(true);
        // Back cannot cancel the dialog, and the key listener below also consumes the search key;
        // every other key passes through.
        mProgressDialog.setCancelable(false);

        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean ret = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_SEARCH:
                        ret = true;
                        break;
                    default:
                        ret = false;
                        break;
                }
                return ret;
            }
        });
        
        mProgressDialog.show();

        // Finishing right after show means onDestroy dismisses this progress dialog soon after.
        finish();
    }

    /**
     * Removes dialogs and dismisses the progress dialog so no dialog window is left showing once
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        removeDialog(DIALOG_NO_VAILD);
        removeDialog(DIALOG_NO_DXHOME);
        removeDialog(DIALOG_OLD_DXHOME);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    protected void onToggleIcon() {
    }

    public void onScroll(SlideView view, int totalOffset) {
    }

    /**
     * Acts only when a whole page has been passed. The zero-based passedViewNum becomes the
     * one-based mPage: passedViewNum 2 gives mPage 3 and reloads children 2, 3 and 1.
     */
    public void onScrollStateChanged(SlideView view, int scrollState,
            int passedViewNum) {
        if (scrollState == SCROLL_STATE_PASS_WHOLE) {
            if (passedViewNum < 0 || passedViewNum >= view.getChildCount()) {
                return;
            }
            mPage = passedViewNum + 1;
            mController.mCurrentPage.setText(String
                    .valueOf(mPage));

            reloadBitmap(mPage - 1);
            reloadBitmap(mPage);
            reloadBitmap(mPage - 2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
            if (!mMenuPressing) {
                mMenuPressing = true;
                toggleFloatingBar();
            }

            ret = true;
            break;
        default:
            ret = super.onKeyDown(keyCode, event);
            break;
        }
        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
            if (mMenuPressing) {
                mMenuPressing = false;
            }

            ret = true;
            break;
        default:
            ret = super.onKeyUp(keyCode, event);
            break;
        }
        return ret;
    }

}
