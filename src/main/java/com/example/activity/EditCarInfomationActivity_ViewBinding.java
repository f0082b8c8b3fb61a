/*
 * Connects EditCarInfomationActivity to its layout. The constructor fills edt_car_no and
 * tv_date_end and gives tv_date_end, back_view and tv_confirm listeners that all forward to
 * target.onClick, where a switch on the view id decides the action. The three view fields exist
 * only so unbind can remove those listeners. unbind clears the target's fields, then the
 * listeners, then target itself, after which another call throws.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

/**
 * Binds EditCarInfomationActivity's views and routes clicks on back_view, tv_date_end and
 * tv_confirm to target.onClick. unbind releases all of them.
 */
public class EditCarInfomationActivity_ViewBinding<T extends EditCarInfomationActivity> implements Unbinder {
  protected T target;

  private View viewDateEnd;

  private View viewBackView;

  private View viewConfirm;

  @UiThread
  public EditCarInfomationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edt_car_no = Utils.findRequiredViewAsType(source, R.id.edt_car_no, "field 'edt_car_no'", EditText.class);
    // tv_date_end is both a bound field and a click source, so it is found once, cast into the
    // field, and the same view object gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_date_end, "field 'tv_date_end' and method 'onClick'");
    // castView throws if the view found under this id is not a TextView.
    target.tv_date_end = Utils.castView(view, R.id.tv_date_end, "field 'tv_date_end'", TextView.class);
    viewDateEnd = view;
    // The debouncing listener filters rapid repeat taps, which reduces the chance of a double tap
    // opening two date dialogs or sending the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    viewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewConfirm = view;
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
    // A null target means unbind already ran, since target is cleared only at the very end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt_car_no = null;
    target.tv_date_end = null;

    viewDateEnd.setOnClickListener(null);
    viewDateEnd = null;
    viewBackView.setOnClickListener(null);
    viewBackView = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
