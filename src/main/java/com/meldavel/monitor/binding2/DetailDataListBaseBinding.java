/*
 * Base binding for a layout whose only exposed view is a RecyclerView and which has no model; a
 * subclass passes the found list view to the constructor, which keeps it in the public dataList
 * field.
 */
package com.meldavel.monitor.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DetailDataListBaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView dataList;

  protected DetailDataListBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView dataList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataList = dataList;
  }
}
