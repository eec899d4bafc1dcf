/*
 * Fragment version of BaseActivity's helpers. The store, toast and network helpers go through
 * requireContext, so each throws IllegalStateException while the fragment is not attached.
 * showDialogs makes the progress dialog on first use, and dismissDialog shares it.
 */
package vmax.com.smartnagrik.baseClasses;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import vmax.com.smartnagrik.classes.SharePreferenceUtils;
import vmax.com.smartnagrik.classes.Utilities;

public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    public String getPreferLogin(String key) {
        return SharePreferenceUtils.getInstance(requireContext()).getPreferLogin(key);
    }

    public void setPreferLogin(String key, String value) {
        SharePreferenceUtils.getInstance(requireContext()).setPreferLogin(key, value);
    }

    public void showToastMessage(String message) {
        Utilities.showToastMessage(requireContext(), message);
    }

    public boolean isNetworkAvailable() {
        return Utilities.isNetworkAvailable(requireContext());
    }

    public void showDialogs() {
        if (progressDialog == null) {
            // Built on getActivity(), which is null when detached. The dialog keeps the activity
            // it was first made with.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            // Not cancelable: only dismissDialog hides it.
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        // Does nothing if never shown or already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
