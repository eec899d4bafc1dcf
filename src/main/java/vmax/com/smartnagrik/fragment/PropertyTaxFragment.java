/*
 * Offers three image buttons for property tax: search by house, search by assessment, and pay.
 * Each one starts its activity from the host activity. The municipality name and ulbId are read
 * from shared preferences when the view is created, but the intents sent here carry no extras.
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
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.taxactivities.PayPropertyTaxActivity;
import vmax.com.smartnagrik.taxactivities.SearchHouseActivity;
import vmax.com.smartnagrik.taxactivities.SearchPTINActivity;

public class PropertyTaxFragment extends Fragment {

    private ImageView iv_searchHouse, iv_searchAccess, iv_payTax;
    /**
     * Package-private fields, refreshed on each onCreateView from the "municipalityName" and
     * "ulbId" preference keys.
     */
    String name,ulbId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property_tax_layout,container,false);
        name=SharePreferenceUtils.getInstance(getActivity()).getPref("municipalityName");
        ulbId=SharePreferenceUtils.getInstance(getActivity()).getPref("ulbId");
        iv_searchHouse = view.findViewById(R.id.iv_searchhouse);
        iv_searchAccess = view.findViewById(R.id.iv_searchaccess);
        // iv_paytax is the same view id used on the pay-taxes screen, and here too it opens
        // PayPropertyTaxActivity.
        iv_payTax = view.findViewById(R.id.iv_paytax);

        iv_searchHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getActivity().startActivity(new Intent(getActivity(), SearchHouseActivity.class));
            }
        });

        iv_searchAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), SearchPTINActivity.class));
            }
        });

        iv_payTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), PayPropertyTaxActivity.class));

            }
        });
        return view;
    }
}
