/*
 * Inflates one fixed layout and nothing more, so everything on this screen comes from
 * fragment_about.
 */
package vmax.com.smartnagrik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import vmax.com.smartnagrik.R;

/**
 * Static screen about the app, with no state or handlers.
 */
public class AboutFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With false, the fragment manager adds the view to container itself; true would add it a
        // second time.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
