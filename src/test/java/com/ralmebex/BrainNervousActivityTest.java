/*
 * Robolectric tests cover BrainNervousActivity, whose tabs are chosen by the Is* extras and filled
 * from BackendServer, and ExpandTextServiceActivity, which a service row opens. With services,
 * speciality and technology on and type "Services", the first test expects four pages, opening on
 * page 1. It waits for the overview and technology HTML, two service rows and the specialists
 * adapter, then opens the first service's details. The second test gives no services flag and no
 * department name and checks that type "Speciality" opens on the specialists tab. The helper
 * loaded reports whether a page's WebView has loaded given text.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A sub-department's tabs filled from the backend stand-in, and a service's details. */
@RunWith(RobolectricTestRunner.class)
public class BrainNervousActivityTest {

    @Test
    public void tabsShowOverviewServicesSpecialistsAndTechnology() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            // IsLocation is empty, so the four pages are overview, services, specialists and
            // technology.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrainNervousActivity.class).putExtra("type", "Services")
                    .putExtra("IsServices", "1").putExtra("IsSpeciality", "1").putExtra("IsTechnology", "1").putExtra("IsLocation", "")
                    .putExtra("DepartmentId", "101").putExtra("DepartmentName", "Cardiac Sciences").putExtra("MainDepartmentId", "1")
                    .putExtra("MainDepartmentName", "Centres of Excellence");
            BrainNervousActivity tabs = Robolectric.buildActivity(BrainNervousActivity.class, intent).setup().get();
            ViewPager pager = tabs.findViewById(R.id.viewpager);
            FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
            assertEquals(4, pages.getCount());
            // Type "Services" selects page 1.
            assertEquals(1, pager.getCurrentItem());
            // getView() is read from what getItem returns, so these must be the fragments the
            // pager shows.
            RecyclerView services = pages.getItem(1).getView().findViewById(R.id.brainRecyclerView);
            ExpandableListView doctors = pages.getItem(2).getView().findViewById(R.id.speclistView);
            // The pages fill in separately from backend responses, so the test polls until all
            // four are ready.
            TestSupport.await(() -> loaded(pages, 0, "Heart care") && loaded(pages, 3, "Two cath labs")
                    && services.getChildCount() == 2 && doctors.getExpandableListAdapter() != null);
            // Group 0 is the first specialist, built with a throwaway parent.
            View doctor = doctors.getExpandableListAdapter().getGroupView(0, false, null, new FrameLayout(tabs));
            assertEquals("Dr. Asha Rao", ((TextView) doctor.findViewById(R.id.txt_doctor_name)).getText().toString());

            assertEquals("Angioplasty", ((TextView) services.getChildAt(0).findViewById(R.id.dept_name)).getText().toString());
            // The row header starts ExpandTextServiceActivity with that service.
            services.getChildAt(0).findViewById(R.id.header_department).performClick();
            Intent next = shadowOf(tabs).getNextStartedActivity();
            ExpandTextServiceActivity detail = Robolectric.buildActivity(ExpandTextServiceActivity.class, next).setup().get();
            ExpandableListView groups = detail.findViewById(R.id.recyclerview);
            TestSupport.await(() -> groups.getExpandableListAdapter() != null);
            // Two groups, with "Recovery" second.
            assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
            assertEquals("Recovery", ((TextView) groups.getExpandableListAdapter().getGroupView(1, false, null, groups).findViewById(R.id.name)).getText().toString());
            ViewGroup page = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups).findViewById(R.id.linear_expand);
            // Clicking the first entry of the expanded child must not throw; no result is checked.
            page.getChildAt(0).performClick();
        } finally {
            server.stop();
        }
    }

    @Test
    public void specialistsOpenOnTheirOwnTabWhenServicesAreOffAndNoNameIsGiven() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrainNervousActivity.class).putExtra("type", "Speciality")
                    .putExtra("IsSpeciality", "1").putExtra("IsTechnology", "1").putExtra("DepartmentId", "201")
                    .putExtra("MainDepartmentId", "2").putExtra("MainDepartmentName", "Clinical Departments");
            ViewPager pager = Robolectric.buildActivity(BrainNervousActivity.class, intent).setup().get().findViewById(R.id.viewpager);
            // The tab title is upper case.
            assertEquals("SPECIALISTS", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        } finally {
            server.stop();
        }
    }

    /**
     * Returns false until loadData has been called at all, so it is safe to poll in await.
     */
    static boolean loaded(FragmentPagerAdapter pages, int page, String text) {
        WebView web = pages.getItem(page).getView().findViewById(R.id.webview);
        return shadowOf(web).getLastLoadData() != null && shadowOf(web).getLastLoadData().data.contains(text);
    }
}
