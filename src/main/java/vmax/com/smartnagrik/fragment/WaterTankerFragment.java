/*
 * Shows a water tanker menu whose two image buttons each replace this fragment in the activity's
 * R.id.framelayout container, one with a booking screen and one with a status screen. Both pass
 * the same three arguments, "mulbid", "mname" and "imeinumber", taken from shared preferences.
 * onCreateView reads those preferences into fields and builds the Retrofit service, so it must run
 * before anything else uses them. The private status request also uses those fields: it sends the
 * municipality id, and on a 200-like code it performs the same booking navigation as the first
 * button.
 */
package vmax.com.smartnagrik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.pojo_classes.TankerStatusPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;
import vmax.com.smartnagrik.subfragments.TankerStatusFragment;
import vmax.com.smartnagrik.subfragments.WaterTankerBookingFragment;

public class WaterTankerFragment extends Fragment {

    private ApiInterface apiInterface;
    /**
     * Cached preference values; the click handlers and the status callback read these fields, not
     * the preferences, so they see the values from the last view creation.
     */
    private String ulbid, muname, tankerId,imeiNum;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View tankerView = inflater.inflate(R.layout.fragment_water_tanker_layout, container, false);

        // Read on every onCreateView, so returning here from the back stack, which recreates the
        // view, picks up any changed preference values.
        ulbid = SharePreferenceUtils.getInstance(getActivity()).getPref("ulbId");
        muname = SharePreferenceUtils.getInstance(getActivity()).getPref("municipalityName");
        tankerId = SharePreferenceUtils.getInstance(getActivity()).getPref("tanker_type");
        imeiNum = SharePreferenceUtils.getInstance(getActivity()).getPref("IMEI");

        // GetTankerStatus dereferences apiInterface, so it depends on this line having run first.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        tankerView.findViewById(R.id.iv_booktanker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaterTankerBookingFragment bookingFragment = new WaterTankerBookingFragment();
                Bundle b = new Bundle();
                b.putString("mulbid", ulbid);
                b.putString("mname", muname);
                b.putString("imeinumber", imeiNum);
                bookingFragment.setArguments(b);
                // Uses the activity's fragment manager rather than the child manager, so the new
                // screen takes this fragment's place in R.id.framelayout, and addToBackStack(null)
                // lets Back bring this menu back.
                final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.framelayout, bookingFragment);
                fragmentTransaction.addToBackStack(null);
                // Commits even after the activity has saved its state; in that case the
                // transaction can be dropped if the activity is later restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        // Same navigation as the booking button, differing only in the target fragment.
        tankerView.findViewById(R.id.iv_checkstatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TankerStatusFragment tankerStatusFragment = new TankerStatusFragment();
                Bundle b = new Bundle();
                b.putString("mulbid", ulbid);
                b.putString("mname", muname);
                b.putString("imeinumber", imeiNum);
                tankerStatusFragment.setArguments(b);
                final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.framelayout, tankerStatusFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        return tankerView;
    }

    // 201 shows the server message, 200 opens the booking screen
    private void GetTankerStatus() {
        // The status request is keyed by the municipality id alone.
        Call<TankerStatusPojo> statusCall = apiInterface.getTankerStatus(ulbid);

        // The request runs asynchronously, and Retrofit on Android delivers the callback on the
        // main thread, where Toast and fragment transactions are allowed.
        statusCall.enqueue(new Callback<TankerStatusPojo>() {
            @Override
            public void onResponse(@NonNull Call<TankerStatusPojo> call, @NonNull Response<TankerStatusPojo> response) {


                try {
                    TankerStatusPojo tankerStatusPojo = response.body();

                    if (tankerStatusPojo == null) {
                        throw new AssertionError();
                    }
                    // Matches by substring, and 201 is tested first: "201" shows getStatusDesc,
                    // "200" navigates, and a code such as "500" does neither.
                    if (tankerStatusPojo.getStatusCode().contains("201")) {
                        Toast.makeText(getActivity(), tankerStatusPojo.getStatusDesc(), Toast.LENGTH_LONG).show();

                    }
                    else if(tankerStatusPojo.getStatusCode().contains("200")) {
                            // Builds the same arguments bundle as the booking button, so both
                            // routes open an identically configured booking screen.
                            WaterTankerBookingFragment bookingFragment = new WaterTankerBookingFragment();
                            Bundle b = new Bundle();
                            b.putString("mulbid", ulbid);
                            b.putString("mname", muname);
                            b.putString("imeinumber", imeiNum);
                            bookingFragment.setArguments(b);
                            final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.framelayout, bookingFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();

                    }

                } catch (NumberFormatException Ne) {
                    // Exceptions are only printed; a NullPointerException here can come from a
                    // null status code or from getActivity() returning null after the fragment has
                    // detached.
                    Ne.printStackTrace();
                } catch (NullPointerException Np) {
                    Np.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException Aioe) {
                    Aioe.printStackTrace();
                }

            }

            // A network or conversion failure ends here with no toast and no navigation.
            @Override
            public void onFailure(@NonNull Call<TankerStatusPojo> call, @NonNull Throwable t) {


            }
        });
    }
}
