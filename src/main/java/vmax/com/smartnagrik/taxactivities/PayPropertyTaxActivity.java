/*
 * Shows a municipal payment page in the layout's WebView. onCreate passes the tax_url preference
 * key to the static loadPaymentPage, which WaterChargesActivity also calls with Water_url. When a
 * URL is already stored under the key, it loads at once. Otherwise one getallurls request for
 * ULB_ID stores both the water and the property link and then loads the one asked for, so either
 * screen fills the cache for the other.
 */
package vmax.com.smartnagrik.taxactivities;

import static vmax.com.smartnagrik.classes.Constants.ULB_ID;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.baseClasses.BaseActivity;
import vmax.com.smartnagrik.classes.SharePreferenceConstant;
import vmax.com.smartnagrik.pojo_classes.allurlspojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

/**
 * Pays the property tax on the payment page stored as tax_url by AlltaxesFragment
 * (fetched first when none is stored yet).
 */
public class PayPropertyTaxActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_property_tax);
        loadPaymentPage(this, SharePreferenceConstant.tax_url);
    }

    /**
     * Loads the page stored under urlKey; with none stored yet, first fetches and stores both
     * payment links with AlltaxesFragment's getallurls call.
     */
    static void loadPaymentPage(final BaseActivity activity, final String urlKey) {
        // The caller must set a content view that contains R.id.webview before calling, as
        // onCreate does.
        final WebView webView = activity.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // An empty stored value means nothing is cached; a cached page skips both the progress
        // dialog and the network.
        if (!activity.getPreferLogin(urlKey).isEmpty()) {
            webView.loadUrl(activity.getPreferLogin(urlKey));
            return;
        }
        activity.showDialog();
        Call<allurlspojo> ulbPojoCall = ApiClient.getClient().create(ApiInterface.class).getallurls(ULB_ID);
        ulbPojoCall.enqueue(new Callback<allurlspojo>() {
            @Override
            public void onResponse(Call<allurlspojo> call, Response<allurlspojo> response) {
                activity.dismissDialog();
                if (response.isSuccessful() && response.body() != null) {
                    // Both keys are written whichever one was asked for, so the load below finds
                    // the requested link under urlKey.
                    activity.setPreferLogin(SharePreferenceConstant.Water_url, response.body().getWtaxurl());
                    activity.setPreferLogin(SharePreferenceConstant.tax_url, response.body().getPtaxurl());
                    webView.loadUrl(activity.getPreferLogin(urlKey));
                } else {
                    // After a failed or empty response the page stays blank and an empty key stays
                    // empty, so the next opening fetches again.
                    activity.showToastMessage(response.message());
                }
            }

            @Override
            public void onFailure(Call<allurlspojo> call, Throwable t) {
                activity.dismissDialog();
                activity.showToastMessage(t.getMessage());
            }
        });
    }
}
