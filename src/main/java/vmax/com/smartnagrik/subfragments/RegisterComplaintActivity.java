/*
 * On start it loads the wards of the ULB passed in the intent; choosing a ward fetches its
 * streets, and choosing a street records that street's id. The photo button asks for camera and
 * storage permission before opening the camera, and the returned thumbnail becomes the upload's
 * photo part. Submit uploads only after validation passes, then opens ComplaintStatusShowActivity
 * on status 200 or toasts any other status text. Callbacks arrive on the main thread through
 * ApiClient, so they update views directly.
 */
package vmax.com.smartnagrik.subfragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.activities.ComplaintStatusShowActivity;
import vmax.com.smartnagrik.baseClasses.BaseActivity;
import vmax.com.smartnagrik.classes.GPSTracker;
import vmax.com.smartnagrik.classes.SharePreferenceConstant;
import vmax.com.smartnagrik.pojo_classes.RegisterComplaintResponsePojo;
import vmax.com.smartnagrik.pojo_classes.StreetPojo;
import vmax.com.smartnagrik.pojo_classes.WardPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

/**
 * Complaint form for one sub-category: the complainant's details, ward and street, an optional
 * camera photo and the device's location, sent as one multipart request to insert_grv.php.
 */
public class RegisterComplaintActivity extends BaseActivity {

