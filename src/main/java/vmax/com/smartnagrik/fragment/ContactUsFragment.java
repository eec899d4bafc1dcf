/*
 * Builds the contact screen. Its icons lead to commissioner contacts, office contacts, a social
 * media screen or the municipality's website. onCreateView reads the stored ULB id and
 * municipality name, uses the stored tanker_type value to choose between the social and website
 * icons, and wires a click on each icon. The commissioner and office icons pass the id and name on
 * as fragment arguments. The website icon runs GetWebSite, which fetches the link over the API
 * behind a blocking progress dialog and then opens it in a browser.
 */
package vmax.com.smartnagrik.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.WebsitePojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;
import vmax.com.smartnagrik.subfragments.CommissionerFrament;
import vmax.com.smartnagrik.subfragments.OfficeContactFragment;

public class ContactUsFragment extends Fragment {

    private ImageView iv_social, iv_website, iv_comm, iv_office, iv_weather;
    private View line_two;
    private LinearLayout layout_two;
    private SharePreferenceUtils preferenceUtils;
    /**
     * ulbid and muname are read once in onCreateView and reused by every click handler.
     * muni_weblink keeps the link from the latest non-empty website response, until a later one
     * overwrites it.
     */
    private String ulbid, muname, muni_weblink;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private List<WebsitePojo> websitePojoList;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us_layout, container, false);


        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The dialog can be dismissed neither by Back nor by an outside touch, so once shown it
        // stays until hidepDialog runs from one of GetWebSite's callbacks.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


        iv_comm = view.findViewById(R.id.iv_comm);
        iv_office = view.findViewById(R.id.iv_office);
        iv_social = view.findViewById(R.id.iv_social);
        iv_website = view.findViewById(R.id.iv_website);
        layout_two = view.findViewById(R.id.layout_two);
        line_two = view.findViewById(R.id.line_two);
        iv_weather = view.findViewById(R.id.iv_weather);

        preferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        ulbid = preferenceUtils.getPref("ulbId");
        muname = preferenceUtils.getPref("municipalityName");

        // The values "1" and "2" show the social icon, and any other value shows the website icon,
        // so only one of the two is made visible. "2" also centers the icons in layout_two, and
        // all three branches show the divider line.
        if (preferenceUtils.getPref("tanker_type").equals("1")) {
            iv_social.setVisibility(View.VISIBLE);
            line_two.setVisibility(View.VISIBLE);
        } else if (preferenceUtils.getPref("tanker_type").equals("2")) {
            iv_social.setVisibility(View.VISIBLE);
            layout_two.setGravity(Gravity.CENTER);
            line_two.setVisibility(View.VISIBLE);
        } else {
            iv_website.setVisibility(View.VISIBLE);
            line_two.setVisibility(View.VISIBLE);
        }


        iv_comm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both contact sub-screens get the ULB id under the key "mulbid" and the
                // municipality name under "mname", so the receiving fragments must read those
                // keys.
                Fragment fragment = new CommissionerFrament();
                Bundle bundle = new Bundle();
                bundle.putString("mulbid", ulbid);
                bundle.putString("mname", muname);
                fragment.setArguments(bundle);
                // The new screen replaces whatever is in the activity's framelayout container.
                // Adding it to the back stack lets Back return here. commitAllowingStateLoss
                // commits even after the activity has saved its state, where a plain commit would
                // throw. getActivity() must be non-null when the tap is handled.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.framelayout, fragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();

            }
        });

        iv_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new OfficeContactFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mulbid", ulbid);
                bundle.putString("mname", muname);
                fragment.setArguments(bundle);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.framelayout, fragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();

            }
        });
        iv_social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The social media screen is opened with no arguments, unlike the two contact
                // screens above.
                Fragment fragment = new SocialMediaContactFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.framelayout, fragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();

            }
        });
        iv_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the ulbid read when the view was created; preferences are not read again
                // at tap time.
                GetWebSite(ulbid);
            }
        });

        return view;
    }
    private void GetWebSite(String ulbId) {
        // The call is asynchronous, so the dialog is shown before enqueueing and hidden from
        // onResponse or onFailure.
        showpDialog();
        Call<List<WebsitePojo>> listCall = apiInterface.getWebSiteList(ulbId);
        listCall.enqueue(new Callback<List<WebsitePojo>>() {
            @Override
            public void onResponse(Call<List<WebsitePojo>> call, Response<List<WebsitePojo>> response) {

                try {

                    websitePojoList = response.body();

                    if (websitePojoList != null && websitePojoList.size() != 0) {

                        // Each pass overwrites muni_weblink, so only the last entry's website is
                        // used. For a list of three entries, the link comes from index 2.
                        for (int i = 0; i < websitePojoList.size(); i++) {
                            muni_weblink = websitePojoList.get(i).getWebsite();
                        }

                        try {

                            // A null link throws here or in Uri.parse and lands in the catch
                            // below, so no browser opens. A link that no app opens, such as one
                            // without a scheme, shows the toast instead. The dialog is still
                            // hidden afterwards.
                            Log.e("link is", muni_weblink);

                            Uri uri = Uri.parse(muni_weblink);
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(webIntent);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "Weblink not available", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Retrofit gives a null body for an error response, and both that case and
                        // an empty list end here with a toast.
                        Toast.makeText(getActivity(), "Weblink not available", Toast.LENGTH_SHORT).show();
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
            public void onFailure(Call<List<WebsitePojo>> call, Throwable t) {
                // On a network or conversion failure the dialog is hidden and nothing else is
                // shown to the user.
                hidepDialog();
            }
        });
    }
    /**
     * Both dialog helpers check isShowing first, so a repeated call neither shows nor dismisses
     * the dialog twice.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }
}
