/*
 * Puts the RecyclerView with id recyclerview into the target's recyclerview field and removes it
 * on unbind(). The target reference doubles as the bound flag, so a second unbind() throws
 * IllegalStateException.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

/**
 * Binds ReservationRecordActivity's record list.
 */
public class ReservationRecordActivity_ViewBinding<T extends ReservationRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReservationRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the view is absent or is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;

    this.target = null;
  }
}
