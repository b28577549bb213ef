// Stand-in for the osmdroid library's path overlay (outside code): keeps the route's points
// ({latitude, longitude}) and gives their bounding box; it draws nothing.
package uk.co.martinpearman.b4a.osmdroid.views.overlays.wrappers;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class MyPathOverlayWrapper extends AbsObjectWrapper<ArrayList<double[]>> {
    public int color;
    public int alpha;
    public float strokeWidth;

    public void Initialize(MapView mapView, int color) {
        // The map view argument is ignored here; the library's overlay is built against that view.
        this.color = color;
        setObject(new ArrayList<double[]>());
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void AddPoint(double latitude, double longitude) {
        getObject().add(new double[]{latitude, longitude});
    }

    public List GetAllPoints() {
        List points = new List();
        points.Initialize();
        points.getObject().addAll(getObject());
        return points;
    }

    public AbsObjectWrapper<BoundingBox> GetBoundingBox() {
        double north = -90, east = -180, south = 90, west = 180;
        for (double[] point : getObject()) {
            north = Math.max(north, point[0]);
            south = Math.min(south, point[0]);
            east = Math.max(east, point[1]);
            west = Math.min(west, point[1]);
        }
        AbsObjectWrapper<BoundingBox> box = new AbsObjectWrapper<>();
        box.setObject(new BoundingBox(north, east, south, west));
        return box;
    }
}
