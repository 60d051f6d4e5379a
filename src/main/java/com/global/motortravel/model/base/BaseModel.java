/*
 * Carries a status code, a message and a payload of any type T; callers check isSuccess, which
 * compares the status with SUCCESS_CODE, before relying on the payload.
 */
package com.global.motortravel.model.base;

public class BaseModel<T> {

    public final static int SUCCESS_CODE = 1;

    private int success;  // status: 1 ok
    private String msg;  // 返回信息
    private T data;  // 数据 类型泛型

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }

    /**
     * True only for 1. The default 0 of an unset status counts as failure, as does any other
     * value.
     */
    public boolean isSuccess() {
        return success == SUCCESS_CODE;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
