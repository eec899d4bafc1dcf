/*
 * Offers two complaint tiles, register and check status, for the saved municipality. onCreateView
 * reads the municipality id, the name and the stored IMEI value from preferences. Each click
 * builds the target fragment with these values as arguments, replaces the activity's framelayout
 * content and adds the change to the back stack.
 */
package vmax.com.smartnagrik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.SharePreferenceConstant;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.subfragments.ComplaintStatusFragment;
import vmax.com.smartnagrik.subfragments.ComplaintsCategoryFragment;

public class ComplaintsFragment extends Fragment{
    private String ulbId,m_name,imein;
    private SharePreferenceUtils sharePreferenceUtils;
    public ComplaintsFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        final View view = inflater.inflate(R.layout.fragment_complaint_layout, container, false);
        sharePreferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        ulbId = sharePreferenceUtils.getPref(SharePreferenceConstant.MunicipalityUlbID);
        m_name = sharePreferenceUtils.getPref(SharePreferenceConstant.MunicipalityName);
        // Only the status screen receives this value, under the key "imeinum".
        imein = sharePreferenceUtils.getPref(SharePreferenceConstant.IMEI);

        view.findViewById(R.id.registerImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragmentdetails = new ComplaintsCategoryFragment();
                Bundle b = new Bundle();
                // The register screen receives only the municipality id and name.
                b.putString("mulbid", ulbId);
                b.putString("mname", m_name);
                fragmentdetails.setArguments(b);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragmentdetails);
                transaction.addToBackStack(null);
                // Allowing state loss avoids an exception when the tap comes after the activity
                // saved its state, at the cost of possibly losing the change on restore.
                transaction.commitAllowingStateLoss();
            }
        });
        view.findViewById(R.id.chkStatusImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment details = new ComplaintStatusFragment();
                Bundle b = new Bundle();
                b.putString("mulbid", ulbId);
                b.putString("mname", m_name);
                b.putString("imeinum", imein);
                details.setArguments(b);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, details);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        return view;
    }
}
