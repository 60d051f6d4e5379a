/*
 * Keeps one process-wide listener for room pushes, plus the meeting screen currently in front;
 * pushes that arrive while no screen is attached are dropped.
 */
package com.global.motortravel.ui.chat;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

/**
 * Receives the chat SDK's room pushes and passes them to the meeting screen in front. The screen
 * in front is the last MeetingBaseActivity resumed that is not yet destroyed; ChatManager also
 * answers the screen that was in front when a request was made.
 */
public class ChatSession implements ECMeetingManager.OnMeetingListener {
    private static ChatSession instance;
    private MeetingBaseActivity activity;

    private ChatSession() {
    }

    public static ChatSession getInstance() {
        if (instance == null) instance = new ChatSession();
        return instance;
    }

    void attach(MeetingBaseActivity activity) {
        this.activity = activity;
    }

    void detach(MeetingBaseActivity activity) {
        // Clears only when the leaving screen is the current one, so a screen destroyed after a
        // newer one attached does not erase the newer one.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    MeetingBaseActivity getActivity() {
        return activity;
    }

    @Override
    public void onReceiveVoiceMeetingMsg(ECVoiceMeetingMsg msg) {
        // Checked on every push because the screen can detach between pushes.
        if (activity != null) {
            activity.onVoiceMeetingMsg(msg);
        }
    }
}
