/*
 * Lists the municipality's application forms in four vertical lists: sanitation, revenue,
 * engineering and pension. onCreateView sets up the lists and a non-cancelable progress dialog and
 * reads the municipality id from preferences. It then calls GetApplicationFroms, which relies on
 * apiInterface and ulbid already being set. A single response supplies all four lists, and each
 * goes to its own adapter. The dialog is hidden after success, after any caught exception and on
 * failure.
 */
package vmax.com.smartnagrik.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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
import vmax.com.smartnagrik.adapters.RecyclerEngineeringAdapter;
import vmax.com.smartnagrik.adapters.RecyclerPensionAdapter;
import vmax.com.smartnagrik.adapters.RecyclerRevenueAdapter;
import vmax.com.smartnagrik.adapters.RecyclerSanitationAdapter;
import vmax.com.smartnagrik.classes.SharePreferenceConstant;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.ApplicationFormPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class ApplicationFormFragment extends Fragment {

    //adapter
    private RecyclerRevenueAdapter revenueAdapter;
    private RecyclerPensionAdapter pensionAdapter;
    private RecyclerSanitationAdapter sanitationAdapter;
    private RecyclerEngineeringAdapter engineeringAdapter;
    /**
     * The layout ids are numbered, not named: sub_form_layout1 holds sanitation, 2 revenue, 3
     * engineering and 4 pension.
     */
    private RecyclerView layout_revenue,layout_pension,layout_sanitation,layout_engineering;
    //arrylist
    private List<ApplicationFormPojo.PENSION> pensionList;
    private List<ApplicationFormPojo.ENGINEERING>   engineeringList;
    private List<ApplicationFormPojo.SANITATION>sanitationList;
    private List<ApplicationFormPojo.REVENUE> revenueList;

    private ApiInterface apiInterface;

    /**
     * Both values are read from preferences in onCreateView; ulbid is the id sent with the form
     * request.
     */
    private String ulbid,muname;

    private ProgressDialog progressDialog;

    private SharePreferenceUtils preferenceUtils;

    public ApplicationFormFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_application_form_layout, container, false);

        layout_sanitation= view.findViewById(R.id.sub_form_layout1);
        LinearLayoutManager sanitationLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layout_sanitation.setLayoutManager(sanitationLayoutManager);
        // Tells RecyclerView that changes in the adapter's content do not change the list's own
        // size, so it can skip a full relayout.
        layout_sanitation.setHasFixedSize(true);

        layout_revenue= view.findViewById(R.id.sub_form_layout2);
        LinearLayoutManager revenueLayoutManager  = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layout_revenue.setLayoutManager(revenueLayoutManager);
        layout_revenue.setHasFixedSize(true);


        layout_engineering= view.findViewById(R.id.sub_form_layout3);
        LinearLayoutManager engineeringLayoutManager  = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layout_engineering.setLayoutManager(engineeringLayoutManager);
        layout_engineering.setHasFixedSize(true);

        layout_pension= view.findViewById(R.id.sub_form_layout4);
        LinearLayoutManager pensionLayoutManager  = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layout_pension.setLayoutManager(pensionLayoutManager);
        layout_pension.setHasFixedSize(true);

        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // Neither the back button nor an outside touch closes the dialog, so it stays up until
        // hidepDialog runs.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        preferenceUtils= SharePreferenceUtils.getInstance(getActivity());
        ulbid=preferenceUtils.getPref(SharePreferenceConstant.MunicipalityUlbID);
        muname=preferenceUtils.getPref(SharePreferenceConstant.MunicipalityName);

        apiInterface= ApiClient.getClient().create(ApiInterface.class);
        // Called last because the request needs both apiInterface and ulbid, which are assigned
        // just above.
        GetApplicationFroms();


        return view;
    }

    private void GetApplicationFroms(){
         LayoutInflater inflaterrow = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog is shown before enqueue, so it covers the whole network round trip.
        showpDialog();
        Call<ApplicationFormPojo>formPojoCall=apiInterface.getApplicationFormList(ulbid);
        formPojoCall.enqueue(new Callback<ApplicationFormPojo>() {
            @Override
            public void onResponse(Call<ApplicationFormPojo> call, Response<ApplicationFormPojo> response) {
                try {

                    // Retrofit returns a null body for a non-2xx response. The getter below then
                    // throws NullPointerException, which the catch turns into an error toast.
                    ApplicationFormPojo formPojo=response.body();
                    engineeringList=formPojo.getENGINEERING();
                    sanitationList=formPojo.getSANITATION();
                    revenueList=formPojo.getREVENUE();
                    pensionList=formPojo.getPENSION();
                    // Every load builds new adapters from this response's lists and sets them, so
                    // a repeated load replaces the rows rather than appending to them.
                    revenueAdapter=new RecyclerRevenueAdapter(getActivity(),revenueList);
                    layout_revenue.setAdapter(revenueAdapter);
                    sanitationAdapter=new RecyclerSanitationAdapter(getActivity(),sanitationList);
                    layout_sanitation.setAdapter(sanitationAdapter);
                    engineeringAdapter=new RecyclerEngineeringAdapter(getActivity(),engineeringList);
                    layout_engineering.setAdapter(engineeringAdapter);
                    pensionAdapter=new RecyclerPensionAdapter(getActivity(),pensionList);
                    layout_pension.setAdapter(pensionAdapter);
                }catch (NumberFormatException nfe){
                    nfe.printStackTrace();
                }catch (NullPointerException npe){
                    npe.printStackTrace();
                    // The callback can arrive after the fragment is detached, when getActivity
                    // returns null; isAdded skips the toast in that case.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                }catch (ArrayIndexOutOfBoundsException aiobe){
                    aiobe.printStackTrace();
                }
                // This runs after success or after any of the caught exceptions, so the dialog
                // closes either way.
                hidepDialog();

            }

            @Override
            public void onFailure(Call<ApplicationFormPojo> call, Throwable t) {
                // Hides the dialog first, then logs the error and shows a toast only if the
                // fragment is still attached.
                hidepDialog();
                Log.d("","the cause of crash "+t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //show pDilog
    protected void hidepDialog() {
        // Both helpers check isShowing first, so repeated show or hide calls do nothing extra.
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
