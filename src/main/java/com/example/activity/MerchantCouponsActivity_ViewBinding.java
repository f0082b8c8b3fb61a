/*
 * Wires MerchantCouponsActivity to its layout for ButterKnife. The constructor puts iv_qrcode into
 * the target and gives back_view and tv_manager debouncing listeners that forward to the
 * activity's onClick. The two clickable views are kept in fields so that unbind can detach their
 * listeners. After that, unbind clears every reference.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

public class MerchantCouponsActivity_ViewBinding<T extends MerchantCouponsActivity> implements Unbinder {
  protected T target;

  private View view2131230758;

  private View view2131231195;

  @UiThread
  public MerchantCouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with a message that names the field.
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager, "method 'onClick'");
    view2131231195 = view;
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
    // target is nulled at the end of unbind, so a second call throws here instead of failing on
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_qrcode = null;

    // The listener is removed before the reference is dropped, so the view can no longer call into
    // a released activity.
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131231195.setOnClickListener(null);
    view2131231195 = null;

    this.target = null;
  }
}
