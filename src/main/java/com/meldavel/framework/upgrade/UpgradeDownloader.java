/*
 * Downloads an upgrade package with OkHttp into a per-package cache folder, resuming from the
 * bytes already on disk. download either finishes at once or enqueues a request whose callback
 * streams the body into the file at the current offset. While streaming, it reports progress to a
 * notification and the ProgressListener. The state field is the only coordination: pause sets
 * PAUSED, the read loop sees it at the next chunk, and toggleDownload uses it to choose between
 * pausing and restarting. The context must be an Activity, since listener calls are posted with
 * runOnUiThread.
 */
package com.meldavel.framework.upgrade;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meldavel.framework.log.Logger;
import com.meldavel.framework.upgrade.model.UpgradeModel;
import com.meldavel.framework.upgrade.utils.UpgradeNotifier;
import com.meldavel.framework.util.ApplicationInitializer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * 升级包下载器
 */

public class UpgradeDownloader {

    /** 初始状态 */
    private static final int IDLE = 0x00;

    /** 任务暂停 */
    private static final int PAUSED = 0x02;

    /** 正在下载 */
    private static final int DOWNLOADING = 0x01;

    /** 下载失败 */
    private static final int FAILED = 0x03;

    /** 下载完成 */
    private static final int FINISHED = 0x04;

    /** 请求网络的okHttpClient */
    private final OkHttpClient httpClient;

    private UpgradeModel upgradeInfo;

    private Context context;

    private ProgressListener listener;

    /**
     * Written from the caller's thread and from OkHttp's callback thread; the read loop polls it
     * on every chunk.
     */
    private int state = IDLE;


    private UpgradeDownloader() {
        httpClient = new OkHttpClient().newBuilder().build();
    }


