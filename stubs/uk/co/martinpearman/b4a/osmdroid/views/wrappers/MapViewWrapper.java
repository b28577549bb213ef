// Stand-in for the osmdroid library's MapViewWrapper (outside code), over the plain MapView stand-in.
package uk.co.martinpearman.b4a.osmdroid.views.wrappers;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MapViewWrapper extends AbsObjectWrapper<MapView> {
    public void Initialize(BA ba, String eventName) {
        setObject(new MapView(ba.context));
    }

    public void SetMultiTouchEnabled(boolean enabled) {
        getObject().multiTouch = enabled;
    }

    public void SetZoomEnabled(boolean enabled) {
        getObject().zoom = enabled;
    }

    public void AddOverlay(Object overlay) {
        getObject().overlays.add(overlay);
    }

    public void FitMapToBoundingBox(BoundingBox box) {
        // Only records the box, where the library's view moves and zooms the map to it.
        getObject().boundingBox = box;
    }
}
