// Plain stand-in for osmdroid's MapView (a map renderer, not rebuilt): a view that keeps its
// overlays and the box it was last fitted to, and draws no map.
package org.osmdroid.views;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBox;

public class MapView extends View {
    public final List<Object> overlays = new ArrayList<>();
    public BoundingBox boundingBox;
    public boolean multiTouch;
    public boolean zoom;

    public MapView(Context context) {
        super(context);
    }
}
