/*
 * Connects LoginActivity to its layout. The constructor fills edt_mobile and edt_password and puts
 * a listener on tv_login that calls target.onClick. The tv_login view is kept in view2131231190
 * only so unbind can clear its listener. unbind then clears both inputs and target, and a second
 * call throws IllegalStateException.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

/**
 * Looks up the two inputs and routes tv_login to the activity's onClick.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View view2131231190;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    view2131231190 = view;
    // The debouncing listener filters rapid repeat taps, which reduces the chance of a double tap
    // posting two login requests.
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
    // target is checked first and cleared last, so it shows whether the binding is still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt_mobile = null;
    target.edt_password = null;

    view2131231190.setOnClickListener(null);
    view2131231190 = null;

    this.target = null;
  }
}
