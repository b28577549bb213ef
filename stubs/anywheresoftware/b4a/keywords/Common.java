// Stand-in for the B4A runtime's Common keywords (outside code), over the real Android classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

import java.math.RoundingMode;
import java.util.Locale;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static float Density = 1f;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final DateTime DateTime = new DateTime();
    public static final Regex Regex = new Regex();
    public static final Colors Colors = new Colors();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();

    public static class Colors {
        public static final int Black = 0xFF000000;
        public static final int Blue = 0xFF0000FF;
        public static final int LightGray = 0xFFCCCCCC;
        public static final int Red = 0xFFFF0000;
    }

    /** Return value of a resumable sub, completed by ReturnFromResumableSub. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static String NumberFormat(double number, int minInt, int maxFrac) {
        return NumberFormat2(number, minInt, maxFrac, 0, true);
    }

    /** Pads the integer part with zeros to minInt digits; grouping separates only the number's own digits. */
    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        java.text.NumberFormat format = java.text.NumberFormat.getInstance(Locale.US);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setMinimumIntegerDigits(Math.min(minInt, 1));
        format.setMaximumFractionDigits(maxFrac);
        format.setMinimumFractionDigits(minFrac);
        format.setGroupingUsed(grouping);
        String text = format.format(Math.abs(number));
        int point = text.indexOf('.') < 0 ? text.length() : text.indexOf('.');
        int digits = text.substring(0, point).replace(",", "").length();
        String sign = number < 0 && text.matches(".*[1-9].*") ? "-" : "";
        return sign + "0".repeat(Math.max(0, minInt - digits)) + text;
    }

    public static double Cos(double radians) {
        return Math.cos(radians);
    }

    public static double Sin(double radians) {
        return Math.sin(radians);
    }

    public static double ACos(double value) {
        return Math.acos(value);
    }

    private static Intent intentFor(BA ba, Object target) {
        Intent intent = target instanceof Intent ? (Intent) target : new Intent(ba.context, (Class<?>) target);
        if (!(ba.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** target: an activity's class (module.getObject()) or an Intent. */
    public static void StartActivity(BA ba, Object target) {
        ba.context.startActivity(intentFor(ba, target));
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(new Intent(ba.context, (Class<?>) service));
    }

    public static void StopService(BA ba, Object service) {
        ba.context.stopService(new Intent(ba.context, (Class<?>) service));
    }

    /** Schedules a start of the service through its receiver (class name "service$service_BR"). */
    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) throws Exception {
        Class<?> serviceClass = (Class<?>) service;
        Class<?> receiver = Class.forName(serviceClass.getName() + "$" + serviceClass.getSimpleName() + "_BR");
        PendingIntent pending = PendingIntent.getBroadcast(ba.context, 1, new Intent(ba.context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pending);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Shows the message over the module's current activity; closing it raises msgbox_result. */
    public static void MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ba.raiseEvent2(null, true, "msgbox_result", false, which);
            }
        };
        new AlertDialog.Builder(ba.sharedProcessBA.activityBA.get().activity).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton("OK", listener).show();
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
        ba.waitFor(event, sub, senderFilter);
    }

    /** Completes the sub; posted, since the caller's Wait For on it may not be registered yet. */
    public static void ReturnFromResumableSub(final BA.ResumableSub sub, final Object result) {
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    BA.resumeWaiter(null, "complete", sub, new Object[]{result});
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * The body is empty in this stub, so nothing runs here, unlike B4A, where DoEvents processes
     * the messages waiting in the main thread's queue.
     */
    public static void DoEvents() {
    }

    /**
     * The id and color arguments are ignored in this stub, which writes only the message to
     * Android's log under the tag B4A, unlike B4A, where the color tints the line in the IDE's
     * log.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }
}
