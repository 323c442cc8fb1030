/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. The online-state event: an account logged in (on a client) or out.
 */
package com.netease.nimlib.sdk.event.model;

import java.util.Collections;
import java.util.List;

public class NimOnlineStateEvent {
    public static final int EVENT_TYPE = 1;
    public static final int LOGIN = 1;
    public static final int LOGOUT = 2;
    /** The client type of this SDK. */
    public static final int CLIENT_ANDROID = 1;

    private NimOnlineStateEvent() {
    }

    /** @return the client types the account is online on: none after a logout */
    public static List<Integer> getOnlineClients(Event event) {
        if (event.getEventType() != EVENT_TYPE || event.getEventValue() != LOGIN) {
            return Collections.emptyList();
        }
        return Collections.singletonList(event.getPublisherClientType());
    }
}
