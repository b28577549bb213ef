/*
 * Drives the logger end to end under Robolectric through Host, with a GPS fix, clicks by view id
 * name and simulated time in 3 s steps. It then checks what the service writes to the day and
 * month files, what the main screen shows, and what the service does with alarms, its wake lock
 * and foreground state. logRun and lines are shared with ReportTest, which checks its report
 * against the same 33 m, 12 s run. Every test starts from a new Host, and the service's figures
 * are read from static fields of servicetimer3.
 */
package calriro.moonc.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Environment;
import android.os.PowerManager;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    /**
     * Builds the file name by formatting the service's current time, not the JVM clock, with
     * pattern, then reads that file from moonc.mobi/calriro on external storage. The quoted parts
     * of the pattern are literal, so "'JLData-'yyyyMMdd'.txt'" names the day file.
     * SimpleDateFormat uses the default time zone, and a missing file makes readAllLines throw,
     * which fails the test.
     */
    static List<String> lines(String pattern) throws Exception {
        String name = new SimpleDateFormat(pattern).format(new Date(servicetimer3._currentmilliseconds));
        return Files.readAllLines(new File(Environment.getExternalStorageDirectory(), "moonc.mobi/calriro/" + name).toPath());
    }

    /** Start Logger, three 3 s ticks with a fix about 11 m further each, Stop Logger. */
    static void logRun(Host host) {
        // The fix is set before Start so the logger has a position; startLoggerWaitsForAGpsFix
        // shows that Start without one only waits. Each tick moves 0.0001° north, about 11.1 m, so
        // three moves give 33 m over four 3 s ticks, 12 s in all.
        host.fix(52.0, 4.0);
        host.click("startbutton");
        for (int tick = 1; tick <= 3; tick++) {
            host.run(Duration.ofSeconds(3));
            host.fix(52.0 + 0.0001 * tick, 4.0);
        }
        // A fourth tick with no new fix, which is why the last day-file line has a 0 m step at
        // 00:00:12.
        host.run(Duration.ofSeconds(3));
        // The second click on the same button stops the logger, and one more tick passes before
        // the caller checks the files and the report screen.
        host.click("startbutton");
        host.run(Duration.ofSeconds(3));
    }

    @Test
    public void loggerRunWritesDayAndMonthFilesAndOpensTheReport() throws Exception {
        Host host = new Host();
        host.start();
        logRun(host);
        List<String> day = lines("'JLData-'yyyyMMdd'.txt'");
        // The first line of a run has the whole-degree position written as 052;004, every figure
        // at zero, the name Jogger1 and a last field of 1; later lines of the run end in 2.
        assertTrue(day.get(0), day.get(0).matches("\\d\\d:\\d\\d:\\d\\d;052;004;\\d+;00:00:00;000;00000;0\\.0;0\\.0;00000;0;Jogger1;1"));
        // The third line comes after two moves: a 011 m step and a 00022 m total at 00:00:06. 11.1
        // m in 3 s is 3.7 m/s, shown as 13.3 km/h in both speed fields.
        assertTrue(day.get(2), day.get(2).matches(".*;052\\.0002;004;3;00:00:06;011;00022;13\\.3;13\\.3;00001;0\\.\\d+;Jogger1;2"));
        String last = day.get(day.size() - 1);
        // The last line holds the whole run: 12 s, a 0 m last step and 33 m in all.
        assertTrue(last, last.contains(";00:00:12;000;00033;"));
        // The month summary has an unpadded year;month;day taken from the same service time, a
        // start clock time, 00:00:12 and 33 m. The average is 10 because 33 m in 12 s is 2.75 m/s,
        // or 9.9 km/h rounded, and the kcal figure is 2.
        String sum = lines("'JLSum-'yyyyMM'.txt'").get(0);
        assertTrue(sum, sum.matches(new SimpleDateFormat("yyyy;M;d;").format(new Date(servicetimer3._currentmilliseconds))
                + "\\d\\d:\\d\\d;00:00:12;00033;10;00002;Jogger1"));
        // Stopping the logger brings the report screen to the front.
        assertEquals(reportuploadorig.class, host.front().getClass());
        host.back();
        // A second identical run, after going back, adds a second summary line instead of
        // replacing the first.
        logRun(host);
        String next = lines("'JLSum-'yyyyMM'.txt'").get(1);
        assertTrue(next, next.endsWith(";00:00:12;00033;10;00002;Jogger1"));
    }

    @Test
    public void liveDisplayShowsTheServiceFiguresInKmOrMiles() throws Exception {
        Host host = new Host();
        main screen = host.start();
        // Two 3 s ticks with one 11 m move. The display shows 00:00:03, one tick less than was
        // run, plus 13.3 km/h, 11 m, 1 kcal, and the latitude padded to three integer digits.
        host.fix(52.0, 4.0);
        host.click("startbutton");
        host.run(Duration.ofSeconds(3));
        host.fix(52.0001, 4.0);
        host.run(Duration.ofSeconds(3));
        assertEquals("00:00:03", host.text("timebox"));
        assertEquals("Jogg", host.text("timetypelabel"));
        assertEquals("13.3", host.text("speedbox"));
        assertEquals("0011", host.text("distancebox"));
        assertEquals("0001", host.text("calcountbox"));
        assertEquals("052.0001", host.text("latbox"));
        // The units field is set directly, without the settings screen, and the display follows
        // within one 1 s run. Both figures are divided by about 1.609: 13.3 becomes 8.3, and 11.1
        // becomes 6.9, shown as 0007.
        servicetimer3._unitslabel = "En-Miles";
        host.run(Duration.ofSeconds(1));
        assertEquals("8.3", host.text("speedbox"));
        assertEquals("0007", host.text("distancebox"));
    }

    @Test
    public void liveDisplayHoldsSouthOfTheEquatorAndInAnyTimeZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is five and a half hours from UTC, so any zone offset leaking into a formatted
        // time would not be a whole hour. Together with a position south and east, the test checks
        // the sign of the latitude (-033.9001) and the elapsed 00:00:03.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Host host = new Host();
            host.start();
            host.fix(-33.9, 18.4);
            host.click("startbutton");
            host.run(Duration.ofSeconds(3));
            host.fix(-33.9001, 18.4);
            host.run(Duration.ofSeconds(3));
            assertEquals("00:00:03", host.text("timebox"));
            assertEquals("13.3", host.text("averagespeedbox"));
            assertEquals("-033.9001", host.text("latbox"));
        } finally {
            // The default zone is JVM-wide, so it is put back even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theServicesOwnStartDuringARunKeepsItsTotals() throws Exception {
        Host host = new Host();
        host.start();
        host.fix(52.0, 4.0);
        host.click("startbutton");
        host.run(Duration.ofSeconds(3));
        host.fix(52.0001, 4.0);
        host.run(Duration.ofSeconds(3));
        // Fires the next scheduled alarm mid-run, as the system would, so the service gets a new
        // start during a session. After another 11 m tick, 0022 m and 00:00:06 show that the
        // totals carried on instead of starting from zero.
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        host.pump();
        host.fix(52.0002, 4.0);
        host.run(Duration.ofSeconds(3));
        assertEquals("0022", host.text("distancebox"));
        assertEquals("00:00:06", host.text("timebox"));
    }

    @Test
    public void aGpsJumpOver199KmhIsNotCounted() throws Exception {
        Host host = new Host();
        host.start();
        host.fix(52.0, 4.0);
        host.click("startbutton");
        host.run(Duration.ofSeconds(3));
        // 0.01° of latitude is about 1.11 km. In 3 s that is about 1330 km/h, far above 199 km/h,
        // so the move adds no distance and the speed text stays 0.0.
        host.fix(52.01, 4.0);
        host.run(Duration.ofSeconds(3));
        assertEquals(0.0, servicetimer3._totalmeters, 0.0);
        assertEquals("0.0", servicetimer3._speedkmtext);
    }

    @Test
    public void startLoggerWaitsForAGpsFix() throws Exception {
        Host host = new Host();
        host.start();
        // Start without any fix only shows Wait for GPS. With the GPS provider then turned off,
        // another Start shows No GPS Enabled and leaves the button as Start Logger.
        host.click("startbutton");
        assertEquals("Wait for GPS", host.text("latbox"));
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        host.click("startbutton");
        assertEquals("No GPS Enabled", host.text("latbox"));
        assertEquals("Start Logger", host.text("startbutton"));
    }

    @Test
    public void aSessionHoldsTheWakeLockAndForegroundUntilStopped() throws Exception {
        Host host = new Host();
        host.start();
        host.run(Duration.ofSeconds(3));
        // Before Start, the service is out of the foreground after one tick.
        assertTrue(shadowOf(host.service.get()).isForegroundStopped());
        host.fix(52.0, 4.0);
        host.click("startbutton");
        host.run(Duration.ofSeconds(3));
        // This is taken after Start, so the latest wake lock is the session's. It must stay held
        // during the run, with the service in the foreground and its notification opening main,
        // and it must be released after Stop.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertTrue(!shadowOf(host.service.get()).isForegroundStopped());
        android.app.Notification shown = shadowOf(host.service.get()).getLastForegroundNotification();
        assertEquals(main.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        host.click("startbutton");
        host.run(Duration.ofSeconds(3));
        assertTrue(!lock.isHeld());
    }

    @Test
    public void theServiceSchedulesItsRestartThroughItsReceiver() throws Exception {
        Host host = new Host();
        host.start();
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        // Right after start, the service has an alarm whose PendingIntent targets its receiver
        // class servicetimer3_BR, not the service itself.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(servicetimer3.servicetimer3_BR.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The service is destroyed and the reference cleared, so that host.service being set again
        // after the alarm fires shows that a service was started anew.
        host.service.destroy();
        host.service = null;
        alarm.operation.send();
        host.pump();
        assertTrue(host.service != null);
    }
}
