/*
 * Holds a header's observable title, subtitle and description, each null until set, plus a click
 * listener in a plain, non-observable field.
 */
package com.meldavel.monitor.viewmodel;

import android.view.View;

import androidx.databinding.ObservableField;

public class HeaderViewModel {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> description = new ObservableField<>();
    private View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
