// Plain stand-in for the AdMob banner (an ad service, not rebuilt): an empty view whose LoadAd
// always answers <event>_failedtoreceivead("no ad").
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
    private BA ba;
    private String event;

    public void Initialize(BA ba, String eventName, String adUnitId) {
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul);
        setObject(new View(ba.context));
    }

    public void LoadAd() {
        ba.raiseEventFromDifferentThread(this, null, 0, event + "_failedtoreceivead", false, new Object[]{"no ad"});
    }
}
