/*
 * Lets the user get an image from the camera or the gallery through an options panel inside a
 * `CoverView`, then optionally crops it to a square, compresses it and hands the Bitmap to a
 * listener. `show` inflates the panel and binds its buttons. `onClick` starts the camera (request
 * 1) or the gallery (request 2) through `listener.startActForResult`, and the host must forward
 * its results to `onActivityResult`. Each result is first made into a local file in the cache
 * path, then either cropped, which comes back through `Crop.REQUEST_CROP`, or compressed and
 * decoded at once. With no listener set, nothing is launched and no result is delivered.
 */
package com.meldavel.library.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.meldavel.framework.R;
import com.meldavel.framework.logging.FileLogger;
import com.meldavel.framework.util.BitmapUtil;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.FileUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.util.UriUtil;
import com.meldavel.framework.view.CoverView;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description:获取图片的工具类
 * 拍照才能设置保存路径
 * 使用方法：
 * 1. 需要一个展示图片CoverView
 * 2. 需要一个图片的fileName, 然后实例化所在的类
 */
public class PictureSettings implements View.OnClickListener {

    /**
     * Every launch and result passes through this listener; when it is null,
     * `startActivityForResult` and `notifyCancel` do nothing.
     */
    private OnPictureSettingsListener listener;

    private CoverView coverView; // 外部传进来的
    private Context context;
    private ViewGroup contentView; // 取图选项布局

    /**
     * One fixed name is used for every camera shot and every pre-Q gallery copy, so each new
     * picture overwrites the last.
     */
    private String tempFileName = "tmp_picture.jpg"; // 暂时文件
    /**
     * Worked out lazily once by `getCachePath`, then reused.
     */
    private String cachePath;
    private String fileName;

    private String folder;

    private boolean cropEnabled = true; // 是否开启裁剪
    private boolean alwaysRefresh = false; // 是否总是刷新fileName
    /**
     * On Q and later this holds the MediaStore URI the camera writes to, which case 1 reads back;
     * `handleImageUri` also stores the image sent to cropping here.
     */
    private Uri cropUri;
    private int outputWidth;
    private int outputHeight;

