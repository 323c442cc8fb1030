/*
 * Checks and requests runtime permissions and reports the outcome through one listener set with
 * setOnRequestPermissionsResultListener. requestPermissions picks a path. Below M it always
 * reports granted. A device on unsupportedModels only has its existing grants checked, through
 * PermissionHelper. An app targeting M or later is asked through RxPermissions. Any other app
 * checks each permission with checkPermission. Set the listener before requesting, because the
 * unsupported-device path calls it directly.
 */
package com.meldavel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.meldavel.framework.util.permission.PermissionHelper;
import com.meldavel.framework.util.permission.PermissionItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * Each entry matches on both device model name and SDK level.
     */
    public static final List<PermissionItem> unsupportedModels = new ArrayList<PermissionItem>();
    private OnRequestPermissionsResultListener resultListener;
    private Context context;

    static{

        // A device whose model is "M1 E" and that runs SDK 24 is treated as unable to request
        // permissions at runtime.
        unsupportedModels.add(new PermissionItem("M1 E",24));

    }


    /**
     * 判断是否在不支持权限申请列表中存在
     *
     * @return 不在列表中时返回 true
     */
    public static boolean isRequestSupported() {
        // Returns false only when both name and code match. The same model on another SDK level
        // still counts as supported.
        for (int i = 0, len = unsupportedModels.size(); i < len; i++) {
            if (unsupportedModels.get(i).name.equals(Build.MODEL)) {
                if (unsupportedModels.get(i).code == Build.VERSION.SDK_INT) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查是否拥有权限
     *
     * @param permission 权限名
     * @return 是否拥有权限
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean isAllow = true;
        // Below M, permissions are granted at install, so true is returned without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stays -1 if the package lookup fails, which sends the check to the PermissionChecker
            // branch.
            int currentAPIVersion = -1;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                currentAPIVersion = info.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (currentAPIVersion >= Build.VERSION_CODES.M) {
                //动态申请

                if ((context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)) {
                    isAllow = false;
                }
            }else{
                // Any result other than granted, including an app-op denial, counts as not
                // allowed.
                int i = PermissionChecker.checkSelfPermission(context, permission);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    isAllow = false;
                }
            }
        }
        return isAllow;
    }

    public interface OnRequestPermissionsResultListener{
        public void onResult(Boolean granted);
        public void onNoSupport();
    }

    public PermissionUtil(Context context){
        this.context = context;
    }

    /**
     * 申请权限
     *
     * @param permissions 权限名
     */
    public void requestPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // No request is made here. Missing permissions lead to onNoSupport, otherwise the
            // result is granted.
            if(!isRequestSupported()){
                //不支持动态请求
                if (!PermissionHelper.getInstance().hasPermissions(context,permissions)) {
                    resultListener.onNoSupport();
                    return;
                }

                resultListener.onResult(true);
                return ;
            }

            // As in checkPermission, -1 stays on lookup failure and leads to manual checking.
            int currentAPIVersion = -1;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                currentAPIVersion = info.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (currentAPIVersion >= Build.VERSION_CODES.M) {
                // The context must be an Activity, or this cast throws.
                com.tbruyelle.rxpermissions2.RxPermissions rxPermission = new com.tbruyelle.rxpermissions2.RxPermissions((Activity) context);
                rxPermission
                        .request(permissions)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // The single Boolean reaches the listener through onRequestResult.
                                onRequestResult(granted);

                            }
                        });
            } else {
                //对于适配M以前的，手动校验权限
                for (int i = 0; i < permissions.length; i++) {
                    if (!checkPermission(context,permissions[i])) {
                        if(resultListener!=null){
                            resultListener.onResult(false);
                            return;
                        }
                    }
                }
                if(resultListener!=null){
                    resultListener.onResult(true);
                }

            }
        } else if(resultListener!=null){
            resultListener.onResult(true);
        }
    }

    /**
     * Checks the listener again, since it may have been changed or never set by the time the
     * asynchronous result arrives.
     */
    private void onRequestResult(Boolean granted) throws Exception{
        if(resultListener!=null){
            resultListener.onResult(granted);
        }
    }

    public void setOnRequestPermissionsResultListener(OnRequestPermissionsResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
