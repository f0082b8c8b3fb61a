/*
 * Binds ChangeNickNameActivity to its layout. The constructor stores the nickname EditText in the
 * activity and routes clicks on two views to the activity's onClick, keeping each clicked view so
 * unbind can detach its listener. unbind clears the field, removes both listeners and nulls the
 * target; a second call throws IllegalStateException.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

public class ChangeNickNameActivity_ViewBinding<T extends ChangeNickNameActivity> implements Unbinder {
  protected T target;

  private View view2131230758;

  private View view2131231170;

  @UiThread
  public ChangeNickNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed edt_nickname view makes construction throw rather than leave the
    // field null.
    target.edt_nickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edt_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view2131231170 = view;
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

    target.edt_nickname = null;

    // Removing the listeners first keeps the views from calling back into a released activity.
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131231170.setOnClickListener(null);
    view2131231170 = null;

    this.target = null;
  }
}
