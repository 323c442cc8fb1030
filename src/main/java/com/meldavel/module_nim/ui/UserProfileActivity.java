package com.meldavel.module_nim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.customization.P2PSessionCustomization;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.OnlineStateCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * An IM contact's profile: the account and its online state, and a button that opens a chat with it.
 */
public class UserProfileActivity extends AppCompatActivity {

	/**
	 * chatId is the IM account, shown as the name and used to open the chat.
	 */
	public static void start(Context context, String chatId) {
		Intent starter = new Intent(context, UserProfileActivity.class);
		starter.putExtra("chatId", chatId);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);
		// The same account keys the online-state map and the chat.
		String chatId = getIntent().getStringExtra("chatId");

		((TextView) findViewById(R.id.tv_name)).setText(chatId);
		((TextView) findViewById(R.id.tv_online)).setText(OnlineStateCache.parseConfig(OnlineStateCache.ON_LINE_MAP.get(chatId)));
		// Opens a one-to-one chat with this account in the app's P2P look.
		findViewById(R.id.btn_chat).setOnClickListener(v ->
				NimUIKit.startChatting(this, chatId, SessionTypeEnum.P2P, new P2PSessionCustomization(), null));

		((TopBar) findViewById(R.id.top_bar)).setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
	}
}
