// Stand-in for the B4A GPS library (outside code): fixes of the GPS provider raise
// <event>_locationchanged(LocationWrapper).
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class GPS {
    private String event;
    private LocationManager manager;
    private LocationListener listener;

    public void Initialize(String eventName) {
        event = eventName.toLowerCase(BA.cul) + "_locationchanged";
    }

    public void Start(final BA ba, long minimumTime, float minimumDistance) {
        manager = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
        Stop();
        listener = new LocationListener() {
            public void onLocationChanged(Location location) {
                LocationWrapper fix = new LocationWrapper();
                fix.setObject(location);
                ba.raiseEvent(GPS.this, event, fix);
            }
        };
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener,
                Looper.getMainLooper());
    }

    public void Stop() {
        if (listener != null) {
            manager.removeUpdates(listener);
            listener = null;
        }
    }
}
