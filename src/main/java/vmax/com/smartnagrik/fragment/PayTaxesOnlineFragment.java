/*
 * Shows two image buttons that each open a payment screen: one starts PayPropertyTaxActivity and
 * the other WaterChargesActivity. Both are launched through the host activity with an intent that
 * carries no extras.
 */
package vmax.com.smartnagrik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.taxactivities.PayPropertyTaxActivity;
import vmax.com.smartnagrik.taxactivities.WaterChargesActivity;

public class PayTaxesOnlineFragment extends Fragment {

    /**
     * Kept as fields only to hold the two tappable images; each gets its own anonymous listener.
     */
    private ImageView iv_paytax;
    private ImageView iv_water_charges;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_taxes_online_layout,container,false);
        iv_paytax = view.findViewById(R.id.iv_paytax);
        iv_paytax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), PayPropertyTaxActivity.class));
            }
        });
        iv_water_charges = view.findViewById(R.id.iv_water_charges);

        iv_water_charges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), WaterChargesActivity.class));

            }
        });
        return view;
    }
}