    private EditText et_name, et_hno, et_address, et_mobile, et_desc;
    private Spinner sp_ward, sp_street;
    private ImageView iv_photo;
    /**
     * wardDescList feeds the ward spinner and wardIdList holds the id at the same index, so a
     * spinner position maps straight to its ward id; the two are refilled together.
     */
    private List<String> wardDescList = new ArrayList<>();
    private List<String> wardIdList = new ArrayList<>();
    private List<String> streetDescList = new ArrayList<>();
    private List<String> streetIdList = new ArrayList<>();
    /**
     * ward_id and street_id stay null until their spinner reports a selection, and validation
     * refuses null.
     */
    private String ulbid, sub_cat_id, ward_id, street_id;
    private ApiInterface apiInterface;
    /**
     * Null until the camera returns a photo; it is then sent as it is, and a later photo replaces
     * it.
     */
    MultipartBody.Part photoPart = null;
    private int requestCodeCamera = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_complaint);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // ulbid scopes the ward and street queries and the upload; sub_cat_id identifies the
        // chosen sub-category.
        ulbid = getIntent().getStringExtra("mulbid");
        sub_cat_id = getIntent().getStringExtra("sub_cat_id");
        setTitle(getIntent().getStringExtra("mname"));
        ((TextView) findViewById(R.id.tv_sub_cat)).setText(getPreferLogin(SharePreferenceConstant.catedesc) + " / " + getIntent().getStringExtra("sub_cat_desc"));

        et_name = findViewById(R.id.et_name);
        et_hno = findViewById(R.id.et_hno);
        et_address = findViewById(R.id.et_address);
        et_mobile = findViewById(R.id.et_mobile);
        et_desc = findViewById(R.id.et_desc);
        sp_ward = findViewById(R.id.sp_ward);
        sp_street = findViewById(R.id.sp_street);
        iv_photo = findViewById(R.id.iv_photo);

        // Started before the spinner listeners are attached, but its reply is posted to the main
        // thread and runs after onCreate returns, when the listeners are already in place.
        GetWardIdList();

        sp_ward.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each choice, including the automatic first one, refetches streets and so resets
                // the street spinner.
                ward_id = wardIdList.get(position);
                GetStreetList(ward_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_street.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                street_id = streetIdList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.btn_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted; if either is denied,
                // nothing happens and no message is shown.
                Dexter.withContext(RegisterComplaintActivity.this).withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(photoCaptureIntent, requestCodeCamera);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation stops at the first failing field, so at most one toast shows per tap.
                if (validation()) {
                    submitdata();
                }
            }
        });
    }

    /**
     * Fetches the wards for ulbid as a JSON array of WardPojo, shows the dialog while waiting, and
     * rebuilds both ward lists and the spinner adapter from the reply.
     */
    private void GetWardIdList() {
        showDialog();
        Call<List<WardPojo>> call = apiInterface.getComplaintCategoryWardList(ulbid);
        call.enqueue(new Callback<List<WardPojo>>() {
            @Override
            public void onResponse(Call<List<WardPojo>> call, Response<List<WardPojo>> response) {
                try {
                    List<WardPojo> wardPojoList = response.body();
                    // Cleared before refilling so a repeated fetch replaces the entries instead of
                    // appending to them.
                    wardDescList.clear();
                    wardIdList.clear();
                    for (int i = 0; i < wardPojoList.size(); i++) {
                        wardIdList.add(wardPojoList.get(i).getWardId());
                        wardDescList.add(wardPojoList.get(i).getWardDesc());
                    }
                    // Setting a new adapter makes the Spinner report position 0, which picks the
                    // first ward and fetches its streets without a tap. An empty list gives no
                    // selection, so ward_id stays null.
                    sp_ward.setAdapter(new ArrayAdapter<>(RegisterComplaintActivity.this, android.R.layout.simple_spinner_dropdown_item, wardDescList));
                    dismissDialog();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<WardPojo>> call, Throwable t) {
                // Covers network errors and replies Gson cannot parse; the lists and spinner keep
                // their previous contents.
                dismissDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                showToastMessage("error user");
            }
        });
    }

    /**
     * Fetches one ward's streets for ulbid and rebuilds the street lists and spinner the same way
     * GetWardIdList does, including the automatic position 0 selection that sets street_id.
     */
    private void GetStreetList(String ward_id) {
        showDialog();
        Call<List<StreetPojo>> call = apiInterface.getComplaintCategoryStreetList(ulbid, ward_id);
        call.enqueue(new Callback<List<StreetPojo>>() {
            @Override
            public void onResponse(Call<List<StreetPojo>> call, Response<List<StreetPojo>> response) {
                try {
                    List<StreetPojo> streetPojoList = response.body();
                    streetIdList.clear();
                    streetDescList.clear();
                    for (int i = 0; i < streetPojoList.size(); i++) {
                        streetIdList.add(streetPojoList.get(i).getStreetId());
                        streetDescList.add(streetPojoList.get(i).getStreetDesc());
                    }
                    sp_street.setAdapter(new ArrayAdapter<>(RegisterComplaintActivity.this, android.R.layout.simple_spinner_dropdown_item, streetDescList));
                    dismissDialog();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<StreetPojo>> call, Throwable t) {
                dismissDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                showToastMessage("error user");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks are needed: another request code belongs to another launch, a cancelled
        // capture comes back without RESULT_OK, and data is null when no intent returns.
        if (requestCode == requestCodeCamera && resultCode == Activity.RESULT_OK && data != null) {
            // The camera returns a thumbnail in the "data" extra; it is sent as a JPEG "file" part.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            iv_photo.setImageBitmap(bitmap);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The JPEG bytes are held in memory, not written to a file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            RequestBody photoBody = RequestBody.create(MediaType.parse("image/*"), bytes.toByteArray());
            // The form field is named file, and the name comes from the clock: a reading of 1700
            // ms gives IMG_1700.jpg.
            photoPart = MultipartBody.Part.createFormData("file", "IMG_" + System.currentTimeMillis() + ".jpg", photoBody);
        }
    }

    /**
     * Checks the fields in screen order and trims the text, so spaces alone count as empty; the
     * mobile number is only checked for being non-empty, and the spinner checks move no focus.
     */
    private boolean validation() {
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            showToastMessage("Please Enter Name");
            et_name.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(et_hno.getText().toString().trim())) {
            showToastMessage("Please Enter House Number");
            et_hno.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            showToastMessage("Please Enter Address");
            et_address.requestFocus();
            return false;
        }
        // A null id means no ward was ever selected, for instance because the ward list came back
        // empty; the id "0" is refused as well.
        if (ward_id == null || ward_id.equals("0")) {
            showToastMessage("Please Select Ward");
            return false;
        }
        if (street_id == null || street_id.equals("0")) {
            showToastMessage("Please Select Street");
            return false;
        }
        if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
            showToastMessage("Please Enter Mobile Number");
            et_mobile.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(et_desc.getText().toString().trim())) {
            showToastMessage("Please Enter Complaint Description");
            et_desc.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Wraps a form value as a text part with media type multipart/form-data; every upload field
     * except the photo goes through here.
     */
    private RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /**
     * imei carries the login USER_ID, the identity ComplaintStatusFragment lists complaints by.
     * lat and lng are left out when the device has no location.
     */
    private void submitdata() {
        showDialog();
        // The location is read once, when Submit is tapped.
        RequestBody lat = null, lng = null;
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            lat = text(String.valueOf(gps.getLatitude()));
            lng = text(String.valueOf(gps.getLongitude()));
        }
        // The arguments are positional and must keep the order of the uploadComplaintData
        // parameters; sub_cat_id is passed twice, second and thirteenth, and photoPart is null
        // when no photo was taken.
        Call<RegisterComplaintResponsePojo> call = apiInterface.uploadComplaintData(text(ulbid), text(sub_cat_id),
                text(et_name.getText().toString().trim()), text(et_hno.getText().toString().trim()),
                text(et_address.getText().toString().trim()), text(ward_id), text(street_id),
                text(et_mobile.getText().toString().trim()), text(et_desc.getText().toString().trim()),
                text(getPreferLogin("USER_ID")), lat, lng, text(sub_cat_id), photoPart);
        call.enqueue(new Callback<RegisterComplaintResponsePojo>() {
            @Override
            public void onResponse(Call<RegisterComplaintResponsePojo> call, Response<RegisterComplaintResponsePojo> response) {
                // Dismissed first so the dialog closes on every reply, success or not.
                dismissDialog();
                RegisterComplaintResponsePojo responsePojo = response.body();
                // Comparing from the constant side lets a null status code fall through. A reply
                // of status_code "200" with status_desc "Registered" opens the status screen with
                // that text, while "400" toasts its status_desc instead.
                if (responsePojo != null && "200".equals(responsePojo.getStatusCode())) {
                    Intent intent = new Intent(RegisterComplaintActivity.this, ComplaintStatusShowActivity.class);
                    intent.putExtra("statusdesc", responsePojo.getStatusDesc());
                    startActivity(intent);
                } else if (responsePojo != null) {
                    showToastMessage(responsePojo.getStatusDesc());
                }
            }

            @Override
            public void onFailure(Call<RegisterComplaintResponsePojo> call, Throwable t) {
                // On a network or parsing failure the form and any photo stay as they are, so
                // Submit can be tapped again.
                dismissDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                showToastMessage("error user");
            }
        });
    }
}
