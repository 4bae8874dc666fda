/*
 * Converts a GCJ-02 longitude and latitude to BD-09: it perturbs the point's polar radius and
 * angle with small sine and cosine terms, turns them back into x and y, then adds fixed offsets,
 * returning {lng, lat}.
 */
package com.norrolin.petconsumer.utils;

public class MapUtils {
    public static double x_pi = 52.35987755982988;

    /**
     * 高德地图转换为百度地图时的换算方式.
     */
    public static double[] gcj02tobd09(double lng, double lat) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lng, bd_lat};
    }
}
