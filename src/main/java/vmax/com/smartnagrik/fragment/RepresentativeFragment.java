/*
 * Shows four image buttons that each swap a directory sub-fragment into the host activity's
 * container R.id.framelayout: council ward list, public representatives, zonal addresses and staff
 * directory. Each handler builds the same argument bundle from the municipality name and ulbId
 * read from preferences at view creation. It then replaces the container's fragment and adds the
 * change to the back stack, so Back returns here.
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
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.subfragments.MunicipalityCouncilWardListFragment;
import vmax.com.smartnagrik.subfragments.PublicRepresentativesFragment;

public class RepresentativeFragment extends Fragment
{
    private ImageView iv_municipality,iv_zonal,iv_staff,iv_public;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Captured once per view, so a later preference change reaches new sub-fragments only after
     * this view is recreated.
     */
    private String municipality_name,municipality_ulbId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_representative_layout,container,false);

        sharePreferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        municipality_name = sharePreferenceUtils.getPref("municipalityName");
        municipality_ulbId = sharePreferenceUtils.getPref("ulbId");

        view.findViewById(R.id.iv_municipal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Begin the transaction
                Fragment fragment = new MunicipalityCouncilWardListFragment();
                Bundle bundle = new Bundle();
                // All four handlers pass the values under these same two keys, "mname" and
                // "mulbid".
                bundle.putString("mname",municipality_name);
                bundle.putString("mulbid",municipality_ulbId);
                fragment.setArguments(bundle);
                // Uses the activity's fragment manager, so the swap happens at activity level in
                // R.id.framelayout rather than inside this fragment's own view.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                ft.replace(R.id.framelayout, fragment);
                // A null name is allowed; Back pops this single replace and restores what the
                // container held before.
                ft.addToBackStack(null);
                // Unlike commit, this does not throw if the activity has already saved its state,
                // but the transaction may then be lost when the activity is restored.
                ft.commitAllowingStateLoss();
            }
        });

        view.findViewById(R.id.iv_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Begin the transaction
                Fragment fragment = new PublicRepresentativesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mname",municipality_name);
                bundle.putString("mulbid",municipality_ulbId);
                fragment.setArguments(bundle);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.framelayout, fragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }
        });

        view.findViewById(R.id.iv_zonal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Begin the transaction
                Fragment fragment = new ZonalAddressFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mname",municipality_name);
                bundle.putString("mulbid",municipality_ulbId);
                fragment.setArguments(bundle);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.framelayout, fragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }
        });

        view.findViewById(R.id.iv_staff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Begin the transaction
                Fragment fragment = new StaffDirectoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mname",municipality_name);
                bundle.putString("mulbid",municipality_ulbId);
                fragment.setArguments(bundle);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.framelayout, fragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }
        });

        return view;
    }
}
