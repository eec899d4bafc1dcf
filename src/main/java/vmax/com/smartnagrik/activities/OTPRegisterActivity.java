/*
 * Verifies two codes entered during registration, one in the email field and one in the mobile
 * field, against the verify endpoint. The submit button requires both fields to be non-empty and a
 * network connection. A status-200 reply stores the OTP status and user name, sets UN_KNOWN to "2"
 * and opens MainActivity as the root of a fresh task. A 60-second countdown started in onCreate
 * gates the resend link, which clears both fields and sends the registration request again from
 * stored preferences.
 */
package vmax.com.smartnagrik.activities;

import static vmax.com.smartnagrik.classes.Constants.ULB_ID;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.baseClasses.BaseActivity;
import vmax.com.smartnagrik.classes.Utilities;
import vmax.com.smartnagrik.pojo_classes.LoginPojo;
import vmax.com.smartnagrik.pojo_classes.RegisterPojo;
import vmax.com.smartnagrik.pojo_classes.VerifyOtpPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class OTPRegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_button)
    Button back_button;
    @BindView(R.id.et_e_mail)
    EditText et_e_mail;
    @BindView(R.id.et_mobile_no)
    EditText et_mobile_no;
    @BindView(R.id.resent_otp)
    TextView resent_otp;
    @BindView(R.id.count_txt)
    TextView count_txt;
    @BindView(R.id.log_up_button)
    Button log_up_button;

    /**
     * Latest resend countdown; counter_resent overwrites it with a new timer on each call.
     */
    CountDownTimer cTimer = null;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p_register);
        ButterKnife.bind(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Started before any listener is set, so the resend link gets its click listener only when
        // this first countdown finishes.
        counter_resent();
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        log_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Validation runs before the network check, so empty fields are reported even when
                // offline.
                if (validation()) {
                    if(isNetworkAvailable()) {
                        sigin_otp();
                    }
                    else
                    {
                        showToastMessage("Please connect internet.....");
                    }
                }
            }
        });
    }

    /**
     * Runs for 60 seconds with one-second ticks, and each tick shows the whole seconds left; for
     * example, 15900 ms shows 15. On finish it recolours the resend link, makes it clickable and
     * registers this activity as its listener.
     */
    private void counter_resent() {
        cTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                count_txt.setText("will be enable in " + millisUntilFinished / 1000 + " seconds");
            }
            public void onFinish() {
                resent_otp.setTextColor(Color.parseColor("#ff0000"));
                resent_otp.setClickable(true);
                click();
            }
        }.start();
    }
    private void click()
    {
        resent_otp.setOnClickListener(this);

    }

    private void sigin_otp() {
        showDialog();
        // Sends the mobile code before the email code, the reverse of the order in which
        // validation checks them. Both values are trimmed, so surrounding spaces are not sent.
        Call<VerifyOtpPojo> verifyOtpPojoCall = apiInterface.getVerifyUser(ULB_ID,getPreferLogin("USER_ID"), et_mobile_no.getText().toString().trim(), et_e_mail.getText().toString().trim());
        verifyOtpPojoCall.enqueue(new Callback<VerifyOtpPojo>() {
            @Override
            public void onResponse(Call<VerifyOtpPojo> call, Response<VerifyOtpPojo> response) {
                if (response.isSuccessful()) {
                    try {
                        VerifyOtpPojo verifyOtpPojo = response.body();
                        if (verifyOtpPojo != null && verifyOtpPojo.getStatusCode() == 200) {
                            showToastMessage(verifyOtpPojo.getMessage());
                            setPreferLogin("OTP_STATUS", String.valueOf(verifyOtpPojo.getOtpStatus()));
                            setPreferLogin("USER_NAME", verifyOtpPojo.getUsername());
                            // UN_KNOWN is set to "2" only on this successful registration
                            // verification.
                            setPreferLogin("UN_KNOWN","2");
                            Intent i = new Intent(OTPRegisterActivity.this, MainActivity.class);
                            // NEW_TASK combined with CLEAR_TASK clears the existing task, so
                            // MainActivity becomes its root and back cannot return to this or
                            // earlier screens.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        } else {
                            showToastMessage(verifyOtpPojo.getMessage());

                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException ae) {
                        ae.printStackTrace();
                    }
                } else {
                    showToastMessage(response.message());
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Call<VerifyOtpPojo> call, Throwable t) {
                // A failed call only closes the dialog, with no toast.
                dismissDialog();
            }
        });
    }

    /**
     * Checks the email field first, so when both fields are empty only the email prompt appears.
     */
    private boolean validation() {
        if (TextUtils.isEmpty(et_e_mail.getText().toString())) {
            Utilities.showToastMessage(this, "Please enter email OTP");
            return false;
        }
        if (TextUtils.isEmpty(et_mobile_no.getText().toString())) {
            Utilities.showToastMessage(this, "Please enter mobile OTP");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The resend link is the only view this activity registers itself on, so it is the
            // only case handled here.
            case R.id.resent_otp:
                 /*clear the edittext value*/
                et_e_mail.setText("");
                et_mobile_no.setText("");
                resent_otp.setTextColor(Color.parseColor("#B6B8BD"));
                resent_otp.setClickable(false);
                if (Utilities.isNetworkAvailable(this)) {
                    // When LOGIN_STATUS is "1" the stored status and ID are passed along;
                    // otherwise both go out as empty strings.
                    if(getPreferLogin("LOGIN_STATUS").equals("1"))
                    {
                        registerUser(getPreferLogin("USER_ID"),getPreferLogin("USER_NAME"),getPreferLogin("USER_MAIL"),getPreferLogin("LOGIN_STATUS"),getPreferLogin("ID"));
                    }
                    else
                    {
                        registerUser(getPreferLogin("USER_ID"),getPreferLogin("USER_NAME"),getPreferLogin("USER_MAIL"),"","");
                    }
                } else {
                    Utilities.showToastMessage(this, "Please connect internet ");
                }
                break;
        }
    }

    /**
     * Sends the registration request again so new codes are issued. A status-200 body updates the
     * stored USER_ID, USER_TYPE and ULBID and restarts the countdown, and any other status only
     * restarts the countdown. HTTP errors and network failures also restart it and show the error
     * text. The dialog is dismissed in both callbacks.
     */
    private  void  registerUser(String userId,String userName,String userMail,String userStatus,String db_id)
    {
        showDialog();
        Call<RegisterPojo> registerCall = apiInterface.getRegisterUser(ULB_ID,userId,userName,userMail,userStatus,db_id);
        registerCall.enqueue(new Callback<RegisterPojo>() {
            @Override
            public void onResponse(Call<RegisterPojo> call, Response<RegisterPojo> response) {
                if (response.isSuccessful())
                {
                    try
                    {
                        RegisterPojo registerPojo = response.body();
                        if (registerPojo!=null)
                        {
                            if (registerPojo.getStatusCode() == 200)
                            {
                                showToastMessage(""+registerPojo.getMsg());
                                counter_resent();
                                setPreferLogin("USER_ID",registerPojo.getUserId());
                                setPreferLogin("USER_TYPE",registerPojo.getUserType());
                                setPreferLogin("ULBID",registerPojo.getUlbid());
                            }
                            else
                            {
                                counter_resent();
                            }
                        }
                        // Runs for every non-null body, whatever its status. With a null body this
                        // line throws the NullPointerException caught below, and in that case no
                        // countdown is restarted.
                        showToastMessage(registerPojo.getMsg());
                    }
                    catch (NumberFormatException nfe)
                    {
                        nfe.printStackTrace();
                    }
                    catch (NullPointerException npe)
                    {
                        npe.printStackTrace();
                    }
                    catch (ArrayIndexOutOfBoundsException ae)
                    {
                        ae.printStackTrace();
                    }
                }
                else
                {
                    counter_resent();
                    showToastMessage(response.message());
                }
                dismissDialog();
            }
            @Override
            public void onFailure(Call<RegisterPojo> call, Throwable t) {
                counter_resent();
                showToastMessage(t.getMessage());
                dismissDialog();
            }
        });
    }

    /**
     * Fetches login data for the stored USER_ID. A status-200 body saves the user id, type, ULB
     * id, OTP, OTP status, name, email, ID and LOGIN_STATUS; onClick reads the name, email, ID and
     * LOGIN_STATUS keys when it calls registerUser. This method never restarts the countdown.
     */
    private void LoginMethod()
    {
        showDialog();
        Call<LoginPojo> loginPojoCall = apiInterface.getLoginUser(ULB_ID,getPreferLogin("USER_ID"));
        loginPojoCall.enqueue(new Callback<LoginPojo>() {
            @Override
            public void onResponse(Call<LoginPojo> call, final Response<LoginPojo> response) {
                if (response.isSuccessful())
                {
                    try
                    {
                        LoginPojo loginPojo = response.body();
                        if (loginPojo != null)
                        {
                            if (loginPojo.getStatusCode() == 200)
                            {
                                counter_resent();
                                setPreferLogin("USER_ID",loginPojo.getUserId());
                                setPreferLogin("USER_TYPE",loginPojo.getUserType());
                                setPreferLogin("ULBID",loginPojo.getUlbid());
                                setPreferLogin("OTP", String.valueOf(loginPojo.getOtp()));
                                setPreferLogin("OTP_STATUS", String.valueOf(loginPojo.getOtpStatus()));
                                setPreferLogin("USER_NAME",loginPojo.getUserName());
                                setPreferLogin("USER_MAIL",loginPojo.getUserEmail());
                                setPreferLogin("ID",loginPojo.getId());
                                setPreferLogin("LOGIN_STATUS",String.valueOf(loginPojo.getLoginStatus()));
                            }
                        }
                        // Shown for any non-null body whatever its status; a null body makes this
                        // line throw the NullPointerException caught below.
                        showToastMessage(loginPojo.getMessage());
                    }
                    catch (NumberFormatException nfe)
                    {
                        nfe.printStackTrace();
                    }
                    catch (NullPointerException npe)
                    {
                        npe.printStackTrace();
                    }
                    catch (ArrayIndexOutOfBoundsException ae)
                    {
                        ae.printStackTrace();
                    }
                }
                else
                {
                    showToastMessage(response.message());
                }
                // Sits after the try/catch, so the dialog closes on every response path, including
                // the caught exceptions.
                dismissDialog();
            }
            @Override
            public void onFailure(Call<LoginPojo> call, Throwable t) {
                showToastMessage(t.getMessage());
                dismissDialog();
            }
        });
    }

}
