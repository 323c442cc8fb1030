/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. The base of the kit's fragments.
 */
package com.netease.nim.uikit.common.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public class TFragment extends Fragment {
    /** Finds a view of the fragment's view, once it is made. */
    protected <T extends View> T findView(int id) {
        return getView().findViewById(id);
    }
}
