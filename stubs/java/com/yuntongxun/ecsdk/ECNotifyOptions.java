// Stand-in for ECNotifyOptions (Yuntongxun ECSDK): how new messages would be notified (kept, no messages arrive here).
package com.yuntongxun.ecsdk;

public class ECNotifyOptions {
    private boolean newMsgNotify;
    private int icon;
    private boolean silenceEnable;
    private int[] silenceTime = new int[4];
    private boolean shake;
    private boolean sound;

    public void setNewMsgNotify(boolean newMsgNotify) {
        this.newMsgNotify = newMsgNotify;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setSilenceEnable(boolean silenceEnable) {
        this.silenceEnable = silenceEnable;
    }

    public void setSilenceTime(int startHour, int startMinute, int endHour, int endMinute) {
        silenceTime = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public void enableShake(boolean shake) {
        this.shake = shake;
    }

    public void enableSound(boolean sound) {
        this.sound = sound;
    }
}
