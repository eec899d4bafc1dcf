/*
 * Looks up tax details by assessment number using PTINSoapService. After a network check, the
 * typed number and its first four digits, used as the ULB id, go to AsyncTaskRunner. Its
 * background call returns either the details or the caught exception. onPostExecute shows one
 * message for two known server error texts and the raw message for other errors. On success it
 * passes the details to TaxDetailsActivity through its static field. The progress dialog opened in
 * onPreExecute closes after either outcome.
 */
package vmax.com.smartnagrik.taxactivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.classes.Utilities;
import vmax.com.smartnagrik.webservice.PTINSoapService;

public class SearchPTINActivity extends AppCompatActivity {
    private EditText et_ptin;
    private ImageView img_btn_submit;
    private ProgressDialog mProgressDialog;
    private String name,ulbId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the assessment search layout, which supplies the et_ptin and img_btn_submit views
        // looked up below.
        setContentView(R.layout.activity_search_accessment);
        name=SharePreferenceUtils.getInstance(getApplicationContext()).getPref("municipalityName");
        ulbId= SharePreferenceUtils.getInstance(getApplicationContext()).getPref("ulbId");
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
        et_ptin=findViewById(R.id.et_ptin);
        img_btn_submit=findViewById(R.id.img_btn_submit);
        mProgressDialog=new ProgressDialog(this);
        img_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String assNumStr=et_ptin.getText().toString().trim();
                // For example, "1234567" gives ulbid 1234 and assNum 1234567. Input of four
                // characters or fewer gets the toast instead.
                if(assNumStr.length()>4)
                {
                    try
                    {
                        long assNum=Long.parseLong(assNumStr);
                        int ulbid=Integer.parseInt(assNumStr.substring(0,4));
                        // The network check runs after parsing, so a malformed number is reported
                        // before a missing connection.
                        if(!Utilities.isNetworkAvailable(SearchPTINActivity.this))
                        {
                            throw new Exception("Internet required...");
                        }
                        // The values are boxed as a Long and then an Integer. doInBackground casts
                        // params[0] to long and params[1] to int.
                        new AsyncTaskRunner().execute(assNum,ulbid);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(SearchPTINActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(SearchPTINActivity.this,"Enter valid assesment number",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private class
            AsyncTaskRunner extends AsyncTask<Object, String, Object>
    {
        private String resp;
        @Override
        protected Object doInBackground(Object... params)
        {
            Log.e("Loading contents...",""+(long)params[0]+(int)params[1]);
            PTINSoapService soapService=new PTINSoapService(SearchPTINActivity.this);
            try {
                CurrentArrearDetails details=soapService.getTaxArrearDetails((long)params[0],(int)params[1]);
                // Stores the ULB id taken from the typed prefix on the returned details.
                details.setUlbId((int)params[1]);
                return details;
            } catch (Exception e) {
                // Returning the exception lets onPostExecute choose the user message on the UI
                // thread.
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result)
        {
            if(result
                    instanceof Exception)
            {
                Exception exp=((Exception)result);
                // Prefixing "" turns a null message into "null", so these checks never throw. This
                // branch must match the whole text, ignoring case, while the next branch matches a
                // substring; both show the same message.
                if((""+exp.getMessage()).equalsIgnoreCase("404-No Data Found"))
                {
                    Toast.makeText(SearchPTINActivity.this,"Invalid Assessment Number/No Data Found",Toast.LENGTH_LONG).show();
                }
                else if((""+exp.getMessage()).contains("Server was unable to read request"))
                {
                    Toast.makeText(SearchPTINActivity.this,"Invalid Assessment Number/No Data Found",Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(SearchPTINActivity.this,exp.getMessage(),Toast.LENGTH_LONG).show();
                }

                // Runs for every error branch, including the two mapped ones, so the raw server
                // text still reaches the log.
                Log.e("Soap Response",""+exp.getMessage());
            }
            else
            {
                CurrentArrearDetails detail=(CurrentArrearDetails)result;
                Log.e("Result", detail.getOwnerName() + detail.getDoorNo() + detail.hasArrear());
                // Set before startActivity, because the next screen gets the details from this
                // static field rather than the Intent.
                TaxDetailsActivity.mDetailsData=detail;
                Intent detailIntent=new Intent(SearchPTINActivity.this,TaxDetailsActivity.class);
                startActivity(detailIntent);
            }
            // Dismissed after both branches, so the dialog never stays open after the task ends.
            mProgressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog.setMessage("please wait...fetching tax info..");
            mProgressDialog.show();
        }
    }
}
