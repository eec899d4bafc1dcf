/*
 * Lists a municipality's public representatives and opens a detail screen for the tapped one. The
 * ulb id from the arguments drives an asynchronous Retrofit request whose body wraps the list,
 * reached through getDistic. The callback stores that list in a field and builds the adapter from
 * it. The touch listener reads the same field by position to pass on that representative's mobile
 * number. A tapped position therefore corresponds to a list entry once the adapter is set. A
 * non-cancelable progress dialog covers the request.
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
import vmax.com.smartnagrik.adapters.RecyclerViewPublicRepresentAdapter;
import vmax.com.smartnagrik.pojo_classes.PublicRepresentativesPojo;
import vmax.com.smartnagrik.recycler_click_listener.ClickListener;
import vmax.com.smartnagrik.recycler_click_listener.RecyclerTouchListener;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class PublicRepresentativesFragment extends Fragment {
    private TextView tv_staff;
    private String m_name, m_ulbid;
    private ApiInterface apiInterface;
    private RecyclerView recycler_view_department;
    /**
     * Filled from the response wrapper's getDistic list and shared by the callback and the click
     * handler.
     */
    private List<PublicRepresentativesPojo.Distic> publicrepresentativeList;
    private RecyclerViewPublicRepresentAdapter viewPublicRepresentAdapter;
    private ProgressDialog progressDialog;
    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_public_representatives_layout,container,false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        m_name = getArguments().getString("mname");
        // "mulbid" is used both for the request and for the detail fragment's arguments; a missing
        // key gives null.
        m_ulbid = getArguments().getString("mulbid");
        Log.e("msg vvv ulbid", "" + m_ulbid);

        tv_staff = view.findViewById(R.id.tv_staff);
        recycler_view_department = view.findViewById(R.id.recycler_view_department);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view_department.setLayoutManager(layoutManager);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recycler_view_department.setHasFixedSize(true);
        // Retrofit delivers the callback later on the main thread, so the touch listener below is
        // attached before any list can be shown.
        representative_data();

        recycler_view_department.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycler_view_department, new ClickListener() {
            @Override
            public void onClick (View view, int position) {
                // The detail screen receives the tapped position, the ulb id and that
                // representative's mobile number, then replaces the content of R.id.framelayout.
                Fragment fragment = new RepresentativeDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("mulbid", m_ulbid);
                bundle.putString("mob_number", publicrepresentativeList.get(position).getMobile());
                fragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framelayout, fragment);
                // The back stack entry makes the back button return to this list.
                fragmentTransaction.addToBackStack(null);
                // Commits even after the activity has saved its state, accepting that the change
                // may be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }

            @Override
            public void onLongClick (View view, int position) {

            }
        }));

        return view;
    }

    private void representative_data() {
        showpDialog();
        // Unlike the ward and office requests, this call returns a single wrapper object, not a
        // list, so the list has to be unwrapped first.
        Call<PublicRepresentativesPojo> representativesPojoCall = apiInterface.getPublicRepresentativeList(m_ulbid);
        representativesPojoCall.enqueue(new Callback<PublicRepresentativesPojo>() {
            @Override
            public void onResponse(Call<PublicRepresentativesPojo> call, Response<PublicRepresentativesPojo> response) {
                try {
                    PublicRepresentativesPojo representativesPojo = response.body();
                    // A null body and a null or empty list all end in the same "No Data Available"
                    // toast, and no adapter is set.
                    if (representativesPojo != null) {
                        publicrepresentativeList = representativesPojo.getDistic();
                        // Either emptiness case leaves the RecyclerView with no adapter, so no
                        // rows are shown and taps have nothing to act on.
                        if (publicrepresentativeList != null && publicrepresentativeList.size() > 0) {
                            viewPublicRepresentAdapter = new RecyclerViewPublicRepresentAdapter(getActivity(), publicrepresentativeList);
                            recycler_view_department.setAdapter(viewPublicRepresentAdapter);
                        } else {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                    }
                    // Reached after both the adapter and the toast branches, so the dialog closes
                    // whenever no exception is thrown above.
                    hidepDialog();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PublicRepresentativesPojo> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Guarded by isShowing so repeated calls leave the dialog as it is; hidepDialog mirrors the
     * check.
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
