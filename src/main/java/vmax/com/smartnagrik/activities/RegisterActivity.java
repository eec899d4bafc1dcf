/*
 * Collects a user name, mobile number and email, checks them, and posts them with ULB_ID to a
 * registration call through Retrofit. On a status code of 200 it saves the returned user details
 * in login preferences and moves to OTPRegisterActivity. The intent extra "mobile" fills the email
 * field if it contains '@' and the mobile field otherwise. When the stored LOGIN_STATUS is "1",
 * the form is filled from preferences, both fields stay editable, and the stored status and ID go
 * with the request. Otherwise the pre-filled field is locked and empty strings are sent in their
 * place. While a request runs, the button is hidden and the progress bar is shown.
 */
package vmax.com.smartnagrik.activities;

import static vmax.com.smartnagrik.classes.Constants.ULB_ID;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.baseClasses.BaseActivity;
import vmax.com.smartnagrik.classes.Utilities;
import vmax.com.smartnagrik.pojo_classes.RegisterPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.back_button)
    Button back_button;
    @BindView(R.id.account_button)
    TextView account_button;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_mobile_no)
    EditText et_mobile_no;
    @BindView(R.id.et_e_mail)
    EditText et_e_mail;
    @BindView(R.id.log_up_button)
    Button log_up_button;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView so that the annotated ids resolve against the
        // inflated layout.
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this.getApplicationContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);

        // Created once here and reused by every registerUser call.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        //creating the retrofit client

        account_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, Login.class);
                // If Login is already in the task, the activities above it are removed instead of
                // stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String mobile = getIntent().getStringExtra("mobile");
        if (getPreferLogin("LOGIN_STATUS").equals("1")) {
            log_up_button.setText("Confirm");
            et_user_name.setText("" + getPreferLogin("USER_NAME"));
            et_e_mail.setText("" + getPreferLogin("USER_MAIL"));
            // The stored USER_ID is shown as the mobile number, but the extra below overwrites it
            // whenever the extra has no '@'.
            et_mobile_no.setText("" + getPreferLogin("USER_ID"));
            et_e_mail.setEnabled(true);
            et_mobile_no.setEnabled(true);
            if (mobile.contains("@")) {
                et_e_mail.setText(mobile);
            } else {
                et_mobile_no.setText(mobile);
            }
        } else {
            if (mobile.contains("@")) {
                et_e_mail.setText(mobile);
                // Locked so that the identifier that led to this screen cannot be changed before
                // registering.
                et_e_mail.setEnabled(false);
            } else {
                et_mobile_no.setText(mobile);
                et_mobile_no.setEnabled(false);
            }
            log_up_button.setText("Register");
        }
        log_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (validation()) {
                    if (isNetworkAvailable()) {
                        // LOGIN_STATUS is read again at click time, so the request follows the
                        // current preference and not the value seen in onCreate.
                        if (getPreferLogin("LOGIN_STATUS").equals("1")) {
                            registerUser(et_mobile_no.getText().toString().trim(), et_user_name.getText().toString().trim(),
                                    et_e_mail.getText().toString().trim(), getPreferLogin("LOGIN_STATUS"),
                                    getPreferLogin("ID"));
                        } else {
                            // Empty status and id tell the endpoint this is a new registration and
                            // not a confirmation.
                            registerUser(et_mobile_no.getText().toString().trim(), et_user_name.getText().toString().trim(),
                                    et_e_mail.getText().toString().trim(), "", "");
                        }
                    } else {
                        showToastMessage("Please connect internet.....");
                    }
                }
            }
        });
    }

    /**
     * Swaps the button for the progress bar, then enqueues the call asynchronously; Retrofit on
     * Android delivers the callbacks on the main thread, so they can update views directly.
     */
    private void registerUser(String mobile, String user_name, String mail, String status, String id) {
        log_up_button.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        Call<RegisterPojo> registerPojoCall = apiInterface.getRegisterUser(ULB_ID, mobile, user_name, mail, status, id);
        registerPojoCall.enqueue(new Callback<RegisterPojo>() {
            @Override
            public void onResponse(Call<RegisterPojo> call, Response<RegisterPojo> response) {
                if (response.isSuccessful()) {
                    try {
                        RegisterPojo registerPojo = response.body();
                        // An HTTP success alone is not enough; the body must also carry a
                        // statusCode of 200.
                        if (registerPojo != null && registerPojo.getStatusCode() == 200) {
                            showToastMessage("" + registerPojo.getMsg());
                            setPreferLogin("USER_ID", registerPojo.getUserId());
                            setPreferLogin("USER_TYPE", registerPojo.getUserType());
                            setPreferLogin("ULBID", registerPojo.getUlbid());
                            // The OTP and OTP status are stored as strings through String.valueOf,
                            // while the name and email come from the form fields and not from the
                            // response.
                            setPreferLogin("OTP", String.valueOf(registerPojo.getOtp()));
                            setPreferLogin("USER_NAME", et_user_name.getText().toString().trim());
                            setPreferLogin("OTP_STATUS", String.valueOf(registerPojo.getOtpStatus()));
                            setPreferLogin("USER_MAIL", et_e_mail.getText().toString().trim());
                            startActivity(new Intent(RegisterActivity.this, OTPRegisterActivity.class));
                            // Finishing removes this screen, so going back from the OTP screen
                            // does not return to the form.
                            finish();
                        } else {
                            log_up_button.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            showToastMessage("" + registerPojo.getMsg());
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else
                {
                    // Covers non-2xx HTTP responses: shows the HTTP reason phrase and restores the
                    // button.
                    showToastMessage(response.message());
                    log_up_button.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RegisterPojo> call, Throwable t) {
                // Reached on network or conversion errors; the controls are restored, but no
                // message is shown.
                log_up_button.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checks the fields in a fixed order (name, phone, empty email, email format) and stops at the
     * first failure. Each branch shows its own toast, or relies on the helper's toast for phone
     * and email format.
     */
    private boolean validation() {
        if (TextUtils.isEmpty(et_user_name.getText().toString().trim())) {
            Utilities.showToastMessage(getApplicationContext(), "Please Enter User Name");
            et_user_name.requestFocus();
            return false;
        } else if (!validationPhoneNumber()) {
            return false;
        } else if (TextUtils.isEmpty(et_e_mail.getText().toString().trim())) {
            Utilities.showToastMessage(getApplicationContext(), "Please Enter User Mail ID");
            et_e_mail.requestFocus();
            return false;
        } else if (et_e_mail.getText().toString().trim().length() != 0 && !isValidEmail()) {
            Utilities.showToastMessage(getApplicationContext(), "Invalid email address");
            return false;
        }
        return true;
    }

    private boolean validEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }

    private boolean isValidEmail() {
        // String.matches must match the whole text, so the pattern acts as if it were anchored at
        // both ends.
        String emailPattern = Patterns.EMAIL_ADDRESS.pattern();
        if (et_e_mail.getText().toString().trim().length() != 0 && !et_e_mail.getText().toString().trim().matches(emailPattern)) {
            Utilities.showToastMessage(getApplicationContext(), "Invalid email address");
            return false;
        }
        return true;
    }

    private boolean validationPhoneNumber() {
        // Accepts exactly ten digits whose first digit is 6 to 9. For example, "9876543210"
        // passes, while "5876543210" and the nine-digit "987654321" fail.
        String regexStr = "^[6789]\\d{9}$";
        // Appending "" turns the Editable into a String; the text is not trimmed, so a leading or
        // trailing space makes the match fail.
        String mobile = et_mobile_no.getText() + "";
        if (mobile.isEmpty()) {
            Utilities.showToastMessage(getApplicationContext(), "Please Enter Contact Number");

            et_mobile_no.requestFocus();
            return false;
        } else if (mobile.length() > 10 || !mobile.matches(regexStr)) {
            Utilities.showToastMessage(getApplicationContext(), "Please Enter valid phone number");

            et_mobile_no.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The isShowing guards in showpDialog and hidepDialog make repeated show or hide calls
     * harmless.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
