/*
 * Drives LoginActivity against a local BackendServer, which is started before each test and
 * stopped after it. sign fills the e-mail and password fields and taps sign-in. The tests then
 * read the toasts, the shared preferences, the database or the next started activity. Local
 * validation messages show at once, while server answers arrive later and are polled with
 * TestSupport.await or awaitToast. The tests also cover the Facebook button, a social login for an
 * unknown account, and the forgotten-password screen reached from the login screen.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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

/** Logging in with e-mail and password (seed users 1 and 2) and the forgotten-password mail from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;
    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        server = TestSupport.serve();
        // an installed app is signed; LoginActivity logs the signatures' hash
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ralmebex").signatures = new Signature[]{new Signature("00")};
        // The package info is changed before the activity is built, so the signature is already
        // there whenever LoginActivity reads it.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signingInStoresTheProfileMarksFavouritesAndClearsOldMedicines() throws Exception {
        final DatabaseHelper db = new DatabaseHelper(login);
        // Starting the home screen fills the doctor table from the server, and the await waits
        // until seed doctor Asha is there, so the favourites the login marks have a doctor row to
        // point at.
        Robolectric.buildActivity(KDAH_MainActivity.class).setup();
        TestSupport.await(() -> db.getDoctorDetailByNameForInAppSearch("asha", "asha").size() == 1);
        // This medicine row exists before signing in, and the last assertion expects the medicine
        // total to be 0, so a successful login must remove it.
        db.addmedicine("Aspirin", "capsule", "-65536", "1", "", "1", "55", "add", "2030-01-01");

        sign("demo@example.com", "demo123");
        // The login finishes only after the server answers, so the started activity and the stored
        // preferences are read only once isFinishing turns true.
        TestSupport.await(login::isFinishing);
        assertEquals(KDAH_MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(App.sharePrefrences.getBooleanPref("isLogin"));
        assertEquals("1", App.sharePrefrences.getStringPref("user_id"));
        assertEquals("Male", App.sharePrefrences.getStringPref("gen"));
        assertEquals("Mumbai", App.sharePrefrences.getStringPref("city"));
        assertEquals("Dr. Asha Rao", db.getAllFavouriteDoctors().get(0).name);
        assertEquals(0, db.getTotalMedicineFrindAlram());
    }

    @Test
    public void eachLoginAnswerShowsItsMessage() throws Exception {
        // An empty e-mail, a malformed one and a missing password are rejected before any request,
        // so the toast is already set and is compared at once.
        sign("", "");
        assertEquals(login.getString(R.string.enter_email), ShadowToast.getTextOfLatestToast());
        sign("demo", "");
        assertEquals(login.getString(R.string.enter_email_formate), ShadowToast.getTextOfLatestToast());
        sign("demo@example.com", "");
        assertEquals(login.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());

        // These three reach the server, so their toasts arrive later and are matched by prefix
        // through awaitToast.
        sign("nobody@example.com", "x");
        awaitToast("It seems you have not created an account");
        sign("demo@example.com", "wrong1");
        awaitToast("Incorrect Email address or Password");
        sign("pending@example.com", "pending1");
        awaitToast(" Please check your email and click on the link to validate");
        // None of the three failed answers sets the login flag or closes the screen.
        assertFalse(App.sharePrefrences.getBooleanPref("isLogin"));
        assertFalse(login.isFinishing());

        // Done on the keyboard signs in as the button does
        TestSupport.type(login, R.id.edt_password, "wrong1");
        TestSupport.type(login, R.id.edt_emailid, "demo@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitToast("Incorrect Email address or Password");
        // With the server stopped, correct credentials still fail, and the toast then begins with
        // "Please try again".
        server.stop();
        sign("demo@example.com", "demo123");
        awaitToast("Please try again");
    }

    // The SDK's own Graph call for the profile needs Facebook's servers; its answer goes to socialLogin.
    @Test
    public void facebookLoginOpensTheSdkAndAnUnknownAccountGoesOnToRegister() throws Exception {
        login.findViewById(R.id.ll_fb).performClick();
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Calling socialLogin directly supplies the values a Facebook profile answer would carry.
        // The unknown id sends the user to RegisterAcitivity with the id and e-mail as extras.
        login.socialLogin("fb-77", "Ravi", "Kumar", "male", "", "ravi@example.com");
        TestSupport.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterAcitivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fb-77 ravi@example.com", next.getStringExtra("fid") + " " + next.getStringExtra("email"));
    }

    @Test
    public void aForgottenPasswordIsMailedOnlyForAnAccount() throws Exception {
        // The link starts ActForgotPassword, and that same intent is used to build the screen so
        // it gets whatever extras the login screen put on it.
        login.findViewById(R.id.txt_forgot_pwd).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        final ActForgotPassword forgot = Robolectric.buildActivity(ActForgotPassword.class, next).setup().get();
        // Tapping with an empty field and then with "demo@" gives two different local messages,
        // with no request sent.
        forgot.findViewById(R.id.ll_register).performClick();
        assertEquals("Please enter your registered email address", ShadowToast.getTextOfLatestToast());
        TestSupport.type(forgot, R.id.edt_emailid, "demo@");
        forgot.findViewById(R.id.ll_register).performClick();
        assertEquals("Please enter a valid registered email address", ShadowToast.getTextOfLatestToast());

        TestSupport.type(forgot, R.id.edt_emailid, "nobody@example.com");
        forgot.findViewById(R.id.ll_register).performClick();
        // The expected text begins with a space, and awaitToast matches from the first character,
        // so the space is part of the match.
        awaitToast(" It seems you have not created an account");
        assertFalse(forgot.isFinishing());

        TestSupport.type(forgot, R.id.edt_emailid, "demo@example.com");
        forgot.findViewById(R.id.ll_register).performClick();
        // Only a known address makes the screen finish, and its toast is the reset-link message.
        TestSupport.await(forgot::isFinishing);
        assertEquals("Please check your email and click on the link to reset your password.", ShadowToast.getTextOfLatestToast());
    }

    private void sign(String email, String password) {
        TestSupport.type(login, R.id.edt_emailid, email);
        TestSupport.type(login, R.id.edt_password, password);
        login.findViewById(R.id.txt_sign_in).performClick();
    }

    /**
     * Before any toast exists, getTextOfLatestToast can be null, and String.valueOf turns that
     * into "null", so startsWith returns false instead of throwing.
     */
    static void awaitToast(String start) throws Exception {
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start));
    }
}
