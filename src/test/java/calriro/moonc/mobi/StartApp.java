/*
 * Runs the app by hand from the command line. main hands its arguments to a one-test JUnit class
 * run by Robolectric, and that test starts the main screen through Host, performs each step and
 * prints the texts of the front screen after it. The steps travel in a system property, the
 * sandboxes the runner creates are collected so they can be shut down afterwards, and the exit
 * code tells whether the test passed.
 */
package calriro.moonc.mobi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Starts the app's main screen under Robolectric and prints the texts of the screen in front.
 * Arguments, done in order, each followed by a print of the screen: a view's id name (pressed),
 * "fix:LAT,LON" (a GPS fix) or "wait:SECONDS" (the app's timers run, and a tenth of that in real time).
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        // A JVM-wide system property is used because App runs in Robolectric's sandbox. Its class
        // loader loads this package's classes again, so a static field set here would not be seen
        // there.
        System.setProperty("calriro.start.steps", String.join(" ", args));
        final List<Sandbox> sandboxes = new ArrayList<>();
        // Overridden only to record each sandbox the runner hands out, so they can be shut down
        // once JUnit is done.
        RobolectricTestRunner runner = new RobolectricTestRunner(App.class) {
            @Override
            protected org.robolectric.internal.AndroidSandbox getSandbox(FrameworkMethod method) {
                org.robolectric.internal.AndroidSandbox sandbox = super.getSandbox(method);
                sandboxes.add(sandbox);
                return sandbox;
            }
        };
        Result result = new JUnitCore().run(runner);
        // Failures are printed instead of thrown, and the process exits with 1 if any test failed,
        // 0 otherwise.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        sandboxes.forEach(Sandbox::shutdown);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class App {
        @Test
        public void run() throws Exception {
            Host host = new Host();
            host.start();
            print("start", host);
            // With no arguments the property is empty, and split gives one empty step, which both
            // isEmpty checks skip, so only the start screen is printed.
            for (String step : System.getProperty("calriro.start.steps").split(" ")) {
                if (step.startsWith("fix:")) {
                    // For fix:LAT,LON both parts are parsed as doubles, and a step without a comma
                    // throws.
                    String[] position = step.substring(4).split(",");
                    host.fix(Double.parseDouble(position[0]), Double.parseDouble(position[1]));
                } else if (step.startsWith("wait:")) {
                    // real time passes too, a tenth as fast, for answers from the network
                    for (long i = 0; i < Long.parseLong(step.substring(5)) * 10; i++) {
                        // For example, wait:3 gives 30 steps of 100 ms of app time, each with a 10
                        // ms sleep, about 0.3 s of real time. The seconds must be a whole number
                        // or parseLong throws.
                        host.run(Duration.ofMillis(100));
                        Thread.sleep(10);
                    }
                } else if (!step.isEmpty()) {
                    // Any other step is taken as a view id name and clicked.
                    host.click(step);
                }
                if (!step.isEmpty()) {
                    print(step, host);
                }
            }
        }

        private static void print(String step, Host host) {
            // Prints a header with the step and the front activity's class, then walks the whole
            // view tree of its window.
            System.out.println("== " + step + " -> " + host.front().getClass().getSimpleName());
            print(host.front().getWindow().getDecorView());
        }

        private static void print(View view) {
            // Buttons and edit texts are TextViews too, so they print, with their id name when
            // they have one. isShown is false if the view or any ancestor is hidden, so hidden
            // parts print nothing. The children of AdapterViews are not walked.
            if (view instanceof TextView && view.getId() != View.NO_ID && view.isShown()) {
                System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": "
                        + ((TextView) view).getText());
            } else if (view instanceof TextView && view.isShown()) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
