// Stand-in for ECVoipAccount (Yuntongxun ECSDK): names a room member for a speak/listen change.
package com.yuntongxun.ecsdk;

public class ECVoipAccount {
    private boolean isVoip;
    private String account;

    public void setIsVoip(boolean isVoip) {
        this.isVoip = isVoip;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    String getAccount() {
        return account;
    }
}
