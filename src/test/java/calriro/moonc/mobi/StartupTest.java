/*
 * Checks the first start through Host. With permissions granted: storage state 1, the data folder
 * on external storage, location permitted, the service running with its default timer, weight and
 * name, and the main buttons' labels. With permissions refused: storage state 2, the folder in the
 * app's internal files directory, and location 0.
 */
package calriro.moonc.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Environment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void startUpAsksStorageAndLocationThenStartsTheService() throws Exception {
        Host host = new Host();
        File folder = new File(Environment.getExternalStorageDirectory(), "moonc.mobi/calriro");
        host.start();
        assertEquals(1, main._storagestate);
        assertTrue(folder.isDirectory());
        assertEquals(1, main._locationpermitted);
        assertEquals(3, servicetimer3._timerseconds);
        assertEquals(70, servicetimer3._weightindex);
        assertEquals("Jogger1", servicetimer3._activityname);
        assertTrue(host.service != null);
        assertEquals("Start Logger", host.text("startbutton"));
        assertEquals("Start Interv.", host.text("intervalbutton"));
    }

    @Test
    public void refusedStorageKeepsDataInInternalStorage() throws Exception {
        Host host = new Host();
        // Refuses the permission requests that start makes.
        host.allowPermissions = false;
        host.start();
        assertEquals(2, main._storagestate);
        assertTrue(new File(host.app.getFilesDir(), "moonc.mobi/calriro").isDirectory());
        assertEquals(0, main._locationpermitted);
    }
}
