/*
 * Runs a form for recording a measurement entry against a project and posting it to the server.
 * The user first enters a project id and taps search, which starts two requests at once: one fills
 * the particulars field and stores its id, and the other fills the work-name spinner. The user
 * then fills the text fields, picks two dates, takes a photo and captures a location. Submit
 * checks every field, then sends everything as one multipart request. Shared preferences carry
 * state between steps: search stores the project id and work id, the spinner stores the chosen
 * name, and the location callback stores the coordinates. submitdata reads those stored values
 * rather than the on-screen fields, so search and location capture must run before submit.
 */
package vmax.com.smartnagrik.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.activities.MainActivity;
import vmax.com.smartnagrik.baseClasses.BaseFragment;
import vmax.com.smartnagrik.classes.SharePreferenceConstant;
import vmax.com.smartnagrik.classes.Utilities;
import vmax.com.smartnagrik.locationservice.FetchAddressIntentServices;
import vmax.com.smartnagrik.pojo_classes.Project_searchPojo;
import vmax.com.smartnagrik.pojo_classes.WorknameListpojo;
import vmax.com.smartnagrik.pojo_classes.ebooksubmitpojo;
import vmax.com.smartnagrik.pojo_classes.perticulerpojo;
import vmax.com.smartnagrik.retrofit_service_two.ApiClient_two;
import vmax.com.smartnagrik.retrofit_service_two.ApiInterface_two;

/**
 * Holds all form state in its view fields and in lists that the network callbacks refill, so one
 * search's results replace the previous search's.
 */
public class BookigFragment extends BaseFragment {

