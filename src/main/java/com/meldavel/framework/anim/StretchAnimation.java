/*
 * Declares a package-private callback fired when a stretch animation on a view ends.
 */
package com.meldavel.framework.anim;

import android.view.View;

public class StretchAnimation {
    interface AnimationListener{
        void animationEnd(View stretchView);
    }
}
