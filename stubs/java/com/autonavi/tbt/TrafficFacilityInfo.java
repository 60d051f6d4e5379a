// Stand-in for TrafficFacilityInfo (AMap navigation SDK engine): a callback parameter type only; the stand-in never produces one.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
