/*
 * Shows the status of complaints for one user in one municipality as a vertical list. onCreateView
 * reads the municipality from the arguments and starts the request; the callback builds a
 * RecyclerComplaintStatusAdapter from the returned list and sets it on the RecyclerView. The user
 * id comes from getPreferLogin in BaseFragment rather than from the arguments.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.RecyclerComplaintStatusAdapter;
import vmax.com.smartnagrik.baseClasses.BaseFragment;
import vmax.com.smartnagrik.pojo_classes.ComplaintStatusPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class ComplaintStatusFragment extends BaseFragment {
    private RecyclerView recycler_view;
    private RecyclerComplaintStatusAdapter statusAdapter;
    private String ulbid;
    private String imeiid;
    private ApiInterface apiInterface;
    private List<ComplaintStatusPojo> statusPojoList;
    private ProgressDialog progressDialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_complaint_status_layout,container,false);
        // Unlike the other screens this dialog is cancelable, so back dismisses it while the
        // request keeps running and its response still sets the adapter.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        // An arguments bundle is required; getArguments() returns null without one and this line
        // throws.
        ulbid=getArguments().getString("mulbid");
        imeiid=getArguments().getString("imeinum");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        recycler_view=view.findViewById(R.id.recycler_view);
        // With nested scrolling off, an enclosing scrolling parent handles the scroll instead of
        // the list scrolling on its own.
        recycler_view.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        // A fixed size lets the RecyclerView skip re-measuring itself when items change.
        recycler_view.setHasFixedSize(true);
        get_complaint_status();
        return view;
    }
    private void get_complaint_status() {
        showpDialog();
        // The request uses the stored "USER_ID" preference and the municipality from the
        // arguments, the one the complaint was registered with.
        Call<List<ComplaintStatusPojo>> call =  apiInterface.getComplaintResponse(getPreferLogin("USER_ID"),ulbid);
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch the
        // views directly.
        call.enqueue(new Callback<List<ComplaintStatusPojo>>() {
            @Override
            public void onResponse(Call<List<ComplaintStatusPojo>> call, Response<List<ComplaintStatusPojo>> response) {
                try {
                    statusPojoList = response.body();
                    // A null body (a server error) throws before any adapter is set, and a new
                    // adapter replaces the old one on each response.
                    statusAdapter=new RecyclerComplaintStatusAdapter(getActivity(),Objects.requireNonNull(statusPojoList));
                    recycler_view.setAdapter(statusAdapter);
                    hidepDialog();
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                    // The dialog is hidden here too so a null body does not leave it spinning; the
                    // toast is skipped once the fragment is detached, when getActivity() is null.
                    hidepDialog();
                    if (isAdded())
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } catch (ArrayIndexOutOfBoundsException aie) {
                    aie.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<ComplaintStatusPojo>> call, Throwable t) {
                // Network and conversion errors end here with the dialog hidden and the list left
                // without an adapter.
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded())
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Checking isShowing keeps a repeated call from showing the dialog twice.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }
    /**
     * Checking isShowing makes this harmless after the user has already cancelled the dialog.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
