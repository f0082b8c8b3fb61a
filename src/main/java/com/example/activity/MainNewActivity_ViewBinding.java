/*
 * Connects MainNewActivity's annotated view fields and its click handler to views found in the
 * given source view. The constructor looks up each required view and casts it into the target's
 * field. For the six clickable ids it also sets a listener that forwards to target.onClick. unbind
 * undoes this by clearing the fields, removing those listeners and dropping the target.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

public class MainNewActivity_ViewBinding<T extends MainNewActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null at the end of unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views kept only so unbind can remove their listeners, including layout_a, layout_b
   * and layout_c, which have no field on the activity.
   */
  private View view2131230904;

  private View view2131230906;

  private View view2131230758;

  private View view2131231169;

  private View view2131230873;

  private View view2131230905;

  @UiThread
  public MainNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The text passed with each id names the field or method it serves, for use if the view is
    // missing.
    target.mTvTabA = Utils.findRequiredViewAsType(source, R.id.tv_tab_a, "field 'mTvTabA'", TextView.class);
    target.mTvTabB = Utils.findRequiredViewAsType(source, R.id.tv_tab_b, "field 'mTvTabB'", TextView.class);
    target.mTvTabC = Utils.findRequiredViewAsType(source, R.id.tv_tab_c, "field 'mTvTabC'", TextView.class);
    target.iv_tab_a = Utils.findRequiredViewAsType(source, R.id.iv_tab_a, "field 'iv_tab_a'", ImageView.class);
    target.iv_tab_b = Utils.findRequiredViewAsType(source, R.id.iv_tab_b, "field 'iv_tab_b'", ImageView.class);
    target.iv_tab_c = Utils.findRequiredViewAsType(source, R.id.iv_tab_c, "field 'iv_tab_c'", ImageView.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    // tv_city is both a field and a click source, so the view is found once, cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    view2131231169 = view;
    // DebouncingOnClickListener delivers clicks to doClick. All six listeners call the same
    // onClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'img_scan' and method 'onClick'");
    target.img_scan = Utils.castView(view, R.id.img_scan, "field 'img_scan'", ImageView.class);
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "field 'back_view' and method 'onClick'");
    target.back_view = Utils.castView(view, R.id.back_view, "field 'back_view'", ImageView.class);
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_app = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tv_app'", TextView.class);
    // The tab areas have no fields on the activity; only their listener is set and the view is
    // kept.
    view = Utils.findRequiredView(source, R.id.layout_a, "method 'onClick'");
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onClick'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_c, "method 'onClick'");
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTabA = null;
    target.mTvTabB = null;
    target.mTvTabC = null;
    target.iv_tab_a = null;
    target.iv_tab_b = null;
    target.iv_tab_c = null;
    target.layout_title = null;
    target.tv_city = null;
    target.img_scan = null;
    target.iv_down = null;
    target.back_view = null;
    target.tv_title = null;
    target.tv_app = null;

    // Removing the listeners means these views no longer reach the activity through onClick.
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;

    // Clearing the target last lets the check at the start of unbind reject any later call.
    this.target = null;
  }
}
