/*
 * Opens BrainNervousActivity on a speciality department, 201 under main department 2, against a
 * local BackendServer. It waits until the specialists list has an adapter, which marks the fetch
 * as done. The tests read the list through its adapter, building group and child views directly
 * instead of laying the list out. One test checks the order and the phone numbers cached in
 * DatabaseHelper, one clears the cached score card before opening a profile, and one saves a
 * specialist to contacts after granting permissions through Dexter.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import backend.BackendServer;
import com.api.Model.SpecialistModel;
import com.common.DatabaseHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A department's specialists tab, with the head of department first. */
@RunWith(RobolectricTestRunner.class)
public class SpecilistFragmentTest {

    /**
     * Assigned in openSpecialists and stopped after each test.
     */
    private BackendServer server;


    @After
    public void stopServer() {
        server.stop();
    }

    private BrainNervousActivity department;
    private ExpandableListView list;

    @Before
    public void openSpecialists() throws Exception {
        server = TestSupport.serve();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrainNervousActivity.class).putExtra("type", "Speciality")
                .putExtra("IsSpeciality", "1").putExtra("DepartmentId", "201").putExtra("DepartmentName", "Dermatology")
                .putExtra("MainDepartmentId", "2").putExtra("MainDepartmentName", "Departments");
        department = Robolectric.buildActivity(BrainNervousActivity.class, intent).setup().get();
        list = department.findViewById(R.id.speclistView);
        // The adapter is set once the specialists reply is handled, so waiting for it waits for
        // the fetch.
        TestSupport.await(() -> list.getExpandableListAdapter() != null);
    }

    @Test
    public void specialistsAreFetchedWithTheHeadFirst() throws Exception {
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Group views are built from the adapter with a null convertView, so no layout pass is
        // needed to read the first row.
        View head = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("Dr. Meera Iyer", ((TextView) head.findViewById(R.id.txt_doctor_name)).getText().toString());
        for (SpecialistModel doctor : new DatabaseHelper(department).getAllDepartmentSpecialists("201", "2")) {
            // Every cached specialist of department 201 under 2 must have a phone number made of
            // this fixed prefix followed by its own id.
            assertEquals("0223099000" + doctor.id, doctor.ph);
        }
    }

    @Test
    public void aCachedProfileWithoutAScoreCardOpensWithoutThatTab() throws Exception {
        // Clearing scrcard on every cached Doctor row means the profile opened next has no score
        // card to show.
        new DatabaseHelper(department).getWritableDatabase().execSQL("UPDATE Doctor SET scrcard = NULL");
        // The action buttons inside a child view are found by their tags, not by their ids.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewWithTag("VIEW DETAILS").performClick();
        assertEquals(View.GONE, department.findViewById(R.id.rb_scorecard).getVisibility());
    }

    @Test
    public void specialistIsSavedToContactsWithThePhoto() throws Exception {
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewWithTag("DOWNLOAD CONTACT").performClick();
        // The click asks Dexter for the contact permissions; granting them and starting Dexter's
        // activity lets the request answer so the save can go on.
        TestSupport.grantThroughDexter(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        TestSupport.await(() -> "Contact added successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The saved contact is checked through the content provider operations sent to the
        // contacts authority, which must hold the name and a photo row.
        String batch = String.valueOf(shadowOf(department.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY));
        assertTrue(batch.contains("Dr. Meera Iyer") && batch.contains(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE));
    }
}
