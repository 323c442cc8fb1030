/*
 * Keeps a top bar's observable visibility, icon, title, side visibility flags and right-hand text
 * for data binding. Its two callbacks are plain fields read through getters, so neither triggers a
 * rebind when replaced.
 */
package com.meldavel.monitor.viewmodel;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableField;

import com.meldavel.library.view.TopBar;

/**
 * Top bar state. It holds both a plain click callback and the TopBar-specific click listener from
 * com.meldavel.library.view. Its Boolean flags are null until set.
 */
public class TopBarViewModel {
    /**
     * A Boolean, so code that calls get() and unboxes it must handle null.
     */
    public final ObservableField<Boolean> visible = new ObservableField<>();
    public final ObservableField<Drawable> icon = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<Boolean> leftVisible = new ObservableField<>();
    public final ObservableField<Boolean> rightVisible = new ObservableField<>();
    /**
     * The only text for the bar's sides; there is no matching left text field.
     */
    public final ObservableField<String> rightText = new ObservableField<>();
    private View.OnClickListener clickListener;
    /**
     * This listener type is declared by TopBar itself, so it can deliver callbacks that the
     * generic click listener does not.
     */
    private TopBar.OnTopBarClickListener topBarClickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TopBar.OnTopBarClickListener getTopBarClickListener() {
        return topBarClickListener;
    }

    public void setTopBarClickListener(TopBar.OnTopBarClickListener topBarClickListener) {
        this.topBarClickListener = topBarClickListener;
    }
}
