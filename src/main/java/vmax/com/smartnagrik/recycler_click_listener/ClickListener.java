/*
 * Callback pair for taps and long presses, each receiving the view and its position.
 */
package vmax.com.smartnagrik.recycler_click_listener;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
