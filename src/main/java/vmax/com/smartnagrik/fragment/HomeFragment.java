/*
 * Home menu that routes each of its fifteen icons to a screen. onCreateView relaxes the main
 * thread's StrictMode policy, looks up the icons and registers this fragment as the single click
 * listener for all of them. onClick then switches on the clicked view's id. Most icons replace the
 * content of the activity's framelayout container with a new fragment and add that change to the
 * back stack. The property tax and water charge icons start activities instead, and the grievance
 * icon first checks a login status read through BaseFragment.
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

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.activities.Login;
import vmax.com.smartnagrik.baseClasses.BaseFragment;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.taxactivities.PayPropertyTaxActivity;
import vmax.com.smartnagrik.taxactivities.WaterChargesActivity;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private SharePreferenceUtils sharePreferenceUtils;
    private View mView;
    ImageView about,citizen_services,contact,griviance,know_pay,pay_water;
    ImageView public_repra,urban_bytes,media_cover,notification,profile,service;
    ImageView share,smart_idea,staff_directary;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        mView=inflater.inflate(R.layout.fragment_home_layout, container, false);

        // permitAll turns off every StrictMode thread-policy check for the calling thread, which
        // here is the main thread. Disk or network access there is then no longer flagged, and the
        // policy stays in effect for that thread until another one is set.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        sharePreferenceUtils=SharePreferenceUtils.getInstance(getActivity());

        public_repra=mView.findViewById(R.id.public_repra);
        urban_bytes=mView.findViewById(R.id.urban_bytes);
        media_cover=mView.findViewById(R.id.media_cover);
        notification=mView.findViewById(R.id.notification);
        know_pay=mView.findViewById(R.id.know_pay);
        pay_water=mView.findViewById(R.id.pay_water);
        griviance=mView.findViewById(R.id.griviance);
        citizen_services=mView.findViewById(R.id.citizen_services);
        staff_directary=mView.findViewById(R.id.staff_directary);
        smart_idea=mView.findViewById(R.id.smart_idea);
        service=mView.findViewById(R.id.service);
        about=mView.findViewById(R.id.about);
        profile=mView.findViewById(R.id.profile);
        share=mView.findViewById(R.id.share);
        contact=mView.findViewById(R.id.contact);

        // All fifteen icons share one listener. A new icon needs both a registration here and a
        // case in onClick; a registered icon without a case does nothing when tapped.
        public_repra.setOnClickListener(this);
        urban_bytes.setOnClickListener(this);
        media_cover.setOnClickListener(this);
        notification.setOnClickListener(this);
        know_pay.setOnClickListener(this);
        pay_water.setOnClickListener(this);
        griviance.setOnClickListener(this);
        citizen_services.setOnClickListener(this);
        staff_directary.setOnClickListener(this);
        smart_idea.setOnClickListener(this);
        service.setOnClickListener(this);
        about.setOnClickListener(this);
        profile.setOnClickListener(this);
        share.setOnClickListener(this);
        contact.setOnClickListener(this);




        return mView;
    }

    @Override
    public void onClick(View view) {

        // Each case builds a fresh fragment instance, so going back and tapping the same icon
        // again creates a new screen rather than reusing the old one.
        switch (view.getId()){
            case R.id.public_repra:

                Fragment fragment = new RepresentativeFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.framelayout, fragment);
                // addToBackStack with a null name lets Back return to this menu.
                // commitAllowingStateLoss avoids an exception if the tap is handled after the
                // activity has saved its state, but this transaction can then be lost when that
                // state is restored. Each fragment case below repeats this pattern.
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
                break;


            case R.id.urban_bytes:

                Fragment fragment3 = new ENewsFragment();
                FragmentTransaction ft3= getActivity().getSupportFragmentManager().beginTransaction();
                ft3.replace(R.id.framelayout, fragment3);
                ft3.addToBackStack(null);
                ft3.commitAllowingStateLoss();
                break;


            case R.id.media_cover:

                Fragment fragment4 = new MediaCoverageFragment();
                FragmentTransaction ft4 = getActivity().getSupportFragmentManager().beginTransaction();
                ft4.replace(R.id.framelayout, fragment4);
                ft4.addToBackStack(null);
                ft4.commitAllowingStateLoss();
                break;


            case R.id.notification:

                Fragment fragment5 = new NotificationFragment();
                FragmentTransaction ft5= getActivity().getSupportFragmentManager().beginTransaction();
                ft5.replace(R.id.framelayout, fragment5);
                ft5.addToBackStack(null);
                ft5.commitAllowingStateLoss();
                break;


            case R.id.know_pay:
                // The tax and water screens are activities started on top of the host activity, so
                // they leave the fragment back stack unchanged and Back returns straight to this
                // menu.
                Intent taxIntent=new Intent(getActivity(), PayPropertyTaxActivity.class);
                startActivity(taxIntent);
                break;

            case R.id.pay_water:
                startActivity(new Intent(getActivity(), WaterChargesActivity.class));
                break;

            case R.id.griviance:
                // Only an OTP_STATUS of "2" opens the grievance screen; any other stored value
                // sends the user to Login instead.
                if(getPreferLogin("OTP_STATUS").equals("2"))
                {
                    Fragment fragment6 = new ComplaintsFragment();
                    FragmentTransaction ft6= getActivity().getSupportFragmentManager().beginTransaction();
                    ft6.replace(R.id.framelayout, fragment6);
                    ft6.addToBackStack(null);
                    ft6.commitAllowingStateLoss();

                }else{
                    Intent intent = new Intent(getActivity(), Login.class);
                    // The heading text is stored before Login is started, so it is already in
                    // place when that activity starts.
                    setPreferLogin("HEADING","Registration is required to access Grievances");
                    startActivity(intent);

                }
                break;


            case R.id.citizen_services:

                Fragment fragment7 = new CitizenServiceFragment();
                FragmentTransaction ft7= getActivity().getSupportFragmentManager().beginTransaction();
                ft7.replace(R.id.framelayout, fragment7);
                ft7.addToBackStack(null);
                ft7.commitAllowingStateLoss();

                break;


            case R.id.staff_directary:

                Fragment fragment8 = new StaffDirectoryFragment();
                FragmentTransaction ft8= getActivity().getSupportFragmentManager().beginTransaction();
                ft8.replace(R.id.framelayout, fragment8);
                ft8.addToBackStack(null);
                ft8.commitAllowingStateLoss();

                break;


            case R.id.smart_idea:

                Fragment fragment9 = new SmartIdeaFragment();
                FragmentTransaction ft9= getActivity().getSupportFragmentManager().beginTransaction();
                ft9.replace(R.id.framelayout, fragment9);
                ft9.addToBackStack(null);
                ft9.commitAllowingStateLoss();
                break;


            case R.id.service:

                Fragment fragment10 = new KnowServicePersonFragment();
                // The service icon opens KnowServicePersonFragment, with no arguments, like every
                // fragment case in this switch.
                FragmentTransaction ft10= getActivity().getSupportFragmentManager().beginTransaction();
                ft10.replace(R.id.framelayout, fragment10);
                ft10.addToBackStack(null);
                ft10.commitAllowingStateLoss();
                break;


            case R.id.about:

                Fragment fragment11 = new AboutFragment();
                FragmentTransaction ft11 = getActivity().getSupportFragmentManager().beginTransaction();
                ft11.replace(R.id.framelayout, fragment11);
                ft11.addToBackStack(null);
                ft11.commitAllowingStateLoss();
                break;


            case R.id.profile:

                // The profile icon opens ApplicationFormFragment rather than a profile screen of
                // its own.
                Fragment fragment12 = new ApplicationFormFragment();
                FragmentTransaction ft12 = getActivity().getSupportFragmentManager().beginTransaction();
                ft12.replace(R.id.framelayout, fragment12);
                ft12.addToBackStack(null);
                ft12.commitAllowingStateLoss();

                break;


            case R.id.share:

                // This is the same screen the social icon opens from ContactUsFragment, and it is
                // also opened without arguments.
                Fragment fragment13 = new SocialMediaContactFragment();
                FragmentTransaction ft13 = getActivity().getSupportFragmentManager().beginTransaction();
                ft13.replace(R.id.framelayout, fragment13);
                ft13.addToBackStack(null);
                ft13.commitAllowingStateLoss();
                break;


            case R.id.contact:

                // ContactUsFragment reads the ULB id and municipality name from preferences
                // itself, so no arguments are passed here.
                Fragment fragment14 = new ContactUsFragment();
                FragmentTransaction ft14= getActivity().getSupportFragmentManager().beginTransaction();
                ft14.replace(R.id.framelayout, fragment14);
                ft14.addToBackStack(null);
                ft14.commitAllowingStateLoss();

                break;


        }
    }
}
