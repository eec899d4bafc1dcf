/*
 * Lists the subcategories of one complaint category and opens RegisterComplaintActivity for a
 * tapped row. onCreateView reads mulbid, mname, cat_id and cat_desc from the arguments that
 * ComplaintsCategoryFragment sets, shows cat_desc as the heading and calls getSubCategoryList.
 * That method's Retrofit callback stores the reply in subCategoryPojosList and sets the adapter,
 * and the click handler reads that list by row position. The progress dialog wraps the request
 * through showpDialog and hidepDialog.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.RecyclerComplaintSubCatAdapter;
import vmax.com.smartnagrik.baseClasses.BaseFragment;
import vmax.com.smartnagrik.classes.SharePreferenceConstant;
import vmax.com.smartnagrik.pojo_classes.ComplaintSubCategoryPojo;
import vmax.com.smartnagrik.recycler_click_listener.ClickListener;
import vmax.com.smartnagrik.recycler_click_listener.RecyclerTouchListener;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class ComplaintsSubCategoryFragment extends BaseFragment {

    private RecyclerView recycler_view;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private String m_name,cat_desc;
    private RecyclerComplaintSubCatAdapter complaintSubCatAdapter;
    private List<ComplaintSubCategoryPojo> subCategoryPojosList;
    private String m_ulbid,cat_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_complaint_sub_category_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // Unlike the category screen, this dialog can be cancelled with back; the request keeps
        // running and the later hidepDialog call simply finds it closed.
        progressDialog.setCancelable(true);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        m_name = getArguments().getString("mname");
        m_ulbid = getArguments().getString("mulbid");
        cat_id = getArguments().getString("cat_id");
        cat_desc = getArguments().getString("cat_desc");
        // Hands the category description to BaseFragment's setPreferLogin under the
        // SharePreferenceConstant.catedesc key before the list loads.
        setPreferLogin(SharePreferenceConstant.catedesc, cat_desc);
       TextView subCatTextView = view.findViewById(R.id.subCatTextView);
        subCatTextView.setText(cat_desc);

        /* Creates the LinearLayoutManager to be used */
        recycler_view = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);

        getSubCategoryList();

        recycler_view.addOnItemTouchListener(
                new RecyclerTouchListener(getActivity(), recycler_view, new ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        // Rows exist only after onResponse has filled subCategoryPojosList, so
                        // position indexes the loaded list. The activity gets mulbid and mname
                        // unchanged plus the tapped subcategory's id and description; cat_id
                        // itself is not passed on.
                        Intent intent = new Intent(getActivity().getBaseContext(), RegisterComplaintActivity.class);
                        intent.putExtra("mulbid",m_ulbid);
                        intent.putExtra("mname",m_name);
                        intent.putExtra("sub_cat_id",subCategoryPojosList.get(position).getSubCatId());
                        intent.putExtra("sub_cat_desc",subCategoryPojosList.get(position).getSubDesc());
                        getActivity().startActivity(intent);
                    }
                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

        return view;
    }

    /**
     * Fetches subcategories by both m_ulbid and cat_id, so a null cat_id from a missing argument
     * still reaches the request. The callbacks arrive on the main thread, where the adapter is set
     * and the dialog is closed.
     */
    private void getSubCategoryList() {
        showpDialog();

        Call<List<ComplaintSubCategoryPojo>> complaintSubCatList = apiInterface.getComplaintsCategoryDetailsList(m_ulbid, cat_id);
        complaintSubCatList.enqueue(new Callback<List<ComplaintSubCategoryPojo>>() {
            @Override
            public void onResponse(Call<List<ComplaintSubCategoryPojo>> call, Response<List<ComplaintSubCategoryPojo>> response) {
                try {

                    // A null body (a server error) throws before any adapter is set; the catch then
                    // closes the dialog and shows the error.
                    subCategoryPojosList = response.body();
                   complaintSubCatAdapter = new RecyclerComplaintSubCatAdapter(getActivity(), Objects.requireNonNull(subCategoryPojosList));
                    recycler_view.setAdapter(complaintSubCatAdapter);
                    for (int i = 0; i < subCategoryPojosList.size(); i++) {
                        // Debug logging only; an empty list skips the loop and leaves the screen
                        // with no rows.
                        Log.e("msh", "" + subCategoryPojosList.get(i).getSubDesc());
                    }
                    hidepDialog();
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    // isAdded keeps the Toast from running with a null getActivity() after the
                    // fragment has been detached.
                    if (isAdded())
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<List<ComplaintSubCategoryPojo>> call, Throwable t) {
                // Covers network errors and bodies that can't be converted; the dialog is closed
                // first, then the error is shown if the fragment is still attached.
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
