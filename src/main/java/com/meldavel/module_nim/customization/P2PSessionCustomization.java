package com.meldavel.module_nim.customization;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

/**
 * The app's P2P session screens, as the kit shows them.
 */
public class P2PSessionCustomization extends SessionCustomization {
}
