/*
 * Stateless static helpers. They produce gestational-age text from a due date, a Base64 SHA-256
 * digest and duration text. They also expand a view's touch area, create list items and read a
 * process's /proc cmdline. isFragmentAttached is the check that the fragment listener classes use
 * to gate their callbacks.
 */
package com.meldavel.library.http;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.TouchDelegate;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.meldavel.framework.util.Base64Coder;
import com.meldavel.framework.util.StringCodec;
import com.meldavel.library.view.grouplistview.ListItem;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * 当前的孕周(满月用 40 表示)
     */
    public static String gestationAgeNow(Date date) {
        // Uses the current time as the second date, so date is read as the due date.
        return formatGestationAge(date, new Date());
    }

    /**
     * 根据两个日期获取孕周(满月用 40 表示)
     *
     * @param date1
     * @param date2
     * @return
     */
    public static String formatGestationAge(Date date1, Date date2) {
        String result = "";

        if (date1 == null || date2 == null) {
            return "";
        }

        // Each time is moved to local time with its own getTimezoneOffset (minutes west of UTC,
        // hence the negation and × 60). Dividing by 86400 then counts local calendar days, so days
        // is the number of local days from date2 to date1.
        int edc = (int) (date1.getTime() / 1000) + (0 - date1.getTimezoneOffset() * 60);// 加上时区偏移
        int now = (int) (date2.getTime() / 1000) + (0 - date2.getTimezoneOffset() * 60);
        int days = edc / 86400 - now / 86400;
        // The due day itself returns "40 + 0" with spaces, while other results use the
        // "weeks+days" form without them.
        if (days == 0) {
            return "40 + 0";
        } else if (days > 0) {//预产期
            days = 280 - days;
        } else {
            //将绝对值与280相加
            days = Math.abs(days) + 280;
        }
        int weeks = 0;
        if (days >= 7) {
            weeks = days / 7;// 整周数
        }
        if (days >= 7) {
            days = days % 7; // 余天数
        }

        // More than 280 days before the due date makes days negative, and 294 or more days give
        // over 41 weeks; both return an empty string, as null dates do.
        if (weeks > 41 || days < 0) {
            return result;
        } else {
            return weeks + "+" + days;
        }

    }

    /**
     * @param name String
     * @return
     */
    public static String sha256Base64(String name) {
        String result = "";
        byte[] byteDatas = null;
        try {
            // The digest covers the UTF-8 bytes of name; if SHA-256 or UTF-8 is unavailable, the
            // exceptions are swallowed and an empty string is returned.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            byte[] bytes = md.digest(name.getBytes("UTF-8"));
            // 低版本系统使用自带的Base64实现
            int sdk = Integer.parseInt(android.os.Build.VERSION.SDK);
            if (sdk < 8) {
                byteDatas = Base64Coder.encode(bytes, 0);
            } else {
                byteDatas = Base64.encode(bytes, 0);
            }
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e1) {
        }

        if (byteDatas != null && byteDatas.length > 0) {
            result = StringCodec.encode(byteDatas);
        }
        return result;
    }

    /**
     * 格式化时间长度
     *
     * @param second
     * @return
     */
    public static String formatDuration(long second) {
        String result = null;
        // Splits the seconds into hours, minutes and seconds and joins only the non-zero parts,
        // each followed by its unit suffix. For example, 3605 gives hh 1, mm 0 (left out) and ss
        // 5, while 0 gives an empty string.
        long hh = second / 60 / 60;
        long mm = (second - hh * 60 * 60) > 0 ? (second - hh * 60 * 60) / 60 : 0;
        long ss = (second >= 60) ? second % 60 : second;
        result = ((hh == 0) ? "" : (hh + "\u5c0f\u65f6")) + ((mm == 0) ? "" : (mm + "\u5206")) + ((ss == 0) ? "" : (ss + "\u79d2"));
        return result;
    }

    /**
     * 点击范围扩展，上下按控件的top、左右按控件的left扩展
     *
     * @param view
     */
    public static void expandTouchArea(final View view) {
        final View parent = (View) view.getParent();
        // post在onCreate方法中调用时，必须在主UI控件布局完成后，才能接收到消息执行
        if (parent != null) {
            // Posting to the parent delays the work until after layout, when getHitRect and the
            // view's top and left hold real values; without a parent nothing is done.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    Rect bounds = new Rect();
                    view.setEnabled(true);
                    view.getHitRect(bounds);
                    // Each side grows by the view's own offset in its parent: a view at left 20,
                    // top 10 with hit rect (20,10,120,60) gets (0,0,140,70). A parent holds one
                    // TouchDelegate, so expanding a second child of the same parent replaces the
                    // first.
                    bounds.top -= view.getTop();
                    bounds.bottom += view.getTop();
                    bounds.left -= view.getLeft();
                    bounds.right += view.getLeft();
                    TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                    if (View.class.isInstance(view.getParent())) {
                        ((View) view.getParent()).setTouchDelegate(touchDelegate);
                    }
                }
            });
        }
    }


    /**
     * 判断该Fragment是否已经添加到Activity
     *
     * @param fragment
     * @return
     */
    public static boolean isFragmentAttached(Fragment fragment) {
        // A null Activity counts as not attached and is checked before isAdded.
        if (fragment.getActivity() == null) {
            return false;
        }
        return fragment.isAdded();
    }

    /**
     * 创建item_list实体类
     * title 标题
     * subtitle 副标题
     * endIconId 右边图标
     *
     * @return
     */
    public static ListItem createGroupItem(String title, String subtitle, Drawable endIconId) {
        ListItem item = new ListItem();
        item.setTitle(title);
        item.setSubtitle(subtitle);
        item.setEndIcon(endIconId);
        return item;
    }

    /**
     * 根据Pid得到包名,cmdline
     *
     * @param pid
     * @return cmdline
     */
    public static String readProcessCmdline(int pid) {
        String pkg = null;
        BufferedReader cmdlineReader = null;
        try {
            // Only the first line is read. /proc cmdline separates arguments with NUL bytes, and
            // trim also strips trailing ones since they sort below space. Any failure, such as a
            // process that no longer exists, returns null, and the reader is still closed in
            // finally.
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            pkg = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(pkg)) {
                pkg = pkg.trim();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return pkg;
    }
}
