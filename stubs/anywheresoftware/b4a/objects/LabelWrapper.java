// Stand-in for the B4A runtime's LabelWrapper (outside code).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends TextViewWrapper {
    public void Initialize(BA ba, String eventName) {
        setObject(new TextView(ba.context));
    }
}
