/*
 * Binds the five view fields of a Login activity to views found by id, and clears them again. The
 * one-argument constructor searches the whole window. unbind nulls the fields and may run only
 * once for each binding.
 */
package vmax.com.smartnagrik.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vmax.com.smartnagrik.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  /**
   * Uses the window's decor view as the root, so every id must already be in the activity's
   * content view when this runs.
   */
  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.et_mobile_no = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'et_mobile_no'", EditText.class);
    target.login_button = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login_button'", Button.class);
    target.create_account_button = Utils.findRequiredViewAsType(source, R.id.create_account_button, "field 'create_account_button'", TextView.class);
    target.skip_button = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skip_button'", Button.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity.
    this.target = null;

    target.et_mobile_no = null;
    target.login_button = null;
    target.create_account_button = null;
    target.skip_button = null;
    target.heading = null;
  }
}
