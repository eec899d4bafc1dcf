/*
 * Shows the signed-in user's stored name, mobile number and e-mail, read from the base class's
 * login preferences, in editable fields. Its button replaces the screen with a fresh home
 * fragment; nothing typed into the fields is stored by the code here.
 */
package vmax.com.smartnagrik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.baseClasses.BaseFragment;

public class MyprofileFragment extends BaseFragment {

    Button log_up_button;
    EditText et_user_name,et_mobile_no,et_e_mail;
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_myprofile,container,false);

        et_user_name = v.findViewById(R.id.et_user_name);
        et_mobile_no = v.findViewById(R.id.et_mobile_no);
        et_e_mail = v.findViewById(R.id.et_e_mail);
        log_up_button = v.findViewById(R.id.log_up_button);
        // Any of the three caught exceptions is only logged, and the fields not yet filled keep
        // their inflated contents.
        try {
            String muname = getPreferLogin("USER_NAME");
            String muemail = getPreferLogin("USER_MAIL");
            // The mobile-number field is filled from the "USER_ID" preference.
            String mumbl = getPreferLogin("USER_ID");

            et_user_name.setText(muname);
            et_mobile_no.setText(mumbl);
            et_e_mail.setText(muemail);
        }
        catch (NumberFormatException ex){ex.printStackTrace();}
        catch (NullPointerException ex){ex.printStackTrace();}
        catch (ArrayIndexOutOfBoundsException ex){ex.printStackTrace();}

        log_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least one back-stack entry, since getBackStackEntryAt(0) throws on an
                // empty stack. The bottom entry's name, null for entries added with
                // addToBackStack(null) as these screens do, is used for the pop.
                String currentFragment = getActivity().getSupportFragmentManager().getBackStackEntryAt(0).getName();
                // Popping inclusively by that name removes the bottom entry and everything above
                // it, so the home screen added next starts a fresh history.
                getActivity().getSupportFragmentManager().popBackStack(currentFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment homeFragment = new LatestHomeFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, homeFragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        return v;
    }

}
