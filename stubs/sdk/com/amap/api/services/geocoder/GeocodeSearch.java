// Stand-in for the AMap services SDK's GeocodeSearch: reverse geocoding over the stand-in's place
// list (PoiData). The answer lists the places within the query's radius, nearest first (at least
// the nearest place), and reaches the listener on the main looper with rCode 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<PoiItem> pois = new ArrayList<>();
				for (PoiData.Place p : PoiData.near(query.point.getLatitude(), query.point.getLongitude(), query.radius)) {
					pois.add(p.toItem());
				}
				if (listener != null) {
					listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(pois)), 1000);
				}
			}
		});
	}

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
