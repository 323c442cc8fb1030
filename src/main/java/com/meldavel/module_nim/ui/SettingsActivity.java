package com.meldavel.module_nim.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.binding.SettingsBinding;
import com.meldavel.module_nim.preferences.NotificationSettings;
import com.netease.nim.uikit.api.model.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * The IM settings: the account, whether new messages notify, are ignored, or show their text in the
 * notification, and clearing the chat history. Each switch is stored in NotificationSettings at once.
 */
public class SettingsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SettingsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_im_settings);

		binding.tvName.setText(DemoCache.getAccount());
		binding.btnMessageNotify.setToggle(NotificationSettings.isNotifyToggle());
		binding.btnMessageNotify.setOnToggleChanged(NotificationSettings::setNotifyToggle);
		binding.btnMsgIgnore.setToggle(NotificationSettings.isMessageIgnored());
		binding.btnMsgIgnore.setOnToggleChanged(NotificationSettings::setMessageIgnored);
		binding.btnPushShowNoDetail.setToggle(statusBarConfig().hideContent);
		binding.btnPushShowNoDetail.setOnToggleChanged(on -> {
			StatusBarNotificationConfig config = statusBarConfig();
			config.hideContent = on;
			NotificationSettings.setStatusBarConfig(config);
		});
		binding.rlCleanMsg.setOnClickListener(v -> {
			NIMClient.getService(MsgService.class).clearMsgDatabase(true);
			ToastUtil.showToast("聊天记录已清空");
		});

		binding.topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
	}

	/** The stored notification settings, or new ones when none are stored yet. */
	private static StatusBarNotificationConfig statusBarConfig() {
		StatusBarNotificationConfig config = NotificationSettings.getStatusBarConfig();
		return config == null ? new StatusBarNotificationConfig() : config;
	}
}
