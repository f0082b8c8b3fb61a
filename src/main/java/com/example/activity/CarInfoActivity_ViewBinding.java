/*
 * Wires CarInfoActivity's annotated fields and its click handler to views under the given root.
 * The constructor looks up each required view, casts it into the target's field, and forwards
 * clicks on tv_save and back_view to target.onClick. The two clickable views are kept in fields so
 * that unbind can detach their listeners. unbind then clears everything and may be called only
 * once.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

public class CarInfoActivity_ViewBinding<T extends CarInfoActivity> implements Unbinder {
  protected T target;

  private View view2131231230;

  private View view2131230758;

  @UiThread
  public CarInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view2131231230 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_car_num = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tv_car_num'", TextView.class);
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
    // target doubles as the "still bound" flag, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_save = null;
    target.tv_car_num = null;

    view2131231230.setOnClickListener(null);
    view2131231230 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;

    this.target = null;
  }
}
