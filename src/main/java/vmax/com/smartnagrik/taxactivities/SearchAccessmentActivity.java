/*
 * Searches for tax details by an assessment number typed by the user. On submit, the whole number
 * and its first four digits, used as the ULB id, go to AsyncTaskRunner. Its background call to
 * SoapService.getTaxArrearDetails returns either the details or the exception it caught.
 * onPostExecute then either shows the error in a toast or hands the details to TaxDetailsActivity
 * through that class's static field and opens it. The progress dialog shown in onPreExecute is
 * dismissed after either outcome.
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
import vmax.com.smartnagrik.webservice.SoapService;

public class SearchAccessmentActivity extends AppCompatActivity
{
    private EditText et_ptin;
    private ImageView img_btn_submit;
    private ProgressDialog mProgressDialog;
    /**
     * Both values are read from shared preferences; name becomes the toolbar title.
     */
    private String name,ulbId;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_accessment);
        name=SharePreferenceUtils.getInstance(getApplicationContext()).getPref("municipalityName");
        ulbId= SharePreferenceUtils.getInstance(getApplicationContext()).getPref("ulbId");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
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
                // The number needs more than four characters so that a ULB prefix of four digits
                // still leaves at least one digit. For example, "123456789" gives assNum 123456789
                // and ulbid 1234.
                if(assNumStr.length()>4)
                {
                    try
                    {
                        // Non-digit input makes the parse throw NumberFormatException. The catch
                        // below shows its message as a toast, and no task starts.
                        long assNum=Long.parseLong(assNumStr);
                        int ulbid=Integer.parseInt(assNumStr.substring(0,4));
                      // The values are boxed as a Long and an Integer in this order.
                      // doInBackground casts them back by position.
                      new AsyncTaskRunner().execute(assNum,ulbid);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(SearchAccessmentActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(SearchAccessmentActivity.this,"Enter valid assesment number",Toast.LENGTH_SHORT).show();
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
            // params[0] is the assessment number and params[1] is the ULB id, as passed to
            // execute.
            Log.e("Loading contents...",""+(long)params[0]+(int)params[1]);
            SoapService soapService=new SoapService();
            try {
                CurrentArrearDetails details=soapService.getTaxArrearDetails((long)params[0],(int)params[1]);
                // Stores the ULB id taken from the typed prefix on the returned details.
                details.setUlbId((int)params[1]);
                return details;
            } catch (Exception e) {
                // The exception is returned rather than thrown, so onPostExecute on the UI thread
                // can tell the two outcomes apart with instanceof and report the failure.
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
                Toast.makeText(SearchAccessmentActivity.this,exp.getMessage(),Toast.LENGTH_LONG).show();
                Log.e("Soap Response",""+exp.getMessage());
            }
            else
            {
                CurrentArrearDetails detail=(CurrentArrearDetails)result;
                Log.e("Result", detail.getOwnerName() + detail.getDoorNo() + detail.hasArrear());
                // The details reach the next screen through this static field, not through the
                // Intent, so the field must be set before startActivity.
                TaxDetailsActivity.mDetailsData=detail;
                Intent detailIntent=new Intent(SearchAccessmentActivity.this,TaxDetailsActivity.class);
                startActivity(detailIntent);
            }
            // Runs after both branches, so the dialog closes on success and on failure.
            mProgressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog.setMessage("please wait...fetching tax info..");
            mProgressDialog.show();
        }
    }
}
