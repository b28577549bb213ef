/*
 * Drives the app under Robolectric as one fresh process per test. The constructor resets the
 * modules' statics and sets up the simulated clock, storage, sound and GPS. start creates main.
 * Every action (click, back, fix, run) ends in pump, which idles the main looper and then answers
 * permissions and dialogs and carries out service and activity starts, stops and finishes. It
 * repeats until a pass finds nothing to do. screens is the back stack, with the front screen last.
 */
package calriro.moonc.mobi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import anywheresoftware.b4a.BA;

/**
 * Plays the host's part around the app under Robolectric: answers permission requests and
 * dialogs, creates and starts the services and activities the app asks Android to start, destroys
 * stopped services, finishes activities that finish, and lets the app's timers run.
 */
class Host {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Back stack of activity controllers. Index 0 is main from start, and activities never pops
     * it.
     */
    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** Intents the app sent to other apps (share). */
    final List<Intent> foreign = new ArrayList<>();
    /**
     * At most one servicetimer3 controller. It is created on the first start intent, reused for
     * later ones, and dropped when a stop is seen.
     */
    ServiceController<servicetimer3> service;
    boolean allowPermissions = true;
    /**
     * Requests already answered. The shadow keeps returning the last request, so without this list
     * every pump pass would answer it again and pump would never end.
     */
    private final List<Object> answered = new ArrayList<>();

    Host() throws Exception {
        resetModules();
        // The app's clock (DateTime.getNow) follows the simulated clock: start it at today.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A sound from the assets is known by its place in the apk.
        DataSource.setFileDescriptorTransform((descriptor, offset) -> "asset at " + offset);
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Each test gets a fresh process: the modules' statics start over. */
    static void resetModules() throws Exception {
        String[] modules = {"main", "settingsform", "watchesform", "sresultsform", "reportuploadorig", "servicetimer3",
                "displaywebform", "sellproform", "groupview", "facebookpost"};
        for (String module : modules) {
            Class<?> type = Class.forName("calriro.moonc.mobi." + module);
            for (Field field : type.getDeclaredFields()) {
                // Final statics are skipped because they cannot be set. Of the rest, only the
                // names in the switch change, and every other static keeps its value.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    switch (field.getName()) {
                        case "processBA": case "mostCurrent": case "previousOne": field.set(null, null); break;
                        case "processGlobalsRun": case "afterFirstLayout": field.set(null, false); break;
                        case "isFirst": field.set(null, true); break;
                        default:
                    }
                }
            }
        }
        Field waiting = BA.class.getDeclaredField("waiting");
        waiting.setAccessible(true);
        ((List<?>) waiting.get(null)).clear();
        // A fresh Handler on this test's main looper, so posted work runs when Host idles that
        // looper.
        BA.handler = new android.os.Handler(Looper.getMainLooper());
    }

    main start() {
        screens.add(Robolectric.buildActivity(main.class).setup());
        pump();
        return main.mostCurrent;
    }

    Activity front() {
        return screens.get(screens.size() - 1).get();
    }

    /** Lets the app run for the given time, doing the host's part after each step. */
    void run(Duration time) {
        // Advances in 100 ms steps and pumps after each, so one second is ten steps. A length that
        // is not a multiple of 100 rounds up: 150 ms runs as two steps.
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pump();
        }
    }

    /** Does the host's part until nothing is left to do. */
    void pump() {
        for (boolean busy = true; busy; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // The non-short-circuit | makes all four handlers run on every pass. With ||, a
            // permission answer would skip the dialog, service and activity checks on that pass.
            // The loop stops only on a pass where none of them had anything to do.
            busy = answerPermission() | answerDialog() | services() | activities();
        }
    }

    private boolean answerPermission() {
        // Only the front screen's last request is seen.
        ShadowActivity.PermissionsRequest request = shadowOf(front()).getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            return false;
        }
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (allowPermissions) {
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            }
            results[i] = allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        front().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private boolean answerDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        // Always presses the positive button of the latest dialog, then dismisses it in case the
        // click left it open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.dismiss();
        return true;
    }

    private boolean services() {
        boolean busy = false;
        // Stops are handled before starts, so a stop followed by a new start in one pass ends with
        // a fresh controller that runs create again.
        while (shadowOf(app).getNextStoppedService() != null) {
            busy = true;
            if (service != null) {
                service.destroy();
                service = null;
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; busy = true) {
            if (service == null) {
                service = Robolectric.buildService(servicetimer3.class, intent).create();
            }
            // Every start intent, the first included, gets its own startCommand with flags 0 and
            // start id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
        return busy;
    }

    @SuppressWarnings("unchecked")
    private boolean activities() {
        boolean busy = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; busy = true) {
            // Intents with no component go to other apps, such as the share chooser. Permission
            // request intents are left to answerPermission.
            if (intent.getComponent() == null) {
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    foreign.add(intent);
                }
                continue;
            }
            // The old front screen is paused and stopped first, as Android does when a new screen
            // covers it.
            screens.get(screens.size() - 1).pause().stop();
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                screens.add(Robolectric.buildActivity(type, intent).setup());
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        // Finishing screens are popped from the top, and the screen below is restarted and
        // resumed. The bottom screen is never popped, even when it finishes.
        while (screens.size() > 1 && front().isFinishing()) {
            busy = true;
            screens.remove(screens.size() - 1).pause().stop().destroy();
            screens.get(screens.size() - 1).restart().resume();
        }
        return busy;
    }

    /** A GPS fix, as the provider delivers it. */
    void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        pump();
    }

    /** Closes the screen in front, as the back key does. */
    void back() {
        front().finish();
        pump();
    }

    /** Clicks the view whose id name is given on the front screen. */
    void click(String viewName) {
        Activity activity = front();
        // Id names are looked up in the app package's resources, so the name must belong to a view
        // on the front screen.
        activity.findViewById(activity.getResources().getIdentifier(viewName, "id", app.getPackageName())).performClick();
        pump();
    }

    String text(String viewName) {
        Activity activity = front();
        return ((TextView) activity.findViewById(activity.getResources().getIdentifier(viewName, "id",
                app.getPackageName()))).getText().toString();
    }
}
