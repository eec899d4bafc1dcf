/*
 * Lists the citizen services of one department of a municipality in a RecyclerView and opens a
 * details screen for the tapped service. onCreateView reads the municipality and department from
 * the arguments, starts an asynchronous list request, and attaches a touch listener. The list
 * callback stores the result in servicePojoList and builds the adapter from it. The click handler
 * reads that same list by row position to pass the service id and position on to
 * CitizenServiceDetailsFragment. A non-cancellable progress dialog covers the request.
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

import androidx.annotation.NonNull;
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
import vmax.com.smartnagrik.adapters.RecyclerCitiServiceAdapter;
import vmax.com.smartnagrik.pojo_classes.CitizenServicePojo;
import vmax.com.smartnagrik.recycler_click_listener.ClickListener;
import vmax.com.smartnagrik.recycler_click_listener.RecyclerTouchListener;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class CitizenServiceSubFragment extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerCitiServiceAdapter citiServiceAdapter;
    private String ulbid;
    private String depid,depdsc;
    private TextView tv_staff;
    private ApiInterface apiInterface;
    private String mname;
    /**
     * Set by the list callback and read by the click handler; the row positions match its indices
     * because the adapter is built from this exact list.
     */
    private List<CitizenServicePojo> servicePojoList;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_citizen_service_details_layout,container,false);
        // Requires an arguments bundle; getArguments() returns null without one and these reads
        // throw.
        ulbid=getArguments().getString("mulbid");
        mname=getArguments().getString("mname");
        depid=getArguments().getString("dep_id");
        depdsc=getArguments().getString("dep_desc");
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        tv_staff=view.findViewById(R.id.tv_staff);
        tv_staff.setText(""+getResources().getString(R.string.Citizen_Service));

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        recyclerView=view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Declares that item changes don't change the RecyclerView's own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        get_citizen_service_list();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Fragment fragment = new CitizenServiceDetailsFragment();
                Bundle args = new Bundle();
                args.putString("mulbid",ulbid);
                args.putString("mname",mname);
                // The position is passed along with the id because the details screen re-requests
                // the same municipality and department list and preselects by index.
                args.putString("cat_id",servicePojoList.get(position).getCsId());
                args.putString("dep_id",depid);
                args.putInt("pos",position);
                fragment.setArguments(args);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces whatever is in the activity's framelayout container, and the back stack
                // entry lets back return to this list.
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                // Unlike commit(), this does not throw if the activity has already saved its
                // state, but then the replacement is not part of that saved state.
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return view;
    }
    private void get_citizen_service_list() {
        showpDialog();
        Call<List<CitizenServicePojo>> call = apiInterface.getCitizenService(ulbid,depid);
        call.enqueue(new Callback<List<CitizenServicePojo>>() {
            @Override
            public void onResponse(Call<List<CitizenServicePojo>> call, Response<List<CitizenServicePojo>> response) {
                try {
                    servicePojoList= response.body();
                    // The size is logged before the adapter is built, and the order of this list
                    // fixes the positions that taps pass on.
                    Log.e("msg",""+servicePojoList.size());
                    citiServiceAdapter=new RecyclerCitiServiceAdapter(getActivity(),servicePojoList);
                    recyclerView.setAdapter(citiServiceAdapter);
                    hidepDialog();
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (NullPointerException npe) {
                    // A null body reaches here as NullPointerException.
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
                // Network or conversion errors end here: the dialog is hidden and, if still
                // attached, a toast is shown, leaving the list empty.
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Checking isShowing lets this be called from any callback path without dismissing a dialog
     * that is already closed.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Checking isShowing keeps a repeated call from showing the dialog twice.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }
}
