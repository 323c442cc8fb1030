/*
 * Binds a five-line stats panel to a ChartPanelViewModel held in detail. titleText, label3,
 * subtitleText, label1 and label2 fill valueView1 to valueView5, in that order. Field changes and
 * setDetail set bits in mDirtyFlags under a lock and request a rebind. executeBindings() then
 * takes the flags, re-reads and re-registers only the dirty fields, and writes only the matching
 * views. The flag mapping at the end gives each bit's meaning.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.viewmodel.ChartPanelViewModel;

public class MonitorStatsBindingImpl extends MonitorStatsBinding  {

    /**
     * Both are null, so mapBindings resolves the six views only through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView valueView1;
    @NonNull
    private final TextView valueView2;
    @NonNull
    private final TextView valueView3;
    @NonNull
    private final TextView valueView4;
    @NonNull
    private final TextView valueView5;

    /**
     * The initial -1 marks everything as pending until the constructor's invalidateAll() replaces
     * it with 0x40.
     */
    private long mDirtyFlags = -1L;
    public MonitorStatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds six views: the root at index 0 and the five text views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MonitorStatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 counts the observed fields, ids 0 to 4, each with its own bit from 0x1 to 0x10. It
        // differs from the six mapped views.
        super(bindingComponent, root, 5
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueView1 = (TextView) bindings[1];
        this.valueView1.setTag(null);
        this.valueView2 = (TextView) bindings[2];
        this.valueView2.setTag(null);
        this.valueView3 = (TextView) bindings[3];
        this.valueView3.setTag(null);
        this.valueView4 = (TextView) bindings[4];
        this.valueView4.setTag(null);
        this.valueView5 = (TextView) bindings[5];
        this.valueView5.setTag(null);
        setRootTag(root);
        // This schedules the first bind only after all five text view fields are set.
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone triggers a full bind because every read and write mask includes 0x60.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    // reports whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDetail(@Nullable ChartPanelViewModel Detail) {
        // Bit 0x20 is in every mask, so a new detail re-reads all five fields. With a null detail
        // all five views get null text and the old field listeners are removed.
        this.detail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.detail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each id matches the updateRegistration id used in executeBindings().
        switch (localFieldId) {
            // Id 0 is subtitleText, 1 is label2, 2 is label1, 3 is titleText and 4 is label3. Ids
            // do not follow view order.
            case 0 :
                return onDetailC1ValueChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onDetailC3ValueChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onDetailC2ValueChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onDetailTitleChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onDetailC4ValueChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onDetailC1ValueChanged(ObservableField<String> o, int fieldId) {
        // Only BR._all, the id that ObservableField.set reports, counts as a change; other ids
        // leave the flags alone and return false. The four handlers below follow the same rule
        // with bits 0x2 to 0x10.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDetailC3ValueChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDetailC2ValueChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onDetailTitleChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onDetailC4ValueChanged(ObservableField<String> o, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    // reads the dirty detail values and pushes them to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock lets a change that arrives mid-bind set a new bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String detailC1ValueGet = null;
        String detailC3ValueGet = null;
        String detailC2ValueGet = null;
        String detailTitleGet = null;
        ChartPanelViewModel detail = this.detail;
        String detailC4ValueGet = null;

        // 0x7f covers all seven bits, and zero means nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Each mask is the field bit plus 0x60. For example, 0x61 covers subtitleText when it
            // changes, detail is replaced, or a full rebind is requested.
            if ((dirtyFlags & 0x61L) != 0) {
                // read detail.subtitleText
                ObservableField<String> detailC1Value = null;
                // read detail != null
                boolean detailJavaLangObjectNull = (detail) != (null);
                if (detailJavaLangObjectNull) {
                    detailC1Value = detail.subtitleText;
                }
                // Registering under id 0 on each pass follows the current detail. A null detail
                // passes null, which removes the earlier listener.
                updateRegistration(0, detailC1Value);
                // read detail.subtitleText.get()
                detailC1ValueGet = (detailC1Value != null) ? detailC1Value.get() : null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read detail.label2
                ObservableField<String> detailC3Value = null;
                // read detail != null
                boolean detailJavaLangObjectNull = (detail) != (null);
                if (detailJavaLangObjectNull) {
                    detailC3Value = detail.label2;
                }
                updateRegistration(1, detailC3Value);
                // read detail.label2.get()
                detailC3ValueGet = (detailC3Value != null) ? detailC3Value.get() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read detail.label1
                ObservableField<String> detailC2Value = null;
                // read detail != null
                boolean detailJavaLangObjectNull = (detail) != (null);
                if (detailJavaLangObjectNull) {
                    detailC2Value = detail.label1;
                }
                updateRegistration(2, detailC2Value);
                // read detail.label1.get()
                detailC2ValueGet = (detailC2Value != null) ? detailC2Value.get() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // read detail.titleText
                ObservableField<String> detailTitle = null;
                // read detail != null
                boolean detailJavaLangObjectNull = (detail) != (null);
                if (detailJavaLangObjectNull) {
                    detailTitle = detail.titleText;
                }
                updateRegistration(3, detailTitle);
                // read detail.titleText.get()
                detailTitleGet = (detailTitle != null) ? detailTitle.get() : null;
            }
            // 0x70 is label3's 0x10 plus 0x60, and it is the only block that tests bit 0x10.
            if ((dirtyFlags & 0x70L) != 0) {
                // read detail.label3
                ObservableField<String> detailC4Value = null;
                // read detail != null
                boolean detailJavaLangObjectNull = (detail) != (null);
                if (detailJavaLangObjectNull) {
                    detailC4Value = detail.label3;
                }
                updateRegistration(4, detailC4Value);
                // read detail.label3.get()
                detailC4ValueGet = (detailC4Value != null) ? detailC4Value.get() : null;
            }
        }
        // Each write repeats its read mask, so a view is touched only when its value was just
        // read. For example, if label1 changes the flags are 0x4, only 0x64 matches, and only
        // valueView4 is updated.
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.valueView1, detailTitleGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.valueView2, detailC4ValueGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.valueView3, detailC1ValueGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.valueView4, detailC2ValueGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // valueView5 shows label2, which has id 1 and bit 0x2.
            TextViewBindingAdapter.setText(this.valueView5, detailC3ValueGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): detail.subtitleText
        flag 1 (0x2L): detail.label2
        flag 2 (0x4L): detail.label1
        flag 3 (0x8L): detail.titleText
        flag 4 (0x10L): detail.label3
        flag 5 (0x20L): detail
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
