/*
 * Shows a municipality's important-contact list in a vertical RecyclerView and opens a details
 * screen for a tapped row. onCreateView reads the ulbId and municipalityName preferences, sets up
 * the list, then starts GetImportantList, whose asynchronous Retrofit callback either fills the
 * list or shows a server message. showpDialog runs before the request, and hidepDialog runs from
 * the callback, so the blocking dialog stays up for the whole fetch. Taps go through a touch
 * listener that hands the stored ulbid, the name and the row position to
 * ImportContactDetailsFramnt, not the row's own fields.
 */
package vmax.com.smartnagrik.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import vmax.com.smartnagrik.adapters.RecyclerImportantContactAdapter;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.ImportContactListPojo;
import vmax.com.smartnagrik.recycler_click_listener.ClickListener;
import vmax.com.smartnagrik.recycler_click_listener.RecyclerTouchListener;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;
import vmax.com.smartnagrik.subfragments.ImportContactDetailsFramnt;

public class ImportantContactsFragment extends Fragment{

    /**
     * Non-cancellable "Loading..." dialog built in onCreateView. The show and hide helpers check
     * isShowing first, so a repeated show or hide does nothing.
     */
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private RecyclerImportantContactAdapter contactAdapter;
    private ApiInterface apiInterface;
    private SharePreferenceUtils preferenceUtils;
    /**
     * Read once from preferences in onCreateView. ulbid is the request parameter, and both values
     * are forwarded to the details screen on a tap.
     */
    private String ulbid, muname;
    /**
     * Last response body of the contact request. It becomes the adapter's data only when its first
     * row is not the status row.
     */
    private List<ImportContactListPojo> importContactListPojoList;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_important_contact_layout,container,false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        preferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        ulbid = preferenceUtils.getPref("ulbId");
        muname = preferenceUtils.getPref("municipalityName");

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        recyclerView = v.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        // The request is asynchronous, and Retrofit delivers its callback on the main thread, so
        // the touch listener below is attached before any response is handled.
        GetImportantList();
        // Only single taps are acted on; the long-press handler is empty.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Fragment importCDetailsFramnt = new ImportContactDetailsFramnt();
                Bundle importbundle = new Bundle();
                importbundle.putString("mulbid",ulbid);
                importbundle.putString("mname",muname);
                // Only the adapter position travels in the bundle, not the tapped contact's data.
                importbundle.putInt("posss",position);
                importCDetailsFramnt.setArguments(importbundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, importCDetailsFramnt);
                // A null-named back-stack entry lets Back return to this list. The list's view is
                // then recreated, so onCreateView runs again and refetches.
                transaction.addToBackStack(null);
                // Commits even after the activity has saved its state, so the transaction can be
                // lost if that saved state is later restored.
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return v;
    }
    private void GetImportantList() {
        showpDialog();
        Call<List<ImportContactListPojo>> callContact = apiInterface.getImportContactList(ulbid);
        callContact.enqueue(new Callback<List<ImportContactListPojo>>() {
            @Override
            public void onResponse(Call<List<ImportContactListPojo>> call, Response<List<ImportContactListPojo>> response) {
                try {
                    importContactListPojoList = response.body();
                    // A null body or an empty list leaves the RecyclerView as it is and only
                    // closes the dialog.
                    if (importContactListPojoList != null && importContactListPojoList.size() != 0) {
                        // A first element with deptId "0" is a status row whose deptDesc holds a
                        // message, not a contact. The message is toasted and the list is hidden. A
                        // null deptId throws a NullPointerException, which is caught below and
                        // closes the dialog.
                        if (importContactListPojoList.get(0).getDeptId().equals("0")) {
                            Toast.makeText(getActivity(), "" + importContactListPojoList.get(0).getDeptDesc(), Toast.LENGTH_SHORT).show();
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            contactAdapter = new RecyclerImportantContactAdapter(getActivity(), importContactListPojoList);
                            recyclerView.setAdapter(contactAdapter);
                        }
                    }
                    // Runs only when no exception was thrown; the NullPointerException handler
                    // dismisses the dialog itself.
                    hidepDialog();
                }
                catch (NumberFormatException ex){ex.printStackTrace();}
                catch (NullPointerException ex){ex.printStackTrace(); hidepDialog();}
                catch (ArrayIndexOutOfBoundsException ex){ex.printStackTrace();}
            }

            @Override
            public void onFailure(Call<List<ImportContactListPojo>> call, Throwable t) {
                // A network or conversion failure only closes the dialog: no message is shown, and
                // the list keeps whatever it showed before.
                hidepDialog();
            }
        });
    }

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
