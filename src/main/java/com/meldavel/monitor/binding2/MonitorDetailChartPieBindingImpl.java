/*
 * Binds a scrolling detail screen to a ChartPanelViewModel. A pie chart is fed by items1 and
 * statusCode, three bar charts by items2, items3 and items4, and nine text views by string fields.
 * Each of the fourteen observable fields has its own dirty bit. Field callbacks and setViewModel
 * set bits under a lock and request a rebind. executeBindings() then swaps the flags out, re-reads
 * and re-registers only the dirty fields, and writes only the matching views. Chart updates go
 * through MonitorChartBindingAdapters and text through TextViewBindingAdapter. chartPieView and
 * viewModel are inherited from MonitorDetailChartPieBinding.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.binding.MonitorChartBindingAdapters;
import com.meldavel.monitor.view.LabelInfo;
import com.meldavel.monitor.view.MonitorDetailChartBarView;
import com.meldavel.monitor.view.MonitorDetailChartPieView;
import com.meldavel.monitor.viewmodel.ChartPanelViewModel;

import java.util.List;

public class MonitorDetailChartPieBindingImpl extends MonitorDetailChartPieBinding {

    /**
     * Both are null, so mapBindings has no included layouts or id-only views and finds all
     * fourteen views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ScrollView scrollView;
    /**
     * titleView shows label10 and secondTitleView shows label11.
     */
    @NonNull
    private final TextView titleView;
    /**
     * The bar charts are named by position. firstBarChart takes items2, secondBarChart takes
     * items3 and thirdBarChart takes items4.
     */
    @NonNull
    private final MonitorDetailChartBarView firstBarChart;
    @NonNull
    private final TextView secondTitleView;
    @NonNull
    private final MonitorDetailChartBarView secondBarChart;
    /**
     * The seven value views take label4, label5, label6, label7, label8, label9 and label12, in
     * that order.
     */
    @NonNull
    private final TextView firstValueView;
    @NonNull
    private final TextView secondValueView;
    @NonNull
    private final TextView thirdValueView;
    @NonNull
    private final TextView fourthValueView;
    @NonNull
    private final TextView fifthValueView;
    @NonNull
    private final TextView sixthValueView;
    @NonNull
    private final TextView seventhValueView;
    @NonNull
    private final MonitorDetailChartBarView thirdBarChart;

    /**
     * Bits 0-13 track the fourteen observed fields, bit 14 the view model and bit 15 a full
     * rebind. Starting at -1 sets every bit, so hasPendingBindings() reports pending work even before invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    public MonitorDetailChartPieBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 given to mapBindings counts the tagged views. It only happens to equal the
        // fourteen observed-field ids passed to super, so a layout change alters this number and
        // not that one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private MonitorDetailChartPieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fourteen here is the number of observable fields tracked locally, ids 0 to 13. It
        // matches onFieldChange and the updateRegistration calls in executeBindings(); a new field must raise
        // this count and get its own dirty bit.
        super(bindingComponent, root, 14, (MonitorDetailChartPieView) bindings[1]);
        // The superclass takes chartPieView from bindings[1], and its tag is cleared like the
        // others.
        this.chartPieView.setTag(null);
        // The indexes returned by mapBindings are: 0 scrollView, 1 the pie, 2 to 8 the seven value
        // views, 9 thirdBarChart, 10 titleView, 11 firstBarChart, 12 secondTitleView and 13
        // secondBarChart.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleView = (TextView) bindings[10];
        this.titleView.setTag(null);
        this.firstBarChart = (MonitorDetailChartBarView) bindings[11];
        this.firstBarChart.setTag(null);
        this.secondTitleView = (TextView) bindings[12];
        this.secondTitleView.setTag(null);
        this.secondBarChart = (MonitorDetailChartBarView) bindings[13];
        this.secondBarChart.setTag(null);
        this.firstValueView = (TextView) bindings[2];
        this.firstValueView.setTag(null);
        this.secondValueView = (TextView) bindings[3];
        this.secondValueView.setTag(null);
        this.thirdValueView = (TextView) bindings[4];
        this.thirdValueView.setTag(null);
        this.fourthValueView = (TextView) bindings[5];
        this.fourthValueView.setTag(null);
        this.fifthValueView = (TextView) bindings[6];
        this.fifthValueView.setTag(null);
        this.sixthValueView = (TextView) bindings[7];
        this.sixthValueView.setTag(null);
        this.seventhValueView = (TextView) bindings[8];
        this.seventhValueView.setTag(null);
        this.thirdBarChart = (MonitorDetailChartBarView) bindings[9];
        this.thirdBarChart.setTag(null);
        // invalidateAll() must run after every view field is assigned, because the rebind it schedules writes
        // to all of them.
        setRootTag(root);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x8000 alone is enough because every block in executeBindings()
            // tests 0xc000 as part of its mask.
            mDirtyFlags = 0x8000L;
        }
        // requestRebind() only schedules the work. executeBindings() runs later and clears the
        // flags.
        requestRebind();
    }

    // reports whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked. A nonzero value means either a bit is still
        // waiting for executeBindings() or the constructor's initial -1 has not yet been replaced.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ChartPanelViewModel ViewModel) {
        // Bit 0x4000 is part of every read mask, so a new model makes every field be re-read and
        // re-registered and every view rewritten. With a null model all text becomes null, the
        // lists become null and the count becomes 0. Observers are notified under the BR.detail
        // id.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.detail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers are the ids passed to updateRegistration in executeBindings(). Each handler
        // sets bit 1 shifted left by its id; for example id 12, statusCode, sets 0x1000. A true
        // return asks the base class for a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onViewModelFirstTitleChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onViewModelFourthLabelValueChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onViewModelSixthValueChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onViewModelThirdBarItemsChanged((ObservableField<List<LabelInfo>>) object, fieldId);
            case 4:
                return onViewModelPieItemsChanged((ObservableField<List<LabelInfo>>) object, fieldId);
            case 5:
                return onViewModelFifthValueChanged((ObservableField<String>) object, fieldId);
            case 6:
                return onViewModelSecondBarItemsChanged((ObservableField<List<LabelInfo>>) object, fieldId);
            case 7:
                return onViewModelSecondTitleChanged((ObservableField<String>) object, fieldId);
            case 8:
                return onViewModelSecondValueChanged((ObservableField<String>) object, fieldId);
            case 9:
                return onViewModelSeventhValueChanged((ObservableField<String>) object, fieldId);
            case 10:
                return onViewModelFirstBarItemsChanged((ObservableField<List<LabelInfo>>) object, fieldId);
            case 11:
                return onViewModelFirstValueChanged((ObservableField<String>) object, fieldId);
            case 12:
                return onViewModelTestCountChanged((ObservableField<Integer>) object, fieldId);
            case 13:
                return onViewModelThirdValueChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelFirstTitleChanged(ObservableField<String> o, int fieldId) {
        // Only BR._all, the id that ObservableField.set reports, counts as a change; any other
        // property id leaves the flags alone and returns false. Every handler below follows the
        // same rule with its own bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is label7, which ends up in fourthValueView.
     */
    private boolean onViewModelFourthLabelValueChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is label9, which ends up in sixthValueView.
     */
    private boolean onViewModelSixthValueChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is items4, whose list goes to thirdBarChart.
     */
    private boolean onViewModelThirdBarItemsChanged(ObservableField<List<LabelInfo>> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is items1, the pie's item list. Its bit triggers only bindPieItems and leaves the pie's
     * count as it is.
     */
    private boolean onViewModelPieItemsChanged(ObservableField<List<LabelInfo>> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is label8, which ends up in fifthValueView.
     */
    private boolean onViewModelFifthValueChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is items3, whose list goes to secondBarChart.
     */
    private boolean onViewModelSecondBarItemsChanged(ObservableField<List<LabelInfo>> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is label11, which ends up in secondTitleView.
     */
    private boolean onViewModelSecondTitleChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is label5, which ends up in secondValueView.
     */
    private boolean onViewModelSecondValueChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is label12, which ends up in seventhValueView.
     */
    private boolean onViewModelSeventhValueChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is items2, whose list goes to firstBarChart.
     */
    private boolean onViewModelFirstBarItemsChanged(ObservableField<List<LabelInfo>> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is label4, which ends up in firstValueView.
     */
    private boolean onViewModelFirstValueChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is statusCode. Its Integer is unboxed and passed to bindPieTestCount.
     */
    private boolean onViewModelTestCountChanged(ObservableField<Integer> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is label6, which ends up in thirdValueView. At 0x2000 it is the highest field bit.
     */
    private boolean onViewModelThirdValueChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    // reads the dirty view model values and pushes them to the views
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A field that changes during the rest
        // of this method sets a new bit and gets its own later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value defaults to null, and the count to 0. A block that is not read keeps its
        // default, which is why each write below repeats its read mask.
        String viewModelFirstTitleGet = null;
        String viewModelFourthLabelValueGet = null;
        String viewModelSixthValueGet = null;
        List<LabelInfo> viewModelThirdBarItemsGet = null;
        String viewModelFifthValueGet = null;
        ChartPanelViewModel viewModel = this.viewModel;
        List<LabelInfo> viewModelPieItemsGet = null;
        List<LabelInfo> viewModelSecondBarItemsGet = null;
        String viewModelSecondTitleGet = null;
        List<LabelInfo> viewModelFirstBarItemsGet = null;
        String viewModelFirstValueGet = null;
        String viewModelSeventhValueGet = null;
        String viewModelSecondValueGet = null;
        String viewModelGetThirdValueGet = null;
        int viewModelTestCountInt = 0;

        // 0xffff spans all sixteen bits, and a zero result skips every read.
        if ((dirtyFlags & 0xffffL) != 0) {
            // Each mask is a field bit plus 0xc000, which covers a replaced view model or a full
            // rebind. For example, 0xc001 is true for a label10 change, a setViewModel call or
            // invalidateAll().
            if ((dirtyFlags & 0xc001L) != 0) {
                // read viewModel.label10
                ObservableField<String> viewModelFirstTitle = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelFirstTitle = viewModel.label10;
                }
                // Re-registering on each pass keeps id 0 on the current model's label10. When
                // viewModel is null the argument is null, the old listener is removed and the
                // title reads as null.
                updateRegistration(0, viewModelFirstTitle);
                // read viewModel.label10.get()
                viewModelFirstTitleGet = (viewModelFirstTitle != null) ? viewModelFirstTitle.get() : null;
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                // read viewModel.label7
                ObservableField<String> viewModelFourthLabelValue = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelFourthLabelValue = viewModel.label7;
                }
                updateRegistration(1, viewModelFourthLabelValue);
                // read viewModel.label7.get()
                viewModelFourthLabelValueGet = (viewModelFourthLabelValue != null) ? viewModelFourthLabelValue.get() : null;
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                // read viewModel.label9
                ObservableField<String> viewModelSixthValue = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelSixthValue = viewModel.label9;
                }
                updateRegistration(2, viewModelSixthValue);
                // read viewModel.label9.get()
                viewModelSixthValueGet = (viewModelSixthValue != null) ? viewModelSixthValue.get() : null;
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                // read viewModel.items4
                ObservableField<List<LabelInfo>> viewModelThirdBarItems = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelThirdBarItems = viewModel.items4;
                }
                // The list is passed on as it was read. A null field or a null model gives
                // bindBarItems a null list.
                updateRegistration(3, viewModelThirdBarItems);
                // read viewModel.items4.get()
                viewModelThirdBarItemsGet = (viewModelThirdBarItems != null) ? viewModelThirdBarItems.get() : null;
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                // read viewModel.items1
                ObservableField<List<LabelInfo>> viewModelPieItems = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelPieItems = viewModel.items1;
                }
                // items1 is id 4 and bit 0x10, so this read and the pie-items write share mask
                // 0xc010.
                updateRegistration(4, viewModelPieItems);
                // read viewModel.items1.get()
                viewModelPieItemsGet = (viewModelPieItems != null) ? viewModelPieItems.get() : null;
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                // read viewModel.label8
                ObservableField<String> viewModelFifthValue = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelFifthValue = viewModel.label8;
                }
                updateRegistration(5, viewModelFifthValue);
                // read viewModel.label8.get()
                viewModelFifthValueGet = (viewModelFifthValue != null) ? viewModelFifthValue.get() : null;
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                // read viewModel.items3
                ObservableField<List<LabelInfo>> viewModelSecondBarItems = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelSecondBarItems = viewModel.items3;
                }
                updateRegistration(6, viewModelSecondBarItems);
                // read viewModel.items3.get()
                viewModelSecondBarItemsGet = (viewModelSecondBarItems != null) ? viewModelSecondBarItems.get() : null;
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                // read viewModel.label11
                ObservableField<String> viewModelSecondTitle = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelSecondTitle = viewModel.label11;
                }
                updateRegistration(7, viewModelSecondTitle);
                // read viewModel.label11.get()
                viewModelSecondTitleGet = (viewModelSecondTitle != null) ? viewModelSecondTitle.get() : null;
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                // read viewModel.label5
                ObservableField<String> viewModelSecondValue = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelSecondValue = viewModel.label5;
                }
                updateRegistration(8, viewModelSecondValue);
                // read viewModel.label5.get()
                viewModelSecondValueGet = (viewModelSecondValue != null) ? viewModelSecondValue.get() : null;
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                // read viewModel.label12
                ObservableField<String> viewModelSeventhValue = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelSeventhValue = viewModel.label12;
                }
                updateRegistration(9, viewModelSeventhValue);
                // read viewModel.label12.get()
                viewModelSeventhValueGet = (viewModelSeventhValue != null) ? viewModelSeventhValue.get() : null;
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                // read viewModel.items2
                ObservableField<List<LabelInfo>> viewModelFirstBarItems = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelFirstBarItems = viewModel.items2;
                }
                updateRegistration(10, viewModelFirstBarItems);
                // read viewModel.items2.get()
                viewModelFirstBarItemsGet = (viewModelFirstBarItems != null) ? viewModelFirstBarItems.get() : null;
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                // read viewModel.label4
                ObservableField<String> viewModelFirstValue = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelFirstValue = viewModel.label4;
                }
                updateRegistration(11, viewModelFirstValue);
                // read viewModel.label4.get()
                viewModelFirstValueGet = (viewModelFirstValue != null) ? viewModelFirstValue.get() : null;
            }
            // 0xd000 is statusCode's 0x1000 plus 0xc000.
            if ((dirtyFlags & 0xd000L) != 0) {
                // read viewModel.statusCode
                ObservableField<Integer> viewModelTestCount = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelTestCount = viewModel.statusCode;
                }
                updateRegistration(12, viewModelTestCount);
                // read viewModel.statusCode.get()
                Integer viewModelTestCountGet = (viewModelTestCount != null) ? viewModelTestCount.get() : null;
                // safeUnbox turns a null Integer into 0, so a missing model or an unset statusCode
                // reaches the pie as 0.
                viewModelTestCountInt = ViewDataBinding.safeUnbox(viewModelTestCountGet);
            }
            // 0xe000 is label6's 0x2000 plus 0xc000, and this is the last field block.
            if ((dirtyFlags & 0xe000L) != 0) {
                // read viewModel.label6
                ObservableField<String> viewModelThirdValue = null;
                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelThirdValue = viewModel.label6;
                }
                updateRegistration(13, viewModelThirdValue);
                // read viewModel.label6.get()
                viewModelGetThirdValueGet = (viewModelThirdValue != null) ? viewModelThirdValue.get() : null;
            }
        }
        // Views are written only when their own mask bit is dirty. Writing a view outside its
        // block would push the null default set at the top of executeBindings().
        if ((dirtyFlags & 0xc010L) != 0) {
            // items1 and statusCode are applied separately to the same chart, so a change to one
            // leaves the other in place.
            MonitorChartBindingAdapters.bindPieItems(this.chartPieView, viewModelPieItemsGet);
        }
        // If statusCode is set alone, the flags are 0x1000 and only this write matches, so the
        // pie's count changes while its items stay.
        if ((dirtyFlags & 0xd000L) != 0) {
            MonitorChartBindingAdapters.bindPieTestCount(this.chartPieView, viewModelTestCountInt);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, and
            // a null value shows as empty text.
            TextViewBindingAdapter.setText(this.titleView, viewModelFirstTitleGet);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            // items2 goes to firstBarChart. The three bar charts are matched by name position, not
            // by field number.
            MonitorChartBindingAdapters.bindBarItems(this.firstBarChart, viewModelFirstBarItemsGet);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            TextViewBindingAdapter.setText(this.secondTitleView, viewModelSecondTitleGet);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            MonitorChartBindingAdapters.bindBarItems(this.secondBarChart, viewModelSecondBarItemsGet);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            TextViewBindingAdapter.setText(this.firstValueView, viewModelFirstValueGet);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            TextViewBindingAdapter.setText(this.secondValueView, viewModelSecondValueGet);
        }
        // thirdValueView uses 0xe000, the same mask as the label6 read.
        if ((dirtyFlags & 0xe000L) != 0) {
            TextViewBindingAdapter.setText(this.thirdValueView, viewModelGetThirdValueGet);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            TextViewBindingAdapter.setText(this.fourthValueView, viewModelFourthLabelValueGet);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            TextViewBindingAdapter.setText(this.fifthValueView, viewModelFifthValueGet);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            TextViewBindingAdapter.setText(this.sixthValueView, viewModelSixthValueGet);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            TextViewBindingAdapter.setText(this.seventhValueView, viewModelSeventhValueGet);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            // All fourteen write masks carry 0xc000, so a full rebind or a new model reaches this
            // write and every other one. A lone items4 change, flags 0x8, reaches only this one.
            MonitorChartBindingAdapters.bindBarItems(this.thirdBarChart, viewModelThirdBarItemsGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.label10
        flag 1 (0x2L): viewModel.label7
        flag 2 (0x4L): viewModel.label9
        flag 3 (0x8L): viewModel.items4
        flag 4 (0x10L): viewModel.items1
        flag 5 (0x20L): viewModel.label8
        flag 6 (0x40L): viewModel.items3
        flag 7 (0x80L): viewModel.label11
        flag 8 (0x100L): viewModel.label5
        flag 9 (0x200L): viewModel.label12
        flag 10 (0x400L): viewModel.items2
        flag 11 (0x800L): viewModel.label4
        flag 12 (0x1000L): viewModel.statusCode
        flag 13 (0x2000L): viewModel.label6
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): invalidate all
    flag mapping end*/
}
