/*
 * Robolectric tests of the e-news, media coverage, notification and smart-idea screens against the
 * stub server. They run for the default municipality and, through enterRamnagar, for one whose
 * lists are empty. row waits until the current fragment's recycler has the expected rows bound and
 * returns one, so content asserts run on laid-out holders; text reads a TextView's string. The
 * failure cases change routes with server.route, breakCall and answerLate, then check that loading
 * ends and the "error user" toast shows. The last test leaves each screen before its late answer
 * arrives and only needs the app to keep running.
 */
package vmax.com.smartnagrik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static vmax.com.smartnagrik.TestApp.click;
import static vmax.com.smartnagrik.TestApp.enterAsGuest;
import static vmax.com.smartnagrik.TestApp.current;
import static vmax.com.smartnagrik.TestApp.open;
import static vmax.com.smartnagrik.TestApp.toast;
import static vmax.com.smartnagrik.TestApp.type;
import static vmax.com.smartnagrik.TestApp.waitFor;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import vmax.com.smartnagrik.activities.MainActivity;
import vmax.com.smartnagrik.fragment.ENewsFragment;
import vmax.com.smartnagrik.fragment.MediaCoverageFragment;
import vmax.com.smartnagrik.fragment.NotificationFragment;
import vmax.com.smartnagrik.fragment.SmartIdeaFragment;
import vmax.com.smartnagrik.subfragments.ENewsContentFragment;
import vmax.com.smartnagrik.subfragments.MediaShowFragment;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Started in setUp and stopped in tearDown; route changes made through it last for one test
     * only.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Chooses Ramnagar, a municipality without news, from the main menu. */
    private MainActivity enterRamnagar() {
        return TestApp.choose(enterAsGuest(), 1, 2);
    }

    /** Waits for the screen's list to show n rows and returns row i. */
    private static View row(MainActivity main, int n, int i) {
        // Taken from the current fragment's view, so the screen must already have its view when
        // row is called.
        RecyclerView list = current(main).getView().findViewById(R.id.recycler_view);
        // Waiting for the holder at n - 1 means the last row is laid out, not just counted. The
        // holder for i is then expected to exist; for i at or above n the lookup returns null and
        // itemView throws NullPointerException.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n
                && list.findViewHolderForAdapterPosition(n - 1) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eNewsEditionOpensItsItems() {
        MainActivity main = enterAsGuest();
        open(main, ENewsFragment.class, R.id.urban_bytes);
        // The second of two editions, whose serial shows as "2".
        View edition = row(main, 2, 1);
        assertEquals("December 2026 Edition", text(edition, R.id.text_edition_display));
        assertEquals("01-12-2026", text(edition, R.id.news_date_display));
        assertEquals("2", text(edition, R.id.sno_news));

        // Tapping the edition image opens its items in ENewsContentFragment, which repeats the
        // edition name.
        edition.findViewById(R.id.imag_view_news).performClick();
        waitFor(() -> current(main) instanceof ENewsContentFragment && current(main).getView() != null);
        assertEquals("December 2026 Edition", text(current(main).getView(), R.id.text_edition));
        // row now reads the content fragment's list, because current(main) has changed.
        assertEquals("Clean city drive wins state award", text(row(main, 2, 0), R.id.text_diaplsy));
        assertEquals("Water supply timings for winter", text(row(main, 2, 1), R.id.text_diaplsy));
    }

    @Test
    public void mediaCoverageItemShowsDateTextAndImage() {
        MainActivity main = enterAsGuest();
        open(main, MediaCoverageFragment.class, R.id.menu_all_services, R.id.media_cover);
        assertEquals("Sundarpur tops cleanliness survey", text(row(main, 2, 0), R.id.service_text));
        View item = row(main, 2, 1);
        assertEquals("New bus shelters on Market Road", text(item, R.id.service_text));
        assertEquals("10-12-2026", text(item, R.id.text_date_display));

        item.findViewById(R.id.imag_view_media).performClick();
        waitFor(() -> current(main) instanceof MediaShowFragment && current(main).getView() != null);
        View show = current(main).getView();
        assertEquals("10-12-2026", text(show, R.id.tv_date_display));
        // Only the opening words of the description are matched, and only after waiting for them.
        waitFor(() -> text(show, R.id.tv_desc_media).startsWith("Twelve new bus shelters"));
    }

    @Test
    public void mediaCoverageOfAMunicipalityWithoutItemsSaysSo() {
        MainActivity main = enterRamnagar();
        // For an empty list the screen shows a toast and hides the list with GONE.
        MediaCoverageFragment screen = open(main, MediaCoverageFragment.class, R.id.menu_all_services, R.id.media_cover);
        assertEquals("No media coverage available", toast());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void notificationsAreListed() {
        MainActivity main = enterAsGuest();
        open(main, NotificationFragment.class, R.id.menu_all_services, R.id.notification);
        View first = row(main, 2, 0);
        assertEquals("Water supply will be off on Sunday in Ward 1", text(first, R.id.message_tv));
        assertEquals("14-12-2026", text(first, R.id.date_tv));
        assertEquals("10:30 AM", text(first, R.id.time_tv));
        assertEquals("Last date for property tax without penalty is 31 December", text(row(main, 2, 1), R.id.message_tv));
    }

    @Test
    public void noNotificationsShowsNoDataAvailable() {
        MainActivity main = enterRamnagar();
        NotificationFragment screen = open(main, NotificationFragment.class, R.id.menu_all_services, R.id.notification);
        assertEquals("No Data Available", toast());
        // Here no adapter is set at all, whereas the empty media coverage screen hides its list.
        assertNull(((RecyclerView) screen.getView().findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void signedInUserSendsASmartIdeaAfterFixingTheMobile() {
        MainActivity main = TestApp.signIn(server);
        View form = open(main, SmartIdeaFragment.class, R.id.menu_all_services, R.id.smart_idea).getView();
        assertEquals("Ravi Kumar", text(form, R.id.et_name_idea));
        assertEquals(TestApp.MOBILE, text(form, R.id.et_mobileNumber_idea));
        assertEquals("ravi@example.com", text(form, R.id.et_emailId_idea));

        // Replaces the prefilled mobile with one the screen rejects. The error is set on the field
        // and no confirmation AlertDialog appears.
        type(main, R.id.et_mobileNumber_idea, "5876543210");
        type(main, R.id.et_address, "4 Temple Street");
        type(main, R.id.et_write_idea, "Solar lights in the park");
        click(main, R.id.btn_submit_idea);
        assertEquals("Please enter valid mobile number", ((EditText) main.findViewById(R.id.et_mobileNumber_idea)).getError());
        // Checked by type, so a dialog of another kind left from earlier steps does not fail the
        // test.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // After the valid number is restored, submit must show a confirmation AlertDialog whose
        // message names the user and the idea's reference.
        type(main, R.id.et_mobileNumber_idea, TestApp.MOBILE);
        click(main, R.id.btn_submit_idea);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Thank you Ravi Kumar, your idea is registered with reference SI1",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK leaves the smart-idea screen and empties the fragment back stack.
        waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    @Test
    public void serverErrorsAndAnEmptyListCloseTheLoadingDialog() {
        MainActivity main = TestApp.signIn(server);
        // Notifications now answer with an empty JSON array, which must end loading and give the
        // same toast as a municipality that has none.
        server.route("notifications.php", request -> new JsonArray());
        open(main, NotificationFragment.class, R.id.menu_all_services, R.id.notification);
        waitFor(() -> !TestApp.loading());
        assertEquals("No Data Available", toast());
        main.getOnBackPressedDispatcher().onBackPressed();

        TestApp.breakCall(server, "notifications.php", 0);
        // Only R.id.notification is given, since back returned to the all-services screen and the
        // menu step is not needed again.
        open(main, NotificationFragment.class, R.id.notification);
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());
        main.getOnBackPressedDispatcher().onBackPressed();

        // The signed-in form is prefilled with name, mobile and e-mail, so only address and idea
        // are typed before the broken submit.
        TestApp.breakCall(server, "insert_smart_idea.php", 0);
        open(main, SmartIdeaFragment.class, R.id.smart_idea);
        type(main, R.id.et_address, "4 Temple Street");
        type(main, R.id.et_write_idea, "Solar lights in the park");
        click(main, R.id.btn_submit_idea);
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());
    }

    @Test
    public void leavingTheNewsScreensBeforeTheirCallsFailKeepsTheAppRunning() {
        MainActivity main = enterAsGuest();
        // The failure is held back by 1000, longer than the screen stays open. runFor(1500) then
        // moves past it, so the error arrives after the fragment is gone.
        TestApp.breakCall(server, "media_coverage.php", 1000);
        open(main, MediaCoverageFragment.class, R.id.menu_all_services, R.id.media_cover);
        main.getOnBackPressedDispatcher().onBackPressed();
        TestApp.runFor(1500);

        // Each screen in turn gets a late "down" answer and is closed by back before that answer
        // arrives.
        TestApp.answerLate(server, "media_coverage.php", "down", 1000);
        open(main, MediaCoverageFragment.class, R.id.media_cover);
        main.getOnBackPressedDispatcher().onBackPressed();
        TestApp.answerLate(server, "notifications.php", "down", 1000);
        open(main, NotificationFragment.class, R.id.notification);
        main.getOnBackPressedDispatcher().onBackPressed();
        TestApp.answerLate(server, "insert_smart_idea.php", "down", 1000);
        open(main, SmartIdeaFragment.class, R.id.smart_idea);
        // A guest's form is not prefilled, so every field is typed by hand before the submit.
        type(main, R.id.et_name_idea, "Ravi Kumar");
        type(main, R.id.et_mobileNumber_idea, TestApp.MOBILE);
        type(main, R.id.et_emailId_idea, "ravi@example.com");
        type(main, R.id.et_address, "4 Temple Street");
        type(main, R.id.et_write_idea, "Solar lights in the park");
        click(main, R.id.btn_submit_idea);
        main.getOnBackPressedDispatcher().onBackPressed();
        // runFor(3500) moves past the three late answers. The test passes if none of them crashes
        // the app.
        TestApp.runFor(3500);
    }
}
