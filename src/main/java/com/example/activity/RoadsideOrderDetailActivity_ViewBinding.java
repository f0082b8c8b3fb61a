/*
 * Binds RoadsideOrderDetailActivity's recycler view and forwards debounced back taps to its
 * onClick; unbind clears the field and removes the listener, and throws if called twice.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

public class RoadsideOrderDetailActivity_ViewBinding<T extends RoadsideOrderDetailActivity> implements Unbinder {
  protected T target;

  private View viewBackView;

  @UiThread
  public RoadsideOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, so the activity's layout must contain one.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    viewBackView = view;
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

    // Removing the listener keeps a surviving view from calling into the finished activity.
    viewBackView.setOnClickListener(null);
    viewBackView = null;

    this.target = null;
  }
}
