/*
 * Holds a navigation bar's observable title, icon, side texts, subtitle and visibility flags, plus
 * three callbacks in plain fields. The callbacks are not observable, so they must be set before
 * the binding reads them.
 */
package com.meldavel.monitor.viewmodel;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ObservableField;

import com.meldavel.monitor.view.TopBar;

/**
 * Navigation bar state that combines TopBar clicks (the com.meldavel.monitor.view type), plain clicks
 * and radio-check changes. The visibility and selection flags are null until set.
 */
public class NavBarViewModel {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<Boolean> visible = new ObservableField<>();
    /**
     * Boolean values, so callers that unbox them with get() must handle null.
     */
    public final ObservableField<Boolean> selected = new ObservableField<>();
    public final ObservableField<Drawable> icon = new ObservableField<>();
    public final ObservableField<String> leftText = new ObservableField<>();
    public final ObservableField<String> rightText = new ObservableField<>();
    public final ObservableField<Boolean> leftVisible = new ObservableField<>();
    public final ObservableField<Boolean> rightVisible = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    /**
     * Receives top-bar clicks; it is separate from the generic click listener below.
     */
    private TopBar.OnTopBarClickListener topBarClickListener;
    private View.OnClickListener clickListener;
    /**
     * Receives selection changes from a RadioGroup.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener;

    public TopBar.OnTopBarClickListener getTopBarClickListener() {
        return topBarClickListener;
    }

    public void setTopBarClickListener(TopBar.OnTopBarClickListener topBarClickListener) {
        this.topBarClickListener = topBarClickListener;
    }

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
