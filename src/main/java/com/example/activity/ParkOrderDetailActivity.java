/*
 * Shows the parking order found for the user's plate and lets the user go on to payment. getData()
 * posts the user's mobile and QR-code id, plus the plate and order id from the launching Intent.
 * On a success code it places the single returned bean into data, which the adapter built in
 * init() renders as one row. Binding that row parses the bean's JSON payload into the activity's
 * fields. getToPay() copies those same fields into the Intent for CashierDeskActivity, so payment
 * only has values after a row has been bound.
 */
package com.example.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.alibaba.fastjson.JSONObject;
import com.example.Bean.QRCodeBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkOrderDetailActivity extends AppCompatActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Backing list of the adapter; getData() clears it before adding, so it holds at most one
     * bean.
     */
    ArrayList<QRCodeBean> data = new ArrayList<>();
    CommonAdapter<QRCodeBean> commonAdapter;
    /**
     * The fields from serviceName down are written by the row binding in convert() and read by
     * getToPay(); with a single row they describe that row's order.
     */
    private String serviceName;
    private String uniqueKey;
    private String channelID;
    private String orderID;
    private String orderNewId;
    private String plateNumber;
    private String parkTime;
    private String freeOutTime;
    private String inTime;
    private String queryTime;
    private String queryType;
    private String alreadyPayment;
    private String stillNeedPayment;
    private String parkNumber;
    private String maxOutTime;
    private String onlinePaymentTotal;
    private String maxOutTime_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        // getData() enqueues the request before init() builds the adapter. Retrofit on Android
        // posts callbacks to the main thread, so the response handler cannot run until this
        // onCreate has returned and commonAdapter exists.
        getData();
        init();
    }


    @OnClick({R.id.back_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<QRCodeBean>(this, R.layout.item_order_detail, data) {
            @Override
            protected void convert(ViewHolder viewHolder, QRCodeBean qRCodeBean, int i) {
                // The bean's data string is JSON holding serviceName, uniqueKey and a nested data
                // string, which is parsed a second time below for the order fields.
                JSONObject jsonObject = JSONObject.parseObject(qRCodeBean.getData());
                String data = jsonObject.getString("data");
                serviceName = jsonObject.getString("serviceName");
                uniqueKey = jsonObject.getString("uniqueKey");
                JSONObject jsonObject1 = JSONObject.parseObject(data);
                channelID = jsonObject1.getString("channelID");
                orderID = jsonObject1.getString("orderID");
                // A fresh four-digit suffix is drawn on every bind, so each rebinding of the row
                // shows, and later sends, a different orderNewId for the same orderID, e.g. A123
                // becomes A123_1479 one time and A123_0358 the next.
                orderNewId = orderID + "_" + random();
                plateNumber = jsonObject1.getString("PlateNumber");
                parkTime = jsonObject1.getString("parkTime");
                freeOutTime = jsonObject1.getString("freeOutTime");
                parkNumber = jsonObject1.getString("parkNumber");
                inTime = jsonObject1.getString("inTime");
                queryTime = jsonObject1.getString("queryTime");
                queryType = jsonObject1.getString("queryType");
                alreadyPayment = jsonObject1.getString("alreadyPayment");
                stillNeedPayment = jsonObject1.getString("stillNeedPayment");
                maxOutTime = jsonObject1.getString("maxOutTime");
                // maxOutTime is treated as epoch milliseconds and shown in the device's default
                // time zone.
                maxOutTime_new=timeStamp2Date(Long.parseLong(maxOutTime),"yyyy-MM-dd HH:mm:ss");
                // Missing amounts default to "0" so that the sum and the zero check below can
                // parse them.
                if (alreadyPayment == null) {
                    alreadyPayment = "0";
                }
                if (stillNeedPayment == null) {
                    stillNeedPayment = "0";
                }
                // This is Double.toString of the sum: "5" and "3.5" give "8.5", and "0" and "0"
                // give "0.0".
                onlinePaymentTotal = String.valueOf(Double.parseDouble(alreadyPayment) + Double.parseDouble(stillNeedPayment));

                viewHolder.setText(R.id.tv_order_no, orderNewId);
                viewHolder.setText(R.id.tv_time, maxOutTime_new);
                viewHolder.setText(R.id.tv_has_price, alreadyPayment);
                viewHolder.setText(R.id.tv_no_price, stillNeedPayment);
                viewHolder.setText(R.id.tv_price, stillNeedPayment);
                viewHolder.setText(R.id.tv_carno, plateNumber);
                TextView textView = viewHolder.getView(R.id.tv_pay);
                // Any amount that parses to zero, such as "0" or "0.00", disables the pay button
                // and gives it the plain background; anything else enables it with the pay
                // background.
                if (Double.parseDouble(stillNeedPayment) == 0) {
                    textView.setEnabled(false);
                    textView.setBackground(getResources().getDrawable(R.drawable.login_buttom));
                } else {
                    textView.setEnabled(true);
                    textView.setBackground(getResources().getDrawable(R.drawable.login_buttom_pay));
                }
                viewHolder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a plate containing the character 临, payment starts only after the
                        // user confirms the dialog; the negative button just closes it. Other
                        // plates go straight to payment.
                        if (plateNumber.contains("临")) {
                            new AlertDialog.Builder(ParkOrderDetailActivity.this).setTitle("提示:")
                                    .setMessage(R.string.qrcode_to_pay).setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getToPay();

                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        } else {
                            getToPay();
                        }


                    }
                });

            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * Builds a string of four distinct digits from 0 to 9. The set drops repeats, so draws 7, 3,
     * 7, 1, 9 end with the set {7, 3, 1, 9}. The digit order in the string follows the set's
     * iteration, not the draw order.
     */
    private String random() {
        Random rand = new Random();

        Set<Integer> set = new HashSet<>();
        //set集合自动去除重复的数字，直到凑满4个不同的0-9数字
        while (set.size() < 4) {
            set.add(rand.nextInt(10));
        }
        StringBuffer stringBuffer = new StringBuffer();
        //使用迭代器遍历拼接所有的元素
        Iterator<Integer> iterator = set.iterator();
        while (iterator.hasNext()) {
            stringBuffer.append(iterator.next() + "");

        }
        return stringBuffer.toString();
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone. A
     * null or empty pattern falls back to yyyy-MM-dd HH:mm:ss, so 0 in a UTC zone gives 1970-01-01
     * 00:00:00.
     */
    public static String timeStamp2Date(long millis,String format) {
        if(format == null || format.isEmpty()){
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(millis));
    }

    /**
     * Passes the values last written by convert(); onlineRealPayment carries alreadyPayment and
     * payTime carries parkTime.
     */
    private void getToPay() {
        Intent intent = new Intent(this, CashierDeskActivity.class);
        intent.putExtra("channelID", channelID);
        intent.putExtra("maxOutTime", maxOutTime);
        intent.putExtra("onlinePaymentTotal", onlinePaymentTotal);
        intent.putExtra("onlineRealPayment", alreadyPayment);
        intent.putExtra("orderID", orderID);
        intent.putExtra("orderNewId", orderNewId);
        intent.putExtra("payTime", parkTime);
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("queryTime", queryTime);
        intent.putExtra("queryType", queryType);
        intent.putExtra("serviceName", serviceName);
        intent.putExtra("uniqueKey", uniqueKey);
        intent.putExtra("freeOutTime", freeOutTime);
        intent.putExtra("inTime", inTime);
        intent.putExtra("stillNeedPayment", stillNeedPayment);
        startActivity(intent);
    }


    /**
     * Any JSONException is only printed, and the request is still sent with the keys put so far.
     */
    private void getData() {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("mobile", UserManager.getUser(this).getUserName());
            jsonObject.put("id", UserManager.getUser(this).getQrcodeId());
            jsonObject.put("carNumber", getIntent().getStringExtra("PlateNumber"));
            jsonObject.put("orderId", getIntent().getStringExtra("orderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).getQuery(body).enqueue(new Callback<QRCodeBean>() {
            @Override
            public void onResponse(Call<QRCodeBean> call, Response<QRCodeBean> response) {
                QRCodeBean bean = response.body();
                // Code 10000 is success and code 0 shows the server's message; any other code, or
                // a null body, leaves the screen as it was.
                if (bean != null && bean.getCode() == 10000) {
                    data.clear();
                    // A success with empty data stores no bean, as no row could be bound from it;
                    // it only shows the no-data view.
                    if (TextUtils.isEmpty(bean.getData())) {
                        tv_no_data.setVisibility(View.VISIBLE);
                        Toast.makeText(ParkOrderDetailActivity.this, "服务器连接异常", Toast.LENGTH_SHORT).show();
                    } else {
                        data.add(bean);
                        // Rebinding the row here is what fills the order fields that getToPay()
                        // needs.
                        commonAdapter.notifyDataSetChanged();
                    }
                } else if (bean != null && bean.getCode() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    Toast.makeText(ParkOrderDetailActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QRCodeBean> call, Throwable t) {

                // Network or parsing failures only show the throwable's message; the list and
                // tv_no_data are left unchanged.
                Toast.makeText(ParkOrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
