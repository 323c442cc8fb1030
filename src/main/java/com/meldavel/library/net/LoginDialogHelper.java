/*
 * Singleton that shows one alert dialog on whichever activity is currently on top, using the title
 * and button text set just before `show`. The dialog and a weak reference to the activity it was
 * built for are kept between calls. The dialog is rebuilt only when the top activity changes, so
 * the setters affect only a newly built dialog. Confirming posts a `LoginEvent` on the default
 * EventBus and closes the dialog.
 */
package com.meldavel.library.net;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.meldavel.library.bean.LoginEvent;
import com.meldavel.library.view.AlertDialogFragment;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理dialog
 */
public class LoginDialogHelper {

    /**
     * The holder class is initialized only on the first `getInstance` call, and class
     * initialization runs once, so exactly one helper is created.
     */
    private static final class InstanceHolder {
        static final LoginDialogHelper instance = new LoginDialogHelper();
    }

    /**
     * This is the last built dialog, reused while the top activity stays the same, so later title
     * or button changes don't reach it.
     */
    AlertDialogFragment dialog;
    /**
     * The reference is weak because the singleton outlives activities and must not keep a finished
     * one in memory.
     */
    WeakReference<FragmentActivity> activityRef;
    String title;
    String buttonText;

    public static LoginDialogHelper getInstance() {
        return LoginDialogHelper.InstanceHolder.instance;
    }

    public LoginDialogHelper setTitle(String title) {
        this.title = title;
        return this;
    }


    public LoginDialogHelper setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public void show() {
        // Rebuild when there is no activity, the activity was collected, or another activity is
        // now on top, because the old dialog belongs to the old activity's fragment manager.
        if (activityRef == null || activityRef.get() == null || !activityRef.get().equals(com.blankj.utilcode.util.ActivityUtils.getTopActivity())) {
            dismiss();
            activityRef = new WeakReference<>((FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity());
            dialog = null;
        }
        if (dialog == null) {
            activityRef = new WeakReference<>((FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity());
            // The top activity is cast to `FragmentActivity`, so the top activity must be one.
            dialog = new AlertDialogFragment.Builder(activityRef.get())
                    .setMessage(title)
                    .setPositiveText(buttonText)
                    .build();
        }
        // The listener is set again on every call, so a reused dialog still routes its button to
        // `onConfirmClick`.
        dialog.setPositiveClickListener(this::onConfirmClick);
        showDialog();
    }

    private void onConfirmClick(View v) {

        EventBus.getDefault().post(new LoginEvent(1));
        dismiss();
    }

    public void showDialog() {
        if (dialog == null) {
            return;
        }
        // `isAdded` stops the same fragment from being shown twice when several failing requests
        // call `show` in a row.
        if (dialog.isAdded()) {
            return;
        }
        dialog.show(activityRef.get().getSupportFragmentManager(), null);

    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        if (dialog.isAdded()) {
            // `dismissAllowingStateLoss` lets the dialog close even after the activity has saved
            // its state, where a plain dismiss would throw.
            dialog.dismissAllowingStateLoss();
        }
    }
}
