/*
 * Displays the activity_main_dash layout when created, with no further state, behaviour or event
 * handling of its own.
 */
package vmax.com.smartnagrik.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import vmax.com.smartnagrik.R;

public class MainActivityDash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dash);
    }
}
