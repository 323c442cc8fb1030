/*
 * Binds a DetailViewModel to eleven text views inside a LinearLayout. A call to setDetail, or a
 * set on any of eleven String ObservableFields of the model, turns on a bit in dirtyFlags and
 * requests a rebind. executeBindings takes and clears the bits, re-reads only the fields whose
 * masks match, keeps each field's listener in its own slot and writes the strings through
 * TextViewBindingAdapter. The slot numbers given to updateRegistration must match the cases in
 * onFieldChange, and each bit is one slot, 0x800 marks a new model and 0x1000 asks for a full
 * pass.
 */
package com.meldavel.monitor.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.viewmodel.DetailViewModel;

public class MonitorDetailInfoBinding extends MonitorDetailBaseBinding {

  /**
   * No included layouts and no extra id-only views are given to mapBindings.
   */
  @Nullable
  private static final  ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final  SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  /**
   * rootLayout is mapped and has its tag cleared, but executeBindings never writes to it.
   */
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView titleText;
  @NonNull
  private final TextView valueSecondText;
  @NonNull
  private final TextView nameText;
  @NonNull
  private final TextView valueText;
  @NonNull
  private final TextView unitText;
  @NonNull
  private final TextView ratioText;
  @NonNull
  private final TextView descText;
  @NonNull
  private final TextView subtitleText;
  @NonNull
  private final TextView rangeText;
  @NonNull
  private final TextView detailText;
  @NonNull
  private final TextView summaryText;
  // one bit per observable field (0x1..0x400), 0x800 for the detail variable
  private  long dirtyFlags = -1L;

