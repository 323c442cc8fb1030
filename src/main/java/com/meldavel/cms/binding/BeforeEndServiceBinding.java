/*
 * Finds the 52 id-mapped views of one large layout in a single walk of the root and hands them all
 * to BeforeEndServiceBaseBinding, keeping the root RelativeLayout in a private field. viewIdMap
 * fixes each view's slot, and the public constructor sizes the array and calls mapBindings. The
 * private constructor casts every slot to its widget type in the superclass's parameter order. No
 * variables are bound, so the rebind scheduled at construction only resets the dirty flags.
 */
package com.meldavel.cms.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;

public class BeforeEndServiceBinding extends BeforeEndServiceBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Slot numbers here are the indexes the private constructor reads; changing one means changing
   * the matching cast.
   */
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Slots 1 to 4 hold, by their casts, a TopBar, a NestedScrollView, a LinearLayout and a
    // RecyclerView.
    viewIdMap.put(R.id.tbar_befor_end_service, 1);
    viewIdMap.put(R.id.scrollview_befor_end_service, 2);
    viewIdMap.put(R.id.llyt_befor_end_service, 3);
    viewIdMap.put(R.id.rlv_befor_end, 4);
    viewIdMap.put(R.id.tv_befor_end_service_info, 5);
    // Slots 5 to 42 are all TextViews except LinearLayouts at 6, 10, 13, 16, 37 and 40 and plain
    // Views at 26 and 36.
    viewIdMap.put(R.id.llyt_lease_discount_money, 6);
    viewIdMap.put(R.id.tv_lease_discount_money, 7);
    viewIdMap.put(R.id.tv_befor_end_service_predict_money, 8);
    viewIdMap.put(R.id.tv_befor_end_service_predict_money_detail, 9);
    viewIdMap.put(R.id.llyt_befor_end_service_realy_money, 10);
    viewIdMap.put(R.id.tv_befor_end_service_realy_money, 11);
    viewIdMap.put(R.id.tv_befor_end_service_realy_money_detail, 12);
    viewIdMap.put(R.id.llyt_befor_end_service_refund_money_up, 13);
    viewIdMap.put(R.id.tv_befor_end_service_refund_money_up, 14);
    viewIdMap.put(R.id.tv_befor_end_service_device_deposit, 15);
    viewIdMap.put(R.id.llyt_befor_end_service_refund_realy_date, 16);
    viewIdMap.put(R.id.tv_befor_end_service_realy_date, 17);
    viewIdMap.put(R.id.tv_befor_end_service_realy_date_detail, 18);
    viewIdMap.put(R.id.tv_befor_end_service_hospital, 19);
    viewIdMap.put(R.id.tv_befor_end_service_hospital_name, 20);
    viewIdMap.put(R.id.tv_befor_end_service_gravida, 21);
    viewIdMap.put(R.id.tv_befor_end_service_gravida_name, 22);
    viewIdMap.put(R.id.tv_befor_end_service_nurseedition, 23);
    viewIdMap.put(R.id.tv_befor_end_service_nurseedition_name, 24);
    viewIdMap.put(R.id.tv_befor_end_service_call_phone, 25);
    viewIdMap.put(R.id.view_befor_end_service_line, 26);
    viewIdMap.put(R.id.tv_befor_end_service_date, 27);
    viewIdMap.put(R.id.tv_befor_end_service_date_detail, 28);
    viewIdMap.put(R.id.tv_befor_end_service_end_date, 29);
    viewIdMap.put(R.id.tv_befor_end_service_end_date_detail, 30);
    viewIdMap.put(R.id.tv_befor_end_service_refund_money, 31);
    viewIdMap.put(R.id.tv_befor_end_service_refund_money_detail, 32);
    viewIdMap.put(R.id.tv_befor_end_service_refund_deposit, 33);
    viewIdMap.put(R.id.tv_befor_end_service_end_reason, 34);
    viewIdMap.put(R.id.tv_befor_end_service_end_reason_detail, 35);
    viewIdMap.put(R.id.view_befor_end_service_line_dispose, 36);
    viewIdMap.put(R.id.llyt_befor_end_service_state, 37);
    viewIdMap.put(R.id.tv_befor_end_service_state, 38);
    viewIdMap.put(R.id.tv_befor_end_service_state_detail, 39);
    viewIdMap.put(R.id.llyt_befor_end_service_remark, 40);
    viewIdMap.put(R.id.tv_befor_end_service_remark, 41);
    viewIdMap.put(R.id.tv_befor_end_service_remark_detail, 42);
    // Slots 43 to 47 are a LinearLayout, Buttons at 44 and 45, an EditText at 46 and a TextView at
    // 47.
    viewIdMap.put(R.id.llyt_befor_end_service_agree_reject, 43);
    viewIdMap.put(R.id.btn_befor_end_service_agree, 44);
    viewIdMap.put(R.id.btn_befor_end_service_reject, 45);
    viewIdMap.put(R.id.et_befor_end_service_reason, 46);
    viewIdMap.put(R.id.tv_befor_end_service_content_size, 47);
    // Slot 48 is cast to DrawerView; slots 49 to 51 are Buttons.
    viewIdMap.put(R.id.drawer_befor_end_service, 48);
    viewIdMap.put(R.id.btn_befor_end_service_phone, 49);
    viewIdMap.put(R.id.btn_befor_end_service_send_message, 50);
    viewIdMap.put(R.id.btn_befor_end_service_cancel, 51);
    // 52 is the highest index, so the array needs 53 entries.
    viewIdMap.put(R.id.dev_before_end_service_error, 52);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  /**
   * Starts as -1L, every bit set, and the constructor's invalidateAll call replaces it with 0x1.
   */
  private long mDirtyFlags = -1L;

  public BeforeEndServiceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 53 is slot 0 for the root plus 52 mapped ids; this count must stay above the largest index
    // in viewIdMap.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 53, includedLayouts, viewIdMap));
  }
  private BeforeEndServiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass order, not slot order: the Buttons at 44, 51, 49, 45, 50,
    // the error view (52), drawer (48), EditText (46), eight LinearLayouts, the RecyclerView,
    // scroll view, top bar, 31 TextViews and two Views. If an index stops matching its id, the
    // cast fails or a view lands in the wrong field.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[44]
        , (android.widget.Button) bindings[51]
        , (android.widget.Button) bindings[49]
        , (android.widget.Button) bindings[45]
        , (android.widget.Button) bindings[50]
        , (com.meldavel.library.view.DataErrorView) bindings[52]
        , (com.meldavel.cms.view.DrawerView) bindings[48]
        , (android.widget.EditText) bindings[46]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[43]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[40]
        , (android.widget.LinearLayout) bindings[37]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (com.meldavel.library.view.TopBar) bindings[1]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[47]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[34]
        , (android.widget.TextView) bindings[35]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[33]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[41]
        , (android.widget.TextView) bindings[42]
        , (android.widget.TextView) bindings[38]
        , (android.widget.TextView) bindings[39]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[26]
        , (android.view.View) bindings[36]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clearing the root's tag first lets setRootTag store this binding on the root view for later
    // lookup.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x1 and requests a rebind, so hasPendingBindings stays true until
    // executeBindings runs.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // reports whether bindings are still pending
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, so field changes never trigger a rebind.
    return false;
  }

  // clears the dirty flags; this layout binds no variables
  @Override
  protected void executeBindings() {
    // The flags are read and zeroed in one synchronized block, so an invalidateAll that comes
    // later leaves 0x1 set and requests a fresh rebind.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

}
