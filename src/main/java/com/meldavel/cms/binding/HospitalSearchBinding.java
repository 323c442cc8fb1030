package com.meldavel.cms.binding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.view.MyEditText;

/**
 * Holds the hospital search page: its back and search buttons, the name input and the list of
 * hospitals.
 */
public abstract class HospitalSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView backText;

  @NonNull
  public final MyEditText searchInput;

  @NonNull
  public final TextView searchIcon;

  @NonNull
  public final ListView hospitalList;

  /**
   * The views arrive in field order, which is the slot order 1 to 4 in the Impl. The Impl passes 0
   * for localFieldCount because the layout observes no fields.
   */
  protected HospitalSearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView backText
      , MyEditText searchInput
      , TextView searchIcon
      , ListView hospitalList) {
    super(bindingComponent, root, localFieldCount);
    this.backText = backText;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.hospitalList = hospitalList;
  }
}
