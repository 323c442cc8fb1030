/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. The services, kept in the app's process: the login session, the messages of each
 * session, the recent sessions with their unread counts, and the online state of the subscribed
 * accounts. Observers and callbacks hear on the main thread, after the call that caused them.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

final class NimCore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        EventSubscribeService, EventSubscribeServiceObserver {
    static final NimCore INSTANCE = new NimCore();
    /** The code of a refused login: the app then fetches new credentials (ImContactsFragment). */
    private static final int CODE_WRONG_TOKEN = 302;

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<Event>>> eventObservers = new CopyOnWriteArrayList<>();
    private final Map<String, List<IMMessage>> messages = new HashMap<>();
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();
    /** Subscribed account -> end of the subscription, in ms. */
    private final Map<String, Long> subscriptions = new HashMap<>();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;

    synchronized void init(LoginInfo autoLogin) {
        statusObservers.clear();
        recentObservers.clear();
        eventObservers.clear();
        messages.clear();
        recents.clear();
        subscriptions.clear();
        account = null;
        status = StatusCode.UNLOGIN;
        if (autoLogin != null) {
            status = StatusCode.LOGINING;
            post(() -> autoLogin(autoLogin));
        }
    }

    /** Ends the login begun at start, once the app's observers are in place. */
    private synchronized void autoLogin(LoginInfo info) {
        if (accepts(info)) {
            account = info.getAccount();
            setStatus(StatusCode.LOGINED);
        } else {
            setStatus(StatusCode.PWD_ERROR);
        }
    }

    // ---- AuthService, AuthServiceObserver

    /** Any account with a token is let in, there being no server to check the token against. */
    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        setStatus(StatusCode.LOGINING);
        if (!accepts(info)) {
            setStatus(StatusCode.UNLOGIN);
            return new Outcome<>(null, CODE_WRONG_TOKEN);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        publishOnlineState(NimOnlineStateEvent.LOGIN);
        return new Outcome<>(info, ResponseCode.RES_SUCCESS);
    }

    @Override
    public synchronized void logout() {
        if (status == StatusCode.LOGINED) {
            publishOnlineState(NimOnlineStateEvent.LOGOUT);
        }
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    private static boolean accepts(LoginInfo info) {
        return !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
    }

    private void setStatus(StatusCode status) {
        this.status = status;
        tell(statusObservers, status);
    }

    // ---- MsgService, MsgServiceObserve

    @Override
    public synchronized InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount) {
        store(message, fromAccount);
        return new Outcome<>(null, ResponseCode.RES_SUCCESS);
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        store(message, account);
        return new Outcome<>(null, ResponseCode.RES_SUCCESS);
    }

    private void store(IMMessage message, String fromAccount) {
        message.setSender(fromAccount, System.currentTimeMillis());
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
        RecentContact recent = recents.get(key);
        if (recent == null) {
            recent = new RecentContact(message.getSessionId(), message.getSessionType(), 0, message.getTime());
            recents.put(key, recent);
        }
        recent.setLastMessage(message);
        if (!Objects.equals(fromAccount, account)) {
            recent.setUnreadCount(recent.getUnreadCount() + 1);
        }
        changed(recent);
    }

    @Override
    public synchronized List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = messages.get(key(sessionId, sessionType));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public synchronized void clearMsgDatabase(boolean clearRecent) {
        messages.clear();
        if (clearRecent) {
            recents.clear();
        }
        tell(recentObservers, Collections.<RecentContact>emptyList());
    }

    @Override
    public synchronized void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        RecentContact recent = recents.get(key(sessionId, sessionType));
        if (recent != null && recent.getUnreadCount() > 0) {
            recent.setUnreadCount(0);
            changed(recent);
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (RecentContact recent : recents.values()) {
            count += recent.getUnreadCount();
        }
        return count;
    }

    @Override
    public synchronized RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return recents.get(key(contactId, sessionType));
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return new Outcome<>(list, ResponseCode.RES_SUCCESS);
    }

    @Override
    public synchronized RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType,
                                                               long tag, long time, boolean saveToDB) {
        RecentContact recent = new RecentContact(contactId, sessionType, tag, time);
        if (saveToDB) {
            updateRecentAndNotify(recent);
        }
        return recent;
    }

    @Override
    public synchronized void updateRecentAndNotify(RecentContact recent) {
        recents.put(key(recent.getContactId(), recent.getSessionType()), recent);
        changed(recent);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    private void changed(RecentContact recent) {
        tell(recentObservers, Collections.singletonList(recent));
    }

    private static String key(String id, SessionTypeEnum type) {
        return type + "/" + id;
    }

    // ---- EventSubscribeService, EventSubscribeServiceObserver

    /** Every account can be subscribed to, so the list of those that failed is empty. */
    @Override
    public synchronized InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request) {
        long end = System.currentTimeMillis() + request.getExpiry() * 1000;
        List<Event> current = new ArrayList<>();
        for (String publisher : request.getPublishers()) {
            subscriptions.put(publisher, end);
            boolean online = publisher.equals(account) && status == StatusCode.LOGINED;
            current.add(onlineState(publisher, online ? NimOnlineStateEvent.LOGIN : NimOnlineStateEvent.LOGOUT));
        }
        if (request.isSyncCurrentValue() && !current.isEmpty()) {
            tell(eventObservers, current);
        }
        return new Outcome<>(new ArrayList<>(), ResponseCode.RES_SUCCESS);
    }

    @Override
    public void observeEventChanged(Observer<List<Event>> observer, boolean register) {
        observe(eventObservers, observer, register);
    }

    /** Tells the subscribers of the logged-in account that it logged in or out. */
    private void publishOnlineState(int value) {
        Long end = subscriptions.get(account);
        if (end != null && end > System.currentTimeMillis()) {
            tell(eventObservers, Collections.singletonList(onlineState(account, value)));
        }
    }

    private static Event onlineState(String publisher, int value) {
        return new Event(NimOnlineStateEvent.EVENT_TYPE, value, publisher, NimOnlineStateEvent.CLIENT_ANDROID);
    }

    // ---- delivery

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private static <T> void tell(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : observers) {
            post(() -> observer.onEvent(event));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A request already decided: the callback set on it hears the outcome on the main thread. */
    private static final class Outcome<T> implements InvocationFuture<T> {
        private final T result;
        private final int code;

        Outcome(T result, int code) {
            this.result = result;
            this.code = code;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            post(() -> {
                if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            });
        }
    }
}
