/*
 * Loads the municipality's e-news list as soon as the view is created and shows it in a vertical
 * RecyclerView. onCreateView sets up the progress dialog, reads the stored ULB id and builds the
 * API client before calling GetENewList, which needs all three. GetENewList's asynchronous
 * callback then installs a RecyclerENewsApdater over the returned list. It shows a toast instead
 * when the response has no body or the call fails.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.RecyclerENewsApdater;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.ENewPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class ENewsFragment extends Fragment {

    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    private RecyclerView recyclerView;
    private List<ENewPojo> newPojoList;
    private SharePreferenceUtils preferenceUtils;
    private String ulbid, muname;
    private RecyclerENewsApdater eNewsApdater;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enews_layout, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        preferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        ulbid = preferenceUtils.getPref("ulbId");
        muname = preferenceUtils.getPref("municipalityName");

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        recyclerView = view.findViewById(R.id.recycler_view);
        // The vertical layout is unreversed, so the first item returned by the API appears at the
        // top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells the RecyclerView that changes to the adapter's content never
        // change the RecyclerView's own size, so it can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);

        // This runs on every onCreateView, so coming back to this screen from the back stack
        // fetches the list again.
        GetENewList();
        return view;
    }

    private void GetENewList() {
        showpDialog();
        Call<List<ENewPojo>> listCall = apiInterface.getENewsList(ulbid);
        listCall.enqueue(new Callback<List<ENewPojo>>() {
            @Override
            public void onResponse(Call<List<ENewPojo>> call, Response<List<ENewPojo>> response) {
                try {
                    newPojoList = response.body();

                    // An empty list still gets an adapter, which gives an empty screen with no
                    // toast. Only a null body, such as Retrofit returns for an error response,
                    // shows the toast.
                    if (newPojoList != null) {

                        // Each response builds a new adapter that replaces any earlier one; the
                        // old adapter is not updated.
                        eNewsApdater = new RecyclerENewsApdater(getActivity(), newPojoList);
                        recyclerView.setAdapter(eNewsApdater);
                    }
                    else{
                        Toast.makeText(getActivity(),"No Data Available",Toast.LENGTH_SHORT).show();
                    }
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
            public void onFailure(Call<List<ENewPojo>> call, Throwable t) {
                // The failure path hides the dialog before logging the throwable's message and
                // showing a toast.
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The isShowing check keeps repeated calls from showing the dialog twice, and hidepDialog has
     * the matching guard for dismissal.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
