/*
 * Connects ForgetPasswordActivity to its layout. The constructor fills tv_phone, edt_code,
 * edt_password and tv_sendcode, and puts listeners on tv_sendcode, tv_confirm and back_view that
 * all call target.onClick, where the view id picks the action. Each clicked view is also kept in a
 * field so unbind can remove its listener. unbind then clears the four target fields and target
 * itself, after which a second call throws.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

/**
 * Looks up the phone label, the two inputs and the send-code button, and routes tv_sendcode,
 * tv_confirm and back_view to the activity's onClick.
 */
public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_sendcode view so unbind can clear its listener.
   */
  private View view2131231232;

  /**
   * Holds the tv_confirm view for unbind.
   */
  private View view2131231171;

  /**
   * Holds the back_view view for unbind.
   */
  private View view2131230758;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    // tv_sendcode is both a bound field and a click source, so the view found here is cast into
    // the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tv_sendcode' and method 'onClick'");
    target.tv_sendcode = Utils.castView(view, R.id.tv_sendcode, "field 'tv_sendcode'", TextView.class);
    view2131231232 = view;
    // The debouncing listener filters rapid repeat taps, which reduces the chance of one burst of
    // taps sending several code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released, because target is cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_phone = null;
    target.edt_code = null;
    target.edt_password = null;
    target.tv_sendcode = null;

    view2131231232.setOnClickListener(null);
    view2131231232 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;

    this.target = null;
  }
}
