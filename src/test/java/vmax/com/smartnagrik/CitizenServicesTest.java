/*
 * Robolectric tests that drive the citizen-services screens of MainActivity against a StubServer,
 * started for each test and stopped after it, with the user entered as guest. Private helpers look
 * up views in the fragment currently shown, tap and then idle the main looper, and wait until a
 * given fragment class is on screen with a view. The tests walk from departments to service
 * details, check application status by mobile and reference number, and open application forms.
 * They also check that broken or empty server answers end in the expected toast.
 */
package vmax.com.smartnagrik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmax.com.smartnagrik.TestApp.current;
import static vmax.com.smartnagrik.TestApp.open;
import static vmax.com.smartnagrik.TestApp.toast;
import static vmax.com.smartnagrik.TestApp.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import vmax.com.smartnagrik.activities.MainActivity;
import vmax.com.smartnagrik.fragment.ApplicationFormFragment;
import vmax.com.smartnagrik.fragment.CitizenServiceFragment;
import vmax.com.smartnagrik.subfragments.CitizenApplicationStatusDetailsFg;
import vmax.com.smartnagrik.subfragments.CitizenApplicationStatusFragment;
import vmax.com.smartnagrik.subfragments.CitizenDepartmentDetailsFragment;
import vmax.com.smartnagrik.subfragments.CitizenServiceDetailsFragment;

