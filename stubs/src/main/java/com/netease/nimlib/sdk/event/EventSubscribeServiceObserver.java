/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. Tells the observers the events of the subscribed accounts.
 */
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.model.Event;

import java.util.List;

public interface EventSubscribeServiceObserver {
    void observeEventChanged(Observer<List<Event>> observer, boolean register);
}
