/*
 * Fetches the notification list for the municipality whose ulbId is saved in shared preferences
 * and shows it in a vertical RecyclerView. onCreateView reads the preferences, builds the progress
 * dialog, Retrofit service and list, and then starts the request. The Retrofit callback later
 * either fills the list or shows a toast, and closes the dialog. The dialog, service and
 * RecyclerView are kept in fields so the asynchronous callback can reach them.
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
import vmax.com.smartnagrik.adapters.RecyclerNotificationAdapter;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.NotificationPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class NotificationFragment extends Fragment
{
    /**
     * Non-cancelable, so it stays up until a response or failure path calls hidepDialog.
     */
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private RecyclerNotificationAdapter notificationAdapter;
    private List<NotificationPojo> notificationPojoList;

    private SharePreferenceUtils preferenceUtils;
    /**
     * Read once per view creation; ulbid is the only value sent with the request.
     */
    private String ulbid,muname;

    private ApiInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_notification_layout,container,false);

        preferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        ulbid = preferenceUtils.getPref("ulbId");
        muname = preferenceUtils.getPref("municipalityName");

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        //recycler view allocation
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView its own size does not depend on adapter contents, so item changes
        // need not re-measure the list.
        recyclerView.setHasFixedSize(true);
        //to get data for notifications
        GetNotificationData();

        return view;
    }
    /**
     * Shows the dialog, then queues the call. enqueue returns at once, and Retrofit delivers
     * onResponse or onFailure on the main thread, so views can be touched there.
     */
    private void GetNotificationData()
    {
        showpDialog();

        Call<List<NotificationPojo>> listCall = apiInterface.getNotificationList(ulbid);

        listCall.enqueue(new Callback<List<NotificationPojo>>() {
            @Override
            public void onResponse(Call<List<NotificationPojo>> call, Response<List<NotificationPojo>> response) {

                try {

                    notificationPojoList=response.body();

                    // The server signals an empty result with a single item carrying this text.
                    // For example, [{description:"No Data Available"}] shows a toast and leaves
                    // the list without an adapter, while any other first description shows the
                    // whole list.
                    if(notificationPojoList.get(0).getDescription().equals("No Data Available")){

                        Toast.makeText(getActivity(),""+notificationPojoList.get(0).getDescription(),Toast.LENGTH_SHORT).show();
                    }
                    else {
                        //setting RecyclerNotificationAdapter adapter class to recyclerView
                        notificationAdapter = new RecyclerNotificationAdapter(getActivity(), notificationPojoList);
                        recyclerView.setAdapter(notificationAdapter);
                    }

                    hidepDialog();

                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (NullPointerException ne) {
                    // Reached when the body or its first description is null. The trace is printed,
                    // no adapter is set, and the dialog closes with the error.
                    ne.printStackTrace();
                    hidepDialog();
                    if (isAdded())
                        Toast.makeText(getActivity(),"error user",Toast.LENGTH_SHORT).show();
                } catch (IndexOutOfBoundsException ae) {
                    // An empty list has nothing to show.
                    ae.printStackTrace();
                    hidepDialog();
                    if (isAdded())
                        Toast.makeText(getActivity(),"No Data Available",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<NotificationPojo>> call, Throwable t) {
                // Covers transport errors such as no network or an unparseable body; no adapter is
                // set.
                hidepDialog();
                Log.d("","the cause of crash "+t.getMessage());
                // isAdded checks that the fragment is still attached after the call, since
                // getActivity would be null otherwise.
                if (isAdded())
                    Toast.makeText(getActivity(),"error user",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both helpers check isShowing, so repeated show or hide calls are no-ops.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }



}
