/*
 * Lists the important contacts of one department. The arguments give an id, a name and a start
 * position; the first request loads the departments into a spinner, and each spinner selection
 * loads that department's contacts into a vertical RecyclerView. deptId and deptDesc are parallel
 * lists filled together, so one spinner position indexes both. The selection listener is attached
 * in onCreateView before the first response can arrive, since Retrofit callbacks run on the main
 * thread after onCreateView returns. Both requests share one modal progress dialog through
 * showpDialog and hidepDialog.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.RecyclerImprtDetailsAdapter;
import vmax.com.smartnagrik.pojo_classes.ImportContactListPojo;
import vmax.com.smartnagrik.pojo_classes.ImportantDetailsPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class ImportContactDetailsFramnt extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerImprtDetailsAdapter imprtDetailsAdapter;
    private List<ImportantDetailsPojo> detailsPojoList;
    private Spinner sp_dept;
    /**
     * Parallel to deptDesc: entry i of each comes from the same department record, which lets a
     * spinner position pick the id.
     */
    private ArrayList<String> deptId = new ArrayList<String>();
    private ArrayList<String> deptDesc = new ArrayList<String>();
    private List<ImportContactListPojo> contactListPojos;

    private ApiInterface apiInterface;
    private String ulbid, muname;
    /**
     * The spinner position chosen once the department list arrives. getInt gives 0 when the key is
     * absent.
     */
    private int pos;
    private ProgressDialog progressDialog;

    public ImportContactDetailsFramnt() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_imprt_conct_details_layout, container, false);

        // Back press and outside touches do not close it; only hidepDialog does.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Requires an arguments bundle, because getArguments() would be null otherwise and this
        // line would throw.
        ulbid = getArguments().getString("mulbid");
        muname = getArguments().getString("mname");
        pos = getArguments().getInt("posss");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        recyclerView = root.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        sp_dept = root.findViewById(R.id.sp_dept);
        // Only starts the request. The spinner stays empty until onResponse installs an adapter,
        // and by then the listener below is already attached.
        GetContactList();
        sp_dept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes deptId, which was filled alongside the descriptions the
                // spinner shows. For example, with departments [A, B, C] and pos 2, selecting C
                // passes the id read from the third record.
                GetContactDetails(ulbid, deptId.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return root;
    }

    private void GetContactList() {
        showpDialog();
        Call<List<ImportContactListPojo>> listCall = apiInterface.getImportContactList(ulbid);
        listCall.enqueue(new Callback<List<ImportContactListPojo>>() {
            @Override
            public void onResponse(Call<List<ImportContactListPojo>> call, Response<List<ImportContactListPojo>> response) {
                contactListPojos = response.body();
                // An error status has no body; the dialog closes as on a failure.
                if (contactListPojos == null) {
                    hidepDialog();
                    return;
                }
                // Cleared first so that a repeated load replaces the entries instead of appending
                // duplicates after the old ones.
                deptDesc.clear();
                deptId.clear();
                for (int i = 0; i < contactListPojos.size(); i++) {
                    deptId.add(contactListPojos.get(i).getDeptId());
                    deptDesc.add(contactListPojos.get(i).getDeptDesc());

                }
                sp_dept.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, deptDesc));
                // The resulting selection reaches the listener above, which starts
                // GetContactDetails for that department.
                sp_dept.setSelection(pos);
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<ImportContactListPojo>> call, Throwable t) {
                // Nothing is put into the spinner, so no selection and no contact request follow
                // from this load.
                hidepDialog();
            }
        });

    }

    private void GetContactDetails(String ulbid, String deptid) {
        showpDialog();
        // Each selection sends its own request, and each response replaces the recycler's adapter
        // when it arrives.
        Call<List<ImportantDetailsPojo>> listCall = apiInterface.getImportantDetails(ulbid, deptid);
        listCall.enqueue(new Callback<List<ImportantDetailsPojo>>() {
            @Override
            public void onResponse(Call<List<ImportantDetailsPojo>> call, Response<List<ImportantDetailsPojo>> response) {
                try {
                    detailsPojoList = response.body();
                    // A null or empty list removes the adapter, so the previous department's rows
                    // are not shown under this one.
                    if (detailsPojoList != null && detailsPojoList.size() != 0) {
                        imprtDetailsAdapter = new RecyclerImprtDetailsAdapter(getActivity(), detailsPojoList);
                        recyclerView.setAdapter(imprtDetailsAdapter);
                    } else {
                        recyclerView.setAdapter(null);
                    }

                    hidepDialog();
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<ImportantDetailsPojo>> call, Throwable t) {
                // Clearing the adapter keeps the previous department's rows from staying on screen
                // after a failed load.
                recyclerView.setAdapter(null);
                hidepDialog();
            }
        });
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
