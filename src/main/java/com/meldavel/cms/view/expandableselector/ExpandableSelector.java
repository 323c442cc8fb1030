package com.meldavel.cms.view.expandableselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of items of which only the first shows while collapsed; expanding shows them all.
 */
public class ExpandableSelector extends LinearLayout {
    private boolean expanded;

    public ExpandableSelector(Context context) {
        this(context, null);
    }

    public ExpandableSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the first child sits on top and the others stack below it.
        setOrientation(VERTICAL);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setItemsVisibility(View.VISIBLE);
        expanded = true;
    }

    public void collapse() {
        setItemsVisibility(View.GONE);
        expanded = false;
    }

    private void setItemsVisibility(int visibility) {
        // Starts at 1 so the first child always stays shown; with one child or none, expand and
        // collapse hide or show nothing.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
