/*
 * Lists the user's coupon history in two tabs: purchase records in recyclerview1 and received
 * records in recyclerview2. The tab views layout_a and layout_b are kept in viewList. On every
 * click, titleOnClick marks the chosen tab selected, swaps which RecyclerView is visible and
 * requests that tab's records again. Each request posts the user id as JSON; on code 10000 its
 * callback replaces the tab's backing list, refreshes that tab's adapter and toggles the shared
 * tv_no_data view. onCreate starts the purchase request before init creates the adapters, which
 * works because the main-thread callback cannot run until onCreate returns.
 */
package com.example.activity;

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
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.Bean.CouponsBuyBean;
import com.example.Bean.CouponsReceiveBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponsHistoryActivity extends AppCompatActivity {

    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;
    @BindView(R.id.recyclerview2)
    RecyclerView recyclerview2;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    /**
     * Order matters: index 0 is layout_a for purchases and index 1 is layout_b for received
     * records, matching the indexes passed to updataView.
     */
    @BindViews({R.id.layout_a, R.id.layout_b})
    List<View> viewList;

    /**
     * These lists are handed to the adapters in init. The callbacks clear and refill them in place
     * rather than replacing them, so the adapters keep seeing the same list objects.
     */
    ArrayList<CouponsBuyBean.DataBean> dataBuy = new ArrayList<>();
    ArrayList<CouponsReceiveBean.DataBean> dataReceive = new ArrayList<>();

    CommonAdapter<CouponsBuyBean.DataBean> buyCommonAdapter;
    CommonAdapter<CouponsReceiveBean.DataBean> receiveCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_history);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);

        // Selects the purchase tab to match recyclerview1, which is made visible next.
        updataView(0);

        recyclerview1.setVisibility(View.VISIBLE);
        recyclerview2.setVisibility(View.GONE);

        getBuyRecordList();

        init();

    }

    /**
     * Every tab click refetches, even when that tab is already shown, so the list reflects the
     * server at each click.
     */
    @OnClick({R.id.layout_a, R.id.layout_b, R.id.back_view})
    public void titleOnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_a:
                updataView(0);
                getBuyRecordList();

                recyclerview1.setVisibility(View.VISIBLE);
                recyclerview2.setVisibility(View.GONE);
                break;
            case R.id.layout_b:
                updataView(1);
                getReceiveRecordList();

                recyclerview1.setVisibility(View.GONE);
                recyclerview2.setVisibility(View.VISIBLE);
                break;

            case R.id.back_view:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Clears selection on every tab, then sets it on the one at index, so exactly one tab ends up
     * selected; index must be 0 or 1. For example, updataView(1) leaves layout_a unselected and
     * layout_b selected.
     */
    private void updataView(int index) {
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setSelected(false);
        }
        viewList.get(index).setSelected(true);
    }

    private void init() {
        recyclerview1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview1.setItemAnimator(new DefaultItemAnimator());
        // Each purchase row uses item_buy_record. convert turns the T between date and time into a
        // space and wraps number and unit in brackets, so number 2 with unit h shows as (2h), and
        // a total of 15 shows as ¥ 15.
        buyCommonAdapter = new CommonAdapter<CouponsBuyBean.DataBean>(this, R.layout.item_buy_record, dataBuy) {
            @Override
            protected void convert(ViewHolder holder, CouponsBuyBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_name, dataBean.getTypeName())
                        .setText(R.id.tv_date, dataBean.getCreateDateTime().replace("T", " "))
                        .setText(R.id.tv_num, "(" + dataBean.getNumber() + dataBean.getUnit() + ")")
                        .setText(R.id.tv_price, "¥ " + dataBean.getTotal());
            }
        };
        recyclerview1.setAdapter(buyCommonAdapter);

        recyclerview2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview2.setItemAnimator(new DefaultItemAnimator());
        // Each received row uses item_receive_record and shows the car number, the date with T
        // replaced by a space, the type name, the unit and the number, each in its own TextView.
        receiveCommonAdapter = new CommonAdapter<CouponsReceiveBean.DataBean>(this, R.layout.item_receive_record, dataReceive) {
            @Override
            protected void convert(ViewHolder holder, CouponsReceiveBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_car, dataBean.getCarNumber())
                        .setText(R.id.tv_date, dataBean.getCreateDateTime().replace("T", " "))
                        .setText(R.id.tv_name, dataBean.getTypeName())
                        .setText(R.id.tv_unit, dataBean.getUnit())
                        .setText(R.id.tv_num, dataBean.getNumber());
            }
        };
        recyclerview2.setAdapter(receiveCommonAdapter);


    }

    /**
     * Posts a single userId field from UserManager's stored user to GetQueryOrder. A JSONException
     * only prints its trace, and the request still goes out with whatever was put.
     */
    private void getBuyRecordList() {
        JSONObject data = new JSONObject();
        try {
            data.put("userId", UserManager.getUser(this).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + data.toString());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), data.toString());

        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .GetQueryOrder(requestBody)
                .enqueue(new Callback<CouponsBuyBean>() {
                    @Override
                    public void onResponse(Call<CouponsBuyBean> call, Response<CouponsBuyBean> response) {
                        // A null body is ignored silently, a non-10000 code shows the server's
                        // message, and a transport failure shows the exception message.
                        CouponsBuyBean info = response.body();
                        if (info != null) {
                            if (info.getCode() == 10000) {
                                // An empty result shows tv_no_data and a non-empty one hides it.
                                // Either replaces the rows and refreshes the adapter.
                                if (info.getData().size() == 0) {
                                    tv_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    tv_no_data.setVisibility(View.GONE);
                                }
                                dataBuy.clear();
                                dataBuy.addAll(info.getData());
                                buyCommonAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(CouponsHistoryActivity.this, info.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CouponsBuyBean> call, Throwable t) {
                        Toast.makeText(CouponsHistoryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Follows the same flow as getBuyRecordList but calls GetQueryReceive and feeds dataReceive
     * and receiveCommonAdapter.
     */
    private void getReceiveRecordList() {
        JSONObject data = new JSONObject();
        try {
            data.put("userId", UserManager.getUser(this).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + data.toString());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), data.toString());

        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .GetQueryReceive(requestBody)
                .enqueue(new Callback<CouponsReceiveBean>() {
                    @Override
                    public void onResponse(Call<CouponsReceiveBean> call, Response<CouponsReceiveBean> response) {
                        CouponsReceiveBean info = response.body();
                        if (info != null) {
                            if (info.getCode() == 10000) {
                                // tv_no_data is shared by both tabs, so its state follows
                                // whichever request answered last, even if the user has since
                                // switched tabs.
                                if (info.getData().size() == 0) {
                                    tv_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    tv_no_data.setVisibility(View.GONE);
                                }
                                dataReceive.clear();
                                dataReceive.addAll(info.getData());
                                receiveCommonAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(CouponsHistoryActivity.this, info.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CouponsReceiveBean> call, Throwable t) {
                        Toast.makeText(CouponsHistoryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
