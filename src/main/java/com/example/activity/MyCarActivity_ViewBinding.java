/*
 * Wires MyCarActivity to its layout for ButterKnife. The constructor puts recyclerview into the
 * target and gives back_view and tv_add debouncing listeners that forward to the activity's
 * onClick. The two clickable views are kept in fields so unbind can detach their listeners. unbind
 * then clears every reference, and it may run only once.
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

public class MyCarActivity_ViewBinding<T extends MyCarActivity> implements Unbinder {
  protected T target;

  private View view2131230758;

  private View view2131231146;

  @UiThread
  public MyCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This fails immediately if the layout lacks the id or holds a view that is not a
    // RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    view2131231146 = view;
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
    // target is set to null at the end of unbind, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;

    // Removing the listeners first keeps stray clicks from reaching the activity after it is
    // released.
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131231146.setOnClickListener(null);
    view2131231146 = null;

    this.target = null;
  }
}
