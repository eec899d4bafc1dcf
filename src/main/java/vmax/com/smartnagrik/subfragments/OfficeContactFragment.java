/*
 * Shows a municipality office's address, a photo and a directions link. onCreateView reads the ulb
 * id from the arguments and finds the views. It starts an asynchronous Retrofit request for that
 * office's contact data and wires the directions button. The response callback fills the address
 * and image from the first list entry and stores its link in a field. The button handler later
 * opens that field with an ACTION_VIEW intent. A non-cancelable progress dialog covers the
 * request.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.OfficeContactPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class OfficeContactFragment extends Fragment {
    /**
     * btn_direction is a TextView that acts as a button through its click listener.
     */
    private TextView btn_direction,tv_address;
    private ImageView imagedisplay;
    /**
     * link is set only in the response callback and read by the directions click handler, so its
     * value depends on whether the response has arrived.
     */
    private String ulb,muname,link;
    private List<OfficeContactPojo> officeContactPojoList;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.fragment_office_contact,container,false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // "mulbid" selects the office to fetch; "mname" is read but not used further in this
        // class.
        ulb=getArguments().getString("mulbid");
        muname=getArguments().getString("mname");

        btn_direction=view.findViewById(R.id.btn_direction);
        tv_address=view.findViewById(R.id.tv_comm);
        imagedisplay=view.findViewById(R.id.imagedisplay);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        GetOfficeDetails();

        btn_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Any exception while checking the link or starting the intent ends in the
                // "Direction Not Available" toast, for example the ActivityNotFoundException
                // startActivity throws when no app can handle the URI.
                try {
                    if (link!=null || !link.isEmpty()) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Uri.parse does not validate the string; whichever app handles
                        // ACTION_VIEW decides what the link opens.
                        intent.setData(Uri.parse(link));
                        startActivity(intent);
                    }
                }catch (Exception e){
                    Toast.makeText(getContext(), "Direction Not Available", Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

    private void GetOfficeDetails () {

        showpDialog();
        Call<List<OfficeContactPojo>> listCall = apiInterface.getOfficeContact(ulb);
        listCall.enqueue(new Callback<List<OfficeContactPojo>>() {
            @Override
            public void onResponse(Call<List<OfficeContactPojo>> call, Response<List<OfficeContactPojo>> response) {
                try {
                    officeContactPojoList = response.body();
                    // Only the first entry of a non-empty list is used; a null body or empty list
                    // leaves address, image and link unset.
                    if (officeContactPojoList!=null && officeContactPojoList.size()!=0){
                        tv_address.setText(""+officeContactPojoList.get(0).getAddress());
                        link=officeContactPojoList.get(0).getLink();
                        // A null or empty photo URL sets the noimage drawable directly instead of
                        // starting a Picasso load.
                        if (officeContactPojoList.get(0).getPhoto()==null || officeContactPojoList.get(0).getPhoto().isEmpty()){
                            imagedisplay.setImageResource(R.drawable.noimage);
                        }else {
                            // Picasso shows loading_image during the download and noimage if it
                            // fails.
                            Picasso.with(getActivity()).load(officeContactPojoList.get(0).getPhoto()).error(R.drawable.noimage).placeholder(R.drawable.loading_image).into(imagedisplay);
                        }
                    }
                    hidepDialog();
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }catch (NullPointerException e) {
                    e.printStackTrace();
                }catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<OfficeContactPojo>> call, Throwable t) {
                hidepDialog();
            }
        });
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * The isShowing guards in both helpers mean duplicate show or hide calls do nothing.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
