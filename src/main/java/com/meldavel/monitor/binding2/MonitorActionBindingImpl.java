/*
 * Binds a two-icon row to a ChartPanelViewModel. Each icon shows a Drawable from its own
 * ObservableField, and both icons share one click listener taken from the view model. Setters and
 * field callbacks only set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings() later takes and clears those bits, re-reads only the dirty values,
 * re-registers the observed fields and writes the matching views. The flag mapping at the end of
 * the class gives the bit layout.
 */
package com.meldavel.monitor.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.viewmodel.ChartPanelViewModel;

public class MonitorActionBindingImpl extends MonitorActionBinding {

    /**
     * Both are null, so mapBindings has no included layouts and no id-only views to resolve, and
     * it finds the three views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Every bit starts set, so the binding counts as pending until the constructor's
     * invalidateAll() narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;
    public MonitorActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // For this layout mapBindings returns three views: index 0 is the root LinearLayout, 1 is
        // the right icon and 2 is the left icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MonitorActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the locally observed fields, ids 0 and 1, and must match onFieldChange and
        // the updateRegistration calls. bindings[2] becomes leftIcon and bindings[1] becomes
        // rightIcon.
        super(bindingComponent, root, 2
            , (ImageView) bindings[2], (ImageView) bindings[1]);
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // This links the binding to its root view, and invalidateAll() then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 is enough for a full bind because every view mask tested in
                // executeBindings() (0xc, 0xd and 0xe) contains it.
                mDirtyFlags = 0x8L;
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
        // The model is stored before the bit is set, so the rebind this call schedules reads the
        // new value. Bit 0x4 re-reads both icons and the listener.
        this.detail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.detail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids come from updateRegistration in executeBindings(): 0 is detail.icon1 and 1 is
        // detail.icon2. Returning true makes the base class request a rebind, and any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onLeftIconChanged((ObservableField<Drawable>) object, fieldId);
            case 1 :
                return onRightIconChanged((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }

    private boolean onLeftIconChanged(ObservableField<Drawable> o, int fieldId) {
        // ObservableField.set notifies with BR._all, so only that id counts as a change. It marks
        // just the left icon's bit 0x1.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRightIconChanged(ObservableField<Drawable> o, int fieldId) {
        // This works the same way for icon2, setting only bit 0x2, so the left icon is not
        // touched.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // reads the dirty icons and click listener and pushes them to the views
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while binding
        // sets a fresh bit and causes another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener viewModelActionViewModelClickListener = null;
        ChartPanelViewModel detail = this.detail;
        Drawable detailLeftIcon2Get = null;
        Drawable detailRightIcon2Get = null;

        // 0xf covers every bit. When the result is zero, nothing is read and no view is written.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is icon1's bit 0x1 plus 0xc.
            if ((dirtyFlags & 0xdL) != 0) {
                // read detail.icon1
                ObservableField<Drawable> detailLeftIcon2 = null;
                // read detail != null
                boolean detailJavaLangObjectNull = (detail) != (null);
                if (detailJavaLangObjectNull) {
                    detailLeftIcon2 = detail.icon1;
                }
                // Registering under id 0 on each pass ties the callback to the current model's
                // icon1. With a null detail the argument is null, and the earlier registration is
                // dropped.
                updateRegistration(0, detailLeftIcon2);
                // read detail.icon1.get()
                detailLeftIcon2Get = (detailLeftIcon2 != null) ? detailLeftIcon2.get() : null;
            }
            // The listener depends only on detail itself, so only bit 0x4 or 0x8 re-reads it. With
            // a null detail it stays null.
            if ((dirtyFlags & 0xcL) != 0) {
                if (detail != null) {
                    // read detail.getClickListener()
                    viewModelActionViewModelClickListener = detail.getClickListener();
                }
            }
            // 0xe is icon2's bit 0x2 plus 0xc.
            if ((dirtyFlags & 0xeL) != 0) {
                // read detail.icon2
                ObservableField<Drawable> detailRightIcon2 = null;
                // read detail != null
                boolean detailJavaLangObjectNull = (detail) != (null);
                if (detailJavaLangObjectNull) {
                    detailRightIcon2 = detail.icon2;
                }
                updateRegistration(1, detailRightIcon2);
                // read detail.icon2.get()
                detailRightIcon2Get = (detailRightIcon2 != null) ? detailRightIcon2.get() : null;
            }
        }
        // With setDetail(null) the flags are 0x4, so both icons get a null listener and a null
        // drawable. If only icon1 changes, the flags are 0x1 and only the left drawable is
        // rewritten.
        if ((dirtyFlags & 0xcL) != 0) {
            this.leftIcon.setOnClickListener(viewModelActionViewModelClickListener);
            this.rightIcon.setOnClickListener(viewModelActionViewModelClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.leftIcon, detailLeftIcon2Get);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.rightIcon, detailRightIcon2Get);
        }
    }
    /* flag mapping
        flag 0 (0x1L): detail.icon1
        flag 1 (0x2L): detail.icon2
        flag 2 (0x4L): detail
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
