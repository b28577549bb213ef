// Stand-in for the B4A runtime's BA (outside code): a module's context, its event subs found by
// reflection, Wait For and resumable subs, written from the calls the app's modules make.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static String packageName;
    public static final Locale cul = Locale.US;
    public static Handler handler = new Handler(Looper.getMainLooper());
    /** Resumable subs waiting for an event (Wait For), in the order they started waiting. */
    static final ArrayList<Object[]> waiting = new ArrayList<>();

    public final Context context;
    public final BALayout vg;
    public final BA processBA;
    public Activity activity;
    public Service service;
    public SharedProcessBA sharedProcessBA;
    public java.util.Map<String, Method> htSubs = new HashMap<>();
    private boolean activityPaused;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public abstract static class ResumableSub {
        public int state;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        BA.packageName = packageName;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    public static CharSequence ObjectToCharSequence(Object value) {
        return value instanceof CharSequence ? (CharSequence) value : String.valueOf(value);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> type, String name) {
        return Enum.valueOf(type, name);
    }

    /** Indexes the module's static subs "_name" under "name". */
    public void loadHtSubs(Class<?> module) {
        for (Method method : module.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.getName().startsWith("_")) {
                method.setAccessible(true);
                htSubs.put(method.getName().substring(1).toLowerCase(cul), method);
            }
        }
    }

    private BA owner() {
        return processBA != null ? processBA : this;
    }

    public void setActivityPaused(boolean paused) {
        owner().activityPaused = paused;
    }

    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public boolean subExists(String event) {
        return owner().htSubs.containsKey(event.toLowerCase(cul));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEventFromUI(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * Calls the module's sub for the event, or resumes a sub that waits for it. Events of a paused
     * module are dropped unless allowDuringPause is set.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
                              Object... params) {
        BA owner = owner();
        if (owner.activityPaused && !allowDuringPause) {
            LogInfo("event dropped while paused: " + event);
            return null;
        }
        String name = event.toLowerCase(cul);
        try {
            if (resumeWaiter(owner, name, sender, params)) {
                return null;
            }
            // throwErrorIfMissingSub is ignored in this stub, so a missing sub always gives null,
            // while the B4A runtime throws for a missing sub when that flag is set.
            Method sub = owner.htSubs.get(name);
            return sub == null ? null : sub.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Resumes the first sub that waits for this event from this sender (any module if owner is null). */
    public static boolean resumeWaiter(BA owner, String name, Object sender, Object[] params) throws Exception {
        for (Iterator<Object[]> it = waiting.iterator(); it.hasNext(); ) {
            Object[] waiter = it.next();
            BA ba = (BA) waiter[1];
            if (waiter[0].equals(name) && matches(waiter[3], sender) && (owner == null || ba.owner() == owner)) {
                it.remove();
                ((ResumableSub) waiter[2]).resume(ba, params);
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Object filter, Object sender) {
        return filter == null || filter == sender
                || (filter instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) filter).getObjectOrNull() == sender);
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, false, params);
            }
        });
    }

    /** Wait For: the next matching event resumes the sub instead of reaching its own sub. */
    public void waitFor(String event, ResumableSub sub, Object senderFilter) {
        waiting.add(new Object[]{event.toLowerCase(cul), this, sub, senderFilter});
    }
}
