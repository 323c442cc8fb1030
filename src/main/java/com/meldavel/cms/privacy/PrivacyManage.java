/*
 * Handles clicks on a privacy-consent dialog. Agreeing dismisses the dialog and notifies a
 * PrivacyListener. Declining leaves the dialog open and shows an alert asking the user to agree to
 * the policy.
 */
package com.meldavel.cms.privacy;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.meldavel.cms.R;
import com.meldavel.cms.view.AlertDialogFragment;

public class PrivacyManage {
    private Context context;
    private FragmentManager fragmentManager;

    private AlertDialog dialog;

    private AlertDialogFragment commonDialog;
    private PrivacyListener listener;

    private void onClick(View view) {
        if (view.getId() == R.id.tv_privacy_yes) {
            dialog.dismiss();
            // The listener is optional, and the dialog is dismissed whether or not one is set.
            if (listener != null) {
                listener.dialogClose();
            }
        } else if (view.getId() == R.id.tv_privacy_no) {
            commonDialog.showAlert(fragmentManager,"",
                    context.getString(R.string.privacy_policy_need_agree));
        }
    }

    public interface PrivacyListener {
        void dialogClose();
    }
}
