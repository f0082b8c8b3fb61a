/*
 * Inflates the home layout and attaches itself as click listener to each view listed in ENTRIES.
 * On a click it finds that view's id in ENTRIES and starts the activity at the same index of
 * SCREENS. Adding an entry means adding its id and its screen at the same position in both arrays.
 */
package com.example.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.guankai.com.publiccloudsparking.R;

import com.example.BaseFragment;
import com.example.activity.AnnouncementActivity;
import com.example.activity.ChangeNickNameActivity;
import com.example.activity.MerchantCouponsActivity;
import com.example.activity.MerchantsBindingActivity;
import com.example.activity.MyCarActivity;
import com.example.activity.ParkingManagerActivity;
import com.example.activity.RoadsideOrderDetailActivity;

/**
 * Tab 1, the home tab: one entry for each screen that nothing else opens.
 */
public class ParkingFragment extends BaseFragment implements View.OnClickListener {

    // index-aligned: the entry with ENTRIES[i] opens SCREENS[i]
    static final int[] ENTRIES = {R.id.tv_my_car, R.id.tv_parking_manager, R.id.tv_merchants_binding,
            R.id.tv_merchant_coupons, R.id.tv_announcement, R.id.tv_change_nickname, R.id.tv_roadside_order};
    /**
     * Must be at least as long as ENTRIES: onClick indexes SCREENS with a position found in
     * ENTRIES.
     */
    static final Class<?>[] SCREENS = {MyCarActivity.class, ParkingManagerActivity.class, MerchantsBindingActivity.class,
            MerchantCouponsActivity.class, AnnouncementActivity.class, ChangeNickNameActivity.class,
            RoadsideOrderDetailActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking, container, false);
        for (int id : ENTRIES) {
            // findViewById gives null for an id that fragment_parking lacks, so every id in
            // ENTRIES must exist in that layout.
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < ENTRIES.length; i++) {
            if (ENTRIES[i] == view.getId()) {
                // There is no break, so the loop keeps scanning; an id listed twice would start
                // two screens.
                startActivity(new Intent(getActivity(), SCREENS[i]));
            }
        }
    }
}
