/*
 * Shows a splash screen and, if a connection is present, waits two seconds on a background thread
 * before routing. When first install is not yet marked, it fetches the municipality for the fixed
 * ULB_ID, stores its name, id and TANKER_STATUS, marks first install and then routes. Otherwise it
 * routes directly. Routing goes to MainActivity when the login preference OTP_STATUS is "2" and to
 * Login otherwise, clearing HEADING either way. Without a connection only a snackbar appears and
 * the screen stays.
 */
package vmax.com.smartnagrik.activities;

import static vmax.com.smartnagrik.classes.Constants.TANKER_STATUS;
import static vmax.com.smartnagrik.classes.Constants.ULB_ID;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.InternetConnection;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.ULBPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class SplashActivity extends AppCompatActivity {

    private InternetConnection internetConnection;
    private boolean isInternetPresent = false;
    ProgressDialog progressDialog;
    private SharePreferenceUtils sharePreferenceUtils;
    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        sharePreferenceUtils = SharePreferenceUtils.getInstance(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        internetConnection = new InternetConnection(getApplicationContext());
        // Connectivity is checked once, in onCreate, and nothing here checks it again.
        isInternetPresent = internetConnection.isConnectingToInternet();
        if (isInternetPresent) {
            // The delay runs on its own thread so the splash layout stays visible meanwhile. The
            // routing calls below are made from that thread.
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(2000);
                        // Nothing is routed once the splash was left or destroyed meanwhile.
                        if (isFinishing() || isDestroyed()) return;
                        // First launch, or any launch before a municipality has been saved, takes
                        // the fetch path. That path calls finish itself inside its response
                        // callback.
                        if (!sharePreferenceUtils.getFirstInstall()) {
                            loadMunicipalityName();
                        }else{
                            if (sharePreferenceUtils.getPreferLogin("OTP_STATUS").equals("2")) {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                sharePreferenceUtils.setPreferLogin("HEADING", "");
                            } else {
                                Intent intent = new Intent(SplashActivity.this, Login.class);
                                startActivity(intent);
                                sharePreferenceUtils.setPreferLogin("HEADING", "");
                            }
                            // Finishing removes the splash from the back stack, so back from the
                            // next screen does not return here.
                            finish();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            t.start();
        }else {
            Snackbar.make(findViewById(android.R.id.content), "Please check internet settings.", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void loadMunicipalityName() {
        // Retrofit on Android delivers these callbacks on the main thread, even though this call
        // is made from the delay thread.
        Call<ULBPojo> ulbPojoCall = apiInterface.getULBName(ULB_ID);
        ulbPojoCall.enqueue(new Callback<ULBPojo>() {
            @Override
            public void onResponse(Call<ULBPojo> call, Response<ULBPojo> response) {
                if (response.isSuccessful()) {
                    try {
                        ULBPojo ulbPojo = response.body();
                        // Only status code "200" stores data and routes. Any other code shows the
                        // server's message and leaves the user on the splash.
                        if (ulbPojo != null && ulbPojo.getStatusCode().equals("200")) {
                            try {
                                sharePreferenceUtils.setPrefernc("municipalityName", ulbPojo.getUlbname());
                                sharePreferenceUtils.setPrefernc("ulbId",ulbPojo.getUlbid());
                                sharePreferenceUtils.setPrefernc("tanker_type",TANKER_STATUS);
                                // Marking first install here means the next launch skips this
                                // request and routes directly.
                                sharePreferenceUtils.setFirstInstall(true);
                                if (sharePreferenceUtils.getPreferLogin("OTP_STATUS").equals("2")) {
                                    sharePreferenceUtils.setPreferLogin("HEADING", "");
                                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    sharePreferenceUtils.setPreferLogin("HEADING", "");
                                    Intent intent = new Intent(SplashActivity.this, Login.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), ulbPojo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A reply that is not successful shows its HTTP status message and does not
                    // route.
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ULBPojo> call, Throwable t) {
                Log.d("", "the cause of crash " + t.getMessage());
                // On a network failure the splash stays open with a toast, and no retry is made.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
