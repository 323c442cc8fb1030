/*
 * Relays callbacks from the message service binding to the PageFragments of the activity passed as
 * context, as android.os.Message objects with small integer codes in what. Each incoming message's
 * content is also inserted into a fixed peer-to-peer session through the IM SDK's MsgService.
 * handleMessage keeps an unread count: code 3 loads it from MessageDao and code 4 subtracts from
 * it, and both then send code 2 to every fragment. The context must be a PageFragmentActivity,
 * because both send paths cast it.
 */
package com.meldavel.cms.messageservice;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meldavel.cms.MyApplication;
import com.meldavel.cms.aidl.Message;
import com.meldavel.cms.db.MessageDao;
import com.meldavel.framework.view.PageFragment;
import com.meldavel.framework.view.PageFragmentActivity;
import com.netease.nim.uikit.api.model.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把后台消息转发给界面中的 Fragment，并写入本地会话
 */
public class MessageNotifier implements BindMessageService.BindMessageServiceListener {
	/**
	 * Cast to PageFragmentActivity on every send, so any other Context fails with
	 * ClassCastException at the first notification.
	 */
	private Context context;
	/**
	 * Set from the database on code 3 and lowered by the bundle's "Count" on code 4, with no lower
	 * bound applied.
	 */
	private int unreadCount ;

	public MessageNotifier(Context context) {
		this.context = context;
	}

	@Override
	public void userChangeNotify() {
		// A user change goes only to the fragment now shown, with code 0 and no bundle.
		sendToCurrentFragment(0, null);
	}

	@Override
	public void messageChangeNotify(List<Message> messages) {
		// Every message is stored locally, in list order, before any fragment is told; a null list
		// throws NullPointerException.
		for(int i = 0 ; i < messages.size() ; i ++)
			sendLocalMessage(messages.get(i).getContent());
		// An open chat shows them at once (ChattingFragment reads what 1).
		sendToFragments(1, null, messages);
	}

	private void sendLocalMessage(String str){
		IMMessage message = MessageBuilder.createTextMessage(
				"bhj_0000002", // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
				SessionTypeEnum.P2P,
				str// 文本内容
		);
		Map<String,Object> payload = new HashMap<String,Object>();
		// The push payload carries the current account under "sessionId".
		payload.put("sessionId", DemoCache.getAccount());
		message.setPushPayload(payload);

		// The local insert uses the same session ID as the recipient above, so the text lands in
		// that one P2P conversation.
		NIMClient.getService(MsgService.class).insertLocalMessage(message, "bhj_0000002");
	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
			case 3:
				// The user is registered with the service again before the unread total is
				// reloaded for that same user number and type.
				BindMessageService.getInstance().setUserInfo(MyApplication.getInstance().getUserNo() , MyApplication.getInstance().getUserType()) ;
				unreadCount = new MessageDao().getUnreadCount(MyApplication.getInstance().getUserNo(), MyApplication.getInstance().getUserType()) ;
				refreshFragments();

				break;

			case 4:
				// Without a bundle the count is left alone; a bundle lacking "Count" gives
				// getInt's default of 0, which also changes nothing.
				if(null != msg.getData()) {
					unreadCount -= msg.getData().getInt("Count") ;
					refreshFragments();
				}
				break ;

				default:
				break;
		}
	}

	private void refreshFragments() {
		// Code 2 carries neither bundle nor obj; fragments are expected to re-read their own
		// state.
		sendToFragments(2, null, null);
	}

	private void sendToCurrentFragment(int what, Bundle bundle) {
		PageFragmentActivity activity = ((PageFragmentActivity)context);
		PageFragment currentFragment = activity.getCurrentFragment();
		android.os.Message msg;
		// With no current fragment, the notification is dropped.
		if(null != currentFragment){
			msg = android.os.Message.obtain();
			msg.setData(bundle);
			msg.what = what;
			currentFragment.onReceiveMessage(msg);
		}
	}
	
	private void sendToFragments(int what, Bundle bundle, Object obj) {
		// Only the fragments the manager holds at this moment receive the message, and only those
		// that are PageFragments.
		FragmentManager fm = ((PageFragmentActivity)context).getSupportFragmentManager();
		List<Fragment> fragments = fm.getFragments();
		Fragment fragment;
		PageFragment pageFragment;
		android.os.Message msg;
		
		for(int i=0, size=fragments.size(); i<size; i++){
			fragment = fragments.get(i);
			if(fragment instanceof PageFragment){
				pageFragment = (PageFragment)fragments.get(i);
				if(null != pageFragment){
					// Each recipient gets its own Message, so a change one fragment makes to it
					// cannot reach the next.
					msg = android.os.Message.obtain();
					msg.setData(bundle);
					msg.what = what;
					// Holds the raw message list for code 1 and is null for code 2.
					msg.obj = obj;
					pageFragment.onReceiveMessage(msg);
				}
			}
		}
	}
}
