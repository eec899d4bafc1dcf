/*
 * Lists the wards of one municipality and opens a detail screen for the tapped ward. onCreateView
 * reads the name and ulb id from the arguments, sets up a vertical RecyclerView and starts an
 * asynchronous Retrofit request for the wards of that ulb id. It then attaches a touch listener.
 * The response callback stores the list in wardDetailsArrayList and builds the adapter from it.
 * The click handler reads the same list by position, so a tapped row position matches a list index
 * once the adapter is showing.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.RecyclerViewWardAdapter;
import vmax.com.smartnagrik.pojo_classes.MunicipalityWardPojo;
import vmax.com.smartnagrik.recycler_click_listener.ClickListener;
import vmax.com.smartnagrik.recycler_click_listener.RecyclerTouchListener;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class MunicipalityCouncilWardListFragment extends Fragment {
    private TextView tv_staff;
    private String m_name,m_ulbid;
    private RecyclerView recycler_view_department;
    /**
     * Written by the response callback and read by the click handler, which takes the ward id at
     * the tapped position.
     */
    private List<MunicipalityWardPojo> wardDetailsArrayList;
    private RecyclerViewWardAdapter recyclerViewWardAdapter;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_municipal_council_layout,container,false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // Cancelable here, so back dismisses the dialog while the request keeps running; the
        // callback's hidepDialog then finds it already hidden.
        progressDialog.setCancelable(true);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        m_name=getArguments().getString("mname");
        // "mulbid" selects which wards are fetched and is also forwarded to the detail screen; a
        // missing key gives null.
        m_ulbid=getArguments().getString("mulbid");
        Log.e("msg vvv ulbid",""+m_ulbid);

        tv_staff=view.findViewById(R.id.tv_staff);
        recycler_view_department=view.findViewById(R.id.recycler_view_department);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view_department.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes will not alter the list's own size, so it can
        // skip re-measuring the view.
        recycler_view_department.setHasFixedSize(true);

        // The request is queued before the listener is attached, but Retrofit delivers the
        // callback later on the main thread, so the listener is always in place before any data
        // arrives.
        wards_number_list();
        recycler_view_department.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycler_view_department, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The detail screen gets the tapped position, that ward's id and the municipality
                // ulb id, and replaces whatever is in R.id.framelayout.
                Fragment fragment= new CouncilWardDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                bundle.putString("wardId",wardDetailsArrayList.get(position).getWardId());
                bundle.putString("mulbid",m_ulbid);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framelayout, fragment);
                // The back stack entry lets the back button return to this list.
                fragmentTransaction.addToBackStack(null);
                // Commits even if the activity has already saved its state, accepting that the
                // change may be lost if the activity is restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return view;
    }

    private void wards_number_list() {
        showpDialog();
        Call<List<MunicipalityWardPojo>> wardPojoCall =apiInterface.getMunicipalityWard(m_ulbid);
        wardPojoCall.enqueue(new Callback<List<MunicipalityWardPojo>>() {
            @Override
            public void onResponse(Call<List<MunicipalityWardPojo>> call, Response<List<MunicipalityWardPojo>> response) {
                try{
                    wardDetailsArrayList = response.body();
                    // A list whose first entry has the description "No Data Available" counts as
                    // empty. For example, a body with that single entry hides the RecyclerView and
                    // shows the toast instead of one row. equals is called on getWardDesc, so a
                    // null description raises the NullPointerException handled below.
                    if (wardDetailsArrayList!= null && wardDetailsArrayList.size()!=0 && !wardDetailsArrayList.get(0).getWardDesc().equals("No Data Available")) {
                        Log.e("123", "List<User> userList = response.body();" + wardDetailsArrayList.size());
                        recyclerViewWardAdapter = new RecyclerViewWardAdapter(getActivity(), wardDetailsArrayList);
                        recycler_view_department.setAdapter(recyclerViewWardAdapter);
                    }else {
                        recycler_view_department.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                    }
                    hidepDialog();
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }catch (NullPointerException e) {
                    e.printStackTrace();
                    // This branch dismisses the dialog and shows a toast; isAdded guards the toast
                    // because the fragment may be detached by the time the response arrives.
                    hidepDialog();
                    if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<MunicipalityWardPojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The guard stops a second show call from affecting a dialog that is already up; hidepDialog
     * mirrors it.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
