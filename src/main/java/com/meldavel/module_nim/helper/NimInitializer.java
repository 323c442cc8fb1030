package com.meldavel.module_nim.helper;

import android.app.Application;

import androidx.core.content.ContextCompat;

import com.meldavel.module_nim.LocationProviderImpl;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.attachment.CustomAttachParser;
import com.meldavel.module_nim.attachment.GravidaDataAttachment;
import com.meldavel.module_nim.preferences.NotificationSettings;
import com.meldavel.module_nim.viewholdeer.MsgViewHolderGravidaData;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.DemoCache;
import com.netease.nim.uikit.impl.cache.OnlineStateCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * Starts the NetEase IM SDK and its UI kit when the app starts.
 */
public class NimInitializer {

    /**
     * @param loginInfo the account to log in with at once, or null when nobody is logged in
     */
    public static void init(Application application, LoginInfo loginInfo) {
        // Handed the application first, before the SDK starts.
        NotificationSettings.setApplication(application);
        // With loginInfo the SDK logs in at once; with null it starts logged out.
        NIMClient.init(application, loginInfo);
        // The app's own message kinds: their parser, the view holder that shows them, and the place picker.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // Messages parsed to GravidaDataAttachment are drawn by this holder.
        NimUIKit.registerMsgItemViewHolder(GravidaDataAttachment.class, MsgViewHolderGravidaData.class);
        NimUIKit.setLocationProvider(new LocationProviderImpl());
        // Without a login no account is cached, so the settings screen shows the name DemoCache
        // already holds.
        if (loginInfo != null) {
            DemoCache.setAccount(loginInfo.getAccount());
        }

        // The kit's look, read by the kit's screens and the app's message view holders.
        NimUIKit.leftBackgroundRes_style2 = R.drawable.nim_message_left_bg;
        NimUIKit.rightBackgroundRes_style2 = R.drawable.nim_message_right_bg;
        NimUIKit.circular_btn_bg = R.drawable.nim_circular_btn_bg;
        NimUIKit.checkedRes = R.drawable.nim_checked;
        NimUIKit.toolbarColor = ContextCompat.getColor(application, R.color.head_background);

        // The kit shows each account's online state as OnlineStateCache words it.
        NimUIKit.setOnlineStateContentProvider(account -> OnlineStateCache.parseConfig(OnlineStateCache.ON_LINE_MAP.get(account)));
    }
}
