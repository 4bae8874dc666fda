/*
 * Stand-in for the AMap location SDK (com.amap.api.location): one fix, as delivered by the
 * stand-in AMapLocationClient. That client only reports successful fixes, so the error code is 0.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** AMap's type for a fix worked out from the network (Wi-Fi), the Battery_Saving source. */
    private static final int LOCATION_TYPE_WIFI = 5;

    AMapLocation(double latitude, double longitude) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public int getLocationType() {
        return LOCATION_TYPE_WIFI;
    }
}
