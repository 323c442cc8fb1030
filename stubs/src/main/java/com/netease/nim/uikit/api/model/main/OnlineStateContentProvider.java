/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. Where the kit reads the text of an account's online state, which the app makes.
 */
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);
}
