/*
 * Connects AnnouncementActivity's recyclerview and input_serch fields and its back_view click
 * handler to the layout. The constructor finds the views and forwards back_view clicks to
 * target.onClick; unbind clears the fields, detaches that listener and drops the target, failing
 * if run twice.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

public class AnnouncementActivity_ViewBinding<T extends AnnouncementActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View view2131230758;

  @UiThread
  public AnnouncementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the view is missing or is not of the requested type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.input_serch = Utils.findRequiredViewAsType(source, R.id.input_serch, "field 'input_serch'", EditText.class);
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

    target.recyclerview = null;
    target.input_serch = null;

    view2131230758.setOnClickListener(null);
    view2131230758 = null;

    this.target = null;
  }
}
