/*
 * Wraps a context so callers can ask Utilities.isNetworkAvailable without passing the context on
 * every call.
 */
package vmax.com.smartnagrik.classes;

import android.content.Context;

public class InternetConnection {

    private final Context context;

    public InternetConnection(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return Utilities.isNetworkAvailable(context);
    }
}
