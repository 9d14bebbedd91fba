// Stand-in for the AMap Navi SDK's TrafficFacilityInfo: only a callback parameter type here; it carries nothing.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
