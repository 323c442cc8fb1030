/*
 * Binds a DetailViewModel to a scrolling screen of six text views, three bar charts and the
 * inherited pie chart. A call to setDetail, or a set on any of eleven ObservableFields of the
 * model, turns on a bit in dirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits and re-reads only the fields whose masks match. It keeps each field's listener in its
 * own slot and pushes the values into the matching views through TextViewBindingAdapter or
 * MonitorChartBindingAdapters. The slot numbers passed to updateRegistration are the numbers
 * onFieldChange switches on, so the two must stay in step.
 */
package com.meldavel.monitor.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.binding.MonitorChartBindingAdapters;
import com.meldavel.monitor.view.LabelInfo;
import com.meldavel.monitor.view.MonitorDetailChartBarView;
import com.meldavel.monitor.view.MonitorDetailChartPieView;
import com.meldavel.monitor.viewmodel.DetailViewModel;

import java.util.List;

public class MonitorDetailChartsBinding extends MonitorDetailPieBinding {

  /**
   * Both lookup tables stay null, so mapBindings is given no included layouts and no extra id-only
   * views to collect.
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
   * The views are private and final. Outside code reaches only pieChart, which the parent class
   * exposes.
   */
  @NonNull
  private final ScrollView scrollView;
  @NonNull
  private final TextView titleText;
  @NonNull
  private final TextView totalText;
  @NonNull
  private final TextView countText;
  @NonNull
  private final TextView sumText;
  /**
   * Each of the three bar charts gets its own LabelInfo list through
   * MonitorChartBindingAdapters.bindBarItems.
   */
  @NonNull
  private final MonitorDetailChartBarView barChart;
  @NonNull
  private final MonitorDetailChartBarView barChartSecond;
  @NonNull
  private final TextView avgText;
  @NonNull
  private final MonitorDetailChartBarView barChartThird;
  @NonNull
  private final TextView maxText;
  // one bit per observable field (0x1..0x400), 0x800 for the detail variable
  private  long dirtyFlags = -1L;

