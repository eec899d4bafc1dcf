/*
 * Drives the grievance screens under Robolectric against a StubServer started fresh for each test,
 * signing in before the complaint menu is opened. openForm walks from the grievance tile through a
 * category and sub-category to RegisterComplaintActivity, fill sets the text fields and the ward
 * and street spinners, and takePhoto feeds a camera result back. Tests register complaints and
 * read them back in the status list and check the empty-description message. They also check that
 * failed or late answers on the list screens close the loading dialog and leave the app on the
 * grievance menu.
 */
package vmax.com.smartnagrik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmax.com.smartnagrik.TestApp.click;
import static vmax.com.smartnagrik.TestApp.current;
import static vmax.com.smartnagrik.TestApp.next;
import static vmax.com.smartnagrik.TestApp.tapRow;
import static vmax.com.smartnagrik.TestApp.toast;
import static vmax.com.smartnagrik.TestApp.type;
import static vmax.com.smartnagrik.TestApp.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import vmax.com.smartnagrik.activities.ComplaintStatusShowActivity;
import vmax.com.smartnagrik.activities.MainActivity;
import vmax.com.smartnagrik.fragment.ComplaintsFragment;
import vmax.com.smartnagrik.subfragments.ComplaintStatusFragment;
import vmax.com.smartnagrik.subfragments.ComplaintsCategoryFragment;
import vmax.com.smartnagrik.subfragments.ComplaintsSubCategoryFragment;
import vmax.com.smartnagrik.subfragments.RegisterComplaintActivity;

@RunWith(RobolectricTestRunner.class)
public class GrievanceTest {

