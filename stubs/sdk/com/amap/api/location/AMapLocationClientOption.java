// Stand-in for the AMap location SDK's AMapLocationClientOption: the stand-in client reads only
// onceLocation and interval; the other settings are accepted and ignored.
package com.amap.api.location;

public class AMapLocationClientOption {
	boolean onceLocation;
	long interval;

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setNeedAddress(boolean needAddress) {
	}

	public void setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
	}

	public void setWifiActiveScan(boolean wifiActiveScan) {
	}

	public void setMockEnable(boolean mockEnable) {
	}

	/** Milliseconds between fixes; the stand-in repeats only when this is set (> 0). */
	public void setInterval(long interval) {
		this.interval = interval;
	}
}
