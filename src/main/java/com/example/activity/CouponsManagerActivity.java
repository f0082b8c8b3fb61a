/*
 * Lists the coupon kinds returned for the stored user and lets a row start a purchase. onCreate
 * binds the views, registers the activity with ActivityControl, attaches an adapter over the
 * shared data list and then calls getData once. The network callback refills that same list and
 * tells the adapter, so the adapter has to exist before the request is sent. Each row's click
 * copies the row's id, typeName and price into extras for PurchaseInformationActivity. getData is
 * called only from onCreate, so coming back to this screen shows the list loaded when it was
 * created.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import com.example.Bean.CouponsBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 优惠券管理: the coupon kinds of the user's shop (User/QueryCoupon). A row opens
 * PurchaseInformationActivity with that kind; tv_history opens CouponsHistoryActivity.
 */
public class CouponsManagerActivity extends AppCompatActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * The adapter is given this list object in onCreate, so getData changes its contents in place
     * and the reference is never replaced; a new list assigned here later would not be seen by the
     * adapter.
     */
    ArrayList<CouponsBean.DataBean> data = new ArrayList<>();
    CommonAdapter<CouponsBean.DataBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_manager);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // convert fills one row from its bean and sets a new click listener every time, because a
        // recycled holder would otherwise keep the listener, and so the item, of the row it showed
        // before.
        commonAdapter = new CommonAdapter<CouponsBean.DataBean>(this, R.layout.item_coupon, data) {
            @Override
            protected void convert(ViewHolder holder, final CouponsBean.DataBean item, int position) {
                // 价值如 "2h"，单价如 "¥ 5.0"
                holder.setText(R.id.tv_name, item.getTypeName())
                        .setText(R.id.tv_unit, item.getNumber() + item.getUnit())
                        .setText(R.id.tv_price, "¥ " + item.getPrice());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CouponsManagerActivity.this, PurchaseInformationActivity.class);
                        // The row's values go out under the keys id, typeName and price, which are
                        // the names the purchase screen must read.
                        intent.putExtra("id", item.getId());
                        intent.putExtra("typeName", item.getTypeName());
                        intent.putExtra("price", item.getPrice());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
        // Runs after setAdapter, so notifyDataSetChanged in the callback reaches an adapter that
        // is already attached.
        getData();
    }

    @OnClick({R.id.back_view, R.id.tv_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_history:
                startActivity(new Intent(this, CouponsHistoryActivity.class));
                break;
        }
    }

    /**
     * 获取商家优惠券种类
     */
    private void getData() {
        JSONObject object = new JSONObject();
        try {
            // If put fails, the exception is only printed and the request still goes out without a
            // userId.
            object.put("userId", UserManager.getUser(this).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // Retrofit runs the call off the main thread and delivers onResponse or onFailure back on
        // it, which is why the callbacks can touch views and toasts directly.
        RetrofitManager.getInstance().createReq(RequestApi.class).GetQueryCoupon(body).enqueue(new Callback<CouponsBean>() {
            @Override
            public void onResponse(Call<CouponsBean> call, Response<CouponsBean> response) {
                CouponsBean req = response.body();
                // 10000 is the code this client treats as success. Any other code, or a missing
                // body, shows the server's message or else the HTTP status message, and the list
                // already shown stays as it is.
                if (req == null || req.getCode() != 10000) {
                    Toast.makeText(CouponsManagerActivity.this, req != null ? req.getMessage() : response.message(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The empty label is set from the new data before the list is replaced: it is
                // visible for an empty result and hidden otherwise.
                tv_no_data.setVisibility(req.getData().isEmpty() ? View.VISIBLE : View.GONE);
                data.clear();
                data.addAll(req.getData());
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<CouponsBean> call, Throwable t) {
                // A network or parsing failure only shows the throwable's message; the list is
                // left unchanged.
                Toast.makeText(CouponsManagerActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
