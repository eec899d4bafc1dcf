/*
 * Robolectric tests of the tax screens: the tax menu that stores payment page links, the web pay
 * screens, and bill lookups by door number and by assessment number. setUp starts a StubServer and
 * points the static PTINSoapService.ServiceUrl and SoapService.ServiceUrl at its SOAP endpoint, so
 * every lookup in a test goes to that stub. assertBill waits for the bill screen to fill, then
 * lays out its list by hand to check the first and last rows. assertPage checks the URL a web view
 * loaded and fetches that same URL to check its heading.
 */
package vmax.com.smartnagrik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmax.com.smartnagrik.TestApp.click;
import static vmax.com.smartnagrik.TestApp.enterAsGuest;
import static vmax.com.smartnagrik.TestApp.next;
import static vmax.com.smartnagrik.TestApp.open;
import static vmax.com.smartnagrik.TestApp.toast;
import static vmax.com.smartnagrik.TestApp.type;
import static vmax.com.smartnagrik.TestApp.waitFor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import vmax.com.smartnagrik.activities.MainActivity;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.fragment.AlltaxesFragment;
import vmax.com.smartnagrik.fragment.PayTaxesOnlineFragment;
import vmax.com.smartnagrik.fragment.PropertyTaxFragment;
import vmax.com.smartnagrik.taxactivities.PayPropertyTaxActivity;
import vmax.com.smartnagrik.taxactivities.SearchHouseActivity;
import vmax.com.smartnagrik.taxactivities.SearchPTINActivity;
import vmax.com.smartnagrik.taxactivities.TaxDetailsActivity;
import vmax.com.smartnagrik.taxactivities.WaterChargesActivity;
import vmax.com.smartnagrik.webservice.PTINSoapService;
import vmax.com.smartnagrik.webservice.SoapService;

@RunWith(RobolectricTestRunner.class)
public class PropertyTaxTest {

    private StubServer server;
    /**
     * The test application's preferences, where the tax menu writes the payment links read through
     * getPreferLogin.
     */
    private final SharePreferenceUtils prefs = SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // Both services keep their URL in a static field, so it is set again in every setUp to the
        // new server's base with its wsdl query.
        PTINSoapService.ServiceUrl = server.base() + StubServer.SOAP + "?wsdl";
        SoapService.ServiceUrl = server.base() + StubServer.SOAP + "?wsdl";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void taxMenuStoresThePaymentLinksAndOpensThePayScreens() {
        MainActivity main = enterAsGuest();
        open(main, AlltaxesFragment.class, R.id.know_pay);
        // The links are written after the menu opens, so the test waits for Water_url and then
        // asserts both.
        waitFor(() -> !prefs.getPreferLogin("Water_url").isEmpty());
        assertEquals(server.base() + "/files/pay_property_tax.html?ulbid=250", prefs.getPreferLogin("tax_url"));
        assertEquals(server.base() + "/files/pay_water_charges.html?ulbid=250", prefs.getPreferLogin("Water_url"));
        click(main, R.id.iv_property);
        assertTrue(next() instanceof PayPropertyTaxActivity);
        click(main, R.id.iv_water);
        assertTrue(next() instanceof WaterChargesActivity);
    }

    @Test
    public void payScreensFetchThePaymentPagesOnAFreshInstall() throws Exception {
        MainActivity main = enterAsGuest();
        // The tax menu is not opened first, so the pay screens must get their URLs without the
        // links that menu stores.
        open(main, PayTaxesOnlineFragment.class, R.id.menu_pay_taxes);
        click(main, R.id.iv_paytax);
        assertPage(next(), server.base() + "/files/pay_property_tax.html?ulbid=250", "Pay Property Tax");
        click(main, R.id.iv_water_charges);
        assertPage(next(), server.base() + "/files/pay_water_charges.html?ulbid=250", "Pay Water Charges");
    }

