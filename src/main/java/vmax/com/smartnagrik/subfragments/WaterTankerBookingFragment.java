/*
 * Collects a water tanker booking (name, mobile, address, ward, street, date and time) and submits
 * it together with the "mulbid" and "imeinumber" arguments. onCreateView requests the ward list.
 * Choosing a ward requests that ward's streets, and choosing a street records its id, so ward_id
 * and street_id follow whatever the spinners last reported. The book button copies the fields into
 * strings, and validateForm checks them in a fixed order, stopping at the first failure. Only
 * after that is the booking request sent. The server's status text is shown in a dialog whose OK
 * button clears the fragment back stack.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.Validations;
import vmax.com.smartnagrik.pojo_classes.StreetPojo;
import vmax.com.smartnagrik.pojo_classes.TankerResponsePojo;
import vmax.com.smartnagrik.pojo_classes.WardPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class WaterTankerBookingFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set to the current date and time when the view is created, and used as the pickers' initial
     * values. mHour and mMinute are overwritten after each time choice, so the time picker reopens
     * on the last chosen time.
     */
    private int mYear, mMonth, mDay,mHour,mMinute;
    private EditText et_name,et_mobileNumber,et_address,et_date,et_time;
    private Spinner sp_division,sp_street;
    private List<WardPojo> wardPojoList;
    private List<StreetPojo> streetPojoList;
    /**
     * Parallel lists: index i of wardIdList belongs to index i of wardDescList and to spinner
     * position i, and the street lists pair up the same way. Both members of a pair are cleared
     * and refilled together to keep that alignment.
     */
    private List<String> wardDescList=new ArrayList<>();
    private List<String> wardIdList=new ArrayList<>();
    private List<String> streetDescList=new ArrayList<>();
    private List<String> streetIdList=new ArrayList<>();
    /**
     * name through date are filled by submit_validation, ward_id and street_id by the spinner
     * listeners, and imeiNumber and uldid from the fragment arguments. All of them are read when
     * the booking request is built.
     */
    private String name,mobile,address,time,date,ward_id,street_id,imeiNumber,uldid;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private Button btn_booktanker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.fragment_tanker_booking_layout,container,false);
        // Pan mode moves the window so the focused field stays visible above the keyboard, instead
        // of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiInterface=ApiClient.getClient().create(ApiInterface.class);

        // Both argument values are needed by the ward, street and booking requests, so missing
        // arguments fail here.
        if (getArguments() == null)
        {
            throw new AssertionError();
        }

        uldid=getArguments().getString("mulbid");
        imeiNumber=getArguments().getString("imeinumber");

        Log.e("msg",""+imeiNumber);

        et_name=view.findViewById(R.id.et_name);
        et_mobileNumber=view.findViewById(R.id.et_mobileNumber);
        et_address=view.findViewById(R.id.et_address);
        et_date=view.findViewById(R.id.et_date);
        et_time=view.findViewById(R.id.et_time);


        sp_street=view.findViewById(R.id.sp_street);
        sp_division=view.findViewById(R.id.sp_division);

        btn_booktanker=view.findViewById(R.id.btn_booktanker);
        btn_booktanker.setOnClickListener(this);

        // The request is only enqueued here. Its response sets the ward adapter later, after the
        // listeners below are attached, so the spinner's first reported selection reaches the ward
        // listener.
        GetWardIdList();

        sp_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes wardIdList directly, which relies on the adapter having been
                // built from wardDescList in the same loop. Every ward selection starts a new
                // street request, whose response replaces the street lists and adapter.
                ward_id=wardIdList.get(position);
                GetStreetList(ward_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        sp_street.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // street_id keeps the last street reported; it is replaced only when the street
                // spinner reports a new selection.
                street_id=streetIdList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });


        // The keyboard is hidden on every touch event, but the picker opens only on ACTION_UP, so
        // one tap opens one dialog. Returning false lets the EditText handle the touch as well.
        et_date.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                hideKeyboardFrom(getActivity(),v);

                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                  showDateDialog();
                }
                return false;
            }
        });

        // Same one-dialog-per-tap pattern as the date field, without hiding the keyboard.
        et_time.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                      showTImeDialog();
                }
                return false;
            }
        });

        return view;
    }

    private void GetWardIdList()
    {
        showpDialog();
        Call<List<WardPojo>> call=apiInterface.getComplaintCategoryWardList(uldid);
        call.enqueue(new Callback<List<WardPojo>>() {
            @Override
            public void onResponse(@NonNull Call<List<WardPojo>> call, Response<List<WardPojo>> response)
            {
                try
                {
                    wardPojoList = response.body();

                    // Clearing before refilling keeps repeated responses from appending duplicate
                    // wards. A null body makes size() throw NullPointerException, which is caught
                    // below, dismisses the dialog and shows a toast.
                    wardDescList.clear();
                    wardIdList.clear();
                    for (int i = 0; i < wardPojoList.size(); i++)
                    {
                        Log.e("msg" ,"" +wardPojoList.get(i).getWardDesc());
                        wardIdList.add(wardPojoList.get(i).getWardId());
                        wardDescList.add(wardPojoList.get(i).getWardDesc());
                    }

                    sp_division.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, wardDescList));
                    hidepDialog();
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }catch (NullPointerException e){
                    e.printStackTrace();
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<WardPojo>> call, @NonNull Throwable t)
            {
               hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void GetStreetList(String ward_id)
    {
        showpDialog();
        Call<List<StreetPojo>> call=apiInterface.getComplaintCategoryStreetList(uldid,ward_id);
        call.enqueue(new Callback<List<StreetPojo>>() {
            @Override
            public void onResponse(@NonNull Call<List<StreetPojo>> call, Response<List<StreetPojo>> response)
            {
                try
                {
                    streetPojoList = response.body();
                    // The previous ward's streets are dropped before the new ones are added, so
                    // the street spinner never mixes two wards.
                    streetIdList.clear();
                    streetDescList.clear();
                    for (int i = 0; i < streetPojoList.size(); i++)
                    {
                        streetIdList.add(streetPojoList.get(i).getStreetId());
                        streetDescList.add(streetPojoList.get(i).getStreetDesc());
                    }
                    sp_street.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, streetDescList));
                    hidepDialog();
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }catch (NullPointerException e){
                    e.printStackTrace();
                    // The lists were cleared above, so the spinner is given them again, now empty.
                    sp_street.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, streetDescList));
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<StreetPojo>> call, @NonNull Throwable t)
            {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDateDialog()
    {
        DatePickerDialog datePickerDialog=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // monthOfYear is zero-based, hence the +1. Nothing is zero-padded, so day 5 with
                // monthOfYear 2 gives "5-3-" followed by the year.
                et_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    private void showTImeDialog()
    {
        TimePickerDialog timePickerDialog=new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener()
        {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute)
            {
                mHour = hourOfDay;
                mMinute = minute;
                updateTimeDisplay(mHour, mMinute);
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * Turns a 24-hour hour into 12-hour text. Hour 0 becomes "12 AM", 12 stays "12 PM", 13 becomes
     * "1 PM", and 9 with minute 5 gives "9:5 AM" because the minute is appended without padding.
     */
    private void updateTimeDisplay(int hourOfDay, int minute)
    {
        int hour = hourOfDay;
        String timeSet="";
        if (hour > 12)
        {
            hour = hour - 12;
            timeSet = "PM";
        }
        else if (hour == 0)
        {
            hour = hour + 12;
            timeSet = "AM";
        }
        else if (hour == 12)
        {
            timeSet = "PM";
        }
        else
        {
            timeSet = "AM";
        }
        et_time.setText(new StringBuilder().append(hour).append(":")
                .append(minute).append(" ").append(timeSet));
    }


    @Override
    public void onClick(View v)
    {
        int id=v.getId();

        if(id==R.id.btn_booktanker)
        {
            submit_validation();
        }
    }

    /**
     * Trimmed values are stored in fields because validateForm and upload_data_tanker_api both
     * read them from there.
     */
    private void submit_validation()
    {
        name=et_name.getText().toString().trim();
        mobile=et_mobileNumber.getText().toString().trim();
        address=et_address.getText().toString().trim();
        time=et_time.getText().toString().trim();
        date=et_date.getText().toString().trim();

        if(validateForm())
        {
           upload_data_tanker_api();
        }
    }

    /**
     * Checks run in order, and the first failure either sets an error and focus on its field or
     * shows a snackbar. Later fields are not checked in that pass. The spinners fail when nothing
     * is selected, for example when an empty list is loaded, or when the selected text is the
     * placeholder "Select Ward" or "Select Street". Field errors are cleared only when every check
     * passes.
     */
    private boolean validateForm() {
        // Store validation status
        boolean valid = true;

        if(TextUtils.isEmpty(name)){
            et_name.setError("Please Enter name");
            et_name.requestFocus();
            valid = false;
        }
        else if(TextUtils.isEmpty(mobile)){
            et_mobileNumber.setError("Please Enter mobile ");
            et_mobileNumber.requestFocus();
            valid = false;
        }
        else if (!isValidPhone(et_mobileNumber.getText().toString().trim())) {
            et_mobileNumber.setError("Please enter valid mobile number ");
            et_mobileNumber.requestFocus();
            valid = false;
        }
        else if(sp_division.getSelectedItem()==null || sp_division.getSelectedItem().toString().equals("Select Ward")){
            Validations.showSnackBar(sp_division,"Please Select Ward");
            valid = false;
        }
        else if(sp_street.getSelectedItem()==null || sp_street.getSelectedItem().toString().equals("Select Street")){
            valid = false;
            Validations.showSnackBar(sp_street,"Please Select Street");
        }
        else if(TextUtils.isEmpty(address)){
            et_address.setError("Please Enter Address ");
            et_address.requestFocus();
            valid = false;
        }

        else if(TextUtils.isEmpty(date)){
            valid = false;
            Validations.showSnackBar(et_date,"Please Select Date");
        }
        else if(TextUtils.isEmpty(time)){
            valid = false;
            Validations.showSnackBar(et_time,"Please Select Time");
        }
        else {
            et_name.setError(null);
            et_address.setError(null);
            et_mobileNumber.setError(null);
        }
        return valid;
    }

    /**
     * Returns true only when the string is not made entirely of letters, starts with 6, 7, 8 or 9,
     * and is exactly 10 characters long. For example, "9876543210" passes, while "5876543210" and
     * "98765" fail.
     */
    private boolean isValidPhone(String phone) {
        boolean check;
        if(!Pattern.matches("[a-zA-Z]+", phone)) {
            if(phone.startsWith("9") || phone.startsWith("8") || phone.startsWith("7") || phone.startsWith("6")){
                if(phone.length() != 10) {
                    check = false;
                }
                else if(phone.length() < 10 ) {
                    check = false;
                }
                else{
                    check = true;
                }

            }
            else{
                check = false;
            }
        }
        else{
            check = false;
        }
        return check;
    }


    private void upload_data_tanker_api()
    {
        showpDialog();
        // ward_id and street_id are the values the spinners last reported. Date and time are sent
        // as the displayed text.
        Call<TankerResponsePojo> call=apiInterface.getTankerResponseData(name,mobile,address,ward_id,street_id,date,time,uldid,imeiNumber);
        call.enqueue(new Callback<TankerResponsePojo>()
        {
            @Override
            public void onResponse(@NonNull Call<TankerResponsePojo> call, Response<TankerResponsePojo> response)
            {
                try
                {
                    // A null body makes getStatusDesc throw NullPointerException, which dismisses
                    // the dialog and shows a toast instead of the status dialog.
                    TankerResponsePojo tankerResponsePojo=response.body();
                    dialogbox(tankerResponsePojo.getStatusDesc());
                    hidepDialog();
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }catch (NullPointerException e){
                    e.printStackTrace();
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<TankerResponsePojo> call, @NonNull Throwable t)
            {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Not cancelable, so the user must press OK. OK pops the whole back stack: popBackStack only
     * schedules a pop, so the entry count does not drop during the loop, and one pop is queued for
     * each entry.
     */
    private void dialogbox(String statusDesc)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("ALert!");
        builder.setMessage(statusDesc);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Static and driven only by the given view's window token, so any view in the window can be
     * passed.
     */
    public static void hideKeyboardFrom(Context context, View view)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void showpDialog()
    {
        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }

    protected void hidepDialog()
    {
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}
