/*
 * Drives the registration screen under Robolectric against a local BackendServer that is started
 * before each test and stopped after it. The first test fills the form and checks that a short
 * password is refused by toast. It then registers, follows the started intent into LoginActivity,
 * signs in with the new account and reads the stored profile from App.sharePrefrences. The second
 * test starts the screen with intent extras as a social login would, checks the prefilled form and
 * the hidden password field, then expects a missing phone and a taken email each to stop the
 * registration.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import backend.BackendServer;
import com.common.App;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering from the login screen's Register button and after a Facebook login with no account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAcitivityTest {

    /**
     * Assigned in startServer and stopped in stopServer, so each test talks to its own server
     * instance.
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

    @Test
    public void registeringLeadsToLoginWhereTheNewAccountSignsIn() throws Exception {
        final RegisterAcitivity register = Robolectric.buildActivity(RegisterAcitivity.class).setup().get();
        TestSupport.type(register, R.id.edt_fname, "Nina");
        TestSupport.type(register, R.id.edt_lname, "Patel");
        TestSupport.type(register, R.id.edt_email, "nina@example.com");
        TestSupport.type(register, R.id.edt_password, "abc");
        TestSupport.type(register, R.id.edt_con_pwd, "abc");
        TestSupport.type(register, R.id.edt_mobile, "9820011111");
        ((RadioButton) register.findViewById(R.id.rdfemale)).setChecked(true);
        register.findViewById(R.id.txt_register).performClick();
        // The three-character password is refused with the pwd_validation toast while the screen
        // stays open, so the same activity can be corrected and submitted again.
        assertEquals(register.getString(R.string.pwd_validation), ShadowToast.getTextOfLatestToast());

        TestSupport.type(register, R.id.edt_password, "secret1");
        TestSupport.type(register, R.id.edt_con_pwd, "secret1");
        register.findViewById(R.id.txt_register).performClick();
        // await idles the main looper until the activity finishes, which lets the server's reply
        // be handled first.
        TestSupport.await(register::isFinishing);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Registering alone does not sign in; isLogin stays false until LoginActivity succeeds.
        assertFalse(App.sharePrefrences.getBooleanPref("isLogin"));

        // an installed app is signed; LoginActivity logs the signatures' hash
        shadowOf(register.getPackageManager()).getInternalMutablePackageInfo("com.ralmebex").signatures = new Signature[]{new Signature("00")};
        // The intent captured from the register screen is reused, so LoginActivity starts with
        // whatever extras registration passed on.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        TestSupport.type(login, R.id.edt_emailid, "nina@example.com");
        TestSupport.type(login, R.id.edt_password, "secret1");
        login.findViewById(R.id.txt_sign_in).performClick();
        TestSupport.await(login::isFinishing);
        // lname and gen come from the account that registration saved, so a wrong mapping of the
        // rdfemale button would show here as a different gen value.
        assertTrue(App.sharePrefrences.getBooleanPref("isLogin"));
        assertEquals("Patel", App.sharePrefrences.getStringPref("lname"));
        assertEquals("Female", App.sharePrefrences.getStringPref("gen"));
    }

    @Test
    public void facebookDataFillsTheFormWithoutPasswordAndATakenEmailIsRefused() throws Exception {
        // These extras take the place of a social-login handoff; the lower-case gender value male
        // must select the rdmale button.
        Intent facebook = new Intent(RuntimeEnvironment.getApplication(), RegisterAcitivity.class).putExtra("fname", "Demo").putExtra("lname", "User")
                .putExtra("gender", "male").putExtra("fid", "fb42").putExtra("fbpic", "http://127.0.0.1/p.png").putExtra("email", "demo@example.com");
        final RegisterAcitivity register = Robolectric.buildActivity(RegisterAcitivity.class, facebook).setup().get();
        assertEquals("Demo", ((EditText) register.findViewById(R.id.edt_fname)).getText().toString());
        assertTrue(((RadioButton) register.findViewById(R.id.rdmale)).isChecked());
        // The password field is hidden on this path, so the first submit fails on the empty phone
        // number rather than on the password.
        assertEquals(View.GONE, register.findViewById(R.id.edt_password).getVisibility());
        register.findViewById(R.id.txt_register).performClick();
        assertEquals(register.getString(R.string.enter_phone), ShadowToast.getTextOfLatestToast());

        TestSupport.type(register, R.id.edt_mobile, "9820022222");
        register.findViewById(R.id.txt_register).performClick();
        // String.valueOf turns a missing toast into the text null, so the wait keeps polling
        // instead of throwing; only the opening words of the refusal are compared.
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("An account"));
        // A refused email keeps the screen open so the user can change it.
        assertFalse(register.isFinishing());
    }
}
