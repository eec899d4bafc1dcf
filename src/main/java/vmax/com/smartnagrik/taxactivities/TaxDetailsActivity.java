/*
 * Shows one property's tax dues, taken from the static mDetailsData, which must be set before this
 * screen starts. onCreate fills the owner labels and sets the toolbar title from the saved
 * municipality name. It sorts the tax entries, hands them to TaxListAdapter, which binds each row
 * through a ListDetail holder, and sums their totals into the due label. It then reads a bundled
 * CSV asset in a background task to find the row for the property's ULB, and on the main thread it
 * overwrites the locality, ULB and district labels with that row.
 */
package vmax.com.smartnagrik.taxactivities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;

/**
 * This class is used for showing the tax details; the data is held in CurrentArrearDetails
 * and CurrentArrearDetails.TaxDetail.
 *
 */
public class TaxDetailsActivity extends AppCompatActivity {

    /**
     * Shared static input that a caller assigns before launching this screen; when it is null,
     * onCreate only inflates the layout and every label stays empty.
     */
    public static CurrentArrearDetails mDetailsData;

    private TextView mTextName;
    private TextView mTextDoorNo;
    private TextView mTextLocality;
    private TextView mTextUlb;
    private TextView mTextDistrict;

    String name;
    String ulbId;
    private TextView mTextTotalDue;
    private TextView mTextDate;

