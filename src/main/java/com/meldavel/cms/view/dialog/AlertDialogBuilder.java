package com.meldavel.cms.view.dialog;

import android.content.Context;

import com.meldavel.cms.view.AlertDialogFragment;

/**
 * Builds an AlertDialogFragment, as AlertDialogFragment.Builder does.
 */
public class AlertDialogBuilder extends AlertDialogFragment.Builder {

    /**
     * Adds nothing to AlertDialogFragment.Builder; the context goes straight to it.
     */
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
