/*
 * Runs on the IntentService worker thread, one intent at a time, so the blocking Geocoder lookup
 * does not hold the main thread. Both extras must be present. IOException and
 * IllegalArgumentException become error texts, and each reply goes through the receiver that came
 * with the intent.
 */
package vmax.com.smartnagrik.locationservice;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns the location in vmax.com.smartnagrik.LOCATION_DATA_EXTRA into an address with the
 * platform's Geocoder and sends it to the vmax.com.smartnagrik.RECEIVER with result code 1, or an
 * error text with code 0, under vmax.com.smartnagrik.RESULT_DATA_KEY.
 */
public class FetchAddressIntentServices extends IntentService {

    public FetchAddressIntentServices() {
        super("FetchAddressIntentServices");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("vmax.com.smartnagrik.RECEIVER");
        Location location = intent.getParcelableExtra("vmax.com.smartnagrik.LOCATION_DATA_EXTRA");
        // Stays 0 on every error path; only a found address sets 1.
        int code = 0;
        String message;
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                message = "No address found";
            } else {
                Address address = addresses.get(0);
                List<String> lines = new ArrayList<>();
                // Line indexes run from 0 to getMaxAddressLineIndex inclusive, hence <=. A max
                // index of 2 gives three lines, joined as "a, b, c". A max index of -1 gives an
                // empty text that is still sent with code 1.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    lines.add(address.getAddressLine(i));
                }
                message = TextUtils.join(", ", lines);
                code = 1;
            }
        } catch (IOException e) {
            // Raised when the network or the geocoding backend cannot be reached.
            message = "Address service not available";
        } catch (IllegalArgumentException e) {
            // Raised for a latitude or longitude outside the valid range.
            message = "Invalid location";
        }
        Bundle bundle = new Bundle();
        bundle.putString("vmax.com.smartnagrik.RESULT_DATA_KEY", message);
        // Reached on success and on both caught errors.
        receiver.send(code, bundle);
    }
}
