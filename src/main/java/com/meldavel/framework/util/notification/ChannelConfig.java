package com.meldavel.framework.util.notification;

/**
 * Id, visible name and importance of one notification channel.
 */
public class ChannelConfig {
    private final String id;
    private final String name;
    private final int importance;

    public ChannelConfig(String id, String name, int importance) {
        this.id = id;
        this.name = name;
        this.importance = importance;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImportance() {
        return importance;
    }
}
