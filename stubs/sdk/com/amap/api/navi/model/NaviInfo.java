// Stand-in for the AMap Navi SDK's NaviInfo: only a callback parameter type here; it carries nothing.
package com.amap.api.navi.model;

public class NaviInfo {
}
