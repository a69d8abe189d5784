/*
 * Starts the backend around each test. It picks Dermatology through SelectSpinnerActivity, hands
 * the picker's result back to FindDoctor and searches. The result lists two doctors head first,
 * narrows to one by name, and opens the profile of doctor "4". A search with no department and no
 * name shows a toast, and an unknown name shows the no-data layout. The search helper turns a tap
 * on the search button into a started SearchDoctorResult.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Finding a doctor by department and name, from the Find a Doctor screen to the profile. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.serve();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The tap starts the result screen after a delay, so 300 ms are idled before the started
     * intent is used to build it.
     */
    static SearchDoctorResult search(FindDoctor find) {
        find.txtsearch.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return Robolectric.buildActivity(SearchDoctorResult.class, shadowOf(find).getNextStartedActivity()).setup().get();
    }

    @Test
    public void departmentSearchListsTheHeadFirstAndFiltersByName() throws Exception {
        // the server's doctor count differs from the stored one: the screen reloads the doctors
        App.sharePrefrences.setPref(App.sharedPre_totaldoctors, 9);
        // The test waits until the reloaded doctors, four of them, are stored.
        final FindDoctor find = Robolectric.buildActivity(FindDoctor.class).setup().get();
        TestSupport.await(() -> new DatabaseHelper(find).getTotalDoc() == 4);
        find.sp_specialist.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(find).getNextStartedActivityForResult();
        // Built from the intent FindDoctor started for a result; the test waits for the list
        // adapter before reading rows.
        final SelectSpinnerActivity picker = Robolectric.buildActivity(SelectSpinnerActivity.class, pick.intent).setup().get();
        TestSupport.await(() -> picker.listspinneritem.getExpandableListAdapter() != null);
        // Group 1, child 0 is expected to be Dermatology.
        View dermatology = picker.listspinneritem.getExpandableListAdapter().getChildView(1, 0, false, null, picker.listspinneritem);
        assertEquals("Dermatology", ((TextView) dermatology.findViewById(R.id.text)).getText());
        dermatology.findViewById(R.id.mainarea).performClick();
        // Hands the picker's result code and intent back to FindDoctor, as onActivityResult would
        // receive them.
        shadowOf(find).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Dermatology", find.sp_specialist.getText().toString());

        SearchDoctorResult result = search(find);
        assertEquals("Total 2 Record Found", result.total.getText().toString());
        assertEquals("Dr. Meera Iyer", result.doc_list.get(0).name);
        assertEquals("Dr. Kiran Desai", result.doc_list.get(1).name);
        // "Dr. kir" matches Dr. Kiran Desai in lower case, and the count updates with no idling.
        result.edt_search_name.setText("Dr. kir");
        assertEquals("Total 1 Record Found", result.total.getText().toString());
        // Idled so the RecyclerView has a child row to click.
        shadowOf(Looper.getMainLooper()).idle();
        result.mRecyclerView.getChildAt(0).findViewById(R.id.l1).performClick();
        assertEquals("4", shadowOf(result).getNextStartedActivity().getStringExtra("Docid"));
    }

    @Test
    public void searchNeedsADepartmentOrANameAndAnUnknownNameFindsNothing() throws Exception {
        FindDoctor find = Robolectric.buildActivity(FindDoctor.class).setup().get();
        find.txtsearch.performClick();
        // With neither a department nor a name, the search only shows this toast.
        assertEquals("Please make a selection from the Dropdown list or Enter Doctor's name.", ShadowToast.getTextOfLatestToast());
        TestSupport.type(find, R.id.edt_enter, "Dr. Nobody");
        assertEquals(View.VISIBLE, search(find).lay_rel_no_datafound.getVisibility());
    }
}
