/*
 * Extracts a theme zip bundled in the app's assets to external storage when an unzip broadcast
 * arrives, then broadcasts that it is finished. onReceive checks the action and a
 * SharedPreferences flag, then hands the opened asset stream to the private unzip. That method
 * writes each entry below targetDir, skips any entry that isInsideDir rejects, and only if no
 * entry failed sets the flag and sends the finish broadcast. Both unzip overloads use mContext,
 * which onReceive stores, for preferences and broadcasting. The public overload extracts into a
 * caller-given directory and broadcasts a fixed package string, without touching the flag.
 */
package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipReceiver extends BroadcastReceiver {

    /**
     * Sent once extraction finishes without errors; PKG_EXTRA carries a package name so listeners
     * can tell which theme it came from.
     */
    private static final String ACTION_FINISH_UNZIP =
            "com.daldato.theme.action.FINISH_UNZIP_ASSETS";

    private static final String ACTION_UNZIP = "com.daldato.theme.action.UNZIP_ASSETS";
    private static final String PKG_EXTRA =
            "com.daldato.app.theme.dx_theme.PKG_EXTRA";

    public static String TAG = "Theme.UnZipReceiver";
    public static String sdcardDir = "DX-Theme/theme" ;
    /**
     * Computed once when the class loads; with a storage root of /storage/emulated/0 this gives
     * /storage/emulated/0/DX-Theme/theme.
     */
    public static String targetDir = Environment.getExternalStorageDirectory().getPath() + "/"
            + sdcardDir;
    private Context mContext = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onRecevie action = " + intent.getAction());
        if (ACTION_UNZIP.equals(intent.getAction())) {
            // Only the first context is kept, and later broadcasts to this instance reuse it.
            if (mContext == null) {
                mContext = context;
            }
            if (ACTION_UNZIP.equals(intent.getAction())) {
                // The bundled theme is extracted only once; the flag is set after a successful unzip
                SharedPreferences sp = mContext.getSharedPreferences("unzip_data_pre", Context.MODE_PRIVATE);
                if (!sp.getBoolean("hasUnziped",false)) {
                    try {
                        // A missing asset throws IOException here, which is caught, so the flag
                        // stays false and the next broadcast tries again.
                        InputStream inZip = context.getResources().getAssets().open("theme.zip");
                        unzip(inZip, targetDir + "/");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void unzip(InputStream inZip, String unzipDirPath) {
        // The 64 KiB size serves as both the read chunk and the output stream's buffer size.
        final int BUFFER = 1024 * 64;
        ZipInputStream inZipStream;
        try {
            File entryFile;
            byte[] buffer = new byte[BUFFER];
            ZipEntry entry;
            BufferedOutputStream bos;
            boolean complete = true;
            inZipStream = new ZipInputStream(new BufferedInputStream(inZip));
            // getNextEntry moves the stream to that entry's data, so the inner read loop returns
            // -1 at the end of the current entry rather than at the end of the archive.
            while ((entry = inZipStream.getNextEntry()) != null) {
                // Each entry has its own catch, so one unreadable or unwritable entry is skipped
                // and the loop goes on. The flag and broadcast below then don't run, so the next
                // broadcast extracts the theme again.
                try {
                    Log.i(TAG, "Unzip: =" + entry);
                    String entryFileName = entry.getName();
                    // Entries are written below the static target directory
                    entryFile = new File(targetDir, entryFileName);
                    // Canonicalising the paths can throw IOException, which the per-entry catch
                    // counts as a failure.
                    if (!isInsideDir(new File(targetDir), entryFile)) {
                        Log.w(TAG, "Skip entry outside target directory: " + entryFileName);
                        continue;
                    }
                    if (entry.isDirectory()) {
                        entryFile.mkdirs();
                        continue;
                    } else {
                        // Parents are created here because an archive may list a file without a
                        // separate entry for its directory.
                        File dir = new File(entryFile.getParent());
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    }
                    // FileOutputStream truncates an existing file, so a retry overwrites what an
                    // earlier partial run left behind.
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    bos = new BufferedOutputStream(fileOutputStream, BUFFER);
                    int count;
                    while ((count = inZipStream.read(buffer, 0, BUFFER)) != -1) {
                        bos.write(buffer, 0, count);
                    }
                    bos.flush();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    complete = false;
                }
            }
            inZipStream.close();
            if (!complete) {
                return;
            }
            SharedPreferences shared = mContext.getSharedPreferences("unzip_data_pre", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("hasUnziped", true);
            // commit writes synchronously, so the flag is stored before listeners receive the
            // finish broadcast.
            editor.commit();
            Intent intent = new Intent();
            intent.putExtra(PKG_EXTRA, mContext.getPackageName());
            intent.setAction(ACTION_FINISH_UNZIP);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Canonical paths resolve ".." and symlinks, and the prefix ends in a separator so that a
     * sibling folder such as /x/theme2 doesn't pass for /x/theme. For example, the entry ../evil
     * under /x/DX-Theme/theme resolves to /x/DX-Theme/evil, which doesn't start with
     * /x/DX-Theme/theme/, so the method returns false.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * Public variant that resolves entries against unzipDirPath instead of targetDir, with the
     * same per-entry error handling and completion rule.
     */
    public void unzip(FileInputStream inZip, String unzipDirPath) {
        final int BUFFER = 1024 * 64;
        ZipInputStream inZipStream;
        try {
            File entryFile;
            byte[] buffer = new byte[BUFFER];
            ZipEntry entry;
            BufferedOutputStream bos;
            boolean complete = true;
            inZipStream = new ZipInputStream(new BufferedInputStream(inZip));
            while ((entry = inZipStream.getNextEntry()) != null) {
                try {
                    Log.i(TAG, "Unzip: =" + entry);
                    String entryFileName = entry.getName();
                    entryFile = new File(unzipDirPath, entryFileName);
                    // With a null path, new File(null, name) is just the entry name, and new
                    // File("") canonicalises to the working directory, so entries are checked
                    // against that directory.
                    if (!isInsideDir(new File(unzipDirPath == null ? "" : unzipDirPath), entryFile)) {
                        Log.w(TAG, "Skip entry outside target directory: " + entryFileName);
                        continue;
                    }
                    if (entry.isDirectory()) {
                        entryFile.mkdirs();
                        continue;
                    } else {
                        File dir = new File(entryFile.getParent());
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    bos = new BufferedOutputStream(fileOutputStream, BUFFER);
                    int count;
                    while ((count = inZipStream.read(buffer, 0, BUFFER)) != -1) {
                        bos.write(buffer, 0, count);
                    }
                    bos.flush();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    complete = false;
                }
            }
            inZipStream.close();
            if (!complete) {
                return;
            }
            // This path never sets hasUnziped, and its broadcast carries a fixed package string
            // rather than mContext's package name.
            Intent intent = new Intent();
            intent.putExtra(PKG_EXTRA, "com.daldato.app.theme.dx_theme.AYHzPncnOVPlSUaGIDtf");
            intent.setAction(ACTION_FINISH_UNZIP);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
