// Stand-in helper (not in the AMap SDK): the places behind the PoiSearch, GeocodeSearch and
// AMapLocationClient stand-ins, read from the class-path resource /amap-pois.txt (stubs/data),
// lines of name|address|lat|lng|city|district|cityCode.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PoiData {

	public static final class Place {
		public final String name, address, city, district, cityCode;
		public final double lat, lng;

		Place(String[] f) {
			name = f[0];
			address = f[1];
			lat = Double.parseDouble(f[2]);
			lng = Double.parseDouble(f[3]);
			city = f[4];
			district = f[5];
			cityCode = f[6];
		}

		public PoiItem toItem() {
			return new PoiItem(new LatLonPoint(lat, lng), name, address);
		}
	}

	private static List<Place> places;

	private static synchronized List<Place> places() {
		if (places == null) {
			List<Place> list = new ArrayList<>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					PoiData.class.getResourceAsStream("/amap-pois.txt"), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; ) {
					if (!line.isEmpty() && !line.startsWith("#")) {
						list.add(new Place(line.split("\\|")));
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("cannot read /amap-pois.txt", e);
			}
			places = list;
		}
		return places;
	}

	/** Places whose name or address contains the keyword, in file order; an empty city means everywhere. */
	public static List<Place> search(String keyword, String city) {
		List<Place> result = new ArrayList<>();
		for (Place p : places()) {
			boolean inCity = city == null || city.isEmpty() || city.equals(p.city)
					|| city.equals(p.district) || city.equals(p.cityCode);
			if (inCity && (p.name.contains(keyword) || p.address.contains(keyword))) {
				result.add(p);
			}
		}
		return result;
	}

	/** Places within radius metres, nearest first; the nearest place alone when none is that close. */
	public static List<Place> near(final double lat, final double lng, float radius) {
		List<Place> sorted = new ArrayList<>(places());
		Collections.sort(sorted, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(distance(lat, lng, a), distance(lat, lng, b));
			}
		});
		int n = 1;
		while (n < sorted.size() && distance(lat, lng, sorted.get(n)) <= radius) {
			n++;
		}
		return new ArrayList<>(sorted.subList(0, n));
	}

	/** Great-circle distance in metres. */
	static double distance(double lat, double lng, Place p) {
		double dLat = Math.toRadians(p.lat - lat), dLng = Math.toRadians(p.lng - lng);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.lat)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private PoiData() {
	}
}
