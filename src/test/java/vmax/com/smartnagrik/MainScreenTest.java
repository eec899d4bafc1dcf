/*
 * Robolectric tests that drive the main activity's home tiles, drawer menu, all-services grid,
 * profile screen and district and municipality picker against a StubServer started before each
 * test and stopped after it. Navigation checks go through openEachAndBack, which opens a fragment,
 * presses back and waits until the starting fragment has a view again before the next pair. The
 * district tests first seed the shadow application with permissions, an ANDROID_ID and a simulated
 * GPS fix. They then read back what the picker saved through SharePreferenceUtils. Failures are
 * staged with TestApp.breakCall and judged by the toast shown and by what is not started or saved.
 */
package vmax.com.smartnagrik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmax.com.smartnagrik.TestApp.click;
import static vmax.com.smartnagrik.TestApp.enterAsGuest;
import static vmax.com.smartnagrik.TestApp.current;
import static vmax.com.smartnagrik.TestApp.next;
import static vmax.com.smartnagrik.TestApp.open;
import static vmax.com.smartnagrik.TestApp.toast;
import static vmax.com.smartnagrik.TestApp.waitFor;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import vmax.com.smartnagrik.activities.Login;
import vmax.com.smartnagrik.activities.MainActivity;
import vmax.com.smartnagrik.activities.SelectDistrictActivity;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.fragment.*;
import vmax.com.smartnagrik.subfragments.WaterTankerBookingFragment;
import vmax.com.smartnagrik.taxactivities.PayPropertyTaxActivity;
import vmax.com.smartnagrik.taxactivities.WaterChargesActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Started in setUp and stopped in tearDown, so each test has its own server; every helper that
     * stages a route or a failure is handed this instance.
     */
    private StubServer server;
    /**
     * Robolectric's application for the running test; its shadow grants permissions, records
     * started activities and gives the content resolver used for ANDROID_ID.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens each screen by its tile or menu item from the screen shown, then goes back to that screen. */
    @SuppressWarnings("unchecked")
    private void openEachAndBack(MainActivity main, Class<? extends Fragment> from, Object... pairs) {
        // The pairs alternate an id and a fragment class, so the step is 2. For (R.id.know_pay,
        // AlltaxesFragment.class), pairs[i] is the id and pairs[i + 1] the class. An odd-length
        // list throws ArrayIndexOutOfBoundsException on its last id.
        for (int i = 0; i < pairs.length; i += 2) {
            // The generic part of the cast is unchecked, hence the annotation. A non-Class or
            // non-Integer in the wrong slot fails here with ClassCastException.
            open(main, (Class<? extends Fragment>) pairs[i + 1], (int) pairs[i]);
            main.getOnBackPressedDispatcher().onBackPressed();
            // The next pair's open acts on the start screen, so the loop waits until that screen
            // is current again and has its view rather than one still being restored.
            waitFor(() -> from.isInstance(current(main)) && current(main).getView() != null);
        }
    }

    @Test
    public void homeTilesOpenTheirScreensAndGrievancesAskAGuestToSignIn() {
        MainActivity main = enterAsGuest();
        open(main, LatestHomeFragment.class);
        // A guest tapping the grievance tile is sent to Login instead of ComplaintsFragment, and
        // the heading names the reason.
        click(main, R.id.Register_grivi);
        Login login = next();
        assertEquals("Registration is required to access Grievances", ((TextView) login.findViewById(R.id.heading)).getText().toString());

        // After signIn the same tile opens ComplaintsFragment, checked with the other home tiles
        // below, and the profile tile is reachable.
        main = TestApp.signIn(server);
        open(main, LatestHomeFragment.class);
        openEachAndBack(main, LatestHomeFragment.class, R.id.know_pay, AlltaxesFragment.class,
                R.id.citizen_services, CitizenServiceFragment.class, R.id.Register_grivi, ComplaintsFragment.class,
                R.id.urban_bytes, ENewsFragment.class, R.id.contact, RepresentativeFragment.class,
                R.id.my_profile, MyprofileFragment.class);
    }

    @Test
    public void menuItemsOpenTheirScreensAndBackReturnsHome() {
        MainActivity main = enterAsGuest();
        // Every menu item is opened from the guest's home screen, and back from each must land on
        // LatestHomeFragment again.
        openEachAndBack(main, LatestHomeFragment.class, R.id.menu_all_services, HomeFragment.class,
                R.id.menu_property_tax, PropertyTaxFragment.class, R.id.menu_pay_taxes, PayTaxesOnlineFragment.class,
                R.id.menu_online_services, OnlineServicesFragment.class, R.id.menu_water_tanker, WaterTankerFragment.class,
                R.id.menu_important_contacts, ImportantContactsFragment.class, R.id.menu_measurement_book, BookigFragment.class);
    }

    @Test
    public void allServicesTilesOpenTheirScreens() {
        MainActivity main = TestApp.signIn(server);
        open(main, HomeFragment.class, R.id.menu_all_services);
        openEachAndBack(main, HomeFragment.class, R.id.public_repra, RepresentativeFragment.class,
                R.id.urban_bytes, ENewsFragment.class, R.id.media_cover, MediaCoverageFragment.class,
                R.id.notification, NotificationFragment.class, R.id.griviance, ComplaintsFragment.class,
                R.id.citizen_services, CitizenServiceFragment.class, R.id.staff_directary, StaffDirectoryFragment.class,
                R.id.smart_idea, SmartIdeaFragment.class, R.id.service, KnowServicePersonFragment.class,
                R.id.about, AboutFragment.class, R.id.profile, ApplicationFormFragment.class,
                R.id.share, SocialMediaContactFragment.class, R.id.contact, ContactUsFragment.class);
        // These two tiles start activities rather than fragments, so they are checked with next
        // instead of openEachAndBack.
        click(main, R.id.know_pay);
        assertTrue(next() instanceof PayPropertyTaxActivity);
        click(main, R.id.pay_water);
        assertTrue(next() instanceof WaterChargesActivity);
    }

    @Test
    public void myProfileShowsTheSignedInUserAndGoesHome() {
        MainActivity main = TestApp.signIn(server);
        open(main, MyprofileFragment.class, R.id.my_profile);
        // Name and e-mail are those of the signed-in stub account, and the mobile field must equal
        // TestApp.MOBILE.
        assertEquals("Ravi Kumar", ((TextView) main.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals(TestApp.MOBILE, ((TextView) main.findViewById(R.id.et_mobile_no)).getText().toString());
        assertEquals("ravi@example.com", ((TextView) main.findViewById(R.id.et_e_mail)).getText().toString());
        click(main, R.id.log_up_button);
        // The profile's log_up_button leads back to LatestHomeFragment inside the same activity.
        waitFor(() -> current(main) instanceof LatestHomeFragment);
    }

    @Test
    public void choosingDistrictAndMunicipalityStoresThemWithTheDevice() {
        // Granted up front, so nothing stops the picker from reading the device id and location
        // that the asserts below expect to be saved.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The saved IMEI is expected to equal this ANDROID_ID, not a telephony id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.3);
        here.setLongitude(80.4);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This simulated fix is what must reach preferences as latitude "16.3" and longitude
        // "80.4".
        shadowOf(locations).simulateLocation(here);

        MainActivity main = enterAsGuest();
        SelectDistrictActivity select = TestApp.selectDistrict(main);
        Spinner districts = select.findViewById(R.id.sp_dist);
        Spinner municipalities = select.findViewById(R.id.sp_municipality);

        // Submitting with nothing chosen shows both "Select District" and "Select Municipality".
        // showedToast searches all toasts shown, while toast() gives the latest.
        click(select, R.id.img_btn_submit);
        assertTrue(ShadowToast.showedToast("Select District"));
        assertEquals("Select Municipality", toast());

        // The false argument means no animation. Choosing district 1 loads its municipalities:
        // three entries in the stub data, with Ramnagar Municipality at position 2.
        districts.setSelection(1, false);
        waitFor(() -> municipalities.getCount() == 3);
        assertEquals("Ramnagar Municipality", municipalities.getItemAtPosition(2));
        municipalities.setSelection(2, false);
        // Waiting for the reported position keeps the submit from reading the selection made
        // before.
        waitFor(() -> municipalities.getSelectedItemPosition() == 2);
        click(select, R.id.img_btn_submit);
        MainActivity chosen = next();

        // The municipality's ulbId, name and tanker_type are saved together with the device id and
        // the fix; all are stored as text, so 16.3 reads back as "16.3".
        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance(app);
        assertEquals("251", prefs.getPref("ulbId"));
        assertEquals("Ramnagar Municipality", prefs.getPref("municipalityName"));
        assertEquals("2", prefs.getPref("tanker_type"));
        assertEquals("device-42", prefs.getPref("IMEI"));
        assertEquals("16.3", prefs.getPref("latitude"));
        assertEquals("80.4", prefs.getPref("longitude"));

        // The tanker booking screen in the new activity must load wards for the saved
        // municipality: two entries, with the stub ward at position 1.
        open(chosen, WaterTankerBookingFragment.class, R.id.menu_water_tanker, R.id.iv_booktanker);
        Spinner wards = chosen.findViewById(R.id.sp_division);
        waitFor(() -> wards.getCount() == 2);
        assertEquals("Ward 7 - Station Road", wards.getItemAtPosition(1).toString());
    }

    @Test
    public void failingListsOrAThrowingDeviceIdSaveNoWrongMunicipalityOrDevice() {
        // A different id from the test above, so the IMEI assert below passes only if this test's
        // id was saved.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-43");
        // The TelephonyManager shadow now refuses phone-state access, so a device-id read through
        // it throws SecurityException. Even so, device-43 must still be saved.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        MainActivity main = enterAsGuest();
        SelectDistrictActivity select = TestApp.selectDistrict(main);
        Spinner districts = select.findViewById(R.id.sp_dist);
        Spinner municipalities = select.findViewById(R.id.sp_municipality);
        TestApp.settle();
        districts.setSelection(1, false);
        waitFor(() -> municipalities.getCount() == 3);
        TestApp.settle();
        municipalities.setSelection(2, false);
        waitFor(() -> municipalities.getSelectedItemPosition() == 2);

        // From here ulblist.php fails. Choosing district 2 must then empty the municipality list
        // and show "error user".
        TestApp.breakCall(server, "ulblist.php", 0);
        // Reset so that toast() cannot return one left over from the earlier selections.
        ShadowToast.reset();
        districts.setSelection(2, false);
        TestApp.settle();
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());
        assertEquals(0, municipalities.getCount());
        // Cleared so that the null check below sees only what this submit starts.
        shadowOf(app).clearNextStartedActivities();
        // The earlier choice at position 2 must not survive the emptied list: submit asks for a
        // municipality and starts nothing.
        click(select, R.id.img_btn_submit);
        assertEquals("Select Municipality", toast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The permission callback is called directly with all three results 0, which is
        // PackageManager.PERMISSION_GRANTED, while the phone-state shadow still refuses. The
        // device id must then come from ANDROID_ID.
        select.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{0, 0, 0});
        assertEquals("device-43", SharePreferenceUtils.getInstance(app).getPref("IMEI"));

        // With the district list broken, the picker is finished and reopened from the menu, so its
        // first load must also end in "error user".
        TestApp.breakCall(server, "disticlist.php", 0);
        select.finish();
        shadowOf(main).clickMenuItem(R.id.menu_select_district);
        next();
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());
    }
}
