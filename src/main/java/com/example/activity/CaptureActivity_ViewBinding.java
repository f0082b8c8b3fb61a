/*
 * Butter Knife binding for the scan screen. It sets the activity's surface_view field from the
 * layout and sends back_view clicks to the activity's onClick. unbind clears both and then the
 * target.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

/**
 * Binds CaptureActivity's preview surface and routes back_view clicks to its onClick.
 */
public class CaptureActivity_ViewBinding<T extends CaptureActivity> implements Unbinder {
  protected T target;

  private View viewBackView;

  @UiThread
  public CaptureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if surface_view is missing or is not a SurfaceView, so a layout change fails at bind
    // time.
    target.surface_view = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surface_view'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    viewBackView = view;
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
    // Guards against a second call: target is nulled at the end, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surface_view = null;

    viewBackView.setOnClickListener(null);
    viewBackView = null;

    this.target = null;
  }
}
