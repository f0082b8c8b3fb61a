/*
 * Connects ParkingBindingActivity's input and button fields to its layout. It routes clicks on the
 * send-code, confirm and back views to the activity's single onClick, which switches on the view
 * id. Each clickable view is also kept in its own field so unbind() can remove its listener. Every
 * lookup is required and fails with a message naming the field or method if the view is absent.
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

public class ParkingBindingActivity_ViewBinding<T extends ParkingBindingActivity> implements Unbinder {
  protected T target;

  private View view2131231232;

  private View view2131231171;

  private View view2131230758;

  @UiThread
  public ParkingBindingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edt_parking_no = Utils.findRequiredViewAsType(source, R.id.edt_parking_no, "field 'edt_parking_no'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    // tv_sendcode and tv_confirm are both a field and a click source, so the same looked-up view
    // is cast into the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tv_sendcode' and method 'onClick'");
    target.tv_sendcode = Utils.castView(view, R.id.tv_sendcode, "field 'tv_sendcode'", TextView.class);
    view2131231232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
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
    // A second unbind fails, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt_parking_no = null;
    target.tv_phone = null;
    target.edt_code = null;
    target.tv_sendcode = null;
    target.tv_confirm = null;

    // Removing the listeners drops the references to the activity that they hold through target.
    view2131231232.setOnClickListener(null);
    view2131231232 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;

    this.target = null;
  }
}
