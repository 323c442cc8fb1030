/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. Subscribes to the events of accounts.
 */
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;

import java.util.List;

public interface EventSubscribeService {
    /** @return the accounts that could not be subscribed to */
    InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request);
}
