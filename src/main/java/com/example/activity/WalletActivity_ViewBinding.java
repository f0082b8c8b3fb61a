/*
 * Looks up each required view in source, casts it where the target has a field for it, and keeps a
 * private reference to every view that gets a listener. tv_balance, iv_alipay and iv_wechat become
 * fields but get no listener, while back_view, layout_a and layout_b get a listener but no field.
 * The single click listener is shared, so WalletActivity.onClick has to branch on view id.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

/**
 * Binds WalletActivity's views, routes ten clicks to its onClick and the touches on edt_other to
 * its onTouch. unbind() undoes all of it.
 */
public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  private View viewBackView;

  private View viewTv100;

  private View viewTv200;

  private View viewTv300;

  private View viewTv50;

  private View viewTv500;

  private View viewLayoutA;

  private View viewLayoutB;

  private View viewEdtOther;

  private View viewTvPay;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Shared by all the clickable views; it only forwards, so any per-view logic lives in the
    // target's onClick.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Each view is found once and used twice: cast into the target field and kept in viewTv100 for
    // unbind(). The description string appears only in the error raised when the id is missing or
    // of the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_100, "field 'tv_100' and method 'onClick'");
    target.tv_100 = Utils.castView(view, R.id.tv_100, "field 'tv_100'", TextView.class);
    viewTv100 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_300, "field 'tv_300' and method 'onClick'");
    target.tv_300 = Utils.castView(view, R.id.tv_300, "field 'tv_300'", TextView.class);
    viewTv300 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_200, "field 'tv_200' and method 'onClick'");
    target.tv_200 = Utils.castView(view, R.id.tv_200, "field 'tv_200'", TextView.class);
    viewTv200 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_50, "field 'tv_50' and method 'onClick'");
    target.tv_50 = Utils.castView(view, R.id.tv_50, "field 'tv_50'", TextView.class);
    viewTv50 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_500, "field 'tv_500' and method 'onClick'");
    target.tv_500 = Utils.castView(view, R.id.tv_500, "field 'tv_500'", TextView.class);
    viewTv500 = view;
    view.setOnClickListener(click);
    // Display only: found and typed in one step, with no listener and so nothing to keep for
    // unbind().
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // edt_other takes both a click and a touch listener, and both must be removed in unbind().
    view = Utils.findRequiredView(source, R.id.edt_other, "field 'edt_other', method 'onClick', and method 'onTouch'");
    target.edt_other = Utils.castView(view, R.id.edt_other, "field 'edt_other'", EditText.class);
    viewEdtOther = view;
    view.setOnClickListener(click);
    // The touch handler's result is returned to the view, so true consumes the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Only the view is passed on, so onTouch receives no MotionEvent to tell a press from a
        // release.
        return target.onTouch(p0);
      }
    });
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onClick'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(click);
    // These three views are only click targets, so they get no target field, just the private
    // reference.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    viewBackView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.layout_a, "method 'onClick'");
    viewLayoutA = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onClick'");
    viewLayoutB = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_100 = null;
    target.tv_300 = null;
    target.tv_200 = null;
    target.tv_50 = null;
    target.tv_500 = null;
    target.tv_balance = null;
    target.edt_other = null;
    target.iv_alipay = null;
    target.iv_wechat = null;
    target.tv_pay = null;

    // Each private reference is used to remove its listener, which points back at target, and is
    // then cleared.
    viewTv100.setOnClickListener(null);
    viewTv100 = null;
    viewTv300.setOnClickListener(null);
    viewTv300 = null;
    viewTv200.setOnClickListener(null);
    viewTv200 = null;
    viewTv50.setOnClickListener(null);
    viewTv50 = null;
    viewTv500.setOnClickListener(null);
    viewTv500 = null;
    // Both listeners of edt_other are removed, matching the two set in the constructor.
    viewEdtOther.setOnClickListener(null);
    viewEdtOther.setOnTouchListener(null);
    viewEdtOther = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewBackView.setOnClickListener(null);
    viewBackView = null;
    viewLayoutA.setOnClickListener(null);
    viewLayoutA = null;
    viewLayoutB.setOnClickListener(null);
    viewLayoutB = null;

    // A null target marks the binding as spent; the check at the top turns a repeated unbind()
    // into IllegalStateException.
    this.target = null;
  }
}
