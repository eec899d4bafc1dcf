package vmax.com.smartnagrik.taxactivities;

import android.os.Bundle;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.baseClasses.BaseActivity;
import vmax.com.smartnagrik.classes.SharePreferenceConstant;

/**
 * Pays the water charges on the payment page stored as Water_url by AlltaxesFragment
 * (fetched first when none is stored yet).
 */
public class WaterChargesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_charges);
        PayPropertyTaxActivity.loadPaymentPage(this, SharePreferenceConstant.Water_url);
    }
}
