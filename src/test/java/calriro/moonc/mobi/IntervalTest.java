/*
 * Runs servicetimer3's interval and jog-pause timers through Host on the simulated clock and reads
 * its statics after each simulated second. A GPS fix comes before the interval button starts the
 * timer. Every check follows Host.run, which has already pumped the looper.
 */
package calriro.moonc.mobi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class IntervalTest {
    @Test
    public void intervalsSwitchRestAndRunWithBellsAndStopWritesTheSummary() throws Exception {
        Host host = new Host();
        host.start();
        servicetimer3._runseconds = 5;
        servicetimer3._restseconds = 8;
        host.click("intervalbutton");
        // The first click, made before any fix, leaves latbox showing the waiting text.
        assertEquals("Awaiting Position Signal", host.text("latbox"));
        host.fix(52.0, 4.0);
        host.click("intervalbutton");
        assertEquals("Stop Interv.", host.text("intervalbutton"));
        List<String> phases = new ArrayList<>();
        List<Integer> bells = new ArrayList<>();
        List<DataSource> sounds = new ArrayList<>();
        for (int tick = 1; tick <= 20; tick++) {
            host.run(Duration.ofSeconds(1));
            phases.add(servicetimer3._phaselabel + servicetimer3._remainingseconds);
            bells.add(servicetimer3._bellsound);
            sounds.add(shadowOf(servicetimer3._alarmplayer.getObject()).getDataSource());
        }
        // With 5 s of run and 8 s of rest, the trace is seven Rest ticks from 7 to 1, four Run
        // ticks from 4 to 1, one Rest0, then Rest7 again: a 12-tick cycle.
        assertEquals("[Rest7, Rest6, Rest5, Rest4, Rest3, Rest2, Rest1, Run4, Run3, Run2, Run1, Rest0, Rest7, Rest6,"
                + " Rest5, Rest4, Rest3, Rest2, Rest1, Run4]", phases.toString());
        // main's 1 s refresh shows the tick before
        assertEquals(phases.get(18), host.text("timetypelabel") + host.text("timeleftbox"));
        // The bell value is nonzero only at index 7, the first Run tick, with value 1, and at
        // index 11, the Rest0 tick, with value 11. The sounds list at those two indices holds the
        // matching wav assets.
        assertEquals(List.of(0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0, 0, 1), bells);
        assertEquals(asset(host, "BellFi1.wav"), sounds.get(7));
        assertEquals(asset(host, "BellFi11.wav"), sounds.get(11));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(servicetimer3._alarmplayer.getObject()).getState());
        // _dataupload is set to No before the stop click. The stop is then expected to leave
        // exactly one line in this month's summary file.
        servicetimer3._dataupload = "No";
        host.click("intervalbutton");
        host.run(Duration.ofSeconds(3));
        assertEquals(1, LoggerTest.lines("'JLSum-'yyyyMM'.txt'").size());
        assertEquals(main.class, host.front().getClass());
        assertEquals("Start Interv.", servicetimer3._intervalcommand);
    }

    private static DataSource asset(Host host, String name) throws Exception {
        // Rebuilds the label that the constructor's file-descriptor transform gives an asset, from
        // its start offset in the apk.
        return DataSource.toDataSource("asset at " + host.app.getAssets().openFd(name).getStartOffset());
    }

    @Test
    public void jogAndPauseSwitchOnlyWhenBothMinutesArePositive() throws Exception {
        Host host = new Host();
        host.start();
        servicetimer3._joggminutes = 1;
        host.fix(52.0, 4.0);
        host.click("startbutton");
        // 63 s passes the one-minute jog while _pauseminutes is still unset, and the phase stays
        // Jogg. Once it is 1, another 60 s brings Pause.
        host.run(Duration.ofSeconds(63));
        assertEquals("Jogg", servicetimer3._phaselabel);
        servicetimer3._pauseminutes = 1;
        host.run(Duration.ofSeconds(60));
        assertEquals("Pause", servicetimer3._phaselabel);
    }
}
