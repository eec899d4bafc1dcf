/*
 * Robolectric tests cover water tanker booking, the list of one device's bookings and the online
 * services menu, each run against a StubServer that setUp starts and tearDown stops. The helpers
 * build on one another. enterWithDevice sets a device id and opens a guest MainActivity, and
 * openBookingForm waits for the ward and street spinners to load. fill completes the form through
 * its spinners and its date and time pickers, and book submits it and returns the answer dialog's
 * text. openMyBookings and row read the status list back, and failures are injected with
 * TestApp.breakCall before the action that makes the call.
 */
package vmax.com.smartnagrik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmax.com.smartnagrik.TestApp.click;
import static vmax.com.smartnagrik.TestApp.enterAsGuest;
import static vmax.com.smartnagrik.TestApp.current;
import static vmax.com.smartnagrik.TestApp.next;
import static vmax.com.smartnagrik.TestApp.toast;
import static vmax.com.smartnagrik.TestApp.type;
import static vmax.com.smartnagrik.TestApp.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import vmax.com.smartnagrik.activities.MainActivity;
import vmax.com.smartnagrik.fragment.OnlineServicesFragment;
import vmax.com.smartnagrik.fragment.WaterTankerFragment;
import vmax.com.smartnagrik.onlineactivities.AdsPermissionActivity;
import vmax.com.smartnagrik.onlineactivities.BuildingPermissionActivity;
import vmax.com.smartnagrik.onlineactivities.LandTaxActivity;
import vmax.com.smartnagrik.onlineactivities.NewWaterTapActivity;
import vmax.com.smartnagrik.onlineactivities.PropertyTaxCalculatorActivity;
import vmax.com.smartnagrik.onlineactivities.PropertyTaxtSelfAssesmentActivity;
import vmax.com.smartnagrik.onlineactivities.RoadCuttingPermissionActivity;
import vmax.com.smartnagrik.onlineactivities.TradeApplicationActivity;
import vmax.com.smartnagrik.onlineactivities.TradeRenewalActivity;
import vmax.com.smartnagrik.subfragments.TankerStatusFragment;
import vmax.com.smartnagrik.subfragments.WaterTankerBookingFragment;

@RunWith(RobolectricTestRunner.class)
public class TankerAndOnlineServicesTest {

    private StubServer server;
    /**
     * The Robolectric application, whose permissions and secure ANDROID_ID setting each device
     * test sets before entering.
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

    /** A guest on a phone with this device id, which the municipality screen stores as it opens. */
    private MainActivity enterWithDevice(String deviceId) {
        // Granted before the district screen opens, since that screen asks for phone and location
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A distinct id per test keeps bookings apart: device-9 is expected to list a seeded
        // booking plus the new one, and device-5 none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        MainActivity main = enterAsGuest();
        // Opening the district screen and finishing it at once is enough for the id to be stored;
        // no district is chosen.
        shadowOf(main).clickMenuItem(R.id.menu_select_district);
        next().finish();
        return main;
    }

    private void openBookingForm(MainActivity main) {
        TestApp.open(main, WaterTankerFragment.class, R.id.menu_water_tanker);
        click(main, R.id.iv_booktanker);
        Spinner wards = main.findViewById(R.id.sp_division);
        // The form is ready once the booking fragment is current and both spinners hold their
        // first lists: three wards and one street entry.
        waitFor(() -> current(main) instanceof WaterTankerBookingFragment && wards.getCount() == 3
                && ((Spinner) main.findViewById(R.id.sp_street)).getCount() == 1);
    }

    /** Fills the form for Market Road in ward 1 on 24-12-2026 at 9:30 AM and books; returns the answer. */
    private String book(MainActivity main) {
        fill(main);
        click(main, R.id.btn_booktanker);
        // The server's answer arrives in an AlertDialog; its message is read before OK is pressed,
        // and the idle lets the fragment act on OK.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) answer.findViewById(android.R.id.message)).getText().toString();
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return text;
    }

