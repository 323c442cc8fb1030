/*
 * Receiver that reads the device's connectivity on each broadcast and reports it through the log,
 * adding a toast when no network is active. The Wi-Fi and mobile states default to UNKNOWN when
 * their NetworkInfo is missing. The pair is then classified as mobile only, Wi-Fi only, or
 * neither.
 */
package com.meldavel.framework.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meldavel.framework.log.Logger;
import com.meldavel.framework.util.ToastUtil;

/**
 * 1、NetworkChangeReceiver 网络状态
 */

public class NetworkChangeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // 获取手机的连接服务管理器，这里是连接管理器类

        @SuppressLint("MissingPermission") NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 获取wifi连接的相关信息
        @SuppressLint("MissingPermission") NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // 获取移动数据连接的信息

        @SuppressLint("MissingPermission") NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo(); // 获取当前激活的网络连接信息

        // UNKNOWN counts as not connected in the state checks below.
        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;

        if (wifi != null)
        {
            wifiState = wifi.getState(); // 获取WIFI连接的当前状态
        }
        if (mobile != null)
        {
            mobileState = mobile.getState(); // 获取移动数据的当前状态
        }
        // An active network that exists but is neither connected nor connecting matches neither
        // branch, so nothing is logged or shown for it.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
        {
            Logger.log("网络连接-----------");
        } else if (null == activeNetwork)
        {
            Logger.log("无法连接网络，请检查WIFI和移动网络是否正常");
            ToastUtil.show("无法连接网络，请检查WIFI和移动网络是否正常");
        }

        // When both Wi-Fi and mobile report CONNECTED, none of the three branches matches and
        // nothing is logged.
        if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState)
        { // 当前移动网络连接成功并且WIFI连接不成功
            Logger.log("NetworkChangeReceiver--1");
        } else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState)
        {// 当前WIFI连接成功并且移动网络连接不成功
            Logger.log("NetworkChangeReceiver--2");
        } else if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState)
        {// 当前WIFI连接不成功并且移动网络连接不成功
            Logger.log("NetworkChangeReceiver--3");
        }
    }
}
