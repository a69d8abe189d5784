/*
 * Starts a local backend before each test and stops it after. The tests open DoctorProfile through
 * an Intent that carries the doctor id and a favourite flag of "0". They check the header text,
 * the HTML loaded into the tab WebViews, what a tab shows when no doctor has loaded, saving the
 * doctor to contacts once permissions are granted, and the login-gated favourite toggle. The
 * static helpers open and page do the activity start and the WebView reading that these tests
 * share.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import backend.BackendServer;
import com.common.App;
import com.common.DatabaseHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A doctor's profile as the search result opens it, with its tabs, and favouriting. */
@RunWith(RobolectricTestRunner.class)
public class DoctorProfileTest {

    /**
     * Started in startServer and stopped in stopServer, so every test gets a fresh backend; one
     * test stops it early on purpose.
     */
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
     * setup() takes the activity through create, start and resume. The test then waits until
     * personaldata holds at least one entry before returning, so callers may read the header
     * fields and tab state at once.
     */
    static DoctorProfile open(String docid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorProfile.class).putExtra("Docid", docid).putExtra("fvrt", "0");
        final DoctorProfile profile = Robolectric.buildActivity(DoctorProfile.class, intent).setup().get();
        TestSupport.await(() -> profile.personaldata != null && profile.personaldata.size() > 0);
        // getActivityIntent and onResume each fetch the doctor: let the second answer land too.
        Thread.sleep(1000);
        // Runs the main-looper tasks that the late answer posted, so the views reflect it before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    /**
     * Looks the WebView up inside the fragment_data container and returns the HTML last given to
     * loadData, as the WebView's shadow records it; the id must name a WebView or the cast fails.
     */
    static String page(DoctorProfile profile, int webViewId) {
        return shadowOf((WebView) profile.findViewById(R.id.fragment_data).findViewById(webViewId)).getLastLoadData().data;
    }

    @Test
    public void uncachedDoctorIsFetchedAndShownWithItsTabs() throws Exception {
        // The doctor with id "1" has no scorecard tab but has an achievements tab, and the
        // assertions that follow depend on that.
        DoctorProfile profile = open("1");
        assertEquals("Dr. Asha Rao", profile.txttile.getText().toString());
        assertEquals("Director, Cardiology", profile.desination.getText().toString());
        assertTrue(page(profile, R.id.txt_qualification).contains("MBBS, MD, DM (Cardiology)"));
        assertEquals(View.GONE, profile.rb_scorecard.getVisibility());
        assertEquals(View.VISIBLE, profile.rb_achievment.getVisibility());
        // The click only posts the tab change, so the looper is idled before the achievements page
        // is read from the web WebView.
        profile.rb_achievment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(profile, R.id.web).contains("5000 angioplasties"));
    }

    @Test
    public void aTabTappedBeforeTheDoctorLoadsShowsNothing() throws Exception {
        // With the backend stopped the fetch cannot succeed, so personaldata stays empty and a
        // tapped tab must add no child view to fragment_data.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorProfile.class).putExtra("Docid", "1").putExtra("fvrt", "0");
        DoctorProfile profile = Robolectric.buildActivity(DoctorProfile.class, intent).setup().get();
        profile.rb_achievment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) profile.findViewById(R.id.fragment_data)).getChildCount());
    }

    @Test
    public void doctorIsSavedToContactsOncePermitted() throws Exception {
        DoctorProfile profile = open("2");
        profile.contact_image.performClick();
        // The contact image asks for both contact permissions; once the helper grants them, the
        // test waits for the success toast before reading the saved operations.
        TestSupport.grantThroughDexter(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        TestSupport.await(() -> "Contact added successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Turns the operations applied to the contacts authority into one string, so the name, the
        // phone number and the photo MIME type can be found by substring.
        String batch = String.valueOf(shadowOf(profile.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY));
        assertTrue(batch.contains("Dr. Vikram Shah") && batch.contains("9820000002"));
        assertTrue(batch.contains(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE));
    }

    @Test
    public void favouriteNeedsLoginThenTogglesForTheUser() throws Exception {
        final DoctorProfile profile = open("2");
        final DatabaseHelper db = new DatabaseHelper(profile);
        // No user_id is stored yet, so the first tap only shows the login message and changes
        // nothing.
        profile.img_fav.performClick();
        assertEquals(profile.getString(R.string.login_message), ShadowToast.getTextOfLatestToast());

        // Once user_id "1" is stored, each tap flips the fvrt column of doctor 2's local row, "0"
        // to "1" and back; the test waits for the row before it checks each toast.
        App.sharePrefrences.setPref("user_id", "1");
        profile.img_fav.performClick();
        TestSupport.await(() -> "1".equals(db.getDoctorDetail("2").get(0).fvrt));
        assertEquals("Doctor has been added as favourite.", ShadowToast.getTextOfLatestToast());
        profile.img_fav.performClick();
        TestSupport.await(() -> "0".equals(db.getDoctorDetail("2").get(0).fvrt));
        assertEquals("Doctor has been removed from favourites.", ShadowToast.getTextOfLatestToast());
    }
}