    /**
     * Each test starts its own server, and some tests change its answers before opening the screen
     * concerned.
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

    /** The list of the screen in framelayout, once it shows the given number of rows. */
    private static RecyclerView rows(MainActivity main, Class<? extends Fragment> screen, int count) {
        // The fragment current in main must be of the given type and have a view before its
        // recycler_view is looked up.
        waitFor(() -> screen.isInstance(current(main)) && current(main).getView() != null);
        RecyclerView list = current(main).getView().findViewById(R.id.recycler_view);
        // Waiting for a bound view holder at position count - 1 makes sure the last expected row
        // is laid out before row() reads it; callers pass a count of at least 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(count - 1) != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException if the position has no bound view holder, so callers read
        // only rows that rows() has waited for.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Grievance tile, Register, a category and a sub-category: the complaint form. */
    private static RegisterComplaintActivity openForm(MainActivity main, int category, int subCategory, int subCount) {
        // The grievance tile opens ComplaintsFragment, whose register icon leads to a list of 3
        // categories.
        TestApp.open(main, ComplaintsFragment.class, R.id.Register_grivi);
        click(main, R.id.registerImageView);
        tapRow(rows(main, ComplaintsCategoryFragment.class, 3), category);
        // The number of sub-categories differs by category, so the caller passes the count to wait
        // for.
        RecyclerView subs = rows(main, ComplaintsSubCategoryFragment.class, subCount);
        tapRow(subs, subCategory);
        // Tapping a sub-category starts the form as a new activity, which next() returns.
        return next();
    }

    /** Fills the form with ward 1 and the given street row, leaving the description as given. */
    private static void fill(RegisterComplaintActivity form, int street, String description) {
        type(form, R.id.et_name, "Ravi Kumar");
        type(form, R.id.et_hno, "7-21");
        type(form, R.id.et_address, "Near the temple");
        type(form, R.id.et_mobile, TestApp.MOBILE);
        type(form, R.id.et_desc, description);
        Spinner wards = form.findViewById(R.id.sp_ward);
        Spinner streets = form.findViewById(R.id.sp_street);
        // Before a ward is chosen, the ward spinner has 3 entries and the street spinner only 1.
        waitFor(() -> wards.getCount() == 3 && streets.getCount() == 1);
        wards.setSelection(1, false);
        // Choosing ward 1 refills the street spinner to 3 entries, with Temple Street at index 1.
        waitFor(() -> streets.getCount() == 3 && "Temple Street".equals(streets.getItemAtPosition(1)));
        streets.setSelection(street, false);
        // Confirms the street choice took effect before the caller submits.
        waitFor(() -> streets.getSelectedItemPosition() == street);
    }

    /** Adds a photo as the phone's camera app hands one back. */
    private static void takePhoto(RegisterComplaintActivity form) {
        // Both permissions are granted so the photo button leads directly to the camera intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, R.id.btn_photo);
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Returned under the data extra, the key ACTION_IMAGE_CAPTURE uses for its thumbnail when
        // no output file is given.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Delivers the result to the form as if the camera activity had finished with RESULT_OK.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The form must now show the returned bitmap in its photo view.
        assertNotNull(((ImageView) form.findViewById(R.id.iv_photo)).getDrawable());
    }

    @Test
    public void registeringAComplaintShowsItsGrievanceIdAndOkReturnsHome() {
        MainActivity main = TestApp.signIn(server);
        RegisterComplaintActivity form = openForm(main, 0, 0, 2);
        // Category 0 and its first sub-category give this heading on the form.
        assertEquals("Sanitation / Garbage not lifted", text(form.getWindow().getDecorView(), R.id.tv_sub_cat));
        fill(form, 1, "Garbage not lifted for a week");
        takePhoto(form);
        click(form, R.id.btn_submit);

        ComplaintStatusShowActivity done = next();
        assertEquals("Your grievance is registered. Grievance Id: 2", text(done.getWindow().getDecorView(), R.id.tv_status_desc));
        // the done image shows once DoneAnimationClass has swept the circle
        waitFor(() -> done.findViewById(R.id.doneImage).getVisibility() == View.VISIBLE);
        click(done, R.id.btn_ok);
        // OK on the success screen starts MainActivity again.
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void myComplaintsListsBothComplaintsJustRegistered() {
        MainActivity main = TestApp.signIn(server);
        TestApp.open(main, ComplaintsFragment.class, R.id.Register_grivi);
        click(main, R.id.chkStatusImageView);
        // Before any complaint exists, the status list holds one row whose description reads No
        // Data Available.
        assertEquals("No Data Available", text(row(rows(main, ComplaintStatusFragment.class, 1), 0), R.id.descriptionGrievance));
        // Backed out twice before openForm starts again from the grievance tile.
        main.getOnBackPressedDispatcher().onBackPressed();
        main.getOnBackPressedDispatcher().onBackPressed();

        RegisterComplaintActivity form = openForm(main, 0, 1, 2);
        fill(form, 1, "Drain blocked near the temple");
        takePhoto(form);
        click(form, R.id.btn_submit);
        ComplaintStatusShowActivity done = next();
        click(done, R.id.btn_ok);
        main = next();

        // Second complaint: category 1 has a single sub-category, the street is index 2, and no
        // photo is added.
        form = openForm(main, 1, 0, 1);
        fill(form, 2, "Street light off at night");
        click(form, R.id.btn_submit);
        done = next();
        // Back on the success screen also leads to MainActivity, which next() returns.
        done.onBackPressed();
        main = next();

        TestApp.open(main, ComplaintsFragment.class, R.id.Register_grivi);
        click(main, R.id.chkStatusImageView);
        RecyclerView list = rows(main, ComplaintStatusFragment.class, 2);
        View first = row(list, 0), second = row(list, 1);
        // Ids 2 and 3 appear in the order the complaints were registered, with sub-category names
        // as subjects.
        assertEquals("2", text(first, R.id.idGrievance));
        assertEquals("Drain blocked", text(first, R.id.subjectGrievance));
        assertEquals("Drain blocked near the temple", text(first, R.id.descriptionGrievance));
        assertEquals("Near the temple", text(first, R.id.addressGrievance));
        assertEquals("Pending", text(first, R.id.statusGrievance));
        assertEquals("3", text(second, R.id.idGrievance));
        assertEquals("Street light not working", text(second, R.id.subjectGrievance));
        assertEquals(View.GONE, second.findViewById(R.id.ratingBar).getVisibility());
    }

    @Test
    public void formWithoutDescriptionShowsItsMessageAndSendsNothing() {
        MainActivity main = TestApp.signIn(server);
        // Category 2 has a single sub-category.
        RegisterComplaintActivity form = openForm(main, 2, 0, 1);
        // Every other field and the street are filled, so only the description check can stop the
        // submit.
        fill(form, 1, "");
        ShadowToast.reset();
        click(form, R.id.btn_submit);
        assertEquals("Please Enter Complaint Description", toast());
        // No activity was started and the form stays open, so nothing moved on to the success
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void myComplaintsInAnotherMunicipalityListsTheComplaintRegisteredThere() {
        // choose returns the MainActivity used from here on, set to another municipality.
        MainActivity main = TestApp.choose(TestApp.signIn(server), 1, 2);
        TestApp.open(main, ComplaintsFragment.class, R.id.Register_grivi);
        click(main, R.id.registerImageView);
        // This municipality has a single category with one sub-category.
        tapRow(rows(main, ComplaintsCategoryFragment.class, 1), 0);
        tapRow(rows(main, ComplaintsSubCategoryFragment.class, 1), 0);
        RegisterComplaintActivity form = next();
        type(form, R.id.et_name, "Ravi Kumar");
        type(form, R.id.et_hno, "7-45");
        type(form, R.id.et_address, "Near the station");
        type(form, R.id.et_mobile, TestApp.MOBILE);
        type(form, R.id.et_desc, "Potholes on Station Street");
        Spinner wards = form.findViewById(R.id.sp_ward);
        Spinner streets = form.findViewById(R.id.sp_street);
        // Here the ward spinner has 2 entries, and after ward 1 is chosen the street spinner has 2
        // as well, so fill's counts do not apply.
        waitFor(() -> wards.getCount() == 2);
        wards.setSelection(1, false);
        waitFor(() -> streets.getCount() == 2);
        streets.setSelection(1, false);
        waitFor(() -> streets.getSelectedItemPosition() == 1);
        click(form, R.id.btn_submit);
        click(next(), R.id.btn_ok);
        main = next();

        TestApp.open(main, ComplaintsFragment.class, R.id.Register_grivi);
        click(main, R.id.chkStatusImageView);
        // The status list holds only the complaint registered in this municipality.
        View row = row(rows(main, ComplaintStatusFragment.class, 1), 0);
        assertEquals("Potholes", text(row, R.id.subjectGrievance));
        assertEquals("Potholes on Station Street", text(row, R.id.descriptionGrievance));
    }


    @Test
    public void serverErrorsOnTheComplaintListsCloseTheLoadingDialog() {
        MainActivity main = TestApp.signIn(server);
        TestApp.open(main, ComplaintsFragment.class, R.id.Register_grivi);
        // Each failure is set up before the screen that sends that request is opened.
        TestApp.breakCall(server, "get_my_grievances_mobile.php", 0);
        click(main, R.id.chkStatusImageView);
        // A closed loading dialog and the error toast are the expected outcome of each failed
        // list.
        waitFor(() -> !TestApp.loading());
        assertEquals("error user", toast());
        main.getOnBackPressedDispatcher().onBackPressed();

        TestApp.breakCall(server, "sub_category.php", 0);
        click(main, R.id.registerImageView);
        tapRow(rows(main, ComplaintsCategoryFragment.class, 3), 0);
        // The sub-category screen still opens after its request failed; the wait also needs the
        // loading dialog gone.
        waitFor(() -> current(main) instanceof ComplaintsSubCategoryFragment && !TestApp.loading());
        assertEquals("error user", toast());
        // Two Backs return from the sub-category and category screens to the grievance menu.
        main.getOnBackPressedDispatcher().onBackPressed();
        main.getOnBackPressedDispatcher().onBackPressed();

        // Last, the category request itself fails when the register icon is tapped.
        TestApp.breakCall(server, "category.php", 0);
        click(main, R.id.registerImageView);
        waitFor(() -> current(main) instanceof ComplaintsCategoryFragment && !TestApp.loading());
        assertEquals("error user", toast());
    }

    @Test
    public void leavingTheComplaintListsBeforeTheirCallsFailKeepsTheAppRunning() {
        MainActivity main = TestApp.signIn(server);
        TestApp.open(main, ComplaintsFragment.class, R.id.Register_grivi);
        click(main, R.id.registerImageView);
        RecyclerView categories = rows(main, ComplaintsCategoryFragment.class, 3);
        // The sub-category answer is held 1000 ms, so both Backs below happen before it arrives.
        TestApp.answerLate(server, "sub_category.php", "down", 1000);
        tapRow(categories, 0);
        main.getOnBackPressedDispatcher().onBackPressed();
        main.getOnBackPressedDispatcher().onBackPressed();
        // The status list's answer is delayed the same way, and its screen is left at once.
        TestApp.answerLate(server, "get_my_grievances_mobile.php", "down", 1000);
        click(main, R.id.chkStatusImageView);
        main.getOnBackPressedDispatcher().onBackPressed();
        // 2500 ms passes both 1000 ms delays, so both answers arrive at screens no longer shown.
        TestApp.runFor(2500);
        // Still on the grievance menu, so neither late answer moved the app to another screen.
        assertTrue(current(main) instanceof ComplaintsFragment);
    }
}
