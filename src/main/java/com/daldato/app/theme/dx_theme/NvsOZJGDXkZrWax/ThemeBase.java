/*
 * Reads a theme packaged as theme.zip in the app's assets: its JSON info text and up to CACHE_SIZE
 * preview images. The constructor sets every index slot to -1, then calls loadInfo, which parses
 * the text picked by loadInfoStr into name, author and version, and then loadPreviewsFromZip,
 * which decodes matching images into mBitmapCache. Each loader opens and scans the archive
 * separately. Read and parse errors are printed and leave the fields at their defaults. The static
 * readFile methods read a file from storage into a String and do not touch the zip.
 */
package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeBase {
    /**
     * Caps how many previews are kept and sets the length of both per-slot arrays.
     */
    static final int CACHE_SIZE = 10;

    static final String THEME_ZIP = "theme.zip";
    /**
     * A preview is an entry whose file name, with folders stripped, starts with this and ends with
     * THEME_PREVIEW_SUF; "img/preview2.jpg" gives "preview2.jpg", which matches.
     */
    static final String THEME_PREVIEW_PRE = "preview";
    static final String THEME_PREVIEW_SUF = ".jpg";
    static final String THEME_INFO_PATH = "info.json";
    /**
     * Used instead of info.json only when the default locale is Chinese with country CN.
     */
    static final String THEME_INFO_CN_PATH = "info.json.zh_CN";

    public static final int CATEGORY_THEME_UNKNOWN = -1;
    public static final int CATEGORY_THEME_OVERVIEW = 0;
    public static final int CATEGORY_THEME_LAUNCHER_WALLPAPER = 1;
    public static final int CATEGORY_THEME_LOCKSCREEN_WALLPAPER = 2;
    public static final int CATEGORY_THEME_ICON = 3;
    public static final int CATEGORY_THEME_ICONBKG = 4;

    public static final int TYPE_DIANXIN = 0;
    public static final int TYPE_DOWNLOAD = 1;
    public static final int TYPE_ONLINE = 2;

    public static final int THEME_FOR_NULL = 0;
    public static final int THEME_FOR_ROM = 1;
    public static final int THEME_FOR_DXHOME = 2;
    public static final int THEME_FOR_BOTH = 3;

    protected Context mContext;

    //THEME JSON INFOMATION
    protected String mInfo = null;
    protected String mThemeName = null;
    protected String mAuthor = null;
    protected String mVersion = null;
    protected String mSize = null;

    /**
     * Previews fill slots in zip entry order, any past CACHE_SIZE are skipped, and mPreviewSize
     * counts the filled slots.
     * mBitmapIndex starts at -1 in every slot.
     */
    Bitmap mBitmapCache[] = new Bitmap[CACHE_SIZE];
    int mPreviewSize = 0;
    int mBitmapIndex[] = new int[CACHE_SIZE];
    int mCategory = CATEGORY_THEME_UNKNOWN;
    int mType = TYPE_DOWNLOAD;
    /**
     * loadInfoStr sets this to THEME_FOR_DXHOME when it reads either info entry; otherwise it
     * stays THEME_FOR_NULL.
     */
    int mRomOrHome = THEME_FOR_NULL;

    public ThemeBase(Context context) {
        mContext = context;
        for (int i = 0; i < CACHE_SIZE; i++) {
            mBitmapIndex[i] = -1;
            mBitmapCache[i] = null;
        }
        loadInfo();
        loadPreviewsFromZip();
    }

    private void loadPreviewsFromZip() {

        try {
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(mContext.getResources().getAssets().open(THEME_ZIP)));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String strEntry = entry.getName();
                // With no slash, lastIndexOf gives -1 and substring(0) keeps the whole name.
                int index = strEntry.lastIndexOf("/");
                strEntry = strEntry.substring(index + 1, strEntry.length());
                // Once ten previews fill the cache, later matches are skipped, but the loop still
                // walks the rest of the archive.
                if (strEntry.endsWith(THEME_PREVIEW_SUF) && strEntry.startsWith(THEME_PREVIEW_PRE)
                        && mPreviewSize < CACHE_SIZE) {
                    // Decodes straight from the zip stream at the current entry; if BitmapFactory
                    // cannot decode it, the null still takes a slot and is counted.
                    Bitmap bt = BitmapFactory.decodeStream(zis);
                    mBitmapCache[mPreviewSize] = bt;
                    mPreviewSize++;
                }
            }
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadInfo() {
        try {
            mInfo = loadInfoStr();
            // Null when the archive could not be opened or had no info entry; the name fields then
            // stay null.
            if (mInfo == null) {
                return;
            }
            JSONObject jsonObj = new JSONObject(mInfo);
            // getString throws on a missing key, so the keys are read in order: a missing "author"
            // keeps the name but leaves author and version null.
            mThemeName = jsonObj.getString("theme");
            mAuthor = jsonObj.getString("author");
            mVersion = jsonObj.getString("version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String loadInfoStr() {
        ZipEntry entry;
        String strEntry = null;
        String info_cn = null;
        String info_en = null;
        int size = 0;

        int BUFFER = 1024 * 64;
        byte data[] = new byte[BUFFER];
        Locale l = Locale.getDefault();

        try {
            ZipInputStream zis_rom = new ZipInputStream(new BufferedInputStream(mContext.getResources().getAssets().open(THEME_ZIP)));
            while ((entry = zis_rom.getNextEntry()) != null) {
                strEntry = entry.getName();

                // endsWith lets an entry in any folder match. "info.json.zh_CN" does not end with
                // "info.json", so an entry can match only one of the two checks.
                if (strEntry.endsWith(THEME_INFO_CN_PATH) && "CN".equals(l.getCountry()) && "zh".equals(l.getLanguage())) {
                    ByteArrayOutputStream ib = new ByteArrayOutputStream();
                    // read returns -1 at the end of the current entry, not the whole archive. The
                    // whole entry is decoded once, with the default charset.
                    while ((size = zis_rom.read(data, 0, BUFFER)) != -1) {
                        ib.write(data, 0, size);
                    }
                    info_cn = ib.toString();
                    mRomOrHome = THEME_FOR_DXHOME;
                }

                if (strEntry.endsWith(THEME_INFO_PATH)) {
                    ByteArrayOutputStream ib = new ByteArrayOutputStream();
                    while ((size = zis_rom.read(data, 0, BUFFER)) != -1) {
                        ib.write(data, 0, size);
                    }
                    // If several entries match, the last one read replaces the earlier text.
                    info_en = ib.toString();
                    mRomOrHome = THEME_FOR_DXHOME;
                }
            }
            zis_rom.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Chinese text wins when it was read; elsewhere info_cn stays null, so the English text is
        // returned, which is null if there was none.
        return info_cn == null ? info_en : info_cn;
    }

    public static String readFile(String FilePath) throws IOException {
        // A null or empty path returns null without opening anything.
        if (FilePath == null || FilePath.equals("")) {
            return null;
        }
        return readFile(new File(FilePath));
    }

    public static String readFile(File fInfo) throws IOException {
        FileInputStream fis = new FileInputStream(fInfo);
        FileChannel channel = fis.getChannel();
        ByteArrayOutputStream os = new ByteArrayOutputStream(1024 * 64);
        WritableByteChannel wchannel = Channels.newChannel(os);
        // Copies up to fInfo.length() bytes in one transfer; toString then decodes them with the
        // default charset.
        channel.transferTo(0, fInfo.length(), wchannel);
        channel.close();
        wchannel.close();
        return os.toString();
    }

    public String getName() {
        return mThemeName;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getSize() {
        return mSize;
    }

    public int getCategory() {
        return mCategory;
    }

}
