package com.meldavel.framework.util;

import android.widget.Toast;

import com.meldavel.framework.FragmentRegistry;

/**
 * Shows short toasts in the application's context (FragmentRegistry.init must have run).
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(FragmentRegistry.getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }
}
