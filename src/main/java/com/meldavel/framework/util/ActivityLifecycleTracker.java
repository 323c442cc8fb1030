/*
 * Once register installs it as the default uncaught-exception handler, each crash is written to a
 * daily log file and then either handed to the previous handler or ended with a toast and a
 * process kill one second later. handleException builds a report from buildVersionInfo,
 * getStackTraceString and a timestamp, and saveCrashLog appends it to crash-yyyy-MM-dd.log.
 * writeToFile puts a device-information block at the head of each file it newly creates.
 * ApplicationInitializer.init must run before a crash, because saveCrashLog builds its path from
 * getCacheDirectory.
 */
package com.meldavel.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.meldavel.framework.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityLifecycleTracker implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads; its fields stay unset until register runs, and every
     * helper dereferences context.
     */
    private static ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler systemHandler;
    private Context context; // 程序的Context对象
    /**
     * Gives <cache>/<package>/log/. The trailing slash matters because writeToFile joins directory
     * and file name by plain concatenation.
     */
    private final String logPath = "/log/";
    /**
     * When true, a crash that was logged still goes to systemHandler instead of ending with the
     * toast.
     */
    private boolean defaultHandlerEnabled; // 是否使用默认的异常处理流程

    private ActivityLifecycleTracker() {
    }

    /**
     * 初始化
     */
    public void register(Context context) {
        this.context = context;
        defaultHandlerEnabled = this.context.getResources().getBoolean(
                R.bool.my_uncaught_exception_default_handler_state);
        // The current default must be read before this object replaces it, or systemHandler would
        // point back at this object.
        systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException always runs first, so logging is attempted for every non-null ex. A null
        // ex, or the flag being on, sends the crash to a previous handler if there is one.
        // Otherwise, including when no previous handler exists, the crash ends in the toast and
        // process kill below.
        if (!handleException(ex) || defaultHandlerEnabled) {
            // 如果自定义错误处理没有处理或者打开了默认的异常处理流程，则交由系统处理
            if (systemHandler != null) {
                systemHandler.uncaughtException(thread, ex);
                return;
            }
        }
        // A Toast needs a thread with a prepared Looper. Looper.loop does not return, so this
        // thread lives until exitProcess kills the process.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(context, "很抱歉, 程序出现异常, 即将退出", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }).start();
        //延迟一秒退出
        exitProcess();
    }

    /**
     * The one-second sleep on the crashing thread gives the toast time to appear before
     * killProcess; System.exit(1) follows it.
     */
    private void exitProcess() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * 处理ex
     */
    private boolean handleException(Throwable ex) {
        // False sends the crash straight to systemHandler. Any non-null ex returns true even if
        // saving failed, because saveCrashLog catches its own errors.
        if (ex == null) {
            return false;
        }
        String report = buildCrashReport(ex);
        saveCrashLog(report);
        return true;
    }

    /**
     * 构建上报信息
     */
    private String buildCrashReport(Throwable ex) {
        // An entry is versionName and versionCode lines, the printed stack trace, then
        // time_info=<yyyy-MM-dd HH:mm:ss> and a blank line that separates it from the next
        // appended entry.
        StringBuffer sb = new StringBuffer();
        // 记录版本信息
        sb.append(buildVersionInfo());
        // 构建日志信息
        sb.append(getStackTraceString(ex));
        // 记录时间信息
        sb.append("time_info=" + formatDate("yyyy-MM-dd HH:mm:ss") + "\r\n\r\n");
        return sb.toString();
    }

    private String buildVersionInfo() {
        // On a failed package lookup this stays empty, so the entry starts with the stack trace. A
        // null versionName is written as the text null.
        String info = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                info = "versionName=" + versionName + "\r\n";
                info += "versionCode=" + versionCode + "\r\n";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 构建日志信息
     */
    public static String getStackTraceString(Throwable ex) {
        // printStackTrace into a StringWriter captures the console text, including the chain of
        // causes. ex must be non-null, since it is dereferenced at once.
        StringBuffer sb = new StringBuffer();
        Throwable cause = ex;
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        cause.printStackTrace(printWriter);
        String result = info.toString();
        printWriter.flush();
        printWriter.close();

        try {
            info.flush();
            info.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        sb.append(result);
        return sb.toString();
    }

    /**
     * 保存日志到本地
     */
    private void saveCrashLog(String content) {
        try {
            String filePath;
            // getCacheDirectory throws until ApplicationInitializer.init has run; the catch below
            // then prints the error and no entry is written.
            String dirpath = ApplicationInitializer.getCacheDirectory() + "/"
                    + getAppPackageName(context) + logPath;
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                filePath = context.getFilesDir().toString();
            } else {
                filePath = dirpath;
            }
            // Every crash on the same local date appends to the same file.
            String fileName = String.format("crash-%s.log", formatDate("yyyy-MM-dd"));
            writeToFile(filePath, fileName, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写内容到文件
     */
    private boolean writeToFile(String dirPath, String fileName, String content) {
        boolean flag = true;
        try {
            File fileDir = new File(dirPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(dirPath + fileName);
            if (!file.exists()) {
                file.createNewFile();
                // Only a newly created file gets the start/end device block, so each daily file
                // opens with one header.
                content = buildDeviceInfo() + content;
            }
            OutputStream fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write(StringCodec.toUtf8Bytes(content));
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 时间转化
     */
    private String formatDate(String formatStr) {
        Date now = new Date();
        // A fresh SimpleDateFormat per call, in the default locale and time zone, keeps that
        // non-thread-safe class from being shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        String strDate = format.format(now);
        return strDate;
    }


    /**
     * 获取应用的包名
     */
    private String getAppPackageName(Context context) {
        // An empty result on failure makes the log path <cache>//log/.
        String pkName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            pkName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkName;
    }

    /**
     * Null values, or any exception from a telephony call, leave that field empty instead of
     * stopping the header.
     */
    private String buildDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("-----------------------------------start\r\n");
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddress = "";
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
            macAddress = info.getMacAddress();
            if (macAddress == null) {
                macAddress = "";
            }
        }
        sb.append("mac_adress=" + macAddress + "\r\n");
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        imei = imei == null ? "" : imei;
        sb.append("imei_info=" + imei + "\r\n");
        String imsi = null;
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
        }
        imsi = imsi == null ? "" : imsi;
        sb.append("imsi_info=" + imsi + "\r\n");
        String type = Build.MODEL;
        type = type == null ? "" : type;
        sb.append("type_info=" + type + "\r\n");
        String number = null;
        try {
            number = telephonyManager.getLine1Number();
        } catch (Exception e) {
        }
        number = number == null ? "" : number;
        sb.append("numer_info=" + number + "\r\n");
        sb.append("time_info=" + formatDate("yyyy-MM-dd HH:mm:ss") + "\r\n");
        sb.append("-----------------------------------end\r\n\r\n");
        return sb.toString();
    }

}
