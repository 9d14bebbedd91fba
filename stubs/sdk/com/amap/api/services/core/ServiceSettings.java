// Stand-in for the AMap services SDK's ServiceSettings: the stand-in searches run locally with no
// network, so the timeouts are accepted and ignored.
package com.amap.api.services.core;

public class ServiceSettings {
	private static final ServiceSettings INSTANCE = new ServiceSettings();

	public static ServiceSettings getInstance() {
		return INSTANCE;
	}

	public void setConnectionTimeOut(int ms) {
	}

	public void setSoTimeOut(int ms) {
	}
}
