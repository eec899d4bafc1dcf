/*
 * Collects a citizen's suggestion (name, mobile, email, address and idea text) and posts it to the
 * server together with the local body id from preferences and a device identifier. onCreateView
 * wires the views, prefills the contact fields for a logged-in user and resolves the identifier
 * once. A tap on submit copies the trimmed field values into fields, validates them in a fixed
 * order and only then enqueues the request. The server's status description is shown in a
 * non-cancelable dialog whose OK button clears the activity's back stack.
 */
package vmax.com.smartnagrik.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.baseClasses.BaseFragment;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.SmartIdeaResponsPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class SmartIdeaFragment extends BaseFragment {
    private SharePreferenceUtils preferenceUtils;
    private String ulbid, muname;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;

    private EditText et_name_idea, et_mobileNumber_idea, et_emailId_idea, et_address, et_write_idea;
    /**
     * Trimmed copies of the form fields, refreshed by submit_data on each tap. validateForm and
     * upload_suggestion read these rather than the views, so they must be filled first; imeiString
     * holds the device identifier resolved in onCreateView.
     */
    private String etname, etmobile, etemail, etaddress, etsuggetion, imeiString;
    private Button btn_submit_idea;

    public SmartIdeaFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_smart_idea_layout, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        preferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        // The local body id stored in preferences is sent as the first argument of every
        // submission.
        ulbid = preferenceUtils.getPref("ulbId");
        muname = preferenceUtils.getPref("municipalityName");

        apiInterface = ApiClient.getClient().create(ApiInterface.class);


        et_name_idea = view.findViewById(R.id.et_name_idea);
        et_mobileNumber_idea = view.findViewById(R.id.et_mobileNumber_idea);
        et_emailId_idea = view.findViewById(R.id.et_emailId_idea);
        et_address = view.findViewById(R.id.et_address);
        et_write_idea = view.findViewById(R.id.et_write_idea);

        // Prefill only when the login preference OTP_STATUS equals "2"; because of the "" prefix,
        // a null preference would appear as the text "null".
        if(getPreferLogin("OTP_STATUS").equals("2")){
            et_name_idea.setText(""+getPreferLogin("USER_NAME"));
            et_mobileNumber_idea.setText(""+getPreferLogin("USER_ID"));
            et_emailId_idea.setText(""+getPreferLogin("USER_MAIL"));
        }

        btn_submit_idea = view.findViewById(R.id.btn_submit_idea);

        try {
            // From Android 10 (Q) ordinary apps can no longer read the IMEI, so ANDROID_ID is used
            // there; older versions try TelephonyManager.getDeviceId first and fall back to
            // ANDROID_ID when it gives null or an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imeiString = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

            }else {
                final TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imeiString = tm.getDeviceId();
                }
                if (imeiString == null || imeiString.length() == 0) {
                    imeiString = Settings.Secure.getString(this.getActivity().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
                Log.e("imeiString2", imeiString);
            }
        }catch (SecurityException e){}

        btn_submit_idea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit_data();
            }
        });

        return view;
    }

    /**
     * Only a fully valid form reaches upload_suggestion, so a tap with an invalid field sends
     * nothing.
     */
    private void submit_data() {

        etname = et_name_idea.getText().toString().trim();
        etmobile = et_mobileNumber_idea.getText().toString().trim();
        etemail = et_emailId_idea.getText().toString().trim();
        etaddress = et_address.getText().toString().trim();
        etsuggetion = et_write_idea.getText().toString().trim();

        if (validateForm()) {
            upload_suggestion();
            Log.e("msg", "" + validateForm());
        } else {
            Log.e("msg", "" + validateForm());
        }
    }

    /**
     * Checks run in the order name, mobile, email, address, suggestion and stop at the first
     * failure, which alone gets an error message and focus. Errors on all five fields are cleared
     * only when every check passes. Example: the name "Al" has length 2, fails the 3 to 15 rule,
     * and the mobile is not checked at all.
     */
    private boolean validateForm() {

        boolean valid = true;
        if (TextUtils.isEmpty(etname)) {
            et_name_idea.setError("Name should not be empty");
            et_name_idea.requestFocus();
            valid = false;
        } else if (etname.length() < 3 || etname.length() > 15) {
            et_name_idea.setError("Name should be 3-15 characters long");
            et_name_idea.requestFocus();
            valid = false;
        }else if (TextUtils.isEmpty(etmobile)) {
            et_mobileNumber_idea.setError("Please Enter mobile");
            et_mobileNumber_idea.requestFocus();
            valid = false;
        }else if (!isValidPhone(et_mobileNumber_idea.getText().toString().trim())) {
            et_mobileNumber_idea.setError("Please enter valid mobile number");
            et_mobileNumber_idea.requestFocus();
            valid = false;
        }
        else if (TextUtils.isEmpty(etemail) || !isValidEmail(et_emailId_idea.getText().toString().trim())) {
            et_emailId_idea.setError("Enter please enter a valid email address");
            et_emailId_idea.requestFocus();
            valid = false;
        }
        else if (TextUtils.isEmpty(etaddress)) {
            et_address.setError("Enter please enter address");
            et_address.requestFocus();
            valid = false;
        } else if (TextUtils.isEmpty(etsuggetion)) {
            et_write_idea.setError("Enter please enter Suggestion");
            et_write_idea.requestFocus();
            valid = false;
        }
        else
        {
            et_name_idea.setError(null);
            et_mobileNumber_idea.setError(null);
            et_address.setError(null);
            et_emailId_idea.setError(null);
            et_write_idea.setError(null);
        }

        return valid;
    }

    private boolean isValidEmail(String email) {

        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Accepts exactly 10 digits beginning with 6, 7, 8 or 9. A string with anything but digits is
     * rejected first. For example, "9876543210" passes, while "5876543210" and "987654321" fail.
     */
    private boolean isValidPhone(String phone) {

        boolean check = false;
        // The [0-9]+ pattern also rejects an empty string and a leading '+', so "+919876543210"
        // fails before the prefix check.
        if (Pattern.matches("[0-9]+", phone)) {
            if ((phone.startsWith("9") || phone.startsWith("8") || phone.startsWith("7") || phone.startsWith("6")) && phone.length() == 10) {
                check = phone.length() < 10 ? false : true;
            } else {
                check = false;
            }
        } else {
            check = false;
        }
        return check;
    }

    /**
     * Retrofit on Android runs these callbacks on the main thread, so they can touch dialogs and
     * views directly.
     */
    private void upload_suggestion() {
        showDialogs();
        // Arguments are positional and must keep this order: ulb id, name, mobile, email, address,
        // suggestion, device id.
        Call<SmartIdeaResponsPojo> responsPojoCall = apiInterface.getSmartIdeaResponse(ulbid, etname, etmobile,etemail,etaddress,etsuggetion,imeiString);
        responsPojoCall.enqueue(new Callback<SmartIdeaResponsPojo>() {
            @Override
            public void onResponse(Call<SmartIdeaResponsPojo> call, Response<SmartIdeaResponsPojo> response) {

                try {
                    // Retrofit gives a null body for non-2xx replies. getStatusDesc then throws
                    // NullPointerException, and the catch below closes the dialog.
                    SmartIdeaResponsPojo responsPojo = response.body();
                    Log.e("msg response", "" + responsPojo.getStatusDesc());
                    dialogbox(responsPojo.getStatusDesc());
                    dismissDialog();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    dismissDialog();
                    // isAdded guards the Toast because the reply can arrive after the fragment is
                    // detached, when getActivity returns null.
                    if (isAdded())
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SmartIdeaResponsPojo> call, Throwable t) {
                dismissDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded())
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * The only way out of this dialog is OK, because setCancelable(false) blocks back and outside
     * taps.
     */
    private void dialogbox(String statusDesc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("ALert!");
        builder.setMessage(statusDesc);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // popBackStack is asynchronous, so the entry count stays the same during the loop
                // and one pop is queued per entry; together they return to the state before any
                // back-stack transaction.
                for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
