package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A department's specialists tab, with the head of department first. */
@RunWith(RobolectricTestRunner.class)
public class SpecilistFragmentTest {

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
    public void specialistsAreFetchedWithTheHeadFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrainNervousActivity.class).putExtra("type", "Speciality")
                .putExtra("IsSpeciality", "1").putExtra("DepartmentId", "201").putExtra("DepartmentName", "Dermatology")
                .putExtra("MainDepartmentId", "2").putExtra("MainDepartmentName", "Departments");
        BrainNervousActivity department = Robolectric.buildActivity(BrainNervousActivity.class, intent).setup().get();
        final ExpandableListView list = department.findViewById(R.id.speclistView);
        TestSupport.await(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View head = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("Dr. Meera Iyer", ((TextView) head.findViewById(R.id.txt_doctor_name)).getText().toString());
    }
}
