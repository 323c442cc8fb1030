/*
 * Holds observable styled and plain texts, values with their units, a status code and two
 * LabelInfo lists for data binding; it has no listeners, and every field is null until set.
 */
package com.meldavel.monitor.viewmodel;

import android.text.SpannableString;

import androidx.databinding.ObservableField;

import com.meldavel.monitor.view.LabelInfo;

import java.util.List;

public class SpannableViewModel {
    /**
     * SpannableString is mutable, so adding spans to the held object does not notify bound views;
     * a new instance must be set.
     */
    public final ObservableField<SpannableString> primarySpan = new ObservableField<>();
    public final ObservableField<SpannableString> secondarySpan = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> value1 = new ObservableField<>();
    public final ObservableField<String> value2 = new ObservableField<>();
    public final ObservableField<String> unit1 = new ObservableField<>();
    public final ObservableField<String> unit2 = new ObservableField<>();
    /**
     * An Integer, so unboxing it before a value is set throws a NullPointerException.
     */
    public final ObservableField<Integer> statusCode = new ObservableField<>();
    public final ObservableField<List<LabelInfo>> items1 = new ObservableField<>();
    public final ObservableField<List<LabelInfo>> items2 = new ObservableField<>();
}
