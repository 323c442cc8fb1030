/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. The list that contact rows are drawn in; the app only receives it with each row it draws.
 */
package com.netease.nim.uikit.business.contact.core.model;

public class ContactDataAdapter {
}
