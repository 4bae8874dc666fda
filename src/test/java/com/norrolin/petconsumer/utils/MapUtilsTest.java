/*
 * Checks that gcj02tobd09 returns longitude then latitude: even the point (0,0) is moved by 0.0065
 * and 0.006, and the point at 120.13, 30.27 is matched to five decimals.
 */
package com.norrolin.petconsumer.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MapUtilsTest {
    @Test
    public void gcj02PointBecomesBd09WithLongitudeFirst() {
        double[] origin = MapUtils.gcj02tobd09(0, 0);
        assertEquals(0.0065, origin[0], 1e-9);
        assertEquals(0.006, origin[1], 1e-9);
        double[] bd = MapUtils.gcj02tobd09(120.13, 30.27);
        assertEquals(120.136441, bd[0], 1e-5);
        assertEquals(30.276317, bd[1], 1e-5);
    }
}
