// Stand-in for the AMap Navi SDK's NaviStaticInfo: only a callback parameter type here; it carries nothing.
package com.autonavi.tbt;

public class NaviStaticInfo {
}
