// Stand-in for the AMap services SDK's GeocodeResult: only a listener parameter type here (the app
// makes no forward geocode query).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
