/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. The kit's entry: login, opening sessions, the friends, the online state, and what the app gives
 * the kit at start: style settings, view holders of its own message kinds and its location provider.
 */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.contact.ContactProvider;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class NimUIKit {
    /** Backgrounds (drawable ids) of the app's own message kinds, received and sent. */
    public static int leftBackgroundRes_style2;
    public static int rightBackgroundRes_style2;
    /** The background (drawable id) of the round buttons. */
    public static int circular_btn_bg;
    /** The colour (ARGB) of the tool bars. */
    public static int toolbarColor;
    /** The mark (drawable id) of a chosen item. */
    public static int checkedRes;

    private static final OnlineStateChangeObservable ONLINE_STATE_CHANGE = new OnlineStateChangeObservable();
    /** No friend list is kept without a server: nobody is a friend. */
    private static final ContactProvider CONTACTS = new ContactProvider() {
        @Override
        public List<String> getUserInfoOfMyFriends() {
            return new ArrayList<>();
        }

        @Override
        public boolean isMyFriend(String account) {
            return false;
        }
    };
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static LocationProvider locationProvider;

    private NimUIKit() {
    }

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        startChatting(context, account, SessionTypeEnum.P2P, null, anchor);
    }

    /** Opens the session screen of a P2P session. */
    public static void startChatting(Context context, String sessionId, SessionTypeEnum sessionType,
                                     SessionCustomization customization, IMMessage anchor) {
        // Session type, customization and anchor are ignored, so every session opens the P2P
        // screen. The kit opens a team session in its own screen.
        P2PMessageActivity.start(context, sessionId);
    }

    /** The view holder that draws messages with that kind of attachment. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    /** Where a session gets a place to send, and shows a place received. */
    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static ContactProvider getContactProvider() {
        return CONTACTS;
    }

    /** The app gives the text of each account's online state; the kit's screens then show it. */
    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return ONLINE_STATE_CHANGE;
    }
}