    /**
     * The holder defers creating the instance until the first getInstance call, and Java class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final UpgradeDownloader instance = new UpgradeDownloader();
    }

    public static UpgradeDownloader getInstance() {
        return InstanceHolder.instance;
    }


    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 下载升级包
     */
    public void download(final Context context, final UpgradeModel upgradeInfo) {

        // Kept so toggleDownload can restart the same download later.
        this.context = context;
        this.upgradeInfo = upgradeInfo;

        String downloadUrl = upgradeInfo.getDownloadUrl();
        // 将要存储的文件夹
        File storePath = new File(ApplicationInitializer.getCacheDirectory(), context.getPackageName());
        if (!storePath.exists()) //noinspection ResultOfMethodCallIgnored
            storePath.mkdir();
        // 文件名
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        // 目标文件
        final File target = new File(storePath, fileName);


        // The length already on disk is the resume offset; a missing file is created empty so
        // RandomAccessFile can write into it.
        long currentLength = 0;
        if (target.exists()) {
            currentLength = target.length();
        } else {
            state = IDLE;
            try {
                //noinspection ResultOfMethodCallIgnored
                target.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A file whose length equals the expected size counts as complete without any request.
        if (currentLength == upgradeInfo.getSize()) {//文件已经下载完成
            finishDownload(context, target);
        } else {
            final Request.Builder rb = new Request.Builder();
            // Resuming asks for a byte range from the current length; for example, 4096 bytes on
            // disk and size 10000 give bytes=4096-10000.
            if (currentLength != 0) //如果之前有下载过，在原先基础上继续下载
                rb.header("RANGE", "bytes=" + currentLength + "-" + upgradeInfo.getSize());

            final Request request = rb.url(downloadUrl).build();

            httpClient.newCall(request).enqueue(new Callback() {
                //请求失败回调//回调非UI线程
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Logger.logError("onFailure: " + e.getMessage(), e);
                    // Progress is the share of the expected size already on disk; for example,
                    // 2500 of 10000 bytes gives 25.
                    failDownload(context, (int) (target.length() * 1.0f / upgradeInfo.getSize() * 100));
                }

                //请求成功回调//回调非UI线程
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    InputStream is = null;
                    RandomAccessFile rAccessFile = null;
                    BufferedInputStream bis = null;
                    // HTTP 206 means the server honored the range, so writing continues at the
                    // file length. Any other code writes from offset 0 over the existing bytes.
                    long currentLength = response.code() == 206 ? target.length() : 0;
                    long totalLength = currentLength + response.body().contentLength();

                    // Returns at once while the state says DOWNLOADING.
                    if (state == DOWNLOADING) {
                        Logger.log("正在下载中...");
                        return;
                    }

                    if (!response.isSuccessful()) {
                        response.close();
                        failDownload(context, (int) (currentLength * 1.0f / upgradeInfo.getSize() * 100));
                        return;
                    }

                    Logger.log("response body contentLength = " + response.body().contentLength());
                    Logger.log("currentLength = " + currentLength + "   totalLength = " + totalLength);

                    // An empty body leaves the offset equal to the total, so nothing is read and
                    // the download completes.
                    if (currentLength == totalLength) {
                        finishDownload(context, target);
                        return;
                    }
                    // Set before streaming, so pause and toggleDownload treat the transfer as
                    // active.
                    state = DOWNLOADING;
                    int lastProgress = 0;
                    try {
                        byte[] buffer = new byte[2 * 1024];
                        int readLength;
                        is = response.body().byteStream();
                        bis = new BufferedInputStream(is, buffer.length);

                        rAccessFile = new RandomAccessFile(target, "rw");
                        // Seeking to the offset makes a resumed body continue after the bytes
                        // already stored.
                        rAccessFile.seek(currentLength);

                        while ((readLength = bis.read(buffer)) != -1) {
                            //下载暂停
                            if (state == PAUSED) {
                                // A pause stops at a chunk boundary, and the bytes written stay in
                                // the file for the next resumed request.
                                int pausedProgress = (int) (currentLength * 1.0f / totalLength * 100);
                                ((Activity) context).runOnUiThread(() -> {
                                    if (listener != null) {
                                        UpgradeNotifier.showProgressNotification(context, "下载暂停", pausedProgress);
                                        listener.onPaused(pausedProgress);
                                    }

                                });
                                return;
                            }
                            //这个地方可能已有方法删除文件，或文件损坏。
                            if (!target.exists()) {
                                failDownload(context, (int) (currentLength * 1.0f / totalLength * 100));
                                return;
                            }
                            currentLength = currentLength + readLength;
                            rAccessFile.write(buffer, 0, readLength);
                            // A whole percent of totalLength; for example, 5120 of 10240 bytes
                            // gives 50.
                            int progress = (int) (currentLength * 1.0f / totalLength * 100);
                            // The notification and listener update only when the percent rises, so
                            // at most once per percent rather than once per 2 KB chunk.
                            if (progress > lastProgress) {
                                lastProgress = progress;
                                Logger.log("下载中  --->>>  " + progress + "  " + currentLength + "/" + totalLength);
                                UpgradeNotifier.showProgressNotification(context, "下载中", progress);
                                ((Activity) context).runOnUiThread(() -> {
                                    if (listener != null) {
                                        listener.progress(progress);
                                    }
                                });

                            }

                        }
                        //下载完成
                        finishDownload(context, target);
                    } catch (Exception e) {
                        // Any exception while streaming marks the download failed with the last
                        // reported percent.
                        Logger.logError("onResponse: " + e.getMessage(), e);
                        state = FAILED;
                        e.printStackTrace();
                        failDownload(context, lastProgress);
                    } finally {
                        // Runs on every exit, including pause and the failure returns inside the
                        // loop.
                        closeQuietly(bis);
                        closeQuietly(is);
                        closeQuietly(rAccessFile);
                        response.body().close();
                        call.cancel();
                    }
                }

            });
        }

    }

    /**
     * 暂停下载
     */
    public void pause() {
        // Only sets the flag; the running transfer notices it before writing its next chunk.
        state = PAUSED;
    }

    /**
     * 下载/暂停按钮
     */
    public void toggleDownload() {
        // Any state other than DOWNLOADING restarts through download, which resumes from the file
        // length. An earlier download call must have set context and upgradeInfo.
        if (DOWNLOADING == state) {
            pause();
        } else {
            download(context, upgradeInfo);
        }
    }

    /**
     * 完成下载
     */
    private void finishDownload(Context context, File file) {
        state = FINISHED;
        ((Activity) context).runOnUiThread(() -> notifySuccess(file));
    }

    private void notifySuccess(File file) {
        if (listener != null) {
            listener.onSuccess(file);
        }
    }

    /**
     * Records FAILED, shows the failure notification with the given percent, then tells the
     * listener on the UI thread.
     */
    private void failDownload(Context context, int progress) {
        state = FAILED;
        UpgradeNotifier.showProgressNotification(context, "下载异常", progress);
        ((Activity) context).runOnUiThread(() -> {
            if (listener != null) {
                listener.onFailed(progress);
            }
        });
    }

    /**
     * 安静关闭输入流或文件
     */
    private void closeQuietly(Object io) {
        // Null or other types are ignored, and close errors are printed instead of thrown.
        try {
            if (io instanceof BufferedInputStream) {
                ((BufferedInputStream) io).close();
            } else if (io instanceof InputStream) {
                ((InputStream) io).close();
            } else if (io instanceof RandomAccessFile) {
                ((RandomAccessFile) io).close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
