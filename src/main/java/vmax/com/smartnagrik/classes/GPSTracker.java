/*
 * Reads a last known position once, in the constructor, trying GPS first and the network provider
 * only when GPS gave no fix. canGetLocation reports whether an enabled provider was found. The
 * getters return 0 when no fix was stored. showSettingsAlert offers to open the location settings
 * screen.
 */
package vmax.com.smartnagrik.classes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known position from the platform's LocationManager, by GPS or else by network.
 */
public class GPSTracker {

    private final Context mContext;
    /**
     * Set once an enabled provider is found, even if that provider had no stored fix.
     */
    private boolean canGetLocation;
    /**
     * null when no enabled provider had a last fix.
     */
    private Location location;

    /**
     * Permission is not checked first; a missing permission arrives as the SecurityException
     * caught below.
     */
    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // The null test stops the network provider from being asked once GPS gave a fix.
                // If GPS is enabled but returns null, the network provider is still tried.
                if (location == null && locationManager.isProviderEnabled(provider)) {
                    canGetLocation = true;
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // canGetLocation may already be true from an earlier provider, so it is reset here.
            canGetLocation = false;
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // A missing fix reads as 0, the same as a real latitude on the equator.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public void showSettingsAlert() {
        // AlertDialog needs a context that can show windows, such as an activity.
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings?")
                .setPositiveButton("Settings", (dialog, which) -> mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }
}
