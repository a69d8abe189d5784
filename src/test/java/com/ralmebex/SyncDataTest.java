/*
 * Stores a health tip that the server's feed withdraws, then starts the home screen so its
 * SyncData request runs against a local BackendServer, and waits until the stored sync_time
 * changes. Each table's row count or content is then checked. DepartmentService is built after the
 * server is stopped, which shows its list comes from the database.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.api.Model.HealthTipsModel;
import com.common.App;
import com.common.DatabaseHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's SyncData feed: what the stand-in sends since the last sync_time lands in the database. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataTest {

    @Test
    public void homeSyncStoresTheFeedAndDropsDeletedRows() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Tip 3 is stored as active before the sync, so its absence afterwards shows the feed's
        // deletion removed it.
        HealthTipsModel withdrawn = new HealthTipsModel();
        withdrawn.TipsId = "3";
        withdrawn.isactive = "1";
        db.InsertHealthTips(withdrawn);
        BackendServer server = TestSupport.serve();
        try {
            Robolectric.buildActivity(KDAH_MainActivity.class).setup();
            // The wait ends when sync_time reads 2, the value the server's feed leaves behind.
            TestSupport.await(() -> App.sharePrefrences.getStringPref("sync_time").equals("2"));
        } finally {
            server.stop();
        }
        List<String> tips = new ArrayList<>();
        for (HealthTipsModel tip : db.getAllHealthTips()) tips.add(tip.TipsId);
        // The tips come back in the order 2 then 1, and tip 3 is gone.
        assertEquals("[2, 1]", String.valueOf(tips));
        assertEquals(2, db.getAllDepartmentServices("2").size());
        assertEquals("Dr. Meera Iyer", db.getDoctorDetail("3").get(0).name);
        assertEquals(1, db.getPhoneDirectoryData().size());
        assertEquals(1, db.getCredits().size());
        assertEquals(2, db.getSubAboutData("whykdah").size());
        assertEquals(2, db.getAllVirtualTour().size());

        // the synced departments serve the department list with the server gone
        DepartmentService list = Robolectric.buildActivity(DepartmentService.class).setup().get();
        // Two children while the server is stopped means the list was built from the synced rows.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.brainRecyclerView)).getChildCount());
    }
}
