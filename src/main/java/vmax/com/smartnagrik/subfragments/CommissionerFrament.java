/*
 * Fetches the municipal commissioner's contact record for the municipality id passed in the
 * arguments and shows it. onCreateView prepares the dialog and views, then starts the request; the
 * callback fills the photo, name, designation, email, fax, landline and mobile from the first
 * record of the returned list. A null or empty list leaves the views as inflated.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.CommissionerPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class CommissionerFrament extends Fragment {
    private ImageView imagedisplay;
    private TextView tv_name, designation_tv, tv_number, tv_email, tv_landline, tv_fax;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private String ulbids;
    private String muname;
    private List<CommissionerPojo>pojoList;
    private CardView card;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comm_address, container, false);
        // The dialog ignores back and outside touches, so only the callbacks close it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        imagedisplay=view.findViewById(R.id.imagedisplay);
        tv_name=view.findViewById(R.id.tv_name);
        designation_tv=view.findViewById(R.id.designation_tv);
        tv_number=view.findViewById(R.id.tv_number);
        tv_email=view.findViewById(R.id.tv_email);
        tv_landline=view.findViewById(R.id.tv_landline);
        tv_fax=view.findViewById(R.id.tv_fax);

        // The arguments bundle must exist and carry "mulbid"; getArguments() returns null
        // otherwise and this throws.
        ulbids = getArguments().getString("mulbid");
        muname = getArguments().getString("mname");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        GetCommisionerDetails(ulbids);
        return view;
    }

    private void GetCommisionerDetails(String ulbids) {
        showpDialog();
        // The lookup is keyed by municipality id alone, and the response is a list of which only
        // element 0 is used.
        Call<List<CommissionerPojo>> call =apiInterface.getCommissionerDetails(ulbids);
        call.enqueue(new Callback<List<CommissionerPojo>>() {
            @Override
            public void onResponse(Call<List<CommissionerPojo>> call, Response<List<CommissionerPojo>> response) {
                try {
                    pojoList = response.body();
                    // This guard covers both a null body (HTTP error) and an empty list; either
                    // way the views keep their layout contents and the dialog is still hidden
                    // below.
                    if (pojoList != null && pojoList.size() != 0) {
                        Log.e("msg",""+pojoList.get(0).getCommName());
                        // A null or empty photo string uses the bundled image without a network
                        // request.
                        if (pojoList.get(0).getPhoto() == null || pojoList.get(0).getPhoto().equals("")) {
                            imagedisplay.setImageResource(R.drawable.noimage);
                        } else {
                            // Picasso shows loading_image while the download runs and switches to
                            // noimage if it fails, so the view is never left blank.
                            Picasso.with(getActivity())
                                    .load(pojoList.get(0).getPhoto()).error(R.drawable.noimage).placeholder((R.drawable.loading_image))
                                    .into(imagedisplay);
                        }
                        // TextView treats a null value as empty text, so a missing field shows
                        // blank rather than "null".
                        tv_name.setText(pojoList.get(0).getCommName());
                        tv_email.setText(pojoList.get(0).getEmail());
                        designation_tv.setText(pojoList.get(0).getDesignation());
                        tv_fax.setText(pojoList.get(0).getFax());
                        tv_landline.setText(pojoList.get(0).getLandLine());
                        tv_number.setText(pojoList.get(0).getMobile());
                    }
                    // Reached for empty and non-empty responses alike, so the dialog closes once
                    // the body is handled.
                    hidepDialog();
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException aie) {
                    aie.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<CommissionerPojo>> call, Throwable t) {
                // A failed request only closes the dialog; no message is shown and the views keep
                // their layout contents.
                hidepDialog();
            }
        });

    }
    /**
     * Checking isShowing makes repeated hides harmless.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Checking isShowing makes repeated shows harmless.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }
}
