/*
 * Robolectric tests for the contact screens: important contacts by department, Contact Us with its
 * commissioner, office and social links, and finding a service person either by ward and street or
 * by complaint type. Each test runs against a fresh StubServer and enters as guest. Private
 * helpers wait for a fragment and return it, read a TextView from a RecyclerView row after
 * scrolling to it, settle around spinner picks, and wait for the next activity MainActivity
 * starts. Besides the normal paths, tests replace or break stub routes to check empty lists, error
 * toasts, and that loading ends.
 */
package vmax.com.smartnagrik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static vmax.com.smartnagrik.TestApp.click;
import static vmax.com.smartnagrik.TestApp.current;
import static vmax.com.smartnagrik.TestApp.open;
import static vmax.com.smartnagrik.TestApp.settle;
import static vmax.com.smartnagrik.TestApp.tapRow;
import static vmax.com.smartnagrik.TestApp.toast;
import static vmax.com.smartnagrik.TestApp.waitFor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import vmax.com.smartnagrik.fragment.ContactUsFragment;
import vmax.com.smartnagrik.fragment.ImportantContactsFragment;
import vmax.com.smartnagrik.fragment.KnowServicePersonFragment;
import vmax.com.smartnagrik.fragment.SocialMediaContactFragment;
import vmax.com.smartnagrik.subfragments.CommissionerFrament;
import vmax.com.smartnagrik.subfragments.ImportContactDetailsFramnt;
import vmax.com.smartnagrik.subfragments.KnowServiceWardFragment;
import vmax.com.smartnagrik.subfragments.OfficeContactFragment;
import vmax.com.smartnagrik.subfragments.ServicePersonFragment;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private StubServer server;
    /**
     * This application is used to grant permissions and to register activities in the shadow
     * package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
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
     * Both the class and a non-null view are waited for before the cast, so callers can use
     * getView() right away.
     */
    private <F extends Fragment> F shown(Class<F> screen) {
        waitFor(() -> screen.isInstance(current(main)) && current(main).getView() != null);
        return screen.cast(current(main));
    }

    private String text(int id) {
        // The search covers the whole activity, so the id must resolve to the view on the screen
        // now shown.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String row(RecyclerView list, int position, int id) {
        // A RecyclerView binds only rows near the viewport, so the position is scrolled to and
        // waited for before its holder can be read.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A person picks an item, then waits for what it sets off (the screens may ask twice). */
    private void pick(Spinner spinner, int position) {
        // Settling first keeps work from an earlier change from landing after this selection.
        settle();
        spinner.setSelection(position);
        settle();
    }

    private int count(RecyclerView list) {
        // The value -1 means no adapter is set. The failure test uses it to tell a dropped list
        // apart from one that still shows old rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private Intent started() {
        // The one-element array lets the lambda keep the intent it polls, because a captured local
        // must be effectively final. getNextStartedActivity consumes what it returns, so the first
        // non-null read has to be kept.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(main).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void importantContactOfADepartmentIsCalled() {
        // CALL_PHONE is granted so the test can get as far as the ACTION_CALL intent checked
        // below.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ImportantContactsFragment screen = open(main, ImportantContactsFragment.class, R.id.menu_important_contacts);
        RecyclerView depts = screen.getView().findViewById(R.id.recycler_view);
        waitFor(() -> count(depts) == 2);
        assertEquals("Fire and Emergency", row(depts, 1, R.id.tv_deptname));
        tapRow(depts, 1);

        ImportContactDetailsFramnt details = shown(ImportContactDetailsFramnt.class);
        Spinner dept = details.getView().findViewById(R.id.sp_dept);
        RecyclerView people = details.getView().findViewById(R.id.recycler_view);
        waitFor(() -> count(people) == 2);
        // The details screen preselects the department tapped in the list, which is row 1.
        assertEquals("Fire and Emergency", dept.getSelectedItem());
        assertEquals("Vikram Singh", row(people, 0, R.id.tv_name_display));

        // Picking department 0 reloads the people list, and the name is waited on because the new
        // answer arrives after the selection.
        pick(dept, 0);
        waitFor(() -> row(people, 1, R.id.tv_name_display).equals("Meena Joshi"));
        assertEquals("Sanitary Inspector", row(people, 1, R.id.tv_designation_display));
        people.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.officersCall).performClick();
        // The call button asks for confirmation first. Pressing its positive button leads to
        // ACTION_CALL with the row's number as a tel URI.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000011112", call.getDataString());
    }

    @Test
    public void contactUsShowsCommissionerOfficeWithDirectionAndSocialMedia() throws Exception {
        ContactUsFragment contact = open(main, ContactUsFragment.class, R.id.menu_all_services, R.id.contact);
        // The launch stored tanker_type "2": the social icon shows, the website icon doesn't.
        assertEquals(View.VISIBLE, contact.getView().findViewById(R.id.iv_social).getVisibility());
        assertEquals(View.GONE, contact.getView().findViewById(R.id.iv_website).getVisibility());

        // The commissioner screen fills in after its request returns, so the name is waited on
        // before the other fields are read.
        click(main, R.id.iv_comm);
        shown(CommissionerFrament.class);
        waitFor(() -> text(R.id.tv_name).equals("Priya Menon"));
        assertEquals("Municipal Commissioner", text(R.id.designation_tv));
        assertEquals("9000033333", text(R.id.tv_number));
        assertEquals("commissioner@sundarpur.example.org", text(R.id.tv_email));
        assertEquals("0861-2345678", text(R.id.tv_landline));
        main.onBackPressed();

        shown(ContactUsFragment.class);
        click(main, R.id.iv_office);
        shown(OfficeContactFragment.class);
        waitFor(() -> text(R.id.tv_comm).equals("Municipal Office, Station Road, Sundarpur 524001"));
        // The direction button opens the office's map link as an ACTION_VIEW intent.
        click(main, R.id.btn_direction);
        Intent direction = started();
        assertEquals(Intent.ACTION_VIEW, direction.getAction());
        assertEquals("https://maps.example.org/?q=Sundarpur+Municipal+Office", direction.getDataString());
        main.onBackPressed();

        shown(ContactUsFragment.class);
        click(main, R.id.iv_social);
        shown(SocialMediaContactFragment.class);
        // The phone has a browser, which the screen looks for before it opens a page.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, pages);
        click(main, R.id.layout_name_facebook);
        assertEquals("https://www.facebook.com/example.corporation/", started().getDataString());
    }

    @Test
    public void contactUsOpensTheWebsiteOfAMunicipalityWithoutTankers() {
        // Kondapur's tanker_status is "0", which SelectDistrictActivity stores as tanker_type.
        main = TestApp.choose(main, 2, 2);
        ContactUsFragment contact = open(main, ContactUsFragment.class, R.id.menu_all_services, R.id.contact);
        assertEquals(View.GONE, contact.getView().findViewById(R.id.iv_social).getVisibility());
        assertEquals(View.VISIBLE, contact.getView().findViewById(R.id.iv_website).getVisibility());

        click(main, R.id.iv_website);
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://kondapur.example.org", web.getDataString());
    }

    @Test
    public void importantContactsShowNoStaleRowsAndCloseTheDialogWhenAnswersFail() {
        ImportantContactsFragment screen = open(main, ImportantContactsFragment.class, R.id.menu_important_contacts);
        RecyclerView depts = screen.getView().findViewById(R.id.recycler_view);
        waitFor(() -> count(depts) == 2);
        tapRow(depts, 0);
        ImportContactDetailsFramnt details = shown(ImportContactDetailsFramnt.class);
        RecyclerView people = details.getView().findViewById(R.id.recycler_view);
        waitFor(() -> count(people) == 2);
        // A failed request, or a department with no contacts, shows none, not those of the one before.
        Spinner dept = details.getView().findViewById(R.id.sp_dept);
        // An empty body stands for a failed request, a one-contact list for a filled answer, and
        // an empty list for a department with no contacts. The picks alternate departments so each
        // one makes a new request. -1 after a bad answer means the adapter was removed, not left
        // with the previous two rows.
        server.route("get_imp_contacts.php", r -> "");
        pick(dept, 1);
        waitFor(() -> count(people) == -1);
        server.route("get_imp_contacts.php", r -> List.of(Map.of("emp_name", "Vikram Singh")));
        pick(dept, 0);
        waitFor(() -> count(people) == 1);
        server.route("get_imp_contacts.php", r -> List.of());
        pick(dept, 1);
        waitFor(() -> count(people) == -1);

        main.onBackPressed();
        ImportantContactsFragment again = shown(ImportantContactsFragment.class);
        RecyclerView list = again.getView().findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 2);
        settle();
        // The department list for the details screen is broken before the row is tapped. The test
        // then needs only that TestApp.loading() turns false, so no progress indicator is left
        // open.
        TestApp.breakCall(server, "get_imp_dept.php", 0);
        tapRow(list, 0);
        shown(ImportContactDetailsFramnt.class);
        settle();
        waitFor(() -> !TestApp.loading());

        // A first department that comes without an id.
        server.route("get_imp_dept.php", r -> List.of(Map.of("dept_desc", "Health")));
        // Going back reloads the departments with the id-less answer, and loading must still end.
        main.onBackPressed();
        shown(ImportantContactsFragment.class);
        settle();
        waitFor(() -> !TestApp.loading());
    }

    @Test
    public void contactUsShowsACommissionerWithoutPhotoAndSaysWhenNoAppOpensTheWebsite() {
        main = TestApp.choose(main, 2, 2);
        // The commissioner answer has only a name and a mobile, and the screen must still fill the
        // name and stop loading.
        server.route("comm_contact.php", r -> List.of(Map.of("comm_name", "Priya Menon", "mobile", "9000033333")));
        open(main, ContactUsFragment.class, R.id.menu_all_services, R.id.contact);
        click(main, R.id.iv_comm);
        shown(CommissionerFrament.class);
        waitFor(() -> text(R.id.tv_name).equals("Priya Menon") && !TestApp.loading());
        main.onBackPressed();

        // The phone has no app for the link.
        shown(ContactUsFragment.class);
        // An unresolved intent now fails to start, and toasts are reset first so an older toast
        // cannot be read instead of the one this click shows.
        shadowOf(app).checkActivities(true);
        ShadowToast.reset();
        click(main, R.id.iv_website);
        assertEquals("Weblink not available", toast());
    }

    @Test
    public void serviceNearAStreetIsListedOrNoDataAvailable() {
        open(main, KnowServicePersonFragment.class, R.id.menu_all_services, R.id.service);
        click(main, R.id.tv_ward);
        KnowServiceWardFragment screen = shown(KnowServiceWardFragment.class);
        Spinner wards = screen.getView().findViewById(R.id.sp_ward);
        Spinner streets = screen.getView().findViewById(R.id.sp_street);
        RecyclerView people = screen.getView().findViewById(R.id.recycler_view);
        // Before any pick the ward spinner has three entries and the street spinner one. Choosing
        // ward 1 loads three streets.
        waitFor(() -> wards.getCount() == 3 && streets.getCount() == 1);
        pick(wards, 1);
        waitFor(() -> streets.getCount() == 3);
        pick(streets, 1);
        waitFor(() -> count(people) == 2);
        assertEquals("Ramesh Babu", row(people, 0, R.id.tv_name));
        assertEquals("Lakshmi Rao", row(people, 1, R.id.tv_name));
        assertEquals("9000055552", row(people, 1, R.id.tv_mobNo));
        assertEquals("Ward 1 - Gandhi Nagar", row(people, 1, R.id.tv_ward));
        assertEquals("Temple Street", row(people, 1, R.id.tv_street));
        assertEquals("Sanitation", row(people, 1, R.id.tv_service));

        // On the stub, street 2 has nobody, so the toast appears and the list is hidden. The
        // trailing space is part of the message.
        pick(streets, 2);
        assertEquals("No Data Available ", toast());
        assertEquals(View.GONE, people.getVisibility());
    }

    @Test
    public void servicePersonForAComplaintTypeIsListedOrNoDataAvailable() {
        open(main, KnowServicePersonFragment.class, R.id.menu_all_services, R.id.service);
        click(main, R.id.img_service);
        ServicePersonFragment screen = shown(ServicePersonFragment.class);
        Spinner types = screen.getView().findViewById(R.id.sp_comp);
        Spinner wards = screen.getView().findViewById(R.id.sp_ward);
        Spinner streets = screen.getView().findViewById(R.id.sp_street);
        RecyclerView people = screen.getView().findViewById(R.id.recycler_view);
        waitFor(() -> types.getCount() == 2 && wards.getCount() == 3 && streets.getCount() == 1);
        assertEquals("Sanitation", types.getSelectedItem());
        pick(wards, 1);
        waitFor(() -> streets.getCount() == 3);
        pick(streets, 1);
        waitFor(() -> count(people) == 2);
        assertEquals("Ramesh Babu", row(people, 0, R.id.tv_name));
        assertEquals("Sanitary Jawan", row(people, 1, R.id.tv_desg));
        assertEquals("Division 1", row(people, 1, R.id.tv_devision));

        // Changing the complaint type resets the ward to position 0 and the streets to one entry,
        // so both are picked again before the lookup.
        pick(types, 1);
        waitFor(() -> wards.getSelectedItemPosition() == 0 && streets.getCount() == 1);
        pick(wards, 1);
        waitFor(() -> streets.getCount() == 3);
        pick(streets, 1);
        assertEquals("No Data Available ", toast());
        assertEquals(View.GONE, people.getVisibility());
    }


    @Test
    public void serviceNearAStreetCallsThatFailFreeTheScreen() {
        open(main, KnowServicePersonFragment.class, R.id.menu_all_services, R.id.service);
        click(main, R.id.tv_ward);
        KnowServiceWardFragment screen = shown(KnowServiceWardFragment.class);
        Spinner wards = screen.getView().findViewById(R.id.sp_ward);
        Spinner streets = screen.getView().findViewById(R.id.sp_street);
        RecyclerView people = screen.getView().findViewById(R.id.recycler_view);
        waitFor(() -> wards.getCount() == 3 && streets.getCount() == 1);
        pick(wards, 1);
        waitFor(() -> streets.getCount() == 3);
        pick(streets, 1);
        waitFor(() -> count(people) == 2);
        // A services key holding an empty list gives the no-data toast and hides the list, just
        // like a street without people.
        server.route("know-service-person.php", r -> Map.of("services", List.of()));
        pick(streets, 2);
        TestApp.failedWith("No Data Available ");
        assertEquals(View.GONE, people.getVisibility());

        // From here each breakCall targets the request the next action makes: people for a street,
        // streets for a ward, then wards when the screen reopens. Each must end in error user.
        TestApp.breakCall(server, "know-service-person.php", 0);
        pick(streets, 1);
        TestApp.failedWith("error user");
        TestApp.breakCall(server, "get_streets.php", 0);
        pick(wards, 2);
        TestApp.failedWith("error user");
        TestApp.breakCall(server, "get_wards.php", 0);
        main.onBackPressed();
        click(main, R.id.tv_ward);
        shown(KnowServiceWardFragment.class);
        TestApp.failedWith("error user");
    }

    @Test
    public void servicePersonCallsThatFailFreeTheScreen() {
        open(main, KnowServicePersonFragment.class, R.id.menu_all_services, R.id.service);
        click(main, R.id.img_service);
        ServicePersonFragment screen = shown(ServicePersonFragment.class);
        Spinner types = screen.getView().findViewById(R.id.sp_comp);
        Spinner wards = screen.getView().findViewById(R.id.sp_ward);
        Spinner streets = screen.getView().findViewById(R.id.sp_street);
        RecyclerView people = screen.getView().findViewById(R.id.recycler_view);
        waitFor(() -> types.getCount() == 2 && wards.getCount() == 3 && streets.getCount() == 1);
        // An empty object with no services key is handled as no data, not as an error.
        server.route("know-service-person2.php", r -> Map.of());
        pick(wards, 1);
        waitFor(() -> streets.getCount() == 3);
        pick(streets, 1);
        TestApp.failedWith("No Data Available ");
        assertEquals(View.GONE, people.getVisibility());

        // Each round breaks the request the next action makes, in order people, streets, wards and
        // then comp_list when the screen reopens. Each round ends in error user.
        TestApp.breakCall(server, "know-service-person2.php", 0);
        pick(streets, 2);
        TestApp.failedWith("error user");
        TestApp.breakCall(server, "get_streets.php", 0);
        pick(wards, 2);
        TestApp.failedWith("error user");
        TestApp.breakCall(server, "get_wards.php", 0);
        pick(types, 1);
        TestApp.failedWith("error user");
        TestApp.breakCall(server, "comp_list.php", 0);
        main.onBackPressed();
        click(main, R.id.img_service);
        shown(ServicePersonFragment.class);
        TestApp.failedWith("error user");
    }
}
