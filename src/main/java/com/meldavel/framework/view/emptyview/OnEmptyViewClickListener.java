/*
 * Callback that EmptyView invokes when tapped in remind mode.
 */
package com.meldavel.framework.view.emptyview;

import android.view.View;

/**
 * 事件
 * 
 */
public interface OnEmptyViewClickListener {
	public void onClick(View v);
}
