/*
 * Connects ParkOrderDetailActivity's annotated fields and its back-button click to views in the
 * given layout, and disconnects them on unbind. Each lookup is required, and ButterKnife's Utils
 * raises an error naming the field or method if the view is absent. The back view is kept so
 * unbind() can remove its listener.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

public class ParkOrderDetailActivity_ViewBinding<T extends ParkOrderDetailActivity> implements Unbinder {
  protected T target;

  private View view2131230758;

  @UiThread
  public ParkOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131230758 = view;
    // The debouncing listener filters clicks that arrive in quick succession and forwards the rest
    // to the activity's onClick.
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

    target.recyclerview = null;
    target.tv_no_data = null;

    view2131230758.setOnClickListener(null);
    view2131230758 = null;

    this.target = null;
  }
}
