/*
 * A RecyclerView whose height can be capped by a maxHeight layout attribute that is read once at
 * construction. When the cap is positive, onMeasure replaces the parent's height spec with an
 * AT_MOST spec of that size, so the list wraps its content up to the cap; the parent's own height
 * limit is then not passed on.
 */
package com.meldavel.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.framework.R;

/**
 * des max height recycler view
 */

public class MaxHeightRecyclerView extends RecyclerView {

    private final int maxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // A missing attribute yields 0, and match_parent or wrap_content come back as negative
        // constants, so each of these leaves the cap off.
        maxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMeasureSpec = maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : heightSpec;

        super.onMeasure(widthSpec, heightMeasureSpec);

    }
}
