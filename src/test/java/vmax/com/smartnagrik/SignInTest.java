/*
 * Robolectric tests of sign-in drive the app from SplashActivity through Login, the OTP screens
 * and registration against a StubServer that TestApp starts before each test and stops after it.
 * Each test types into views and clicks through TestApp helpers, and waits in next() for the
 * activity the app starts. It then checks the toasts and the saved preferences. OTP codes are read
 * back from the server with sentOtp, so no test has to know a code in advance.
 * SharePreferenceUtils is taken from the Robolectric application once per test and read after each
 * flow.
 */
package vmax.com.smartnagrik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmax.com.smartnagrik.TestApp.click;
import static vmax.com.smartnagrik.TestApp.launch;
import static vmax.com.smartnagrik.TestApp.next;
import static vmax.com.smartnagrik.TestApp.toast;
import static vmax.com.smartnagrik.TestApp.type;

import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import vmax.com.smartnagrik.activities.Login;
import vmax.com.smartnagrik.activities.MainActivity;
import vmax.com.smartnagrik.activities.OTPActivity;
import vmax.com.smartnagrik.activities.OTPRegisterActivity;
import vmax.com.smartnagrik.activities.RegisterActivity;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A new server for every test, started on a free port; TestApp writes its address into both
     * API base URLs.
     */
    private StubServer server;
    private SharePreferenceUtils prefs;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        prefs = SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stopping frees the port, and the next setUp starts another server and points the base
        // URLs at it.
        server.stop();
    }

    @Test
    public void firstLaunchStoresMunicipalityThenSignedInLaunchOpensMain() {
        Login login = launch();
        // On first launch the splash screen is expected to store the seed municipality's id and
        // name and mark a first install before Login shows.
        assertEquals("250", prefs.getPref("ulbId"));
        assertEquals("Sundarpur Municipal Corporation", prefs.getPref("municipalityName"));
        assertTrue(prefs.getFirstInstall());
        login.finish();

        // "2" is the OTP_STATUS that a completed OTP sign-in leaves (see the next test), so with
        // it set a relaunch is expected to skip Login.
        prefs.setPreferLogin("OTP_STATUS", "2");
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void registeredUserSignsInWithOtpAfterAWrongOneAndAResend() {
        Login login = launch();
        type(login, R.id.et_mobile_no, TestApp.MOBILE);
        click(login, R.id.login_button);
        OTPActivity otp = next();
        assertEquals("OTP sent to " + TestApp.MOBILE, toast());

        String first = server.sentOtp(TestApp.MOBILE);
        // Types a code that cannot match the one sent: if the server sent 1111 it types 2222,
        // otherwise 1111, so the first verify fails.
        enter(otp, first.equals("1111") ? "2222" : "1111");
        click(otp, R.id.btn_otp_verification);
        assertEquals("Invalid OTP", toast());

        // Running the main looper 61 seconds ahead lets the resend countdown finish so the resend
        // link takes the click.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(otp, R.id.resent_otp);
        assertEquals("OTP sent to " + TestApp.MOBILE, toast());
        // sentOtp now returns the resent code, which enter spreads over the four boxes.
        enter(otp, server.sentOtp(TestApp.MOBILE));
        click(otp, R.id.btn_otp_verification);
        assertTrue(next() instanceof MainActivity);
        assertEquals("2", prefs.getPreferLogin("OTP_STATUS"));
        assertEquals("Ravi Kumar", prefs.getPreferLogin("USER_NAME"));
    }

    @Test
    public void newUserRegistersAndVerifiesBothOtps() {
        Login login = launch();
        // Login is expected to route an email address to RegisterActivity, carrying it into a
        // disabled email field.
        type(login, R.id.et_mobile_no, "asha@example.com");
        click(login, R.id.login_button);
        RegisterActivity register = next();
        EditText email = register.findViewById(R.id.et_e_mail);
        assertEquals("asha@example.com", email.getText().toString());
        assertFalse(email.isEnabled());
        type(register, R.id.et_user_name, "Asha");
        type(register, R.id.et_mobile_no, "9000000001");
        click(register, R.id.log_up_button);
        OTPRegisterActivity verify = next();

        // Registration sends two codes, one to the mobile and one to the email, and sentOtp looks
        // each up by its own address.
        String mobileOtp = server.sentOtp("9000000001");
        String emailOtp = server.sentOtp("asha@example.com");
        type(verify, R.id.et_mobile_no, mobileOtp);
        click(verify, R.id.log_up_button);
        // Submitting with only the mobile code must be refused until the email code is typed as
        // well.
        assertEquals("Please enter email OTP", toast());
        type(verify, R.id.et_e_mail, emailOtp);
        click(verify, R.id.log_up_button);
        assertTrue(next() instanceof MainActivity);
        assertEquals("Asha", prefs.getPreferLogin("USER_NAME"));
    }

    @Test
    public void resendOtpThatFailsCountsDownAgain() {
        Login login = launch();
        type(login, R.id.et_mobile_no, TestApp.MOBILE);
        click(login, R.id.login_button);
        OTPActivity otp = next();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        // From here login_otp.php answers with HTTP 500 at once, so the resend fails.
        TestApp.breakCall(server, "login_otp.php", 0);
        click(otp, R.id.resent_otp);
        // Waiting for the loading dialog to close makes sure the failure has been handled before
        // the link is checked.
        TestApp.waitFor(() -> !TestApp.loading());
        TextView resend = otp.findViewById(R.id.resent_otp);
        assertFalse(resend.isClickable());
        // A failed resend still restarts the countdown: the link stays unclickable until another
        // 61 seconds pass.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isClickable());
    }

    @Test
    public void emailOnASubdomainWithDigitsAndHyphensSignsUp() {
        Login login = launch();
        // Dots in the local part, a subdomain, a digit and a hyphen must all pass the email check
        // and reach OTP verification.
        type(login, R.id.et_mobile_no, "asha.k@mail.nagar-2.gov.in");
        click(login, R.id.login_button);
        RegisterActivity register = next();
        type(register, R.id.et_user_name, "Asha");
        type(register, R.id.et_mobile_no, "9000000003");
        click(register, R.id.log_up_button);
        assertTrue(next() instanceof OTPRegisterActivity);
    }

    @Test
    public void createAccountAndSkipEndWhereTheCodeSendsThem() {
        Login login = launch();
        type(login, R.id.et_mobile_no, "9000000002");
        // Create account carries the typed number into RegisterActivity's mobile field.
        click(login, R.id.create_account_button);
        RegisterActivity register = next();
        assertEquals("9000000002", ((TextView) register.findViewById(R.id.et_mobile_no)).getText().toString());

        // Login is still live, so its skip button can be clicked after RegisterActivity started; a
        // guest is saved as Guest with UN_KNOWN set to 1.
        click(login, R.id.skip_button);
        assertTrue(next() instanceof MainActivity);
        assertEquals("Guest", prefs.getPreferLogin("USER_NAME"));
        assertEquals("1", prefs.getPreferLogin("UN_KNOWN"));
    }

    @Test
    public void loginRejectsAnEmptyFieldABadNumberAndABadEmail() {
        Login login = launch();
        // Checked in order: an empty field, a five-digit number, and an address with no domain
        // suffix after the @.
        click(login, R.id.login_button);
        assertEquals("Enter mobile no / mail", toast());
        type(login, R.id.et_mobile_no, "12345");
        click(login, R.id.login_button);
        assertEquals("Please Enter valid phone number", toast());
        type(login, R.id.et_mobile_no, "ravi@example");
        click(login, R.id.login_button);
        assertEquals("Please Enter valid email address", toast());
    }

    /**
     * Puts one character of the code into each of the four OTP boxes; a code shorter than four
     * characters makes substring throw StringIndexOutOfBoundsException.
     */
    private static void enter(OTPActivity otp, String code) {
        type(otp, R.id.et_otp_one, code.substring(0, 1));
        type(otp, R.id.et_otp_two, code.substring(1, 2));
        type(otp, R.id.et_otp_three, code.substring(2, 3));
        type(otp, R.id.et_otp_four, code.substring(3, 4));
    }
}
