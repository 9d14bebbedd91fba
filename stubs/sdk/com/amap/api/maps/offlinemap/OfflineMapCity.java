// Stand-in for the AMap SDK's OfflineMapCity: a city's offline map package and its download state.
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {

    private final String code;
    private final int state;

    OfflineMapCity(String code, int state) {
        this.code = code;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public int getState() {
        return state;
    }
}
