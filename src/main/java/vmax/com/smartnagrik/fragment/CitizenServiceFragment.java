/*
 * Offers two tiles, each opening a sub-screen for the saved municipality. The municipality id and
 * name are read from preferences once in onCreateView, and both click handlers capture them. Each
 * handler passes them as arguments to a new fragment and swaps that fragment into the activity's
 * framelayout container.
 */
package vmax.com.smartnagrik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.SharePreferenceConstant;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.subfragments.CitizenApplicationStatusFragment;
import vmax.com.smartnagrik.subfragments.CitizenDepartmentDetailsFragment;

public class CitizenServiceFragment extends Fragment {
    private ImageView iv_citizen_detailes, iv_citizen_app_status;
    private String ulbid, m_name;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragemnt_citizine_service_layout, container, false);
        sharePreferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        // These values are read only when the view is created, so a municipality saved later takes
        // effect the next time this view is built.
        ulbid = sharePreferenceUtils.getPref(SharePreferenceConstant.MunicipalityUlbID);
        m_name = sharePreferenceUtils.getPref(SharePreferenceConstant.MunicipalityName);

        iv_citizen_detailes = view.findViewById(R.id.iv_citizen_detailes);
        iv_citizen_app_status = view.findViewById(R.id.iv_citizen_app_status);
        iv_citizen_app_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragmentdetails = new CitizenApplicationStatusFragment();
                 // The argument keys "mulbid" and "mname" must be the same keys the target
                 // fragment reads.
                 Bundle b = new Bundle();
                b.putString("mulbid", ulbid);
                b.putString("mname", m_name);
                fragmentdetails.setArguments(b);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragmentdetails);
                // Putting the change on the back stack makes the back button return to this tile
                // screen instead of leaving the activity.
                transaction.addToBackStack(null);
                // commitAllowingStateLoss commits even after the activity has saved its state,
                // where commit would throw; the change can then be lost if the activity is
                // restored.
                transaction.commitAllowingStateLoss();
            }
        });
        iv_citizen_detailes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the status tile, but it opens the department details screen.
                Fragment fragmentdetails = new CitizenDepartmentDetailsFragment();
                Bundle b = new Bundle();
                b.putString("mulbid", ulbid);
                b.putString("mname", m_name);
                fragmentdetails.setArguments(b);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragmentdetails);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        return view;
    }


}
