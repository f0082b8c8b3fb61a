/*
 * Connects AddCarInfomationActivity's annotated fields and click handler to its layout. The
 * constructor finds each view by id, stores it in the target's field, and gives the four clickable
 * views listeners that forward to target.onClick, keeping those views in its own fields. unbind
 * clears the target's fields, detaches the listeners and drops the target, and may run only once.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

public class AddCarInfomationActivity_ViewBinding<T extends AddCarInfomationActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The four view fields remember the clickable views so unbind can remove their listeners.
   */
  private View view2131231178;

  private View view2131231177;

  private View view2131230758;

  private View view2131231171;

  @UiThread
  public AddCarInfomationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method
    // from this description.
    view = Utils.findRequiredView(source, R.id.tv_date_start, "field 'tv_date_start' and method 'onClick'");
    target.tv_date_start = Utils.castView(view, R.id.tv_date_start, "field 'tv_date_start'", TextView.class);
    view2131231178 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_end, "field 'tv_date_end' and method 'onClick'");
    target.tv_date_end = Utils.castView(view, R.id.tv_date_end, "field 'tv_date_end'", TextView.class);
    view2131231177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views need no click handler, so they are only found and cast to their type.
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    target.edt_car_no = Utils.findRequiredViewAsType(source, R.id.edt_car_no, "field 'edt_car_no'", EditText.class);
    target.tv_park_no = Utils.findRequiredViewAsType(source, R.id.tv_park_no, "field 'tv_park_no'", TextView.class);
    target.edt_car_space = Utils.findRequiredViewAsType(source, R.id.edt_car_space, "field 'edt_car_space'", EditText.class);
    // back_view and tv_confirm have no field in the activity, only the click handler.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131230758 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_date_start = null;
    target.tv_date_end = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.edt_car_no = null;
    target.tv_park_no = null;
    target.edt_car_space = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // activity.
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;

    this.target = null;
  }
}
