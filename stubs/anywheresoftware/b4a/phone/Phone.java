// Stand-in for the B4A Phone library (outside code): the partial wake lock over PowerManager.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
    public static class PhoneId {
    }

    public static class PhoneSensors {
        public final int TYPE_ORIENTATION = android.hardware.Sensor.TYPE_ORIENTATION;
        private int type;

        public void Initialize(int type) {
            this.type = type;
        }
    }

    public static class PhoneWakeState {
        private PowerManager.WakeLock partialLock;

        public void PartialLock(BA ba) {
            if (partialLock == null) {
                PowerManager power = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
                partialLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
            }
            if (!partialLock.isHeld()) {
                partialLock.acquire();
            }
        }

        public void ReleasePartialLock() {
            if (partialLock != null && partialLock.isHeld()) {
                partialLock.release();
            }
        }
    }
}
