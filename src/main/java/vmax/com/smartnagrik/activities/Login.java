/*
 * Lets the user sign in with a mobile number or an email address typed into one field, open
 * registration, or continue as a guest. On a login tap, all-digit input must be a ten-digit mobile
 * number starting with 6–9. Any other input is checked against Android's email pattern. Valid
 * input, with a network available, clears the stored user fields and calls getLoginUser with
 * ULB_ID. The response status code then decides what happens: 200 saves the user fields and opens
 * OTPActivity, 102 saves them and opens RegisterActivity only when the login status is 1, and any
 * other code opens RegisterActivity. All values are kept through setPreferLogin.
 */
package vmax.com.smartnagrik.activities;

import static vmax.com.smartnagrik.classes.Constants.ULB_ID;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.baseClasses.BaseActivity;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.LoginPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class Login extends BaseActivity {
    @BindView(R.id.et_mobile_no)
    EditText et_mobile_no;

    @BindView(R.id.login_button)
    Button login_button;
    @BindView(R.id.create_account_button)
    TextView create_account_button;
    @BindView(R.id.skip_button)
    Button skip_button;
    @BindView(R.id.heading)
    TextView heading;
    private SharePreferenceUtils sharePreferenceUtils;
    private ApiInterface apiInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come after setContentView, so the @BindView fields can find their views. Until this
        // call those fields are null.
        ButterKnife.bind(this);
        sharePreferenceUtils = SharePreferenceUtils.getInstance(this);

        // The heading text is read from the stored "HEADING" value.
        heading.setText(getPreferLogin("HEADING"));

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideKeyboard();

                // Set before validation, so even a rejected attempt replaces the guest marker "1"
                // that the skip button stores.
                setPreferLogin("UN_KNOWN","2");

                boolean valid = false;
                String data = et_mobile_no.getText().toString();
                if (TextUtils.isEmpty(data)) {
                    valid = false;
                    showToastMessage("Enter mobile no / mail");
                } else if (data.matches("[0-9]+")) {
                    valid = true;

                    // Ten digits, the first being 6, 7, 8 or 9. "9876543210" passes, "5876543210"
                    // fails on its first digit, and "98765" fails on its length.
                    String  regexed = "^[6789]\\d{9}$";
                    // Concatenating with "" turns the Editable into a String.
                    String contact =""+                      et_mobile_no.getText();
                    if (contact.isEmpty()) {
                        valid = false;
                        showToastMessage("Please Enter Contact Number");
                        et_mobile_no.requestFocus();
                    } else if (contact.length() >10 ||! contact.matches(regexed)) {
                        valid = false;
                        showToastMessage("Please Enter valid phone number");
                        et_mobile_no.requestFocus();
                    } else {
                       valid = true;
                    }

                    // number
                } else {

                    // Starts valid and turns invalid only when the trimmed text is non-empty and
                    // does not match Patterns.EMAIL_ADDRESS.
                    valid = true;
                    // email

                    String pattern = Patterns.EMAIL_ADDRESS.pattern();
                    if (et_mobile_no.getText().toString().trim().length() != 0)
                        if (!et_mobile_no.getText().toString().trim().matches(pattern)) {
                            valid = false;
                            showToastMessage("Please Enter valid email address");
                        }
                }

                if (valid) {
                    hideKeyboard();

                    if (isNetworkAvailable()) {
                        // Cleared before the request, so a failed or non-200 response does not
                        // leave a previous user's name, email, id or status behind.
                        setPreferLogin("USER_NAME", "");
                        setPreferLogin("USER_MAIL", "");
                        setPreferLogin("ID", "");
                        setPreferLogin("LOGIN_STATUS", "");
                        LoginMethod(et_mobile_no.getText().toString().trim());
                    } else {
                        showToastMessage("Please connect internet.....");
                    }
                }

            }
        });

        create_account_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                startActivity(new Intent(Login.this, RegisterActivity.class).putExtra("mobile", et_mobile_no.getText().toString().trim()));
            }
        });

        skip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPreferLogin("USER_NAME", "Guest");
                setPreferLogin("UN_KNOWN","1");
                hideKeyboard();
                Intent intent = new Intent(Login.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

    }


    /**
     * The mobile argument is used only for the RegisterActivity extra. The request itself reads
     * the field's trimmed text again when it is sent.
     */
    private void LoginMethod(String mobile) {
        // Paired with dismissDialog, which is called at the end of both onResponse and onFailure.
        showDialog();

        Call<LoginPojo> loginPojoCall = apiInterface.getLoginUser(ULB_ID, et_mobile_no.getText().toString().trim());
        loginPojoCall.enqueue(new Callback<LoginPojo>() {
            @Override
            public void onResponse(Call<LoginPojo> call, Response<LoginPojo> response) {
                // Only an HTTP 2xx reply is parsed. Any other reply shows its HTTP message as a
                // toast.
                if (response.isSuccessful()) {
                    try {
                        LoginPojo loginPojo = response.body();
                        if (loginPojo != null && loginPojo.getStatusCode()==200) {
                            setPreferLogin("USER_ID", loginPojo.getUserId());
                            setPreferLogin("USER_TYPE", loginPojo.getUserType());
                            setPreferLogin("ULBID", loginPojo.getUlbid());
                            setPreferLogin("OTP", String.valueOf(loginPojo.getOtp()));
                            setPreferLogin("OTP_STATUS", String.valueOf(loginPojo.getOtpStatus()));
                            setPreferLogin("USER_NAME", loginPojo.getUserName());
                            setPreferLogin("USER_MAIL", loginPojo.getUserEmail());
                            setPreferLogin("ID", loginPojo.getId());
                            setPreferLogin("LOGIN_STATUS", String.valueOf(loginPojo.getLoginStatus()));

                            Intent intent = new Intent(Login.this, OTPActivity.class);
                            startActivity(intent);
                            showToastMessage(loginPojo.getMessage());
                        } else if (loginPojo.getStatusCode()==102) {

                            setPreferLogin("USER_ID", loginPojo.getUserId());
                            setPreferLogin("USER_TYPE", loginPojo.getUserType());
                            setPreferLogin("ULBID", loginPojo.getUlbid());
                            setPreferLogin("OTP", String.valueOf(loginPojo.getOtp()));
                            setPreferLogin("OTP_STATUS", String.valueOf(loginPojo.getOtpStatus()));
                            setPreferLogin("USER_NAME", loginPojo.getUserName());
                            setPreferLogin("USER_MAIL", loginPojo.getUserEmail());
                            setPreferLogin("ID", loginPojo.getId());
                            setPreferLogin("LOGIN_STATUS", String.valueOf(loginPojo.getLoginStatus()));
                            if (loginPojo.getLoginStatus() == 1) {
                                Intent intent = new Intent(Login.this, RegisterActivity.class);
                                intent.putExtra("mobile", mobile);
                                startActivity(intent);
                                showToastMessage(loginPojo.getMessage());
                            }

                        } else {

                            // Any other status code sends the entered value to registration.
                            hideKeyboard();
                            Intent intent = new Intent(Login.this, RegisterActivity.class);
                            intent.putExtra("mobile", mobile);
                            startActivity(intent);

                        }
                    } catch (NumberFormatException nfe) {
                        // These exceptions are only logged. Since dismissDialog comes after the
                        // try block, the dialog is still closed.
                        nfe.printStackTrace();
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException aie) {
                        aie.printStackTrace();
                    }

                } else {
                    showToastMessage(response.message());
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Call<LoginPojo> call, Throwable t) {
                showToastMessage(t.getMessage());
                dismissDialog();
            }
        });
    }

    /**
     * Accepts a local part made of letters, digits, _, - and +, with optional dot-separated parts,
     * then @, a domain, and a final label of two or more letters. A mismatch also shows a toast.
     */
    private boolean isValidMail(String email) {
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern p = Pattern.compile(EMAIL_STRING);
        Matcher m = p.matcher(email);
        boolean check = m.matches();

        if (!check) {
            showToastMessage("Invalid email address");
        }
        return check;
    }

    /**
     * Text made only of letters returns false with no toast. Anything else passes when its length
     * is between 6 and 13 inclusive, so "12345" fails and shows a toast.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (phone.length() < 6 || phone.length() > 13) {
                check = false;
                showToastMessage("Please Enter valid phone number");
            } else {
                check = true;
            }
        } else {
            check = false;
        }
        return check;
    }

    public static boolean isNumeric(String value)
    {
        // An optional minus sign, digits, and an optional decimal part: "-12.5" matches, while
        // "12." and ".5" do not.
        return value.matches("-?\\d+(\\.\\d+)?");
    }
}
