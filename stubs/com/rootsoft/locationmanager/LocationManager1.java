// Stand-in for the rootsoft LocationManager library (outside code), over
// android.location.LocationManager: network fixes raise <event>_locationchanged.
package com.rootsoft.locationmanager;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class LocationManager1 {
    private BA ba;
    private String event;
    private LocationManager manager;
    private final LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            LocationWrapper fix = new LocationWrapper();
            fix.setObject(location);
            ba.raiseEvent(LocationManager1.this, event, fix);
        }
    };

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_locationchanged";
        manager = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestMobileLocation() {
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener, Looper.getMainLooper());
    }

    public boolean getGPSEnabled() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
