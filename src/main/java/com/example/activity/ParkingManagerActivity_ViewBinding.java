/*
 * Connects a ParkingManagerActivity to its inflated layout. The constructor looks up four views in
 * source and stores layout_a on the target. It gives each of the four views one shared listener
 * that forwards to target.onClick. It keeps its own reference to each clicked view, so unbind()
 * can detach the listeners and clear target.layout_a. After that, a second unbind() throws.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

/**
 * Binds ParkingManagerActivity's menu and routes its four clicks to onClick.
 */
public class ParkingManagerActivity_ViewBinding<T extends ParkingManagerActivity> implements Unbinder {
  protected T target;

  private View viewLayoutA;

  private View viewBackView;

  private View viewLayoutB;

  private View viewLayoutC;

  @UiThread
  public ParkingManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One debouncing listener serves all four views, so onClick must tell them apart by view id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // findRequiredView fails at once if the layout lacks the id; the string only names this
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.layout_a, "field 'layout_a' and method 'onClick'");
    target.layout_a = Utils.castView(view, R.id.layout_a, "field 'layout_a'", LinearLayout.class);
    viewLayoutA = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    viewBackView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onClick'");
    viewLayoutB = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.layout_c, "method 'onClick'");
    viewLayoutC = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_a = null;

    viewLayoutA.setOnClickListener(null);
    viewLayoutA = null;
    viewBackView.setOnClickListener(null);
    viewBackView = null;
    viewLayoutB.setOnClickListener(null);
    viewLayoutB = null;
    viewLayoutC.setOnClickListener(null);
    viewLayoutC = null;

    // Clearing target is what makes the check at the top reject a repeated unbind().
    this.target = null;
  }
}
