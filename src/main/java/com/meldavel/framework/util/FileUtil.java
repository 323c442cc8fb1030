/*
 * Saves and loads byte arrays and JPEG images, builds storage paths, and creates, ensures and
 * copies files. Any external-storage state other than removed counts as available. Saving and
 * loading then use the file at path + file, so path must end with a separator; otherwise only the
 * file name is used, inside the app's private internal files area. Errors are printed and reported
 * as false or null rather than thrown.
 */
package com.meldavel.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件操作
 */
public class FileUtil {
    /**
     * 保存文件 自适应SD模式
     */
    public static boolean saveBytes(Context context, String path, String file, byte[] data_b) {
        String msdStatus = Environment.getExternalStorageState();
        boolean result = false;
        // 保持在SD一边
        boolean mountStatus = !msdStatus.equals(Environment.MEDIA_REMOVED);
        FileOutputStream fos = null;
        File f;

        try {
            if (mountStatus) {
                File fFile = new File(path);

                if (!fFile.exists())
                    fFile.mkdirs();

                f = new File(path + file);

                // Deleting and re-creating the file leaves it empty, so old content longer than
                // the new data cannot remain.
                if (f.exists())
                    f.delete();

                f.createNewFile();
                fos = new FileOutputStream(f);
            } else {
                // The earlier copy is deleted first, so MODE_APPEND starts from an empty file and
                // the write replaces its content.
                context.deleteFile(file);
                fos = context.openFileOutput(file, Context.MODE_PRIVATE | Context.MODE_APPEND);
            }

            if (fos != null) {
                fos.write(data_b);
                // result becomes true only once the whole array has been written without an
                // IOException.
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 读取文件
     */
    public static byte[] readBytes(Context cont, String path, String file) {
        InputStream in = null;
        byte[] data = null;
        boolean mountStatus = !(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED));

        try {
            if (mountStatus) {
                File fFile = new File(path);

                // A missing directory or file returns null without opening anything.
                if (!fFile.exists())
                    return data;

                File f = new File(path + file);

                if (!f.exists())
                    return data;

                in = new FileInputStream(f);
            } else {
                in = cont.openFileInput(file);
            }

            if (in != null) {
                // The buffer is sized from available() and filled by a single read call; a size of
                // 0 leaves the result null.
                int size = in.available();

                if (size > 0) {
                    data = new byte[size];
                    in.read(data, 0, size);
                }
            }
        } catch (IOException e) {
            // A missing internal file raises FileNotFoundException, which is an IOException, so
            // that case also ends here with null.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    /**
     * 保存图片
     */
    public static boolean saveBitmap(Context context, String path, String file, Bitmap photo) {
        // 100 is the top of the JPEG quality range of 0 to 100.
        return saveBitmapWithQuality(context, path, file, photo, 100);
    }

    /**
     * 保存图片
     */
    public static boolean saveBitmapWithQuality(Context context, String path, String file, Bitmap photo, int quality) {
        String msdStatus = Environment.getExternalStorageState();
        boolean result = false;
        // 保持在SD一边
        boolean mountStatus = !(msdStatus.equals(Environment.MEDIA_REMOVED));
        FileOutputStream fos = null;
        File f;

        try {
            if (mountStatus) {
                File fFile = new File(path);

                if (!fFile.exists())
                    fFile.mkdirs();

                f = new File(path + file);

                // createNewFile returns false when the file exists, but FileOutputStream truncates
                // it anyway, so the old content is replaced.
                f.createNewFile();
                fos = new FileOutputStream(f);
            } else {
                context.deleteFile(file);
                fos = context.openFileOutput(file, Context.MODE_PRIVATE | Context.MODE_APPEND);
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // The whole image is compressed in memory before anything is written; if compress
            // fails, nothing is written and false is returned.
            if (photo.compress(Bitmap.CompressFormat.JPEG, quality, baos)) {
                fos.write(baos.toByteArray());

                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static String getStoragePath(Context context, String path) {
        String msdStatus = Environment.getExternalStorageState();
        // 保持在SD一边
        boolean mountStatus = !(msdStatus.equals(Environment.MEDIA_REMOVED));
        String temp_path;

        if (mountStatus) {
            // For the path "logs/" this gives the external root, a slash and "logs/"; without
            // external storage, the app's files directory is the root.
            temp_path = Environment.getExternalStorageDirectory() + "/";
        } else {
            temp_path = context.getFilesDir().toString() + "/";
        }

        return temp_path + path;
    }

    public static boolean createFile(String fileName) {
        boolean result = false;
        File file = new File(fileName);

        if (!file.exists()) {
            try {
                // Returns false when the file already exists or cannot be made; missing parent
                // directories are not created here.
                result = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static void ensureDirectory(String dirPath) {
        File f = new File(dirPath);

        // The mkdirs result is not checked, so the directory may still be absent afterwards.
        if (!f.exists())
            f.mkdirs();
    }

    /**
     * 文件复制
     */
    public static boolean copyFile(String oldPath, String newPath) {
        boolean result = false;

        try {
            File oldFile = new File(oldPath);

            if (oldFile.exists()) {
                long oldLength = oldFile.length();
                long completed = 0;
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int byteRead;

                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                    completed += byteRead;
                }

                inStream.close();
                fs.flush();
                fs.close();
                // Success means the number of bytes copied equals the source length read before
                // copying; a missing source gives false, and an existing target is overwritten.
                result = (completed == oldLength);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