    private void fill(MainActivity main) {
        openBookingForm(main);
        type(main, R.id.et_name, "Ravi Kumar");
        type(main, R.id.et_mobileNumber, "9876543210");
        ((Spinner) main.findViewById(R.id.sp_division)).setSelection(1, false);
        // Selecting ward position 1 makes the form fetch that ward's streets, which must grow to
        // three entries before one is chosen.
        Spinner streets = main.findViewById(R.id.sp_street);
        waitFor(() -> streets.getCount() == 3);
        streets.setSelection(2, false);
        // Position 2 must be Market Road, so the wait times out instead of booking a different
        // street.
        waitFor(() -> streets.getSelectedItem().equals("Market Road"));
        type(main, R.id.et_address, "7, Market Road");
        // The date and time fields are tapped with raw touch events rather than performClick, and
        // each tap opens a picker dialog.
        tap(main.findViewById(R.id.et_date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is December and the form reads 24-12-2026.
        date.updateDate(2026, 11, 24);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(main.findViewById(R.id.et_time));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9:30 in 24-hour form, which the answer shows as 9:30 AM.
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp at point (1,1) inside the view; the idle then runs what
        // the touch posted, such as showing the picker.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(getMainLooper()).idle();
    }

    private RecyclerView openMyBookings(MainActivity main) {
        TestApp.open(main, WaterTankerFragment.class, R.id.menu_water_tanker);
        click(main, R.id.iv_checkstatus);
        waitFor(() -> current(main) instanceof TankerStatusFragment);
        return main.findViewById(R.id.recycler_view);
    }

    private static String row(RecyclerView list, int position, int id) {
        // The row at this adapter position must be laid out, or findViewHolderForAdapterPosition
        // returns null and this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void bookingATankerShowsTheAnswerAndOkGoesBack() {
        MainActivity main = enterWithDevice("device-3");
        // This booking is expected to be number 2, after the seeded one; once OK is pressed the
        // back stack is empty, so the form has been left.
        assertEquals("Tanker request 2 booked for 24-12-2026 9:30 AM", book(main));
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void myBookingsListThisDevicesBookingsWithTheNewOne() {
        MainActivity main = enterWithDevice("device-9");
        book(main);
        RecyclerView list = openMyBookings(main);
        // Both rows must be bound, not just counted, before row() reads their views.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("1", row(list, 0, R.id.idGrievance));
        assertEquals("Delivered", row(list, 0, R.id.statusGrievance));
        assertEquals("2", row(list, 1, R.id.idGrievance));
        assertEquals("24-12-2026", row(list, 1, R.id.dateGrievance));
        // The booked time shows in the row layout's description view.
        assertEquals("9:30 AM", row(list, 1, R.id.descriptionGrievance));
        assertEquals("7, Market Road", row(list, 1, R.id.addressGrievance));
        assertEquals("Pending", row(list, 1, R.id.statusGrievance));
    }

    /** Booking, then the street list, then the ward list answered with a server error; no booking goes out without them. */
    @Test
    public void serverErrorsOnTheBookingFormCloseTheLoadingDialog() {
        MainActivity main = enterWithDevice("device-7");
        fill(main);
        // Booking fails first: only insert_tanker_req.php breaks on a filled form, and its error
        // toast must come with the loading dialog closed.
        TestApp.breakCall(server, "insert_tanker_req.php", 0);
        click(main, R.id.btn_booktanker);
        assertEquals("error user", toast());
        assertFalse(TestApp.loading());

        // Then the street list: choosing ward 2 refetches streets, which fail and leave the
        // spinner empty, and a book click afterwards must leave no dialog up.
        TestApp.breakCall(server, "get_streets.php", 0);
        ((Spinner) main.findViewById(R.id.sp_division)).setSelection(2, false);
        assertEquals("error user", toast());
        assertFalse(TestApp.loading());
        assertEquals(0, ((Spinner) main.findViewById(R.id.sp_street)).getCount());
        click(main, R.id.btn_booktanker);
        assertFalse(TestApp.loading());

        // Last the ward list: leaving and reopening the form refetches wards, which fail; a book
        // click with only name and mobile also ends with no loading dialog.
        TestApp.breakCall(server, "get_wards.php", 0);
        main.onBackPressed();
        // With no path given, open only waits for WaterTankerFragment to be current again after
        // the back press.
        TestApp.open(main, WaterTankerFragment.class);
        click(main, R.id.iv_booktanker);
        assertEquals("error user", toast());
        assertFalse(TestApp.loading());
        type(main, R.id.et_name, "Ravi Kumar");
        type(main, R.id.et_mobileNumber, "9876543210");
        click(main, R.id.btn_booktanker);
        assertFalse(TestApp.loading());
    }

    @Test
    public void eachOnlineServiceCardOpensItsScreen() {
        MainActivity main = enterAsGuest();
        TestApp.open(main, OnlineServicesFragment.class, R.id.menu_online_services);
        // Two seconds on the main looper must be enough for up_layout to show before any card is
        // clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.up_layout).getVisibility());
        // cards and screens are parallel arrays: the card at index i must open the activity at
        // index i, whose tv_service_name repeats the card's text.
        int[] cards = {R.id.card_view_water_tap, R.id.card_view_trade, R.id.card_view_water_trade_renewal,
                R.id.card_view_ads_permissions, R.id.card_view_pt_self, R.id.card_view_property_tax,
                R.id.card_view_building_permission, R.id.card_view_land_tax, R.id.card_view_road_cutting_permission};
        Class<?>[] screens = {NewWaterTapActivity.class, TradeApplicationActivity.class, TradeRenewalActivity.class,
                AdsPermissionActivity.class, PropertyTaxtSelfAssesmentActivity.class, PropertyTaxCalculatorActivity.class,
                BuildingPermissionActivity.class, LandTaxActivity.class, RoadCuttingPermissionActivity.class};
        for (int i = 0; i < cards.length; i++) {
            click(main, cards[i]);
            Activity screen = next();
            assertEquals(screens[i], screen.getClass());
            assertEquals(((TextView) main.findViewById(cards[i])).getText().toString(),
                    ((TextView) screen.findViewById(R.id.tv_service_name)).getText().toString());
            screen.finish();
        }
    }

    @Test
    public void bookingFormRejectsAMissingNameAndABadMobileNumber() {
        MainActivity main = enterAsGuest();
        openBookingForm(main);
        // An empty form fails first on the name, which is reported as an EditText error rather
        // than a toast.
        click(main, R.id.btn_booktanker);
        assertEquals("Please Enter name", ((EditText) main.findViewById(R.id.et_name)).getError().toString());
        type(main, R.id.et_name, "Ravi Kumar");
        // Ten digits starting with 5 are refused while 9876543210 passes in book(); the expected
        // error text ends with a space.
        type(main, R.id.et_mobileNumber, "5876543210");
        click(main, R.id.btn_booktanker);
        assertEquals("Please enter valid mobile number ", ((EditText) main.findViewById(R.id.et_mobileNumber)).getError().toString());
        // A failed check keeps the booking fragment on screen.
        assertTrue(current(main) instanceof WaterTankerBookingFragment);
    }

    @Test
    public void aDeviceWithoutBookingsIsToldNoDataAvailable() {
        MainActivity main = enterWithDevice("device-5");
        RecyclerView list = openMyBookings(main);
        // For device-5, which has no bookings, the list is hidden and a toast says so.
        assertEquals("No Data Available", toast());
        assertEquals(View.GONE, list.getVisibility());
    }
}
