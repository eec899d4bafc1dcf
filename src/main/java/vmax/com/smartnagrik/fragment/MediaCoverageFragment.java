/*
 * Fetches the municipality's media-coverage items and lists them in a vertical RecyclerView.
 * onCreateView builds a blocking progress dialog, reads the ulbId and municipalityName
 * preferences, sets up the list and starts GetMediaCoverage. The asynchronous callback branches
 * first on HTTP success, then on the body's status code and list contents. It either shows a fresh
 * adapter or hides the list with a toast. onResponse closes the dialog after its branches and
 * caught exceptions, and onFailure closes it too.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.RecyclerMediaCoverageAdapter;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.MediaCoveragePojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class MediaCoverageFragment extends Fragment {

    private String muname, ulbid;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    private SharePreferenceUtils preferenceUtils;
    /**
     * Owned by the fragment and passed to each new adapter. A successful reply clears and refills
     * it; the reference itself is never replaced.
     */
    private List<MediaCoveragePojo.Medialist> coveragePojoList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerMediaCoverageAdapter coverageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_media_coverage_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        apiInterface= ApiClient.getClient().create(ApiInterface.class);

        preferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        ulbid = preferenceUtils.getPref("ulbId");
        muname = preferenceUtils.getPref("municipalityName");

        recyclerView = v.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        GetMediaCoverage();
        return v;
    }

    private void GetMediaCoverage() {
        showpDialog();
        Call<MediaCoveragePojo> call = apiInterface.getMediaConverageList(ulbid);
        call.enqueue(new Callback<MediaCoveragePojo>() {
            @Override
            public void onResponse(Call<MediaCoveragePojo> call, Response<MediaCoveragePojo> response) {
                // isSuccessful covers HTTP codes 200 to 299. Any other code goes to the else
                // branch, which toasts the HTTP reason phrase.
                if (response.isSuccessful()) {
                    try {
                        MediaCoveragePojo mediaCoveragePojo = response.body();
                        // The status code in the body is checked apart from the HTTP code. With
                        // 200 but a null or empty medialist, statusDesc is toasted and the list
                        // hidden instead of showing rows.
                        if (mediaCoveragePojo != null && mediaCoveragePojo.getStatusCode().equals(200)) {
                            if (mediaCoveragePojo.getMedialist() != null && mediaCoveragePojo.getMedialist().size() > 0) {
                                coveragePojoList.clear();
                                coveragePojoList.addAll(mediaCoveragePojo.getMedialist());
                                // Restores visibility in case an earlier reply hid the list.
                                recyclerView.setVisibility(View.VISIBLE);
                                // A new adapter is built for each successful reply instead of
                                // notifying the old one.
                                coverageAdapter = new RecyclerMediaCoverageAdapter(getActivity(), coveragePojoList);
                                recyclerView.setAdapter(coverageAdapter);
                            }
                            else {
                                Toast.makeText(getActivity(), ""+mediaCoveragePojo.getStatusDesc(), Toast.LENGTH_SHORT).show();
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else if (mediaCoveragePojo != null && mediaCoveragePojo.getStatusCode().equals(201)) {
                            Toast.makeText(getActivity(), ""+mediaCoveragePojo.getStatusDesc(), Toast.LENGTH_SHORT).show();
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                            recyclerView.setVisibility(View.GONE);
                        }
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    // isAdded keeps the toast from running once the fragment has been detached,
                    // when getActivity would return null.
                    if (isAdded())
                        Toast.makeText(getActivity(), ""+response.message(), Toast.LENGTH_SHORT).show();
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<MediaCoveragePojo> call, Throwable t) {
                // Dismissed first, so the dialog closes even when the toast is skipped for a
                // detached fragment.
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded())
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}
