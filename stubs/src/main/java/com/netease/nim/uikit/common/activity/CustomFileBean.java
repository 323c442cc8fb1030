/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. A file of the file browser, and whether it is chosen.
 */
package com.netease.nim.uikit.common.activity;

import java.io.File;

public class CustomFileBean {
    private boolean checked;
    private final File file;

    public CustomFileBean(boolean checked, File file) {
        this.checked = checked;
        this.file = file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public File getFile() {
        return file;
    }
}
