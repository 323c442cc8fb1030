/*
 * Abstract holder giving screens direct, final access to a back button, an error holder layout, a
 * top bar and two text views. A subclass locates these views and passes them in with the local
 * field count. This constructor hands the root and count to ViewDataBinding and stores each view
 * in its field.
 */
package com.meldavel.cms.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.library.view.TopBar;

public abstract class AutoScoreBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;
  @NonNull
  public final RelativeLayout errorHolder;
  @NonNull
  public final TopBar topBar;
  @NonNull
  public final TextView scoreText;
  @NonNull
  public final TextView errorText;

  protected AutoScoreBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , Button backButton
    , RelativeLayout errorHolder
    , TopBar topBar
    , TextView scoreText
    , TextView errorText
  ) {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.errorHolder = errorHolder;
    this.topBar = topBar;
    this.scoreText = scoreText;
    this.errorText = errorText;
  }
}
