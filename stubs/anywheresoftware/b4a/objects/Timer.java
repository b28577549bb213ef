// Stand-in for the B4A runtime's Timer (outside code): raises <event>_tick every interval on the
// main thread while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String tickEvent;
    private long interval;
    private Runnable tick;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.tickEvent = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (tick != null) {
            BA.handler.removeCallbacks(tick);
            tick = null;
        }
        if (enabled) {
            tick = new Runnable() {
                public void run() {
                    BA.handler.postDelayed(this, interval);
                    ba.raiseEvent(Timer.this, tickEvent);
                }
            };
            BA.handler.postDelayed(tick, interval);
        }
    }
}
