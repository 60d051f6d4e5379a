// Stand-in for ECVoIPSetupManager (Yuntongxun ECSDK): microphone mute and loudspeaker, applied to the device's AudioManager.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.media.AudioManager;

public class ECVoIPSetupManager {
    private final AudioManager audioManager;
    private boolean mute;
    private boolean loudSpeaker;

    ECVoIPSetupManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            mute = audioManager.isMicrophoneMute();
            loudSpeaker = audioManager.isSpeakerphoneOn();
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (audioManager != null) {
            audioManager.setMicrophoneMute(mute);
        }
    }

    public boolean getMuteStatus() {
        return mute;
    }

    public boolean getLoudSpeakerStatus() {
        return loudSpeaker;
    }

    public void enableLoudSpeaker(boolean enable) {
        loudSpeaker = enable;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(enable);
        }
    }
}
