/*
 * Base page that can ask for runtime permissions when it starts, and sends the user to the app's
 * system settings page when any are still denied. Subclasses register permission and label pairs
 * through setPermissions, which must run after onActivityCreatedProxy has created the map.
 * onInitial then requests them all if auto-check is on. A denial makes nextCheck gather the label
 * of each permission still not granted and show one alert. That alert's positive button opens the
 * application details settings screen.
 */
package com.meldavel.cms;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.meldavel.cms.view.AlertDialogFragment;
import com.meldavel.framework.util.PermissionUtil;
import com.meldavel.framework.view.PageFragment;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends PageFragment {

    private static final String ALERT_CHECK_PERMISSION_DIALOG = "alert-fragment-pagebase-check-permission-dialog";
    private PermissionUtil mPermissionUtils;
    /**
     * Maps each permission string to the label shown to the user; the keys are what gets
     * requested, and the values only appear in the alert text.
     */
    private Map<String, String> mPermissions;
    private boolean mAutoCheck = true;
    private AlertDialogFragment mAlertCheckPermissionDialog;

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        mPermissions = new HashMap<>();
    }

    /**
     * Takes a flat list that alternates permission and label, so (CAMERA, "camera", RECORD_AUDIO,
     * "mic") gives two entries. A null or odd-length array is ignored and leaves the auto-check
     * flag unchanged. A repeated permission keeps its last label.
     */
    public void setPermissions(boolean autoCheckPermission, String... permissions) {
        if (permissions == null || permissions.length % 2 != 0)
            return;
        mAutoCheck = autoCheckPermission;
        for (int i = 0; i < permissions.length; i += 2) {
            mPermissions.put(permissions[i], permissions[i + 1]);
        }
    }

    @Override
    public void onInitial() {
        super.onInitial();
        if (mAutoCheck && mPermissions != null && mPermissions.size() > 0) {
            requestPermission();
        }
    }

    /**
     * The helper and its listener are built once and reused, so later calls only request the
     * current key set again.
     */
    public void requestPermission() {
        if (mPermissionUtils == null) {
            mPermissionUtils = new PermissionUtil(mActivity);
            mPermissionUtils.setOnRequestPermissionsResultListener(new PermissionUtil.OnRequestPermissionsResultListener() {
                @Override
                public void onResult(Boolean result) {
                    if (!result) {
                        nextCheck();
                    }
                }

                @Override
                public void onNoSupport() {
                    showCheckPermissionAlerDialog("相机，麦克风，外部存储权限");
                }
            });
        }
        mPermissionUtils.requestPermissions(mPermissions.keySet().toArray(new String[mPermissions.size()]));
    }

    private void nextCheck() {
        if (mPermissions != null && mPermissions.size() > 0) {
            String[] tempArr = mPermissions.keySet().toArray(new String[mPermissions.size()]);
            String tempStr = "";
            // Each denied permission adds its label plus a separator, so denied labels A and B
            // give "A、B、"; substring then cuts the trailing separator before display.
            for (int i = 0; i < mPermissions.size(); i++) {
                if (!PermissionUtil.checkPermission(mActivity, tempArr[i])) {
                    tempStr += mPermissions.get(tempArr[i]) + "、";
                }
            }
            if (!TextUtils.isEmpty(tempStr)) {
                showCheckPermissionAlerDialog(tempStr.substring(0, tempStr.length() - 1));
            }
        }
    }

    private void showCheckPermissionAlerDialog(String permissionName) {
        final String message = "当前缺少" + permissionName + "权限, 请在系统设置中打开所需权限.";
        // The dialog is built once with the first message. Later calls pass the current message to
        // showAlert instead, and a dialog that is already added is not shown a second time.
        if (mAlertCheckPermissionDialog == null) {
            mAlertCheckPermissionDialog = new AlertDialogFragment.Builder(mActivity)
                    .setMessage(message)
                    .setPositiveText("设置")
                    .setNegativeText("取消")
                    .setCancelable(true)
                    .build();
        }
        if (mAlertCheckPermissionDialog.isAdded()) {
            return;
        }
        mAlertCheckPermissionDialog.showAlert(getChildFragmentManager(), ALERT_CHECK_PERMISSION_DIALOG, message);
    }

    @Override
    public void onDialogDone(String tag, boolean cancel, int which) {
        super.onDialogDone(tag, cancel, which);
        // Only the positive button of this fragment's permission alert opens the settings screen;
        // other dialog results go only to the superclass.
        if (tag.equals(ALERT_CHECK_PERMISSION_DIALOG) && which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }
}
