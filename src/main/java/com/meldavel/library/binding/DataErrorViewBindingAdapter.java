/*
 * Data binding adapters for the errorIcon and errorText attributes of a DataErrorView. A null
 * view, a null value or an empty text skips the setter, so the previous icon or text is kept
 * rather than cleared.
 */
package com.meldavel.library.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.meldavel.library.view.DataErrorView;

/**
 * des 错误视图
 */

public class DataErrorViewBindingAdapter {

    @BindingAdapter("errorIcon")
    public static void bindErrorIcon(DataErrorView dataErrorView, Drawable iconDrawable) {
        if (dataErrorView != null && iconDrawable != null) {
            dataErrorView.setErrorIcon(iconDrawable);
        }
    }

    @BindingAdapter("errorText")
    public static void bindErrorText(DataErrorView dataErrorView, String errorText) {
        if (dataErrorView != null && !TextUtils.isEmpty(errorText)) {
            dataErrorView.setErrorText(errorText);
        }
    }
}
