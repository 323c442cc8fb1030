/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. The content provider that hands the app's files to other apps.
 */
package com.netease.nim.uikit.common.media.model;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
