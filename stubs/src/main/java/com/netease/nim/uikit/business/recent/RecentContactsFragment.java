/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. The list of recent sessions, latest first: each row shows the account, its unread count in
 * brackets, its online state when the app gives it, and the last message (the app's digest of an attachment, or
 * the kit's). The list follows the SDK's changes, and tells the callback each new total of unread messages.
 */
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Set;

public class RecentContactsFragment extends Fragment {
    private RecentContactsCallback callback;
    private ArrayAdapter<RecentContact> adapter;
    private boolean loaded;
    private int unreadCount = -1;
    private final Observer<List<RecentContact>> recentObserver = changed -> load();
    private final Observer<Set<String>> onlineStateObserver = accounts -> adapter.notifyDataSetChanged();

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<RecentContact>(inflater.getContext(), android.R.layout.simple_list_item_2,
                android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                RecentContact recent = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(title(recent));
                ((TextView) row.findViewById(android.R.id.text2)).setText(digest(recent));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null) {
                callback.onItemClick(adapter.getItem(position));
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, true);
        load();
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, false);
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(
                new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS && getView() != null) {
                            show(result);
                        }
                    }
                });
    }

    private void show(List<RecentContact> recents) {
        adapter.clear();
        adapter.addAll(recents);
        int count = 0;
        for (RecentContact recent : recents) {
            count += recent.getUnreadCount();
        }
        if (callback == null) {
            return;
        }
        if (!loaded) {
            loaded = true;
            callback.onRecentContactsLoaded();
        }
        if (count != unreadCount) {
            unreadCount = count;
            callback.onUnreadCountChange(count);
        }
    }

    private static String title(RecentContact recent) {
        // Shows the account itself, not the name the kit would show for it.
        String title = recent.getContactId();
        if (recent.getUnreadCount() > 0) {
            title += " (" + recent.getUnreadCount() + ")";
        }
        if (NimUIKit.enableOnlineState()) {
            title += " " + NimUIKit.getOnlineStateContentProvider().getSimpleDisplay(recent.getContactId());
        }
        return title;
    }

    /**
     * getDigestOfTipMsg is never asked here, unlike in the kit, which asks it for sessions whose
     * last message is a tip.
     */
    private String digest(RecentContact recent) {
        if (recent.getAttachment() == null || callback == null) {
            return recent.getContent();
        }
        String digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        return digest != null ? digest : recent.getAttachment() instanceof LocationAttachment ? "[位置]" : recent.getContent();
    }
}
