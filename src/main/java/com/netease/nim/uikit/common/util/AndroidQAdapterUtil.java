/*
 * Resolves storage folders and file references differently by Android version: from API 29 (Q) up
 * it uses app-scoped external folders and MediaStore URIs, and below that the shared storage root
 * and a FileProvider. Every method reads the Application stored by init, so init must run first.
 * checkNull makes most entry points throw a clear exception instead of a later null pointer.
 * uriToFileApiQ copies content URIs into the external cache so callers get a real File.
 */
package com.netease.nim.uikit.common.util;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.netease.nim.uikit.common.media.model.GenericFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AndroidQAdapterUtil {

    public static Application sApplication;
    public static void init(Application application){
        sApplication = application;
    }

    private static void checkNull(){
        if (sApplication == null)
            throw new IllegalArgumentException("请在Application初始化AndroidQAdapterUtil");
    }
    /**
     * 获取到的uirFile文件转File
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static File uriToFileApiQ(Uri uri) {
        File file = null;
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = sApplication.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            // Only the first row is read; a null or empty cursor returns null and nothing is
            // copied.
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                if (displayName != null) {
                    // getName keeps only the last path segment, so the copy lands directly in the
                    // cache folder.
                    displayName = new File(displayName).getName();
                }
                try {
                    InputStream is = contentResolver.openInputStream(uri);
                    // The prefix is a number from 1000 to 2000. For example, random 0.234 gives
                    // 1234 and a name like 1234photo.jpg, so repeated copies of one name usually
                    // differ.
                    File cache = new File(sApplication.getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                    FileOutputStream fos = new FileOutputStream(cache);
                    FileUtils.copy(is, fos);
                    // An IOException while opening or copying leaves the result null.
                    file = cache;
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 获取外部缓存目录
     */
    public static File getExternalCacheDir(){
        checkNull();
        // Above P means Q and later, which get the app-scoped cache; older versions get the shared
        // storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return sApplication.getExternalCacheDir();
        } else {
            return Environment.getExternalStorageDirectory();
        }
    }

    public static File getFilesDir(String dataName){
        checkNull();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // dataName picks the subfolder type only on Q and later; below that it is ignored.
            return sApplication.getExternalFilesDir(dataName);
        } else {
            return Environment.getExternalStorageDirectory();
        }
    }

    public static Uri getUriForFile(File file){
        checkNull();
        Uri fileUri;
        // On Q and later an empty MediaStore image entry is inserted and its URI returned, so the
        // file argument is used only below Q. Whether storage is mounted picks the external or
        // internal collection.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                fileUri = sApplication.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } else {
                fileUri = sApplication.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
            }
        } else {
            // The authority string must match the provider declared in the manifest as package
            // name plus .generic.file.provider.
            fileUri = GenericFileProvider.getUriForFile(sApplication, sApplication.getPackageName() +".generic.file.provider", file);
        }
        return fileUri;
    }

    public static String getAppCacheDir(){
        String path = null;
        try {
            if (sApplication.getExternalCacheDir() != null){
                path = sApplication.getExternalCacheDir().getCanonicalPath();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Used when there is no external cache folder or its canonical path fails, giving the
        // storage root plus "/" plus the package name.
        return TextUtils.isEmpty(path) ? Environment.getExternalStorageDirectory() + "/" + sApplication.getPackageName() : path;
    }
}
