/*
 * Runs DatabaseHelper against a Robolectric application context to fix the local-store behaviour
 * that the sync jobs rely on. The medicine test takes a row through add, offline edit, upload flag
 * and delete by server id. The friends test checks that a stored friend is updated rather than
 * copied and that the medicine–friend join gives one row per friend. The emergency test covers the
 * duplicate-number check and the edited flag. The department test checks that repeated inserts add
 * no rows and that nested options survive a round trip.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.api.Model.AddFrdModel;
import com.api.Model.EmergencyModel;
import com.api.Model.MedicineModel;
import com.api.Model.ServiceOfferedModel;
import com.api.Model.Services;
import com.api.response.MainDepartmentResponse;
import com.lorvirio.Alarm;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local-store rules the medicine, emergency and department jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own helper.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void medicineRowsSyncFlagAndDeleteByServerId() {
        // a synced medicine with its alarm, then edited offline (flag "0")
        long id = db.addmedicine("Aspirin", "capsule", "-65536", "1", "", "1", "55", "add", "2030-01-01");
        assertTrue(id > 0);
        // This alarm is what getTotalMedicineFrindAlram counts below: 1 while the medicine exists,
        // 0 once it is removed by server id.
        db.create(new Alarm(), null, null, "1", "" + id, "11", "12", "13");
        db.updateMedicine("Aspirin 2", "capsule", "-65536", "1", "", "0", "" + id, "55", "update", "2030-01-01");

        // "0" selects rows still waiting for upload; the edited row comes back with its local id,
        // its new name and server id 55.
        ArrayList<MedicineModel> unsynced = db.GetDetailmedicine("0");
        assertEquals(1, unsynced.size());
        assertEquals("" + id, unsynced.get(0).mid);
        assertEquals("Aspirin 2", unsynced.get(0).medicine_name);
        assertEquals("55", unsynced.get(0).midfromserver);

        // the upload marks it synced, so it no longer comes back
        db.updateMedicine("Aspirin 2", "capsule", "-65536", "1", "", "1", "" + id, "55", "update", "2030-01-01");
        assertTrue(db.GetDetailmedicine("0").isEmpty());

        // a known server id updates the row instead of adding one
        assertEquals(-1, db.addmedicine("Aspirin 3", "capsule", "-65536", "1", "", "1", "55", "add", "2030-01-01"));
        assertEquals(1, db.getTotalMedicineFrindAlram());

        // The return value is ignored; the checks that follow show the call removes the medicine
        // for server id 55 along with its alarm.
        db.getMidFromServerID("55");
        assertEquals(0, db.getTotalMedicineFrindAlram());
        assertTrue(db.getAll().isEmpty());
    }

    @Test
    public void friendsAreUpdatedInPlaceAndEachJoinedRowKeepsItsOwnDays() {
        long id = db.addmedicine("Aspirin", "capsule", "-65536", "1", "", "0", "60", "add", "2030-01-01");
        Alarm alarm = new Alarm();
        // Monday and Wednesday are expected back as the schedule "1,3" on each joined row.
        alarm.setDays(new Alarm.Day[]{Alarm.Day.MONDAY, Alarm.Day.WEDNESDAY});
        db.create(alarm, null, null, "1", "" + id, "11", "", "");
        db.addNewFrd(friend("Ravi"), "" + id);
        // The stored friend carries the FId the database gave it, so passing it back to addNewFrd
        // updates that row in place.
        AddFrdModel stored = db.GetFRddata("" + id).get(0).friend_detail.get(0);
        stored.setNumber("98202");
        db.addNewFrd(stored, "" + id);
        db.addNewFrd(friend("Asha"), "" + id);

        ArrayList<AddFrdModel> friends = db.GetFRddata("" + id).get(0).friend_detail;
        // Two friends, not three: the re-added Ravi replaced his old row and has the edited
        // number.
        assertEquals(2, friends.size());
        assertEquals("98202", friends.get(0).getNumber());
        // the join gives a row a friend; each has the medicine's own days
        assertEquals(2, db.GetDetailmedicine("0").size());
        for (MedicineModel row : db.GetDetailmedicine("0")) assertEquals("1,3", row.schedule);
    }

    // A friend as AddNewFriend hands on a new one.
    private static AddFrdModel friend(String name) {
        AddFrdModel friend = new AddFrdModel();
        // FId "-1" marks a friend that is not yet stored.
        friend.FId = "-1";
        friend.setName(name);
        friend.setNumber("98201");
        return friend;
    }

    @Test
    public void emergencyContactsExistsCheckAndEditFlag() {
        EmergencyModel m = new EmergencyModel();
        m.nm = "Ann";
        m.num = "9876543210";
        m.clr = "ff0000";
        m.eid = "";
        db.InsertEmergency(m);
        EmergencyModel stored = db.getAllEmergency().get(0);
        // A fresh insert is unedited ("0"); UpdateEmergecyDataById below turns this into "1".
        assertEquals("0", stored.isedited);

        // a new contact with that number clashes; the contact itself keeping its number does not
        assertEquals(App.EmergencyIsContactsExits, db.CheckEmergencyDataExits(null, "9876543210"));
        assertEquals("", db.CheckEmergencyDataExits(stored.id, "9876543210"));

        stored.nm = "Anna";
        db.UpdateEmergecyDataById(stored);
        assertEquals("1", db.getAllEmergency().get(0).isedited);
        assertEquals(1, db.getTotalEmergencyData());
    }

    @Test
    public void departmentCacheCounts() {
        MainDepartmentResponse response = new MainDepartmentResponse();
        MainDepartmentResponse.MainDeparment dept = response.new MainDeparment();
        dept.id = "1";
        dept.dnm = "Cardiology";
        dept.ttl = "4";
        // Inserting the same department and service twice still leaves one row each, and getSubTTL
        // gives back ttl "4" as the number 4.
        db.insertDepartments(dept);
        db.insertDepartments(dept);
        Services service = new Services();
        service.id = "10";
        db.InsertDepartmentServices(service, "Cardiology", "1", "4");
        db.InsertDepartmentServices(service, "Cardiology", "1", "4");

        assertEquals(1, db.getTotalRowDept());
        assertEquals(1, db.getTotalRowDeptService());
        assertEquals(4, db.getSubTTL("1"));

        ServiceOfferedModel offered = new ServiceOfferedModel();
        offered.id = "7";
        offered.options = new ArrayList<>();
        // Options is an inner class, so it needs an enclosing ServiceOfferedModel instance to be
        // constructed.
        offered.options.add(offered.new Options());
        offered.options.get(0).nm = "Stents";
        // Stored under department 1 and ttl 4, the offer is read back with that same pair, and its
        // nested option name comes back intact.
        db.InsertDepartmentServicesServices(offered, "1", "", "4");
        assertEquals("Stents", db.getDepartmentServices("1", "4").get(0).options.get(0).nm);
    }
}
