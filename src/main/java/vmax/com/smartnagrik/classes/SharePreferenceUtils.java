/*
 * Keeps one instance bound to the application context, rebuilt if a different application context
 * arrives. Writes use apply, which updates the in-memory values at once and writes to disk in the
 * background, so a read right after a write already sees the new value.
 */
package vmax.com.smartnagrik.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's two stores: the municipality store (getPref/setPrefernc, first install) and the login
 * store (getPreferLogin/setPreferLogin) that BaseActivity and BaseFragment share. A key never set
 * reads as "".
 */
public class SharePreferenceUtils {

    /**
     * Shared by all callers; only getInstance is synchronized.
     */
    private static SharePreferenceUtils instance;
    private final Context context;
    private final SharedPreferences preferences;
    private final SharedPreferences loginPreferences;

    private SharePreferenceUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SharePreferenceConstant.MY_PREFERENCES, Context.MODE_PRIVATE);
        loginPreferences = context.getSharedPreferences(SharePreferenceConstant.LOGIN_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferenceUtils getInstance(Context context) {
        // Using the application context keeps the singleton from holding on to an activity.
        Context app = context.getApplicationContext();
        // The comparison makes the cached instance follow the current application context instead
        // of keeping an old one.
        if (instance == null || instance.context != app) {
            instance = new SharePreferenceUtils(app);
        }
        return instance;
    }

    public void setPrefernc(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getPref(String key) {
        return preferences.getString(key, "");
    }

    public void setPreferLogin(String key, String value) {
        loginPreferences.edit().putString(key, value).apply();
    }

    public String getPreferLogin(String key) {
        return loginPreferences.getString(key, "");
    }

    public void setFirstInstall(boolean value) {
        preferences.edit().putBoolean(SharePreferenceConstant.FIRST_INSTALL, value).apply();
    }

    public boolean getFirstInstall() {
        // Reads false when never set, so a new install sees false until setFirstInstall(true) is
        // called.
        return preferences.getBoolean(SharePreferenceConstant.FIRST_INSTALL, false);
    }
}
