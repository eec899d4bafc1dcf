/*
 * Robolectric test of the measurement book screen, BookigFragment. An engineer searches two
 * projects, fills the form with typed text, confirmed date dialogs and a camera result, then
 * submits; each success toast names the saved photo's size. setUp registers Gallery under
 * MediaStore.AUTHORITY before any screen opens, so images the screen inserts into the media store
 * become numbered JPEG files under the app's files directory. The expected toasts measure those
 * files. search, fill, pickDate and photo wrap the UI steps, and each waits until the screen shows
 * its effect before returning.
 */
package vmax.com.smartnagrik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmax.com.smartnagrik.TestApp.click;
import static vmax.com.smartnagrik.TestApp.next;
import static vmax.com.smartnagrik.TestApp.toast;
import static vmax.com.smartnagrik.TestApp.type;
import static vmax.com.smartnagrik.TestApp.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import vmax.com.smartnagrik.activities.MainActivity;
import vmax.com.smartnagrik.fragment.BookigFragment;

/** The works measurement book; its Gallery stands in for the phone's media store. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementBookTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets a fresh stub.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // Registered before any screen opens, so every media-store call in the test reaches a new
        // Gallery. Numbering therefore starts at IMG_1 in each test.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void engineerRecordsMeasurementsForTwoProjects() {
        // Granted so that no permission prompt stands between the capture click and the camera
        // intent that photo expects.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = TestApp.signIn(server);
        TestApp.open(main, BookigFragment.class, R.id.menu_measurement_book);
        // Cleared so the "No Data Found..!" check reads a toast from this search only.
        ShadowToast.reset();

        // Project 9999 has no stub data, so the search gives only a toast.
        type(main, R.id.edt_project_id, "9999");
        click(main, R.id.search_data);
        assertEquals("No Data Found..!", toast());

        // Project 1001 loads two work names, and the second (position 1) is chosen.
        search(main, "1001", "CC road from Temple Street to Market Road, Ward 1", 2);
        fill(main, 1, "45", "12");
        photo(main);
        click(main, R.id.aug_submit);
        // The byte count is read from the file when the assert runs, so the expected text matches
        // whatever size the thumbnail compressed to. The file is IMG_1 because it was the first
        // insert.
        assertEquals("Measurement book entry 1 saved: project 1001, CC road laying, M.B. 45 page 12, photo of "
                + new File(app.getFilesDir(), "Pictures/IMG_1.jpg").length() + " bytes", toast());

        // Saving starts a new MainActivity, and the second entry is made in it.
        main = next();
        TestApp.open(main, BookigFragment.class, R.id.menu_measurement_book);
        search(main, "1002", "Storm water drain along Lake View Road, Ward 2", 2);
        // Only the M.B. number is left empty, so submit stops with its toast. The retry then types
        // just that number and a new photo, and the other fields are kept.
        fill(main, 0, "", "3");
        click(main, R.id.aug_submit);
        assertEquals("Please Enter M.B.NO ..! ", toast());
        type(main, R.id.mb_no, "46");
        photo(main);
        click(main, R.id.aug_submit);
        assertEquals("Measurement book entry 2 saved: project 1002, Drain masonry, M.B. 46 page 3, photo of "
                + new File(app.getFilesDir(), "Pictures/IMG_2.jpg").length() + " bytes", toast());
        // The second save also starts a new MainActivity.
        assertTrue(next() instanceof MainActivity);
    }

    /**
     * Types the project id, searches, and waits until the work spinner holds the expected number
     * of names and the particulars box shows exactly the given text.
     */
    private void search(MainActivity main, String projectId, String particulars, int names) {
        type(main, R.id.edt_project_id, projectId);
        click(main, R.id.search_data);
        Spinner spinner = main.findViewById(R.id.spinner_name_work);
        EditText work = main.findViewById(R.id.perticuler_work);
        waitFor(() -> spinner.getCount() == names && work.getText().toString().equals(particulars));
    }

    /**
     * Fills the form in screen order; an empty mbNo exercises the M.B. check. Latitude and
     * longitude are typed after capture_location, so the typed values replace whatever the capture
     * wrote.
     */
    private void fill(MainActivity main, int work, String mbNo, String page) {
        Spinner spinner = main.findViewById(R.id.spinner_name_work);
        spinner.setSelection(work);
        waitFor(() -> spinner.getSelectedItemPosition() == work);
        type(main, R.id.mb_no, mbNo);
        type(main, R.id.page_no, page);
        type(main, R.id.name_agency, "Sri Sai Constructions");
        type(main, R.id.authority_no, "AUTH/77");
        pickDate(main, R.id.dates_mesurements);
        type(main, R.id.detail_no, "3");
        type(main, R.id.detail_l, "120");
        type(main, R.id.detail_b, "7.5");
        type(main, R.id.detail_d, "0.15");
        type(main, R.id.detail_area, "900");
        type(main, R.id.last_page, "11");
        type(main, R.id.page_quantity, "135");
        pickDate(main, R.id.total_upto_date);
        click(main, R.id.capture_location);
        type(main, R.id.lat, "16.3");
        type(main, R.id.lang, "80.4");
    }

    /**
     * Accepts the picker's default date with its positive button. It then waits for the dialog to
     * close, so the next typed value goes to the form, not the dialog.
     */
    private void pickDate(MainActivity main, int button) {
        click(main, button);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** Takes the photo: the camera app hands back its thumbnail in the "data" extra. */
    private void photo(MainActivity main) {
        click(main, R.id.capture_photo);
        // getNextStartedActivity takes the intent off the queue, so later next() calls see only
        // activities started after the camera.
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A blank 160 by 120 bitmap; the file written from it decides the size in the expected
        // toast.
        Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // RESULT_OK with the bitmap under "data" goes through the activity's result path, and the
        // screen must then show it in image_set.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        ImageView shown = main.findViewById(R.id.image_set);
        waitFor(() -> shown.getDrawable() != null);
    }

    /** The phone's media store, as far as the camera thumbnail needs it: a JPEG file per image with its _data path. */
    public static class Gallery extends ContentProvider {
        /**
         * Index i holds the file for id i + 1. The list only grows, so ids are not reused.
         */
        private final List<File> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private File image(Uri uri) {
            // Ids start at 1, so id 1 is element 0; an id that was never inserted throws
            // IndexOutOfBoundsException.
            return images.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File dir = new File(getContext().getFilesDir(), "Pictures");
            dir.mkdirs();
            // Named from the next id, so the first insert writes IMG_1.jpg and the second
            // IMG_2.jpg, the files the test's toasts measure.
            File file = new File(dir, "IMG_" + (images.size() + 1) + ".jpg");
            images.add(file);
            Uri image = ContentUris.withAppendedId(uri, images.size());
            // Registers with the shadow resolver, so an output stream opened on the returned uri
            // writes into this file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(image, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (IOException e) {
                    // The supplier cannot throw a checked IOException, so a file that cannot be
                    // opened surfaces as UncheckedIOException.
                    throw new UncheckedIOException(e);
                }
            });
            return image;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers any projection with _ID and DATA for the one image named by the uri, so a
            // caller can turn the uri into a file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{ContentUris.parseId(uri), image(uri).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed for any update but stores nothing.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes the file but keeps its list slot, so later ids still map to their own files.
            return image(uri).delete() ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
