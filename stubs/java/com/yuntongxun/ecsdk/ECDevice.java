// Stand-in for ECDevice (Yuntongxun ECSDK): starts the SDK in this process and logs an account in; answers arrive later on the main thread.
package com.yuntongxun.ecsdk;

import android.content.Context;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

public class ECDevice {
    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        void onConnect();

        void onDisconnect(ECError error);

        void onConnectState(ECConnectState state, ECError error);
    }

    public enum ECConnectState { CONNECT_FAILED, CONNECTING, CONNECT_SUCCESS }

    /** Delay of every SDK answer, so none comes from inside the call that asked for it. */
    static final long ANSWER_DELAY = 100;

    private static boolean initialized;
    private static OnECDeviceConnectListener connectListener;
    private static ECNotifyOptions notifyOptions;
    private static ECMeetingManager meetingManager;
    private static ECVoIPSetupManager voipSetupManager;
    /** The account logged in on this device, null before the first login. */
    private static String loginUser;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initial(final Context context, final InitListener listener) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    meetingManager = new ECMeetingManager();
                    voipSetupManager = new ECVoIPSetupManager(appContext);
                    initialized = true;
                }
                listener.onInitialized();
            }
        }, ANSWER_DELAY);
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    public static void setNotifyOptions(ECNotifyOptions options) {
        notifyOptions = options;
    }

    /** Null until the SDK is initialised. */
    public static ECMeetingManager getECMeetingManager() {
        return initialized ? meetingManager : null;
    }

    /** Null until the SDK is initialised. */
    public static ECVoIPSetupManager getECVoIPSetupManager() {
        return initialized ? voipSetupManager : null;
    }

    /**
     * Logs the account in (a new login replaces the previous account on this device) and reports
     * the state to the connect listener: CONNECT_SUCCESS with 200, or CONNECT_FAILED for invalid
     * parameters or an SDK that is not initialised.
     */
    public static void login(final ECInitParams params) {
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                ECConnectState state;
                ECError error;
                if (!initialized) {
                    state = ECConnectState.CONNECT_FAILED;
                    error = new ECError(ECMeetingManager.ERROR_NOT_LOGGED_IN, "SDK not initialised");
                } else if (params == null || !params.validate()) {
                    state = ECConnectState.CONNECT_FAILED;
                    error = new ECError(ECMeetingManager.ERROR_NOT_LOGGED_IN, "invalid login parameters");
                } else {
                    loginUser = params.getUserid();
                    state = ECConnectState.CONNECT_SUCCESS;
                    error = new ECError(200, "");
                }
                if (connectListener != null) {
                    connectListener.onConnectState(state, error);
                    if (state == ECConnectState.CONNECT_SUCCESS) {
                        connectListener.onConnect();
                    }
                }
            }
        }, ANSWER_DELAY);
    }

    static String getLoginUser() {
        return loginUser;
    }
}
