/*
 * Butter Knife binding for the article screen. The constructor looks up each required view in
 * source, writes it into the activity's fields and wires back_view to the activity's onClick.
 * unbind reverses this and can be called only once.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

/**
 * Binds ActicalDetailActivity's article views and routes back_view clicks to its onClick.
 */
public class ActicalDetailActivity_ViewBinding<T extends ActicalDetailActivity> implements Unbinder {
  protected T target;

  private View viewBackView;

  @UiThread
  public ActicalDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the field in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    viewBackView = view;
    // The debouncing listener ignores a rapid repeat click, so one tap on back_view calls onClick
    // once.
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
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_author = null;
    target.tv_time = null;
    target.tv_content = null;
    target.iv_image = null;

    // Clearing the listener drops the anonymous listener, which holds a reference to target.
    viewBackView.setOnClickListener(null);
    viewBackView = null;

    this.target = null;
  }
}
