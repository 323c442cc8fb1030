/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. What a screen's tool bar shows.
 */
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
    public String titleString;
}
