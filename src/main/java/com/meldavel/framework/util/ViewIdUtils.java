package com.meldavel.framework.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdUtils {
    private final static AtomicInteger viewIdCounter = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in
     * {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    @SuppressLint("NewApi")
    public static int generateId() {
        // Below API 17 the shared counter is used instead of View.generateViewId.
        if (Build.VERSION.SDK_INT < 17) {
            for (; ; ) {
                final int result = viewIdCounter.get();

                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;

                // Keeps ids in 1..0x00FFFFFF, below the range with a nonzero high byte.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.

                // If another thread moved the counter, the loop retries, so every caller gets a
                // distinct value; the old value is returned, so the first id is 1.
                if (viewIdCounter.compareAndSet(result, newValue)) return result;
            }
        } else {
            return View.generateViewId();
        }
    }
}
