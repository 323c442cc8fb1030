/*
 * Holds observable summary texts, four values with one shared unit, a status code and two
 * LabelInfo lists for data binding, each null until set and with no listeners.
 */
package com.meldavel.monitor.viewmodel;

import androidx.databinding.ObservableField;

import com.meldavel.monitor.view.LabelInfo;

import java.util.List;

public class SummaryViewModel {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> value1 = new ObservableField<>();
    public final ObservableField<String> value2 = new ObservableField<>();
    public final ObservableField<String> value3 = new ObservableField<>();
    public final ObservableField<String> value4 = new ObservableField<>();
    public final ObservableField<String> unit = new ObservableField<>();
    public final ObservableField<Integer> statusCode = new ObservableField<>();
    /**
     * Bound views are notified only when a different list object is set, not when the held list
     * changes in place.
     */
    public final ObservableField<List<LabelInfo>> items1 = new ObservableField<>();
    public final ObservableField<List<LabelInfo>> items2 = new ObservableField<>();
}
