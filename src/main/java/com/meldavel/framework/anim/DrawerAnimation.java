/*
 * Declares listener callbacks for the start and end of drawer animations.
 */
package com.meldavel.framework.anim;

import android.view.View;

public class DrawerAnimation {
    public  interface AnimationListener{
        void animationEnd(View drawer);
        void animationStart(View drawer);
    }
}
