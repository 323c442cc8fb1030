package com.meldavel.module_nim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.meldavel.module_nim.helper.NimInitializer;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A message of the app's own channel, stored as MessageNotifier does, in the recent sessions list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecentContactsTest {
    /**
     * Every unread total the fragment reports, in order.
     */
    private final List<Integer> unreadCounts = new ArrayList<>();

    @Test
    public void aLocalMessageShowsWithItsUnreadCountUntilTheSessionIsCleared() {
        NimInitializer.init(RuntimeEnvironment.getApplication(), null);
        RecentContactsFragment fragment = new RecentContactsFragment();
        fragment.setCallback(new RecentContactsCallback() {
            @Override public void onRecentContactsLoaded() {}
            @Override public void onUnreadCountChange(int unreadCount) { unreadCounts.add(unreadCount); }
            @Override public void onItemClick(RecentContact recent) {}
            @Override public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) { return null; }
            @Override public String getDigestOfTipMsg(RecentContact recent) { return null; }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's view before any message arrives.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MsgService msgService = NIMClient.getService(MsgService.class);

        // The message is inserted locally with the channel account as its sender, so it shows as
        // unread in that session.
        msgService.insertLocalMessage(MessageBuilder.createTextMessage(
                Constants.BHJ_0000002, SessionTypeEnum.P2P, "胎心率偏低"), Constants.BHJ_0000002);
        shadowOf(Looper.getMainLooper()).idle();
        // The "(1)" is the session's unread count. The channel account is not online, so its row
        // carries the offline text.
        assertEquals("bhj_0000002 (1) 离线请留言", row(fragment, android.R.id.text1));
        assertEquals("胎心率偏低", row(fragment, android.R.id.text2));
        assertEquals(1, msgService.getTotalUnreadCount());

        // As ChattingFragment does when the user leaves the channel's chat.
        msgService.clearUnreadCount(Constants.BHJ_0000002, SessionTypeEnum.P2P);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bhj_0000002 离线请留言", row(fragment, android.R.id.text1));
        // The totals are 0 when the list first loads, 1 after the insert, and 0 after clearing.
        assertEquals(Arrays.asList(0, 1, 0), unreadCounts);
    }

    private static String row(RecentContactsFragment fragment, int textId) {
        // The fragment's root view is the ListView. Row 0 is built straight from the adapter, so
        // no layout pass is needed.
        ListView list = (ListView) fragment.getView();
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(textId)).getText().toString();
    }
}
