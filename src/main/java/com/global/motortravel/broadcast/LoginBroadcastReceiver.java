/*
 * Reacts to a broadcast whose action equals loginAction by calling ChatSdkHelper.init, but only
 * while ChatSdkHelper reports a connection state other than CONNECT_SUCCESS, so a repeated login
 * broadcast leaves an already connected chat session alone.
 */
package com.global.motortravel.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.global.motortravel.ui.chat.ChatSdkHelper;
import com.yuntongxun.ecsdk.ECDevice;

public class LoginBroadcastReceiver extends BroadcastReceiver {
    public static String loginAction = "com.global.travel.login";


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(loginAction)) {
            if (ChatSdkHelper.getConnectState() != ECDevice.ECConnectState.CONNECT_SUCCESS) {
                ChatSdkHelper.init(context);
            }
        }
    }
}
