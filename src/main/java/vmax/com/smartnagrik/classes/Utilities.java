/*
 * Static helpers: a short toast, a network check and string reads and writes on the preference
 * file named by Constants.MYPREFERENCES. The static latt, longg and address_area fields are
 * mutable state shared by the whole process.
 */
package vmax.com.smartnagrik.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Utilities {

    /**
     * Start as null and hold whatever any caller stored last; nothing synchronizes access.
     */
    public static String latt, longg, address_area;

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both read as offline. Connected means the
        // network can carry data, not that any server answers.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setPrefernc(Context context, String key, String value) {
        context.getSharedPreferences(Constants.MYPREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getPrefernc(Context context, String key) {
        // A key never set gives "".
        return context.getSharedPreferences(Constants.MYPREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }
}
