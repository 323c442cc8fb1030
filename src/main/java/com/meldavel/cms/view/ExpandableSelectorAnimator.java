/*
 * Declares only a nested callback interface whose single method reports that an animation has
 * finished.
 */
package com.meldavel.cms.view;

public class ExpandableSelectorAnimator {

    public interface Listener {
        void onAnimationFinished();
    }
}
