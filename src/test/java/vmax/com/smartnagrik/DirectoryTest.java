/*
 * Drives the contact directory screens of MainActivity under Robolectric against a StubServer that
 * each test starts and then stops, entering the app as a guest. The helpers menu, shown and list
 * open a tile from RepresentativeFragment and wait on the fragment now current in main and on its
 * RecyclerView. awayAndBack and backAndWait drive Back presses, and confirmCall accepts the call
 * dialog and returns the intent it started. Tests cover ward councillors, public representatives,
 * staff and zonal offices, and how each screen handles failed, empty or late server answers.
 */
package vmax.com.smartnagrik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static vmax.com.smartnagrik.TestApp.current;
import static vmax.com.smartnagrik.TestApp.open;
import static vmax.com.smartnagrik.TestApp.tapRow;
import static vmax.com.smartnagrik.TestApp.toast;
import static vmax.com.smartnagrik.TestApp.waitFor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import vmax.com.smartnagrik.activities.MainActivity;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.fragment.PropertyTaxFragment;
import vmax.com.smartnagrik.fragment.RepresentativeFragment;
import vmax.com.smartnagrik.fragment.StaffDirectoryFragment;
import vmax.com.smartnagrik.fragment.ZonalAddressFragment;
import vmax.com.smartnagrik.subfragments.CouncilWardDetailsFragment;
import vmax.com.smartnagrik.subfragments.MunicipalityCouncilWardListFragment;
import vmax.com.smartnagrik.subfragments.PublicRepresentativesFragment;
import vmax.com.smartnagrik.subfragments.RepresentativeDetailsFragment;
import vmax.com.smartnagrik.subfragments.StaffDirectoryDetailsFragment;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    /**
     * Started fresh for each test; tests change its answers with route, breakCall and answerLate
     * before opening the screen that asks for them.
     */
    private StubServer server;
    /**
     * The Robolectric application, used to grant permissions, read the activities the app started
     * and reach shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // Each test begins from the MainActivity reached as a guest, and every helper below finds
        // screens through it.
        main = TestApp.enterAsGuest();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, since JUnit calls @After methods whatever
        // the test's outcome.
        server.stop();
    }

    /** Taps an item of the home screen's contact tile menu and waits for the screen it opens. */
    private <F extends Fragment> F menu(int tile, Class<F> screen) {
        // The contact menu must be the current fragment before a tile id inside its view can be
        // clicked; open returns that fragment.
        RepresentativeFragment menu = open(main, RepresentativeFragment.class, R.id.contact);
        menu.getView().findViewById(tile).performClick();
        return shown(screen);
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F shown(Class<F> screen) {
        // Both the type and a created view are required, since a fragment can be current before
        // onCreateView has run, and getView is null until then.
        waitFor(() -> screen.isInstance(current(main)) && current(main).getView() != null);
        // The cast is unchecked, but the wait above has just seen the current fragment pass
        // screen.isInstance.
        return (F) current(main);
    }

    private RecyclerView list(Fragment screen, int id, int rows) {
        RecyclerView list = screen.getView().findViewById(id);
        // Needs an adapter, the expected item count and as many attached child views, so tapRow
        // and findViewByPosition meet laid-out rows; with rows 2, both counts must reach 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** Opens a screen from the main menu, presses Back and returns the spinner once it lists its entries. */
    private Spinner awayAndBack(Fragment screen, int spinnerId, int entries) {
        // Leaving for the property tax screen and pressing Back tests how the directory screen
        // behaves when it becomes current again.
        open(main, PropertyTaxFragment.class, R.id.menu_property_tax);
        main.getOnBackPressedDispatcher().onBackPressed();
        // The same fragment instance must be current again with a view, and the spinner is looked
        // up in that view rather than one held from before.
        waitFor(() -> current(main) == screen && screen.getView() != null);
        Spinner spinner = screen.getView().findViewById(spinnerId);
        // entries is the full expected size, so a spinner that gained extra entries on the return
        // never ends this wait.
        waitFor(() -> spinner.getCount() == entries);
        TestApp.settle();
        return spinner;
    }


    /** Presses Back, then waits until an answer due a second later has come to the screen left. */
    private void backAndWait() {
        main.getOnBackPressedDispatcher().onBackPressed();
        // 2000 ms is twice the 1000 ms delay callers give answerLate, so the held-back answer has
        // arrived by the time this returns, after its screen stopped being current.
        TestApp.runFor(2000);
    }

    /** Answers YES to "Do You Want to Call? N" and returns the intent the app started. */
    private Intent confirmCall(String number) {
        // The assert pins the exact message, so a dialog offering another number fails here.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want to Call? " + number, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so the started activity has been recorded before the
        // shadow is read.
        shadowOf(getMainLooper()).idle();
        // Read from the application's shadow; null would mean pressing YES started nothing.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @Test
    public void wardCouncillorIsShownChangedAndCalled() {
        // Granted up front because the test expects ACTION_CALL straight after YES; the staff test
        // grants nothing and expects ACTION_DIAL.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        MunicipalityCouncilWardListFragment wards = menu(R.id.iv_municipal, MunicipalityCouncilWardListFragment.class);
        // Two wards are listed, and tapping the first opens its details page.
        tapRow(list(wards, R.id.recycler_view_department, 2), 0);

        CouncilWardDetailsFragment details = shown(CouncilWardDetailsFragment.class);
        waitFor(() -> text(details, R.id.councilName).equals("Lakshmi Prasad"));
        assertEquals("Ward Councillors", text(details, R.id.textView1));
        assertEquals("Janata Seva Party", text(details, R.id.councilParty));

        // Away from the screen and Back: each ward is listed once, and the last one can be picked.
        Spinner spinner = awayAndBack(details, R.id.councilSpinner, 2);
        // After the return the first ward's councillor shows again before the second ward is
        // chosen.
        waitFor(() -> text(details, R.id.councilName).equals("Lakshmi Prasad"));
        // Index 1 is the last of the 2 entries awayAndBack waited for.
        spinner.setSelection(1);
        waitFor(() -> text(details, R.id.councilName).equals("Mohammed Rafi"));
        assertEquals("Ward Councillor", text(details, R.id.councilDesignation));
        assertEquals("9440011002", text(details, R.id.councilMobile));
        assertEquals("Independent", text(details, R.id.councilParty));

        // Opens the confirm dialog for the number now shown, which confirmCall checks and accepts.
        details.getView().findViewById(R.id.callButton).performClick();
        Intent call = confirmCall("9440011002");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9440011002", call.getDataString());
    }

    @Test
    public void municipalityWithoutWardsSaysNoData() {
        // Changes the stored ulbId before the ward list opens; with this value the test expects
        // the no-data toast and a hidden list.
        SharePreferenceUtils.getInstance(app).setPrefernc("ulbId", "252");
        // Clears toasts from entering the app so the toast checked next is one this screen raised.
        ShadowToast.reset();
        MunicipalityCouncilWardListFragment wards = menu(R.id.iv_municipal, MunicipalityCouncilWardListFragment.class);
        assertEquals("No Data Available", toast());
        assertEquals(View.GONE, wards.getView().findViewById(R.id.recycler_view_department).getVisibility());
    }

    @Test
    public void publicRepresentativeIsShownAndCalled() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PublicRepresentativesFragment people = menu(R.id.iv_public, PublicRepresentativesFragment.class);
        tapRow(list(people, R.id.recycler_view_department, 2), 1);

        RepresentativeDetailsFragment details = shown(RepresentativeDetailsFragment.class);
        waitFor(() -> text(details, R.id.councilName).equals("Anitha Reddy"));
        assertEquals("Public Representatives", text(details, R.id.textView1));
        assertEquals("Member of Legislative Assembly", text(details, R.id.councilDesignation));
        assertEquals("9848022002", text(details, R.id.councilMobile));

        details.getView().findViewById(R.id.callButton).performClick();
        Intent call = confirmCall("9848022002");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9848022002", call.getDataString());
    }

    @Test
    public void staffOfADepartmentAreListedAndDialled() {
        StaffDirectoryFragment departments = menu(R.id.iv_staff, StaffDirectoryFragment.class);
        // Three departments are listed and the first is opened; its staff list then has two rows,
        // the first being Ramesh Naidu.
        tapRow(list(departments, R.id.recycler_view, 3), 0);

        StaffDirectoryDetailsFragment staff = shown(StaffDirectoryDetailsFragment.class);
        RecyclerView rows = list(staff, R.id.recycler_view, 2);
        assertEquals("Ramesh Naidu", text(staff, R.id.tv_name_display));

        Spinner spinner = staff.getView().findViewById(R.id.sp_dept);
        spinner.setSelection(1);
        // Choosing the second department reloads the list; the wait needs both the new first name
        // and 2 attached rows, so the second row exists before it is read.
        waitFor(() -> text(staff, R.id.tv_name_display).equals("Dr. Srinivas") && rows.getChildCount() == 2);
        // The layout manager gives the view at adapter position 1, the second employee, whose call
        // icon is pressed below.
        View second = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("Venkat Rao", ((TextView) second.findViewById(R.id.tv_name_display)).getText().toString());
        assertEquals("Sanitary Inspector", ((TextView) second.findViewById(R.id.tv_designation_display)).getText().toString());
        second.findViewById(R.id.officersCall).performClick();
        Intent dial = confirmCall("9000010202");
        // Unlike the councillor screens, a staff number opens the dialer with ACTION_DIAL, and
        // this test grants no CALL_PHONE permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000010202", dial.getDataString());

        // After the return the department spinner must hold exactly 3 entries, matching the 3 rows
        // of the department list.
        Spinner again = awayAndBack(staff, R.id.sp_dept, 3);
        // Waits for the staff list to come back with its 2 rows before the third department is
        // chosen.
        list(staff, R.id.recycler_view, 2);
        ShadowToast.reset();
        again.setSelection(2);
        // The third department has no staff, which the screen reports with a toast and a hidden
        // list.
        assertEquals("No Data Available", toast());
        assertEquals(View.GONE, staff.getView().findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void zonalAddressesAreShown() {
        ZonalAddressFragment zonal = menu(R.id.iv_zonal, ZonalAddressFragment.class);
        // findViewsWithText collects every view whose text contains the phrase, ignoring case, so
        // the assert allows exactly one such view.
        ArrayList<View> found = new ArrayList<>();
        zonal.getView().findViewsWithText(found, "Zonal Offices", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void wardDetailsThatFailOrAreEmptyCloseTheDialogAndCallNobody() {
        // Makes the council details request fail; the test then expects the error toast and a
        // closed loading dialog.
        TestApp.breakCall(server, "get_council_details.php", 0);
        MunicipalityCouncilWardListFragment wards = menu(R.id.iv_municipal, MunicipalityCouncilWardListFragment.class);
        tapRow(list(wards, R.id.recycler_view_department, 2), 0);
        CouncilWardDetailsFragment details = shown(CouncilWardDetailsFragment.class);
        TestApp.settle();
        // loading() turning false shows the progress dialog was dismissed after the failed answer.
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());
        // With no councillor to call, a tap on the call button does nothing.
        details.getView().findViewById(R.id.callButton).performClick();

        // From here the same request answers with an empty list, the other case that must also end
        // in the error toast.
        server.route("get_council_details.php", r -> List.of());
        Spinner spinner = details.getView().findViewById(R.id.councilSpinner);
        // The spinner must list both wards before the second is chosen, which asks for that ward's
        // details again and gets the empty answer.
        waitFor(() -> spinner.getCount() == 2);
        ShadowToast.reset();
        spinner.setSelection(1);
        TestApp.settle();
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());
        // With no councillor to call, a tap on the call button does nothing.
        details.getView().findViewById(R.id.callButton).performClick();
    }

    @Test
    public void screensLeftBeforeTheirAnswerComesDoNotCrash() {
        MunicipalityCouncilWardListFragment wards = menu(R.id.iv_municipal, MunicipalityCouncilWardListFragment.class);
        RecyclerView rows = list(wards, R.id.recycler_view_department, 2);
        // An empty body held back 1000 ms, so the details screen is left before it arrives.
        TestApp.answerLate(server, "get_council_details.php", "", 1000);
        tapRow(rows, 0);
        shown(CouncilWardDetailsFragment.class);
        backAndWait();
        // A well-formed answer, also late, so a good reply reaching a screen already left is
        // covered as well.
        TestApp.answerLate(server, "get_council_details.php", List.of(Map.of("name", "Lakshmi Prasad", "mobile", "9440011001")), 1000);
        tapRow(list(shown(MunicipalityCouncilWardListFragment.class), R.id.recycler_view_department, 2), 0);
        shown(CouncilWardDetailsFragment.class);
        backAndWait();

        // The representative details answer is delayed the same way, wrapped in a designations
        // list.
        TestApp.answerLate(server, "public_rep_info.php", Map.of("designations", List.of(Map.of("name", "Anitha Reddy", "mobile", "9848022002"))), 1000);
        // Back from the ward list to the contact menu, where the public tile is tapped.
        main.getOnBackPressedDispatcher().onBackPressed();
        shown(RepresentativeFragment.class).getView().findViewById(R.id.iv_public).performClick();
        tapRow(list(shown(PublicRepresentativesFragment.class), R.id.recycler_view_department, 2), 1);
        shown(RepresentativeDetailsFragment.class);
        backAndWait();

        // This time the ward list's own request is late, so the list screen itself is left before
        // its answer.
        TestApp.answerLate(server, "get_wards_chairmat.php", "", 1000);
        main.getOnBackPressedDispatcher().onBackPressed();
        shown(RepresentativeFragment.class).getView().findViewById(R.id.iv_municipal).performClick();
        shown(MunicipalityCouncilWardListFragment.class);
        backAndWait();
    }

    @Test
    public void representativeDetailsThatFailOrAreEmptyCloseTheDialogAndCallNobody() {
        // The same failure check as for wards, on the representative details request.
        TestApp.breakCall(server, "public_rep_info.php", 0);
        PublicRepresentativesFragment people = menu(R.id.iv_public, PublicRepresentativesFragment.class);
        tapRow(list(people, R.id.recycler_view_department, 2), 1);
        RepresentativeDetailsFragment details = shown(RepresentativeDetailsFragment.class);
        TestApp.settle();
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());
        // With no councillor to call, a tap on the call button does nothing.
        details.getView().findViewById(R.id.callButton).performClick();

        // A reply whose designations list is empty.
        server.route("public_rep_info.php", r -> Map.of("designations", List.of()));
        Spinner spinner = details.getView().findViewById(R.id.councilSpinner);
        waitFor(() -> spinner.getCount() == 2);
        ShadowToast.reset();
        // Choosing entry 0 must also lead to the empty answer and the error toast.
        spinner.setSelection(0);
        TestApp.settle();
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());
        // With no councillor to call, a tap on the call button does nothing.
        details.getView().findViewById(R.id.callButton).performClick();

        // A reply without the list of representatives says there are none.
        server.route("public_representatives.php", r -> Map.of());
        // Runs before the reset so toasts still due from the details screen are cleared with it
        // and not read as the list's toast.
        TestApp.settle();
        ShadowToast.reset();
        main.getOnBackPressedDispatcher().onBackPressed();
        shown(PublicRepresentativesFragment.class);
        assertEquals("No Data Available", toast());
        // Ends only once the loading dialog of the list's reload is gone.
        waitFor(() -> !TestApp.loading());
    }

    @Test
    public void staffScreensCloseTheDialogWhenAnswersFail() {
        // A department whose first employee comes without an id.
        server.route("get_emp.php", r -> List.of(Map.of("emp_name", "Ramesh Naidu")));
        // With that employee the details screen is expected to end in the error toast and a closed
        // dialog.
        StaffDirectoryFragment departments = menu(R.id.iv_staff, StaffDirectoryFragment.class);
        tapRow(list(departments, R.id.recycler_view, 3), 0);
        shown(StaffDirectoryDetailsFragment.class);
        TestApp.settle();
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());

        // Back to the department list, which must show its 3 rows again.
        main.getOnBackPressedDispatcher().onBackPressed();
        RecyclerView rows = list(shown(StaffDirectoryFragment.class), R.id.recycler_view, 3);
        TestApp.settle();
        ShadowToast.reset();
        // With the department request broken, both the details screen opened next and the
        // department list after Back are expected to end in the error toast.
        TestApp.breakCall(server, "get_dept.php", 0);
        tapRow(rows, 0);
        shown(StaffDirectoryDetailsFragment.class);
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());

        TestApp.settle();
        ShadowToast.reset();
        main.getOnBackPressedDispatcher().onBackPressed();
        shown(StaffDirectoryFragment.class);
        TestApp.settle();
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());
    }
}
