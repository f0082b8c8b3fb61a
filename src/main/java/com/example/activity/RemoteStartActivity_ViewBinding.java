/*
 * Binds RemoteStartActivity's recycler view and forwards back and confirm taps to its onClick
 * through ButterKnife; unbind clears the field, removes both listeners, and may run only once.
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

public class RemoteStartActivity_ViewBinding<T extends RemoteStartActivity> implements Unbinder {
  protected T target;

  private View viewBackView;

  private View viewTvConfirm;

  @UiThread
  public RemoteStartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required view: construction fails if the layout has no view with this id.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    viewBackView = view;
    // Debounced, so a quick double tap on confirm reaches onClick once instead of sending two
    // open-gate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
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
    // Throws on a second call instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;

    viewBackView.setOnClickListener(null);
    viewBackView = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    this.target = null;
  }
}
