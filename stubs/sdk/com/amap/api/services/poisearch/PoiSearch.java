// Stand-in for the AMap services SDK's PoiSearch: searches the stand-in's place list (PoiData) by
// keyword (in name or address) and, when the query is city-limited, by city or district; the
// result reaches the listener on the main looper with rCode 1000, as the SDK answers.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
	private Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setQuery(Query query) {
		this.query = query;
	}

	/** Search bounds are not supported by the stand-in (the app only clears them). */
	public void setBound(SearchBound bound) {
	}

	public void searchPOIAsyn() {
		final Query q = query;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ArrayList<PoiItem> pois = new ArrayList<>();
				for (PoiData.Place p : PoiData.search(q.query, q.cityLimit ? q.city : "")) {
					pois.add(p.toItem());
				}
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(pois), 1000);
				}
			}
		});
	}

	public static class Query {
		final String query;
		final String city;
		boolean cityLimit;

		public Query(String query, String category, String city) {
			this.query = query;
			this.city = city;
		}

		public void setCityLimit(boolean cityLimit) {
			this.cityLimit = cityLimit;
		}
	}

	public static class SearchBound {
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}
}
