/*
 * Per-view-type strategy: supplies a layout, decides by item and position whether it applies, and
 * sets up, fully binds or partially updates a holder. update gets only the payload and not the
 * item.
 */
package com.meldavel.framework.baseadapters.base;

import android.os.Bundle;
import android.view.View;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void created(ViewHolder holder, View itemView);

    void convert(ViewHolder holder, T t, int position);

    void update(ViewHolder holder, Bundle payloads, int position);
}
