/*
 * Holds a detail screen's observable titles, fifteen text labels, a status code, four LabelInfo
 * lists and two icons for data binding, with a click listener in a plain field. Every
 * ObservableField is null until set and notifies bound views only when given a different value.
 */
package com.meldavel.monitor.viewmodel;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableField;

import com.meldavel.monitor.view.LabelInfo;

import java.util.List;

public class DetailViewModel {
    public final ObservableField<String> titleText = new ObservableField<>();
    public final ObservableField<String> subtitleText = new ObservableField<>();
    public final ObservableField<String> label1 = new ObservableField<>();
    public final ObservableField<String> label2 = new ObservableField<>();
    public final ObservableField<String> label3 = new ObservableField<>();
    public final ObservableField<String> label4 = new ObservableField<>();
    public final ObservableField<String> label5 = new ObservableField<>();
    public final ObservableField<String> label6 = new ObservableField<>();
    public final ObservableField<String> label7 = new ObservableField<>();
    public final ObservableField<String> label8 = new ObservableField<>();
    public final ObservableField<String> label9 = new ObservableField<>();
    public final ObservableField<String> label10 = new ObservableField<>();
    public final ObservableField<String> label11 = new ObservableField<>();
    public final ObservableField<String> label12 = new ObservableField<>();
    public final ObservableField<String> label13 = new ObservableField<>();
    public final ObservableField<String> label14 = new ObservableField<>();
    public final ObservableField<String> label15 = new ObservableField<>();
    /**
     * An Integer, so unboxing it before a value is set throws a NullPointerException.
     */
    public final ObservableField<Integer> statusCode = new ObservableField<>();
    /**
     * Mutating the held list in place, or setting the same list object again, does not notify
     * bound views, because ObservableField.set ignores a value identical to the current one.
     */
    public final ObservableField<List<LabelInfo>> items1 = new ObservableField<>();
    public final ObservableField<List<LabelInfo>> items2 = new ObservableField<>();
    public final ObservableField<List<LabelInfo>> items3 = new ObservableField<>();
    public final ObservableField<List<LabelInfo>> items4 = new ObservableField<>();
    public final ObservableField<Drawable> icon1 = new ObservableField<>();
    public final ObservableField<Drawable> icon2 = new ObservableField<>();
    /**
     * A plain field, so a listener set after the binding has read it is not picked up
     * automatically.
     */
    private View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
