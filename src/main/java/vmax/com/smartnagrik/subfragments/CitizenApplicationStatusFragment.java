/*
 * Lets a citizen look up an application's status by mobile number and reference number. The ULB id
 * arrives in the fragment arguments. Tapping the submit image reads and trims both inputs,
 * validates them, and only then sends an asynchronous status request behind a non-cancelable
 * progress dialog. The first element of the response decides the outcome: status code 202 or 201
 * shows its error description as a toast. Any other code opens CitizenApplicationStatusDetailsFg
 * with that record's fields, replacing the content of R.id.framelayout and adding the change to
 * the back stack.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.ApplicationStatusPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class CitizenApplicationStatusFragment extends Fragment implements View.OnClickListener {

    private EditText et_mNo,et_sno;
    private ImageView img_btn_submit;
    private ProgressDialog progressDialog;
    private List<ApplicationStatusPojo> statusPojoList;
    private ApiInterface apiInterface;
    /**
     * mobilenumber and refncenum are refilled from the inputs on every submit, then read by
     * validation() and by the request.
     */
    private String ulbid,mname,mobilenumber,refncenum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_citizen_application_status_layout,container,false);

        ulbid = getArguments().getString("mulbid");
        mname = getArguments().getString("mname");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // With both cancel options off, the user cannot dismiss the dialog; only hidepDialog
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        et_mNo = view.findViewById(R.id.et_mNo);
        et_sno = view.findViewById(R.id.et_sno);

        img_btn_submit = view.findViewById(R.id.img_btn_submit);
        img_btn_submit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.img_btn_submit){
             submit_status_values();
        }
    }
    private void submit_status_values() {
        mobilenumber = et_mNo.getText().toString().trim();
        refncenum = et_sno.getText().toString().trim();
        if(validation()){
            status_respons();
        }
    }

    /**
     * Checks one rule at a time and marks only the first failing field. For example, an empty
     * mobile returns false without looking at the reference number. Only when both pass are both
     * error markers cleared.
     */
    private boolean validation() {
        boolean valid = true;
        if (TextUtils.isEmpty(mobilenumber)) {
            et_mNo.setError("Please Enter mobile ");
            et_mNo.requestFocus();
            valid = false;
        } else if (!isValidPhone(mobilenumber)) {
            et_mNo.setError("Please enter valid mobile number ");
            valid = false;
            et_mNo.requestFocus();
        } else if (TextUtils.isEmpty(refncenum)) {
            et_sno.setError("Please Enter Reference number");
            valid = false;
            et_sno.requestFocus();
        } else {
            et_sno.setError(null);
            et_mNo.setError(null);
        }

        return valid;
    }

    /**
     * Because && binds tighter than ||, the inner test rejects when the number starts with none of
     * 6–9, or when its length is not 10. Traced: "9876543210" is not all letters, starts with 9
     * and has length 10, so it returns true. "5876543210" fails the prefix test, and "98765" fails
     * the length test.
     */
    private boolean isValidPhone(String phone) {
        boolean check;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (!phone.startsWith("9") && !phone.startsWith("8") && !phone.startsWith("7") && !phone.startsWith("6")||phone.length() != 10) {
                check = false;
            } else {
                if (phone.length() < 10) {
                    check = false;
                }else {
                    check = true;
                }
            }
        } else {
            check = false;
        }
        return check;
    }

    private void status_respons() {
        showpDialog();
        // Sends the ULB id, reference number and mobile number in that order.
        Call<List<ApplicationStatusPojo>> applicationStatusPojoCall = apiInterface.getApplicationStatus(ulbid,refncenum,mobilenumber);
        applicationStatusPojoCall.enqueue(new Callback<List<ApplicationStatusPojo>>() {
            @Override
            public void onResponse(Call<List<ApplicationStatusPojo>> call, Response<List<ApplicationStatusPojo>> response) {
                try {

                    // Retrofit's body() is null for an unsuccessful HTTP response, and an empty
                    // list makes get(0) throw. Both cases land in the catch blocks below, which
                    // close the dialog and show a toast.
                    statusPojoList = response.body();

                    // The status code is compared as a string, so a null code throws a
                    // NullPointerException and takes the handler below.
                    if (statusPojoList.get(0).getStatusCode().equals("202")){
                        Toast.makeText(getActivity(),""+statusPojoList.get(0).getErrorDesc(),Toast.LENGTH_SHORT).show();
                    }else if (statusPojoList.get(0).getStatusCode().equals("201")){
                        Toast.makeText(getActivity(),""+statusPojoList.get(0).getErrorDesc(),Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Fragment fragment = new CitizenApplicationStatusDetailsFg();
                        Bundle bundle = new Bundle();
                        bundle.putString("name",statusPojoList.get(0).getPersonName());
                        bundle.putString("mNo",statusPojoList.get(0).getMobile());
                        bundle.putString("ward_id",statusPojoList.get(0).getWardId());
                        bundle.putString("subject",statusPojoList.get(0).getSubject());
                        bundle.putString("date",statusPojoList.get(0).getDateRegd());
                        bundle.putString("ctime",statusPojoList.get(0).getCuttOfTime());
                        bundle.putString("status_desc",statusPojoList.get(0).getGrievanceStatusDesc());
                        fragment.setArguments(bundle);

                        // commitAllowingStateLoss lets the replace run even if the response
                        // arrives after the activity has saved its state; in that case the
                        // transaction may not survive a restore.
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.framelayout, fragment);
                        transaction.addToBackStack(null);
                        transaction.commitAllowingStateLoss();
                    }

                    // Closes the dialog after either the toast branch or the navigation branch.
                    hidepDialog();

                }catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    // isAdded() keeps the toast from using a detached fragment's activity when the
                    // call outlives the screen.
                    if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    hidepDialog();
                    if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ApplicationStatusPojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Both dialog helpers check isShowing first, so repeated show or hide calls do nothing extra.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }
}
