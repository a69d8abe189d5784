/*
 * Checks the filtering of the two suggestion adapters by reading their item counts after a filter
 * run. Each test builds an adapter over a fixed list, filters with a typed string and reads
 * getCount. The helper has to wait because Filter does its work on a background thread and posts
 * the result to the main looper, and Robolectric only runs that looper when it is idled.
 */
package com.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.Filterable;
import com.api.Model.Services;
import com.api.Model.SpecialistModel;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filters of the make-appointment doctor and department suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionFiltersTest {

    /**
     * Idles the main looper up to 500 times, 5 ms apart (about 2.5 s at most), until the filter's
     * completion callback fires; if it never fires, the count is read anyway.
     */
    private <A extends BaseAdapter & Filterable> int filter(A adapter, String typed) {
        // An array so the lambda can set it, since a local captured by a lambda must be
        // effectively final.
        final boolean[] done = {false};
        adapter.getFilter().filter(typed, count -> done[0] = true);
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { }
        }
        return adapter.getCount();
    }

    @Test
    public void doctorsMatchEveryTypedWordAsNamePrefixSkippingDr() {
        ArrayList<SpecialistModel> doctors = new ArrayList<>();
        for (String name : new String[]{"Dr. John Smith", "Dr. Joan Baker", "Dr. Mary Jones"}) {
            SpecialistModel doctor = new SpecialistModel();
            doctor.name = name;
            doctors.add(doctor);
        }
        CustomerAdapter adapter = new CustomerAdapter(RuntimeEnvironment.getApplication(), 0, 1, doctors);

        // "jo" starts John, Joan and Jones, so all three stay; adding "sm" leaves only John Smith.
        assertEquals(3, filter(adapter, "Dr. jo"));
        assertEquals(1, filter(adapter, "dr jo sm"));
        assertEquals("Dr. John Smith", adapter.getFilter().convertResultToString(adapter.getItem(0)));
        // A word that starts no name empties the list, and an empty query brings all three back.
        assertEquals(0, filter(adapter, "ann"));
        assertEquals(3, filter(adapter, ""));
    }

    @Test
    public void departmentsMatchTitlePartIgnoringCase() {
        ArrayList<Services> departments = new ArrayList<>();
        for (String title : new String[]{"Cardiology", "Interventional Cardiology", "Cosmetology@Skin"}) {
            Services department = new Services();
            department.title = title;
            departments.add(department);
        }
        DepartmentAutoAdapter adapter = new DepartmentAutoAdapter(RuntimeEnvironment.getApplication(), 0, 1, departments);

        // CARDIO is found inside both cardiology titles regardless of case, and skin matches only
        // after the @, so a match may sit anywhere in the title.
        assertEquals(2, filter(adapter, "CARDIO"));
        assertEquals(1, filter(adapter, "skin"));
        assertEquals("Cosmetology@Skin", adapter.getFilter().convertResultToString(adapter.getItem(0)));
    }
}
