/*
 * Stand-in for the AMap location SDK (com.amap.api.location): there is no positioning service
 * here, so the position is taken from the system properties amap.latitude and amap.longitude
 * (GCJ-02, read at each fix), by default 30.2741 / 120.1551, near Hangzhou's West Lake.
 * After startLocation the listener gets a fix posted on the main looper, and then one every two
 * seconds (AMap's default interval) unless the option handed over asked for a single fix.
 * stopLocation and onDestroy stop the fixes, in any order and any number of times.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final long INTERVAL_MS = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private boolean mOnceLocation = false;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (!mOnceLocation) {
                mHandler.postDelayed(this, INTERVAL_MS);
            }
            if (mListener != null) {
                mListener.onLocationChanged(new AMapLocation(
                        Double.parseDouble(System.getProperty("amap.latitude", "30.2741")),
                        Double.parseDouble(System.getProperty("amap.longitude", "120.1551"))));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOnceLocation = option.onceLocation;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mFix);
        mHandler.post(mFix);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mFix);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
