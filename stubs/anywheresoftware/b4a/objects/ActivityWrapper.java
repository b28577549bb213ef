// Stand-in for the B4A runtime's ActivityWrapper (outside code): the activity's root panel.
// LoadLayout inflates res/layout/<name in lower case>.xml into it and binds each view whose id
// name is x to the module's field _x, with its click raised as the event x_click.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;

import java.lang.reflect.Field;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    /**
     * The layout is taken from an Android XML resource in this stub, unlike B4A, which loads
     * designer layouts from .bal files in the assets.
     */
    public void LoadLayout(String name, BA ba) throws Exception {
        int layout = ba.context.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", BA.packageName);
        LayoutInflater.from(ba.context).inflate(layout, getObject(), true);
        bind(ba, getObject());
    }

    @SuppressWarnings("unchecked")
    private static void bind(final BA ba, ViewGroup group) throws Exception {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view.getId() != View.NO_ID) {
                final String name = view.getResources().getResourceEntryName(view.getId());
                // In this stub, an id with no matching public field _name makes getField throw
                // NoSuchFieldException and stops the binding, unlike B4A, which leaves views that
                // the module does not declare unbound.
                Field field = ba.activity.getClass().getField("_" + name);
                AbsObjectWrapper<Object> wrapper = (AbsObjectWrapper<Object>) field.get(ba.activity);
                if (wrapper == null) {
                    wrapper = (AbsObjectWrapper<Object>) field.getType().getDeclaredConstructor().newInstance();
                    field.set(ba.activity, wrapper);
                }
                wrapper.setObject(view);
                if (ba.subExists(name + "_click")) {
                    view.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            ba.raiseEvent(v, name + "_click");
                        }
                    });
                }
            }
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                bind(ba, (ViewGroup) view);
            }
        }
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public void Finish() {
        ((android.app.Activity) getObject().getContext()).finish();
    }
}
