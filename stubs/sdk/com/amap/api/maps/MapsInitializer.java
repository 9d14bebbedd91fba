// Stand-in for the AMap SDK's MapsInitializer: there is no map engine to start here.
package com.amap.api.maps;

import android.content.Context;
import android.os.RemoteException;

public class MapsInitializer {

    public static void initialize(Context context) throws RemoteException {
    }
}
