/*
 * Declares a listener interface nested inside an otherwise empty class.
 */
package com.meldavel.framework.util;

public class EditTextForAdjustPanModePatch {
    public interface OnRemoveListener {
        void OnRemoveListener();
    }
}
