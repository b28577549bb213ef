// Stand-in for the B4A GPS library's LocationWrapper (outside code), over android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    public void Initialize() {
        setObject(new Location(""));
    }

    /** Latitude and longitude as degrees, or as "degrees:minutes:seconds" strings. */
    public void Initialize2(String latitude, String longitude) {
        Initialize();
        getObject().setLatitude(Location.convert(latitude));
        getObject().setLongitude(Location.convert(longitude));
    }

    public double getLatitude() {
        return getObject().getLatitude();
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }

    public static String ConvertToMinutes(double coordinate) {
        return Location.convert(coordinate, Location.FORMAT_MINUTES);
    }

    public float BearingTo(Location target) {
        return getObject().bearingTo(target);
    }
}
