/*
 * Binds a MonitorViewModel to a monitor detail layout of twenty views, keeping fourteen of the
 * model's ObservableFields in step with texts, an error icon, three visibilities and the click
 * listeners. Each observed field has a local id from 0 to 13 and a matching dirty bit 1<<id. A
 * change notification sets that bit and asks for a rebind, while setTabViewModel and invalidateAll
 * set the two high bits that force every field to be read again. executeBindings takes and clears
 * the bits under the object lock, re-registers a listener on each field it reads, and then writes
 * to a view only when that view's mask meets the bits it took.
 */
package com.meldavel.monitor.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meldavel.library.binding.DataErrorViewBindingAdapter;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.monitor.BR;
import com.meldavel.monitor.R;
import com.meldavel.monitor.binding.TopBarBindingAdapters;
import com.meldavel.monitor.view.NoScrollViewPager;
import com.meldavel.monitor.view.TopBar;
import com.meldavel.monitor.viewmodel.MonitorViewModel;
import com.google.android.material.tabs.TabLayout;

public class MonitorDetailBindingImpl extends TabPagerBaseBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The tab layout and the view pager are found by their resource ids rather than by a
        // binding tag, and they land in slots 18 and 19. No binding expression in executeBindings
        // touches either of them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tlyt_monitor_detail_tab, 18);
        sViewsWithIds.put(R.id.vp_monitor_detail_page, 19);
    }

    /**
     * Slot 10. It shows the model's noteText field (local id 0), not its title field.
     */
    @NonNull
    private final TextView titleView;
    /**
     * Slot 13. Its visibility follows flagThird (local id 13).
     */
    @NonNull
    private final LinearLayout tabContainer;
    /**
     * Slot 14. Its visibility follows flagSecond (local id 6).
     */
    @NonNull
    private final RelativeLayout toolbarLayout;
    /**
     * Slot 2. It gets the model's title field (local id 8) and the top bar click listener, both
     * through TopBarBindingAdapters.
     */
    @NonNull
    private final TopBar topBar;
    /**
     * Slot 3. It shows the subtitle field (local id 12).
     */
    @NonNull
    private final TextView timeView;
    /**
     * Slot 4. It shows leftText (local id 5).
     */
    @NonNull
    private final TextView statusView;
    /**
     * Slot 5. It shows rightText (local id 4).
     */
    @NonNull
    private final TextView valueView;
    /**
     * Slot 6. It shows centerText (local id 10).
     */
    @NonNull
    private final TextView unitView;
    /**
     * Slot 7. It shows bottomText (local id 3).
     */
    @NonNull
    private final TextView minView;
    /**
     * Slot 8. It shows hintText (local id 2).
     */
    @NonNull
    private final TextView maxView;
    // one bit per observed field, 0x4000 for the view model, 0x8000 for a full rebind
    private long mDirtyFlags;
    /**
     * Slot 0. It gets no bound value; only its tag is cleared.
     */
    @NonNull
    private final LinearLayout headerLayout;
    /**
     * Slot 1. It gets no bound value; only its tag is cleared.
     */
    @NonNull
    private final LinearLayout contentLayout;

    /**
     * mapBindings walks root and returns an array of 20 views indexed by binding slot. The private
     * constructor then casts each slot to its view type, so a view of another type at a slot fails
     * here with a ClassCastException.
     */
    public MonitorDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private MonitorDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fourteen is the number of observable fields this binding can register, matching local
        // ids 0 to 13 in onFieldChange. Slots 12, 17, 15, 16, 9, 11, 18 and 19 become the
        // superclass fields errorView, searchInput, leftIcon, rightIcon, previousIcon, nextIcon
        // and the tab and pager views.
        super(bindingComponent, root, 14, (DataErrorView) bindings[12], (EditText) bindings[17], (ImageView) bindings[15], (ImageView) bindings[16], (ImageView) bindings[9], (ImageView) bindings[11], (TabLayout) bindings[18], (NoScrollViewPager) bindings[19]);
        // Every bit is set until invalidateAll at the end of the constructor narrows the flags to
        // the full-rebind bit.
        this.mDirtyFlags = -1L;
        // This clears the binding tags that mapBindings used to locate the views. The tab layout
        // and pager were found by id and are left alone.
        this.errorView.setTag(null);
        this.searchInput.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.previousIcon.setTag(null);
        this.nextIcon.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleView = (TextView) bindings[10];
        this.titleView.setTag(null);
        this.tabContainer = (LinearLayout) bindings[13];
        this.tabContainer.setTag(null);
        this.toolbarLayout = (RelativeLayout) bindings[14];
        this.toolbarLayout.setTag(null);
        this.topBar = (TopBar) bindings[2];
        this.topBar.setTag(null);
        this.timeView = (TextView) bindings[3];
        this.timeView.setTag(null);
        this.statusView = (TextView) bindings[4];
        this.statusView.setTag(null);
        this.valueView = (TextView) bindings[5];
        this.valueView.setTag(null);
        this.unitView = (TextView) bindings[6];
        this.unitView.setTag(null);
        this.minView = (TextView) bindings[7];
        this.minView.setTag(null);
        this.maxView = (TextView) bindings[8];
        this.maxView.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll then schedules the first
        // pass, which fills every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x8000 (32768) alone. That bit is part of every mask in
     * executeBindings, so the next pass re-reads and re-applies every value.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32768;
        }
        requestRebind();
    }

    /**
     * Stays true from the moment any bit is set until executeBindings takes and clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Stores the model in the superclass field that executeBindings reads, then sets 0x4000
     * (16384). Like the full-rebind bit, 0x4000 is in every mask, so every field is re-registered
     * on the new model and every view is updated. A null model gives null texts, null listeners
     * and GONE for all three bound visibilities. notifyPropertyChanged informs observers of this
     * binding's own tabViewModel property.
     */
    @Override
    public void setTabViewModel(@Nullable MonitorViewModel monitorViewModel) {
        this.viewModel = monitorViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        notifyPropertyChanged(BR.tabViewModel);
        super.requestRebind();
    }

    /**
     * The data binding runtime calls this when a field registered through updateRegistration
     * changes, passing the id used at registration. Returning true makes the runtime request a
     * rebind. Unknown ids return false and have no effect.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeIcon((ObservableField) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField) object, fieldId);
            case 3:
                return onChangeStatus((ObservableField) object, fieldId);
            case 4:
                return onChangeValue((ObservableField) object, fieldId);
            case 5:
                return onChangeUnit((ObservableField) object, fieldId);
            case 6:
                return onChangeRelativeVisible((ObservableField) object, fieldId);
            case 7:
                return onChangeImageVisible((ObservableField) object, fieldId);
            case 8:
                return onChangeHint((ObservableField) object, fieldId);
            case 9:
                return onChangeTip((ObservableField) object, fieldId);
            case 10:
                return onChangeTime((ObservableField) object, fieldId);
            case 11:
                return onChangeDescription((ObservableField) object, fieldId);
            case 12:
                return onChangeName((ObservableField) object, fieldId);
            case 13:
                return onChangeQueryVisible((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler reacts only to BR._all, the id that ObservableField reports on set, and sets
     * one bit, 1<<localFieldId. For example, id 0 sets 0x1 and id 13 sets 0x2000. Any other
     * property id returns false, so no rebind follows.
     */
    private boolean onChangeTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIcon(ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatus(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValue(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUnit(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRelativeVisible(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageVisible(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHint(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTip(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTime(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDescription(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 (8192) is tested only by mask 57344 (0xE000), which governs the tab container's
     * visibility.
     */
    private boolean onChangeQueryVisible(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8192;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind pass and writes to a view only when that view's value changed, the model
     * was replaced, or a full rebind was asked for.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String noteText;
        Drawable errorIcon;
        String hintText;
        String bottomText;
        String rightText;
        String leftText;
        String topBarTitle;
        int toolbarVisibility;
        int errorViewVisibility;
        String errorText;
        View.OnClickListener onClickListener;
        TopBar.OnTopBarClickListener onTopBarClickListener;
        String centerText;
        String summaryText;
        String subtitleText;
        int tabContainerVisibility;
        // The bits are taken and zeroed under the lock, so a change notified while this method
        // runs sets fresh bits and brings another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The model is read once so that every value in this pass comes from the same model
        // reference.
        MonitorViewModel monitorViewModel = this.viewModel;
        // 65535 (0xFFFF) covers bits 0 to 15: the fourteen field bits plus 0x4000 and 0x8000. Each
        // inner mask is 0xC000 plus one field's bit, for example 49153 = 0xC000 | 0x1. So a field
        // is re-read when it changed, when the model was replaced, or on a full rebind.
        if ((65535 & dirtyFlags) != 0) {
            if ((49153 & dirtyFlags) != 0) {
                ObservableField<String> noteTextField = monitorViewModel != null ? monitorViewModel.noteText : null;
                // updateRegistration moves the listener for local id 0 onto the current model's
                // field and drops any listener on an earlier field. With a null model it only
                // unregisters, and the text becomes null.
                updateRegistration(0, noteTextField);
                noteText = noteTextField != null ? noteTextField.get() : null;
            } else {
                // The null left here is never written, because the apply step below is gated by
                // the same mask.
                noteText = null;
            }
            if ((49154 & dirtyFlags) != 0) {
                ObservableField<Drawable> iconField = monitorViewModel != null ? monitorViewModel.iconFirst : null;
                updateRegistration(1, iconField);
                errorIcon = iconField != null ? iconField.get() : null;
            } else {
                errorIcon = null;
            }
            if ((49156 & dirtyFlags) != 0) {
                ObservableField<String> hintTextField = monitorViewModel != null ? monitorViewModel.hintText : null;
                updateRegistration(2, hintTextField);
                hintText = hintTextField != null ? hintTextField.get() : null;
            } else {
                hintText = null;
            }
            if ((49160 & dirtyFlags) != 0) {
                ObservableField<String> bottomTextField = monitorViewModel != null ? monitorViewModel.bottomText : null;
                updateRegistration(3, bottomTextField);
                bottomText = bottomTextField != null ? bottomTextField.get() : null;
            } else {
                bottomText = null;
            }
            if ((49168 & dirtyFlags) != 0) {
                ObservableField<String> rightTextField = monitorViewModel != null ? monitorViewModel.rightText : null;
                updateRegistration(4, rightTextField);
                rightText = rightTextField != null ? rightTextField.get() : null;
            } else {
                rightText = null;
            }
            if ((49184 & dirtyFlags) != 0) {
                ObservableField<String> leftTextField = monitorViewModel != null ? monitorViewModel.leftText : null;
                updateRegistration(5, leftTextField);
                leftText = leftTextField != null ? leftTextField.get() : null;
            } else {
                leftText = null;
            }
            if ((49216 & dirtyFlags) != 0) {
                ObservableField<Boolean> flagSecondField = monitorViewModel != null ? monitorViewModel.flagSecond : null;
                updateRegistration(6, flagSecondField);
                // safeUnbox turns a null Boolean, or the null passed for a missing field, into
                // false. For example, flagSecond holding null gives 8 (View.GONE) for
                // toolbarLayout, and true gives 0 (View.VISIBLE).
                boolean flagSecond = safeUnbox(flagSecondField != null ? flagSecondField.get() : null);
                if ((49216 & dirtyFlags) != 0) {
                    if (flagSecond) {
                        dirtyFlags |= 524288;
                    } else {
                        dirtyFlags |= 262144;
                    }
                }
                toolbarVisibility = flagSecond ? 0 : 8;
            } else {
                toolbarVisibility = 0;
            }
            if ((49280 & dirtyFlags) != 0) {
                ObservableField<Boolean> flagFirstField = monitorViewModel != null ? monitorViewModel.flagFirst : null;
                updateRegistration(7, flagFirstField);
                // Same rule for flagFirst. Its result drives the error view's visibility, so the
                // error view is GONE unless flagFirst holds true.
                boolean flagFirst = safeUnbox(flagFirstField != null ? flagFirstField.get() : null);
                if ((49280 & dirtyFlags) != 0) {
                    if (flagFirst) {
                        dirtyFlags |= 2097152;
                    } else {
                        dirtyFlags |= 1048576;
                    }
                }
                errorViewVisibility = flagFirst ? 0 : 8;
            } else {
                errorViewVisibility = 0;
            }
            // The listeners come from plain getters, not observable fields, so nothing is
            // registered for them. They are fetched only on the model or full-rebind bits (mask
            // 0xC000).
            if ((dirtyFlags & 49152) != 0) {
                if (monitorViewModel != null) {
                    onClickListener = monitorViewModel.getClickListener();
                    onTopBarClickListener = monitorViewModel.getTopBarClickListener();
                } else {
                    onTopBarClickListener = null;
                    onClickListener = null;
                }
            } else {
                onClickListener = null;
                onTopBarClickListener = null;
            }
            if ((49408 & dirtyFlags) != 0) {
                ObservableField<String> titleField = monitorViewModel != null ? monitorViewModel.title : null;
                updateRegistration(8, titleField);
                topBarTitle = titleField != null ? titleField.get() : null;
            } else {
                topBarTitle = null;
            }
            // footerText (local id 9) becomes the error view's text.
            if ((49664 & dirtyFlags) != 0) {
                ObservableField<String> footerTextField = monitorViewModel != null ? monitorViewModel.footerText : null;
                updateRegistration(9, footerTextField);
                errorText = footerTextField != null ? footerTextField.get() : null;
            } else {
                errorText = null;
            }
            if ((50176 & dirtyFlags) != 0) {
                ObservableField<String> centerTextField = monitorViewModel != null ? monitorViewModel.centerText : null;
                updateRegistration(10, centerTextField);
                centerText = centerTextField != null ? centerTextField.get() : null;
            } else {
                centerText = null;
            }
            if ((51200 & dirtyFlags) != 0) {
                ObservableField<String> summaryTextField = monitorViewModel != null ? monitorViewModel.summaryText : null;
                updateRegistration(11, summaryTextField);
                summaryText = summaryTextField != null ? summaryTextField.get() : null;
            } else {
                summaryText = null;
            }
            if ((53248 & dirtyFlags) != 0) {
                ObservableField<String> subtitleField = monitorViewModel != null ? monitorViewModel.subtitle : null;
                updateRegistration(12, subtitleField);
                subtitleText = subtitleField != null ? subtitleField.get() : null;
            } else {
                subtitleText = null;
            }
            // 57344 = 0xC000 | 0x2000, which is local id 13, flagThird.
            if ((57344 & dirtyFlags) != 0) {
                ObservableField<Boolean> flagThirdField = monitorViewModel != null ? monitorViewModel.flagThird : null;
                updateRegistration(13, flagThirdField);
                boolean flagThird = safeUnbox(flagThirdField != null ? flagThirdField.get() : null);
                if ((57344 & dirtyFlags) != 0) {
                    if (flagThird) {
                        dirtyFlags |= 131072;
                    } else {
                        dirtyFlags |= 65536;
                    }
                }
                tabContainerVisibility = flagThird ? 0 : 8;
            } else {
                tabContainerVisibility = 0;
            }
        } else {
            summaryText = null;
            errorText = null;
            tabContainerVisibility = 0;
            topBarTitle = null;
            noteText = null;
            errorIcon = null;
            subtitleText = null;
            toolbarVisibility = 0;
            errorViewVisibility = 0;
            leftText = null;
            onClickListener = null;
            rightText = null;
            onTopBarClickListener = null;
            centerText = null;
            bottomText = null;
            hintText = null;
        }
        // One listener instance serves the error view and all four icons. A null model clears all
        // of them and the top bar listener.
        if ((49152 & dirtyFlags) != 0) {
            this.errorView.setOnClickListener(onClickListener);
            this.leftIcon.setOnClickListener(onClickListener);
            this.rightIcon.setOnClickListener(onClickListener);
            this.previousIcon.setOnClickListener(onClickListener);
            this.nextIcon.setOnClickListener(onClickListener);
            TopBarBindingAdapters.bindTopBarClickListener(this.topBar, onTopBarClickListener);
        }
        if ((49280 & dirtyFlags) != 0) {
            this.errorView.setVisibility(errorViewVisibility);
        }
        // The error view's icon comes from iconFirst (local id 1) and its text from footerText
        // (local id 9), each set through DataErrorViewBindingAdapter under its own mask.
        if ((49154 & dirtyFlags) != 0) {
            DataErrorViewBindingAdapter.bindErrorIcon(this.errorView, errorIcon);
        }
        if ((49664 & dirtyFlags) != 0) {
            DataErrorViewBindingAdapter.bindErrorText(this.errorView, errorText);
        }
        // summaryText (local id 11) fills the search input. TextViewBindingAdapter.setText leaves
        // the EditText alone when the new text has the same contents, so an echo of the current
        // value does not reset what the user typed.
        if ((51200 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.searchInput, summaryText);
        }
        if ((49153 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, noteText);
        }
        if ((57344 & dirtyFlags) != 0) {
            this.tabContainer.setVisibility(tabContainerVisibility);
        }
        if ((49216 & dirtyFlags) != 0) {
            this.toolbarLayout.setVisibility(toolbarVisibility);
        }
        // The model's title field (local id 8) goes to the top bar through TopBarBindingAdapters,
        // not to titleView.
        if ((49408 & dirtyFlags) != 0) {
            TopBarBindingAdapters.bindTopBarTitle(this.topBar, topBarTitle);
        }
        if ((53248 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.timeView, subtitleText);
        }
        if ((49184 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.statusView, leftText);
        }
        if ((49168 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.valueView, rightText);
        }
        if ((50176 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.unitView, centerText);
        }
        if ((49160 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.minView, bottomText);
        }
        // hintText (local id 2) fills maxView. Example: hintText.set sets 0x4, and only masks
        // containing 0x4, namely 49156 and 65535, match, so only this view is rewritten.
        if ((dirtyFlags & 49156) != 0) {
            TextViewBindingAdapter.setText(this.maxView, hintText);
        }
    }
}
