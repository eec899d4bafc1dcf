/*
 * Looks up OTPRegisterActivity's six view fields by id and assigns them, then sets them all back
 * to null on unbind. The lookup root is either a view the caller passes in or, by default, the
 * activity window's decor view. Each lookup through Utils.findRequiredViewAsType requires a view
 * with that id and type, and the quoted field name identifies it in the resulting error. unbind
 * works only once per binding, because the target reference is cleared before the fields are.
 */
package vmax.com.smartnagrik.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vmax.com.smartnagrik.R;

public class OTPRegisterActivity_ViewBinding implements Unbinder {
  private OTPRegisterActivity target;

  public OTPRegisterActivity_ViewBinding(OTPRegisterActivity target) {
    // Passes the decor view as the root, so the search covers the whole window; the activity's
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OTPRegisterActivity_ViewBinding(OTPRegisterActivity target, View source) {
    this.target = target;

    target.et_mobile_no = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'et_mobile_no'", EditText.class);
    target.et_e_mail = Utils.findRequiredViewAsType(source, R.id.et_e_mail, "field 'et_e_mail'", EditText.class);
    target.log_up_button = Utils.findRequiredViewAsType(source, R.id.log_up_button, "field 'log_up_button'", Button.class);
    target.resent_otp = Utils.findRequiredViewAsType(source, R.id.resent_otp, "field 'resent_otp'", TextView.class);
    target.count_txt = Utils.findRequiredViewAsType(source, R.id.count_txt, "field 'count_txt'", TextView.class);
    target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", Button.class);
  }

  @Override
  public void unbind() {
    OTPRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a second unbind call reaches the null check above and
    // throws instead of touching the activity again.
    this.target = null;

    target.et_mobile_no = null;
    target.et_e_mail = null;
    target.log_up_button = null;
    target.resent_otp = null;
    target.count_txt = null;
    target.back_button = null;
  }
}
