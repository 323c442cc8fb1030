package com.meldavel.cms.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.view.MyEditText;
import com.meldavel.cms.view.MyPopup;
import com.meldavel.framework.view.wheelview.widget.DateWheelView;

/**
 * Holds the lease application filter form: hospital and date pickers, name and id inputs, the date
 * wheel and the reset and ok buttons.
 */
public abstract class ApplyFormBinding extends ViewDataBinding {
  @NonNull
  public final MyEditText applyIdInput;

  @NonNull
  public final MyEditText applyNameInput;

  @NonNull
  public final DateWheelView applyDateWheel;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final MyPopup dateFilterPopup;

  @NonNull
  public final MyPopup hospitalPopup;

  /**
   * The views arrive in the order the subclass reads them from its bindings array (slots 1 to 7).
   * Swapping two MyEditText, Button or MyPopup arguments still compiles but binds the wrong views.
   */
  protected ApplyFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , MyEditText applyIdInput
      , MyEditText applyNameInput
      , DateWheelView applyDateWheel
      , Button okButton
      , Button resetButton
      , MyPopup dateFilterPopup
      , MyPopup hospitalPopup) {
    // localFieldCount goes to ViewDataBinding unchanged. The subclass passes 0.
    super(bindingComponent, root, localFieldCount);
    this.applyIdInput = applyIdInput;
    this.applyNameInput = applyNameInput;
    this.applyDateWheel = applyDateWheel;
    this.okButton = okButton;
    this.resetButton = resetButton;
    this.dateFilterPopup = dateFilterPopup;
    this.hospitalPopup = hospitalPopup;
  }
}
