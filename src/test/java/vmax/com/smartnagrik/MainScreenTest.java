package vmax.com.smartnagrik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmax.com.smartnagrik.TestApp.click;
import static vmax.com.smartnagrik.TestApp.launch;
import static vmax.com.smartnagrik.TestApp.next;
import static vmax.com.smartnagrik.TestApp.toast;
import static vmax.com.smartnagrik.TestApp.waitFor;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Spinner;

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

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity enterAsGuest() {
        Login login = launch();
        click(login, R.id.skip_button);
        return next();
    }

    @Test
    public void choosingDistrictAndMunicipalityStoresThemWithTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.3);
        here.setLongitude(80.4);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        MainActivity main = enterAsGuest();
        shadowOf(main).clickMenuItem(R.id.menu_select_district);
        SelectDistrictActivity select = next();
        Spinner districts = select.findViewById(R.id.sp_dist);
        Spinner municipalities = select.findViewById(R.id.sp_municipality);
        waitFor(() -> districts.getCount() == 3 && municipalities.getCount() == 1);

        click(select, R.id.img_btn_submit);
        assertTrue(ShadowToast.showedToast("Select District"));
        assertEquals("Select Municipality", toast());

        districts.setSelection(1);
        waitFor(() -> municipalities.getCount() == 3);
        assertEquals("Ramnagar Municipality", municipalities.getItemAtPosition(2));
        municipalities.setSelection(2);
        waitFor(() -> municipalities.getSelectedItemPosition() == 2);
        click(select, R.id.img_btn_submit);
        assertTrue(next() instanceof MainActivity);

        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance(app);
        assertEquals("251", prefs.getPref("ulbId"));
        assertEquals("Ramnagar Municipality", prefs.getPref("municipalityName"));
        assertEquals("2", prefs.getPref("tanker_type"));
        assertEquals("device-42", prefs.getPref("IMEI"));
        assertEquals("16.3", prefs.getPref("latitude"));
        assertEquals("80.4", prefs.getPref("longitude"));
    }
}