  /**
   * mapBindings is asked for 12 views: the LinearLayout plus eleven text views. The private
   * constructor passes 11 to the parent because that number counts listener slots, not views.
   */
  public MonitorDetailInfoBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private MonitorDetailInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No view is handed up, because the parent holds only the detail variable.
    super(bindingComponent, root, 11
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    // Indices 10 and 11 hold valueSecondText and nameText. The other text views sit at indices 1
    // to 9.
    this.valueSecondText = (TextView) bindings[10];
    this.valueSecondText.setTag(null);
    this.nameText = (TextView) bindings[11];
    this.nameText.setTag(null);
    this.valueText = (TextView) bindings[2];
    this.valueText.setTag(null);
    this.unitText = (TextView) bindings[3];
    this.unitText.setTag(null);
    this.ratioText = (TextView) bindings[4];
    this.ratioText.setTag(null);
    this.descText = (TextView) bindings[5];
    this.descText.setTag(null);
    this.subtitleText = (TextView) bindings[6];
    this.subtitleText.setTag(null);
    this.rangeText = (TextView) bindings[7];
    this.rangeText.setTag(null);
    this.detailText = (TextView) bindings[8];
    this.detailText.setTag(null);
    this.summaryText = (TextView) bindings[9];
    this.summaryText.setTag(null);
    // setRootTag records this binding on the root. invalidateAll then replaces the starting -1
    // with 0x1000 for a first pass over every view.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Assigning 0x1000 discards pending field bits. That loses nothing, because every mask in
   * executeBindings includes 0x1000.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setDetail(@Nullable DetailViewModel detail) {
    this.detail = detail;
    synchronized(this) {
      dirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(BR.detail);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeDetailNameText((ObservableField<String>) object, fieldId);
        case 1 :
            return onChangeDetailValueText((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeDetailSummaryText((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeDetailRatioText((ObservableField<String>) object, fieldId);
        case 4 :
            return onChangeDetailDescText((ObservableField<String>) object, fieldId);
        case 5 :
            return onChangeDetailTitleText((ObservableField<String>) object, fieldId);
        case 6 :
            return onChangeDetailRangeText((ObservableField<String>) object, fieldId);
        case 7 :
            return onChangeDetailUnitText((ObservableField<String>) object, fieldId);
        case 8 :
            return onChangeDetailDetailText((ObservableField<String>) object, fieldId);
        case 9 :
            return onChangeDetailValueSecondText((ObservableField<String>) object, fieldId);
        case 10 :
            return onChangeDetailSubtitleText((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Only BR._all, the id ObservableField.set notifies with, counts as a change. Slot 0 then ORs
   * bit 0x1 and returns true so a pass is scheduled. Any other id sets nothing. The ten handlers
   * below follow the same rule with bits 0x2 through 0x400.
   */
  private boolean onChangeDetailNameText(ObservableField<String> detailNameText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailValueText(ObservableField<String> detailValueText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailSummaryText(ObservableField<String> detailSummaryText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailRatioText(ObservableField<String> detailRatioText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailDescText(ObservableField<String> detailDescText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 5, bit 0x20, feeds titleText.
   */
  private boolean onChangeDetailTitleText(ObservableField<String> detailTitleText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailRangeText(ObservableField<String> detailRangeText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailUnitText(ObservableField<String> detailUnitText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailDetailText(ObservableField<String> detailDetailText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailValueSecondText(ObservableField<String> detailValueSecondText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 10 is the highest slot, with bit 0x400. The next bits up, 0x800 and 0x1000, belong to
   * setDetail and invalidateAll.
   */
  private boolean onChangeDetailSubtitleText(ObservableField<String> detailSubtitleText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copy and zero under the lock, so a set during this pass turns on a new bit for a later pass
    // instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Each string stays null when detail or its field is null, and that null is what setText then
    // receives.
    java.lang.String detailNameText = null;
    java.lang.String detailValueText = null;
    java.lang.String detailSummaryText = null;
    java.lang.String detailTitle = null;
    com.meldavel.monitor.viewmodel.DetailViewModel detail = this.detail;
    java.lang.String detailRatioText = null;
    java.lang.String detailDescText = null;
    java.lang.String detailRangeText = null;
    java.lang.String detailUnitText = null;
    java.lang.String detailDetailText = null;
    java.lang.String detailValueSecondText = null;
    java.lang.String detailSubtitle = null;

    // Each mask is one slot bit plus 0x800 and 0x1000: slot 0 gives 0x1801, slot 9 gives 0x1a00
    // and slot 10 gives 0x1c00. The outer 0x1fff test skips every read when nothing is pending.
    if ((dirtyFlags & 0x1fffL) != 0) {
        if ((dirtyFlags & 0x1801L) != 0) {
                // read detail.label3
                ObservableField<String> detailNameTextField = null;
                // Example: a set on label3 leaves dirtyFlags at 0x1. Then 0x1 & 0x1801 is
                // non-zero, so label3 is read here, and every other mask gives zero, so only
                // nameText is rewritten.
                if (detail != null) {
                    detailNameTextField = detail.label3;
                }
                // Called even with a null field, which empties slot 0. A non-null field is watched
                // so its later sets reach onChangeDetailNameText.
                updateRegistration(0, detailNameTextField);
                if (detailNameTextField != null) {
                    detailNameText = detailNameTextField.get();
                }
        }
        if ((dirtyFlags & 0x1802L) != 0) {
                // read detail.label1
                ObservableField<String> detailValueTextField = null;
                if (detail != null) {
                    detailValueTextField = detail.label1;
                }
                updateRegistration(1, detailValueTextField);
                if (detailValueTextField != null) {
                    detailValueText = detailValueTextField.get();
                }
        }
        if ((dirtyFlags & 0x1804L) != 0) {
                // read detail.label9
                ObservableField<String> detailSummaryTextField = null;
                if (detail != null) {
                    detailSummaryTextField = detail.label9;
                }
                updateRegistration(2, detailSummaryTextField);
                if (detailSummaryTextField != null) {
                    detailSummaryText = detailSummaryTextField.get();
                }
        }
        if ((dirtyFlags & 0x1808L) != 0) {
                // read detail.label5
                ObservableField<String> detailRatioTextField = null;
                if (detail != null) {
                    detailRatioTextField = detail.label5;
                }
                updateRegistration(3, detailRatioTextField);
                if (detailRatioTextField != null) {
                    detailRatioText = detailRatioTextField.get();
                }
        }
        if ((dirtyFlags & 0x1810L) != 0) {
                // read detail.label6
                ObservableField<String> detailDescTextField = null;
                if (detail != null) {
                    detailDescTextField = detail.label6;
                }
                updateRegistration(4, detailDescTextField);
                if (detailDescTextField != null) {
                    detailDescText = detailDescTextField.get();
                }
        }
        if ((dirtyFlags & 0x1820L) != 0) {
                // read detail.titleText
                ObservableField<String> detailTitleField = null;
                // The model's titleText and subtitleText fields are read like the numbered labels,
                // in slots 5 and 10.
                if (detail != null) {
                    detailTitleField = detail.titleText;
                }
                updateRegistration(5, detailTitleField);
                if (detailTitleField != null) {
                    detailTitle = detailTitleField.get();
                }
        }
        if ((dirtyFlags & 0x1840L) != 0) {
                // read detail.label7
                ObservableField<String> detailRangeTextField = null;
                if (detail != null) {
                    detailRangeTextField = detail.label7;
                }
                updateRegistration(6, detailRangeTextField);
                if (detailRangeTextField != null) {
                    detailRangeText = detailRangeTextField.get();
                }
        }
        if ((dirtyFlags & 0x1880L) != 0) {
                // read detail.label4
                ObservableField<String> detailUnitTextField = null;
                if (detail != null) {
                    detailUnitTextField = detail.label4;
                }
                updateRegistration(7, detailUnitTextField);
                if (detailUnitTextField != null) {
                    detailUnitText = detailUnitTextField.get();
                }
        }
        if ((dirtyFlags & 0x1900L) != 0) {
                // read detail.label8
                ObservableField<String> detailDetailTextField = null;
                if (detail != null) {
                    detailDetailTextField = detail.label8;
                }
                updateRegistration(8, detailDetailTextField);
                if (detailDetailTextField != null) {
                    detailDetailText = detailDetailTextField.get();
                }
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
                // read detail.label2
                ObservableField<String> detailValueSecondTextField = null;
                if (detail != null) {
                    detailValueSecondTextField = detail.label2;
                }
                updateRegistration(9, detailValueSecondTextField);
                if (detailValueSecondTextField != null) {
                    detailValueSecondText = detailValueSecondTextField.get();
                }
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
                // read detail.subtitleText
                ObservableField<String> detailSubtitleField = null;
                if (detail != null) {
                    detailSubtitleField = detail.subtitleText;
                }
                updateRegistration(10, detailSubtitleField);
                if (detailSubtitleField != null) {
                    detailSubtitle = detailSubtitleField.get();
                }
        }
    }
    // Writes run in view order and each reuses its read mask, so a view changes only when its own
    // value was just read.
    if ((dirtyFlags & 0x1820L) != 0) {
        // After setDetail the flags hold 0x800, which matches all eleven masks, so every text view
        // is written in one pass.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, detailTitle);
    }
    if ((dirtyFlags & 0x1a00L) != 0) {
        // valueSecondText shows label2 (slot 9). nameText, valueText and unitText below show
        // label3, label1 and label4.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueSecondText, detailValueSecondText);
    }
    if ((dirtyFlags & 0x1801L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, detailNameText);
    }
    if ((dirtyFlags & 0x1802L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, detailValueText);
    }
    if ((dirtyFlags & 0x1880L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, detailUnitText);
    }
    if ((dirtyFlags & 0x1808L) != 0) {
        // ratioText shows label5 (slot 3) and descText shows label6 (slot 4).
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratioText, detailRatioText);
    }
    if ((dirtyFlags & 0x1810L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, detailDescText);
    }
    if ((dirtyFlags & 0x1c00L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, detailSubtitle);
    }
    if ((dirtyFlags & 0x1840L) != 0) {
        // rangeText shows label7 and detailText shows label8, from slots 6 and 8.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rangeText, detailRangeText);
    }
    if ((dirtyFlags & 0x1900L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, detailDetailText);
    }
    if ((dirtyFlags & 0x1804L) != 0) {
        // summaryText shows label9 from slot 2, whose bit is 0x4.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, detailSummaryText);
    }
  }
}
