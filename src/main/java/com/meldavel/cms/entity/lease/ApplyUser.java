package com.meldavel.cms.entity.lease;

/**
 * Who sent a stop-service apply (JSON "applyUser"): name, IM chat id and phone.
 */
public class ApplyUser {

	private String name;
	/**
	 * The IM chat id, for opening a chat with the applicant.
	 */
	private String chatId;
	private String mobilephone;

	public String getName() {
		return name;
	}
	public String getChatId() {
		return chatId;
	}
	public String getMobilephone() {
		return mobilephone;
	}
}
