/*
 * Shows the shared online service layout and sets its title to this service. The screen has no
 * other logic.
 */
package vmax.com.smartnagrik.onlineactivities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import vmax.com.smartnagrik.R;

/**
 * The online service "New Water Tap Connection", opened from OnlineServicesFragment.
 */
public class NewWaterTapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout must contain tv_service_name, or the next line throws a
        // NullPointerException.
        setContentView(R.layout.activity_online_service);
        ((TextView) findViewById(R.id.tv_service_name)).setText("New Water Tap Connection");
    }
}
