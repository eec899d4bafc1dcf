/*
 * Offers two ways in, by ward or by service, each reachable through an image or its caption, and
 * opens the matching sub-screen in the activity's framelayout container. onCreateView reads the
 * ulbId and municipalityName preferences once and routes all four views to this fragment's
 * onClick. onClick packs both values into a bundle for the chosen fragment.
 */
package vmax.com.smartnagrik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.subfragments.KnowServiceWardFragment;
import vmax.com.smartnagrik.subfragments.ServicePersonFragment;

public class KnowServicePersonFragment extends Fragment implements View.OnClickListener{

    private SharePreferenceUtils sharePreferenceUtils;
    ImageView img_ward, img_service;
    TextView tv_ward, tv_service;
    /**
     * Loaded in onCreateView, so onClick depends on the view having been created first. They are
     * sent under the keys "mulbid" and "muyname".
     */
    private String ulbid, mname;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_know_service_layout,container,false);
        sharePreferenceUtils=SharePreferenceUtils.getInstance(getActivity());
        ulbid = sharePreferenceUtils.getPref("ulbId");
        mname= sharePreferenceUtils.getPref("municipalityName");

        img_ward = v.findViewById(R.id.img_ward);
        img_ward.setOnClickListener(this);
        img_service = v.findViewById(R.id.img_service);
        img_service.setOnClickListener(this);
        tv_ward = v.findViewById(R.id.tv_ward);
        tv_ward.setOnClickListener(this);
        tv_service = v.findViewById(R.id.tv_service);
        tv_service.setOnClickListener(this);

        return v;
    }
    @Override
    public void onClick(View v) {
        // Each image and its caption share one case through fall-through labels, so either view
        // opens the same screen. Any other view id does nothing.
        switch (v.getId()) {
            case R.id.img_ward:
            case R.id.tv_ward:
                Fragment knowServiceWardFragment = new KnowServiceWardFragment();
                Bundle wardbundle = new Bundle();
                wardbundle.putString("mulbid", ulbid);
                wardbundle.putString("muyname", mname);
                knowServiceWardFragment.setArguments(wardbundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, knowServiceWardFragment);
                // A null-named back-stack entry, so Back pops to this two-choice screen.
                transaction.addToBackStack(null);
                // Commits even after the activity has saved its state; the change may be dropped
                // if that state is restored.
                transaction.commitAllowingStateLoss();
                break;

            case R.id.img_service:
            case R.id.tv_service:
                Fragment servicePersonFragment = new ServicePersonFragment();
                Bundle servicebundle = new Bundle();
                // Same keys and values as the ward branch; only the target fragment class differs.
                servicebundle.putString("mulbid", ulbid);
                servicebundle.putString("muyname", mname);
                servicePersonFragment.setArguments(servicebundle);
                FragmentTransaction transactionservice = getActivity().getSupportFragmentManager().beginTransaction();
                transactionservice.replace(R.id.framelayout, servicePersonFragment);
                transactionservice.addToBackStack(null);
                transactionservice.commitAllowingStateLoss();
                break;

        }
    }
}
