/*
 * Binds a SpannableViewModel's four observable text fields to four text views in a row layout.
 * setStats and the four change handlers only OR bits into mDirtyFlags under the lock and request a
 * rebind. executeBindings snapshots and clears the bits, then handles each observable whose own
 * bit, the new-model bit 16 or the full-rebind bit 32 is set. For each of those it re-registers
 * the observable and writes only the matching view. Bits 1, 2, 4 and 8 belong to primarySpan,
 * title, secondarySpan and subtitle in that order.
 */
package com.meldavel.monitor.binding2;

import android.text.SpannableString;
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
import com.meldavel.monitor.viewmodel.SpannableViewModel;

public class MonitorItemBinding extends MonitorSummaryAltBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id, so mapBindings locates all five by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView primaryView;
    @NonNull
    private final TextView secondaryView;
    @NonNull
    private final TextView tertiaryView;
    @NonNull
    private final TextView quaternaryView;
    /**
     * Starts at -1, then the constructor's invalidateAll() sets it to 32. Bits 1 to 8 are the
     * observables and bit 16 is a new stats model.
     */
    private long mDirtyFlags = -1L;

    public MonitorItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4: the root row and its four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MonitorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots, one per text field of the stats model, numbered 0 to 3 to
        // match the registration calls in executeBindings().
        super(bindingComponent, root, 4);
        // Each setTag(null) clears the binding tag that mapBindings used to find the view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryView = (TextView) bindings[1];
        this.primaryView.setTag(null);
        this.secondaryView = (TextView) bindings[2];
        this.secondaryView.setTag(null);
        this.tertiaryView = (TextView) bindings[3];
        this.tertiaryView.setTag(null);
        this.quaternaryView = (TextView) bindings[4];
        this.quaternaryView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit 32; every mask in executeBindings() includes it, so all four views are
     * rebound on the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nonzero means a pass is owed, whichever bit is set.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Bit 16 is in masks 49, 50, 52 and 56. A new model, or null, therefore re-registers all four
     * slots and rewrites all four views.
     */
    @Override
    public void setStats(@Nullable SpannableViewModel stats) {
        this.stats = stats;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.stats);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so these cases must stay in step
        // with slots 0 to 3 in executeBindings().
        switch (localFieldId) {
            case 0:
                return onPrimaryTextChanged((ObservableField) object, fieldId);
            case 1:
                return onSecondaryTextChanged((ObservableField) object, fieldId);
            case 2:
                return onTertiaryTextChanged((ObservableField) object, fieldId);
            case 3:
                return onQuaternaryTextChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a BR._all notification, as ObservableField sends on set, marks bit 1 and returns true
     * to ask for a rebind; other ids return false. The three handlers below do the same for bits
     * 2, 4 and 8.
     */
    private boolean onPrimaryTextChanged(ObservableField<SpannableString> spannableStringObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondaryTextChanged(ObservableField<String> stringObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onTertiaryTextChanged(ObservableField<SpannableString> spannableStringObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onQuaternaryTextChanged(ObservableField<String> stringObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableField<String> observable;
        ObservableField<SpannableString> observable2;
        ObservableField<String> observable3;
        ObservableField<SpannableString> observable4;
        String quaternaryTextString = null;
        SpannableString tertiaryTextString = null;
        SpannableString primaryTextString = null;
        String secondaryTextString = null;
        // Snapshot and clear under the lock, so changes arriving during the pass set new bits and
        // trigger another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SpannableViewModel stats = this.stats;
        // 63 covers bits 1 to 32. The text locals start null, and a block that does not run leaves
        // its local null. Its view write below is then skipped by the same mask.
        if ((dirtyFlags & 63) != 0) {
            // 49 is 32 + 16 + 1: a forced rebind, a new stats model or a change of primarySpan.
            if ((dirtyFlags & 49) != 0) {
                if (stats != null) {
                    observable4 = stats.primarySpan;
                } else {
                    observable4 = null;
                }
                // Moves slot 0's listener to the current primarySpan, or removes it when stats is
                // null. In that case the view is also given null text.
                updateRegistration(0, observable4);
                primaryTextString = observable4 != null ? observable4.get() : null;
            }
            // 50 is 32 + 16 + 2. Example: title.set(...) sets bit 2, so dirtyFlags 2 runs only
            // this block and the write to quaternaryView. The other three views keep their text.
            if ((dirtyFlags & 50) != 0) {
                if (stats != null) {
                    observable3 = stats.title;
                } else {
                    observable3 = null;
                }
                updateRegistration(1, observable3);
                secondaryTextString = observable3 != null ? observable3.get() : null;
            }
            // 52 is 32 + 16 + 4 for secondarySpan; mask 56 below adds bit 8 for subtitle.
            if ((dirtyFlags & 52) != 0) {
                if (stats != null) {
                    observable2 = stats.secondarySpan;
                } else {
                    observable2 = null;
                }
                updateRegistration(2, observable2);
                tertiaryTextString = observable2 != null ? observable2.get() : null;
            }
            if ((dirtyFlags & 56) != 0) {
                if (stats != null) {
                    observable = stats.subtitle;
                } else {
                    observable = null;
                }
                updateRegistration(3, observable);
                quaternaryTextString = observable != null ? observable.get() : null;
            }
        }
        // The view names do not match the fields: primaryView shows secondarySpan, secondaryView
        // primarySpan, tertiaryView subtitle and quaternaryView title.
        if ((dirtyFlags & 52) != 0) {
            TextViewBindingAdapter.setText(this.primaryView, tertiaryTextString);
        }
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(this.secondaryView, primaryTextString);
        }
        if ((dirtyFlags & 56) != 0) {
            TextViewBindingAdapter.setText(this.tertiaryView, quaternaryTextString);
        }
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(this.quaternaryView, secondaryTextString);
        }
    }
}
