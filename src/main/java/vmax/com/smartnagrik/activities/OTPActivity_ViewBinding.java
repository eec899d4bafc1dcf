/*
 * Connects the eight annotated view fields of OTPActivity to views in its layout, and later
 * releases them. The one-argument constructor looks the views up under the activity window's decor
 * view. Each lookup throws if the id is absent or the view has the wrong type. unbind sets the
 * same fields to null and works only once per binding.
 */
package vmax.com.smartnagrik.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vmax.com.smartnagrik.R;

public class OTPActivity_ViewBinding implements Unbinder {
  private OTPActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public OTPActivity_ViewBinding(OTPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OTPActivity_ViewBinding(OTPActivity target, View source) {
    this.target = target;

    target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", Button.class);
    target.et_otp_one = Utils.findRequiredViewAsType(source, R.id.et_otp_one, "field 'et_otp_one'", EditText.class);
    target.et_otp_two = Utils.findRequiredViewAsType(source, R.id.et_otp_two, "field 'et_otp_two'", EditText.class);
    target.et_otp_three = Utils.findRequiredViewAsType(source, R.id.et_otp_three, "field 'et_otp_three'", EditText.class);
    target.et_otp_four = Utils.findRequiredViewAsType(source, R.id.et_otp_four, "field 'et_otp_four'", EditText.class);
    target.btn_otp_verification = Utils.findRequiredViewAsType(source, R.id.btn_otp_verification, "field 'btn_otp_verification'", Button.class);
    target.resent_otp = Utils.findRequiredViewAsType(source, R.id.resent_otp, "field 'resent_otp'", TextView.class);
    target.count_txt = Utils.findRequiredViewAsType(source, R.id.count_txt, "field 'count_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    OTPActivity target = this.target;
    // target is cleared right after this check, so a second unbind call fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_button = null;
    target.et_otp_one = null;
    target.et_otp_two = null;
    target.et_otp_three = null;
    target.et_otp_four = null;
    target.btn_otp_verification = null;
    target.resent_otp = null;
    target.count_txt = null;
  }
}
