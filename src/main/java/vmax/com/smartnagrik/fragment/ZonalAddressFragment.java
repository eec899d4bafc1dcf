/*
 * Shows a static zonal address screen: onCreateView only inflates the layout without attaching it
 * to the container, leaving attachment to the fragment manager, and sets up no data or listeners.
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

public class ZonalAddressFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_zonal_address,container,false);

    }



}