    @Test
    public void searchByDoorNumberShowsTheBill() {
        MainActivity main = enterAsGuest();
        open(main, PropertyTaxFragment.class, R.id.menu_property_tax);
        click(main, R.id.iv_searchhouse);
        SearchHouseActivity search = next();
        Spinner municipalities = search.findViewById(R.id.sp_muni);
        // Four entries in total; submitting with the first still selected asks for a municipality.
        waitFor(() -> municipalities.getCount() == 4);
        type(search, R.id.et_hno, "1-2-3");
        click(search, R.id.img_btn_submit);
        assertEquals("Please select Municipality", toast());

        assertEquals("Sundarpur Municipal Corporation", municipalities.getItemAtPosition(3));
        municipalities.setSelection(3);
        click(search, R.id.img_btn_submit);
        // Three rows, with 2019-2020 first, 2017-2018 last and a total of 3969.0.
        assertBill(next(), "Ramesh Babu", "1-2-3", "Sundarpur", 3, "Total Due - 3969.0");

        // Position 2 with door 7-45 gives a one-row bill, so assertBill checks only its first row.
        municipalities.setSelection(2);
        type(search, R.id.et_hno, "7-45");
        click(search, R.id.img_btn_submit);
        assertBill(next(), "Lakshmi Devi", "7-45", "Sundarpur", 1, "Total Due - 900.0");

        type(search, R.id.et_hno, "9-99");
        click(search, R.id.img_btn_submit);
        // Here no toast is raised; the message is found by searching every TextView in the window.
        waitFor(() -> shows(search.getWindow().getDecorView(), "No data found..."));
    }

    @Test
    public void searchByAssessmentNumberShowsTheBill() {
        MainActivity main = enterAsGuest();
        open(main, PropertyTaxFragment.class, R.id.menu_property_tax);
        click(main, R.id.iv_searchaccess);
        SearchPTINActivity search = next();
        // "0250" is refused with "Enter valid assesment number", while the ten-digit numbers below
        // all get an answer about the data.
        type(search, R.id.et_ptin, "0250");
        click(search, R.id.img_btn_submit);
        assertEquals("Enter valid assesment number", toast());

        type(search, R.id.et_ptin, "0250000999");
        click(search, R.id.img_btn_submit);
        assertEquals("Invalid Assessment Number/No Data Found", toast());

        type(search, R.id.et_ptin, "0250000101");
        click(search, R.id.img_btn_submit);
        assertBill(next(), "Ramesh Babu", "1-2-3", "Sundarpur", 3, "Total Due - 3969.0");

        // This number finds nothing, while the next one, differing in a single digit, finds the
        // bill whose ulb name is Ramnagar Municipality.
        type(search, R.id.et_ptin, "0252000207");
        click(search, R.id.img_btn_submit);
        assertEquals("Invalid Assessment Number/No Data Found", toast());

        type(search, R.id.et_ptin, "0251000207");
        click(search, R.id.img_btn_submit);
        TaxDetailsActivity bill = next();
        assertBill(bill, "Lakshmi Devi", "7-45", "Sundarpur", 1, "Total Due - 900.0");
        assertEquals("Ramnagar Municipality", text(bill, R.id.val_ulb_name));
    }

    /**
     * Waits for the web view to load something and asserts it was url. It then reads the stub page
     * at that url and checks its h1, which shows the URL serves the expected page.
     */
    private static void assertPage(Activity pay, String url, String heading) throws Exception {
        WebView page = pay.findViewById(R.id.webview);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // try-with-resources closes the HTTP stream even when the assert fails.
        try (InputStream html = new URL(url).openStream()) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + heading + "</h1>"));
        }
    }

    /** The bill's owner, door number, district (from dist_ids.csv), rows (latest year first) and total. */
    private static void assertBill(TaxDetailsActivity bill, String owner, String doorNo, String district, int rows, String due) {
        // A non-empty district is taken as the sign that the bill has been shown.
        waitFor(() -> !text(bill, R.id.val_district).isEmpty());
        assertEquals(owner, text(bill, R.id.val_owner_name));
        assertEquals(doorNo, text(bill, R.id.val_door_no));
        assertEquals(district, text(bill, R.id.val_district));
        assertEquals(due, text(bill, R.id.val_tax_due));
        RecyclerView list = bill.findViewById(R.id.list_tax_details);
        assertEquals(rows, list.getAdapter().getItemCount());
        // Measuring and laying out by hand gives the list a 1000 by 2000 area, so holders exist
        // for its rows; without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2019-2020", ((TextView) first.findViewById(R.id.val_demand_year)).getText().toString());
        assertEquals("Current Tax", ((TextView) first.findViewById(R.id.val_taxType)).getText().toString());
        // A one-row bill has no arrear row, so the last-row checks, including the arrear penalty
        // of 144.0, run only when rows > 1.
        if (rows > 1) {
            View last = list.findViewHolderForAdapterPosition(rows - 1).itemView;
            assertEquals("2017-2018", ((TextView) last.findViewById(R.id.val_demand_year)).getText().toString());
            assertEquals("Arrear Tax", ((TextView) last.findViewById(R.id.val_taxType)).getText().toString());
            assertEquals("144.0", ((TextView) last.findViewById(R.id.val_penalty)).getText().toString());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // Depth-first search that returns true at the first TextView whose text equals the given
        // text; contentEquals compares characters, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
