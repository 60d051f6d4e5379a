/*
 * Serializable notice pairing a member id with an int type meant to be one of the three constants
 * JOIN, EXIT or REMOVE_MEMBER.
 */
package com.global.motortravel.model;

import java.io.Serializable;

public class TipsInfo implements Serializable {
    public final static int JOIN = 1; // 加入
    public final static int EXIT = 2; // 退出
    public final static int REMOVE_MEMBER = 3; // 移除

    /**
     * Plain int defaulting to 0, which matches no constant; setType accepts any value without
     * checking.
     */
    private int type;
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public int getType() {
        return type;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