    public PictureSettings(Context context,
                           CoverView coverView,
                           String appName,
                           int outputWidth,
                           int outputHeight,
                           boolean cropEnabled,
                           boolean alwaysRefresh) {
        this.context = context;
        this.coverView = coverView;
        this.folder = appName;
        this.cropEnabled = cropEnabled;
        this.alwaysRefresh = alwaysRefresh;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public void show() {
        // The first call inflates the panel and shows it through `post`, after the current message
        // is handled; later calls show it directly.
        if (contentView == null) {
            contentView = (ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.cover_child_getpicture, null);
            coverView.setItems(contentView);
            coverView.post(new Runnable() {
                @Override
                public void run() {
                    coverView.show();
                }
            });
            bindClickListeners();
        } else {
            coverView.show();
        }

    }


    /**
     * 隐藏取图界面
     *
     * @param canceled true取消动作，false暂时简化处理
     */
    public void hideCover(boolean canceled) {
        // Only the cancel button passes true; the camera and album buttons hide the panel without
        // telling the listener.
        if (canceled && listener != null) {
            listener.onReadyClose();
        }

        if (coverView != null) {
            coverView.hide();
        }
    }


    public boolean isVisible() {
        return coverView.getVisible();
    }

    private void bindClickListeners() {
        coverView.setOnViewChangeListener(viewChangeListener);
        contentView.findViewById(R.id.btn_cover_child_getpicture_takepicture).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cover_child_getpicture_album).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cover_child_getpicture_cancel).setOnClickListener(this);
    }

    public String getCachePath() {

        // An empty string counts as unset, so the path is worked out again.
        if (cachePath == null || cachePath.equals("")) {
            // Every branch ends in "/", so callers append file names straight onto the result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cachePath = this.context.getExternalCacheDir().getAbsolutePath() + "/";
            } else if (!Environment.getExternalStorageState().equals("removed")) {
                cachePath = Environment.getExternalStorageDirectory() + "/"
                        + ClickUtil.getAppName(this.context) + "/"
                        + folder + "/";
            } else // sd card not available
            {
                cachePath = context.getFilesDir().toString() + "/";
            }
        }

        return cachePath;
    }

    /**
     * 获得图片名称
     *
     * @return 如果获取不到，返回null
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 尝试刷新fileName
     */
    private String resolveFileName() {
        // For example, with `alwaysRefresh` false and `fileName` already "a.jpg", the listener is
        // not asked again; with no listener and no name, the result is null.
        if (fileName == null || fileName.equals("") || alwaysRefresh) {
            if (listener != null) {
                fileName = listener.getFileName();
            }
        }

        return fileName;
    }

    /**
     * 点击事件监听者
     */
    @Override
    public void onClick(View v) {
        // Taps that come too fast after the last one are ignored.
        if (ClickUtil.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.btn_cover_child_getpicture_takepicture) {
            hideCover(false);

            boolean canTake = true;
            if (listener != null) {
                // The listener can return false to stop the camera; the panel is already hidden at
                // that point.
                canTake = listener.onReadyTakePictures();
            }
            if (canTake) {
                takePicture();
            }

        } else if (v.getId() == R.id.btn_cover_child_getpicture_album) {
            hideCover(false);
            pickFromAlbum();
        } else if (v.getId() == R.id.btn_cover_child_getpicture_cancel) {
            hideCover(true);
        }
    }


    /**
     * 从相册中选择图片
     */
    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 2 is matched by case 2 in `onActivityResult`.
        startActivityForResult(intent, 2);
    }


    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 设置照片保存路径
        String path = getCachePath();
        File storageDir = new File(path);
        // 文件夹不存在时先创建
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        try {

            Uri uri = null;
            // On Q and later the camera writes into a new MediaStore row kept in `cropUri`. From N
            // onward it writes to the temp file through a FileProvider whose authority is the app
            // name plus ".fileProvider". Below N it uses a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = createImageUri();
                cropUri = uri;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, ClickUtil.getAppName(context) + ".fileProvider", new File(path, tempFileName));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(path, tempFileName));
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            ToastUtil.showToast("无法使用拍照功能.");
            FileLogger.getInstance().error("PictureSettings.takPicture call image capture fail: " + e.getMessage());
        }
    }

    private Uri createImageUri() {
        Uri uri = null;
        // Inserting empty ContentValues creates a new image row, on the external volume when it is
        // mounted and on the internal one otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }

        return uri;
    }

    /**
     * requestCode为1，拍照回调
     * requestCode为2，图库选择回调
     * requestCode为6709，裁剪回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {

            case 1:
                // 拍照后的动作
                if (resultCode == Activity.RESULT_OK) {
                    File imageFile = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On Q and later the MediaStore image is copied into the cache path;
                        // before Q the camera already wrote the temp file there.
                        imageFile = copyUriToFile(cropUri);
                    } else {
                        imageFile = new File(getCachePath(), tempFileName);
                    }
                    if (imageFile != null) {
                        // In both cases the image is now a local file, passed on as a file URI.
                        handleImageUri(Uri.fromFile(imageFile), requestCode);
                    } else {
                        notifyCancel();
                    }

                } else {
                    notifyCancel();
                }
                break;

            case 2:
                // 图库选择后的动作
                if (data != null) {
                    Uri selectUri = data.getData();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // A null copy result falls through to notifyCancel below.
                        File file = copyUriToFile(selectUri);
                        if (file != null) {
                            handleImageUri(Uri.fromFile(file), requestCode);
                            return;
                        }
                    } else {
                        // Before Q, the gallery item's file path is resolved through `UriUtil` and
                        // copied over the temp file.
                        String fileFullName = getCachePath() + tempFileName;
                        // 设置照片保存路径
                        File storageDir = new File(getCachePath());
                        // 文件夹不存在时先创建
                        if (!storageDir.exists()) {
                            storageDir.mkdirs();
                        }

                        String path = UriUtil.getPath(context, selectUri);

                        if (FileUtil.copyFile(path, fileFullName)) // 成功
                        {
                            Uri imageUri = Uri.fromFile(new File(fileFullName));
                            if (imageUri != null) {
                                handleImageUri(imageUri, requestCode);
                                return;
                            }
                        }

                    }

                }
                // This is reached when there is no intent data or the copy fails.
                notifyCancel();
                break;

            case Crop.REQUEST_CROP:
                // 裁剪回调
                if (data != null) {
                    handleCropResult(data);
                }
                // This call also runs after `handleCropResult`, so the listener gets `onCancel` on
                // every crop callback.
                notifyCancel();
                break;
        }
    }

    /**
     * 功能描述：<br>
     * 处理sdk q的图片选择和相机拍照逻辑
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public File copyUriToFile(Uri uri) {
        File file = null;
        // A file URI is used as it is, and a content URI is copied into the cache path; any other
        // scheme gives null.
        if (uri.getScheme().equals("file")) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals("content")) {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null,
                    null, null);
            if (cursor.moveToFirst()) {
                // The display name only picks the local file name, after passing through
                // `toLocalFileName`.
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                try {
                    InputStream is = contentResolver.openInputStream(uri);
                    File copied = new File(getCachePath(), toLocalFileName(displayName));
                    OutputStream os = new FileOutputStream(copied);
                    // `android.os.FileUtils.copy` needs API 29, which matches the `@RequiresApi`
                    // annotation.
                    FileUtils.copy(is, os);
                    file = copied;
                    os.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    private String toLocalFileName(String displayName) {
        // Only the last path segment is kept, for example "a/b/photo.jpg" becomes "photo.jpg", so
        // the copy stays inside the cache path; an empty name, "." or ".." falls back to the temp
        // name.
        String name = displayName == null ? "" : new File(displayName).getName();
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return tempFileName;
        }
        return name;
    }


    private void handleImageUri(Uri uri, int requestCode) {
        // With cropping on, the result comes back later through `Crop.REQUEST_CROP`; otherwise the
        // image is compressed and delivered now.
        if (cropEnabled) {
            cropUri = uri;
            startCrop(uri);
        } else {
            String fileName = resolveFileName();
            // `compressImage` writes to the cache path plus `fileName`, and that file is decoded
            // next, so `resolveFileName` must not return null here.
            BitmapUtil.compressImage(getRealPathFromUri(context, uri), getCachePath(), fileName, outputWidth, outputHeight, true);
            Bitmap cropBitmap = BitmapFactory.decodeFile(getCachePath() + fileName);
            handleBitmap(cropBitmap);
        }

    }

    /**
     * With no cursor, the URI's own path is used, which for the file URIs from `handleImageUri` is
     * the file path; otherwise the DATA column of the first row is read.
     */
    public String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            return cursor.getString(index);
        }
    }

    private void startCrop(Uri imageUri) {
        // The crop output always goes to one file in the internal cache dir and is overwritten
        // each time.
        Uri destUri = Uri.fromFile(new File(context.getCacheDir(), ".jpg"));
        // `context` must be an Activity; the crop result goes to it, and the host forwards it to
        // `onActivityResult`.
        Crop.of(imageUri, destUri).asSquare().start((Activity) context);
    }

    private void handleCropResult(Intent result) {
        // A null output URI means no bitmap is delivered.
        final Uri resultUri = Crop.getOutput(result);
        if (resultUri != null) {
            String fileName = resolveFileName();
            BitmapUtil.compressImage(resultUri.getPath(), getCachePath(), fileName, outputWidth, outputHeight, true);
            Bitmap cropBitmap = BitmapFactory.decodeFile(getCachePath() + fileName);
            handleBitmap(cropBitmap);
        }
    }

    private void handleBitmap(Bitmap cropBitmap) {
        if (cropBitmap != null) {
            boolean autoRecycle = true;
            if (listener != null) {
                // The listener's return value decides whether to recycle; with no listener the
                // value stays true.
                autoRecycle = listener.setPicToView(cropBitmap);
            }

            if (autoRecycle) {
                if (cropBitmap != null && cropBitmap.isRecycled()) {
                    cropBitmap.recycle();
                }
            }
        }
    }

    public interface OnPictureSettingsListener {

        /**
         * 准备去拍照
         *
         * @return true 是否可以拍照(用于有些业务需可控)
         */
        boolean onReadyTakePictures();

        /**
         * 准备关闭取图页面
         */
        void onReadyClose();

        /**
         * 在这里拿到bitmap进行一些处理
         *
         * @return true 使用完bitmap后是否要对bitmap回收
         */
        boolean setPicToView(Bitmap bitmap);

        /**
         * fileName, 用于命名图片
         * <p>
         * tipes: 如果alwaysRefresh为true, 则每次都会调起这个方法
         */
        String getFileName();


        /**
         * 启动Activity并等待结果
         */
        void startActForResult(Intent intent, int requestCode);

        void onCancel();
    }

    public void setListener(OnPictureSettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Launches go through the listener, so the listener's host receives the results and must pass
     * them to `onActivityResult`.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        if (listener != null) {
            listener.startActForResult(intent, requestCode);
        }
    }

    private void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * 关闭动作监听
     */
    private CoverView.ViewChangeListener viewChangeListener = new CoverView.ViewChangeListener() {

        // Forwards the `CoverView`'s own close to the listener, the same callback the cancel
        // button triggers.
        @Override
        public void onReadyClose() {
            if (listener != null) {
                listener.onReadyClose();
            }
        }

    };
}
