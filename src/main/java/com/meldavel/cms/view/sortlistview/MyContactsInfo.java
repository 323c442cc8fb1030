package com.meldavel.cms.view.sortlistview;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A contact as the contact lists get it (doctors, duty doctors, customer service, a hospital's
 * on-site nurse, gravidas). In the grouped contacts list it is a contact row (itemType 1) or, made
 * by ContactSectionItem, a letter header row (itemType 2, isHeader, headerText).
 */
public class MyContactsInfo implements MultiItemEntity {
    private int id;
    private String name;
    private String nickName;
    private String chatId;
    private String headPortrait;
    /** 0 when a hospital has no on-site contact. */
    private int result;

    public String headerText;
    public boolean isHeader;
    /**
     * 1 is a contact row; a header row sets 2 here, together with isHeader and headerText.
     */
    public int itemType = 1;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getChatId() {
        return chatId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public int getResult() {
        return result;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
