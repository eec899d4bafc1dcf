/*
 * Finds RegisterActivity's seven view fields by id, including the progress bar and the account
 * link, and assigns them to the activity; unbind nulls them all. The default constructor searches
 * the window's decor view, and the second constructor accepts any root view.
 * Utils.findRequiredViewAsType requires each id to be present with the stated type. Because the
 * target is cleared first, unbind can succeed only once.
 */
package vmax.com.smartnagrik.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vmax.com.smartnagrik.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", Button.class);
    target.account_button = Utils.findRequiredViewAsType(source, R.id.account_button, "field 'account_button'", TextView.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_mobile_no = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'et_mobile_no'", EditText.class);
    target.et_e_mail = Utils.findRequiredViewAsType(source, R.id.et_e_mail, "field 'et_e_mail'", EditText.class);
    target.log_up_button = Utils.findRequiredViewAsType(source, R.id.log_up_button, "field 'log_up_button'", Button.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails the null check above.
    this.target = null;

    target.back_button = null;
    target.account_button = null;
    target.et_user_name = null;
    target.et_mobile_no = null;
    target.et_e_mail = null;
    target.log_up_button = null;
    target.progress = null;
  }
}
