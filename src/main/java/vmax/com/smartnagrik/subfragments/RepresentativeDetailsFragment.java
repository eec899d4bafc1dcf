/*
 * Shows the public representatives of one local body: a spinner lists their designations from one
 * network request, and a panel shows the chosen person's name, designation, mobile number and
 * photo from a second request keyed by mobile number. onCreateView reads the body id, a starting
 * mobile number and a starting spinner position from the arguments, then starts both requests.
 * Each spinner selection looks up the mobile number at the same index and fetches details again.
 * The call button asks for confirmation and dials the shown person's number, requesting CALL_PHONE
 * first if it is not yet granted. Both requests share one progress dialog.
 */
package vmax.com.smartnagrik.subfragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.PublicRepresentativeDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.PublicRepresentativesPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class RepresentativeDetailsFragment extends Fragment {

    private ImageView image, call;
    private TextView name, desig, mobile, ward, party,textView1,textView2;

    private ApiInterface apiInterface;
    /**
     * Replaced on every details response. Only element 0 is shown and dialed, and the call button
     * reads it later.
     */
    private List<PublicRepresentativeDetailsPojo.Designation> detailsPojoList;
    private List<PublicRepresentativesPojo.Distic> publicRepresentList;

    private String m_ulbid, m_moblie_num, callCouncil;
    private ProgressDialog progressDialog;

    /**
     * designationlist and mobile_list are parallel lists: index i of each comes from the same
     * entry of publicRepresentList. A spinner position taken from designationlist therefore finds
     * its mobile number in mobile_list.
     */
    private List<String> designationlist = new ArrayList<>();
    private List<String> mobile_list = new ArrayList<>();
    private Spinner representSpinner;
    /**
     * Starting spinner index from the "position" argument. It is applied only once the list
     * response has filled the spinner.
     */
    private int pos;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int CALL_PHONE_REQUEST = 101;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_council_ward_details_layout, container, false);

        // Cancelable, so the user can dismiss the loading dialog with back while a request is
        // still pending.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        name = view.findViewById(R.id.councilName);
        desig = view.findViewById(R.id.councilDesignation);
        mobile = view.findViewById(R.id.councilMobile);
        party = view.findViewById(R.id.councilParty);

        image = view.findViewById(R.id.councilImageView);
        call = view.findViewById(R.id.callButton);
        // getArguments() must be non-null here. A missing "mulbid" or "mob_number" key yields
        // null, and a missing "position" yields 0 through Bundle.getInt.
        m_ulbid = getArguments().getString("mulbid");
        m_moblie_num = getArguments().getString("mob_number");
        pos = getArguments().getInt("position");
        textView1 = view.findViewById(R.id.textView1);
        textView1.setText(""+getResources().getString(R.string.Public_Contact));
        textView2 = view.findViewById(R.id.textView2);
        textView2.setText(""+getResources().getString(R.string.Select_Public));
        representSpinner = view.findViewById(R.id.councilSpinner);
        // The two requests run at the same time. The details request uses the "mob_number"
        // argument, so the panel can fill before the spinner has any items.
        representative_data();
        GetRepresentativeDetails();

        representSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is a valid index into mobile_list because the adapter is built from
                // designationlist, which has the same length and order. For example, choosing the
                // third item loads mobile_list.get(2), the third representative's number.
                m_moblie_num = mobile_list.get(position);
                GetRepresentativeDetails();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent){ }
        });



        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first designation of the most recent details response. detailsPojoList
                // stays null until a response has been applied, and there is none to call then.
                if (detailsPojoList == null || detailsPojoList.isEmpty()) return;
                // Stored in a field because the permission callback dials this number after both
                // dialogs have gone.
                callCouncil=detailsPojoList.get(0).getMobile().toString();
                final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(
                        "Do You Want to Call? "+ callCouncil);
                alertDialogBuilder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int id) {

                                // Permission is checked when YES is pressed, so a grant made in
                                // settings since the last attempt is picked up.
                                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.CALL_PHONE);
                                if (permissionCheck == PackageManager.PERMISSION_GRANTED){
                                    Intent helpIntent = new Intent(Intent.ACTION_CALL);
                                    helpIntent.setData(Uri.parse("tel:" + callCouncil));
                                    getContext().startActivity(helpIntent);
                                } else {
                                    shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                                    // Requesting through the fragment sends the result to this
                                    // fragment's onRequestPermissionsResult with code 101, which
                                    // finishes the dial.
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},CALL_PHONE_REQUEST);
                                }

                                dialog.dismiss();
                            }
                        });
                alertDialogBuilder.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();

            }
        });





        return view;
    }



    private void GetRepresentativeDetails() {

     showpDialog();
        // Keyed by the body id and the current m_moblie_num. If several requests overlap, each
        // response overwrites the fields and views, so the last one to arrive is what stays shown.
        Call<PublicRepresentativeDetailsPojo> detailsPojoCall = apiInterface.getPublicRepresentativeDetails(m_ulbid,m_moblie_num);
        detailsPojoCall.enqueue(new Callback<PublicRepresentativeDetailsPojo>() {
            @Override
            public void onResponse(Call<PublicRepresentativeDetailsPojo> call, Response<PublicRepresentativeDetailsPojo> response) {
                try {
                    PublicRepresentativeDetailsPojo detailsPojo = response.body();
                    // A response with no body makes detailsPojo null, and this line throws
                    // NullPointerException. An empty designation list throws
                    // IndexOutOfBoundsException at get(0). Both are caught below, where the dialog
                    // is hidden and a toast is shown.
                    detailsPojoList = detailsPojo.getDesignations();

                    // String concatenation turns each value into text, so a null field shows as
                    // the word null.
                    name.setText(""+detailsPojoList.get(0).getName());
                    desig.setText(""+detailsPojoList.get(0).getDesignation());
                    mobile.setText(""+detailsPojoList.get(0).getMobile());

                    // The callback can arrive after the fragment has left its activity. isAdded()
                    // keeps Picasso and the toasts from running with no activity.
                    if (isAdded()) Picasso.with(getActivity())
                            .load(detailsPojoList.get(0).getImgUrl())
                            .into(image);

                    hidepDialog();

                } catch (NumberFormatException n) {
                    n.printStackTrace();
                } catch (NullPointerException n) {
                    n.printStackTrace();
                    hidepDialog();
                    if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    hidepDialog();
                    if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PublicRepresentativeDetailsPojo> call, Throwable t) {

                hidepDialog();
                // Logs the failure cause, such as a network error or a body that could not be
                // parsed, before telling the user.
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });



    }

    private void representative_data(){
        showpDialog();
        // Keyed only by the body id. Its response fills the spinner that drives later details
        // requests.
        Call<PublicRepresentativesPojo> representativesPojoCall = apiInterface.getPublicRepresentativeList(m_ulbid);
        representativesPojoCall.enqueue(new Callback<PublicRepresentativesPojo>() {
            @Override
            public void onResponse(Call<PublicRepresentativesPojo> call, Response<PublicRepresentativesPojo> response) {
                try{
                    PublicRepresentativesPojo representativesPojo = response.body();
                    // A missing body makes representativesPojo null, and this line throws
                    // NullPointerException, which is caught below.
                    publicRepresentList = representativesPojo.getDistic();
                    // Clearing before refilling keeps the two lists the same length and aligned if
                    // a list response is applied more than once.
                    designationlist.clear();
                    mobile_list.clear();

                    for (int i=0;i<publicRepresentList.size();i++){
                        designationlist.add(publicRepresentList.get(i).getDesignation());
                        mobile_list.add(publicRepresentList.get(i).getMobile());
                    }

                    // The adapter wraps designationlist itself, so the spinner shows exactly the
                    // entries just added.
                    representSpinner.setAdapter(new ArrayAdapter(getActivity(),
                            android.R.layout.simple_spinner_dropdown_item,designationlist));
                    // The argument position is applied only now, because before this the spinner
                    // had no items to select.
                    representSpinner.setSelection(pos);

                    hidepDialog();


                }catch (NumberFormatException n) {
                    n.printStackTrace();
                } catch (NullPointerException n) {
                    n.printStackTrace();
                    hidepDialog();
                    if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PublicRepresentativesPojo> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        switch (requestCode){
            // 101 is CALL_PHONE_REQUEST, the code used for the CALL_PHONE request. An empty
            // grantResults, as when the request is cancelled, is treated as a denial.
            case CALL_PHONE_REQUEST:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Intent helpIntent = new Intent(Intent.ACTION_CALL);
                    // callCouncil was set by the call button before the permission request, so it
                    // still holds the number that was confirmed.
                    helpIntent.setData(Uri.parse("tel:" + callCouncil));
                    getContext().startActivity(helpIntent);
                }else {
                    // A denial does not dial. Instead the user is offered a way to grant the
                    // permission by hand.
                    permssiondialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so the user must pick a button. Ok opens this
     * app's details page in system settings, where the permission can be granted. Exit only closes
     * the dialog.
     */
    private void permssiondialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("App requires Storage permissions to work perfectly..!");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                // Launches settings as a new task, separate from this activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }



    /**
     * Both requests call this, and the isShowing() guard keeps a second show from stacking.
     * Whichever response is handled first hides the shared dialog through hidepDialog.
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
