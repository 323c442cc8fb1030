package com.meldavel.framework.util;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.meldavel.framework.FragmentRegistry;

/**
 * Shows toasts in the application's context (FragmentRegistry.init must have run). An int argument
 * is a string resource id. The warning, error and hint kinds are plain toasts of their text.
 */
public class ToastUtil {

    public static void show(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(text(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void display(String text) {
        show(text);
    }

    public static void display(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showTextToast(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showWarning(String text) {
        show(text);
    }

    public static void showWarning(int resId) {
        show(resId);
    }

    public static void showError(int resId) {
        show(resId);
    }

    public static void showErrorToast(String text) {
        show(text);
    }

    public static void showErrorToast(int resId) {
        show(resId);
    }

    public static void showHint(String text) {
        show(text);
    }

    public static void showHint(int resId) {
        show(resId);
    }

    public static void showLongText(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        showLongText(text(resId));
    }

    /** A toast of the text with the drawable above it. */
    public static void showWithIcon(String text, int iconResId) {
        TextView view = new TextView(FragmentRegistry.getApplication());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        Toast toast = new Toast(FragmentRegistry.getApplication());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private static String text(int resId) {
        return FragmentRegistry.getApplication().getString(resId);
    }

    private static void toast(String text, int duration) {
        Toast.makeText(FragmentRegistry.getApplication(), text, duration).show();
    }
}
