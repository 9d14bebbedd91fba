// Stand-in for the AMap location SDK's AMapLocationClient. There is no positioning device: each
// fix is taken from the system properties amap.location.lat / amap.location.lng (default: Lingshui
// county seat, Hainan), read anew for every fix, with city/district/cityCode/address from the
// nearest place in the stand-in's place list (PoiData). startLocation delivers the first fix on the
// main looper, then one every option interval unless the option asks for a single fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;

public class AMapLocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			double lat = Double.parseDouble(System.getProperty("amap.location.lat", "18.5056"));
			double lng = Double.parseDouble(System.getProperty("amap.location.lng", "110.0372"));
			PoiData.Place p = PoiData.near(lat, lng, 0).get(0);
			if (!option.onceLocation && option.interval > 0) {
				handler.postDelayed(this, option.interval);
			}
			if (listener != null) {
				listener.onLocationChanged(new AMapLocation(lat, lng, p.city, p.district, p.cityCode, p.address));
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		handler.removeCallbacks(fix);
		handler.post(fix);
	}

	public void stopLocation() {
		handler.removeCallbacks(fix);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}
}
