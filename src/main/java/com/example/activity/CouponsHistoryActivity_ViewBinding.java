/*
 * Binds CouponsHistoryActivity to its layout. The constructor stores the empty-state text and both
 * RecyclerViews in the activity, routes clicks on the back view and both tab views to
 * titleOnClick, and builds viewList from the tab views. layout_a and layout_b are each looked up
 * twice, once for the click listener and once for the list, so the same views serve both roles.
 * unbind clears the four fields, removes the three listeners and nulls the target, throwing if
 * called again.
 */
package com.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

public class CouponsHistoryActivity_ViewBinding<T extends CouponsHistoryActivity> implements Unbinder {
  protected T target;

  private View view2131230758;

  private View view2131230904;

  private View view2131230905;

  @UiThread
  public CouponsHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", RecyclerView.class);
    target.recyclerview2 = Utils.findRequiredViewAsType(source, R.id.recyclerview2, "field 'recyclerview2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'titleOnClick'");
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_a, "method 'titleOnClick'");
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'titleOnClick'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleOnClick(p0);
      }
    });
    // Utils.listOf keeps argument order, so viewList.get(0) is layout_a and get(1) is layout_b,
    // which the activity's updataView indexes rely on.
    target.viewList = Utils.listOf(
        Utils.findRequiredView(source, R.id.layout_a, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.layout_b, "field 'viewList'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_no_data = null;
    target.recyclerview1 = null;
    target.recyclerview2 = null;
    target.viewList = null;

    // Only the three listened views are held here; viewList's entries are released when that field
    // is nulled above.
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;

    this.target = null;
  }
}
