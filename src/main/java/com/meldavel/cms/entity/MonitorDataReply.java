/*
 * Holds one duty doctor reply's content and time; only getters are provided.
 */
package com.meldavel.cms.entity;

public class MonitorDataReply {
    private String content;
    private String handleTime;

    public String getContent() {
        return content;
    }

    public String getHandleTime() {
        return handleTime;
    }
}
