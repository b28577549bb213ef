/*
 * Checks main's button ad and menu buttons against ad files served over a local HTTP server. Each
 * test writes the ad lines to a file and starts the server. It then points the app at the server
 * through the calriro.adhost property and waits for the ad button text to change. Clicks go
 * through Host, and the address a web screen loaded is read back from the web view's shadow.
 */
package calriro.moonc.mobi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendor.example.ButtonAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdsAndMenuTest {
    private HttpServer vendor;

    @After
    public void stopVendor() {
        // Stopping the server and clearing the property keeps one test's address from reaching the
        // next test.
        vendor.stop(0);
        System.clearProperty("calriro.adhost");
    }

    /** Starts the app with the vendor stand-in serving these lines, and waits for the button ad. */
    Host startWithAd(String... lines) throws Exception {
        File ad = File.createTempFile("buttonad", ".txt");
        Files.write(ad.toPath(), List.of(lines));
        vendor = ButtonAdServer.start(ad, 0);
        // The property carries the port read back from the server's bound address.
        System.setProperty("calriro.adhost", "http://127.0.0.1:" + vendor.getAddress().getPort());
        Host host = new Host();
        host.start();
        // Polls at most 200 times at 20 ms, about four seconds, while the button still shows its
        // starting text. The loop ends early once the ad replaces that text.
        for (int i = 0; i < 200 && host.text("adbutton").equals("Vendor.example"); i++) {
            Thread.sleep(20);
            host.pump();
        }
        return host;
    }

    static String url() {
        return shadowOf((WebView) displaywebform.mostCurrent._webview1.getObject()).getLastLoadedUrl();
    }

    @Test
    public void aNewerVersionInTheButtonAdPointsAtTheStoreAndUnlocksResults() throws Exception {
        // The two ad files differ only in their last line. With 561 the button shows the update
        // text and results open. With 500 it shows the ad's own title.
        Host host = startWithAd("", "1", "Shoe sale", "Shoes -20%", "https://shop.example/shoes", "END", "561");
        assertEquals("New Version Available", host.text("adbutton"));
        host.click("adbutton");
        assertEquals("https://play.google.com/store/apps/details?id=calriro.moonc.mobi", url());
        host.back();
        host.click("resultsmenuitem");
        assertEquals(watchesform.class, host.front().getClass());
    }

    @Test
    public void theButtonAdOpensItsLinkAndAFaultyFileKeepsResultsLocked() throws Exception {
        Host host = startWithAd("", "1", "Shoe sale", "Shoes -20%", "https://shop.example/shoes", "END", "500");
        assertEquals("Shoes -20%", host.text("adbutton"));
        host.click("adbutton");
        assertEquals("https://shop.example/shoes", url());
        vendor.stop(0);
        Host faulty = startWithAd("Shoes", "1");
        assertEquals("Vendor.example (faulty file)", faulty.text("adbutton"));
        // Even with a faulty file, the ad view stays attached to main's activity view.
        assertEquals(main.mostCurrent._activity.getObject(), main.mostCurrent.adView.getObject().getParent());
        faulty.click("resultsmenuitem");
        assertEquals(main.class, faulty.front().getClass());
    }

    @Test
    public void menuButtonsOpenTheManualAndTheGroupScreen() throws Exception {
        Host host = startWithAd("faulty");
        host.click("manualmenuitem");
        assertEquals("https://vendor.example/index_files/calriro_manualandroid_main_page.htm", url());
        host.back();
        host.click("groupmenuitem");
        assertEquals(groupview.class, host.front().getClass());
    }
}