    private RecyclerView mTaxDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_details);

        mTextName = findViewById(R.id.val_owner_name);
        mTextDoorNo = findViewById(R.id.val_door_no);
        mTextLocality = findViewById(R.id.val_locality);
        mTextDistrict = findViewById(R.id.val_district);
        mTextUlb = findViewById(R.id.val_ulb_name);
        mTextTotalDue = findViewById(R.id.val_tax_due);
        mTextDate = findViewById(R.id.val_date);

        mTaxDetailList = findViewById(R.id.list_tax_details);

        if( mDetailsData != null ) {
            mTextName.setText(mDetailsData.getOwnerName());
            mTextDoorNo.setText(mDetailsData.getDoorNo());
            mTextUlb.setText(""+"");

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            mTextDate.setText(simpleDateFormat.format(new Date()));

            // The locality and ULB labels first show these saved preference values, and the CSV
            // lookup below may replace both, so they are what shows until it finishes or when it
            // finds no row.
            name = SharePreferenceUtils.getInstance(getApplicationContext()).getPref("municipalityName");
            ulbId = SharePreferenceUtils.getInstance(getApplicationContext()).getPref("ulbId");
            Log.e("shar is:",name+" "+ulbId);
            mTextLocality.setText(name);
            mTextUlb.setText(ulbId);
            Toolbar toolbar = findViewById(R.id.toolbar);
            TaxDetailsActivity.this.setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here only because the line above installed the
            // toolbar as the action bar.
            TaxDetailsActivity.this.getSupportActionBar().setTitle(name);
            TaxDetailsActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            TaxDetailsActivity.this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            TaxDetailsActivity.this.getSupportActionBar().setDisplayShowTitleEnabled(true);
            // The navigation arrow just finishes this activity, returning to whatever screen is
            // beneath it.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            TaxListAdapter listAdapter = new TaxListAdapter(this);
            ArrayList<CurrentArrearDetails.TaxDetail> listDetail = mDetailsData.getTaxDetails();
            // Sorts in place by TaxDetail's natural ordering, which its Comparable implementation
            // defines, as Collections.sort requires.
            Collections.sort(listDetail);
            listAdapter.setListData(mDetailsData.getTaxDetails());
            mTaxDetailList.setLayoutManager(new LinearLayoutManager(this));
            mTaxDetailList.setAdapter(listAdapter);

            // Adds every entry's total, arrear and current alike; e.g. totals 110.0 and 55.5 give
            // the label Total Due - 165.5, built by plain double concatenation with no rounding.
            double totalDue = 0.0;
            for(CurrentArrearDetails.TaxDetail taxDetail : mDetailsData.getTaxDetails()) {
                totalDue += taxDetail.getTotal();
            }

            mTextTotalDue.setText("Total Due - "+totalDue);

            // The file is read off the main thread in doInBackground, and onPostExecute runs back
            // on the main thread, which is where views may be changed.
            new AsyncTask<Object, Object, String[]>() {
                @Override
                protected String[] doInBackground(Object... params) {
                    try (InputStream istream = getAssets().open("dist_ids.csv")) {

                        ByteArrayOutputStream ostream = new ByteArrayOutputStream();

                        byte buf[] = new byte[1024];
                        int len;
                        while((len = istream.read(buf)) != -1) {
                            ostream.write(buf, 0, len);
                        }


                        // The whole asset is buffered before splitting, so rows are cut on newline
                        // characters only and decoded with the platform default charset.
                        String text = new String(ostream.toByteArray());
                        String[] lines = text.split("\n");
                        int rows = 0;
                        for(String line : lines) {
                            rows++;
                            // first row is the CSV header
                            if(rows==1) {
                                continue;
                            }
                            // Each data row needs at least four comma-separated fields, because
                            // column 1 is matched against the ULB id and columns 2 and 3 feed the
                            // labels; e.g. with getUlbId() of 12, the first row whose second field
                            // is 12 is returned whole and scanning stops.
                            String colms[] = line.split(",");
                            if(colms[1].equals(String.valueOf(mDetailsData.getUlbId()))) {
                                Log.e("District data", line);
                                return colms;
                            }
                        }

                    } catch (IOException e) {
                        Log.e("Read Error", e.getMessage());
                    }

                    // Reached when no row matches or the asset cannot be read; null tells
                    // onPostExecute to keep the preference values.
                    return null;
                }

                @Override
                public void onPostExecute(String colms[]) {
                    if (colms == null) {
                        return;
                    }
                    // Column 3 fills the district, and column 2 fills both the locality and the
                    // ULB labels.
                    mTextDistrict.setText(colms[3]);
                    mTextLocality.setText(colms[2]);
                    mTextUlb.setText(colms[2]);
                }
            }.execute();
        }
    }

    /**
     * Adapter that keeps its own list of entries and creates one ListDetail holder for each row
     * shown.
     */
    public class TaxListAdapter extends RecyclerView.Adapter<ListDetail> {

        private LayoutInflater mInflater;
        private ArrayList<CurrentArrearDetails.TaxDetail> taxDetails;

        public TaxListAdapter(Context context) {
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            taxDetails = new ArrayList<CurrentArrearDetails.TaxDetail>();
        }

        /**
         * Appends rather than replaces, so a second call adds the rows again after the existing
         * ones; notifyDataSetChanged then redraws the whole list.
         */
        public void setListData(ArrayList<CurrentArrearDetails.TaxDetail> data) {
            for( CurrentArrearDetails.TaxDetail taxDetail : data ) {
                taxDetails.add(taxDetail);
            }
            notifyDataSetChanged();
        }

        @Override
        public ListDetail onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.list_item_tax_detail, null);
            return new ListDetail(view);
        }

        @Override
        public void onBindViewHolder(ListDetail holder, int position) {
            holder.bind(taxDetails.get(position));
        }

        @Override
        public int getItemCount() {
            return taxDetails.size();
        }
    }

    /**
     * Holder that caches the five value labels of one row layout, so bind does not look them up
     * again.
     */
    public class ListDetail extends RecyclerView.ViewHolder {

        private TextView mDemandYear;
        private TextView mTaxType;
        private TextView mTaxAmount;
        private TextView mPenalty;
        private TextView mTotal;

        public ListDetail(View itemView) {
            super(itemView);
            mPenalty = itemView.findViewById(R.id.val_penalty);
            mTotal = itemView.findViewById(R.id.val_total);
            mTaxAmount = itemView.findViewById(R.id.val_tax);
            mDemandYear = itemView.findViewById(R.id.val_demand_year);
            mTaxType = itemView.findViewById(R.id.val_taxType);
        }

        public void bind(CurrentArrearDetails.TaxDetail data) {

            // String concatenation turns the numeric values into text, while demand year and tax
            // type name are set as returned.
            mPenalty.setText(""+data.getPenalty());
            mTaxAmount.setText(""+data.getTaxAmount());
            mTotal.setText(""+data.getTotal());
            mDemandYear.setText(data.getDemandYear());
            mTaxType.setText(data.getTaxTypeName());
        }
    }
}