  /**
   * mapBindings walks the root and returns an array of 11 views indexed by binding position. The
   * private constructor unpacks that array.
   */
  public MonitorDetailChartsBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private MonitorDetailChartsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index 4 of the array is the pie chart, handed up so the parent stores it in pieChart. The 11
    // passed here counts listener slots, one per observable field read in executeBindings, not
    // views.
    super(bindingComponent, root, 11,
        (MonitorDetailChartPieView) bindings[4]
        );
    // Each view's tag is cleared once the view has been taken from the array.
    this.pieChart.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    // Array order is not field order: barChart sits at index 10, while barChartSecond and
    // barChartThird are at 6 and 8.
    this.barChart = (MonitorDetailChartBarView) bindings[10];
    this.barChart.setTag(null);
    this.sumText = (TextView) bindings[2];
    this.sumText.setTag(null);
    this.countText = (TextView) bindings[3];
    this.countText.setTag(null);
    this.totalText = (TextView) bindings[5];
    this.totalText.setTag(null);
    this.barChartSecond = (MonitorDetailChartBarView) bindings[6];
    this.barChartSecond.setTag(null);
    this.avgText = (TextView) bindings[7];
    this.avgText.setTag(null);
    this.barChartThird = (MonitorDetailChartBarView) bindings[8];
    this.barChartThird.setTag(null);
    this.maxText = (TextView) bindings[9];
    this.maxText.setTag(null);
    // setRootTag records this binding on the root view. invalidateAll then replaces the starting
    // -1 with only 0x1000 and requests the first pass, which binds every view.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The assignment overwrites rather than ORs, so pending field bits are dropped. This is harmless
   * because 0x1000 is in every mask of executeBindings, so the next pass re-reads all eleven
   * fields anyway.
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
            return onChangeDetailTotal((ObservableField<String>) object, fieldId);
        case 1 :
            return onChangeDetailTitle((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeDetailCount((ObservableField<Integer>) object, fieldId);
        case 3 :
            return onChangeDetailBarList((ObservableField<List<LabelInfo>>) object, fieldId);
        case 4 :
            return onChangeDetailLabel((ObservableField<String>) object, fieldId);
        case 5 :
            return onChangeDetailNote((ObservableField<String>) object, fieldId);
        case 6 :
            return onChangeDetailBarListTwo((ObservableField<List<LabelInfo>>) object, fieldId);
        case 7 :
            return onChangeDetailUnit((ObservableField<String>) object, fieldId);
        case 8 :
            return onChangeDetailPieList((ObservableField<List<LabelInfo>>) object, fieldId);
        case 9 :
            return onChangeDetailBarListThree((ObservableField<List<LabelInfo>>) object, fieldId);
        case 10 :
            return onChangeDetailSubtitle((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Like every handler below, this one reacts only to BR._all, the id ObservableField.set notifies
   * with. It ORs its slot's bit (0x1 for slot 0) and returns true so the parent schedules a pass.
   * Any other id sets nothing.
   */
  private boolean onChangeDetailTotal(ObservableField<String> detailTotal, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailTitle(ObservableField<String> detailTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2 is the Integer status field behind the pie count, and its bit 0x4 selects the 0x1804
   * blocks.
   */
  private boolean onChangeDetailCount(ObservableField<Integer> detailCount, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailBarList(ObservableField<List<LabelInfo>> detailBarList, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailLabel(ObservableField<String> detailLabel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailNote(ObservableField<String> detailNote, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailBarListTwo(ObservableField<List<LabelInfo>> detailBarListTwo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailUnit(ObservableField<String> detailUnit, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 8, bit 0x100, is the only slot that drives the pie items.
   */
  private boolean onChangeDetailPieList(ObservableField<List<LabelInfo>> detailPieList, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetailBarListThree(ObservableField<List<LabelInfo>> detailBarListThree, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 10, bit 0x400, combines with 0x800 and 0x1000 into the 0x1c00 mask that updates sumText.
   */
  private boolean onChangeDetailSubtitle(ObservableField<String> detailSubtitle, int fieldId) {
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
    // The bits are copied and zeroed under the lock. A field set while this pass runs then turns
    // on a fresh bit and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // A value keeps its null or 0 default when detail or its field is null, so the views then
    // receive a null text or list and a count of 0. A read and its write test the same mask, so a
    // skipped read never reaches a view.
    java.util.List<LabelInfo> detailPieListItems1 = null;
    java.lang.String detailTotal = null;
    com.meldavel.monitor.viewmodel.DetailViewModel detail = this.detail;
    java.lang.String detailTitle = null;
    int detailCount = 0;
    java.util.List<LabelInfo> detailBarListItems4 = null;
    java.lang.String detailLabel = null;
    java.lang.String detailNote = null;
    java.util.List<LabelInfo> detailBarListTwoItems2 = null;
    java.lang.String detailUnit = null;
    java.util.List<LabelInfo> detailBarListThreeItems3 = null;
    java.lang.String detailSubtitle = null;

    // 0x1fff covers all thirteen bits, so with nothing pending no field is read.
    if ((dirtyFlags & 0x1fffL) != 0) {
        // Each mask is one field bit plus 0x800 and 0x1000, e.g. 0x1801 for label14.
        if ((dirtyFlags & 0x1801L) != 0) {
                // read detail.label14
                ObservableField<String> detailTotalField = null;
                // Example: after a set on label14, onChangeDetailTotal leaves dirtyFlags at 0x1.
                // Then 0x1 & 0x1801 enters this block, while 0x1 & 0x1802 and every other mask
                // give zero.
                if (detail != null) {
                    detailTotalField = detail.label14;
                }
                // updateRegistration runs even for a null field, which drops what slot 0 watched
                // before. A non-null field is watched so that later sets reach onFieldChange.
                updateRegistration(0, detailTotalField);
                if (detailTotalField != null) {
                    detailTotal = detailTotalField.get();
                }
        }
        if ((dirtyFlags & 0x1802L) != 0) {
                // read detail.label10
                ObservableField<String> detailTitleField = null;
                if (detail != null) {
                    detailTitleField = detail.label10;
                }
                updateRegistration(1, detailTitleField);
                if (detailTitleField != null) {
                    detailTitle = detailTitleField.get();
                }
        }
        if ((dirtyFlags & 0x1804L) != 0) {
                // read detail.statusCode
                ObservableField<Integer> detailCountField = null;
                if (detail != null) {
                    detailCountField = detail.statusCode;
                }
                updateRegistration(2, detailCountField);
                // safeUnbox turns a null Integer, or a missing field, into 0, so no null is
                // unboxed.
                detailCount = safeUnbox(detailCountField != null ? detailCountField.get() : null);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
                // read detail.items4
                ObservableField<List<LabelInfo>> detailBarListField = null;
                if (detail != null) {
                    detailBarListField = detail.items4;
                }
                updateRegistration(3, detailBarListField);
                if (detailBarListField != null) {
                    detailBarListItems4 = detailBarListField.get();
                }
        }
        if ((dirtyFlags & 0x1810L) != 0) {
                // read detail.label15
                ObservableField<String> detailLabelField = null;
                if (detail != null) {
                    detailLabelField = detail.label15;
                }
                updateRegistration(4, detailLabelField);
                if (detailLabelField != null) {
                    detailLabel = detailLabelField.get();
                }
        }
        if ((dirtyFlags & 0x1820L) != 0) {
                // read detail.label13
                ObservableField<String> detailNoteField = null;
                if (detail != null) {
                    detailNoteField = detail.label13;
                }
                updateRegistration(5, detailNoteField);
                if (detailNoteField != null) {
                    detailNote = detailNoteField.get();
                }
        }
        if ((dirtyFlags & 0x1840L) != 0) {
                // read detail.items2
                ObservableField<List<LabelInfo>> detailBarListTwoField = null;
                if (detail != null) {
                    detailBarListTwoField = detail.items2;
                }
                updateRegistration(6, detailBarListTwoField);
                if (detailBarListTwoField != null) {
                    detailBarListTwoItems2 = detailBarListTwoField.get();
                }
        }
        if ((dirtyFlags & 0x1880L) != 0) {
                // read detail.label12
                ObservableField<String> detailUnitField = null;
                if (detail != null) {
                    detailUnitField = detail.label12;
                }
                updateRegistration(7, detailUnitField);
                if (detailUnitField != null) {
                    detailUnit = detailUnitField.get();
                }
        }
        if ((dirtyFlags & 0x1900L) != 0) {
                // read detail.items1
                ObservableField<List<LabelInfo>> detailPieListField = null;
                if (detail != null) {
                    detailPieListField = detail.items1;
                }
                updateRegistration(8, detailPieListField);
                if (detailPieListField != null) {
                    detailPieListItems1 = detailPieListField.get();
                }
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
                // read detail.items3
                ObservableField<List<LabelInfo>> detailBarListThreeField = null;
                if (detail != null) {
                    detailBarListThreeField = detail.items3;
                }
                updateRegistration(9, detailBarListThreeField);
                if (detailBarListThreeField != null) {
                    detailBarListThreeItems3 = detailBarListThreeField.get();
                }
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
                // read detail.label11
                ObservableField<String> detailSubtitleField = null;
                if (detail != null) {
                    detailSubtitleField = detail.label11;
                }
                updateRegistration(10, detailSubtitleField);
                if (detailSubtitleField != null) {
                    detailSubtitle = detailSubtitleField.get();
                }
        }
    }
    // Writes follow view order, not slot order, and each repeats the mask of the block that read
    // its value.
    if ((dirtyFlags & 0x1900L) != 0) {
        MonitorChartBindingAdapters.bindPieItems(this.pieChart, detailPieListItems1);
    }
    // Example: setting statusCode to 7 gives bit 0x4. Then 0x4 & 0x1804 is non-zero, so
    // bindPieTestCount receives 7, while 0x4 & 0x1900 is zero, so the pie items are not rebound.
    if ((dirtyFlags & 0x1804L) != 0) {
        MonitorChartBindingAdapters.bindPieTestCount(this.pieChart, detailCount);
    }
    if ((dirtyFlags & 0x1802L) != 0) {
        // titleText shows label10. Below, sumText, countText and totalText show label11, label12
        // and label14, so view names and field names do not line up.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, detailTitle);
    }
    if ((dirtyFlags & 0x1808L) != 0) {
        MonitorChartBindingAdapters.bindBarItems(this.barChart, detailBarListItems4);
    }
    if ((dirtyFlags & 0x1c00L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sumText, detailSubtitle);
    }
    if ((dirtyFlags & 0x1880L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, detailUnit);
    }
    if ((dirtyFlags & 0x1801L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, detailTotal);
    }
    // barChartSecond receives items3 and barChartThird receives items2; the masks follow
    // the list, not the view name.
    if ((dirtyFlags & 0x1a00L) != 0) {
        MonitorChartBindingAdapters.bindBarItems(this.barChartSecond, detailBarListThreeItems3);
    }
    if ((dirtyFlags & 0x1820L) != 0) {
        // avgText shows label13 (slot 5, bit 0x20), and maxText below shows label15 (slot 4, bit
        // 0x10).
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avgText, detailNote);
    }
    if ((dirtyFlags & 0x1840L) != 0) {
        MonitorChartBindingAdapters.bindBarItems(this.barChartThird, detailBarListTwoItems2);
    }
    if ((dirtyFlags & 0x1810L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxText, detailLabel);
    }
  }
}
