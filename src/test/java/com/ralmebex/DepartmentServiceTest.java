/*
 * Robolectric tests cover department browsing from the home tile. DepartmentService lists two main
 * departments from BackendServer. Tapping the second opens SubDepartmentService, whose expandable
 * list shows two sub-departments with section buttons. Its "Location" button opens
 * BrainNervousActivity on the location tab, showing the stored text and a mail link. The second
 * test opens a department id the server does not know and expects the retry toast. The helper
 * button searches a row's view tree for a TextView with exact text.
 */
package com.ralmebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.BackendServer;
import com.api.response.MainDepartmentResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Departments from the home tile: the list, a department's sub-departments and their section buttons. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentServiceTest {

    @Test
    public void departmentLeadsToASubDepartmentsSection() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            DepartmentService list = Robolectric.buildActivity(DepartmentService.class).setup().get();
            RecyclerView rows = list.findViewById(R.id.brainRecyclerView);
            // The rows appear only after the backend reply, so the test polls for both.
            TestSupport.await(() -> rows.getChildCount() == 2);
            assertEquals("Clinical Departments", ((TextView) rows.getChildAt(1).findViewById(R.id.dept_name)).getText().toString());
            rows.getChildAt(1).findViewById(R.id.header_department).performClick();
            Intent next = shadowOf(list).getNextStartedActivity();

            SubDepartmentService subs = Robolectric.buildActivity(SubDepartmentService.class, next).setup().get();
            ExpandableListView groups = subs.findViewById(R.id.sublistView);
            TestSupport.await(() -> groups.getExpandableListAdapter() != null);
            assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
            // Child 0 of group 0 holds the section buttons, built with a throwaway parent.
            LinearLayout buttons = (LinearLayout) groups.getExpandableListAdapter().getChildView(0, 0, true, null, new FrameLayout(subs))
                    .findViewById(R.id.linear_expand);
            button(buttons, "Location").performClick();
            next = shadowOf(subs).getNextStartedActivity();
            // The button passes its own label as the "type" extra that picks the tab.
            assertEquals("Location", next.getStringExtra("type"));

            // the Location tab (page 3, after Overview, Services, Specialists) shows the stored location text
            BrainNervousActivity tabs = Robolectric.buildActivity(BrainNervousActivity.class, next).setup().get();
            ViewPager pager = tabs.findViewById(R.id.viewpager);
            // Location lands on page 3 because Overview, Services and Specialists come before it.
            assertEquals(3, pager.getCurrentItem());
            WebView web = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.webview);
            assertTrue(shadowOf(web).getLastLoadData().data.contains("OPD Block, first floor."));
            // The mail link in the page addresses the clinic's care address.
            assertArrayEquals(new String[]{"care@clinic.example"}, WebPagesTest.mailedTo(tabs, web));
        } finally {
            server.stop();
        }
    }

    @Test
    public void departmentTheServerNoLongerHasAsksToTryAgain() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            // MainDeparment is an inner class, so it needs a MainDepartmentResponse instance to be
            // built.
            MainDepartmentResponse.MainDeparment gone = new MainDepartmentResponse().new MainDeparment();
            gone.id = "9";
            gone.dnm = "Closed";
            gone.als = "Closed";
            gone.ttl = "1";
            Robolectric.buildActivity(SubDepartmentService.class, new Intent(RuntimeEnvironment.getApplication(), SubDepartmentService.class)
                    .putExtra("departmentModel", gone)).setup();
            // The unknown id 9 makes the sub-department load fail, and the screen asks to try
            // again.
            TestSupport.await(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null; views
     * that are not groups are checked only themselves.
     */
    static View button(View row, String text) {
        if (row instanceof TextView && text.equals(((TextView) row).getText().toString())) return row;
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            View found = button(((ViewGroup) row).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
