package com.meldavel.module_nim.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.meldavel.framework.util.BitmapUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.binding.SettingsBinding;
import com.meldavel.module_nim.preferences.NotificationSettings;
import com.netease.nim.uikit.api.model.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.function.Consumer;

/**
 * The IM settings: the account, whether new messages notify, are ignored, or show their text in the
 * notification, do-not-disturb, sound, vibration and the notification light, clearing the chat history
 * and the app's cache. Each switch is stored in NotificationSettings at once.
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
		// Read once, for the starting toggle states only; every change reads the stored config
		// afresh.
		StatusBarNotificationConfig stored = statusBarConfig();
		binding.btnPushShowNoDetail.setToggle(stored.hideContent);
		binding.btnPushShowNoDetail.setOnToggleChanged(on -> changeConfig(config -> config.hideContent = on));
		showDisturb(binding.tvDisturb);
		// Do-not-disturb is a tap, not a toggle: each tap flips the stored flag and rewrites the
		// label.
		binding.btnPushDisturb.setOnClickListener(v -> {
			NotificationSettings.setDownTimeToggle(!NotificationSettings.isDownTimeToggle());
			showDisturb(binding.tvDisturb);
		});
		binding.btnToggle1.setToggle(stored.ring);
		binding.btnToggle1.setOnToggleChanged(on -> changeConfig(config -> config.ring = on));
		binding.btnToggle2.setToggle(stored.vibrate);
		binding.btnToggle2.setOnToggleChanged(on -> changeConfig(config -> config.vibrate = on));
		// The light is on while it has a colour: green, 1 s on and 1.5 s off.
		binding.btnToggle3.setToggle(stored.ledARGB != 0);
		binding.btnToggle3.setOnToggleChanged(on -> changeConfig(config -> {
			// All three are set together so that colour 0 means the light is off, which is how the
			// toggle reads it next time.
			config.ledARGB = on ? Color.GREEN : 0;
			config.ledOnMs = on ? 1000 : 0;
			config.ledOffMs = on ? 1500 : 0;
		}));
		binding.rlCleanMsg.setOnClickListener(v -> {
			NIMClient.getService(MsgService.class).clearMsgDatabase(true);
			ToastUtil.showToast("聊天记录已清空");
		});
		showCacheSize(binding.tvCache);
		binding.rlCleanCache.setOnClickListener(v -> {
			// Both caches are cleared before the size is read again, so the label shows what
			// remains.
			CleanUtils.cleanInternalCache();
			CleanUtils.cleanExternalCache();
			showCacheSize(binding.tvCache);
			ToastUtil.showToast("缓存已清除");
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

	private static void showDisturb(TextView view) {
		// The label says whether do-not-disturb is on or off.
		view.setText(NotificationSettings.isDownTimeToggle() ? "开启" : "关闭");
	}

	/** The size of the app's cache, internal and external. */
	private void showCacheSize(TextView view) {
		// Internal and external cache sizes are added before formatting.
		view.setText(BitmapUtil.formatFileSize(FileUtils.getLength(getCacheDir()) + FileUtils.getLength(getExternalCacheDir())));
	}

	/** Changes the stored notification settings and stores them at once. */
	private static void changeConfig(Consumer<StatusBarNotificationConfig> change) {
		// A fresh read keeps every other stored field as it is; only the change is applied.
		StatusBarNotificationConfig config = statusBarConfig();
		change.accept(config);
		NotificationSettings.setStatusBarConfig(config);
	}

	/** The stored notification settings, or new ones when none are stored yet. */
	private static StatusBarNotificationConfig statusBarConfig() {
		StatusBarNotificationConfig config = NotificationSettings.getStatusBarConfig();
		// A new default config stands in until the first change is stored.
		return config == null ? new StatusBarNotificationConfig() : config;
	}
}
