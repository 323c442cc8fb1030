package com.meldavel.cms.entity;

/**
 * A doctor on duty, who can be phoned, sent a notice or chatted with.
 */
public class WatchDoctorInfo {
    private int id;
    private String name;
    private String mobilephone;
    /**
     * The IM id used to open a chat with this doctor.
     */
    private String chatId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getChatId() {
        return chatId;
    }
}
