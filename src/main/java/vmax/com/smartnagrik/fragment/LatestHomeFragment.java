/*
 * Home screen with six image tiles, each opening a feature screen in the activity's framelayout
 * container. onCreateView relaxes the thread policy, finds the tiles and sends all their clicks to
 * onClick. onClick builds the target fragment and pushes it with a back-stack entry. The grievance
 * tile depends on the stored OTP_STATUS login value: "2" opens ComplaintsFragment, and any other
 * value stores a heading through the base class and starts the Login activity.
 */
package vmax.com.smartnagrik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.activities.Login;
import vmax.com.smartnagrik.baseClasses.BaseFragment;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;

public class LatestHomeFragment extends BaseFragment implements View.OnClickListener{

    private View mView;
    BottomNavigationView bottomNavigationView;
    ImageView citizen_services, Register_grivi, urban_bytes, know_pay, contact, my_profile;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_latest_home,container,false);

        // permitAll switches off every StrictMode thread check, including disk and network
        // detection, for the main thread that runs onCreateView. The policy belongs to the thread,
        // so it stays in force after this fragment is gone.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        sharePreferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        know_pay = mView.findViewById(R.id.know_pay);
        citizen_services = mView.findViewById(R.id.citizen_services);
        Register_grivi = mView.findViewById(R.id.Register_grivi);
        urban_bytes = mView.findViewById(R.id.urban_bytes);
        contact = mView.findViewById(R.id.contact);
        my_profile = mView.findViewById(R.id.my_profile);

        contact.setOnClickListener(this);
        my_profile.setOnClickListener(this);
        urban_bytes.setOnClickListener(this);
        citizen_services.setOnClickListener(this);
        Register_grivi.setOnClickListener(this);
        know_pay.setOnClickListener(this);
        return mView;
    }
    @Override
    public void onClick(View v) {
        // Declared once for all branches; only the branch matching the clicked id assigns it, and
        // an unmatched id leaves it null and commits nothing.
        Fragment fragment = null;
        FragmentTransaction transaction;
        switch (v.getId()){
            case R.id.urban_bytes:
                fragment = new ENewsFragment();
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
               // Every tile repeats the same sequence: replace, addToBackStack(null),
               // commitAllowingStateLoss. Back therefore returns to this home screen, and a commit
               // made after state save can be lost on restore.
               transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;

            case R.id.know_pay:
                fragment = new AlltaxesFragment();
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;

            case R.id.citizen_services:
                fragment = new CitizenServiceFragment();
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;

            case R.id.contact:
                fragment = new RepresentativeFragment();
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;

            case R.id.my_profile:
                fragment = new MyprofileFragment();
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;

            case R.id.Register_grivi:
                // Only the exact string "2" opens the complaints screen; any other stored value
                // goes to Login.
                if (getPreferLogin("OTP_STATUS").equals("2")) {
                    fragment = new ComplaintsFragment();
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.framelayout, fragment);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                } else {
                    Intent loginintent = new Intent(getActivity(), Login.class);
                    // Saved before startActivity, so the value is already stored when the Login
                    // activity is created.
                    setPreferLogin("HEADING","Registration is required to access Grievances");
                    // Login opens as a separate activity over the host. No fragment transaction
                    // runs in this branch, so this home screen stays in the container.
                    startActivity(loginintent);
                }
                break;
        }
    }
}
