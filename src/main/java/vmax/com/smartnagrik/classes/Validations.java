/*
 * Shows a message in a long-duration Snackbar anchored to the given view.
 */
package vmax.com.smartnagrik.classes;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class Validations {
    public static void showSnackBar(View view,String message){
        Snackbar.make(view,message, Snackbar.LENGTH_LONG).show();
    }
}
