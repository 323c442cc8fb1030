/*
 * Serializable bean for a user result: an int result code, a chat id and chat key, and a
 * head-portrait string, each with a getter and setter.
 */
package com.meldavel.cms.entity;

import java.io.Serializable;

public class UserResult implements Serializable{

	/**
	 * A plain int code; this class gives no meaning to its values.
	 */
	private int result;
	private String chatId;
	private String chatKey;
	private String headPortrait;

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getChatId() {
		return chatId;
	}

	public String getChatKey() {
		return chatKey;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setChatKey(String chatKey) {
		this.chatKey = chatKey;
	}
}
