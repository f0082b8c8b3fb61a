// Stand-in for the map vendor's location SDK client (a device service), written from this app's
// callers: the app only declares a field of this type, so it has a constructor and nothing else.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {

    public AMapLocationClient(Context context) {
    }
}
