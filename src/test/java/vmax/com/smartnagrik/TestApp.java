package vmax.com.smartnagrik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import vmax.com.smartnagrik.activities.Login;
import vmax.com.smartnagrik.activities.MainActivity;
import vmax.com.smartnagrik.activities.OTPActivity;
import vmax.com.smartnagrik.activities.SelectDistrictActivity;
import vmax.com.smartnagrik.activities.SplashActivity;
import vmax.com.smartnagrik.retrofit_service.Api_Constants;
import vmax.com.smartnagrik.retrofit_service_two.Api_Constants_two;

/** Drives the app under Robolectric against the stand-in server, as a person on a phone would. */
public final class TestApp {

    public static final String MOBILE = "9876543210";

    private TestApp() {
    }

    /** Starts the stand-in on a free port with fresh seed data and points the app's URLs at it. */
    public static StubServer startServer() throws IOException {
        StubServer server = StubServer.start(0);
        Api_Constants.Base_URL = server.base() + StubServer.PORTAL;
        Api_Constants_two.Base_URL_TWO = server.base() + StubServer.WORKS;
        return server;
    }

    /** Runs the main looper until the condition holds, as the phone would while answers come in. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Makes the stand-in answer the call of this name with a server error (HTTP 500) from now on,
     * each answer coming the given time after the call.
     */
    public static void breakCall(StubServer server, String name, long afterMillis) {
        answerLate(server, name, null, afterMillis);
    }

    /**
     * Makes the stand-in give this answer to the call of this name from now on, the given time after
     * the call; a text the app can't read ("down") fails the call, and null is a server error.
     */
    public static void answerLate(StubServer server, String name, Object answer, long afterMillis) {
        server.route(name, request -> {
            try {
                Thread.sleep(afterMillis); // the phone's clock (SystemClock) would not wait
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (answer == null) throw new IllegalStateException(name + " is down");
            return answer;
        });
    }

    /** The loading dialog is gone once what the failed call set off is over, and the message shows. */
    public static void failedWith(String message) {
        waitFor(() -> !loading());
        settle();
        assertFalse(loading());
        assertEquals(message, toast());
    }

    /** Whether a loading dialog still covers the screen. */
    public static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Waits for the app to start an activity, then creates it as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            System.out.println("Reached " + type.getSimpleName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the app from SplashActivity and returns the screen it routes to. */
    public static <T extends Activity> T launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next();
    }

    /** Launches the app and skips sign-in, as a guest does. */
    public static MainActivity enterAsGuest() {
        Login login = launch();
        click(login, R.id.skip_button);
        return next();
    }

    /** Waits half a second while the screen takes what it set off (the screens may ask twice). */
    public static void settle() {
        runFor(500);
    }

    /** Lets the app run for this long while answers come in. */
    public static void runFor(long millis) {
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /**
     * Chooses the district and municipality at these spinner positions from the main menu, allowing
     * the phone and location access that the screen asks for.
     */
    public static MainActivity choose(MainActivity main, int district, int municipality) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SelectDistrictActivity select = selectDistrict(main);
        Spinner districts = select.findViewById(R.id.sp_dist);
        Spinner municipalities = select.findViewById(R.id.sp_municipality);
        districts.setSelection(district, false);
        waitFor(() -> municipalities.getCount() > municipality);
        municipalities.setSelection(municipality, false);
        waitFor(() -> municipalities.getSelectedItemPosition() == municipality);
        click(select, R.id.img_btn_submit);
        return next();
    }

    /** Opens the choice of district and municipality from the main menu, once its lists have come. */
    public static SelectDistrictActivity selectDistrict(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_select_district);
        SelectDistrictActivity select = next();
        Spinner districts = select.findViewById(R.id.sp_dist);
        Spinner municipalities = select.findViewById(R.id.sp_municipality);
        waitFor(() -> districts.getCount() == 3 && municipalities.getCount() == 1);
        return select;
    }

    /** Signs in the seed's registered user through Login and the OTP screen. */
    public static MainActivity signIn(StubServer server) {
        Login login = launch();
        type(login, R.id.et_mobile_no, MOBILE);
        click(login, R.id.login_button);
        OTPActivity otp = next();
        String code = server.sentOtp(MOBILE);
        int[] boxes = {R.id.et_otp_one, R.id.et_otp_two, R.id.et_otp_three, R.id.et_otp_four};
        for (int i = 0; i < 4; i++) type(otp, boxes[i], code.substring(i, i + 1));
        click(otp, R.id.btn_otp_verification);
        return next();
    }

    /**
     * Opens a screen in MainActivity as a person does from home: taps each id of path in turn, a
     * view of the screen shown or else an item of the main menu, and returns the screen once it shows.
     */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F open(FragmentActivity main, Class<F> screen, int... path) {
        for (int id : path) {
            shadowOf(getMainLooper()).idle();
            waitFor(() -> current(main) != null && current(main).getView() != null);
            View view = current(main).getView().findViewById(id);
            if (view != null) view.performClick();
            else assertTrue(shadowOf(main).clickMenuItem(id));
            shadowOf(getMainLooper()).idle();
        }
        waitFor(() -> screen.isInstance(current(main)) && current(main).getView() != null);
        return (F) current(main);
    }

    public static Fragment current(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A finger tap on a list row, which the screens' RecyclerTouchListener turns into a click. */
    public static void tapRow(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for a toast and returns its text. */
    public static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }
}
