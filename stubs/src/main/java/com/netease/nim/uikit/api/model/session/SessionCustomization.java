/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. How the app customizes a session screen; the app gives one to each session it opens.
 */
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}
