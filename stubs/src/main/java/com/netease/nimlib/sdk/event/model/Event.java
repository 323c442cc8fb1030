/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. An event an account published: here, its login or logout on one client.
 */
package com.netease.nimlib.sdk.event.model;

public class Event {
    private final int eventType;
    private final int eventValue;
    private final String publisherAccount;
    private final int publisherClientType;

    public Event(int eventType, int eventValue, String publisherAccount, int publisherClientType) {
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.publisherAccount = publisherAccount;
        this.publisherClientType = publisherClientType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventValue() {
        return eventValue;
    }

    public String getPublisherAccount() {
        return publisherAccount;
    }

    public int getPublisherClientType() {
        return publisherClientType;
    }

    /**
     * @return the configuration the client published with its state; none is published here, so null
     */
    public String getConfigByClient(int clientType) {
        return null;
    }
}
