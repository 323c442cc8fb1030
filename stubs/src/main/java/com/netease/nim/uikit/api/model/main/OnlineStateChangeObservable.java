/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. Tells the kit's screens which accounts' online state changed, so that they show it again.
 */
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.Observer;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnlineStateChangeObservable {
    private final List<Observer<Set<String>>> observers = new CopyOnWriteArrayList<>();

    public void registerOnlineStateChangeListeners(Observer<Set<String>> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void notifyOnlineStateChange(Set<String> accounts) {
        for (Observer<Set<String>> observer : observers) {
            observer.onEvent(accounts);
        }
    }
}
