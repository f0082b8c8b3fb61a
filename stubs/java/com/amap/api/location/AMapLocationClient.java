// Stand-in for the map vendor's location SDK client (a device service), written from this app's
// callers: the app only declares a field of this type, so the class has no members.
package com.amap.api.location;

public class AMapLocationClient {
}
