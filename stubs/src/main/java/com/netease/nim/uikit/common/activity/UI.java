/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. The base of the kit's screens.
 */
package com.netease.nim.uikit.common.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class UI extends AppCompatActivity {
    /** Shows the options on the Toolbar of the layout with that id. */
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        // Only the title is set here; the kit also adds a back button.
        Toolbar toolbar = findViewById(toolBarId);
        toolbar.setTitle(options.titleString);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
