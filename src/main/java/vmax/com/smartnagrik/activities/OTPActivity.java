/*
 * Handles entry and checking of a four-digit one-time code that is split across four
 * single-character boxes. Typing a character moves focus to the next box and the delete key moves
 * it back, so the boxes act like one field. Pressing verify checks connectivity and that every box
 * is filled. It then joins the digits and sends them to the verify endpoint, and a status-200
 * reply saves the returned OTP status and user name and opens MainActivity. A 60-second countdown
 * started in onCreate gates the resend link, which requests a new code through the login endpoint.
 */
package vmax.com.smartnagrik.activities;

import static vmax.com.smartnagrik.classes.Constants.ULB_ID;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import vmax.com.smartnagrik.pojo_classes.VerifyOtpPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class OTPActivity extends BaseActivity implements View.OnKeyListener,View.OnClickListener {
    @BindView(R.id.back_button)
    Button back_button;
    @BindView(R.id.et_otp_one)
    EditText et_otp_one;
    @BindView(R.id.et_otp_two)
    EditText et_otp_two;
    @BindView(R.id.et_otp_three)
    EditText et_otp_three;
    @BindView(R.id.et_otp_four)
    EditText et_otp_four;
    @BindView(R.id.btn_otp_verification)
    Button btn_otp_verification;
    @BindView(R.id.resent_otp)
    TextView resent_otp;
    @BindView(R.id.count_txt)
    TextView count_txt;

    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    /**
     * Holds the most recently started resend countdown; counter_resent replaces it with a new
     * timer on each call.
     */
    CountDownTimer cTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p);
        // Must run after setContentView so the @BindView fields resolve against the inflated
        // layout; every listener set below depends on those fields being non-null.
        ButterKnife.bind(this);
        // Configured here with a cancelable loading message; the network calls below open and
        // close their dialog through showDialog and dismissDialog inherited from BaseActivity.
        progressDialog = new ProgressDialog(getApplicationContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Verify is routed through this class's onClick; the resend link gets the same listener
        // only later, from click() when a countdown finishes.
        btn_otp_verification.setOnClickListener(this);
        // Starts the 60-second wait at once, so the resend link has no click listener until the
        // first countdown finishes.
        counter_resent();
        /*edittext textchanged*/
        et_otp_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Advances as soon as the box holds one character, so typing four digits in a row
                // fills the four boxes in order.
                if (s.length() == 1) {
                    et_otp_two.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // All four boxes share onKey for their delete handling.
        et_otp_one.setOnKeyListener(this);
        et_otp_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    et_otp_three.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_otp_two.setOnKeyListener(this);
        et_otp_three.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    et_otp_four.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_otp_three.setOnKeyListener(this);
        et_otp_four.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The fourth box has no next box to move to; a filled last digit marks the verify
                // button clickable instead.
                if (s.length() == 1) {
                    btn_otp_verification.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_otp_four.setOnKeyListener(this);



    }

    /**
     * Handles only the delete key. In boxes two to four it moves focus to the previous box and
     * clears the current one; in the first box it just keeps focus. Returning false leaves the
     * event unconsumed, so the EditText still applies its own handling of the key.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            switch (v.getId()) {
                case R.id.et_otp_one:
                    et_otp_one.requestFocus();
                    break;
                case R.id.et_otp_two:
                    et_otp_one.requestFocus();
                    et_otp_two.setText("");
                    break;
                case R.id.et_otp_three:
                    et_otp_two.requestFocus();
                    et_otp_three.setText("");
                    break;
                case R.id.et_otp_four:
                    et_otp_three.requestFocus();
                    et_otp_four.setText("");
                    break;
            }
        }
        return false;
    }

    /**
     * Checks the boxes in order and stops at the first empty one, so at most one toast appears. A
     * box holding only a space passes this check, but sigin_otp trims it away.
     */
    private  boolean validation()
    {
        if(TextUtils.isEmpty(et_otp_one.getText().toString()))
        {
            Utilities.showToastMessage(this, "Please enter OTP");
            return false;
        }
        if(TextUtils.isEmpty(et_otp_two.getText().toString()))
        {
            Utilities.showToastMessage(this, "Please enter OTP");
            return false;
        }
        if(TextUtils.isEmpty(et_otp_three.getText().toString()))
        {
            Utilities.showToastMessage(this, "Please enter OTP");
            return false;
        }
        if(TextUtils.isEmpty(et_otp_four.getText().toString()))
        {
            Utilities.showToastMessage(this, "Please enter OTP");
            return false;
        }
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_otp_verification:
                // Network is checked before validation, so an offline user sees the connectivity
                // toast even when boxes are empty.
                hideKeyboard();
                if(Utilities.isNetworkAvailable(this))
                {
                    if (validation())
                    {
                        sigin_otp();
                    }
                }
                else
                {
                    Utilities.showToastMessage(this, "Please connect internet ");
                }
                break;
            case R.id.resent_otp:
                 /*clear the edittext value*/
                et_otp_one.setText("");
                et_otp_two.setText("");
                et_otp_three.setText("");
                et_otp_four.setText("");
                resent_otp.setTextColor(Color.parseColor("#B6B8BD"));
                // The link stays unclickable until a later countdown's onFinish makes it clickable
                // again.
                resent_otp.setClickable(false);
                if(Utilities.isNetworkAvailable(this))
                {
                    LoginMethod();
                }
                else
                {
                    Utilities.showToastMessage(this, "Please connect internet ");
                }
                break;
            default:
                break;
        }
    }
    /**
     * Requests a fresh code by calling the login endpoint with the stored USER_ID. A status-200
     * body restarts the countdown and updates the stored user id, user type, ULB id, OTP and OTP
     * status. Another status, an HTTP error or a network failure restarts the countdown and shows
     * the message. The dialog is dismissed in both callbacks.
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
                        // A null body goes to the else branch, where reading its message throws
                        // the NullPointerException caught below; the countdown has already been
                        // restarted by then.
                        if (loginPojo != null && loginPojo.getStatusCode() == 200)
                        {
                            counter_resent();
                            setPreferLogin("USER_ID",loginPojo.getUserId());
                            setPreferLogin("USER_TYPE",loginPojo.getUserType());
                            setPreferLogin("ULBID",loginPojo.getUlbid());
                            // The OTP and its status are stored as text produced by
                            // String.valueOf.
                            setPreferLogin("OTP", String.valueOf(loginPojo.getOtp()));
                            setPreferLogin("OTP_STATUS", String.valueOf(loginPojo.getOtpStatus()));
                            showToastMessage(loginPojo.getMessage());
                        }
                        else
                        {
                            counter_resent();
                            showToastMessage(loginPojo.getMessage());
                        }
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
                // Sits after the try/catch, so the dialog also closes when one of the caught
                // exceptions occurred.
                dismissDialog();
            }
            @Override
            public void onFailure(Call<LoginPojo> call, Throwable t) {
                counter_resent();
                showToastMessage(t.getMessage());
                dismissDialog();
            }
        });
    }

    /**
     * Starts a 60-second countdown that ticks once a second. Each tick shows the whole seconds
     * left, cut down by integer division; for example, 42700 ms shows 42. On finish the resend
     * link is recoloured, made clickable and given its listener.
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
    /**
     * Registers the resend listener; because only a finished countdown calls it, resend taps do
     * nothing during the first 60 seconds.
     */
    private void click()
    {
        resent_otp.setOnClickListener(this);

    }
    /**
     * Joins the four trimmed boxes into one code, for example 7, 3, 0 and 9 become "7309". It
     * sends the code with the stored USER_ID, and the same code fills both code arguments of
     * getVerifyUser.
     */
    private void sigin_otp(){
        showDialog();
        /*Getting OTP from editText*/
        String otp1 = et_otp_one.getText().toString().trim();
        String otp2 = et_otp_two.getText().toString().trim();
        String otp3 = et_otp_three.getText().toString().trim();
        String otp4 = et_otp_four.getText().toString().trim();
        String otp_value = otp1+otp2+otp3+otp4;
        Call<VerifyOtpPojo> verifyOtpPojoCall = apiInterface.getVerifyUser(ULB_ID,getPreferLogin("USER_ID"),otp_value,otp_value);
        verifyOtpPojoCall.enqueue(new Callback<VerifyOtpPojo>() {
            @Override
            public void onResponse(Call<VerifyOtpPojo> call, Response<VerifyOtpPojo> response) {
                if (response.isSuccessful())
                {
                    try
                    {
                        VerifyOtpPojo verifyOtpPojo = response.body();
                        if (verifyOtpPojo != null && verifyOtpPojo.getStatusCode() == 200)
                        {
                            showToastMessage(verifyOtpPojo.getMessage());
                            setPreferLogin("OTP_STATUS", String.valueOf(verifyOtpPojo.getOtpStatus()));
                            setPreferLogin("USER_NAME", verifyOtpPojo.getUsername());
                            Intent i = new Intent(OTPActivity.this, MainActivity.class);
                            // CLEAR_TOP removes any activities above an existing MainActivity in
                            // the task, and finish() drops this screen so back does not return to
                            // code entry.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                        else
                        {
                            showToastMessage(verifyOtpPojo.getMessage());

                        }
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
                // Sits after the try/catch, so the dialog closes even when a caught exception
                // interrupted the body handling.
                dismissDialog();
            }
            @Override
            public void onFailure(Call<VerifyOtpPojo> call, Throwable t) {
                // A network failure only closes the dialog; no toast is shown and the entered
                // digits stay in place.
                dismissDialog();
            }
        });
    }
}
