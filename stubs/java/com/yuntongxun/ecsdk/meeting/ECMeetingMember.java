// Stand-in for ECMeetingMember (Yuntongxun ECSDK): base type of a room member.
package com.yuntongxun.ecsdk.meeting;

public class ECMeetingMember {
}
