/* Stand-in for the AMap location SDK (com.amap.api:location): after startLocation() it reports, on the main
   thread, the fix the settings give (system properties amap.location.lat, amap.location.lng, amap.location.city,
   amap.location.poiName), once or every interval as the option says. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            AMapLocation location = new AMapLocation("lbs");
            // Unlike the SDK, which locates the device, this fix comes from system properties with
            // a fixed default point, and its error code always stays 0.
            location.setLatitude(Double.parseDouble(System.getProperty("amap.location.lat", "39.9087")));
            location.setLongitude(Double.parseDouble(System.getProperty("amap.location.lng", "116.3975")));
            location.city = System.getProperty("amap.location.city", "北京市");
            location.poiName = System.getProperty("amap.location.poiName", "天安门广场");
            listener.onLocationChanged(location);
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void onDestroy() {
        handler.removeCallbacks(report);
        listener = null;
    }
}
