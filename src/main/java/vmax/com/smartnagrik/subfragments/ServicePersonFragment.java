/*
 * Drives a three-level cascade of spinners (complaint type, then ward, then street) that ends in a
 * list of service staff for the chosen combination. onCreateView reads the local body id from the
 * arguments and starts the complaint request. Each reply rebuilds a pair of parallel id and
 * description lists and gives the next spinner a new adapter, and that spinner's selection
 * listener starts the next request. Spinner positions index straight into the id lists, so a list
 * must be refilled before its spinner's adapter is replaced. One progress dialog is shared by all
 * four requests: each call shows it, and its callbacks dismiss it.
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
import vmax.com.smartnagrik.pojo_classes.ServiceComplaintPojo;
import vmax.com.smartnagrik.pojo_classes.StreetPojo;
import vmax.com.smartnagrik.pojo_classes.WardPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class ServicePersonFragment extends Fragment {
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    /**
     * The id fields hold the current choice at each level; GetServiceDetails receives ulbid and
     * all three selected ids together.
     */
    private String ulbid, mname, comp_id, ward_id, street_id;
    private Spinner sp_comp, sp_street, sp_ward;
    private List<ServiceComplaintPojo> complaintPojoList;
    private List<StreetPojo> streetPojoList;
    private List<WardPojo> wardPojoList;
    /**
     * Each id list and its description list run in parallel: entry i of the id list belongs to
     * entry i of the description list the spinner shows, so a spinner position picks the id at the
     * same index.
     */
    private List<String> complaintidlist = new ArrayList<>();
    private List<String> complaintdesclist = new ArrayList<>();
    private List<String> wardDescList = new ArrayList<>();
    private List<String> wardIdList = new ArrayList<>();
    private List<String> streetDescList = new ArrayList<>();
    private List<String> streetIdList = new ArrayList<>();
    /**
     * Replaced by each service reply and handed to a new adapter, so the adapter always shows the
     * latest reply.
     */
    private List<KnowServiceWardDetailsPojo.Service> serviceList;
    private RecyclerKnownServiceAdapter serviceAdapter;
    private RecyclerView recycler_view;

    public ServicePersonFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_person_layout, container, false);
        // The fragment must be created with an arguments bundle carrying these keys; ulbid is sent
        // with every request below.
        ulbid = getArguments().getString("mulbid");
        mname = getArguments().getString("muyname");
        recycler_view = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        // Back and outside touches cannot close the dialog; only hidepDialog dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        sp_comp = view.findViewById(R.id.sp_comp);
        sp_street = view.findViewById(R.id.sp_street);
        sp_ward = view.findViewById(R.id.sp_ward);
        // The reply arrives later on the main thread, after the listeners below are attached, so
        // its new adapter's first selection reaches them.
        GetComplaintList();
        sp_comp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new adapter selects its first entry and runs this listener, so each complaint
                // reply leads straight into a ward request. The ward request itself does not use
                // comp_id; comp_id is kept for the final service query.
                comp_id = complaintidlist.get(position);
                GetWardIdList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_ward.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The ward id string is parsed as an integer. For example, an entry with id "0"
                // takes the prompt branch and "12" takes the else branch; either way the streets
                // are reloaded for that id.
                ward_id = wardIdList.get(position);
                if (Integer.valueOf(ward_id) == 0) {
                    Validations.showSnackBar(sp_ward, "Select Ward");
                    recycler_view.setVisibility(View.GONE);

                    // The street lists are rebuilt from this request's reply before the street
                    // spinner gets a new adapter.
                    GetStreetList(ward_id);

                } else {
                    // The street reply replaces the street adapter, whose first-entry selection in
                    // turn runs the street listener.
                    GetStreetList(ward_id);

                    recycler_view.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_street.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looked up by position in streetIdList, which GetStreetList refilled before
                // setting the adapter this position comes from.
                street_id = streetIdList.get(position);
                // A zero id ends the cascade here: no service request is sent and the list stays
                // hidden.
                if (Integer.valueOf(street_id) == 0) {
                    Validations.showSnackBar(sp_ward, "Select Street");
                    recycler_view.setVisibility(View.GONE);

                } else {
                    recycler_view.setVisibility(View.VISIBLE);
                    // ward_id and comp_id are whatever the earlier listeners stored last, so all
                    // three spinners' current choices go into the query.
                    GetServiceDetails(ulbid, ward_id, comp_id, street_id);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    private void GetComplaintList() {
        showpDialog();
        // Complaint types depend only on the local body id, so this runs once per view creation.
        Call<List<ServiceComplaintPojo>> listCall = apiInterface.getServiceComplaintList(ulbid);
        listCall.enqueue(new Callback<List<ServiceComplaintPojo>>() {
            @Override
            public void onResponse(Call<List<ServiceComplaintPojo>> call, Response<List<ServiceComplaintPojo>> response) {
                try {

                    // A non-success reply gives a null body here, so size() below throws
                    // NullPointerException and the matching catch closes the dialog and shows a
                    // toast.
                    complaintPojoList = response.body();
                    // Both lists are cleared before refilling so old entries cannot shift the
                    // index pairing between ids and descriptions.
                    complaintidlist.clear();
                    complaintdesclist.clear();

                    for (int i = 0; i < complaintPojoList.size(); i++) {

                        complaintidlist.add(complaintPojoList.get(i).getCsId());
                        complaintdesclist.add(complaintPojoList.get(i).getCsDesc());

                    }
                    // The adapter wraps complaintdesclist directly, so the spinner shows the list
                    // that was just rebuilt.
                    sp_comp.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, complaintdesclist));

                    hidepDialog();
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();

                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                    hidepDialog();
                    // The reply can arrive after the fragment has left its activity, when
                    // getActivity() is unusable for a toast; isAdded() skips the toast then.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                } catch (ArrayIndexOutOfBoundsException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<ServiceComplaintPojo>> call, Throwable t) {
                // Runs on network errors or when the reply cannot be converted; the dialog is
                // closed and the spinners keep their earlier contents.
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void GetWardIdList() {
        showpDialog();
        // Wards are requested by local body id alone, so every complaint selection reloads the
        // same ward list.
        Call<List<WardPojo>> listCall = apiInterface.getComplaintCategoryWardList(ulbid);
        listCall.enqueue(new Callback<List<WardPojo>>() {
            @Override
            public void onResponse(Call<List<WardPojo>> call, Response<List<WardPojo>> response) {
                try {

                    wardPojoList = response.body();
                    wardDescList.clear();
                    wardIdList.clear();
                    for (int i = 0; i < wardPojoList.size(); i++) {
                        Log.e("msg", "" + wardPojoList.get(i).getWardDesc());
                        wardIdList.add(wardPojoList.get(i).getWardId());
                        wardDescList.add(wardPojoList.get(i).getWardDesc());

                    }
                    // The new adapter selects its first ward, which runs the ward listener and so
                    // requests streets.
                    sp_ward.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, wardDescList));

                    hidepDialog();
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                    hidepDialog();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                } catch (ArrayIndexOutOfBoundsException exception) {
                    exception.printStackTrace();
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
        // Streets are requested for the local body and the ward id passed in, including a ward id
        // of 0.
        Call<List<StreetPojo>> listCall = apiInterface.getComplaintCategoryStreetList(ulbid, ward_id);
        listCall.enqueue(new Callback<List<StreetPojo>>() {
            @Override
            public void onResponse(Call<List<StreetPojo>> call, Response<List<StreetPojo>> response) {
                try {

                    streetPojoList = response.body();
                    streetIdList.clear();
                    streetDescList.clear();
                    for (int i = 0; i < streetPojoList.size(); i++) {

                        streetIdList.add(streetPojoList.get(i).getStreetId());
                        streetDescList.add(streetPojoList.get(i).getStreetDesc());

                    }
                    // The new adapter selects its first street and runs the street listener, which
                    // decides whether to load service staff.
                    sp_street.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, streetDescList));
                    hidepDialog();
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                    hidepDialog();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                } catch (ArrayIndexOutOfBoundsException exception) {
                    exception.printStackTrace();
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

    /**
     * Loads service staff for one complaint, ward and street. Only the first entry's fields are
     * checked, and if any of them is null the list is hidden and a toast is shown. A null or empty
     * service list is shown the same way.
     */
    private void GetServiceDetails(String ulbid, String ward_id, String comp_id, String street_id) {
        showpDialog();
        Call<KnowServiceWardDetailsPojo> pojoCall = apiInterface.getComplaintServiceDetails(ulbid, ward_id, comp_id, street_id);
        pojoCall.enqueue(new Callback<KnowServiceWardDetailsPojo>() {
            @Override
            public void onResponse(Call<KnowServiceWardDetailsPojo> call, Response<KnowServiceWardDetailsPojo> response) {
                try {

                    KnowServiceWardDetailsPojo wardDetailsPojo = response.body();
                    // A null body throws NullPointerException on this call, which the catch
                    // handles with a toast.
                    serviceList = wardDetailsPojo.getServices();

                    if (serviceList != null && serviceList.size() > 0) {
                        Log.e("msg", "size: " + serviceList.size());

                        if (serviceList.get(0).getEmpName() != null && serviceList.get(0).getDesignation() != null &&
                                serviceList.get(0).getMobile() != null && serviceList.get(0).getWard() != null && serviceList.get(0).getStreet() != null
                                && serviceList.get(0).getServiceName() != null && serviceList.get(0).getDevision() != null) {
                            // A new adapter is built for each reply rather than updating the old
                            // one.
                            serviceAdapter = new RecyclerKnownServiceAdapter(getActivity(), serviceList);
                            recycler_view.setAdapter(serviceAdapter);
                            serviceAdapter.notifyDataSetChanged();
                            recycler_view.scheduleLayoutAnimation();
                        } else {
                            // The list stays hidden until a later non-zero street selection makes
                            // it visible again in the street listener.
                            recycler_view.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "No Data Available ", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        recycler_view.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "No Data Available ", Toast.LENGTH_SHORT).show();
                    }
                    hidepDialog();

                } catch (NumberFormatException exception) {
                    exception.printStackTrace();

                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                    hidepDialog();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                } catch (ArrayIndexOutOfBoundsException exception) {
                    exception.printStackTrace();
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
     * The isShowing check lets overlapping requests call this without showing the dialog twice.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Safe to call from any callback: a dialog that is not showing is left alone.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }
}