    /**
     * Created in onCreateView; the search, particulars and submit requests all go through this one
     * interface.
     */
    private ApiInterface_two apiInterface_two;
    /**
     * Shared by both date buttons; each click overwrites them with today's date before opening its
     * picker.
     */
    private int mYear, mMonth, mDay;
    /**
     * Each of these must be non-empty to pass validation, and submitdata reads their current text
     * directly.
     */
    EditText mb_no, page_no, name_agency, authority_no, detail_no, detail_l, detail_b, detail_d, detail_area,
            last_page, page_quantity;
    /**
     * The two date buttons show the picked date as their own text, and validation treats that text
     * as a required field.
     */
    Button dates_mesurements, total_upto_date, aug_submit, search_data, capture_photo, capture_location;
    /**
     * Filled only by a successful particulars lookup; validation reports an empty value as a
     * project id problem.
     */
    private EditText perticuler_work;
    private EditText edt_project_id;
    Spinner spinner_name_work;
    /**
     * Replaced by a new adapter on each successful work-name search and null until the first one,
     * so the spinner has no rows before then.
     */
    private ArrayAdapter<String> workNameAdapter;
    private List<WorknameListpojo.Datum> purposeList = new ArrayList<>();
    /**
     * Backs the spinner adapter; cleared and refilled only when a work-name search returns code
     * 200.
     */
    private ArrayList<String> work_names_array = new ArrayList<>();
    private ArrayList<String> perticuler_names_array = new ArrayList<>();
    /**
     * Work orders from the latest search; cleared whenever the HTTP response is unsuccessful or
     * the body's code is not 200.
     */
    private List<Project_searchPojo.WorkOrderDetail> datumArrayList = new ArrayList<>();
    /**
     * Holds at most one entry, because each successful response clears it before adding.
     */
    private List<perticulerpojo.WorkPerticulars> workPerticularsList = new ArrayList<>();
    private String purposeId;
    /**
     * These three are set together in onActivityResult after a successful camera capture;
     * bodyPhoto is the part passed to senddata.
     */
    File filePhoto = null;
    MultipartBody.Part bodyPhoto = null;
    RequestBody requestFilePhoto = null;
    private ImageView image_set;
    /**
     * Matched in onActivityResult to recognise the camera result.
     */
    private int requestCodePhotoCam = 1001;
    /**
     * Show the captured coordinates, as read back from preferences; validation requires both to be
     * non-empty.
     */
    EditText lat, lang;
    /**
     * Created once per view and passed to the address service, which sends its reply back through
     * it.
     */
    private ResultReceiver resultReceiver;
    private int mHour;
    private int mMinute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_bookig, container, false);
        apiInterface_two = ApiClient_two.getClient().create(ApiInterface_two.class);
        mb_no = view.findViewById(R.id.mb_no);
        page_no = view.findViewById(R.id.page_no);
        name_agency = view.findViewById(R.id.name_agency);
        authority_no = view.findViewById(R.id.authority_no);
        dates_mesurements = view.findViewById(R.id.dates_mesurements);
        detail_no = view.findViewById(R.id.detail_no);
        detail_l = view.findViewById(R.id.detail_l);
        detail_b = view.findViewById(R.id.detail_b);
        detail_d = view.findViewById(R.id.detail_d);
        detail_area = view.findViewById(R.id.detail_area);
        last_page = view.findViewById(R.id.last_page);
        page_quantity = view.findViewById(R.id.page_quantity);
        total_upto_date = view.findViewById(R.id.total_upto_date);
        aug_submit = view.findViewById(R.id.aug_submit);
        perticuler_work = view.findViewById(R.id.perticuler_work);
        spinner_name_work = view.findViewById(R.id.spinner_name_work);
        search_data = view.findViewById(R.id.search_data);
        edt_project_id = view.findViewById(R.id.edt_project_id);
        capture_photo = view.findViewById(R.id.capture_photo);
        image_set = view.findViewById(R.id.image_set);
        capture_location = view.findViewById(R.id.capture_location);
        lat = view.findViewById(R.id.lat);
        lang = view.findViewById(R.id.lang);
        // Handler() binds to the looper of the calling thread; onCreateView runs on the main
        // thread, so address results arrive there.
        resultReceiver = new AddressResultReceiver(new Handler());
        capture_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices below API level M this click does nothing, even when a network is
                // available.
                if (isNetworkAvailable()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        getLocation();

                    }
                } else {
                    showToastMessage("Please connect internet.....");
                }
            }
        });
        dates_mesurements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same instant seeds the picker's starting date and sets its lower bound.
                final Calendar calendar = Calendar.getInstance();
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so January arrives as 0 and shows as
                                // 1; there is no zero padding, so day 5 of month index 2 shows as
                                // 5/3/ followed by the year.
                                dates_mesurements.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            }
                        }, mYear, mMonth, mDay);
                // Blocks days before today; today itself can still be picked.
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });
        // Works like the measurement-date button, but writes the picked date into total_upto_date
        // instead.
        total_upto_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                total_upto_date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });
        capture_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for camera and storage together; Dexter reports the outcome for both in a
                // single report.
                Dexter.withContext(getActivity()).withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // Opens the camera only if both permissions are granted. If one is
                                // denied but not permanently, nothing happens until the next tap.
                                if (report.areAllPermissionsGranted()) {
                                    Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // No output URI is given, so the camera app returns only a
                                    // small bitmap in the "data" extra, which onActivityResult
                                    // reads.
                                    startActivityForResult(photoCaptureIntent, requestCodePhotoCam);
                                }

                                // Checked separately from the grant check. A permanently denied
                                // permission can no longer be asked for in the system dialog, so
                                // the user is sent to app settings.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    showSettingsDialog();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown
                                    (List<PermissionRequest> particularpermission, PermissionToken token) {
                                // Continues straight to the system dialog without showing any
                                // rationale of its own.
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });
        search_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline this click does nothing, and no toast is shown.
                if (isNetworkAvailable()) {
                    if (validationone()) {
                        String project_id = edt_project_id.getText().toString();
                        // Stored so that submitdata sends the id that was last searched, even if
                        // the text box is edited afterwards.
                        setPreferLogin(SharePreferenceConstant.project_id, project_id);
                        // Both requests run at the same time and each one shows and dismisses the
                        // progress dialog, so either may finish first.
                        perticulerwroks(project_id);
                        getworkname(project_id);
                    }
                }
            }
        });
        aug_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    if (validation()) {
                        submitdata();
                    }
                } else {
                    showToastMessage("Please connect internet.....");
                }
            }
        });
        spinner_name_work.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // workNameAdapter is non-null here, because the spinner only gets rows through the
                // adapter set in getworkname.
                String item = workNameAdapter.getItem(position);
                for (Project_searchPojo.WorkOrderDetail workOrderDetail : datumArrayList) {
                    // This stores the selected work's name, which submitdata sends as the work
                    // name. When datumArrayList is empty, nothing is written and any earlier value
                    // is kept.
                    String name_work = item;
                    setPreferLogin("PURPOSE_ID_NEW", name_work);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    private void getLocation() {
        // Asks for high-accuracy updates every 10 s, or every 3 s at the fastest. Only the first
        // delivered result is used, because the callback unregisters itself.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // The settings check runs asynchronously; the update request below does not wait for it.
        SettingsClient settingsClient = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

            }
        });
        task.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only resolvable failures show the system prompt to change location settings,
                // with request code 51. Other failures are ignored.
                if (e instanceof ResolvableApiException) {
                    // Ask the user to turn on location settings
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(getActivity(), 51);
                    } catch (IntentSender.SendIntentException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        // If neither fine nor coarse location is granted, this returns without requesting updates;
        // the method never asks for these permissions itself.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Delivering callbacks on the main looper lets onLocationResult update the EditTexts
        // directly.
        LocationServices.getFusedLocationProviderClient(getActivity())
                .requestLocationUpdates(locationRequest, new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        // Removing the callback on its first call turns the update stream into a
                        // one-shot fetch.
                        LocationServices.getFusedLocationProviderClient(getActivity())
                                .removeLocationUpdates(this);
                        if (locationResult != null && locationResult.getLocations().size() > 0) {
                            // The list is in time order, so the last entry is the newest; for
                            // example, three locations give index 2.
                            int latestLocationIndex = locationResult.getLocations().size() - 1;
                            double latitude =
                                    locationResult.getLocations().get(latestLocationIndex).getLatitude();
                            double longitude =
                                    locationResult.getLocations().get(latestLocationIndex).getLongitude();
                            // The coordinates go to three places: Utilities' static fields,
                            // preferences (which submitdata sends), and the two EditTexts below.
                            Utilities.latt = String.valueOf(latitude);
                            Utilities.longg = String.valueOf(longitude);


                            Utilities.setPrefernc(getActivity(),"LATTITUDENEW",String.valueOf(latitude));
                            Utilities.setPrefernc(getActivity(),"LONGITUDENEW",String.valueOf(longitude));

                            // This location carries only latitude and longitude for the address
                            // lookup; the provider string is just a label.
                            Location location = new Location("providerNA");
                            location.setLatitude(latitude);
                            location.setLongitude(longitude);

                            // Reads the values back from preferences, so the fields show exactly
                            // what submitdata will send.
                            lat.setText(Utilities.getPrefernc(getActivity(),"LATTITUDENEW"));
                            lang.setText(Utilities.getPrefernc(getActivity(),"LONGITUDENEW"));
                            fetchAddressFromLatLong(location);

                        }
                    }
                }, Looper.getMainLooper());
    }
    private void fetchAddressFromLatLong(Location location) {
        // The service receives the receiver and location as extras, and its answer comes back to
        // AddressResultReceiver.
        Intent intent = new Intent(getActivity(), FetchAddressIntentServices.class);
        intent.putExtra("vmax.com.smartnagrik.RECEIVER", resultReceiver);
        intent.putExtra("vmax.com.smartnagrik.LOCATION_DATA_EXTRA", location);
        getActivity().startService(intent);
    }

    /**
     * Checks only that the project id is non-empty; on failure it shows a toast and moves focus to
     * the box.
     */
    private boolean validationone() {
        if (TextUtils.isEmpty(edt_project_id.getText().toString())) {
            showToastMessage("Please Enter Project Id ..! ");
            edt_project_id.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Loads the work orders for a project id and rebuilds the work-name spinner from their names.
     */
    private void getworkname(String workid) {

        showDialogs();
        Call<Project_searchPojo> project_searchPojoCall = apiInterface_two.getProjectName(workid);
        project_searchPojoCall.enqueue(new Callback<Project_searchPojo>() {
            @Override
            public void onResponse(Call<Project_searchPojo> call, Response<Project_searchPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        // Cleared before the body's code is checked, so any successful HTTP
                        // response discards the previous search's work orders.
                        datumArrayList.clear();
                        Project_searchPojo project_searchPojo = response.body();
                        // The code is compared as an int here, while the particulars and submit
                        // responses compare the string "200".
                        if (project_searchPojo != null && project_searchPojo.getResponseCode() == 200) {
                            datumArrayList.addAll(project_searchPojo.getWorkOrderDetail());
                            work_names_array.clear();
                            dismissDialog();
                            for (int i = 0; i < datumArrayList.size(); i++) {
                                try {
                                    // If an entry is null, the NPE is caught and that row is
                                    // skipped, so spinner positions can then fall out of step with
                                    // datumArrayList indices.
                                    work_names_array.add(datumArrayList.get(i).getWorkName());
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                            workNameAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, work_names_array);
                            spinner_name_work.setAdapter(workNameAdapter);
                        } else if (project_searchPojo != null && project_searchPojo.getResponseCode() == 404) {
                            showToastMessage("No Data Found..!");
                            dismissDialog();
                        } else {
                            showToastMessage("No Data Found..!");
                            dismissDialog();
                            datumArrayList.clear();
                        }
                        dismissDialog();
                    } else {
                        // An unsuccessful HTTP status clears the work orders without a toast and
                        // leaves the spinner unchanged.
                        datumArrayList.clear();
                        dismissDialog();
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Project_searchPojo> call, Throwable t) {
                // A transport failure only closes the dialog; no message is shown and the lists
                // keep their contents.
                dismissDialog();
            }
        });
    }

    /**
     * Loads the particulars for a project id into the read-only description field and stores its
     * description and id in preferences.
     */
    private void perticulerwroks(String workid) {
        showDialogs();
        Call<perticulerpojo> perticulerCall = apiInterface_two.getPerticulerWork(workid);
        perticulerCall.enqueue(new Callback<perticulerpojo>() {
            @Override
            public void onResponse(Call<perticulerpojo> call, Response<perticulerpojo> response) {
                try {
                    if (response.isSuccessful()) {
                        // Clearing the field first means a lookup that does not return "200"
                        // leaves it empty instead of showing the last project's description.
                        perticuler_work.setText("");

                        workPerticularsList.clear();
                        perticulerpojo perticulerpojo = response.body();
                        // The code is compared as a string. Any value other than "200" leaves the
                        // field empty, which validation later reports as "Please Check Your
                        // Project Id".
                        if (perticulerpojo != null && perticulerpojo.getResponseCode().equals("200")) {
                            workPerticularsList.add(perticulerpojo.getWorkPerticulars());
                            perticuler_work.setText(perticulerpojo.getWorkPerticulars().getDescription());
                            setPreferLogin(SharePreferenceConstant.perticuler_work, perticulerpojo.getWorkPerticulars().getDescription());
                            // submitdata sends this stored id, not the description, as the
                            // particulars field.
                            setPreferLogin(SharePreferenceConstant.work_id, String.valueOf(perticulerpojo.getWorkPerticulars().getId()));
                        }
                        dismissDialog();
                    } else {
                        perticuler_work.setText("");
                        dismissDialog();
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<perticulerpojo> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Checks the fields in a fixed order; the first failure shows its toast, usually moves focus
     * to that field, and returns false.
     */
    private boolean validation() {
        if (TextUtils.isEmpty(edt_project_id.getText().toString())) {
            showToastMessage("Please Enter Project Id ..! ");
            edt_project_id.requestFocus();
            return false;
        }
        // Every row holds a name returned by getworkname, the first one too; only an empty
        // spinner counts as no selection.
        if (spinner_name_work.getSelectedItem() == null) {

            showToastMessage("Please Select Work Name..!");
            return false;
        }
        if (TextUtils.isEmpty(mb_no.getText().toString())) {
            showToastMessage("Please Enter M.B.NO ..! ");
            mb_no.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(page_no.getText().toString())) {
            showToastMessage("Enter Page no..!");
            page_no.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(name_agency.getText().toString())) {
            showToastMessage("Please Enter Agency Name ..! ");
            name_agency.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(authority_no.getText().toString())) {
            showToastMessage("Enter Authority no..!");
            authority_no.requestFocus();
            return false;
        }
        // The button text stays empty until a date has been picked in its dialog.
        if (TextUtils.isEmpty(dates_mesurements.getText().toString())) {
            showToastMessage("Enter Date of Measurements..!");
            dates_mesurements.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(detail_no.getText().toString())) {
            showToastMessage("Enter Work Number..!");
            detail_no.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(perticuler_work.getText().toString())) {
            showToastMessage("Please Check Your Project Id");
            detail_no.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(detail_l.getText().toString())) {
            showToastMessage("Enter Work Length..!");
            detail_l.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(detail_b.getText().toString())) {
            showToastMessage("Enter Work B..!");
            detail_b.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(detail_d.getText().toString())) {
            showToastMessage("Enter Work D..!");
            detail_d.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(detail_area.getText().toString())) {
            showToastMessage("Enter area details..!");
            detail_area.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(last_page.getText().toString())) {
            showToastMessage("Enter page number..!");
            last_page.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(page_quantity.getText().toString())) {
            showToastMessage("Enter Quantity..!");
            page_quantity.requestFocus();
            return false;
        }

        // The image view gets a bitmap only through a successful camera result in
        // onActivityResult.
        if (image_set.getDrawable() == null) {
            showToastMessage("Please Capture Image ");
            image_set.requestFocus();
            return false;

        }
        if (TextUtils.isEmpty(total_upto_date.getText().toString())) {
            showToastMessage("Enter UptoDate..!");
            total_upto_date.requestFocus();
            return false;
        }
        // Both coordinate fields are filled together by the location callback.
        if (TextUtils.isEmpty(lat.getText().toString())) {
            showToastMessage("Capture Location");
            lat.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(lang.getText().toString())) {
            showToastMessage("Capture Location");
            lang.requestFocus();
            return false;
        }
        if (image_set.getDrawable() == null) {
            showToastMessage("Please Capture Image ");
            image_set.requestFocus();
            return false;

        }

        return true;
    }

    /**
     * Shown only when a camera or storage permission has been permanently denied.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Required Permissions");
        builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
        builder.setPositiveButton(R.string.go_to_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the dialog before leaving for the system settings screen.
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    private void openSettings() {
        // Opens this app's details page in system settings; onActivityResult does nothing for
        // request code 101.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a camera result with RESULT_OK and non-null data; cancelled captures and
        // other request codes leave the photo fields as they were.
        if (requestCode == requestCodePhotoCam && resultCode == Activity.RESULT_OK && data != null) {

            // This is the thumbnail bitmap the camera returns when no output URI is given.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The bitmap is saved to the media store so that a real file path exists for the
            // upload.
            Uri photoUri = getImageUri(getActivity().getApplicationContext(), bitmap);
            image_set.setImageBitmap(bitmap);
            // Resolves the content URI to a path through the media store's DATA column.
            filePhoto = new File(getRealPathFromURI(photoUri));
            requestFilePhoto = RequestBody.create(MediaType.parse("image/*"),
                    filePhoto);
            // Sends the photo under the form field name "file", using the file's own name.
            bodyPhoto = MultipartBody.Part.createFormData("file", filePhoto.getName(), requestFilePhoto);
        }
    }

    /**
     * Queries the URI, moves to the first row, and returns that row's DATA column as a file-system
     * path.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Saves the bitmap to the device's image collection with a title of IMG_ plus the current
        // time, and returns its content URI as a string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + Calendar.getInstance().getTime(), null);
        return Uri.parse(path);
    }

    /**
     * Builds every field as a multipart text part. The captured photo goes in bodyPhoto, which
     * stays null until a capture succeeds.
     */
    private void submitdata() {
        // Shown before the request is built; the response and failure callbacks dismiss it.
        showDialogs();
        try {
            // The user id, work name, project id, work id and coordinates come from preferences;
            // the rest comes from the fields on screen.
            String user_id1 = getPreferLogin("USER_ID");
            String name_spin1 = getPreferLogin("PURPOSE_ID_NEW");
            String project_id1 = getPreferLogin(SharePreferenceConstant.project_id);
            String mbnos1 = mb_no.getText().toString();
            String pages_no1 = page_no.getText().toString();
            String name_agencys1 = name_agency.getText().toString();
            String authority_nos1 = authority_no.getText().toString();
            String dates_mesurementss1 = dates_mesurements.getText().toString();
            String perticuler_work1 = getPreferLogin(SharePreferenceConstant.work_id);
            String detail_nos1 = detail_no.getText().toString();
            String detail_ls1 = detail_l.getText().toString();
            String detail_bs1 = detail_b.getText().toString();
            String detail_ds1 = detail_d.getText().toString();
            String detail_areas1 = detail_area.getText().toString();
            String last_pages1 = last_page.getText().toString();
            String page_quantitys1 = page_quantity.getText().toString();
            String total_upto_dateds1 = total_upto_date.getText().toString();
            String lats1 = Utilities.getPrefernc(getActivity(),"LATTITUDENEW");
            String lons1 = Utilities.getPrefernc(getActivity(),"LONGITUDENEW");


            // String.valueOf turns a null user id into the text "null"; every other value is
            // passed as it is.
            RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(user_id1));
            RequestBody project_id = RequestBody.create(MediaType.parse("multipart/form-data"), project_id1);
            RequestBody workName = RequestBody.create(MediaType.parse("multipart/form-data"), name_spin1);
            RequestBody mbnos = RequestBody.create(MediaType.parse("multipart/form-data"), mbnos1);
            RequestBody pages_no = RequestBody.create(MediaType.parse("multipart/form-data"), pages_no1);
            RequestBody name_agencys = RequestBody.create(MediaType.parse("multipart/form-data"), name_agencys1);
            RequestBody dates_mesurementss = RequestBody.create(MediaType.parse("multipart/form-data"), dates_mesurementss1);
            RequestBody authority_nos = RequestBody.create(MediaType.parse("multipart/form-data"), authority_nos1);
            RequestBody perticuler_work = RequestBody.create(MediaType.parse("multipart/form-data"), perticuler_work1);
            RequestBody detail_nos = RequestBody.create(MediaType.parse("multipart/form-data"), detail_nos1);
            RequestBody detail_ls = RequestBody.create(MediaType.parse("multipart/form-data"), detail_ls1);
            RequestBody detail_bs = RequestBody.create(MediaType.parse("multipart/form-data"), detail_bs1);
            RequestBody detail_ds = RequestBody.create(MediaType.parse("multipart/form-data"), detail_ds1);
            RequestBody detail_areas = RequestBody.create(MediaType.parse("multipart/form-data"), detail_areas1);
            RequestBody last_pages = RequestBody.create(MediaType.parse("multipart/form-data"), last_pages1);
            RequestBody page_quantitys = RequestBody.create(MediaType.parse("multipart/form-data"), page_quantitys1);
            RequestBody total_upto_dateds = RequestBody.create(MediaType.parse("multipart/form-data"), total_upto_dateds1);
            RequestBody lats = RequestBody.create(MediaType.parse("multipart/form-data"), lats1);
            RequestBody lons = RequestBody.create(MediaType.parse("multipart/form-data"), lons1);
            // Arguments must follow senddata's parameter order, which puts authority before the
            // measurement date, unlike the order in which the bodies were built.
            Call<ebooksubmitpojo> submitCall = apiInterface_two.senddata(user_id, project_id, workName, mbnos,
                    pages_no, name_agencys, authority_nos, dates_mesurementss, perticuler_work, detail_nos, detail_ls,
                    detail_bs, detail_ds, detail_areas, last_pages, page_quantitys, total_upto_dateds, lats, lons, bodyPhoto);

            submitCall.enqueue(new Callback<ebooksubmitpojo>() {
                @Override
                public void onResponse(Call<ebooksubmitpojo> call, Response<ebooksubmitpojo> response) {
                    try {
                        if (response.isSuccessful()) {
                            ebooksubmitpojo submitPojo = response.body();
                            // On code "200" the server's message is shown and the app returns to
                            // MainActivity.
                            if (submitPojo != null && submitPojo.getResponseCode().equals("200")) {
                                showToastMessage(submitPojo.getResponseMessage());
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
                                // existing MainActivity in the task, instead of stacking a new one
                                // on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else if (submitPojo.getResponseCode().equals("404")) {
                                showToastMessage(submitPojo.getResponseMessage());
                            }
                        }
                        dismissDialog();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ebooksubmitpojo> call, Throwable t) {
                    // Transport failures are logged with their message and only close the dialog;
                    // the user sees no toast.
                    Log.e("msg", "the cause of crash "+t.getMessage());
                    dismissDialog();
                }
            });
        } catch (NullPointerException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
    /**
     * Receives the address service's reply on the handler passed in onCreateView.
     */
    private class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Result code 1 stores the returned text in Utilities.address_area; any other code
            // shows that text as a toast.
            if (resultCode == 1) {
                Utilities.address_area = resultData.getString("vmax.com.smartnagrik.RESULT_DATA_KEY");

            } else {
                Utilities.showToastMessage(getActivity(), "" + resultData.getString("vmax.com.smartnagrik.RESULT_DATA_KEY"));
            }
        }
    }
}
