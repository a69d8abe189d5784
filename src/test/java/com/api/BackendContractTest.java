package com.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import com.api.Model.MedicineModel;
import com.api.Model.OnlineConsultationChatResponse;
import com.api.response.AppointmentChatResponse;
import com.api.response.LoginResponse;
import com.api.response.MedicineResponse;
import com.api.response.RegisterIDResponse;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The backend rules the jobs rest on, through the app's own APIService against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackendContractTest {

    private BackendServer server;
    private APIService service;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        service = new Retrofit.Builder().baseUrl(server.url()).addConverterFactory(GsonConverterFactory.create()).build().create(APIService.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String login(String mail, String pass) throws Exception {
        LoginResponse login = service.EmailLogin("EmailLogin", mail, pass, "dev1", "2").execute().body();
        return login.m.equals("1") ? login.id : login.m;
    }

    @Test
    public void loginAfterRegisterAndItsFailureCodes() throws Exception {
        assertEquals("2", login("new@example.com", "secret"));
        assertEquals("1", service.createUser("createUser", "Nina", "Patel", "new@example.com", "", "98200", "", "Pune", "MH", "India",
                "411001", "F", "secret", "30", "", "", "dev1", "2").execute().body().message);
        String id = login("new@example.com", "secret");
        LoginResponse profile = service.GetUserProfile("GetUserProfile", id).execute().body();
        assertEquals("Nina", profile.fnm);
        assertEquals("F", profile.gen);
        assertEquals("0", login("new@example.com", "wrong"));
        assertEquals("3", login("pending@example.com", "pending1"));
    }

    @Test
    public void medicineSaveThenListUpdateAndDelete() throws Exception {
        String uid = login("demo@example.com", "demo123");
        MedicineResponse saved = service.SaveOrUpdatesMedicine("SaveOrUpdatesMedicine", uid, "Aspirin", "2", "08:00,20:00", "8", "capsule",
                "-65536", "1", "", "1", "1,1", "Ravi", "98201", "08:00,20:00", "08:00,20:00", null, "add", "2030-01-01", "11,12").execute().body();
        assertEquals("add", saved.flag);
        MedicineModel listed = service.ListAllMedicines("ListAllMedicines", uid).execute().body().medicine.get(0);
        assertEquals(saved.mid, listed.mid);
        assertEquals("08:00,20:00", listed.reminder_time);
        assertEquals("98201", listed.friend_detail.get(0).Number);

        MedicineResponse updated = service.SaveOrUpdatesMedicine("SaveOrUpdatesMedicine", uid, "Aspirin 75", "1", "09:00", "8", "capsule",
                "-65536", "1", "", "1", "1", "", "", "09:00", "08:00", saved.mid, "update", "", "13").execute().body();
        assertEquals(saved.mid, updated.mid);
        assertEquals("Aspirin 75", service.ListAllMedicines("ListAllMedicines", uid).execute().body().medicine.get(0).medicine_name);
        assertEquals("1", service.DeleteMedicine("DeleteMedicine", uid, saved.mid).execute().body().m);
        assertEquals("2", service.DeleteMedicine("DeleteMedicine", uid, saved.mid).execute().body().m);
        assertTrue(service.ListAllMedicines("ListAllMedicines", uid).execute().body().medicine.isEmpty());
    }

    @Test
    public void syncDataReturnsChangesSinceSyncTime() throws Exception {
        RegisterIDResponse.SyncData first = service.SyncData("SyncData", "", "dev1", "2", "1", "").execute().body().r;
        assertTrue(first.tipsData.data.size() > 0);
        assertEquals(2, first.subdepartmentdata.data.size());
        assertTrue(first.docdata.data.size() > 0);

        String uid = login("demo@example.com", "demo123");
        service.FavouriteDoctor("FavouriteDoctor", "2", uid).execute();
        service.ManageEmergencyNumbers("ManageEmergencyNumbers", uid, "[{\"name\":\"Ravi\",\"mobile\":\"98201\",\"color\":\"ff0000\",\"eid\":\"\"}]").execute();
        RegisterIDResponse.SyncData next = service.SyncData("SyncData", uid, "dev1", "2", "1", first.sync_time).execute().body().r;
        assertTrue(next.tipsData.data.isEmpty());
        assertTrue(next.docdata.data.isEmpty());
        assertEquals("", next.nwsData.deleteids);
        assertEquals("1,2", next.docdata.fav);
        assertEquals("1", next.emergency_contacts.ttl);
        assertEquals("98201", next.emergency_contacts.addEmergency.get(0).num);
    }

    @Test
    public void chatCheckAfterSend() throws Exception {
        List<OnlineConsultationChatResponse> chat = service.GetAppointmentChat("ChatView", "KD100234", "5001").execute().body().consultationChatModel.chatArray;
        String last = chat.get(chat.size() - 1).id;
        OnlineConsultationChatResponse sent = service.SendMessage("ChatSend", "KD100234", "5001", "Text", "ECG uploaded").execute().body().chatArray.get(0);

        List<OnlineConsultationChatResponse> fresh = service.GetNewChatMessages("ChatCheck", "KD100234", "5001", last).execute().body().consultationChatModel.chatArray;
        assertEquals(1, fresh.size());
        assertEquals(sent.id, fresh.get(0).id);
        assertEquals("ECG uploaded", fresh.get(0).message);
        assertEquals("", fresh.get(0).doctor_id);
        AppointmentChatResponse unknown = service.GetAppointmentChat("ChatView", "KD100234", "9999").execute().body();
        assertEquals("0", unknown.m);
        assertTrue(unknown.message.length() > 0);
    }
}
