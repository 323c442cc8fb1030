/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. The services: the login session, the messages of each session, the recent sessions with
 * their unread counts, and the online state of the subscribed accounts. Its server is the IM part of the
 * server stand-in (imServerUrl, over HTTP): it checks the account and token of a login, which then
 * fetches the account's messages, and it stores what is sent and which sessions were read. Local
 * messages and online states stay in the app's process. Observers and callbacks hear on the main
 * thread, after the call that caused them.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

final class NimCore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        EventSubscribeService, EventSubscribeServiceObserver {
    static final NimCore INSTANCE = new NimCore();
    /** The code of a refused login: the app then fetches new credentials (ImContactsFragment). */
    private static final int CODE_WRONG_TOKEN = 302;
    /** The code of a request that did not reach the server. */
    private static final int CODE_NO_NETWORK = 415;

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<Event>>> eventObservers = new CopyOnWriteArrayList<>();
    private final Map<String, List<IMMessage>> messages = new HashMap<>();
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();
    /** Subscribed account -> end of the subscription, in ms. */
    private final Map<String, Long> subscriptions = new HashMap<>();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    /** The account whose messages are kept on the phone. */
    private String owner;
    private String token;
    private final Properties settings = new Properties();
    private MsgAttachmentParser parser;

    synchronized void init(Context context, LoginInfo autoLogin) {
        settings.clear();
        try (InputStream in = context.getAssets().open("api.properties")) {
            settings.load(in);
        } catch (IOException e) {
            // No settings: every request fails as without network.
        }
        statusObservers.clear();
        recentObservers.clear();
        eventObservers.clear();
        messages.clear();
        recents.clear();
        subscriptions.clear();
        account = null;
        owner = null;
        token = null;
        status = StatusCode.UNLOGIN;
        if (autoLogin != null) {
            status = StatusCode.LOGINING;
            post(() -> autoLogin(autoLogin));
        }
    }

    /** Ends the login begun at start, once the app's observers are in place. */
    private synchronized void autoLogin(LoginInfo info) {
        int code = signIn(info);
        setStatus(code == ResponseCode.RES_SUCCESS ? StatusCode.LOGINED
                : code == CODE_WRONG_TOKEN ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
    }

    // ---- AuthService, AuthServiceObserver

    /** The server checks the account and token; a login then fetches the account's messages. */
    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        // The server is asked on the calling thread before this returns; the SDK's login returns
        // at once and reports later.
        setStatus(StatusCode.LOGINING);
        int code = signIn(info);
        if (code != ResponseCode.RES_SUCCESS) {
            setStatus(StatusCode.UNLOGIN);
            return new Outcome<>(null, code);
        }
        setStatus(StatusCode.LOGINED);
        publishOnlineState(NimOnlineStateEvent.LOGIN);
        return new Outcome<>(info, ResponseCode.RES_SUCCESS);
    }

    /** Logs in at the server and takes the account's messages: each session the server holds is replaced. */
    private int signIn(LoginInfo info) {
        JSONObject answer = request("login", info.getAccount(), info.getToken(), new HashMap<>());
        int code = answer.optInt("code", CODE_NO_NETWORK);
        if (code != ResponseCode.RES_SUCCESS) {
            return code;
        }
        // The messages kept on the phone are the last account's, those stored before its login too.
        if (owner != null && !info.getAccount().equals(owner)) {
            messages.clear();
            recents.clear();
        }
        owner = info.getAccount();
        account = info.getAccount();
        token = info.getToken();
        Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
        JSONArray list = answer.optJSONArray("messages");
        for (int i = 0; list != null && i < list.length(); i++) {
            IMMessage message = message(list.optJSONObject(i));
            String key = key(message.getSessionId(), SessionTypeEnum.P2P);
            if (!sessions.containsKey(key)) {
                sessions.put(key, new ArrayList<>());
            }
            sessions.get(key).add(message);
            if (!recents.containsKey(key)) {
                recents.put(key, new RecentContact(message.getSessionId(), SessionTypeEnum.P2P, 0, message.getTime()));
            }
            RecentContact recent = recents.get(key);
            if (sessions.get(key).size() == 1) {
                recent.setUnreadCount(0);
            }
            recent.setLastMessage(message);
            if (!account.equals(message.getFromAccount()) && !list.optJSONObject(i).optBoolean("read")) {
                recent.setUnreadCount(recent.getUnreadCount() + 1);
            }
        }
        messages.putAll(sessions);
        for (String key : sessions.keySet()) {
            changed(recents.get(key));
        }
        return code;
    }

