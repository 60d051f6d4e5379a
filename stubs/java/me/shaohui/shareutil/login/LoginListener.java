// Stand-in for the login result callback of a social login/share library (ShareUtil).
package me.shaohui.shareutil.login;

public abstract class LoginListener {
    public abstract void loginSuccess(LoginResult result);

    public abstract void loginFailure(Exception e);

    public abstract void loginCancel();
}
