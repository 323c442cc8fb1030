/*
 * Hosts the recent-chats tab and keeps an IM login alive for it. onCreateView registers with
 * EventBus, binds a ContactViewModel, may request runtime permissions and calls initViews, which
 * wires the top bar and error view and starts loginIm. loginIm reads the stored IM account and
 * token and logs into NimUIKit. On success it embeds a RecentContactsFragment, seeds two fixed
 * contacts and subscribes to online state. A 302 failure fetches fresh credentials through
 * fetchImAccount and retries once with isAfterUpdate true. Other failures show an error view, and
 * tapping it reruns loginIm. The class also serves as an RxLifecycle provider built on
 * lifecycleSubject.
 */
package com.meldavel.cms;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.meldavel.account.LoginPrefs;
import com.meldavel.cms.binding.MessageBottomBarBinding;
import com.meldavel.cms.business.util.ConfigStringUtils;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.util.PermissionUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.PageFragment;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.EmptyErrorListener;
import com.meldavel.library.http.EmptyResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.customization.P2PSessionCustomization;
import com.meldavel.module_nim.ui.SettingsActivity;
import com.meldavel.module_nim.viewmodel.ContactViewModel;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.DemoCache;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.impl.cache.OnlineStateCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ImContactsFragment extends BottomTabFragment implements LifecycleProvider {

    private MessageBottomBarBinding binding;
    private ContactViewModel viewModel;

    private RecentContactsFragment recentFragment;
    private DataErrorView errorView;

    private LoadingDialogFragment loadingDialog;

    /**
     * Millis timestamp of the last accepted login attempt; loginIm rejects calls within 1000 ms of
     * it, and a 302 failure resets it to 0.
     */
    public long lastLoginTime;
    public String account;
    public String token;

    /**
     * Set true as soon as loginIm finds a non-empty account, before the login result is known; the
     * right top-bar button checks it.
     */
    public boolean imReady = false;

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, which the RxLifecycle
     * bindings rely on to decide when a bound stream should end.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    public Observable<FragmentEvent> lifecycle() {
        // hide() exposes the events read-only, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public LifecycleTransformer bindUntilEvent(@NonNull Object event) {
        // The cast throws ClassCastException for any event that is not a FragmentEvent.
        return bindLifecycleEvent((FragmentEvent) event);
    }

    @NonNull
    public <T> LifecycleTransformer<T> bindLifecycleEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public LifecycleTransformer bindToLifecycle() {
        // bindFragment ends a stream at the event that mirrors the one current when it subscribes,
        // for example RESUME is paired with PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @SuppressLint("CheckResult")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_im_recent_contacts, container, false);
        viewModel = new ContactViewModel(getActivity().getApplication());
        binding.setItem(viewModel);
        viewModel.clearChatIds();
        if (PermissionUtil.isRequestSupported()) {
            RxPermissions rxPermission = new RxPermissions(getActivity());
            // With RxPermissions, request emits a single Boolean that is true only when every
            // listed permission is granted, so one denial shows the toast.
            rxPermission.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (!granted) {
                        ToastUtil.showToast("权限被拒绝可能导致部分功能无法正常使用");
                    }
                }
            });
        }
        // initViews also starts the first IM login.
        initViews();

        return binding.getRoot();


    }

    private void initViews() {

        //加载框
        loadingDialog = LoadingDialogFragment.newInstance(
                new BallSpinFadeLoaderIndicator(),
                "正在加载",
                getResources().getColor(R.color.head_background),
                getResources().getDimensionPixelSize(R.dimen.dialog_loading_width),
                false);

        binding.topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                // 按医院找驻点联系人
                Bundle bundle = new Bundle();
                // The hospital picker receives contactType 4, while the right button sends 3 to
                // the contact book.
                bundle.putInt("contactType", 4);
                forwardFragment(ContactHospitalSelectFragment.class, bundle);
            }

            @Override
            public void onRightClick(View view) {

                // Blocks both right-side actions until loginIm has found an account.
                if (!imReady){
                    ToastUtil.showToast("IM账号不存在");
                    return;
                }

                // The top bar tells its two right-side views apart by their tags.
                if (TopBar.VIEW_TAG_RIGHT.equals(view.getTag())){

                    // User type 3 picks contacts through SelectContactsFragment; every other type
                    // goes to MyContactsFragment.
                    if (MyApplication.getInstance().getUserType() == 3){
                        forwardFragment(SelectContactsFragment.class);
                    }else {
                        // 跳转到通讯录选人
                        Bundle bundle = new Bundle();
                        bundle.putInt("contactType", 3);
                        forwardFragment(MyContactsFragment.class, bundle);
                    }

                }else if (TopBar.VIEW_TAG_OTHER_RIGHT.equals(view.getTag())){//更多

                    startActivity(new Intent(getContext(), SettingsActivity.class));

                }

            }

        });

        // 错误提示
        errorView = binding.viewError;
        // Tapping the error view retries the login.
        errorView.setOnClickListener(view -> ImContactsFragment.this.onErrorRetry(view));

        loginIm(false);
    }

    private void onErrorRetry(View view) {
        // 重新登录网易IM
        loginIm(false);
    }

    /**
     * 登录网易IM
     */
    private void loginIm(boolean isAfterUpdate) {

        // The isAdded check stops the same dialog fragment from being shown twice while an earlier
        // attempt is still running.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getChildFragmentManager(), null);
        }
        // Throttle example: if lastLoginTime is 10000 and now is 10500, the difference of 500 is
        // below 1000, so the dialog closes and the call returns. At 11200 the difference is 1200,
        // so the call goes ahead and stores 11200. The first call passes because the field starts
        // at 0.
        if (System.currentTimeMillis() - lastLoginTime < 1000) {
            loadingDialog.dismissAllowingStateLoss();
            Logger.log("login loginTimeout");
            return;
        } else {
            lastLoginTime = System.currentTimeMillis();
        }


        errorView.setVisibility(View.GONE);
        account = LoginPrefs.getImAccount();
        // The token is read from config storage under a key kept in LoginPrefs, not stored
        // directly.
        token = ConfigStringUtils.loadThirdValue(getContext(), LoginPrefs.getImTokenKey());

        if (TextUtils.isEmpty(account)){
            loadingDialog.dismissAllowingStateLoss();
            ToastUtil.showToast("IM帐号不存在");
            return;
        }

        Logger.log("account--" + account);
        // Only masks or blanks the token, so the real value never reaches the log.
        Logger.log("token--" + (TextUtils.isEmpty(token) ? "" : "***"));

        imReady = true;

        // The cache account is set before login so the UI kit sees it during the login callbacks.
        DemoCache.setAccount(account);

        NimUIKit.login(new LoginInfo(account, token), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                Logger.log("login onSuccess");
                // This posts to the view's queue, so the hide runs on the UI thread. this refers
                // to the RequestCallback, which owns hideErrorView.
                errorView.post(this::hideErrorView);
                initRecentContacts();
                // Makes sure the two fixed service contacts appear in the list even before any
                // message arrives.
                ensureRecentContact("bhj_0000001");
                ensureRecentContact("bhj_0000002");

                // 一旦登录成功，就监听所有用户的登录状态
                subscribeOnlineState();

                // 如果启动成功的话，就打开聊天窗口
                if (DemoCache.isMainTaskLaunching()) {
                    // Opens the pending session once, then clears the flag so later logins do not
                    // reopen it.
                    NimUIKit.startP2PSession(getContext(), DemoCache.getSessionId(), null);
                    DemoCache.setMainTaskLaunching(false);
                }

            }

            private void hideErrorView() {
                errorView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int i) {

                // The dialog is only dismissed when it is not hidden; success leaves the dismissal
                // to initRecentContacts or the list-loaded callback.
                if (loadingDialog != null && !loadingDialog.isHidden()) {
                    loadingDialog.dismissAllowingStateLoss();
                }

                Logger.log("login onFailed" + i);
                // Code 302 on a first attempt triggers a credential refresh. A 302 after a
                // refresh, or any other code, shows the error page, so the refresh happens at most
                // once per chain.
                if (i == 302 && !isAfterUpdate){
                    // Resetting to 0 lets the retry pass the 1000 ms throttle even if the refresh
                    // returns quickly.
                    lastLoginTime = 0;//重置判断登录间隔
                    fetchImAccount();
                }else {
                    showErrorPage();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.log("login onException" + throwable.toString());
                if (loadingDialog != null && !loadingDialog.isHidden()) {
                    loadingDialog.dismissAllowingStateLoss();
                }
                showErrorPage();
            }
        });
    }

    private void fetchImAccount(){

        Map<String, String> params = new HashMap<>();
        // The server expects the user number and type as strings; RequestSigner adds the signature
        // and the base headers.
        params.put("userId", "" + MyApplication.getInstance().getUserNo());
        params.put("userType", "" + MyApplication.getInstance().getUserType());

        new VolleyRequestBuilder<JsonObject>()
                .setUrl(ApiUrls.getPrimaryUrl("user/UpdateIM"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(new EmptyResponseListener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject responseBean) {

                        // A missing or null chatId or chatKey field is read as null, so it reaches
                        // the empty check.
                        final String newChatId = responseBean.has("chatId") && !responseBean.get("chatId").isJsonNull() ? responseBean.get("chatId").getAsString() : null;
                        final String newChatKey = responseBean.has("chatKey") && !responseBean.get("chatKey").isJsonNull() ? responseBean.get("chatKey").getAsString() : null;

                        // Both values must be non-empty. One missing field shows the error page
                        // instead of retrying with partial credentials.
                        if (TextUtils.isEmpty(newChatId) || TextUtils.isEmpty(newChatKey)){
                            showErrorPage();
                        }else {
                            LoginPrefs.setChatId(newChatId);
                            LoginPrefs.setChatKey(newChatKey);
                            // isAfterUpdate true means a second 302 goes to the error page rather
                            // than looping back here.
                            ImContactsFragment.this.loginIm(true);
                        }

                    }
                })
                .setErrorListener(new EmptyErrorListener<JsonObject>() {
                    @Override
                    public void onError(int reason, VolleyError error) {
                        // Any network failure of the refresh ends on the error page. The loading
                        // dialog was already handled in onFailed.
                        showErrorPage();
                    }
                })
                .post(mActivity, JsonObject.class);

    }

    private void showErrorPage(){
        Logger.log("showErrorPager");
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorText("连接聊天系统失败, 点击重试");
        errorView.setErrorIcon(ContextCompat.getDrawable(mActivity, R.drawable.ic_empty_data));
    }

    /**
     * ***************************  在线状态 ******************************
     */

    /**
     * 订阅所有用户的在线状态, 包括最近联系人和好友
     */
    private void subscribeOnlineState() {
        // Starts from the friends list, and the callback appends recent contacts who are not
        // friends.
        List friends = NimUIKit.getContactProvider().getUserInfoOfMyFriends();

        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                if (result != null && !result.isEmpty()) {
                    for (RecentContact recentContact : result) {
                        // Team sessions are skipped because only single accounts are subscribed
                        // for online state.
                        if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                            continue;
                        }
                        String account = recentContact.getContactId();
                        if (!NimUIKit.getContactProvider().isMyFriend(account)) {
                            friends.add(account);
                        }
                    }
                }

                // Nothing to subscribe when there are neither friends nor non-friend recent
                // contacts.
                if (friends.isEmpty()) {
                    return;
                }
                OnlineStateCache.subscribeEvent(friends);
            }
        });

        // The observer is attached only once, bound to this fragment's lifecycle. Later calls only
        // refresh the event subscriptions above.
        if (OnlineStateCache.ON_LINE_OBSERVABLE.hasObservers()) {
            return;
        }
        // 监听自己订阅的所有用户的在线状态(状态改变的用户列表)
        OnlineStateCache.ON_LINE_OBSERVABLE.observe(this, (list) -> notifyOnlineState(list));
    }

    /**
     * Collapses the changed events into a set of publisher accounts, so repeated events for one
     * account notify it once. Nothing is sent while online state is disabled in NimUIKit.
     */
    private static void notifyOnlineState(List<Event> onlineStateEvents) {
        Set<String> accounts = new HashSet<>();
        for (int i = 0; i < onlineStateEvents.size(); i++) {
            Event event = onlineStateEvents.get(i);
            String account = event.getPublisherAccount();
            accounts.add(account);
        }

        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().notifyOnlineStateChange(accounts);
        }
    }



    /**
     * ***************************  最近会话 ******************************
     */

    private void initRecentContacts() {
        // 已创建过时只关闭加载框
        if (recentFragment != null) {
            // On a repeat successful login, the existing list is kept and only the loading dialog
            // is closed.
            if (loadingDialog != null && !loadingDialog.isHidden()) {
                loadingDialog.dismissAllowingStateLoss();
            }
            return;
        }

        recentFragment = new RecentContactsFragment();
        // Added through the child fragment manager, so the list follows this fragment's view
        // and lifetime.
        getChildFragmentManager().beginTransaction().add(R.id.recent_contacts_fragment, recentFragment).commitAllowingStateLoss();
        recentFragment.setCallback(new RecentContactsCallback() {

            @Override
            public void onRecentContactsLoaded() {
                // 会话加载完成
                if (loadingDialog != null && !loadingDialog.isHidden()) {
                    loadingDialog.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // 通知各页面未读数变化
                List<Fragment> allFragment = mActivity.getSupportFragmentManager().getFragments();
                // Every PageFragment in the activity gets message what 2; the unread count itself
                // is not passed in the message.
                final int allCount = allFragment.size();
                for (int j = 0; j < allCount; j++) {
                    if (allFragment.get(j) instanceof PageFragment) {
                        PageFragment pageFragment = (PageFragment) allFragment.get(j);
                        if (pageFragment != null) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            pageFragment.onReceiveMessage(msg);
                        }
                    }
                }

                // 更新在线状态
                OnlineStateCache.IS_SUBSCRIBE = false;
                // Clears OnlineStateCache.IS_SUBSCRIBE before running the subscription again, so
                // the current recent contacts are included.
                subscribeOnlineState();

            }

            @Override
            public void onItemClick(RecentContact recent) {

                // The fixed contact bhj_0000002 opens the in-app ChattingFragment with preset
                // arguments. All other contacts open a NimUIKit P2P chat.
                if (recent.getContactId().equals("bhj_0000002")){

                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", 1);
                    bundle.putInt("userType", 4);
                    bundle.putInt("unReadCount", 0);
                    bundle.putString("nickName", "监护小卫士");
                    ImContactsFragment.this.forwardFragment(ChattingFragment.class, bundle);

                }else {// 最近联系人
                    // 去聊天界面
                    NimUIKit.startChatting(getContext(), recent.getContactId(), SessionTypeEnum.P2P, new P2PSessionCustomization(), null);
                }

            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });
    }

    /**
     * If no P2P recent entry exists for the id, it creates an empty one with tag 1 and the current
     * time, and saves it. Otherwise it adds tag 1 to the existing entry and calls
     * updateRecentAndNotify so observers refresh the list.
     */
    private void ensureRecentContact(String contactId) {
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(contactId, SessionTypeEnum.P2P);
        if (recentContact == null) {
            // 不存在则创建空的最近会话
            NIMClient.getService(MsgService.class).createEmptyRecentContact(contactId, SessionTypeEnum.P2P, 1, System.currentTimeMillis(), true);
        } else {
            // 已存在则加标签并刷新
            CommonUtil.addTag(recentContact, 1L);
            NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected List<Integer> getMenuIds() {
        // Builds a new list of the four bottom-bar button ids on each call.
        List<Integer> list = new ArrayList<>();
        list.add(R.id.rbtn_message_bottom_gravida);//孕妇
        list.add(R.id.rbtn_message_bottom_monitor);//监护
        list.add(R.id.rbtn_message_bottom_message);//消息
        list.add(R.id.rbtn_message_bottom_my);//我的

        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
