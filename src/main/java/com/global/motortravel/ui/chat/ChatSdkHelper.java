/*
 * Keeps one shared instance that starts the chat SDK, logs the current session user in and passes
 * connection changes on to the rest of the app as broadcasts. A caller runs init, which stores the
 * context, session and login mode on the instance. If the SDK is not yet initialized, init starts
 * it and the SDK later calls back onInitialized or onError; if it is already initialized, init
 * calls onInitialized directly. onInitialized applies the notification options, builds the login
 * params and logs in. From then on, onConnectState records each state and broadcasts it, so init
 * must have run first to set the context.
 */
package com.global.motortravel.ui.chat;

import android.content.Context;
import android.content.Intent;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.common.UserSession;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECNotifyOptions;

public class ChatSdkHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener {
    /**
     * Created on the first getInstance call; the static init methods and the callbacks all work on
     * this one object.
     */
    private static ChatSdkHelper instance;
    /**
     * Replaced on every init call; onInitialized reads the member ID from it, so it must be set
     * before login.
     */
    private static UserSession session;
    private static String TAG = "SDKCoreHelper";
    /**
     * Reads CONNECT_FAILED until init sets CONNECTING; after that, every onConnectState callback
     * overwrites it.
     */
    private ECDevice.ECConnectState connectState = ECDevice.ECConnectState.CONNECT_FAILED;
    private ECInitParams.LoginMode loginMode = ECInitParams.LoginMode.FORCE_LOGIN;
    private boolean kickedOff = false;
    /**
     * Set by init and used for the toast and for both broadcasts, so it is null until init has
     * run.
     */
    private Context context;

    private ECNotifyOptions notifyOptions;

    private ChatSdkHelper() {
        // Built once here and applied to the SDK again on every onInitialized.
        initNotifyOptions();
    }

    public static ChatSdkHelper getInstance() {
        if (instance == null) instance = new ChatSdkHelper();
        return instance;
    }

    public static void init(Context context) {
        init(context, ECInitParams.LoginMode.FORCE_LOGIN);
    }

    public static void init(Context context, ECInitParams.LoginMode loginMode) {
        // Cleared on each init so that a new login starts without the kicked-off mark.
        getInstance().kickedOff = false;
        session = new UserSession(context);
        getInstance().loginMode = loginMode;
        getInstance().context = context;
        // When the SDK is already up, it skips the start-up step and goes straight to login, so a
        // repeat init logs in again with the new mode.
        if (!ECDevice.isInitialized()) {
            getInstance().connectState = ECDevice.ECConnectState.CONNECTING;
            ECDevice.initial(context, getInstance());
        } else {
            getInstance().onInitialized();
        }
    }

    public static ECDevice.ECConnectState getConnectState() {
        return getInstance().connectState;
    }

    private void initNotifyOptions() {
        if (notifyOptions == null) {
            notifyOptions = new ECNotifyOptions();
        }
        notifyOptions.setNewMsgNotify(true);
        notifyOptions.setIcon(R.mipmap.ic_launcher);
        notifyOptions.setSilenceEnable(false);
        // The quiet window runs from 23:00 to 08:00 but has no effect, because silence is switched
        // off just above.
        notifyOptions.setSilenceTime(23, 0, 8, 0);
        notifyOptions.enableShake(true);
        notifyOptions.enableSound(true);
    }

    @Override
    public void onError(Exception exception) {

        System.out.println("SDKCoreHelper onInitialized...error" + exception.getLocalizedMessage());
        ToastUtil.showToast(context, "初始化群聊失败");
    }

    @Override
    public void onInitialized() {
        ECDevice.setOnDeviceConnectListener(this);
        // The meeting manager may be null, so the meeting listener is attached only when one
        // exists.
        if (ECDevice.getECMeetingManager() != null) {
            ECDevice.getECMeetingManager().setOnMeetingListener(ChatSession.getInstance());
        }
        ECDevice.setNotifyOptions(notifyOptions);
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(session.getUserInfo().getMemberID());
        params.setAppKey("YOUR_APP_KEY");
        params.setToken("YOUR_APP_TOKEN");
        params.setAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        params.setMode(loginMode);

        // If validation fails, no login is made and nothing is reported from here.
        if (params.validate()) {
            ECDevice.login(params);
        }
    }


    @Override
    public void onConnect() {
        // 已经连接
    }

    @Override
    public void onDisconnect(ECError ecError) {
        // 断开连接
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        // For a kicked-off failure, the kick-off broadcast goes out first and the general connect
        // broadcast follows, so receivers get both.
        if (state == ECDevice.ECConnectState.CONNECT_FAILED) {
            // 175004：帐号被踢下线
            if (error.errorCode == 175004) {
                kickedOff = true;
                Intent intent = new Intent("com.global.motorcycletrip.ACTION_KICK_OFF");
                intent.putExtra("kickoffText", error.errorMsg);
                context.sendBroadcast(intent);
            }
        }

        // Stored for every state, including the failure handled above.
        getInstance().connectState = state;
        Intent intent = new Intent("com.global.motorcycletrip.ACTION_SDK_CONNECT");
        intent.putExtra("error", error.errorCode);
        context.sendBroadcast(intent);
    }
}
