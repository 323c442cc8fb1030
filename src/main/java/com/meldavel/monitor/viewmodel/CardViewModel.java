/*
 * Holds a card's observable visibility, selection, text and icon for data binding, plus a click
 * listener kept in a plain field; each observable value is null until set.
 */
package com.meldavel.monitor.viewmodel;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableField;

public class CardViewModel {
    public final ObservableField<Boolean> visible = new ObservableField<>();
    public final ObservableField<Boolean> selected = new ObservableField<>();
    public final ObservableField<String> text = new ObservableField<>();
    public final ObservableField<Drawable> icon = new ObservableField<>();
    /**
     * A plain field, not observable, so replacing it after binding does not notify bound views.
     */
    private View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
