package com.meldavel.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for multi-paragraph text such as a doctor's advice.
 */
public class ParagraphTextView extends TextView {

    public ParagraphTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, so the view can be declared in XML.
     */
    public ParagraphTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
