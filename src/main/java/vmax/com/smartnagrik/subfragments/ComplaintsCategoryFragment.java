/*
 * Lists the complaint categories for the mulbid argument and, on a tap, opens
 * ComplaintsSubCategoryFragment for that category. onCreateView reads mulbid and mname, sets up
 * the vertical list and calls ComplaintsCategoryList. That method's Retrofit callback stores the
 * reply in categoryPojos and sets the adapter, and the click handler later reads that same
 * categoryPojos by row position. A modal progress dialog opens before the request and is closed
 * through hidepDialog by the success path, the null-body catch and onFailure.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.RecyclerComplaintsCategoryAdapter;
import vmax.com.smartnagrik.pojo_classes.ComplaintsCategoryPojo;
import vmax.com.smartnagrik.recycler_click_listener.ClickListener;
import vmax.com.smartnagrik.recycler_click_listener.RecyclerTouchListener;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class ComplaintsCategoryFragment extends Fragment {

    private RecyclerView recycler_view;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private List<ComplaintsCategoryPojo> categoryPojos;
    private RecyclerComplaintsCategoryAdapter complaintsCategoryAdapter;
    private String m_ulbid,m_name;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_complaints_category_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // Not cancelable by back or an outside touch, so it stays up until a callback path calls
        // hidepDialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // getArguments() is null if the fragment was created without a Bundle, so callers must set
        // one; a missing key only yields a null string that goes into the request.
        m_ulbid = getArguments().getString("mulbid");
        m_name = getArguments().getString("mname");
        /* Creates the LinearLayoutManager to be used */
        recycler_view = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);

       // The request is asynchronous, so the view returned below shows an empty list until
       // onResponse sets the adapter.
       ComplaintsCategoryList();

        recycler_view.addOnItemTouchListener(
                new RecyclerTouchListener(getActivity(), recycler_view, new ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        Fragment fragment = new ComplaintsSubCategoryFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("mulbid", m_ulbid);
                        bundle.putString("mname", m_name);
                        // Rows exist only once onResponse has filled categoryPojos and set the
                        // adapter, so position indexes the loaded list. cat_id and cat_desc, with
                        // the passed-through mulbid and mname, are the keys
                        // ComplaintsSubCategoryFragment reads.
                        bundle.putString("cat_id", categoryPojos.get(position).getCatId());
                        bundle.putString("cat_desc", categoryPojos.get(position).getDescription());
                        fragment.setArguments(bundle);
                        // Replacing R.id.framelayout and adding to the back stack lets back return
                        // to this list; commitAllowingStateLoss commits even after the activity
                        // saved its state, at the cost of the change being lost if that state is
                        // restored.
                        FragmentTransaction fragmentTransaction =  (getActivity().getSupportFragmentManager()).beginTransaction();
                        fragmentTransaction.replace(R.id.framelayout, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commitAllowingStateLoss();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));


        return view;
    }

    /**
     * Retrofit on Android runs the call in the background and delivers both callbacks on the main
     * thread, so the view and dialog updates inside them run on the UI thread.
     */
    private void ComplaintsCategoryList() {
        showpDialog();

        Call<List<ComplaintsCategoryPojo>> complaintCatList = apiInterface.getComplaintsCategoryList(m_ulbid);
        complaintCatList.enqueue(new Callback<List<ComplaintsCategoryPojo>>() {
            @Override
            public void onResponse(Call<List<ComplaintsCategoryPojo>> call, Response<List<ComplaintsCategoryPojo>> response) {
                try {

                    // A null body (a server error) throws before any adapter is set; the catch then
                    // closes the dialog and shows the error.
                    categoryPojos = response.body();
                   complaintsCategoryAdapter = new RecyclerComplaintsCategoryAdapter(getActivity(), Objects.requireNonNull(categoryPojos),"categorylist");
                    recycler_view.setAdapter(complaintsCategoryAdapter);
                    for (int i = 0; i < categoryPojos.size(); i++) {
                        Log.e("msdfffsdf", " " + categoryPojos.get(i).getDescription());
                    }
                    hidepDialog();
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    // isAdded guards the Toast because getActivity() returns null once the
                    // fragment is detached, as when the user leaves before the reply arrives.
                    if (isAdded())
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<List<ComplaintsCategoryPojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "error user",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();

    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


}
