/*
 * Loads the citizen services offered by one department of one municipality and lets the user pick
 * one from a spinner, then shows that service's details. The service list request fills
 * servicePojoList and the spinner labels in the same order and preselects the position passed in
 * the arguments. Each spinner selection sends a second request for that service and writes the
 * first returned info record and a numbered document list into the text views. Both requests run
 * through Retrofit's enqueue and share one progress dialog, which is shown before each call and
 * hidden in the callbacks.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.CitizenServicePojo;
import vmax.com.smartnagrik.pojo_classes.CitizenServiceViewDetailsPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class CitizenServiceDetailsFragment extends Fragment {
    private TextView textMode;
    private Spinner sp_dept;
    private TextView text_req_docs;
    private ApiInterface apiInterface;
    private List<CitizenServicePojo> servicePojoList;
    private List<CitizenServiceViewDetailsPojo.Info> infoList;
    private List<CitizenServiceViewDetailsPojo.Doc> docList;
    /**
     * Spinner labels, kept index for index with servicePojoList so a spinner position can be used
     * directly as a list index.
     */
    private ArrayList<String> catdesc = new ArrayList<>();
    private String mname, catid, depid;
    private String ulbid;
    /**
     * Index of the service to preselect, taken from the "pos" argument; it is applied to the
     * freshly fetched list, so it only picks the intended service if that list comes back in the
     * same order as the caller's.
     */
    private int poss;
    private ProgressDialog progressDialog;
    private TextView tv_name,tv_dept,tv_time,tv_fee,tv_fine;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_citizen_details_layout,container,false);
        // The dialog cannot be dismissed by back or an outside touch, so it stays up until
        // hidepDialog runs from a callback.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        tv_name=view.findViewById(R.id.tv_name_display);
        tv_dept=view.findViewById(R.id.tv_dept_display);
        tv_time=view.findViewById(R.id.tv_time_display);
        tv_fee=view.findViewById(R.id.tv_fee_display);
        tv_fine=view.findViewById(R.id.tv_fine_display);
        textMode=view.findViewById(R.id.text_mode_app);
        sp_dept=view.findViewById(R.id.sp_dept);
        text_req_docs=view.findViewById(R.id.text_req_docs);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // These reads need the fragment to be created with an arguments bundle; without one
        // getArguments() returns null and this line throws.
        ulbid=getArguments().getString("mulbid");
        mname=getArguments().getString("mname");
        catid=getArguments().getString("cat_id");
        depid=getArguments().getString("dep_id");
        poss=getArguments().getInt("pos");

        // The request is asynchronous, so the listener below is already attached when the response
        // sets the adapter and selection.
        get_citizen_service_list();
        sp_dept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                // catdesc was built from servicePojoList in order, so the spinner position maps
                // straight to a service; picking the third entry sends the third fetched service's
                // id.
                String serviceId=servicePojoList.get(position).getCsId();
                get_service_details( serviceId);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }

    private void get_service_details(String serviceId) {
        showpDialog();
        // Details are requested by municipality, department and service id together, so the same
        // service id under another department is a separate request.
        Call<CitizenServiceViewDetailsPojo> call = apiInterface.getCitizenServiceDetails(ulbid,depid,serviceId);
        call.enqueue(new Callback<CitizenServiceViewDetailsPojo>() {
            @Override
            public void onResponse(Call<CitizenServiceViewDetailsPojo> call, Response<CitizenServiceViewDetailsPojo> response) {
                try {
                    CitizenServiceViewDetailsPojo viewDetailsPojo= response.body();
                    infoList=viewDetailsPojo.getInfo();
                    docList=viewDetailsPojo.getDocs();

                    // For two documents "Form" and "Photo" the loop builds "1. Form\n2. Photo\n".
                    // With no documents the field keeps whatever it showed before.
                    if(docList.size()>0){
                        String desc="";
                        for(int p=0;p<docList.size();p++){
                            desc=desc+(p+1)+". "+docList.get(p).getDocDesc()+"\n";
                        }
                        text_req_docs.setText(""+desc);
                    }
                    // Only the first info record is shown, and each value gets a leading space for
                    // spacing after its label.
                    if (infoList.size() > 0) {
                        tv_name.setText(" "+infoList.get(0).getCompDesc());
                        tv_dept.setText(" "+infoList.get(0).getDepartmentName());
                        tv_time.setText(" "+infoList.get(0).getCuttOfTime());
                        tv_fee.setText(" "+infoList.get(0).getAppFee());
                        tv_fine.setText(" "+infoList.get(0).getFinePerDay());
                        textMode.setText(" "+infoList.get(0).getMod());
                    } else {
                        Toast.makeText(getActivity(), "Data Not Available", Toast.LENGTH_LONG).show();
                    }
                    hidepDialog();
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                    hidepDialog();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                } catch (ArrayIndexOutOfBoundsException aie) {
                    aie.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<CitizenServiceViewDetailsPojo> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void get_citizen_service_list() {
        showpDialog();
        Call<List<CitizenServicePojo>> call = apiInterface.getCitizenService(ulbid,depid);
        call.enqueue(new Callback<List<CitizenServicePojo>>() {
            @Override
            public void onResponse(Call<List<CitizenServicePojo>> call, Response<List<CitizenServicePojo>> response) {
                try {
                    servicePojoList= response.body();
                        // Clearing first keeps a repeated response from appending a second copy of
                        // the labels.
                        catdesc.clear();;
                        for(int p=0;p<servicePojoList.size();p++){
                            catdesc.add(servicePojoList.get(p).getCsDesc());
                        }
                        sp_dept.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,catdesc));
                        // Setting the selection makes the spinner report it to the listener above,
                        // which then fetches that service's details without a tap.
                        sp_dept.setSelection(poss);
                    Log.e("msg",""+servicePojoList.size());
                    hidepDialog();
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                    hidepDialog();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                } catch (ArrayIndexOutOfBoundsException aie) {
                    aie.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<CitizenServicePojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * The isShowing check makes a second hide a no-op, so the list and details callbacks can both
     * call it.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The isShowing check keeps overlapping requests from showing the dialog twice.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }
}
