package com.meldavel.cms.business.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meldavel.cms.R;
import com.meldavel.framework.view.wheelview.common.WheelConfig;

public class CommonUtils
{
    /**
     * 创建滚动控件的configuration参数bean
     * @param context 上下文
     * @return 滚动控件参数的配置bean对象
     */
    public static WheelConfig createWheelConfig (Context context)
    {
        WheelConfig wc = new WheelConfig ();
        wc.highlightColor = context.getResources ().getColor (R.color.blue);
        // A fixed opaque grey is used for items that are not highlighted.
        wc.normalColor = 0xFF888888;
        wc.textSize = context.getResources ().getDimensionPixelSize (R.dimen.text_size_16);
        return wc;
    }
    
    /**
     * 将日期转化为中文的日期
     * 
     * @param desc
     * @return
     */
    public static String formatChineseDate (String desc)
    {
        // A length of 10 or more is required, since the day is read with substring(8, 10).
        // Non-digit month or day characters make the parse throw.
        if (TextUtils.isEmpty (desc) || desc.length () < 10)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder ();
        sb.append (desc.substring (0, 4)).append ("年");
        int month = Integer.parseInt (desc.substring (5, 7));
        // Parsing drops leading zeros: "2020-01-05" becomes 2020年1月5日.
        sb.append (month).append ("月");
        sb.append (Integer.parseInt (desc.substring (8, 10))).append ("日");
        return sb.toString ();
    }
    
    /**
     * 拨打电话
     * 
     * @param phone
     * @param context
     */
    public static void dialPhone(String phone, Context context)
    {
        // ACTION_DIAL opens the dialer prefilled and does not place the call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
