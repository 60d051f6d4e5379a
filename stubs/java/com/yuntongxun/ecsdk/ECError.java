// Stand-in for ECError (Yuntongxun ECSDK): the result code and message of an SDK request.
package com.yuntongxun.ecsdk;

public class ECError {
    /** 200 means success. */
    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ECError{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
