/*
 * Binds CarNumActivity's mContainer, mPlateView, tv_confirm and recyclerview fields to views found
 * under the given root. It sends clicks on tv_confirm and back_view to target.onClick. The
 * constructor keeps the two clickable views in fields so that unbind can remove their listeners.
 * unbind nulls every field and the target, and throws if it is called again.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

import com.winterpei.LicensePlateView;

public class CarNumActivity_ViewBinding<T extends CarNumActivity> implements Unbinder {
  protected T target;

  private View view2131231171;

  private View view2131230758;

  @UiThread
  public CarNumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.main_rl_container, "field 'mContainer'", RelativeLayout.class);
    // The layout must hold a LicensePlateView under this id, or the type check throws while
    // binding.
    target.mPlateView = Utils.findRequiredViewAsType(source, R.id.activity_lpv, "field 'mPlateView'", LicensePlateView.class);
    View view;
    // tv_confirm is both a field and a click source. The single lookup therefore feeds both the
    // cast into the field and the listener below.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131230758 = view;
    // Back and confirm share the target's onClick, which tells them apart by view id.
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
    // A null target means the bindings were already cleared, so a repeated unbind throws instead
    // of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mPlateView = null;
    target.tv_confirm = null;
    target.recyclerview = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;

    this.target = null;
  }
}
