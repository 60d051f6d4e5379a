// Stand-in for ECMeeting (Yuntongxun ECSDK): a voice room as listed, passed between screens as a Parcelable.
package com.yuntongxun.ecsdk.meeting;

import android.os.Parcel;
import android.os.Parcelable;

public class ECMeeting implements Parcelable {
    private String meetingNo;
    private String meetingName;
    private String creator;
    private int joined;
    private int square;
    private String keywords;
    private boolean validate;

    public ECMeeting() {
    }

    protected ECMeeting(Parcel in) {
        meetingNo = in.readString();
        meetingName = in.readString();
        creator = in.readString();
        joined = in.readInt();
        square = in.readInt();
        keywords = in.readString();
        validate = in.readInt() == 1;
    }

    public static final Creator<ECMeeting> CREATOR = new Creator<ECMeeting>() {
        @Override
        public ECMeeting createFromParcel(Parcel in) {
            return new ECMeeting(in);
        }

        @Override
        public ECMeeting[] newArray(int size) {
            return new ECMeeting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetingNo);
        dest.writeString(meetingName);
        dest.writeString(creator);
        dest.writeInt(joined);
        dest.writeInt(square);
        dest.writeString(keywords);
        dest.writeInt(validate ? 1 : 0);
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public int getSquare() {
        return square;
    }

    public void setSquare(int square) {
        this.square = square;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /** True for a room that asks for a password. */
    public boolean isValidate() {
        return validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }
}
