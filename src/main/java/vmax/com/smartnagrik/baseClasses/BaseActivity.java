/*
 * Gives activities shared helpers: reads and writes of the login store through the
 * SharePreferenceUtils singleton, short toasts, a network check, keyboard hiding and one blocking
 * progress dialog per activity. showDialog and dismissDialog share the lazily made dialog, so
 * either can be called repeatedly and in any order.
 */
package vmax.com.smartnagrik.baseClasses;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.classes.Utilities;

public class BaseActivity extends AppCompatActivity {

    /**
     * null until the first showDialog, then reused.
     */
    private ProgressDialog progressDialog;

    public String getPreferLogin(String key) {
        return SharePreferenceUtils.getInstance(this).getPreferLogin(key);
    }

    public void setPreferLogin(String key, String value) {
        SharePreferenceUtils.getInstance(this).setPreferLogin(key, value);
    }

    public void showToastMessage(String message) {
        Utilities.showToastMessage(this, message);
    }

    public boolean isNetworkAvailable() {
        return Utilities.isNetworkAvailable(this);
    }

    public void hideKeyboard() {
        // The soft keyboard is closed through the window token of the focused view; with no
        // focused view nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so Back and taps outside leave it up until dismissDialog.
            progressDialog.setCancelable(false);
        }
        // Keeps a second call from showing it again while it is up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        // Does nothing before the first showDialog or when already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
