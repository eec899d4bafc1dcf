/*
 * Looks up tax details by municipality and door number. In the background, onCreate reads the
 * bundled dist_ids.csv asset, sorts its rows by the third field and fills the spinner with a
 * "Select Municipality" placeholder followed by those names. mArrMunicipality keeps the rows in
 * the same sorted order, so a spinner position minus one gives the matching row. On submit, the
 * code checks the selection, the door number and the network. FetchTask then makes two
 * PTINSoapService calls: door number to assessment number, then assessment number to
 * CurrentArrearDetails. Errors are shown in a Snackbar; on success the details pass to
 * TaxDetailsActivity through its static field.
 */
package vmax.com.smartnagrik.taxactivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.classes.Utilities;
import vmax.com.smartnagrik.webservice.PTINSoapService;

public class SearchHouseActivity extends AppCompatActivity
{
    private EditText edit_name, et_hno;
    private Spinner sp_muni;
    private ImageView img_btn_submit;
    private Spinner spinner;
    /**
     * Each entry is one CSV data row split on commas. Index 1 is used as the ULB id and index 2 as
     * the display name.
     */
    private ArrayList<String[]> mArrMunicipality;
    private String name, ulbId;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_house);
        name = SharePreferenceUtils.getInstance(getApplicationContext()).getPref("municipalityName");
        ulbId = SharePreferenceUtils.getInstance(getApplicationContext()).getPref("ulbId");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProgressDialog=new ProgressDialog(this);
        // Cannot be cancelled, so it stays up until FetchTask dismisses it in onPostExecute.
        mProgressDialog.setCancelable(false);
        et_hno = findViewById(R.id.et_hno);
        edit_name = findViewById(R.id.edit_name);
        sp_muni = findViewById(R.id.sp_muni);

        img_btn_submit = findViewById(R.id.img_btn_submit);

        mArrMunicipality = new ArrayList<>();

        // Fills mArrMunicipality off the UI thread. onClick later reads it by spinner position,
        // and the spinner only gets its adapter in onPostExecute.
        new AsyncTask<Object, Object, ArrayList<String>>() {
            @Override
            protected ArrayList<String> doInBackground(Object... objects) {
                try (InputStream istream = getAssets().open("dist_ids.csv")) {

                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];

                    int length;

                    while ((length = istream.read(buffer)) != -1)
                        byteStream.write(buffer, 0, length);

                    // The bytes are decoded with the platform default charset.
                    String text = new String(byteStream.toByteArray());

                    int lineNum = 0;

                    // split to lines
                    for (String line : text.split("\n")) {
                        lineNum++;
                        // skip the CSV header line
                        if (lineNum == 1)
                            continue;
                        // The sort and the name loop read index 2 of every row, so each data line
                        // needs at least three comma-separated fields.
                        String[] ulbInfo = line.split(",");
                        mArrMunicipality.add(ulbInfo);
                        Log.e("District data", line);
                    }
                    // Sorting happens before the names are built, so spinner order and list order
                    // stay the same.
                    Collections.sort(mArrMunicipality, new Comparator<String[]>() {
                        public int compare(String[] strings, String[] otherStrings) {
                            return strings[2].compareTo(otherStrings[2]);
                        }
                    });
                    ArrayList<String> names = new ArrayList<String>();
                    // The placeholder sits at position 0 and shifts every name by one. onClick
                    // rejects position 0 and subtracts 1 from the others.
                    names.add("Select Municipality");
                    for (String[] municipality : mArrMunicipality) {
                        names.add(municipality[2]);
                    }
                    return names;
                } catch (IOException e) {
                    Log.e("Read Error", e.getMessage());
                }
                // Reached only when reading the asset fails. onPostExecute then receives null
                // names.
                return null;
            }

            @Override
            public void onPostExecute(ArrayList<String> names) {
                sp_muni.setAdapter(new ArrayAdapter(SearchHouseActivity.this, android.R.layout.simple_spinner_item, names));
            }
        }.execute();


        findViewById(R.id.img_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The owner name is fixed to a single space, so the lookup depends on door number
                // and ULB id.
                String ownerName = " ";
                String doorNo = et_hno.getText().toString().trim();
                try {
                    // Each check failure is thrown, so the single catch below shows its message as
                    // a toast and no task starts.
                    if (sp_muni.getSelectedItemPosition() == 0)
                        throw new Exception("Please select Municipality");
                    else if (doorNo.length() == 0) {
                        throw new Exception("Door no required...");
                    }
                    // For example, spinner position 3 reads row 2 of the sorted list, and that
                    // row's second field is the ULB id string.
                    String ulbId = mArrMunicipality.get(sp_muni.getSelectedItemPosition() - 1)[1];
                    if(!Utilities.isNetworkAvailable(SearchHouseActivity.this))
                    {
                        throw new Exception("Internet required...");
                    }
                    // The argument order must match strings[0], strings[1] and strings[2] in
                    // doInBackground.
                    new FetchTask().execute(ownerName, doorNo, ulbId);
                    Log.e("Ulb Id", ulbId);
                } catch (Exception e) {
                    Toast.makeText(SearchHouseActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggleSoftInput switches the keyboard's state, so it shows a hidden keyboard as well as
        // hiding a shown one.
        imm.toggleSoftInput(0, 0);

    }

    public class FetchTask extends AsyncTask<String, String, Object> {
        @Override
        public void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... values) {

            // Each publishProgress call replaces the dialog text, so the user sees which of the
            // two service calls is running.
            mProgressDialog.setMessage(values[0]);
        }

        @Override
        protected Object doInBackground(String... strings) {
            try {
                publishProgress("Fetching House Owner Details");
                PTINSoapService soapService = new PTINSoapService(SearchHouseActivity.this);
                long assmntNumber = soapService.getAssmntNumberByHouseNo(strings[0], strings[1], strings[2]);
                publishProgress("Fetching Tax Details");
                // The ULB id string from the CSV is parsed here. A non-numeric value throws
                // NumberFormatException, which the catch returns like any other failure.
                CurrentArrearDetails detail = soapService.getTaxArrearDetails(assmntNumber, Integer.parseInt(strings[2]));
                detail.setUlbId(Integer.parseInt(strings[2]));
                return detail;
            } catch (Exception e) {
                // The exception becomes the task result, so onPostExecute can report it on the UI
                // thread.
                return e;
            }
        }

        @Override
        public void onPostExecute(Object result)
        {
            mProgressDialog.dismiss();
            if (result
                    instanceof Exception) {

                // An exception with a null or empty message is reported as "No data found";
                // otherwise its own message is shown.
                if ((((Exception) result).getMessage()) == null || ((Exception) result).getMessage().equals("")) {
                    Snackbar.make(findViewById(R.id.img_btn_submit), "No data found", Snackbar.LENGTH_SHORT).show();
                } else {

                    Snackbar.make(findViewById(R.id.img_btn_submit), ((Exception) result).getMessage(), Snackbar.LENGTH_SHORT).show();
                }
            } else {
                CurrentArrearDetails detail = (CurrentArrearDetails) result;
                Log.e("Result", detail.getOwnerName() + detail.getDoorNo() + detail.hasArrear());
                // Must be set before startActivity, because the details travel through this static
                // field rather than the Intent.
                TaxDetailsActivity.mDetailsData = detail;
                Intent detailIntent = new Intent(SearchHouseActivity.this, TaxDetailsActivity.class);
                startActivity(detailIntent);
            }
        }
    }
}
