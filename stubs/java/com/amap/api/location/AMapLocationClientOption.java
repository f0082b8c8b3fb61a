// Stand-in for the map vendor's location SDK option class, written from this app's callers: the
// app only declares a field of this type, so the class has no members.
package com.amap.api.location;

public class AMapLocationClientOption {
}
