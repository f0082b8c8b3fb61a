/*
 * Wires PurchaseInformationActivity's views to its fields and click handler through ButterKnife,
 * and undoes that wiring in unbind. The constructor looks up each view by id under source, stores
 * the ones the activity keeps as fields, and puts a debouncing listener on six clickable views
 * that all forward to the single target.onClick. It also keeps its own references to those six
 * views, so unbind can remove their listeners after the activity's fields are cleared. unbind may
 * run only once after construction.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

/**
 * T allows a subclass of the activity to reuse this binding; fields are written through target, so
 * the activity must not declare them private.
 */
public class PurchaseInformationActivity_ViewBinding<T extends PurchaseInformationActivity> implements Unbinder {
  protected T target;

  private View viewIvAdd;

  private View viewIvReduce;

  private View viewBackView;

  private View viewTvConfirm;

  private View viewLayoutA;

  private View viewLayoutB;

  @UiThread
  public PurchaseInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id, and the description string names the
    // field and method so the error shows which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    viewIvAdd = view;
    // A second tap that lands before the debouncing listener re-enables itself on the main thread
    // is dropped, so a fast double tap on add reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'iv_reduce' and method 'onClick'");
    target.iv_reduce = Utils.castView(view, R.id.iv_reduce, "field 'iv_reduce'", ImageView.class);
    viewIvReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are fields only, with no listener, so unbind only nulls them.
    target.edt_num = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edt_num'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    // Bound for its method only: the activity gets no field, yet the view is kept here so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    viewBackView = view;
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
    view = Utils.findRequiredView(source, R.id.layout_a, "method 'onClick'");
    viewLayoutA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onClick'");
    viewLayoutB = view;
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
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_add = null;
    target.iv_reduce = null;
    target.edt_num = null;
    target.tv_count = null;
    target.tv_price = null;
    target.tv_name = null;
    target.iv_wechat = null;
    target.iv_alipay = null;

    // Listeners come off before the references drop, so a view that outlives the activity no
    // longer calls back into it.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvReduce.setOnClickListener(null);
    viewIvReduce = null;
    viewBackView.setOnClickListener(null);
    viewBackView = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLayoutA.setOnClickListener(null);
    viewLayoutA = null;
    viewLayoutB.setOnClickListener(null);
    viewLayoutB = null;

    this.target = null;
  }
}
