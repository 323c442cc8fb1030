/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. The screen of a P2P session: its messages, oldest first, a box to send a text message and a
 * button that sends a place the app's location provider gives. While it is open the session's messages count
 * as read.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class P2PMessageActivity extends Activity {
    private static final String EXTRA_ACCOUNT = "account";
    private final BaseMultiItemFetchLoadAdapter adapter = new BaseMultiItemFetchLoadAdapter();
    private final Observer<List<RecentContact>> recentObserver = changed -> refresh();
    private String sessionId;

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, P2PMessageActivity.class).putExtra(EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        TextView title = new TextView(this);
        title.setText(sessionId);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        EditText input = new EditText(this);
        // The kit's id of the box (its resource, merged into the app's), found by name: the stubs build before R.
        input.setId(getResources().getIdentifier("editTextMessage", "id", getPackageName()));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send(input));
        Button location = new Button(this);
        location.setText("位置");
        location.setOnClickListener(v -> NimUIKit.getLocationProvider().requestLocation(this, (longitude, latitude, name, address) ->
                NIMClient.getService(MsgService.class).sendMessage(
                        MessageBuilder.createLocationMessage(sessionId, SessionTypeEnum.P2P, latitude, longitude, address), false)));
        LinearLayout bar = new LinearLayout(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        if (NimUIKit.getLocationProvider() != null) {
            bar.addView(location);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
    }

    private void refresh() {
        MsgService service = NIMClient.getService(MsgService.class);
        service.clearUnreadCount(sessionId, SessionTypeEnum.P2P);
        adapter.setMessages(service.queryMessageList(sessionId, SessionTypeEnum.P2P));
    }

    private void send(EditText input) {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, text), false);
        input.setText("");
    }
}
