/*
 * Shows the staff of one department, picked from a spinner that the server fills. onCreateView
 * reads the local body id and a starting position from the arguments, then requests the department
 * list. Its reply fills parallel id and description lists, sets the spinner adapter and selects
 * the given position. Each selection passes the matching department id to GetStaffDetails, whose
 * reply either shows a message or replaces the list adapter. Both requests share one progress
 * dialog.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.RecyclerStaffDetailsAdapter;
import vmax.com.smartnagrik.pojo_classes.StaffDirectoryDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.StaffDirectoryPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class StaffDirectoryDetailsFragment extends Fragment {
    private Spinner sp_dept;
    private String dept_id, ulbid, muname;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    private List<StaffDirectoryPojo> staffDirectoryPojoList;
    private RecyclerView recyclerView;
    private RecyclerStaffDetailsAdapter staffDetailsAdapter;
    private List<StaffDirectoryDetailsPojo> directoryDetailsPojos;
    /**
     * Spinner position to select once the departments load, taken from the "pos" argument.
     */
    private int poss;
    /**
     * deptIdList and deptDesList run in parallel: the spinner shows descriptions, and its position
     * picks the id at the same index.
     */
    private ArrayList<String> deptIdList = new ArrayList<>();
    private ArrayList<String> deptDesList = new ArrayList<>();


    public StaffDirectoryDetailsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_details_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The fragment must be created with an arguments bundle; ulbid is sent with both requests.
        ulbid = getArguments().getString("mulbid");
        muname = getArguments().getString("mname");
        // If "pos" is absent, getInt yields 0, which selects the first department.
        poss = getArguments().getInt("pos");
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        sp_dept = view.findViewById(R.id.sp_dept);
        GetStaffDirectoryList();
        sp_dept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs both for the selection made by setSelection after loading and for every
                // later user choice, so each one sends a new staff request.
                dept_id = deptIdList.get(position);
                GetStaffDetails(dept_id, ulbid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    private void GetStaffDirectoryList() {
        showpDialog();
        // Departments depend only on the local body id, so this runs once per view creation.
        Call<List<StaffDirectoryPojo>> listCall = apiInterface.getStaffDirectoryList(ulbid);
        listCall.enqueue(new Callback<List<StaffDirectoryPojo>>() {
            @Override
            public void onResponse(Call<List<StaffDirectoryPojo>> call, Response<List<StaffDirectoryPojo>> response) {
                staffDirectoryPojoList = response.body();
                // An error status leaves no body, which counts as a failure.
                if (staffDirectoryPojoList == null) {
                    hidepDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing before refilling keeps the id and description lists aligned by index.
                deptIdList.clear();
                deptDesList.clear();
                for (int i = 0; i < staffDirectoryPojoList.size(); i++) {
                    deptIdList.add(staffDirectoryPojoList.get(i).getDeptId());
                    deptDesList.add(staffDirectoryPojoList.get(i).getDeptDesc());
                }
                sp_dept.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, deptDesList));
                // Selecting after the adapter is set makes the first staff request use the
                // department at poss; for example, poss 2 loads the third department's staff.
                sp_dept.setSelection(poss);
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<StaffDirectoryPojo>> call, Throwable t) {
                hidepDialog();

                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void GetStaffDetails(String dept_id, String ulbid) {
        showpDialog();
        // The department id is passed before the local body id, in the order
        // getStaffDirectoryDetails takes them.
        Call<List<StaffDirectoryDetailsPojo>> listCall = apiInterface.getStaffDirectoryDetails(dept_id, ulbid);
        listCall.enqueue(new Callback<List<StaffDirectoryDetailsPojo>>() {
            @Override
            public void onResponse(Call<List<StaffDirectoryDetailsPojo>> call, Response<List<StaffDirectoryDetailsPojo>> response) {
                try {

                    // If the first entry's getEmpId() is null, the check below ends in the
                    // NullPointerException branch, which closes the dialog.
                    directoryDetailsPojos = response.body();
                    // An employee id of "0" marks an empty result; its designation carries the message
                    if (directoryDetailsPojos != null && !directoryDetailsPojos.isEmpty()
                            && directoryDetailsPojos.get(0).getEmpId().equals("0")) {
                        recyclerView.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "" + directoryDetailsPojos.get(0).getDesgDesc(), Toast.LENGTH_SHORT).show();
                    } else if (directoryDetailsPojos != null && directoryDetailsPojos.size() != 0) {
                        // The list is made visible again because an earlier marker reply may have
                        // hidden it.
                        recyclerView.setVisibility(View.VISIBLE);
                        staffDetailsAdapter = new RecyclerStaffDetailsAdapter(getActivity(), directoryDetailsPojos);
                        recyclerView.setAdapter(staffDetailsAdapter);
                    }
                    hidepDialog();
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();

                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                    hidepDialog();
                    if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

                } catch (ArrayIndexOutOfBoundsException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<StaffDirectoryDetailsPojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The isShowing check makes this harmless when no dialog is showing.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Guarded by isShowing, so the department request and a staff request started from its
     * selection do not open the dialog twice.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }


}
