/*
 * Shows one application's status record, which CitizenApplicationStatusFragment passes in as
 * fragment arguments. onCreateView binds seven text views and reads seven string arguments. If no
 * name is present, it hides the display layout and shows a toast; otherwise it fills each view.
 */
package vmax.com.smartnagrik.subfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import vmax.com.smartnagrik.R;

public class CitizenApplicationStatusDetailsFg extends Fragment {

    private TextView name_tv,mNo_tv,ward_tv,subject_tv,date_tv,ctime_tv,status_desc_tv;
    private LinearLayout layout_display;

    private String getName,getNo,getWard,getSubject,getDate,getCtime,getStatusDesc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_application_status_details_layout, container, false);

        name_tv = view.findViewById(R.id.tv_name_display);
        mNo_tv = view.findViewById(R.id.tv_number_display);
        ward_tv = view.findViewById(R.id.tv_ward_display);
        subject_tv = view.findViewById(R.id.tv_subject_display);
        date_tv = view.findViewById(R.id.tv_date_display);
        // This view shows the "ctime" argument, which the status fragment fills from the
        // response's cut-off time.
        ctime_tv = view.findViewById(R.id.text_expected_date);
        status_desc_tv = view.findViewById(R.id.tv_cstatus_display);

        layout_display = view.findViewById(R.id.layout_display);

        // getArguments() must be non-null, so the fragment has to be created with a Bundle, as the
        // status fragment does, or this line throws.
        getName = getArguments().getString("name");
        getNo = getArguments().getString("mNo");
        getWard = getArguments().getString("ward_id");
        getSubject = getArguments().getString("subject");
        getDate = getArguments().getString("date");
        getCtime = getArguments().getString("ctime");
        getStatusDesc = getArguments().getString("status_desc");

        // Only the name decides whether anything is shown. If the name is present but another key
        // is missing, that view shows the text "null", because ""+null yields "null".
        if (getName == null){
            layout_display.setVisibility(View.GONE);
            Toast.makeText(getActivity(),"No Data Available",Toast.LENGTH_SHORT).show();
        }
        else {
            layout_display.setVisibility(View.VISIBLE);
            name_tv.setText(""+getName);
            mNo_tv.setText(""+getNo);
            ward_tv.setText(""+getWard);
            subject_tv.setText(""+getSubject);
            date_tv.setText(""+getDate);
            ctime_tv.setText(""+getCtime);
            status_desc_tv.setText(""+getStatusDesc);
        }

        return view;
    }
}
