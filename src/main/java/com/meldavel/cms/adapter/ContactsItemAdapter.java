/*
 * Drives an expandable contacts list held as one flat data list. Group rows (type 0, ContactsItem)
 * are followed, while expanded, by their children, which are contacts (type 1) or section headers
 * (type 2), both MyContactsInfo. expand and collapse insert or remove a group's children in place,
 * tell the optional Callback first, and send range notifications shifted by the header layout
 * count. expandGroup closes every other open group before expanding. selectedIndex holds the group
 * index, not the position, of the last expanded group, and findHeaderPosition and scrollToHeader
 * search only inside that group.
 */
package com.meldavel.cms.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.ContactsItem;
import com.meldavel.cms.view.sortlistview.MyContactsInfo;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.util.DensityUtil;
import com.meldavel.library.http.ApiConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ContactsItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Callback callback;

    /**
     * Shared by every avatar load: a circular crop, with the default avatar shown while loading
     * and when the load fails.
     */
    private final RequestOptions avatarOptions = new RequestOptions()
            .circleCrop()
            .placeholder(R.drawable.nim_avatar_default)
            .error(R.drawable.nim_avatar_default);

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity o) {
        bindItem(baseViewHolder, o);
    }

    /**
     * A group index from ContactsItem.getIndex(), -1 until a group is expanded or set; it limits
     * which headers findHeaderPosition can match.
     */
    private int selectedIndex = -1;

    public ContactsItemAdapter(List<MultiItemEntity> data) {
        super(data);
        // iv_search is registered for child clicks, and each view type is mapped to its layout;
        // these types must match the getItemType values of the entities.
        addChildClickViewIds(R.id.iv_search);
        addItemType(0, R.layout.layout_contacts_item_lv0);
        addItemType(1, R.layout.layout_contacts_item_lv1);
        addItemType(2, R.layout.layout_item_hospital_header);
    }

    protected void bindItem(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity o) {
        // The view type decides the cast, so an entity whose type disagrees with its class throws
        // ClassCastException here.
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                ContactsItem item = (ContactsItem) o;
                baseViewHolder.setText(R.id.tv, item.getText())
                        .setBackgroundResource(R.id.iv, item.getImgRes())
                        .setGone(R.id.iv_search, !item.isHasSearch());
                // The selected states let the search and expand icons draw their searched and
                // expanded looks.
                baseViewHolder.getView(R.id.iv_search).setSelected(item.isSearched());
                baseViewHolder.getView(R.id.iv_option).setSelected(item.isExpanded());
                break;
            case 1:
                MyContactsInfo contacts = (MyContactsInfo) o;
                // The avatar URL is the API base URL with the contact's head portrait path
                // appended.
                Glide.with(getContext())
                        .load(ApiConfig.ApiKeyProvider.getBaseUrl() + contacts.getHeadPortrait())
                        .apply(avatarOptions)
                        .into(((ImageView) baseViewHolder.getView(R.id.iv_head)));
                baseViewHolder.setText(R.id.tv_name, contacts.getName());
                break;
            case 2:
                MyContactsInfo info = (MyContactsInfo) o;
                baseViewHolder.setText(R.id.tv, info.headerText);
                break;
        }
    }

    /**
     * Collapses the matching group before removing its old children from the data, then attaches
     * the new ones. The group is re-expanded only when subItems is non-empty.
     */
    public void updateSubItems(int selectedIndex, List<MyContactsInfo> subItems) {
        for (int i = 0; i < getData().size(); i++) {
            MultiItemEntity entity = getData().get(i);
            if (entity instanceof ContactsItem) {
                ContactsItem item = (ContactsItem) entity;
                if (item.getIndex() == selectedIndex) {
                    // Collapsing leaves the group itself at i, and rows before it are untouched,
                    // so the later expandGroup(i) still finds the same group there.
                    collapse(i);
                    if (item.getSubItems() != null)
                        getData().removeAll(item.getSubItems());

                    item.setSubItems(subItems);
                    item.setSearched(true);
                    // Refreshes the whole list so the group row shows its searched state even when
                    // nothing is expanded afterwards.
                    notifyDataSetChanged();
                    if (subItems != null && subItems.size() > 0) {
                        expandGroup(i);
                    }
                    break;
                }
            }
        }
    }

    public void scrollToHeader(String header) {
        int position = findHeaderPosition(header);
        if (position == -1) return;
        RecyclerView list = getRecyclerView();
        // Scrolling and then applying a 54dp offset leaves that much space above the header row.
        list.scrollToPosition(position);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, DensityUtil.dpToPx(getContext(), 54));
    }

    /**
     * While scanning, remembers the index of the most recent group, so only headers inside the
     * selected group match. This relies on each group's children following it in the data. Returns
     * -1 if there is no match.
     */
    public int findHeaderPosition(String header) {
        int subItemIndex = 0;
        for (int i = 0; i < getData().size(); i++) {
            MultiItemEntity entity = getData().get(i);
            if (entity instanceof ContactsItem) {
                ContactsItem item = (ContactsItem) entity;
                subItemIndex = item.getIndex();
            }
            // Example: for data [group 1, header X, group 2, header X] with selectedIndex 2, a
            // search for X returns 3, the header under group 2.
            if (subItemIndex == selectedIndex && entity.getItemType() == 2) {
                MyContactsInfo info = (MyContactsInfo) entity;
                if (info.isHeader && info.headerText.equals(header)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void expandGroup(int position) {
        ContactsItem item = (ContactsItem) getData().get(position);
        // Closing other groups can remove rows above this group, so indexOf gives its new
        // position. For example, group A at 0 with three open children and group B at 4: once A
        // closes, B is at 1.
        collapseOthers(item.getIndex());
        expand(getData().indexOf(item));
    }

    private void collapseOthers(int index) {
        for (int i = 0; i < getData().size(); i++) {
            MultiItemEntity mutilItem = getData().get(i);
            if (mutilItem instanceof ContactsItem) {
                ContactsItem item = (ContactsItem) mutilItem;
                if (item.isExpanded()
                        && item.getIndex() != index) {
                    Logger.log("collapseOther " + item.getIndex());
                    collapse(i);
                }
            }
        }
    }

    public int expand(int position) {
        ContactsItem item = (ContactsItem) getData().get(position);
        // Records the group, scrolls it to the top of the list, and tells the callback before the
        // children are inserted.
        selectedIndex = item.getIndex();
        RecyclerView list = getRecyclerView();
        list.scrollToPosition(position);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        if (callback != null) {
            callback.onExpand(position);
        }
        return expandItem(item, position);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int collapse(int position) {
        // The callback hears every collapse request, including requests for groups that are
        // already collapsed.
        if (callback != null) {
            callback.onCollapse(position);
        }
        return collapseItem(position);
    }

    /**
     * Puts the group's children under it and marks it expanded.
     *
     * @return the number of rows put in
     */
    private int expandItem(ContactsItem item, int position) {
        // Returning early on an already-expanded group keeps its children from being inserted
        // twice.
        if (item.isExpanded()) {
            return 0;
        }
        item.setExpanded(true);
        List<MyContactsInfo> subItems = item.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            getData().addAll(position + 1, subItems);
        }
        // Adapter positions include header views, hence the getHeaderLayoutCount offset on both
        // notifications.
        notifyItemChanged(position + getHeaderLayoutCount());
        notifyItemRangeInserted(position + 1 + getHeaderLayoutCount(), count);
        return count;
    }

    /**
     * Takes the children of the group at position out of the list and marks it collapsed.
     *
     * @return the number of rows taken out
     */
    private int collapseItem(int position) {
        ContactsItem item = (ContactsItem) getData().get(position);
        if (!item.isExpanded()) {
            return 0;
        }
        item.setExpanded(false);
        int count = 0;
        // Rows are removed until the next group row or the end of the data, so a group's children
        // must sit directly after it. For example, a group at 2 followed by three rows and another
        // group at 6 loses three rows.
        while (position + 1 < getData().size() && !(getData().get(position + 1) instanceof ContactsItem)) {
            getData().remove(position + 1);
            count++;
        }
        notifyItemChanged(position + getHeaderLayoutCount());
        notifyItemRangeRemoved(position + 1 + getHeaderLayoutCount(), count);
        return count;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Optional hooks, each called with the group's data position before its rows change.
     */
    public interface Callback {
        void onExpand(int position);

        void onCollapse(int position);
    }
}
