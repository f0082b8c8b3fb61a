/*
 * Lists the user's roadside parking orders and starts payment for one. The orders come from the
 * search request keyed by the stored user's name and fill the shared data list the adapter shows;
 * the callback runs on the main thread after init has made the adapter. Each row shows a duration
 * worked out from its state and times, and its pay button opens CashierDeskActivity with the order
 * id, a new suffixed order id from random, and the cost as text.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.Bean.SearchUseParkPlaceBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.DateUtils;
import com.example.utils.UserManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoadsideOrderDetailActivity extends AppCompatActivity {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Shared with the adapter and changed in place by the response handler.
     */
    ArrayList<SearchUseParkPlaceBean.DataBean> data = new ArrayList<>();
    CommonAdapter<SearchUseParkPlaceBean.DataBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_payment);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        getRecordList();
        init();
    }

    private void init() {

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<SearchUseParkPlaceBean.DataBean>(RoadsideOrderDetailActivity.this, R.layout.item_fast_pay, data) {
            @Override
            protected void convert(ViewHolder holder, final SearchUseParkPlaceBean.DataBean o, int position) {
                TextView tvHour = holder.getView(R.id.tv_hour);
                // Long.parseLong below needs DateUtils.data to return only digits, or it throws
                // NumberFormatException.
                String useStartDateTime = DateUtils.data(o.getUseStartDateTime());
                // The state is matched by its display name, so getReserveStateName must not be
                // null. Other states leave tv_hour empty, as a reused row must not keep an
                // earlier order's duration.
                tvHour.setText("");
                if (o.getReserveStateName().equals("使用中")) {
                    tvHour.setText(DateUtils.getStandardDate(useStartDateTime));
                } else if (o.getReserveStateName().equals("未支付")) {
                    // End minus start; for example start 5000 and end 12200 give 7200, which
                    // GetStringFromLong then formats.
                    long millis = Long.parseLong(DateUtils.data(o.getUseEndDateTime())) - Long.parseLong(useStartDateTime);
                    // Equal start and end gives 0, and tv_hour stays empty.
                    if (millis != 0) {
                        tvHour.setText(DateUtils.GetStringFromLong(millis));
                    }
                }
                holder.setText(R.id.tv_parking_name, o.getParkName())
                        .setText(R.id.tv_status, o.getReserveStateName())
                        .setText(R.id.tv_time_start, o.getUseStartDateTime())
                        .setText(R.id.tv_time_end, o.getUseEndDateTime())
                        .setText(R.id.tv_price, String.valueOf(o.getParkingCost()));
                // Each bind sets a fresh listener that captures this row's bean o, so a recycled
                // view pays for the order it now shows.
                holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(RoadsideOrderDetailActivity.this, CashierDeskActivity.class);
                        i.putExtra("type", "roadside");
                        i.putExtra("orderID", o.getOrderId());
                        // The order id, an underscore, then four distinct digits; a repeated tap
                        // on the same order draws new digits for orderNewId while orderID stays
                        // the same.
                        i.putExtra("orderNewId", o.getOrderId()+"_"+random());
                        // Cost is passed as a string, not a number.
                        i.putExtra("stillNeedPayment", String.valueOf(o.getParkingCost()));
                        startActivity(i);
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    // Four distinct random digits, used as a suffix for a fresh order id
    private String random() {
        Random random = new Random();

        Set set = new HashSet();
        // Draws digits 0 to 9 until four different ones are held; the set drops repeats, so draws
        // 3, 7, 3, 1, 9 end holding 3, 7, 1, 9. The loop ends because there are ten digits to draw
        // from.
        while (set.size() < 4) {
            set.add(random.nextInt(10));
        }

        StringBuffer sb = new StringBuffer();
        // Digits are joined in the set's iteration order, not draw order, so the result is always
        // four characters but their order is up to HashSet.
        Iterator it = set.iterator();
        while (it.hasNext()) {
            sb.append("" + it.next());
        }
        return sb.toString();
    }


    private void getRecordList() {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", UserManager.getUser(this).getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getSearchUse(body)
                .enqueue(new Callback<SearchUseParkPlaceBean>() {
                    @Override
                    public void onResponse(Call<SearchUseParkPlaceBean> call, Response<SearchUseParkPlaceBean> response) {
                        SearchUseParkPlaceBean bean = response.body();


                        // Only code 10000 replaces the list; other codes and a null body change
                        // nothing and show no message.
                        if(bean!=null&&bean.getCode()==10000){
                            data.clear();
                            data.addAll(bean.getData());
                            commonAdapter.notifyDataSetChanged();
                        }


                    }

                    @Override
                    public void onFailure(Call<SearchUseParkPlaceBean> call, Throwable t) {
                        Toast.makeText(RoadsideOrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.back_view)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }
}
