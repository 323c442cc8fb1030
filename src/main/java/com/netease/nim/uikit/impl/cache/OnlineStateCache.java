/*
 * Keeps the latest online-state event for each account and turns an event into a display label.
 * subscribeEvent registers a change observer and then subscribes the given accounts. The observer
 * stores each incoming event in ON_LINE_MAP under its publisher account and posts the batch to
 * ON_LINE_OBSERVABLE for UI observers. parseConfig turns one stored event into an online label
 * with a client prefix, or a fixed offline text.
 */
package com.netease.nim.uikit.impl.cache;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineStateCache {
    /**
     * Set only when a subscribe request succeeds, so each subscribeEvent call before that
     * registers the observer again.
     */
    public static boolean IS_SUBSCRIBE = false;
    public static final Map<String, Event> ON_LINE_MAP = new HashMap<>();
    public static final MutableLiveData<List<Event>> ON_LINE_OBSERVABLE = new MutableLiveData<>();


    public static String parseConfig(Event event) {
        try {
            if (event == null) {
                return "离线请留言";
            }
            List<Integer> onlineClients = NimOnlineStateEvent.getOnlineClients(event);
            // A missing or empty client list falls through to the offline text.
            if (onlineClients == null) {
                return "离线请留言";
            }
            if (onlineClients.size() > 0) {
                // Only the first online client's config is read; when it has no config, the
                // publisher counts as online.
                String clientConfig = event.getConfigByClient(onlineClients.get(0));
                String client = parsePublisherClient(event.getPublisherClientType());
                if (clientConfig != null) {
                    JSONObject jsonObject = new JSONObject(clientConfig);
                    // Both keys must be present: a missing net_state or online_state throws
                    // JSONException and yields the offline text. Only online_state 0 counts as
                    // online.
                    jsonObject.getInt("net_state");
                    int onlineState = jsonObject.getInt("online_state");
                    if (onlineState == 0) {
                        return client + "在线";
                    } else {
                        return "离线请留言";
                    }
                } else {
                    return client + "在线";
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "离线请留言";
    }

    public static void subscribeEvent(List<String> accounts) {
        if (!IS_SUBSCRIBE) {
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(events -> {
            for (int i = 0; i < events.size(); i++) {
                ON_LINE_MAP.put(events.get(i).getPublisherAccount(), events.get(i));
            }
            // postValue lets the callback hand the list to LiveData observers from any thread.
            ON_LINE_OBSERVABLE.postValue(events);
        }, true);
        }
        //订阅
        EventSubscribeRequest request = new EventSubscribeRequest();
        request.setEventType(NimOnlineStateEvent.EVENT_TYPE);
        request.setPublishers(accounts);
        // Expiry is 60*60*24*30 = 2,592,000. Syncing the current value asks for present states
        // too, and they reach the observer above.
        request.setExpiry(60 * 60 * 24 * 30L);
        request.setSyncCurrentValue(true);
        NIMClient.getService(EventSubscribeService.class)
                .subscribeEvent(request).setCallback(new RequestCallbackWrapper<List<String>>() {
            @Override
            public void onResult(int code, List<String> result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS) {
                    IS_SUBSCRIBE = true;
                    if (result != null) {
                        Log.d("onlineState", "onResult:" + result.toString());
                    }
                    Log.d("onlineState", "订阅事件成功");
                } else {
                    Log.d("onlineState", "订阅事件失败");
                }
            }
        });
    }

    private static String parsePublisherClient(int client) {
        // Known client-type codes map to a name with a trailing space, so the name reads cleanly
        // before the online word. Unknown codes give an empty prefix.
        switch (client) {
            case 1:
                return "Android ";
            case 2:
                return "iOS ";
            case 4:
                return "Windows ";
            case 16:
                return "Web ";
            case 64:
                return "MAC ";
            default:
                return "";

        }
    }
}
