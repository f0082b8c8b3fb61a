/*
 * Connects the views of UseParkingFragment's layout to the fragment's fields and sends clicks on
 * seven views to the fragment's single OnClick method; unbind later undoes both. The constructor
 * looks up each view in the source view by id. It keeps every clickable view in a private field so
 * that unbind can later detach its listener. Construction must come first, and unbind may run only
 * once: it nulls target, which makes any second call throw.
 */
package com.example.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.guankai.com.publiccloudsparking.R;

import com.amap.api.maps.MapView;

/**
 * The type parameter lets a subclass of UseParkingFragment be bound with the same code, since only
 * the fields and OnClick that subclasses inherit are touched.
 */
public class UseParkingFragment_ViewBinding<T extends UseParkingFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its marker that bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Holds the tv_usecar view only so unbind can remove the listener set on it; the other private
   * view fields below serve the same purpose for their own views.
   */
  private View view2131231250;

  private View view2131231248;

  private View view2131231221;

  private View view2131230906;

  /**
   * Holds tv_cancel, which has no fragment field and is bound only as a click target.
   */
  private View view2131231162;

  private View view2131231168;

  private View view2131231249;

  /**
   * The fragment's fields are assigned in layout-id order. A required view that is missing from
   * source, or has the wrong type, stops construction with an exception whose message carries the
   * quoted field description.
   */
  @UiThread
  public UseParkingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tv_address1'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // One lookup serves both the fragment field and the click listener: findRequiredView fetches
    // the view and castView then checks it is a TextView before assignment.
    view = Utils.findRequiredView(source, R.id.tv_usecar, "field 'tv_usecar' and method 'OnClick'");
    target.tv_usecar = Utils.castView(view, R.id.tv_usecar, "field 'tv_usecar'", TextView.class);
    view2131231250 = view;
    // Each listener forwards to the same OnClick, so that method must tell the views apart by the
    // id of p0. DebouncingOnClickListener drops rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick (p0);
      }
    });
    target.tv_openBookNum = Utils.findRequiredViewAsType(source, R.id.tv_openBookNum, "field 'tv_openBookNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_use_parking, "field 'tv_use_parking' and method 'OnClick'");
    target.tv_use_parking = Utils.castView(view, R.id.tv_use_parking, "field 'tv_use_parking'", TextView.class);
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick (p0);
      }
    });
    target.tv_parking = Utils.findRequiredViewAsType(source, R.id.tv_parking, "field 'tv_parking'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_address2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tv_address2'", TextView.class);
    target.tv_address3 = Utils.findRequiredViewAsType(source, R.id.tv_address3, "field 'tv_address3'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_now, "field 'tv_pay_now' and method 'OnClick'");
    target.tv_pay_now = Utils.castView(view, R.id.tv_pay_now, "field 'tv_pay_now'", TextView.class);
    view2131231221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick (p0);
      }
    });
    target.layout_a = Utils.findRequiredViewAsType(source, R.id.layout_a, "field 'layout_a'", LinearLayout.class);
    target.layout_b = Utils.findRequiredViewAsType(source, R.id.layout_b, "field 'layout_b'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_c, "field 'layout_c' and method 'OnClick'");
    target.layout_c = Utils.castView(view, R.id.layout_c, "field 'layout_c'", LinearLayout.class);
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick (p0);
      }
    });
    target.layout_d = Utils.findRequiredViewAsType(source, R.id.layout_d, "field 'layout_d'", LinearLayout.class);
    target.tv_parking_name = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'tv_parking_name'", TextView.class);
    target.tv_pay_status = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tv_pay_status'", TextView.class);
    target.tv_time_start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
    target.tv_parking_num = Utils.findRequiredViewAsType(source, R.id.tv_parking_num, "field 'tv_parking_num'", TextView.class);
    target.tv_pariking_time = Utils.findRequiredViewAsType(source, R.id.tv_pariking_time, "field 'tv_pariking_time'", TextView.class);
    target.tv_parking_price = Utils.findRequiredViewAsType(source, R.id.tv_parking_price, "field 'tv_parking_price'", TextView.class);
    // The map view is bound like the others, but nothing here drives its lifecycle callbacks; the
    // fragment must do that itself.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    // These last three views only get listeners, so the fragment has no references to them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick (p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_place, "method 'OnClick'");
    view2131231168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick (p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_place, "method 'OnClick'");
    view2131231249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick (p0);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the fragment's view fields and the listeners, so a
   * destroyed view hierarchy is not kept alive through the fragment or the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice ends here, because the first call set this.target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_address1 = null;
    target.tv_distance = null;
    target.tv_price = null;
    target.tv_usecar = null;
    target.tv_openBookNum = null;
    target.tv_use_parking = null;
    target.tv_parking = null;
    target.tv_status = null;
    target.tv_address2 = null;
    target.tv_address3 = null;
    target.tv_time = null;
    target.tv_pay_now = null;
    target.layout_a = null;
    target.layout_b = null;
    target.layout_c = null;
    target.layout_d = null;
    target.tv_parking_name = null;
    target.tv_pay_status = null;
    target.tv_time_start = null;
    target.tv_parking_num = null;
    target.tv_pariking_time = null;
    target.tv_parking_price = null;
    target.mMapView = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the fragment; every view field is then nulled too.
    view2131231250.setOnClickListener(null);
    view2131231250 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131231221.setOnClickListener(null);
    view2131231221 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231168.setOnClickListener(null);
    view2131231168 = null;
    view2131231249.setOnClickListener(null);
    view2131231249 = null;

    // Done last, after all fields are cleared, so the cleared-state check above only trips once
    // the work is complete.
    this.target = null;
  }
}
