/*
 * Fetches the local body's social media links when the view is created and shows two tappable
 * rows, Facebook and Twitter, each opening a web address through an ACTION_VIEW intent. The fetch
 * stores the links of the last returned entry in fblink and twitterlink. Each tap handler assigns
 * its own fixed address to that field just before opening it. A progress dialog is shown while the
 * fetch runs.
 */
package vmax.com.smartnagrik.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.SocialContactLinkPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class SocialMediaContactFragment extends Fragment {
    private SharePreferenceUtils preferenceUtils;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    private String ulbid,muname;
    private LinearLayout layout_name_twitter,layout_name_facebook;
    private List<SocialContactLinkPojo> contactLinkPojos;

    private String fblink,twitterlink;

    public SocialMediaContactFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_social_media_contct_layout, container, false);

        preferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        ulbid = preferenceUtils.getPref("ulbId");
        muname = preferenceUtils.getPref("municipalityName");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The fetch is asynchronous, so the rows can be tapped before it finishes; the handlers do
        // not wait for it.
        GetLinks();
        view.findViewById(R.id.layout_name_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The field is set here on each tap, so the address opened is this fixed one
                    // whatever GetLinks stored.
                    fblink="https://www.facebook.com/example.corporation/";
                    if(fblink != null || !fblink.isEmpty()){
                        openWebPage(fblink);
                    }

                }catch (NullPointerException n){
                    Toast.makeText(getContext(),"Data Not Available",Toast.LENGTH_LONG).show();
                }

            }
        });

        view.findViewById(R.id.layout_name_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    twitterlink="https://twitter.com/ExampleCity";
                    if(twitterlink != null || !twitterlink.isEmpty()){
                        openWebPage(twitterlink);
                    }

                }catch (NullPointerException n){
                    Toast.makeText(getContext(),"Data Not Available",Toast.LENGTH_LONG).show();
                }

            }
        });

        return view;
    }

    public void openWebPage(String url) {
        Uri webpage = Uri.parse(url);

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webpage = Uri.parse("http://" + url);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Sends the ulb id read in onCreateView, so it must be called after that assignment.
     */
    private void GetLinks() {
        showpDialog();
        Call<List<SocialContactLinkPojo>> listCall = apiInterface.getSocialContactDetails(ulbid);
        listCall.enqueue(new Callback<List<SocialContactLinkPojo>>() {
            @Override
            public void onResponse(Call<List<SocialContactLinkPojo>> call, Response<List<SocialContactLinkPojo>> response) {

                try{

                    contactLinkPojos = response.body();
                    if(contactLinkPojos != null && contactLinkPojos.size()!= 0){

                        // Each pass overwrites both fields, so with several entries the last one's
                        // links remain; a null or empty body leaves them unchanged.
                        for(int i = 0; i<contactLinkPojos.size(); i++){

                            fblink = contactLinkPojos.get(i).getFbLink();
                            twitterlink = contactLinkPojos.get(i).getTwitterLink();
                        }
                    }

                    hidepDialog();


                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<SocialContactLinkPojo>> call, Throwable t) {
                hidepDialog();
            }
        });

    }

    /**
     * The isShowing checks make a second show or hide call do nothing instead of acting on the
     * dialog twice.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog(){
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
