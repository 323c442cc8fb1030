/*
 * A plain View that adds nothing, offering only the code and XML inflation constructors.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NullView extends View{

    public NullView(Context context) {
        super(context);
    }

    public NullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
