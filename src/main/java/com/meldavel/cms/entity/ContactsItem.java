/*
 * Describes one row of a contacts list with an image resource id, a text, an index and two search
 * flags. It builds on ContactSectionItem and is exposed to a multi-type adapter through
 * MultiItemEntity.
 */
package com.meldavel.cms.entity;

import com.meldavel.cms.adapter.ContactSectionItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ContactsItem extends ContactSectionItem implements MultiItemEntity {

    private int imgRes;
    private String text;
    /**
     * Starts false because the constructor does not set it; only setSearched changes it.
     */
    private boolean searched;
    private int index = -1;
    private boolean hasSearch;

    public ContactsItem(int imgRes, String text, int index, boolean hasSearch) {
        this.imgRes = imgRes;
        this.text = text;
        this.index = index;
        this.hasSearch = hasSearch;
    }

    public boolean isHasSearch() {
        return hasSearch;
    }

    public void setHasSearch(boolean hasSearch) {
        this.hasSearch = hasSearch;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSearched() {
        return searched;
    }

    public void setSearched(boolean searched) {
        this.searched = searched;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns 0 for every instance, so all ContactsItem rows report the same view type to the
     * adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public int getLevel() {
        return 0;
    }
}
