/*
 * Checks the results screens watchesform and sresultsform against log files written into the app's
 * folder on external storage before main starts. Day files are JLData- or JLLap- plus year, month
 * and day digits. Month files are JLSum- plus year and month. The tests step through days and
 * months with the date buttons and read rows from the list adapter and texts through Host.
 */
package calriro.moonc.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogScreensTest {
    static void write(String name, String... lines) throws Exception {
        // Makes the folders first. Storage counts as mounted only after Host's constructor sets
        // it, so each test makes its Host before writing.
        File file = new File(Environment.getExternalStorageDirectory(), "moonc.mobi/calriro/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), List.of(lines));
    }

    static String day(Calendar date) {
        // Four-digit year, then two-digit month and day with no separators. The on-screen date
        // label shows the same fields joined by colons.
        return String.format("%tY%<tm%<td", date);
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    static Calendar daysAgo(int days) {
        Calendar date = Calendar.getInstance();
        // Calendar.add moves back across month and year ends, so every count gives a real day.
        date.add(Calendar.DAY_OF_MONTH, -days);
        return date;
    }

    @Test
    public void dayLogsShowTablesStepDaysAndDrawTheGraph() throws Exception {
        Host host = new Host();
        write("JLData-" + day(daysAgo(0)) + ".txt",
                "10:00:00;052;004;3;00:00:00;000;00000;0.0;0.0;00,000;0;Ann;1",
                "10:00:03;052.0001;004;3;00:00:03;011;00011;13.3;13.3;00,001;0.68;Ann;2",
                "10:00:06;052.0002;004;3;00:00:06;011;00022;13.3;13.3;00,001;0.68;Ann;2",
                "10:00:09;052.0003;004;3;00:00:09;011;00033;13.3;13.3;00,002;0.68;Ann;2");
        write("JLData-" + day(daysAgo(2)) + ".txt", "09:00:00;052;004;3;00:00:00;000;00000;0.0;0.0;00,000;0;Bob;1");
        write("JLLap-" + day(daysAgo(0)) + ".txt", "x;x;x;400;x;12.34;x;25;x;00:02:00;Ann;7");
        write("JLLap-" + day(daysAgo(1)) + ".txt", "x;x;x;800;x;10.0;x;50;x;00:04:00;Ann;8");
        host.start();
        // Before _adstatus is set, the results click leaves main in front. With ADD333 the same
        // click opens watchesform.
        host.click("resultsmenuitem");
        assertEquals(main.class, host.front().getClass());
        main._adstatus = "ADD333";
        host.click("resultsmenuitem");
        ListView list = watchesform.mostCurrent._infolistview1.getObject();
        // Each row takes fields 4, 6, 7, 8 and 9 of a data line, counting from 0, so the 00:00:03
        // line gives 00:00:03, 00011, 13.3, 13.3 and 00,001. Field 11 supplies the name label.
        assertEquals(List.of(" Time        Dist.     Km/hr   Kcal", "00:00:00  00000 0.0 0.0  00,000",
                "00:00:03  00011 13.3 13.3  00,001", "00:00:06  00022 13.3 13.3  00,001",
                "00:00:09  00033 13.3 13.3  00,002"), rows(list));
        assertEquals("Ann", host.text("joggernamelabel"));
        // Yesterday has only a lap file, so in the data view one down step skips to two days back.
        host.click("datedownbutton");
        assertEquals(String.format("%tY:%<tm:%<td", daysAgo(2)), host.text("datelabel"));
        assertEquals("Bob", host.text("joggernamelabel"));
        host.click("dateupbutton");
        assertEquals(5, list.getAdapter().getCount());
        // The first click adds the graph image, and its bottom-right pixel must equal the expected
        // background colour. The second click removes the image.
        host.click("graphbutton");
        android.widget.ImageView graph = watchesform.mostCurrent.graphImageView.getObject();
        assertNotNull(graph.getParent());
        Bitmap drawn = ((BitmapDrawable) graph.getBackground()).getBitmap();
        assertEquals(0xFFCCCCCC, drawn.getPixel(drawn.getWidth() - 1, drawn.getHeight() - 1));
        host.click("graphbutton");
        assertNull(graph.getParent());
        assertEquals("Speed km/hr", host.text("infolabel"));
        host.click("infoupbutton");
        host.click("infoupbutton");
        assertEquals("Lap Display", host.text("infolabel"));
        // Lap rows take fields 11, 9, 3, 5 and 7. The line ending in 7 gives 007, 00:02:00, 0400,
        // 12.3 from 12.34, and 25.
        assertEquals("007  00:02:00     0400          12.3         25", rows(list).get(1));
        // In the lap view the down step lands on yesterday, which has a lap file but no data file.
        host.click("datedownbutton");
        assertEquals(String.format("%tY:%<tm:%<td", daysAgo(1)), host.text("datelabel"));
        assertEquals("008  00:04:00     0800          10.0         50", rows(list).get(1));
        host.click("sresultsbutton");
        assertEquals(sresultsform.class, host.front().getClass());
    }

    @Test
    public void dayStepsWrapIntoTheYearBeforeAndStopAtToday() throws Exception {
        Host host = new Host();
        Calendar yearEnd = daysAgo(0);
        // The last day of the year before. No day between it and today has a file, so one down
        // step from today has to cross into that year.
        yearEnd.set(yearEnd.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31);
        write("JLData-" + day(daysAgo(0)) + ".txt", "10:00:00;052;004;3;00:00:00;000;00000;0.0;0.0;00,000;0;Ann;1");
        write("JLData-" + day(yearEnd) + ".txt", "10:00:00;052;004;3;00:00:00;000;00000;0.0;0.0;00,000;0;Bob;1");
        host.start();
        main._adstatus = "ADD333";
        host.click("resultsmenuitem");
        host.click("dateupbutton");
        assertEquals(String.format("%tY:%<tm:%<td", daysAgo(0)), host.text("datelabel"));
        host.click("datedownbutton");
        assertEquals(String.format("%tY:12:31", yearEnd), host.text("datelabel"));
        host.click("dateupbutton");
        assertEquals(String.format("%tY:%<tm:%<td", daysAgo(0)), host.text("datelabel"));
    }

    /** A search that passes its year bound would go on to the files beyond it, or never end. */
    @Test
    public void daySearchesThatFindNoFileStopAtTheirYearBounds() throws Exception {
        Host host = new Host();
        int year = daysAgo(0).get(Calendar.YEAR);
        write("JLData-" + day(daysAgo(2)) + ".txt", "09:00:00;052;004;3;00:00:00;000;00000;0.0;0.0;00,000;0;Bob;1");
        // One file lies three years ahead and another in a year long past. The name staying Bob
        // shows that neither search reached them.
        write("JLData-" + (year + 3) + "0615.txt", "09:00:00;052;004;3;00:00:00;000;00000;0.0;0.0;00,000;0;Eve;1");
        write("JLData-20100615.txt", "09:00:00;052;004;3;00:00:00;000;00000;0.0;0.0;00,000;0;Old;1");
        write("JLLap-20100615.txt", "x;x;x;400;x;12.34;x;25;x;00:02:00;Old;7");
        host.start();
        main._adstatus = "ADD333";
        host.click("resultsmenuitem");
        host.click("dateupbutton");
        host.click("dateupbutton");
        assertEquals("Bob", host.text("joggernamelabel"));
        host.click("datedownbutton");
        host.click("datedownbutton");
        host.click("datedownbutton");
        assertEquals("Bob", host.text("joggernamelabel"));
        // Even after an info up step, the next down step stops short of the old lap and data
        // files.
        host.click("infoupbutton");
        host.click("datedownbutton");
        assertEquals("Bob", host.text("joggernamelabel"));
    }

    static String month(int monthsAgo) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -monthsAgo);
        // Year and two-digit month with no separator, as the JLSum- names use. Calendar.add
        // crosses year ends, so 12 gives the same month a year back.
        return String.format("%tY%<tm", date);
    }

    @Test
    public void monthSummariesShowTheNewestMonthAndStepAcrossTheYear() throws Exception {
        Host host = new Host();
        write("JLSum-" + month(0) + ".txt", "2026;12;16;10:00;00:00:12;00033;10;00,002;Ann");
        write("JLSum-" + month(12) + ".txt", "2025;12;1;09:00;00:00:30;00100;12;00,005;Bob");
        host.start();
        main._adstatus = "ADD333";
        host.click("resultsmenuitem");
        host.click("sresultsbutton");
        ListView list = sresultsform.mostCurrent._infolistview1.getObject();
        // A summary row joins fields 3 and 4 (counting from 1) with a colon, then adds the name
        // from field 9 and fields 5 to 8.
        assertEquals(List.of("Date       Name    Time        Dist  km/hr  Kcal",
                "16:10:00  Ann  00:00:12  00033  10  00,002"), rows(list));
        host.click("dateupbutton");
        assertEquals(month(0).substring(0, 4) + ":" + month(0).substring(4), host.text("datelabel"));
        host.click("datedownbutton");
        // Twelve months back holds the only other summary, so one down step has to cross the year
        // end to reach it.
        assertEquals(month(12).substring(0, 4) + ":" + month(12).substring(4), host.text("datelabel"));
        assertEquals("1:09:00  Bob  00:00:30  00100  12  00,005", rows(list).get(1));
        host.click("dateupbutton");
        assertEquals("16:10:00  Ann  00:00:12  00033  10  00,002", rows(list).get(1));
        host.click("graphbutton");
        // From sresultsform the graph button leaves watchesform in front.
        assertEquals(watchesform.class, host.front().getClass());
    }

    /** A search that passes its year bound would go on to the files beyond it, or never end. */
    @Test
    public void monthSearchesThatFindNoFileStopAtTheirYearBounds() throws Exception {
        Host host = new Host();
        // The label for last month, the newest file within bounds. Two up steps and three down
        // steps must all stay on it.
        String shown = month(1).substring(0, 4) + ":" + month(1).substring(4);
        write("JLSum-" + month(1) + ".txt", "2026;11;16;10:00;00:00:12;00033;10;00,002;Ann");
        write("JLSum-" + (Integer.parseInt(month(0).substring(0, 4)) + 3) + "06.txt", "2029;6;1;10:00;00:00:12;00033;10;00,002;Eve");
        write("JLSum-201006.txt", "2010;6;1;10:00;00:00:12;00033;10;00,002;Old");
        host.start();
        main._adstatus = "ADD333";
        host.click("resultsmenuitem");
        host.click("sresultsbutton");
        host.click("dateupbutton");
        host.click("dateupbutton");
        assertEquals(shown, host.text("datelabel"));
        host.click("datedownbutton");
        host.click("datedownbutton");
        host.click("datedownbutton");
        assertEquals(shown, host.text("datelabel"));
    }
}
