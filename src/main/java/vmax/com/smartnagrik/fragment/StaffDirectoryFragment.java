/*
 * Loads the local body's staff directory from the server and shows it as a vertical list. A tap on
 * a row replaces the activity's frame container with a details fragment. onCreateView reads the
 * ulb id and municipality name from preferences, starts the fetch under a progress dialog and
 * attaches the touch listener at once, before any data arrives. The details fragment receives only
 * the ulb id, the name and the tapped row index, not the row's data. The replace is added to the
 * back stack, so back returns to this list.
 */
package vmax.com.smartnagrik.fragment;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.RecyclerStaffDirectoryAdapter;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.StaffDirectoryPojo;
import vmax.com.smartnagrik.recycler_click_listener.ClickListener;
import vmax.com.smartnagrik.recycler_click_listener.RecyclerTouchListener;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;
import vmax.com.smartnagrik.subfragments.StaffDirectoryDetailsFragment;

public class StaffDirectoryFragment extends Fragment {
    private SharePreferenceUtils preferenceUtils;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    private String ulbid,muname;
    private RecyclerView recyclerView;
    private List<StaffDirectoryPojo> staffDirectoryPojoList;
    private RecyclerStaffDirectoryAdapter staffDirectoryAdapter;

    public StaffDirectoryFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_staff_directory_layout, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        preferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        ulbid = preferenceUtils.getPref("ulbId");
        muname = preferenceUtils.getPref("municipalityName");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so
        // item updates need not trigger a full relayout.
        recyclerView.setHasFixedSize(true);

        GetStaffDirectoryList();


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Fragment fragment=new StaffDirectoryDetailsFragment();
                Bundle bundle=new Bundle();
                bundle.putString("mulbid",ulbid);
                bundle.putString("mname",muname);
                // "pos" is the adapter position of the tapped row in the list from this fetch; for
                // example, it is 0 for the first staff entry.
                bundle.putInt("pos",position);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragment);
                transaction.addToBackStack(null);
                // commitAllowingStateLoss lets the replace run even after the activity has saved
                // its state, at the cost that the change may be lost if the activity is recreated.
                transaction.commitAllowingStateLoss();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return view;
    }

    /**
     * The adapter is created only when the reply is handled, so the list shows no rows until then.
     */
    private void GetStaffDirectoryList() {
        showpDialog();

        Call<List<StaffDirectoryPojo>> listCall = apiInterface.getStaffDirectoryList(ulbid);
        listCall.enqueue(new Callback<List<StaffDirectoryPojo>>() {
            @Override
            public void onResponse(Call<List<StaffDirectoryPojo>> call, Response<List<StaffDirectoryPojo>> response) {

                try{

                    // A null body throws NullPointerException at size(), which is caught below. In
                    // that case no adapter is set and the catch closes the dialog.
                    staffDirectoryPojoList = response.body();

                    // An empty list skips the log but still gets an adapter, which then shows no
                    // rows.
                    if (staffDirectoryPojoList.size() > 0) {
                        Log.e("msg", "staff Dire "+staffDirectoryPojoList.get(0).getDeptDesc()+
                                     " size"+staffDirectoryPojoList.size() );
                    }
                    staffDirectoryAdapter = new RecyclerStaffDirectoryAdapter(getActivity(), staffDirectoryPojoList);
                    recyclerView.setAdapter(staffDirectoryAdapter);

                    hidepDialog();



                }catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    Toast.makeText(getActivity(),"error user",Toast.LENGTH_SHORT).show();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<StaffDirectoryPojo>> call, Throwable t) {
                // Hides the dialog and shows a short error toast; the list is left as it was.
                hidepDialog();
                Log.d("", "the cause of crash "+t.getMessage());
                Toast.makeText(getActivity(),"error user",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The isShowing checks make repeated hide or show calls do nothing, so each callback path can
     * call them without tracking the dialog's state.
     */
    protected void hidepDialog() {

        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    protected void showpDialog() {

        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }



}
