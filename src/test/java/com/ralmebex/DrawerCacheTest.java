/*
 * Opens FindDoctor and taps the menu image to open its side drawer, then draws frames until the
 * drawer reports open. It then waits for the local database to hold 4 doctors and 2 departments,
 * and checks that the stored doctor total is 4 and that the services of departments "1" and "2"
 * add up to 4.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import backend.BackendServer;
import com.common.App;
import com.common.DatabaseHelper;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The side drawer stores departments and doctors when it opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerCacheTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.serve();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void openingTheDrawerStoresDepartmentsAndDoctors() throws Exception {
        final FindDoctor find = Robolectric.buildActivity(FindDoctor.class).setup().get();
        find.findViewById(R.id.img_menu).performClick();
        // Robolectric draws no frames by itself, and the drawer slides open only while it is drawn.
        View decor = find.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 20 rounds of 50 ms plus one draw, about one second, stopping as soon as the
        // drawer is open; if it never opens, the checks that follow decide the result.
        for (int i = 0; i < 20 && !find.drawer.isDrawerOpen(find.left_drawer); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
        final DatabaseHelper db = new DatabaseHelper(find);
        // The drawer's fetch finishes after the click, so the test waits until both counts match
        // before asserting.
        TestSupport.await(() -> db.getTotalDoc() == 4 && db.getTotalRowDept() == 2);
        assertEquals(4, App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors));
        // Four services in all, split over the two departments in any proportion.
        assertEquals(4, db.getAllDepartmentServices("1").size() + db.getAllDepartmentServices("2").size());
    }
}
