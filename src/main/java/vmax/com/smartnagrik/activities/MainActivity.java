/*
 * onCreate adds the home screen once. Each menu pick replaces the current screen and records a
 * back stack entry, so Back returns to the screen before it. A new intent pops every entry, which
 * leaves home. Choosing a district is the one menu item that starts another activity instead of a
 * fragment.
 */
package vmax.com.smartnagrik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.fragment.BookigFragment;
import vmax.com.smartnagrik.fragment.HomeFragment;
import vmax.com.smartnagrik.fragment.ImportantContactsFragment;
import vmax.com.smartnagrik.fragment.LatestHomeFragment;
import vmax.com.smartnagrik.fragment.OnlineServicesFragment;
import vmax.com.smartnagrik.fragment.PayTaxesOnlineFragment;
import vmax.com.smartnagrik.fragment.PropertyTaxFragment;
import vmax.com.smartnagrik.fragment.WaterTankerFragment;

/**
 * The main window: every screen of the app is a fragment in R.id.framelayout, home
 * (LatestHomeFragment) at the bottom with no back stack entry. Its options menu opens the parts
 * that no screen starts.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already in the frame, and adding another would put two homes on top of each other.
        if (savedInstanceState == null) {
            // Added without addToBackStack, so popping every entry brings this screen back rather
            // than removing it.
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout, new LatestHomeFragment()).commit();
        }
    }

    /** Started again with CLEAR_TOP and SINGLE_TOP: show home. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null name with POP_BACK_STACK_INCLUSIVE removes every entry, undoing each replace in
        // turn.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        // Each listed item builds a new fragment. Ids not listed go to the superclass, and its
        // result is returned.
        switch (item.getItemId()) {
            case R.id.menu_all_services:
                fragment = new HomeFragment();
                break;
            case R.id.menu_property_tax:
                fragment = new PropertyTaxFragment();
                break;
            case R.id.menu_pay_taxes:
                fragment = new PayTaxesOnlineFragment();
                break;
            case R.id.menu_online_services:
                fragment = new OnlineServicesFragment();
                break;
            case R.id.menu_water_tanker:
                fragment = new WaterTankerFragment();
                break;
            case R.id.menu_important_contacts:
                fragment = new ImportantContactsFragment();
                break;
            case R.id.menu_measurement_book:
                fragment = new BookigFragment();
                break;
            case R.id.menu_select_district:
                // Starts an activity, so nothing is pushed on this activity's back stack.
                startActivity(new Intent(this, SelectDistrictActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // the change can then be lost on recreation. Picking the same item twice pushes two
        // entries.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
        return true;
    }
}
