// Stand-in for the share result callback of a social login/share library (ShareUtil).
package me.shaohui.shareutil.share;

public abstract class ShareListener {
    public abstract void shareSuccess();

    public abstract void shareFailure(Exception e);

    public abstract void shareCancel();
}
