/*
 * Lists a ULB's citizen services grouped by department in an expandable list, and opens
 * CitizenServiceDetailsFragment for a tapped service. onCreateView reads the ULB id and name from
 * the arguments and prepares the progress dialog. It then starts get_citizen_details_list, which
 * fetches the departments asynchronously, rebuilds the title list and the title-to-services map,
 * and sets a new ExpandableListAdapter. The child click listener reads back from
 * serviceDetailsPojoList by group and child position, so it depends on the list order matching the
 * order the adapter was built in. get_citizen_Deptdetails_list makes the same request but only
 * stores the list.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.ExpandableListAdapter;
import vmax.com.smartnagrik.adapters.RecyclerCitiZServAdapter;
import vmax.com.smartnagrik.pojo_classes.CitizenServiceDetailsPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class CitizenDepartmentDetailsFragment extends Fragment {

    private String ulbids,m_name;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    /**
     * Holds the latest response, indexed by group position in the click listener; it stays null
     * until the first response arrives.
     */
    private List<CitizenServiceDetailsPojo> serviceDetailsPojoList;
    private RecyclerCitiZServAdapter citiZServAdapter;
    private RecyclerView recyclerView;
    private ExpandableListView expandable_listview;
    private ExpandableListAdapter expandableListAdapter;
    private TextView tv_staff;

    /**
     * Titles are kept in response order, while the map below is keyed by department description.
     * If two departments share a description, the later put replaces the earlier list, so both
     * titles map to the later department's services.
     */
    List<String> expandableListTitle = new ArrayList<>();
    HashMap<String, List<String>> expandableListDetail = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_citizen_service_details_layout, container, false);

        ulbids = getArguments().getString("mulbid");
        m_name = getArguments().getString("mname");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        tv_staff = view.findViewById(R.id.tv_staff);
        tv_staff.setText(""+getResources().getString(R.string.citi_details));

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        expandable_listview = view.findViewById(R.id.expandable_listview);
        get_citizen_details_list();
        expandable_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // For example, tapping the second service (childPosition 1) of the first
                // department sends that service's cs_id as cat_id, the department's id as dep_id,
                // and pos 1.
                Fragment fragment = new CitizenServiceDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mulbid", ulbids);
                bundle.putString("mname", m_name);
                bundle.putString("cat_id", serviceDetailsPojoList.get(groupPosition).subDataArrayList.get(childPosition).cs_id);
                bundle.putString("dep_id",serviceDetailsPojoList.get(groupPosition).getDeptId());
                bundle.putInt("pos",childPosition);
                fragment.setArguments(bundle);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();

                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        return view;
    }

    private void get_citizen_details_list() {
        showpDialog();
        Call<List<CitizenServiceDetailsPojo>> pojoCall = apiInterface.getCitizenDetails(ulbids);
        pojoCall.enqueue(new Callback<List<CitizenServiceDetailsPojo>>() {
            @Override
            public void onResponse(Call<List<CitizenServiceDetailsPojo>> call, Response<List<CitizenServiceDetailsPojo>> response) {
                try{
                        if(serviceDetailsPojoList !=null){
                            serviceDetailsPojoList.clear();
                        }

                        // A null body makes size() throw a NullPointerException, which the outer
                        // handler catches by closing the dialog and showing "No Data Available".
                        serviceDetailsPojoList = response.body();
                        Log.e("msg",""+serviceDetailsPojoList.size());

                    // Any exception while building the groups, such as a department whose
                    // subDataArrayList is null, shows a toast here and then falls through to
                    // hidepDialog below.
                    try{
                        // Clearing both collections first stops a repeated load from appending
                        // duplicate groups.
                        expandableListTitle.clear();
                        expandableListDetail.clear();
                        for (int i=0;i<serviceDetailsPojoList.size();i++){
                            expandableListTitle.add(serviceDetailsPojoList.get(i).getDeptDesc());
                            List<String> expandableList  = new ArrayList<String>();
                            for (int j=0;j<serviceDetailsPojoList.get(i)
                                    .subDataArrayList.size();j++){
                                expandableList.add(serviceDetailsPojoList.get(i)
                                        .subDataArrayList.get(j).cs_desc);

                            }
                            expandableListDetail.put(serviceDetailsPojoList.get(i)
                                    .getDeptDesc(), expandableList);
                        }
                        // A new adapter is made on each response, wrapping the same title list and
                        // map objects.
                        expandableListAdapter = new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail);
                        expandable_listview.setAdapter(expandableListAdapter);
                    }catch (Exception e){
                        if (isAdded()) Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                    }

                        // Runs whether or not the inner build succeeded, so the dialog closes on
                        // both paths.
                        hidepDialog();

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    if (isAdded()) Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<CitizenServiceDetailsPojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Sends the same request as get_citizen_details_list but only replaces serviceDetailsPojoList
     * and logs its size. The titles, map and adapter keep their earlier contents.
     */
    private void get_citizen_Deptdetails_list() {
        showpDialog();
        Call<List<CitizenServiceDetailsPojo>> pojoCall = apiInterface.getCitizenDetails(ulbids);
        pojoCall.enqueue(new Callback<List<CitizenServiceDetailsPojo>>() {
            @Override
            public void onResponse(Call<List<CitizenServiceDetailsPojo>> call, Response<List<CitizenServiceDetailsPojo>> response) {
                try{
                    serviceDetailsPojoList = response.body();
                    Log.e("msg",""+serviceDetailsPojoList.size());

                    hidepDialog();

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<CitizenServiceDetailsPojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Both dialog helpers check isShowing first, so extra calls to either one do nothing.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }
}
