/*
 * Checkout screen. onCreate shows the order number, amount and plate from the launching intent and
 * preselects WeChat. Tapping pay picks Alipay (payType 1) or WeChat (payType 2, only when the app
 * is installed), then getPayment posts every intent extra plus the user, price and pay type as
 * JSON. On a code-10000 reply, Alipay gets the amount and item1, and WeChat gets the item2
 * parameters. The Alipay result is produced on a worker thread and reaches the UI through
 * mHandler, which toasts and closes on success.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.example.Bean.ParkingPayBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.OrderInfoUtil2_0;
import com.example.utils.PayResult;
import com.example.utils.UserManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收银台: pays a park order (ParkOrderDetailActivity) or a roadside order (type "roadside") the
 * way WalletActivity pays a top-up: Order/CreateParkOrder, then Alipay or WeChat.
 */
public class CashierDeskActivity extends AppCompatActivity {
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_carno)
    TextView tv_carno;
    @BindView(R.id.layout_car)
    LinearLayout layout_car;

    // 支付宝支付业务
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 1 for Alipay, 2 for WeChat. It is set on each pay tap before getPayment runs, and read again
     * in the reply callback to choose the SDK.
     */
    private int payType;

    /**
     * Built once per activity; getAlipay posts its result here so the toast and finish run on the
     * main thread.
     */
    private Handler mHandler = payHandler(this);

    /**
     * Reads the Alipay answer that getAlipay posts: 9000 is paid (toast and close), anything else
     * unpaid.
     */
    @SuppressLint("HandlerLeak")
    static Handler payHandler(final Activity activity) {
        // Created with the no-argument constructor, so it binds to the looper of the thread that
        // calls payHandler, which here is the main thread during field initialisation.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SDK_PAY_FLAG) {
                    // msg.obj is the map that PayTask.payV2 returned, wrapped so that resultStatus
                    // can be read from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Toast.makeText(activity, R.string.pay_success, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        Toast.makeText(activity, R.string.pay_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_desk);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        tv_order_no.setText(getIntent().getStringExtra("orderNewId"));
        tv_price.setText(getIntent().getStringExtra("stillNeedPayment"));
        tv_carno.setText(getIntent().getStringExtra("plateNumber"));
        // For type "roadside" the car row is hidden; every other type keeps it visible.
        if ("roadside".equals(getIntent().getStringExtra("type"))) {
            layout_car.setVisibility(View.GONE);
        }
        // WeChat starts selected, so pressing pay without choosing pays by WeChat.
        iv_wechat.setSelected(true);
    }

    @OnClick({R.id.back_view, R.id.layout_a, R.id.layout_b, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            //微信支付
            case R.id.layout_a:
                // The two icons act as a radio pair: each choice selects one and clears the other,
                // and tv_pay reads only iv_alipay's state.
                iv_wechat.setSelected(true);
                iv_alipay.setSelected(false);
                break;
            //支付宝支付
            case R.id.layout_b:
                iv_wechat.setSelected(false);
                iv_alipay.setSelected(true);
                break;
            case R.id.tv_pay:
                if (iv_alipay.isSelected()) {
                    payType = 1;
                } else if (WalletActivity.isWxAppInstalled(this)) {
                    payType = 2;
                } else {
                    Toast.makeText(this, R.string.check_wechat, Toast.LENGTH_SHORT).show();
                    return;
                }
                getPayment();
                break;
        }
    }

    /**
     * 创建停车订单: the intent's extras (orderID, orderNewId, plateNumber, type and the park order's
     * fields) with the user, the amount and the pay type.
     */
    private void getPayment() {
        JSONObject jsonObject = new JSONObject();
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras. Each one is copied under its own key, so the request keys
        // are exactly the launching screen's extra names.
        for (String key : extras.keySet()) {
            jsonObject.put(key, extras.get(key));
        }
        // Added after the copy, so these three overwrite any extras of the same names; price is
        // the stillNeedPayment text, left unparsed.
        jsonObject.put("mobile", UserManager.getUser(this).getUserName());
        jsonObject.put("price", extras.getString("stillNeedPayment"));
        jsonObject.put("payType", payType);
        Log.e("YiBo", "| " + jsonObject.toString());
        // Sent as a raw JSON request body, not as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).getCreateParkOrder(body).enqueue(new Callback<ParkingPayBean>() {
            @Override
            public void onResponse(Call<ParkingPayBean> call, Response<ParkingPayBean> response) {
                ParkingPayBean req = response.body();
                // Any code other than 10000, including a null body from an HTTP error, shows a
                // toast with the server message or the HTTP status text and stops.
                if (req == null || req.getCode() != 10000) {
                    Toast.makeText(CashierDeskActivity.this, req != null ? req.getMessage() : response.message(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (payType == 1) {
                    // The subject is fixed to "parking", and the amount is parsed from
                    // stillNeedPayment: "12.50" becomes 12.5, while non-numeric text throws
                    // NumberFormatException. item1 is passed as outTradeNo.
                    getAlipay(CashierDeskActivity.this, mHandler, "parking",
                            Double.parseDouble(getIntent().getStringExtra("stillNeedPayment")), req.getData().getItem1());
                } else {
                    getWechatPay(CashierDeskActivity.this, req.getData().getItem2());
                }
            }

            @Override
            public void onFailure(Call<ParkingPayBean> call, Throwable t) {
                Toast.makeText(CashierDeskActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发起微信支付
     */
    static void getWechatPay(Context context, String item2) {
        // Created and registered with the same app id on every call, just before the request is
        // sent.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // item2 is JSON text whose keys appid, partnerid, prepayid, noncestr, timestamp and sign
        // map onto PayReq; packageValue is always the fixed Sign=WXPay.
        JSONObject jsonObject = JSONObject.parseObject(item2);
        PayReq request = new PayReq();
        request.appId = jsonObject.getString("appid");
        request.partnerId = jsonObject.getString("partnerid");
        request.prepayId = jsonObject.getString("prepayid");
        request.packageValue = "Sign=WXPay";
        request.nonceStr = jsonObject.getString("noncestr");
        request.timeStamp = jsonObject.getString("timestamp");
        request.sign = jsonObject.getString("sign");
        // Hands the request to the WeChat app; this method gets no result back.
        wxApi.sendReq(request);
    }

    /**
     * 发起支付宝支付
     */
    static void getAlipay(final Activity activity, final Handler handler, String subject, double price,
                          String outTradeNo) {
        // Builds the order parameters from the subject, APPID, the amount and the trade number;
        // the same true flag is later passed to getSign.
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(subject, WalletActivity.APPID, true,
                price, outTradeNo);
        // The order string is the param string, an ampersand, then the signature computed over the
        // same map with WalletActivity.RSA2_PRIVATE.
        final String orderInfo = OrderInfoUtil2_0.buildOrderParam(params) + "&"
                + OrderInfoUtil2_0.getSign(params, WalletActivity.RSA2_PRIVATE, true);
        // 必须异步调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until Alipay returns, then yields the result map that the handler
                // reads.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posted to the handler the caller passed in, so the result is read on that
                // handler's thread rather than on this worker thread.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
