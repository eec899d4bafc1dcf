/*
 * Lets the user pick a district and then a municipality from two server-filled spinners, saves the
 * choice and opens MainActivity. onCreate first asks for phone-state and location permissions. If
 * all three are already granted, it instead reads a device id and coordinates into preferences
 * straight away. It then loads the districts, and each district selection loads that district's
 * municipalities. Each list is kept as parallel name and id arrays, so a spinner position indexes
 * straight into the ids. The submit button accepts the choice only when a municipality id other
 * than "0" is set, saving name, id and tanker value and marking first install done.
 */
package vmax.com.smartnagrik.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.GPSTracker;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.DistrictListPojo;
import vmax.com.smartnagrik.pojo_classes.MunicipalityListPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class SelectDistrictActivity extends AppCompatActivity {

    /**
     * These fields are static, so the last values outlive this activity instance. The municipality
     * listener sets muniId, tanker_value and mName, while the district listener sets disId and
     * resets muniId to null.
     */
    public static String muniId,tanker_value,disId,mName;
    private ProgressDialog progressDialog;
    private Spinner spinner_district,spinner_municipality;
    /**
     * Filled in the same loop as distid from each district response. Index j holds the shown name
     * here and the matching id in distid, so spinner position 2 maps to distid.get(2).
     */
    private ArrayList<String> distspinnerList = new ArrayList<>();
    private ArrayList<String> distid = new ArrayList<>();
    private List<DistrictListPojo.Distic> districtList;
    private List<MunicipalityListPojo.Ulblist> municipalityList;
    /**
     * These three lists are cleared and refilled together on each municipality response. A spinner
     * position therefore points at the same entry in the names, municipalityId and
     * municipalitytankerid.
     */
    private ArrayList<String> municipality_spinner_List = new ArrayList<>();
    private ArrayList<String> municipalityId = new ArrayList<>();
    private ArrayList<String> municipalitytankerid= new ArrayList<>();
    private ApiInterface apiInterface;
    private ArrayAdapter<String> distAdapter,muniAdapter;
    private ImageView img_btn_submit;
    private String ulbId;
    private SharePreferenceUtils sharePreferenceUtils;


    //GPS services and permission
    private final int Location_Phone_RESULT = 101;
    private GPSTracker gps;
    private double latitude,longitude;
    /**
     * Empty by default, so the stored latitude and longitude stay empty strings when no location
     * could be read.
     */
    private String imeiString = "",getlatitude="",getlongitude="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_district);

        sharePreferenceUtils=SharePreferenceUtils.getInstance(this);

        // All three permissions must be held to read the id and location here. If any one is
        // missing, all three are requested and the read waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {

            if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE)
                    && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION))
            {

            }
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    Location_Phone_RESULT);

        } else {

            select_imei_location();

        }

        // Built before LoadDisticList runs, because showpDialog and the request both need
        // progressDialog and apiInterface to be non-null.
        initpDialog();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        spinner_district = findViewById(R.id.sp_dist);
        spinner_municipality = findViewById(R.id.sp_municipality);

        // When the response installs the district adapter, the spinner reports its first position
        // as selected, which starts the first municipality load without a user tap.
        LoadDisticList();

        //distrcit spinner item  select listener
        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Each district selection starts a new municipality request. disId is set right
            // away, not when that request returns, and the municipality chosen before is dropped.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                muniId = null;
                LoadMunicipalityList(position);
                disId = distid.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_municipality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the three parallel lists that the latest
                // LoadMunicipalityList response filled.
                muniId = municipalityId.get(position);
                tanker_value = municipalitytankerid.get(position);
                mName=spinner_municipality.getSelectedItem().toString();

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        img_btn_submit = findViewById(R.id.img_btn_submit);
        img_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run on every tap: a "0" district only adds a toast, and whether the
                // screen moves on depends on muniId alone.
                if("0".equals(disId)){
                    Toast.makeText(getApplicationContext(), "Select District", Toast.LENGTH_LONG).show();
                }
                // muniId goes back to null on every district change, so a submit made right after
                // switching districts is refused until the new municipality list has produced a
                // selection.
                if(muniId != null && !"0".equals(muniId)){
                    ulbId=muniId;
                    sharePreferenceUtils.setPrefernc("municipalityName", mName);
                    sharePreferenceUtils.setPrefernc("ulbId", ulbId);
                    sharePreferenceUtils.setPrefernc("tanker_type", tanker_value);
                    // With first install marked, SplashActivity routes straight to MainActivity or
                    // Login on later launches instead of fetching a municipality.
                    sharePreferenceUtils.setFirstInstall(true);
                    startActivity(new Intent(SelectDistrictActivity.this, MainActivity.class));
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(), "Select Municipality", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches every district and rebuilds the name and id lists. A null body or a null list raises
     * a NullPointerException, which hides the dialog and shows a toast.
     */
    private void LoadDisticList() {
        showpDialog();
        Call<DistrictListPojo> disticPojoCall = apiInterface.getDisticList();
        disticPojoCall.enqueue(new Callback<DistrictListPojo>() {
            @Override
            public void onResponse(Call<DistrictListPojo> call, Response<DistrictListPojo> response) {
                try {
                    DistrictListPojo districtListPojo = response.body();
                    districtList = districtListPojo.getDistic();
                    distspinnerList.clear();
                    distid.clear();
                    for (int j = 0; j < districtList.size(); j++) {
                        distspinnerList.add(districtList.get(j).getDistname());
                        Log.e("nsg",""+districtList.get(j).getDistname());
                        distid.add(districtList.get(j).getDistid());
                    }
                    // A new adapter is installed on each response rather than refreshing the old
                    // one, and this is what makes the spinner fire its first selection.
                    distAdapter = new ArrayAdapter<String>(SelectDistrictActivity.this, android.R.layout.simple_spinner_dropdown_item);
                    distAdapter.addAll(distspinnerList);
                    spinner_district.setAdapter(distAdapter);
                    Log.e("count total:", String.valueOf(distAdapter.getCount()));
                    hidepDialog();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    Toast.makeText(getApplicationContext(), "error user", Toast.LENGTH_SHORT).show();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DistrictListPojo> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getApplicationContext(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The district id is read from distid at the moment of the call, using the spinner position
     * that was passed in.
     */
    private void LoadMunicipalityList(int position) {
        showpDialog();
        Call<MunicipalityListPojo> municipalityPojoCall = apiInterface.getMunicipalityList(distid.get(position));
        municipalityPojoCall.enqueue(new Callback<MunicipalityListPojo>() {
            @Override
            public void onResponse(Call<MunicipalityListPojo> call, Response<MunicipalityListPojo> response) {
                try {
                    MunicipalityListPojo municipalityListPojo = response.body();
                    municipalityList = municipalityListPojo.getUlblist();
                    municipality_spinner_List.clear();
                    municipalitytankerid.clear();
                    municipalityId.clear();
                    for (int j = 0; j < municipalityList.size(); j++) {
                        municipality_spinner_List.add(municipalityList.get(j).getUlbname());
                        municipalitytankerid.add(municipalityList.get(j).getTankerStatus());
                        municipalityId.add(municipalityList.get(j).getUlbid());

                    }

                    // The adapter is replaced on each response, so the spinner reports its first
                    // municipality and muniId, tanker_value and mName are filled from index 0.
                    muniAdapter = new ArrayAdapter<String>(SelectDistrictActivity.this, android.R.layout.simple_spinner_dropdown_item);
                    muniAdapter.addAll(municipality_spinner_List);
                    spinner_municipality.setAdapter(muniAdapter);
                    muniAdapter.notifyDataSetChanged();
                    hidepDialog();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // The previous district's municipalities are no longer offered.
                    if (muniAdapter != null) muniAdapter.clear();
                    hidepDialog();
                    Toast.makeText(getApplicationContext(), "error user", Toast.LENGTH_SHORT).show();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MunicipalityListPojo> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getApplicationContext(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog is cancelable, so the user can dismiss it with back while a request is still
     * pending.
     */
    protected void initpDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
    }

    /**
     * The guard lets overlapping district and municipality loads share one dialog, and whichever
     * response arrives first hides it.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * Falls back to ANDROID_ID when the telephony id is null or empty, or when the lookup throws a
     * SecurityException.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void select_imei_location() {

        try {

            // If tm is null, imeiString keeps its earlier value ("" on the first call), and the
            // empty check below then falls back to ANDROID_ID.
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
                imeiString = tm.getDeviceId();

            if (imeiString == null || imeiString.length() == 0)
                imeiString = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);

            Log.e("imeiString2", imeiString);

        } catch (SecurityException e) {
            imeiString = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        // When no location is available, only the settings prompt is shown, and the empty or
        // earlier coordinates are still saved below.
        gps = new GPSTracker(SelectDistrictActivity.this);
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            getlatitude = String.valueOf(latitude);
            getlongitude = String.valueOf(longitude);

            Log.e("getlatitude", getlatitude + " " + getlongitude);

        } else {
            gps.showSettingsAlert();
        }

        // All three values are written on every call, even when the location branch was skipped.
        sharePreferenceUtils.setPrefernc("IMEI", imeiString);
        sharePreferenceUtils.setPrefernc("latitude", getlatitude);
        sharePreferenceUtils.setPrefernc("longitude", getlongitude);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            // The grants are checked by position in the order they were requested: phone state,
            // fine location, then coarse location. All three must be granted.
            case Location_Phone_RESULT:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    select_imei_location();

                } else {
                    permssiondialog();
                }
                break;
            default:
                // Other request codes will come here.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Shows a non-cancelable prompt that can open this app's settings page.
     */
    private void permssiondialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(SelectDistrictActivity.this);
        builder.setCancelable(false);
        builder.setTitle("App requires permissions to work perfectly..!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                // The "package" URI built from getPackageName() opens this app's own details page
                // in system settings.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });

        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            // Exit only closes the dialog, and the user stays on this screen.
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

        // builder.show() does not wait for a button, so this read runs at once while the prompt is
        // still visible, whatever the user later picks.
        select_imei_location();

    }


}
