/*
 * Presents tax tiles and, when its view is created, fetches the municipality's tax payment URLs.
 * onCreateView wires the click handling and calls getallurls if the network is up. getallurls
 * shows a dialog, requests the URLs for ULB_ID, saves the water and property tax URLs to login
 * preferences and then dismisses the dialog. onClick handles only the property and water tiles,
 * each of which starts its payment activity.
 */
package vmax.com.smartnagrik.fragment;

import static vmax.com.smartnagrik.classes.Constants.ULB_ID;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.baseClasses.BaseFragment;
import vmax.com.smartnagrik.classes.SharePreferenceConstant;
import vmax.com.smartnagrik.pojo_classes.allurlspojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;
import vmax.com.smartnagrik.taxactivities.PayPropertyTaxActivity;
import vmax.com.smartnagrik.taxactivities.WaterChargesActivity;

public class AlltaxesFragment extends BaseFragment implements View.OnClickListener {
    ImageView iv_property, iv_water, other_taxes;
    private ApiInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alltaxes, container, false);
        iv_property = view.findViewById(R.id.iv_property);
        iv_water = view.findViewById(R.id.iv_water);
        other_taxes = view.findViewById(R.id.other_taxes);
        iv_property.setOnClickListener(this);
        iv_water.setOnClickListener(this);
        other_taxes.setOnClickListener(this);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Without a connection no request is made and only a toast appears; the saved URLs are
        // left as they were.
        if (isNetworkAvailable()) {
            getallurls();
        } else {
            showToastMessage( "Please connect internet.....");
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; an id that has no case is ignored.
        switch (v.getId()) {
            case R.id.iv_property:
                Intent intent=new Intent(getActivity(),PayPropertyTaxActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_water:
                Intent waterIntent = new Intent(getActivity(), WaterChargesActivity.class);
                startActivity(waterIntent);
                break;
        }
    }



    public void getallurls() {
        showDialogs();
        // The request always uses the fixed ULB_ID constant, not the municipality id that the
        // other fragments read from preferences.
        Call<allurlspojo> urlsCall = apiInterface.getallurls(ULB_ID);


        urlsCall.enqueue(new Callback<allurlspojo>() {
            @Override
            public void onResponse(Call<allurlspojo> call, Response<allurlspojo> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body makes the getters below throw NullPointerException. The
                        // inner catch prints it, and execution goes on to dismiss the dialog.
                        allurlspojo urlsPojo = response.body();
                        try {

                            // The water URL is stored under Water_url and the property URL under
                            // tax_url, so whoever reads them must use these same keys.
                            setPreferLogin(SharePreferenceConstant.Water_url, urlsPojo.getWtaxurl());
                            setPreferLogin(SharePreferenceConstant.tax_url, urlsPojo.getPtaxurl());

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception e) {

                        }


                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch(ArrayIndexOutOfBoundsException e){
                        e.printStackTrace();
                    }
                    // Dismissal comes after both try blocks, so the dialog closes whether or not
                    // storing the URLs threw.
                    dismissDialog();
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<allurlspojo> call, Throwable t) {
                // On a network or conversion failure the message is logged and toasted and the
                // dialog is closed; nothing is saved.
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                dismissDialog();
            }
        });

    }
}
