/*
 * Wires MerchantsBindingActivity to its layout for ButterKnife. The constructor puts the five view
 * fields into the target, and gives tv_sendcode, tv_confirm and back_view debouncing listeners
 * that forward to the activity's onClick. Those three clickable views are kept in fields so that
 * unbind can remove their listeners. unbind then nulls every view field and the target. Because
 * the target is nulled, a second unbind is rejected.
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

public class MerchantsBindingActivity_ViewBinding<T extends MerchantsBindingActivity> implements Unbinder {
  protected T target;

  private View view2131231232;

  private View view2131231171;

  private View view2131230758;

  @UiThread
  public MerchantsBindingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the layout lacks the id or holds another view type,
    // and the error names the field.
    target.edt_store_no = Utils.findRequiredViewAsType(source, R.id.edt_store_no, "field 'edt_store_no'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    // One lookup serves two purposes: castView checks that the view is a TextView for the field,
    // and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tv_sendcode' and method 'onClick'");
    target.tv_sendcode = Utils.castView(view, R.id.tv_sendcode, "field 'tv_sendcode'", TextView.class);
    view2131231232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same pattern applies: the confirm button is both a field, whose label initView sets, and
    // a click source.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_view is bound only for clicks, so no field in the activity receives it.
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
    // The target becomes null at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared so the activity does not keep holding views after unbinding.
    target.edt_store_no = null;
    target.tv_phone = null;
    target.edt_code = null;
    target.tv_sendcode = null;
    target.tv_confirm = null;

    // Listeners are detached before the stored views are dropped, so no click can reach the
    // activity afterwards.
    view2131231232.setOnClickListener(null);
    view2131231232 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;

    this.target = null;
  }
}
