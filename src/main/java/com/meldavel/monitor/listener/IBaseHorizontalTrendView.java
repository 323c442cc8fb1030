/*
 * Declares a finish callback and insertion of a footer view at a position.
 */
package com.meldavel.monitor.listener;

import android.view.View;

public interface IBaseHorizontalTrendView {

    void finished();

    void addFooterView(int position, View footer);
}
