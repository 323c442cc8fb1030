/*
 * Holds the two labels of a toggle and its callbacks: a plain click listener and a RadioGroup
 * check-change listener. The labels are observable, while the listeners are plain fields read
 * through getters.
 */
package com.meldavel.monitor.viewmodel;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ObservableField;

public class ToggleViewModel {
    public final ObservableField<String> leftText = new ObservableField<>();
    public final ObservableField<String> rightText = new ObservableField<>();
    private View.OnClickListener clickListener;
    /**
     * Not observable, so it must be set before the binding reads it.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public RadioGroup.OnCheckedChangeListener getCheckedListener() {
        return checkedListener;
    }

    public void setCheckedListener(RadioGroup.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }
}
