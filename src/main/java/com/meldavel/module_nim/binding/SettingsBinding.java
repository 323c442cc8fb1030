/*
 * Abstract data-binding base for the settings screen layout. It exposes 17 views as non-null final
 * fields and holds a SettingViewModel as its bindable variable. The generated subclass maps the
 * layout, takes each view out of its slot array and passes them all to the protected constructor,
 * which only stores them.
 */
package com.meldavel.module_nim.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.framework.view.CircleImageView;
import com.meldavel.library.view.MyToggleButton;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.viewmodel.SettingViewModel;

/**
 * The views are a mix of toggles, tappable RelativeLayout rows, the avatar image, the top bar and
 * text views; btnPushDisturb is a RelativeLayout, not a toggle.
 */
public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final MyToggleButton btnMessageNotify;
  @NonNull
  public final MyToggleButton btnMsgIgnore;
  @NonNull
  public final RelativeLayout btnPushDisturb;
  @NonNull
  public final MyToggleButton btnPushShowNoDetail;
  @NonNull
  public final MyToggleButton btnToggle1;
  @NonNull
  public final MyToggleButton btnToggle2;
  @NonNull
  public final MyToggleButton btnToggle3;
  @NonNull
  public final CircleImageView ivHead;
  @NonNull
  public final RelativeLayout rlCleanCache;
  @NonNull
  public final RelativeLayout rlCleanMsg;
  @NonNull
  public final RelativeLayout rlUserinfo;
  @NonNull
  public final TopBar topBar;
  @NonNull
  public final TextView tvCache;
  @NonNull
  public final TextView tvDisturb;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvNo;
  @NonNull
  public final TextView tvType;

  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * The view parameters follow the alphabetical order of the field names. Callers must pass them
   * in exactly this order, because several share a type and a swap would still compile.
   */
  protected SettingsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MyToggleButton btnMessageNotify, MyToggleButton btnMsgIgnore,
      RelativeLayout btnPushDisturb, MyToggleButton btnPushShowNoDetail,
      MyToggleButton btnToggle1, MyToggleButton btnToggle2, MyToggleButton btnToggle3,
      CircleImageView ivHead, RelativeLayout rlCleanCache, RelativeLayout rlCleanMsg,
      RelativeLayout rlUserinfo, TopBar topBar, TextView tvCache, TextView tvDisturb,
      TextView tvName, TextView tvNo, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMessageNotify = btnMessageNotify;
    this.btnMsgIgnore = btnMsgIgnore;
    this.btnPushDisturb = btnPushDisturb;
    this.btnPushShowNoDetail = btnPushShowNoDetail;
    this.btnToggle1 = btnToggle1;
    this.btnToggle2 = btnToggle2;
    this.btnToggle3 = btnToggle3;
    this.ivHead = ivHead;
    this.rlCleanCache = rlCleanCache;
    this.rlCleanMsg = rlCleanMsg;
    this.rlUserinfo = rlUserinfo;
    this.topBar = topBar;
    this.tvCache = tvCache;
    this.tvDisturb = tvDisturb;
    this.tvName = tvName;
    this.tvNo = tvNo;
    this.tvType = tvType;
  }

  /**
   * The generated subclass implements this; the base only declares the variable.
   */
  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

}
