/*
 * Runs the home screen against a local BackendServer, waits for its sync to fill the local
 * database, then searches from the drawer box. The search intent is replayed into
 * SearchInAppActivity, whose doctor and department lists are laid out so their first rows can be
 * tapped. Each tap is checked by the intent it starts. A second search with no match shows the
 * empty state. The server is started inside the test, so it is stopped in a finally block.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.common.DatabaseHelper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching the synced doctors and departments from the drawer's search box on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchInAppActivityTest {

    @Test
    public void theDrawerSearchFindsDoctorsAndDepartmentsAndOpensThem() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            final KDAH_MainActivity home = Robolectric.buildActivity(KDAH_MainActivity.class).setup().get();
            final DatabaseHelper db = new DatabaseHelper(home);
            // A search made before the sync has stored the Cardiac subdepartment would find
            // nothing, so the test waits for that row first.
            TestSupport.await(() -> db.getAllSubDepartmentsInAppSearch("Cardiac").size() == 1);
            // The spaces around the query are trimmed before it is passed on, as the searchname
            // extra check shows.
            home.searchedit.setText(" card ");
            home.searchedit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // idleFor rather than idle, so work posted with a delay of up to 200 ms also runs
            // before the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent search = shadowOf(home).getNextStartedActivity();
            assertEquals("card", search.getStringExtra("searchname"));

            SearchInAppActivity found = Robolectric.buildActivity(SearchInAppActivity.class, search).setup().get();
            // The total line is compared as full text, so its exact wording is part of the check.
            assertEquals("Total 2 record found", found.total.getText().toString());
            View doctor = first(found, R.id.recycler_Doctor);
            assertEquals("Dr. Asha Rao", ((TextView) doctor.findViewById(R.id.txt_doctor_name)).getText().toString());
            doctor.findViewById(R.id.l1).performClick();
            assertEquals("1", shadowOf(found).getNextStartedActivity().getStringExtra("Docid"));
            first(found, R.id.recycler_search).findViewById(R.id.ll_department).performClick();
            Intent dept = shadowOf(found).getNextStartedActivity();
            assertEquals(BrainNervousActivity.class.getName(), dept.getComponent().getClassName());
            assertEquals("101", dept.getStringExtra("DepartmentId"));
            assertEquals("1", dept.getStringExtra("IsServices"));

            // The second search runs in the same result activity, which updates its own views
            // rather than starting a new screen.
            found.edt_search_name.setText("zzz");
            found.edt_search_name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("No record found.", found.total.getText().toString());
            assertEquals(View.VISIBLE, found.lay_rel_no_datafound.getVisibility());
        } finally {
            server.stop();
        }
    }

    /**
     * A RecyclerView creates its child views only on layout, so the list is measured and laid out
     * with fixed bounds before the first row is read; getChildAt(0) returns null if the list is
     * empty.
     */
    private static View first(SearchInAppActivity found, int list) {
        RecyclerView rows = found.findViewById(list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows.getChildAt(0);
    }
}
