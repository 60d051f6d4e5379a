// Stand-in for AimLessModeCongestionInfo (AMap navigation SDK): a callback parameter type only; the stand-in never produces one.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
