package com.meldavel.library.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown in place of a page's data when a request fails or returns nothing: a picture above a text
 * (see HttpResultFactory). Tapping it usually retries.
 */
public class DataErrorView extends LinearLayout {
    private final ImageView icon;
    private final TextView text;

    public DataErrorView(Context context) {
        this(context, null);
    }

    public DataErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical and centered: the picture sits above the text in the middle of the view.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        // Sized in sp, so it follows the user's font scale.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        // Added first, so the picture comes above the text.
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setErrorIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setErrorText(String errorText) {
        text.setText(errorText);
    }

    public String getErrorText() {
        return text.getText().toString();
    }
}