@RunWith(RobolectricTestRunner.class)
public class CitizenServicesTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        main = TestApp.enterAsGuest();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The id is looked up only in the current fragment's view, so call this after reached has seen
     * the screen that owns the id.
     */
    private <V extends View> V view(int id) {
        return current(main).getView().findViewById(id);
    }

    /**
     * Idling the main looper after the click lets the work the click posted run before the test
     * reads the screen.
     */
    private void tap(int id) {
        view(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * The view is waited for as well as the class because a fragment can be current before its
     * view exists, and view() reads from that view.
     */
    private void reached(Class<? extends Fragment> screen) {
        waitFor(() -> screen.isInstance(current(main)) && current(main).getView() != null);
    }

    private void openCitizenServices() {
        open(main, CitizenServiceFragment.class, R.id.citizen_services);
    }

    /** Taps the row at a flat position of the expandable list, as a finger would. */
    private void tapRow(ExpandableListView list, int position) {
        // Child views exist only for visible rows, so the flat position becomes a child index by
        // subtracting the first visible position. For example, position 3 with first visible 0 is
        // child 3, and the wait holds until at least 4 children are laid out.
        waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        // The position and id are the ones a real tap reports, so the list's own group-expand and
        // child-click handling runs.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the second service of Town Planning from the departments list. */
    private void openServiceDetails() {
        reached(CitizenDepartmentDetailsFragment.class);
        ExpandableListView departments = view(R.id.expandable_listview);
        // With Town Planning expanded, the flat positions are 0 Revenue, 1 Town Planning, 2 and 3
        // its two services. Tapping 1 and then 3 therefore picks the second service.
        tapRow(departments, 1);
        tapRow(departments, 3);
        reached(CitizenServiceDetailsFragment.class);
    }


    @Test
    public void departmentsListTheirServicesAndAServiceShowsItsDetails() {
        openCitizenServices();
        tap(R.id.iv_citizen_detailes);
        reached(CitizenDepartmentDetailsFragment.class);
        assertEquals("Services by Department", text(R.id.tv_staff));
        ExpandableListView departments = view(R.id.expandable_listview);
        waitFor(() -> departments.getExpandableListAdapter() != null);
        assertEquals(2, departments.getExpandableListAdapter().getGroupCount());
        assertEquals("Revenue", departments.getExpandableListAdapter().getGroup(0));
        assertEquals("Town Planning", departments.getExpandableListAdapter().getGroup(1));

        tapRow(departments, 1);
        assertTrue(departments.isGroupExpanded(1));
        tapRow(departments, 3);
        reached(CitizenServiceDetailsFragment.class);
        // The name is waited on because the details are filled after the screen is shown. The
        // leading space in each expected value is part of the text the screen sets.
        waitFor(() -> text(R.id.tv_name_display).equals(" Occupancy Certificate"));
        assertEquals(" Town Planning", text(R.id.tv_dept_display));
        assertEquals(" 7 days", text(R.id.tv_time_display));
        assertEquals(" Rs. 250", text(R.id.tv_fee_display));
        assertEquals(" Rs. 25", text(R.id.tv_fine_display));
        assertEquals(" Online", text(R.id.text_mode_app));
        assertEquals("1. Building permission order\n", text(R.id.text_req_docs));

        Spinner services = view(R.id.sp_dept);
        assertEquals(2, services.getCount());
        // Selecting the other service reloads the details, so the name is waited on again before
        // the fee and documents are checked.
        services.setSelection(0);
        waitFor(() -> text(R.id.tv_name_display).equals(" Building Permission"));
        assertEquals(" Rs. 500", text(R.id.tv_fee_display));
        assertEquals("1. Site plan\n", text(R.id.text_req_docs));
    }

    @Test
    public void departmentsWithoutTheServerSayNoDataAvailable() {
        openCitizenServices();
        // The server is stopped after the menu screen is open, so only the department request
        // fails and it must show the no-data toast.
        server.stop();
        tap(R.id.iv_citizen_detailes);
        assertEquals("No Data Available", toast());
    }

    @Test
    public void serviceCallsThatFailFreeTheScreen() {
        // Each breakCall is set before the action that makes that request. The rounds cover
        // service info when details open, the service list when details reopen, and the department
        // list after going back, and each is expected to end in its failedWith message.
        TestApp.breakCall(server, "service_info2.php", 0);
        openCitizenServices();
        tap(R.id.iv_citizen_detailes);
        openServiceDetails();
        TestApp.failedWith("error user");

        TestApp.breakCall(server, "service_list.php", 0);
        main.onBackPressed();
        openServiceDetails();
        TestApp.failedWith("error user");

        TestApp.breakCall(server, "get_dept_service_updated.php", 0);
        main.onBackPressed();
        reached(CitizenDepartmentDetailsFragment.class);
        TestApp.failedWith("No Data Available");
    }

    @Test
    public void leavingServiceDetailsBeforeItsListFailsCrashesNothing() {
        TestApp.breakCall(server, "service_list.php", 1000);
        openCitizenServices();
        tap(R.id.iv_citizen_detailes);
        openServiceDetails();
        // Back is pressed right after the details open, then time runs on, so whatever the list
        // request gets is handled with the screen already gone. The test passes if nothing throws.
        main.onBackPressed();
        TestApp.runFor(2000);

        openServiceDetails();
        main.onBackPressed();
        reached(CitizenDepartmentDetailsFragment.class);
        // The second round stops the server while the departments list is shown, so any request
        // still pending ends after its screen has closed.
        server.stop();
        TestApp.runFor(2000);
    }

    @Test
    public void applicationStatusByMobileAndReferenceNumber() {
        openCitizenServices();
        tap(R.id.iv_citizen_app_status);
        reached(CitizenApplicationStatusFragment.class);
        EditText mobile = view(R.id.et_mNo);
        EditText reference = view(R.id.et_sno);

        // The fields are checked in order: an empty mobile, then a five-digit mobile, then an
        // empty reference. Each error is set on its own EditText, not shown as a toast.
        tap(R.id.img_btn_submit);
        assertEquals("Please Enter mobile ", String.valueOf(mobile.getError()));
        mobile.setText("12345");
        tap(R.id.img_btn_submit);
        assertEquals("Please enter valid mobile number ", String.valueOf(mobile.getError()));
        mobile.setText(TestApp.MOBILE);
        tap(R.id.img_btn_submit);
        assertEquals("Please Enter Reference number", String.valueOf(reference.getError()));

        // The stub has no application CS1002 for this mobile, so the toast names both values.
        // CS1001 matches and opens the details screen.
        reference.setText("CS1002");
        tap(R.id.img_btn_submit);
        assertEquals("No application found for reference number CS1002 and mobile " + TestApp.MOBILE, toast());

        reference.setText("CS1001");
        tap(R.id.img_btn_submit);
        reached(CitizenApplicationStatusDetailsFg.class);
        assertEquals("Ravi Kumar", text(R.id.tv_name_display));
        assertEquals(TestApp.MOBILE, text(R.id.tv_number_display));
        assertEquals("1", text(R.id.tv_ward_display));
        assertEquals("Mutation of Property", text(R.id.tv_subject_display));
        assertEquals("2026-12-01", text(R.id.tv_date_display));
        assertEquals("30 days", text(R.id.text_expected_date));
        assertEquals("Under verification", text(R.id.tv_cstatus_display));
    }

    @Test
    public void applicationStatusThatFailsFreesTheScreen() {
        openCitizenServices();
        tap(R.id.iv_citizen_app_status);
        reached(CitizenApplicationStatusFragment.class);
        ((EditText) view(R.id.et_mNo)).setText(TestApp.MOBILE);
        ((EditText) view(R.id.et_sno)).setText("CS1001");
        TestApp.breakCall(server, "get_my_services.php", 0);
        tap(R.id.img_btn_submit);
        TestApp.failedWith("error user");

        // An empty list from the server gives the same message as a broken call.
        server.route("get_my_services.php", r -> List.of());
        tap(R.id.img_btn_submit);
        TestApp.failedWith("error user");
    }

    @Test
    public void applicationFormsBySectionOpenTheirFile() {
        open(main, ApplicationFormFragment.class, R.id.menu_all_services, R.id.profile);
        RecyclerView sanitation = view(R.id.sub_form_layout1);
        RecyclerView revenue = view(R.id.sub_form_layout2);
        // The other lists are read only after the revenue list has bound its second row, by which
        // point all adapters are expected to be set.
        waitFor(() -> revenue.getAdapter() != null && revenue.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, sanitation.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) view(R.id.sub_form_layout3)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) view(R.id.sub_form_layout4)).getAdapter().getItemCount());
        View row = revenue.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Mutation Application", ((TextView) row.findViewById(R.id.form_name)).getText().toString());

        // The download button starts an ACTION_VIEW intent typed as PDF for the form's file under
        // the stub's base URL.
        row.findViewById(R.id.download_button).performClick();
        Intent viewForm = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewForm.getAction());
        assertEquals(server.base() + "/files/forms/mutation.pdf", viewForm.getDataString());
        assertEquals("application/pdf", viewForm.getType());
    }

    @Test
    public void aFormWithoutAPdfViewerSaysSo() {
        // checkActivities(true) makes Robolectric refuse to start an activity that nothing
        // resolves. The first form in each of the four lists must therefore fall back to the
        // toast.
        shadowOf(main.getApplication()).checkActivities(true);
        open(main, ApplicationFormFragment.class, R.id.menu_all_services, R.id.profile);
        for (int id : new int[]{R.id.sub_form_layout1, R.id.sub_form_layout2, R.id.sub_form_layout3, R.id.sub_form_layout4}) {
            RecyclerView forms = view(id);
            waitFor(() -> forms.findViewHolderForAdapterPosition(0) != null);
            forms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_button).performClick();
            assertEquals("No app found to open this form", toast());
        }
    }

    @Test
    public void formsWithoutTheServerShowTheError() {
        // Stopping the server before the screen opens makes the forms request fail, so the screen
        // shows error user.
        server.stop();
        open(main, ApplicationFormFragment.class, R.id.menu_all_services, R.id.profile);
        assertEquals("error user", toast());
    }
}
