/*
 * Checks the report screen that follows a logged run, built either from LoggerTest.logRun's 33 m,
 * 12 s run or from a day file written directly. It covers the share text, the kcal toggle, the
 * small and large graphs, the route map, the activity guessed from average speed, and where each
 * button leads. Pixels are counted with native graphics, which draws into real bitmaps. The
 * grid-label test uses legacy graphics, which is what keeps the ShadowCanvas history of drawn
 * text.
 */
package calriro.moonc.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.BoundingBox;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {
    /**
     * Counts the pixels of the view's background bitmap that are exactly opaque pure red,
     * 0xFFFF0000, so antialiased or translucent red is not counted. The background must be a
     * BitmapDrawable or the cast throws.
     */
    static int redPixels(View view) {
        Bitmap graph = ((BitmapDrawable) view.getBackground()).getBitmap();
        int red = 0;
        for (int x = 0; x < graph.getWidth(); x++) {
            for (int y = 0; y < graph.getHeight(); y++) {
                red += graph.getPixel(x, y) == 0xFFFF0000 ? 1 : 0;
            }
        }
        return red;
    }

    @Test
    public void reportAfterARunSharesTheTextDrawsTheGraphsAndTheRoute() throws Exception {
        Host host = new Host();
        host.start();
        LoggerTest.logRun(host);
        assertEquals(reportuploadorig.class, host.front().getClass());
        // The share text repeats the run's figures: 00:00:12, 0033, an average of 10 and 0002
        // kcal. The date is written as six digits, a dash and hh:mm.
        String text = host.text("socialmediareportlabel");
        assertTrue(text, text.matches("https://tracker.example RunLogger says: Jogger1 went for a Run and these were the"
                + " results:   Date: \\d{6}-\\d\\d:\\d\\d  Time Taken:00:00:12  Distance: 0033 kilometers  Average Speed: 10"
                + " km/h Kcal used: 0002  Comments: "));
        // Pressing kcalbutton removes the kcal part from the text.
        host.click("kcalbutton");
        assertTrue(!host.text("socialmediareportlabel").contains("Kcal used"));
        assertTrue(redPixels(reportuploadorig.mostCurrent._graphimage.getObject()) > 0);
        // graphbutton toggles the large graph: the first press shows it with red drawn, and the
        // second detaches that same view from its parent.
        host.click("graphbutton");
        View large = reportuploadorig.mostCurrent._largegraphimage.getObject();
        assertTrue(redPixels(large) > 0);
        host.click("graphbutton");
        assertNull(large.getParent());
        List<Object> points = reportuploadorig.mostCurrent._routepoints.getObject();
        // There is one route point per line of the day file.
        assertEquals(LoggerTest.lines("'JLData-'yyyyMMdd'.txt'").size(), points.size());
        // The map bounds span exactly the logged latitudes, from 52.0 at the first fix to 52.0003
        // after three moves.
        BoundingBox box = reportuploadorig.mostCurrent._routemapview.getObject().boundingBox;
        assertEquals(52.0, box.south, 1e-9);
        assertEquals(52.0003, box.north, 1e-9);
        host.click("socialmediabutton");
        // The first intent in host.foreign carries the share under EXTRA_INTENT: an ACTION_SEND
        // with the report text. The report screen stays in front.
        Intent share = host.foreign.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(reportuploadorig._reporttext, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(reportuploadorig.class, host.front().getClass());
        // mapbutton opens sellproform; after going back, cancelbutton returns to main.
        host.click("mapbutton");
        assertEquals(sellproform.class, host.front().getClass());
        host.back();
        host.click("cancelbutton");
        assertEquals(main.class, host.front().getClass());
    }

    @Test
    public void theLastMarkedRunIsReportedAndItsActivityGuessedFromTheAverageSpeed() throws Exception {
        Host host = new Host();
        host.start();
        // Today's day file holds two runs, each opening with a line that ends in 1. The report
        // must take the last run, which starts on the third line, so _firstline is 3 and only its
        // three lines become route points.
        LogScreensTest.write("JLData-" + LogScreensTest.day(LogScreensTest.daysAgo(0)) + ".txt",
                "09:00:00;051;003;3;00:00:00;000;00000;0.0;0.0;00000;0;Ann;1",
                "09:00:03;051.0001;003;3;00:00:03;011;00011;13.3;13.3;00001;0.68;Ann;2",
                "10:00:00;052;004;3;00:00:00;000;00000;0.0;0.0;00000;0;Ann;1",
                "10:00:03;052.0001;004;3;00:00:03;011;00011;13.3;13.3;00001;0.68;Ann;2",
                "10:00:06;052.0002;004;3;00:00:06;011;00022;13.3;13.3;00001;0.68;Ann;2");
        host.run(java.time.Duration.ofSeconds(3));
        // With _dataupload at No, pressing the share button at the end must send nothing to
        // another app.
        servicetimer3._dataupload = "No";
        List<String> guesses = new ArrayList<>();
        // Each pass sets the service average as km/h times 1000 and builds a new report activity,
        // whose guess is read from mostCurrent. The guesses, in order, are Standing Around, Walk,
        // Jogg, Run, Fast Run, and ? for 30 km/h.
        for (double kmh : new double[]{0.5, 3.2, 8, 15, 25, 30}) {
            servicetimer3._averagespeed = kmh * 1000;
            Robolectric.buildActivity(reportuploadorig.class).setup();
            host.pump();
            guesses.add(reportuploadorig.mostCurrent._smactivityedittext.getText());
        }
        assertEquals(List.of("Standing Around", "Walk", "Jogg", "Run", "Fast Run", "?"), guesses);
        assertEquals(3, reportuploadorig._firstline);
        assertEquals(3, reportuploadorig.mostCurrent._routepoints.getSize());
        reportuploadorig.mostCurrent._socialmediabutton.getObject().performClick();
        host.pump();
        assertTrue(host.foreign.isEmpty());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void theLargeGraphLabelsItsGridFromTheTopLabelToZeroAtAnyDensity() throws Exception {
        // At xhdpi, twice Robolectric's default mdpi, the large graph's labels must still be 14
        // down to 0, in drawing order.
        Host host = new Host();
        host.start();
        LoggerTest.logRun(host);
        host.click("graphbutton");
        // The CanvasWrapper field named canvas is read by reflection to reach its ShadowCanvas,
        // which lists every text drawn.
        Field drawn = CanvasWrapper.class.getDeclaredField("canvas");
        drawn.setAccessible(true);
        ShadowCanvas canvas = Shadow.extract(drawn.get(reportuploadorig.mostCurrent._largegraphcanvas));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            labels.add(canvas.getDrawnTextEvent(i).text);
        }
        assertEquals(List.of("14", "13", "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1", "0"), labels);
    }
}
