/*
 * Binds CouponResultActivity to its layout. The constructor looks up the title and result texts,
 * the image and both linear layouts, stores them in the activity's fields, and routes clicks on
 * the back view to onClick through a debouncing listener. unbind clears those five fields, removes
 * the listener and nulls the target, so it succeeds once per binding.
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

public class CouponResultActivity_ViewBinding<T extends CouponResultActivity> implements Unbinder {
  protected T target;

  private View view2131230758;

  @UiThread
  public CouponResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. Once binding succeeds,
    // the activity's onCreate can use these fields without null checks.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.layout_a = Utils.findRequiredViewAsType(source, R.id.layout_a, "field 'layout_a'", LinearLayout.class);
    target.layout_b = Utils.findRequiredViewAsType(source, R.id.layout_b, "field 'layout_b'", LinearLayout.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_result = null;
    target.iv_image = null;
    target.layout_a = null;
    target.layout_b = null;

    view2131230758.setOnClickListener(null);
    view2131230758 = null;

    this.target = null;
  }
}
