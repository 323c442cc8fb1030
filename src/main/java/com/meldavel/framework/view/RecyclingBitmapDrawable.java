/*
 * A BitmapDrawable that counts how many views are showing it and recycles its bitmap once the last
 * one stops. setDisplaying changes the count under the instance lock, then recycleIfUnused checks
 * whether the bitmap may be freed.
 */
package com.meldavel.framework.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable {
	// 当前Bitmap是否已经渲染在ImageView上了
    private boolean           hasDisplayed;
    // 当前Bitmap正被渲染到ImageView中的数目
    private int               displayCount;
    private int               pendingCount;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * Example: true then false brings displayCount from 0 to 1 to 0 with hasDisplayed set, so the
     * bitmap is recycled. A false with no earlier true brings the count to -1, but hasDisplayed is
     * still false, so nothing is recycled.
     */
    public void setDisplaying(boolean isDisplaying) {
        synchronized (this) {
        	// 显示时+1
            if (isDisplaying) {
                ++displayCount;
                hasDisplayed = true;
            } else { // ImageViews moved out of View Bounds and was recycled.
                --displayCount;
            }
        }

        recycleIfUnused();
    }

    private synchronized void recycleIfUnused() {
    	// BitmapDrawable必须没有被缓存，没有被显示在ImageView上，已经显示过ImageView，尚未回收
        if (pendingCount <= 0 && displayCount <= 0 && hasDisplayed && hasValidBitmap()) {
            final Bitmap bitmap = getBitmap();
            bitmap.recycle();
        }
    }
    
    /**
     * Counts a bitmap as valid only when it exists and has not been recycled, so a second recycle
     * call is skipped.
     */
    private synchronized boolean hasValidBitmap() {
        final Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
