/*
 * Connects CouponsManagerActivity to its inflated layout. The constructor fills the two view
 * fields and puts click listeners on back_view and tv_history that forward to target.onClick,
 * where the view id picks the action. The two view references are kept only so unbind can remove
 * those listeners. unbind clears the fields, the listeners and target, so a second call throws.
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

/**
 * Binds CouponsManagerActivity's list and empty-state text, and routes back_view and tv_history
 * to its onClick.
 */
public class CouponsManagerActivity_ViewBinding<T extends CouponsManagerActivity> implements Unbinder {
  protected T target;

  private View viewBackView;

  private View viewTvHistory;

  @UiThread
  public CouponsManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout change fails at bind time rather than on first use.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    viewBackView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap on tv_history is meant to open
    // a single history screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    viewTvHistory = view;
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
    // target doubles as the bound flag: it is set to null last, so a second unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.tv_no_data = null;

    viewBackView.setOnClickListener(null);
    viewBackView = null;
    viewTvHistory.setOnClickListener(null);
    viewTvHistory = null;

    this.target = null;
  }
}
