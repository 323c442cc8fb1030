/*
 * Gathers a monitor screen's bindable state into one holder: text fields, three icons, five
 * Boolean flags, a status code and four LabelInfo lists. There are two callbacks, a plain click
 * listener and a TopBar click listener, and both sit in ordinary fields read through getters.
 * Setting an ObservableField notifies bound views only when the new value differs from the current
 * one.
 */
package com.meldavel.monitor.viewmodel;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableField;

import com.meldavel.monitor.view.LabelInfo;
import com.meldavel.monitor.view.TopBar;

import java.util.List;

/**
 * Large binding holder for a monitor screen. Its TopBar type comes from com.meldavel.monitor.view, not
 * the library TopBar used by TopBarViewModel, so the two listener types differ. Every field starts
 * null.
 */
public class MonitorViewModel {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> leftText = new ObservableField<>();
    public final ObservableField<String> rightText = new ObservableField<>();
    public final ObservableField<String> centerText = new ObservableField<>();
    public final ObservableField<String> bottomText = new ObservableField<>();
    public final ObservableField<String> hintText = new ObservableField<>();
    public final ObservableField<String> noteText = new ObservableField<>();
    public final ObservableField<String> footerText = new ObservableField<>();
    public final ObservableField<Drawable> iconFirst = new ObservableField<>();
    /**
     * Boolean flags, so any code that calls get() and unboxes the result must handle null before a
     * value is set.
     */
    public final ObservableField<Boolean> flagFirst = new ObservableField<>();
    public final ObservableField<Boolean> flagSecond = new ObservableField<>();
    public final ObservableField<Boolean> flagThird = new ObservableField<>();
    public final ObservableField<String> summaryText = new ObservableField<>();
    public final ObservableField<String> detailText = new ObservableField<>();
    public final ObservableField<Drawable> iconSecond = new ObservableField<>();
    public final ObservableField<Boolean> flagFourth = new ObservableField<>();
    /**
     * An Integer that is null until set; unboxing it early throws a NullPointerException.
     */
    public final ObservableField<Integer> statusCode = new ObservableField<>();
    public final ObservableField<String> captionText = new ObservableField<>();
    public final ObservableField<Drawable> iconThird = new ObservableField<>();
    public final ObservableField<Boolean> flagFifth = new ObservableField<>();
    public final ObservableField<String> textA = new ObservableField<>();
    public final ObservableField<String> textB = new ObservableField<>();
    public final ObservableField<String> textC = new ObservableField<>();
    public final ObservableField<String> textD = new ObservableField<>();
    public final ObservableField<String> textE = new ObservableField<>();
    public final ObservableField<String> textF = new ObservableField<>();
    public final ObservableField<String> textG = new ObservableField<>();
    public final ObservableField<String> textH = new ObservableField<>();
    public final ObservableField<String> textI = new ObservableField<>();
    /**
     * Editing the held list in place, or setting the same list object again, does not notify bound
     * views, because ObservableField.set skips a value identical to the current one.
     */
    public final ObservableField<List<LabelInfo>> items1 = new ObservableField<>();
    public final ObservableField<List<LabelInfo>> items2 = new ObservableField<>();
    public final ObservableField<List<LabelInfo>> items3 = new ObservableField<>();
    public final ObservableField<List<LabelInfo>> items4 = new ObservableField<>();
    /**
     * Neither listener is observable, so each must be set before the binding reads it.
     */
    private View.OnClickListener clickListener;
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
