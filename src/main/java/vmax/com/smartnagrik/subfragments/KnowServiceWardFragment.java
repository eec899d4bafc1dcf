/*
 * Shows the service staff for a chosen ward and street through three chained requests.
 * GetWardIdList fills the ward spinner, a ward selection calls GetStreetList to fill the street
 * spinner, and a street selection calls GetServiceDetails to fill a vertical RecyclerView. Each
 * spinner keeps parallel id and description lists, so a selected position reads the matching id.
 * ward_id is kept in a field so the street listener can send it along with the street id. An id
 * that parses to zero counts as a placeholder: the user is prompted and the recycler is hidden.
 * All three requests share one modal progress dialog.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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
import vmax.com.smartnagrik.adapters.RecyclerKnownServiceAdapter;
import vmax.com.smartnagrik.classes.Validations;
import vmax.com.smartnagrik.pojo_classes.KnowServiceWardDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.StreetPojo;
import vmax.com.smartnagrik.pojo_classes.WardPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class KnowServiceWardFragment extends Fragment {
    private Spinner sp_ward, sp_street;
    /**
     * wardDescList and wardIdList are filled together in GetWardIdList, so index i of each belongs
     * to the same ward. The street lists follow the same rule.
     */
    private List<String> wardDescList = new ArrayList<String>();
    private List<String> wardIdList = new ArrayList<String>();
    private List<StreetPojo> streetPojoList;
    private List<String> streetDescList = new ArrayList<String>();
    private List<String> streetIdList = new ArrayList<String>();
    private ApiInterface apiInterface;
    /**
     * ward_id is set by the ward listener and read later by the street listener, so the details
     * request uses the ward selected most recently.
     */
    private String ulbid, mname, ward_id, street_id;
    private RecyclerKnownServiceAdapter serviceAdapter;
    private RecyclerView recycler_view;
    /**
     * Services from the most recent details response; the adapter receives this list directly.
     */
    private List<KnowServiceWardDetailsPojo.Service> serviceList;
    private ProgressDialog progressDialog;
    private List<WardPojo> wardPojoList;

    public KnowServiceWardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_know_service_ward_layout, container, false);
        // Back press and outside touches do not close it; only hidepDialog does.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Requires an arguments bundle, because getArguments() is null otherwise and these lines
        // would throw.
        ulbid = getArguments().getString("mulbid");
        mname = getArguments().getString("muyname");

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        sp_ward = root.findViewById(R.id.sp_ward);
        sp_street = root.findViewById(R.id.sp_street);
        recycler_view = root.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        // Starts the chain. The listeners below are attached before any response can arrive, since
        // callbacks run on the main thread after onCreateView returns.
        GetWardIdList();
        sp_ward.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ward_id = wardIdList.get(position);
                // Integer.valueOf parses the id, and a value of zero marks the prompt entry. Both
                // branches reload the street list for the chosen id; the zero branch also shows a
                // prompt and hides the recycler, so the staff of an earlier ward do not stay
                // visible.
                if (Integer.valueOf(ward_id) == 0) {
                    Validations.showSnackBar(sp_ward, "Select Ward");
                    recycler_view.setVisibility(View.GONE);
                    GetStreetList(ward_id);
                } else
                    GetStreetList(ward_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_street.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same parallel-index rule as the ward spinner: position i of
                // streetDescList matches streetIdList at i.
                street_id = streetIdList.get(position);
                if (Integer.valueOf(street_id) == 0) {
                    // A zero street id only prompts and hides the recycler, and no details request
                    // is made.
                    Validations.showSnackBar(sp_ward, "Select Street");
                    recycler_view.setVisibility(View.GONE);

                } else {
                    // Made visible before the request because an earlier empty or placeholder
                    // result may have set it to GONE. GetServiceDetails hides it again if the new
                    // result has no usable rows.
                    recycler_view.setVisibility(View.VISIBLE);
                    GetServiceDetails(ulbid, ward_id, street_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return root;
    }

    private void GetWardIdList() {
        showpDialog();
        // ulbid is the only parameter, so the ward list does not depend on any selection.
        Call<List<WardPojo>> listCall = apiInterface.getComplaintCategoryWardList(ulbid);
        listCall.enqueue(new Callback<List<WardPojo>>() {
            @Override
            public void onResponse(Call<List<WardPojo>> call, Response<List<WardPojo>> response) {
                try {
                    wardPojoList = response.body();
                    // Cleared first so that a reload replaces the wards rather than appending
                    // duplicates.
                    wardDescList.clear();
                    wardIdList.clear();
                    // A null body, as with a non-success status, throws NullPointerException at
                    // size(). The handler below turns that into a hidden dialog and an error
                    // toast.
                    for (int i = 0; i < wardPojoList.size(); i++) {
                        Log.e("msg", "" + wardPojoList.get(i).getWardDesc());
                        wardIdList.add(wardPojoList.get(i).getWardId());
                        wardDescList.add(wardPojoList.get(i).getWardDesc());
                    }
                    // Installing the adapter leads the spinner to report its first entry as
                    // selected, which runs the ward listener and so GetStreetList.
                    sp_ward.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, wardDescList));
                    hidepDialog();
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    // isAdded is checked because getActivity() returns null once the fragment is
                    // detached, and the toast needs a Context.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<WardPojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void GetStreetList(String ward_id) {
        showpDialog();
        // Sends both the area id and the ward id, so the street list belongs to the selected ward.
        Call<List<StreetPojo>> listCall = apiInterface.getComplaintCategoryStreetList(ulbid, ward_id);
        listCall.enqueue(new Callback<List<StreetPojo>>() {
            @Override
            public void onResponse(Call<List<StreetPojo>> call, Response<List<StreetPojo>> response) {
                try {
                    streetPojoList = response.body();
                    // Cleared so that the new ward's streets replace the previous ward's instead
                    // of being appended to them.
                    streetIdList.clear();
                    streetDescList.clear();
                    for (int i = 0; i < streetPojoList.size(); i++) {
                        streetIdList.add(streetPojoList.get(i).getStreetId());
                        streetDescList.add(streetPojoList.get(i).getStreetDesc());
                    }
                    // The new adapter's first selection reaches the street listener, which either
                    // prompts for a zero id or requests details for that street.
                    sp_street.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, streetDescList));
                    hidepDialog();
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<StreetPojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void GetServiceDetails(String ulbid, String ward_id, String street_id) {
        showpDialog();
        // Each street selection sends one request, and the response replaces the recycler's
        // adapter only when usable rows come back.
        Call<KnowServiceWardDetailsPojo> pojoCall = apiInterface.getKnowServiceWardDetails(ulbid, ward_id, street_id);
        pojoCall.enqueue(new Callback<KnowServiceWardDetailsPojo>() {
            @Override
            public void onResponse(Call<KnowServiceWardDetailsPojo> call, Response<KnowServiceWardDetailsPojo> response) {
                try {
                    // A null body makes getServices() throw NullPointerException, which is handled
                    // below with the error toast.
                    KnowServiceWardDetailsPojo wardDetailsPojo = response.body();
                    serviceList = wardDetailsPojo.getServices();
                    // A null or empty service list hides the recycler, so the previous street's
                    // staff are not left on screen.
                    if (serviceList != null && serviceList.size() > 0) {
                        Log.e("msg", "size: " + serviceList.size());
                        // Only the first service entry is checked: all seven of its fields must be
                        // non-null, otherwise the whole list is treated as having no data. For
                        // example, a first entry with a null mobile hides the recycler even when
                        // later entries are complete.
                        if (serviceList.get(0).getEmpName() != null && serviceList.get(0).getDesignation() != null && serviceList.get(0).getMobile() != null && serviceList.get(0).getWard() != null && serviceList.get(0).getStreet() != null && serviceList.get(0).getServiceName() != null && serviceList.get(0).getDevision() != null) {
                            serviceAdapter = new RecyclerKnownServiceAdapter(getActivity(), serviceList);
                            recycler_view.setAdapter(serviceAdapter);
                        } else {
                            recycler_view.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "No Data Available ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        recycler_view.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "No Data Available ", Toast.LENGTH_SHORT).show();
                    }

                    // Reached after either branch above, so the dialog closes whether rows were
                    // shown or not.
                    hidepDialog();
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<KnowServiceWardDetailsPojo> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The isShowing guards mean repeated show or hide calls do nothing, which matters because
     * selections can start a request while another is still running.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
