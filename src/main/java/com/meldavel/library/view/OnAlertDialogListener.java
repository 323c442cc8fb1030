package com.meldavel.library.view;

/**
 * Receives the result of a dialog: its tag, whether it was cancelled, and the button pressed.
 */
public interface OnAlertDialogListener {
    /**
     * Called when the dialog closes; tag tells which dialog, which is the button that was pressed.
     */
    void onDialogDone(String tag, boolean cancelled, int which);
}
