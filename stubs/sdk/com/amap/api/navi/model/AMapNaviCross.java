// Stand-in for the AMap Navi SDK's AMapNaviCross: only a callback parameter type here; it carries nothing.
package com.amap.api.navi.model;

public class AMapNaviCross {
}
