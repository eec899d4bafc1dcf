package vmax.com.smartnagrik.taxactivities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.baseClasses.BaseActivity;
import vmax.com.smartnagrik.classes.SharePreferenceConstant;

/**
 * Pays the property tax on the payment page stored as tax_url by AlltaxesFragment.
 */
public class PayPropertyTaxActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_property_tax);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getPreferLogin(SharePreferenceConstant.tax_url));
    }
}
