/*
 * Lets the user pick a quantity of one coupon and keeps tv_count equal to quantity times unit
 * price. On confirm it posts an order whose reply carries the payment data. The pay method comes
 * from which of iv_wechat and iv_alipay is selected; the confirm click turns that into payType
 * before getPayment() reads it. mHandler is created with the activity object itself and is handed
 * on only on the payType 1 path.
 */
package com.example.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.alibaba.fastjson.JSONObject;
import com.example.Bean.ParkingPayBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购买优惠券: one coupon kind (extras id, typeName, price); the count (iv_add, iv_reduce or typed)
 * gives the total; tv_confirm -> ShopCoupon/CreateShopOrder, then Alipay or WeChat as
 * CashierDeskActivity pays (its payHandler, getAlipay and getWechatPay). A count below 1 is
 * refused by the server's message.
 */
public class PurchaseInformationActivity extends AppCompatActivity {
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_reduce)
    ImageView iv_reduce;
    @BindView(R.id.edt_num)
    EditText edt_num;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;

    /**
     * 1 or 2, set in onClick just before getPayment(); it stays 0 until the first confirm and is
     * read again when the reply arrives.
     */
    private int payType;
    // 单价
    private double price;
    /**
     * A field initializer, so payHandler receives this activity before onCreate has bound any
     * views.
     */
    private Handler mHandler = CashierDeskActivity.payHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_information);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        // Defaults to 0 when the extra is missing, which makes every total 0.0.
        price = getIntent().getDoubleExtra("price", 0);
        tv_name.setText(getIntent().getStringExtra("typeName"));
        tv_price.setText(String.valueOf(price));
        // iv_wechat starts selected, so unless layout_b is tapped, confirm takes the payType 2
        // path.
        iv_wechat.setSelected(true);
        // 数量变化时更新合计
        edt_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total is a double: 3 coupons at 2.5 give "7.5", and an emptied field counts
                // as 0 and shows "0.0".
                tv_count.setText(String.valueOf(getNum() * price));
            }
        });
        // Sets the total once for the layout's initial count, since the watcher fires only on
        // later edits.
        tv_count.setText(String.valueOf(getNum() * price));
    }

    /**
     * Empty text reads as 0; any other text goes through Integer.parseInt.
     */
    private int getNum() {
        String num = edt_num.getText().toString();
        return TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
    }

    @OnClick({R.id.back_view, R.id.iv_add, R.id.iv_reduce, R.id.layout_a, R.id.layout_b, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.iv_add:
                // setText triggers the watcher, so the total follows without another call.
                edt_num.setText(String.valueOf(getNum() + 1));
                break;
            case R.id.iv_reduce:
                // The button stops at 1: with 1 shown it does nothing, though typing can still
                // give 0 or an empty field.
                if (getNum() > 1) {
                    edt_num.setText(String.valueOf(getNum() - 1));
                }
                break;
            //微信支付
            case R.id.layout_a:
                iv_wechat.setSelected(true);
                iv_alipay.setSelected(false);
                break;
            //支付宝支付
            case R.id.layout_b:
                iv_wechat.setSelected(false);
                iv_alipay.setSelected(true);
                break;
            case R.id.tv_confirm:
                // iv_alipay selected gives payType 1. Otherwise payType 2 is used only when
                // WalletActivity.isWxAppInstalled agrees; if it does not, a toast is shown and no
                // order is sent.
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
     * 创建购券订单
     */
    private void getPayment() {
        // Captured once as final, so the amount computed in the callback uses the count that was
        // sent, even if the field changes while the request is out.
        final int number = getNum();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", UserManager.getUser(this).getUserName());
        jsonObject.put("userId", UserManager.getUser(this).getUserId());
        jsonObject.put("couponId", getIntent().getStringExtra("id"));
        jsonObject.put("number", number);
        jsonObject.put("payType", payType);
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetCreateShopOrder(body).enqueue(new Callback<ParkingPayBean>() {
            @Override
            public void onResponse(Call<ParkingPayBean> call, Response<ParkingPayBean> response) {
                ParkingPayBean req = response.body();
                // Only code 10000 counts as success; with no body, the HTTP status message is
                // shown instead.
                if (req == null || req.getCode() != 10000) {
                    Toast.makeText(PurchaseInformationActivity.this, req != null ? req.getMessage() : response.message(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Path 1 passes item1 with the computed amount, e.g. 2 × 12.5 = 25.0; path 2
                // passes only item2.
                if (payType == 1) {
                    CashierDeskActivity.getAlipay(PurchaseInformationActivity.this, mHandler, "coupon",
                            number * price, req.getData().getItem1());
                } else {
                    CashierDeskActivity.getWechatPay(PurchaseInformationActivity.this, req.getData().getItem2());
                }
            }

            @Override
            public void onFailure(Call<ParkingPayBean> call, Throwable t) {
                // A transport failure shows the exception's message and creates no payment.
                Toast.makeText(PurchaseInformationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
