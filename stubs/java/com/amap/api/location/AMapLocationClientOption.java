/*
 * Stand-in for the AMap location SDK (com.amap.api.location): the options of a location client.
 * AMapLocationClient.setLocationOption copies them, so later changes to this object do not reach
 * a client it was already handed to.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    boolean onceLocation = false;

    /**
     * Battery_Saving (network positioning) is the only mode here, and the fixes carry its
     * location type, so there is nothing to keep.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
