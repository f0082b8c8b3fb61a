/*
 * Wires a CashierDeskActivity to its inflated layout. The constructor looks up six views by id and
 * stores them in the activity's fields, then attaches click listeners to four more views, all
 * forwarding to the activity's single onClick method. Each clicked view is kept in a private field
 * so unbind can later detach its listener. unbind reverses the constructor: it clears the
 * activity's view fields, removes the four listeners and drops the target, and it can succeed only
 * once per binding.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

public class CashierDeskActivity_ViewBinding<T extends CashierDeskActivity> implements Unbinder {
  /**
   * The bound activity, set by the constructor and nulled by unbind, which treats null as the
   * already-unbound marker.
   */
  protected T target;

  private View view2131230758;

  private View view2131230904;

  private View view2131230905;

  private View view2131231220;

  @UiThread
  public CashierDeskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws instead of returning null when the id is absent or the view
    // has another type, so the layout must hold all six views.
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_carno = Utils.findRequiredViewAsType(source, R.id.tv_carno, "field 'tv_carno'", TextView.class);
    target.layout_car = Utils.findRequiredViewAsType(source, R.id.layout_car, "field 'layout_car'", LinearLayout.class);
    // All four click targets share target.onClick, which must tell them apart by the clicked
    // view's id; the debouncing listener passes that view through as p0.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_a, "method 'onClick'");
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onClick'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    view2131231220 = view;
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
    // Without this check a second unbind would fail with a NullPointerException on the first field
    // write; the check turns it into a clear IllegalStateException instead.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_wechat = null;
    target.iv_alipay = null;
    target.tv_order_no = null;
    target.tv_price = null;
    target.tv_carno = null;
    target.layout_car = null;

    // Listeners are removed before the references are dropped so the views no longer hold a
    // callback into the activity.
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131231220.setOnClickListener(null);
    view2131231220 = null;

    this.target = null;
  }
}
