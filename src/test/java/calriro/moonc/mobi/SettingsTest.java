/*
 * Drives the settings screen through Host and checks the settings file on external storage, the
 * service's static fields and the next start. Saving writes the file, updates the service's fields
 * and replaces the service, while cancel leaves the file and the service as they were. An older,
 * shorter file loads with defaults for what it lacks and is written back in the current layout.
 * The up and down buttons wrap at the ends of their ranges.
 */
package calriro.moonc.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.EditText;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static File settings() {
        return new File(Environment.getExternalStorageDirectory(), "moonc.mobi/calriro/CalriRoSettingsFile1.txt");
    }

    @Test
    public void savedSettingsReachTheServiceAndTheNextStart() throws Exception {
        Host host = new Host();
        host.start();
        host.click("settingsmenuitem");
        // Weight starts at 70 and moves 10 per press, so two presses give 90.
        assertEquals("70", host.text("weightdispbutton"));
        host.click("weightdispup");
        host.click("weightdispup");
        ((EditText) host.front().findViewById(R.id.joggernamebox)).setText("Ann");
        // The female choice gives a calorie factor of 0.9, which is saved as the ninth line.
        host.click("femaleradiobutton");
        // Kept to show that saving replaces the running service instance.
        servicetimer3 before = host.service.get();
        host.click("savesettingsbutton");
        List<String> saved = Files.readAllLines(settings().toPath());
        // These are the first nine lines in file order: 90, Ann and 0.9 are the changed weight,
        // name and factor, and the other lines are unchanged values.
        assertEquals(List.of("560", "3", "90", "0", "0", "8", "15", "Ann", "0.9"), saved.subList(0, 9));
        assertEquals(90, servicetimer3._weightindex);
        assertEquals(0.9, servicetimer3._caloriefactor, 0.0);
        assertNotSame(before, host.service.get());
        assertEquals(main.class, host.front().getClass());

        // A second Host on the same storage must load the saved weight and name. A change followed
        // by cancelbutton must then leave both the file and the weight untouched.
        Host again = new Host();
        again.start();
        assertEquals(90, servicetimer3._weightindex);
        assertEquals("Ann", servicetimer3._activityname);
        again.click("settingsmenuitem");
        again.click("weightdispup");
        again.click("cancelbutton");
        assertEquals(saved, Files.readAllLines(settings().toPath()));
        assertEquals(90, servicetimer3._weightindex);
    }

    @Test
    public void upDownButtonsWrapAtTheirLimits() throws Exception {
        Host host = new Host();
        host.start();
        host.click("settingsmenuitem");
        // From 70 in steps of 10, eight presses reach 150 and the ninth wraps to 50; one press
        // down from 50 wraps back to 150.
        for (int i = 0; i < 9; i++) {
            host.click("weightdispup");
        }
        assertEquals("50", host.text("weightdispbutton"));
        host.click("weightdispdown");
        assertEquals("150", host.text("weightdispbutton"));
        // The run interval wraps between 3 and 30: six presses down end at 30, and up from 30
        // gives 3.
        for (int i = 0; i < 6; i++) {
            host.click("intrundispdown");
        }
        assertEquals("30", host.text("intrundispbutton"));
        host.click("intrundispup");
        assertEquals("3", host.text("intrundispbutton"));
        // The pause interval wraps between 3 and 59: 45 presses up end at 3, and down from 3 gives
        // 59.
        for (int i = 0; i < 45; i++) {
            host.click("intpausedispup");
        }
        assertEquals("3", host.text("intpausedispbutton"));
        host.click("intpausedispdown");
        assertEquals("59", host.text("intpausedispbutton"));
        // Three presses down on the record interval end at 1.
        for (int i = 0; i < 3; i++) {
            host.click("recordintdown");
        }
        assertEquals("1", host.text("recordintdispbutton"));
    }

    @Test
    public void anOlderSettingsFileLoadsWithDefaultsAndIsRewritten() throws Exception {
        settings().getParentFile().mkdirs();
        // An eleven-line file with a 5 s timer and miles. mkdirs comes first because Files.write
        // fails when the folder is missing.
        Files.write(settings().toPath(), List.of("200", "5", "80", "0", "0", "8", "15", "Bob", "1", "0", "En-Miles"));
        Host host = new Host();
        host.start();
        assertEquals(5, servicetimer3._timerseconds);
        assertEquals("En-Miles", servicetimer3._unitslabel);
        // Values the old file lacks get defaults: No for upload and -1 for lap sensitivity.
        assertEquals("No", servicetimer3._dataupload);
        assertEquals(-1, servicetimer3._lapsensitivity);
        // Start rewrites the file with at least 17 lines: the first is now 560 and the seventeenth
        // starts with AndrId.
        List<String> rewritten = Files.readAllLines(settings().toPath());
        assertEquals("560", rewritten.get(0));
        assertTrue(rewritten.get(16).startsWith("AndrId"));
    }

    @Test
    public void manualAndProOnlyButtonsOpenTheirScreens() throws Exception {
        Host host = new Host();
        host.start();
        host.click("settingsmenuitem");
        host.click("lapupbutton");
        assertEquals(sellproform.class, host.front().getClass());
        host.back();
        // lapupbutton opened sellproform; manualbutton opens displaywebform on the manual's
        // settings page.
        host.click("manualbutton");
        assertEquals(displaywebform.class, host.front().getClass());
        assertEquals("https://manual.example/index_files/manual_android_settings.htm",
                Shadows.shadowOf((WebView) displaywebform.mostCurrent._webview1.getObject()).getLastLoadedUrl());
    }
}