    /** A message of the server: its session is the other account of the two. */
    private IMMessage message(JSONObject json) {
        String from = json.optString("from");
        IMMessage message = new IMMessage(from.equals(account) ? json.optString("to") : from, SessionTypeEnum.P2P,
                json.optString("text"));
        JSONObject place = json.optString("type").equals("location") ? parse(json.optString("attach")) : null;
        if (place != null) {
            message.setAttachment(new LocationAttachment(place.optDouble("lat"), place.optDouble("lng"), place.optString("title")));
        } else if (json.optString("type").equals("custom") && parser != null) {
            message.setAttachment(parser.parse(json.optString("attach")));
        }
        message.setSender(from, json.optLong("time"));
        return message;
    }

    @Override
    public synchronized void logout() {
        if (status == StatusCode.LOGINED) {
            publishOnlineState(NimOnlineStateEvent.LOGOUT);
        }
        account = null;
        token = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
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
        // Only a location attachment is sent; any other goes as plain text with its attachment
        // lost, and resend is ignored. The SDK sends every attachment and marks a resend.
        Map<String, String> fields = new HashMap<>();
        fields.put("to", message.getSessionId());
        fields.put("type", message.getAttachment() instanceof LocationAttachment ? "location" : "text");
        fields.put("text", message.getContent());
        if (message.getAttachment() instanceof LocationAttachment) {
            LocationAttachment place = (LocationAttachment) message.getAttachment();
            try {
                fields.put("attach", new JSONObject().put("lat", place.getLatitude()).put("lng", place.getLongitude())
                        .put("title", place.getAddress()).toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        JSONObject answer = account == null ? new JSONObject() : request("send", account, token, fields);
        int code = answer.optInt("code", CODE_NO_NETWORK);
        // A refused message is not kept here; the SDK keeps it, marked as failed.
        if (code == ResponseCode.RES_SUCCESS) {
            store(message, account, answer.optJSONObject("message").optLong("time"));
        }
        return new Outcome<>(null, code);
    }

    private void store(IMMessage message, String fromAccount) {
        store(message, fromAccount, System.currentTimeMillis());
    }

    private void store(IMMessage message, String fromAccount, long time) {
        message.setSender(fromAccount, time);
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
            Map<String, String> fields = new HashMap<>();
            fields.put("session", sessionId);
            request("read", account, token, fields);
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
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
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
            // Only the account logged in here can be online; every other publisher is reported
            // logged out, where the SDK gives its state from the server.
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

    // ---- the server

    /** Posts the account, its token and the fields to the server; the answer, or an empty one when it is not reached. */
    private JSONObject request(String method, String accid, String accountToken, Map<String, String> fields) {
        StringBuilder form = new StringBuilder("accid=" + encode(accid) + "&token=" + encode(accountToken));
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.append('&').append(field.getKey()).append('=').append(encode(field.getValue()));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(setting("baseUrl")).toURI()
                    .resolve(setting("imServerUrl") + method).toURL().openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return new JSONObject(in.hasNext() ? in.next() : "{}");
            }
        } catch (IOException | JSONException | java.net.URISyntaxException e) {
            return new JSONObject();
        }
    }

    /** A setting of the app's api.properties, replaced by the system property "cms.&lt;name&gt;". */
    private String setting(String name) {
        return System.getProperty("cms." + name, settings.getProperty(name, ""));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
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
