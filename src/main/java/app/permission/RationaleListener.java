/*
 * Lets a caller explain a denial, then decide whether to ask again.
 */
package app.permission;

/**
 * 权限请求解释的监听.
 */
public interface RationaleListener {
    void requestRationale(Decision decision);
    public interface Decision {
        void onDecision(boolean request);
    }

}
