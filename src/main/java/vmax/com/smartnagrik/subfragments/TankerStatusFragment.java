/*
 * Fetches the tanker booking requests tied to the device identifier passed in the fragment
 * arguments, and lists them in a vertical RecyclerView. onCreateView builds the progress dialog
 * and the API client, reads the "imeinumber" argument and sets up the list, then calls
 * GetStatusData, which uses all of them. GetStatusData shows the dialog and enqueues the Retrofit
 * call. Its callback either binds a new adapter or hides the list with a toast. The normal
 * response paths and a failed call dismiss the dialog.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.RecyclerTankerStatusAdapter;
import vmax.com.smartnagrik.pojo_classes.BookingTankerStatusPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class TankerStatusFragment extends Fragment
{
    private RecyclerView recyclerView;
    private RecyclerTankerStatusAdapter tankerStatusAdapter;
    private List<BookingTankerStatusPojo> statusPojoList;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    /**
     * Value of the "imeinumber" argument, sent as the only parameter of the status request.
     */
    private String imei_num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.fragement_tanker_status_layout,container,false);

        // The dialog cannot be dismissed by the back button or by an outside touch, so it stays up
        // until hidepDialog runs from one of the callbacks.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiInterface=ApiClient.getClient().create(ApiInterface.class);

        // The arguments are required. Without them the fragment fails at once with AssertionError
        // instead of sending a request with a null identifier.
        if (getArguments() == null)
        {
            throw new AssertionError();
        }
        imei_num=getArguments().getString("imeinumber");

        recyclerView=view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Called last because it reads progressDialog, apiInterface, imei_num and recyclerView,
        // which are all set above.
        GetStatusData();

        return view;
    }

    private void GetStatusData()
    {
        showpDialog();
        Call<List<BookingTankerStatusPojo>> call=apiInterface.getBookingTankerStatusResponse(imei_num);
        // enqueue runs the request in the background, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the callbacks can touch views directly.
        call.enqueue(new Callback<List<BookingTankerStatusPojo>>()
        {
            @Override
            public void onResponse(@NonNull Call<List<BookingTankerStatusPojo>> call, Response<List<BookingTankerStatusPojo>>
                    response)
            {
                    try
                    {
                        statusPojoList=response.body();
                        // A null body or an empty list changes nothing in the list and only falls
                        // through to dismissing the dialog.
                        if(statusPojoList!=null && statusPojoList.size()!=0)
                        {

                            // Only the first element is inspected: a reqId of "0" or a null reqId
                            // means there are no bookings. For example, a body of one element with
                            // reqId "0" hides the list and shows the toast instead of a single
                            // row.
                            if(statusPojoList.get(0).getReqId()!=null)
                            {
                                if(statusPojoList.get(0).getReqId().equals("0"))
                                {
                                    recyclerView.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                                }else
                                    {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        // Every successful response replaces the adapter with one
                                        // wrapping the whole new list.
                                        tankerStatusAdapter=new RecyclerTankerStatusAdapter(getActivity(),statusPojoList);
                                        recyclerView.setAdapter(tankerStatusAdapter);
                                    }
                            }else
                                {
                                    recyclerView.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                                }
                        }
                        hidepDialog();
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }catch (ArrayIndexOutOfBoundsException e){
                        e.printStackTrace();
                    }
            }

            @Override
            public void onFailure(Call<List<BookingTankerStatusPojo>> call, Throwable t)
            {
                hidepDialog();
            }
        });
    }

    /**
     * The isShowing guards make showpDialog and hidepDialog idempotent, so calling either twice in
     * a row has no extra effect.
     */
    protected void showpDialog()
    {
        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }

    protected void hidepDialog()
    {
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}
