/*
 * Binds CarManagerActivity's recyclerview, input_serch and tv_no_data fields to views under the
 * given root. It routes clicks on back_view and tv_add_car to target.onClick. The constructor
 * stores the two clickable views so that unbind can remove their listeners. unbind nulls the
 * fields and the target, and a second call throws.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

public class CarManagerActivity_ViewBinding<T extends CarManagerActivity> implements Unbinder {
  protected T target;

  private View view2131230758;

  private View view2131231147;

  @UiThread
  public CarManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. A layout
    // missing any of these views therefore fails at bind time, not later.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.input_serch = Utils.findRequiredViewAsType(source, R.id.input_serch, "field 'input_serch'", EditText.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131230758 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // back or add is handled only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_car, "method 'onClick'");
    view2131231147 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.input_serch = null;
    target.tv_no_data = null;

    // Clearing the listeners stops these views from keeping a path back to the target through the
    // anonymous listeners.
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131231147.setOnClickListener(null);
    view2131231147 = null;

    this.target = null;
  }
}
