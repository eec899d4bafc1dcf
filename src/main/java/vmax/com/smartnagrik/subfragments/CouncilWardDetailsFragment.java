/*
 * Shows the councillor for one ward of the mulbid argument, with a spinner to switch wards and a
 * button to phone the councillor. onCreateView starts two requests at once: wards_number_list
 * fills the spinner from the ward list and preselects the position argument, while
 * GetCouncilDetails loads the councillor for the wardId argument. Picking a ward copies its id
 * into ward_id and reloads the details, whose first entry fills the text views and image and
 * supplies the number the call button dials. Dialing needs CALL_PHONE; when it is missing, the
 * permission result either dials or, on denial, offers the app settings screen.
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
import android.provider.Settings;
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
import vmax.com.smartnagrik.pojo_classes.MunicipalityWardDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.MunicipalityWardPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class CouncilWardDetailsFragment extends Fragment {

    private TextView name,desig,mobile,party,textView1,textView2;
    private ImageView image,call;
    /**
     * ward_id starts from the wardId argument and is replaced on each spinner pick, so
     * GetCouncilDetails always queries the ward last chosen.
     */
    private String ward_id,m_ulbid,callCouncil;
    /**
     * Spinner index to preselect, read from the position argument.
     */
    private int pos;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    /**
     * Ward list from the first request; a spinner position is looked up here to get the ward id.
     */
    private List<MunicipalityWardPojo> wardDetailsArrayList;
    /**
     * Latest councillor details reply; only element 0 is ever shown or dialed.
     */
    private List<MunicipalityWardDetailsPojo> municipalityWardDetailsPojoList;
    /**
     * Spinner labels, refilled in the same order as wardDetailsArrayList, so one spinner position
     * indexes both lists.
     */
    private ArrayList<String> warddesc = new ArrayList<>();
    private  Spinner councilSpinner;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with other codes go to the superclass.
     */
    private final int CALL_PHONE_REQUEST = 101;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_council_ward_details_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        m_ulbid = getArguments().getString("mulbid");
        ward_id = getArguments().getString("wardId");
        // getInt returns 0 when the key is missing, so the first ward is preselected in that case.
        pos = getArguments().getInt("position");

        textView1 = view.findViewById(R.id.textView1);
        textView1.setText("" + getResources().getString(R.string.Council_Contact));
        textView2 = view.findViewById(R.id.textView2);
        textView2.setText("" + getResources().getString(R.string.Select_Wards));
        name = view.findViewById(R.id.councilName);
        desig = view.findViewById(R.id.councilDesignation);
        mobile = view.findViewById(R.id.councilMobile);
        party = view.findViewById(R.id.councilParty);
        image = view.findViewById(R.id.councilImageView);
        call = view.findViewById(R.id.callButton);
        councilSpinner = view.findViewById(R.id.councilSpinner);
        wards_number_list();
        // Both calls are queued before either replies, so details for the argument ward load
        // alongside the ward list. Once the list arrives and the spinner reports its selection,
        // the listener below reloads details for the selected ward.
        GetCouncilDetails();

        councilSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // position indexes wardDetailsArrayList because warddesc was filled from it in the
                // same order; the ward id found there drives a fresh details request.
                ward_id = wardDetailsArrayList.get(position).getWardId();
                GetCouncilDetails();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first entry of the latest details response, the same one shown on
                // screen, and keeps the number in a field so the permission result can dial it
                // too. Before a response, or after a failed or empty one, there is none to call.
                if (municipalityWardDetailsPojoList == null || municipalityWardDetailsPojoList.isEmpty()) return;
                callCouncil = municipalityWardDetailsPojoList.get(0).getMobile().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Do You Want to Call? " + callCouncil);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With CALL_PHONE granted, ACTION_CALL with a tel: URI places the call
                        // directly. Otherwise the permission is requested and this dialog still
                        // closes, leaving the dialing to onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            Intent helpIntent = new Intent(Intent.ACTION_CALL);
                            helpIntent.setData(Uri.parse("tel:" + callCouncil));
                            getContext().startActivity(helpIntent);
                        } else {
                            shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST);

                        }
                        dialog.dismiss();

                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();


            }
        });
        return view;
    }

    /**
     * Loads the wards for m_ulbid, rebuilds the spinner labels and selects pos. A null body throws
     * at size() and lands in the NullPointerException catch, which closes the dialog and shows the
     * error.
     */
    private void wards_number_list() {
        showpDialog();
        Call<List<MunicipalityWardPojo>> wardNoList = apiInterface.getMunicipalityWard(m_ulbid);
        wardNoList.enqueue(new Callback<List<MunicipalityWardPojo>>() {
            @Override
            public void onResponse(Call<List<MunicipalityWardPojo>> call, Response<List<MunicipalityWardPojo>> response) {
                try {

                    wardDetailsArrayList = response.body();
                    Log.e("123", "List<User> userList = response.body();" + wardDetailsArrayList.size());
                    Log.e("123", "List<User> userList = response.body();" + m_ulbid);
                    Log.e("123", "List<User> userList = response.body();" + ward_id);
                    // Cleared first so a repeated load replaces the labels instead of appending to
                    // them, which keeps them aligned with wardDetailsArrayList.
                    warddesc.clear();
                    for (int i = 0; i < wardDetailsArrayList.size(); i++) {
                        String warddescription = wardDetailsArrayList.get(i).getWardDesc();
                        warddesc.add(warddescription);
                    }
                    councilSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, warddesc));
                    councilSpinner.setSelection(pos);
                    hidepDialog();
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<List<MunicipalityWardPojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "error user",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the details for the current ward_id and shows only entry 0. An empty list throws
     * IndexOutOfBoundsException and a null body throws NullPointerException; both catches close
     * the dialog and show the error, leaving the previous texts on screen.
     */
    private void GetCouncilDetails() {
        showpDialog();

        Call<List<MunicipalityWardDetailsPojo>> municipalityCouncillorlist = apiInterface.getMunicipalityWardDetails(m_ulbid, ward_id);
        municipalityCouncillorlist.enqueue(new Callback<List<MunicipalityWardDetailsPojo>>() {
            @Override
            public void onResponse(Call<List<MunicipalityWardDetailsPojo>> call, Response<List<MunicipalityWardDetailsPojo>> response) {
                try {

                    municipalityWardDetailsPojoList = response.body();
                    // String concatenation turns a null field into the text null, so a missing
                    // name is displayed that way rather than throwing.
                    name.setText("" + municipalityWardDetailsPojoList.get(0).getName());
                    desig.setText("" + municipalityWardDetailsPojoList.get(0).getDesignation());
                    mobile.setText("" + municipalityWardDetailsPojoList.get(0).getMobile());
                    party.setText("" + municipalityWardDetailsPojoList.get(0).getParty());
                    // Guarded by isAdded because Picasso is given getActivity() as its context,
                    // and that is null after detach.
                    if (isAdded()) Picasso.with(getActivity()).load(municipalityWardDetailsPojoList.get(0).getImgUrl()).into(image);
                    hidepDialog();
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hidepDialog();
                    if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    hidepDialog();
                    if (isAdded()) Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<MunicipalityWardDetailsPojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "error user",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();

    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Only requests with CALL_PHONE_REQUEST are handled here. grantResults is empty when the
     * request is interrupted, so the length check sends that case, like a denial, to
     * permssiondialog; a grant dials callCouncil just as the confirm dialog would have.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == CALL_PHONE_REQUEST) {
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                Intent helpIntent = new Intent(Intent.ACTION_CALL);
                helpIntent.setData(Uri.parse("tel:" + callCouncil));
                getContext().startActivity(helpIntent);
            } else {
                permssiondialog();
            }

        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Non-cancelable dialog that offers the system settings page for this app, addressed by a
     * package: URI built from its package name. Ok opens that page in a new task so the permission
     * can be granted there; Exit only closes the dialog.
     */
    private void permssiondialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("App requires Storage permissions to work perfectly..!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",getActivity().getPackageName(), null));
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

}
