/*
 * Runs a wallet top-up screen: it loads the user's balance from the server, lets the user pick a
 * preset amount or type one, choose WeChat Pay or Alipay, and then asks the server to create a
 * top-up order. The server's reply goes to the chosen payment SDK. Alipay runs on a worker thread
 * and posts its result back through a main-thread Handler, which refreshes the balance on success.
 * The views' selected flags act as the selection model, and the price and payType fields carry the
 * chosen amount and channel from the click handlers into getPayment and its network callback.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.guankai.com.publiccloudsparking.R;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.example.Bean.BalanceBean;
import com.example.Bean.WalletPayBean;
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

public class WalletActivity extends AppCompatActivity {
    /**
     * The five preset amount views are kept mutually exclusive by onClick and onTouch, and
     * getPayment reads their selected flags to decide whether price already holds the amount.
     */
    @BindView(R.id.tv_100)
    TextView tv_100;
    @BindView(R.id.tv_300)
    TextView tv_300;
    @BindView(R.id.tv_200)
    TextView tv_200;
    @BindView(R.id.tv_50)
    TextView tv_50;
    @BindView(R.id.tv_500)
    TextView tv_500;
    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.edt_other)
    EditText edt_other;

    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;

    @BindView(R.id.tv_pay)
    TextView tv_pay;

    // 支付宝支付业务：入参app_id
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    // 商户私钥（RSA2）
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";
    // 商户私钥（RSA）
    public static final String RSA_PRIVATE = "";
    // 支付宝支付业务
    private static final int SDK_PAY_FLAG = 1;
    //微信支付
    private IWXAPI api;
    // 支付金额
    private double price;
    /**
     * Payment channel sent to the server and read again in the order callback: 1 takes the Alipay
     * branch, and any other value takes the WeChat branch.
     */
    private int payType;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The result string is JSON, and its alipay_trade_app_pay_response member is
                    // itself a JSON string that is parsed a second time to reach the trade fields,
                    // which are only logged.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    JSONObject jsonObject = JSONObject.parseObject(
                            JSONObject.parseObject(payResult.getResult())
                                    .getString("alipay_trade_app_pay_response"));
                    String outTradeNo = jsonObject.getString("out_trade_no");
                    String totalAmount = jsonObject.getString("total_amount");
                    String tradeNo = jsonObject.getString("trade_no");
                    Log.d("WYY",outTradeNo);
                    Log.d("WYY",totalAmount);
                    Log.d("WYY",tradeNo);
                    // Only the status code decides success; the parsed trade numbers play no part
                    // in the branch below.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the balance is requested again so the shown figure includes
                        // the top-up.
                        Toast.makeText(WalletActivity.this,
                                R.string.pay_success, Toast.LENGTH_SHORT).show();
                        //刷新金额
                        searchPrice();
                    } else {
                        Toast.makeText(WalletActivity.this,
                                R.string.pay_failed, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding must come before searchPrice and the selected-state calls below, because both
        // use the injected views.
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        //请求余额
        searchPrice();
        // WeChat Pay starts as the selected channel, so pressing pay without touching the channel
        // rows takes the WeChat branch.
        iv_wechat.setSelected(true);

        // The listener returns false, so editor actions fall through to the field's default
        // handling.
        edt_other.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Posts the user's mobile number as a JSON body and writes the reply's data value into
     * tv_balance only when the reply carries code 10000. A null body or any other code leaves the
     * shown balance unchanged, and a network failure shows its message as a toast.
     */
    private void searchPrice(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", UserManager.getUser(this).getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        //请求的body
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The call is asynchronous, so the balance text stays as it was until the reply arrives.
        RetrofitManager.getInstance().createReq(RequestApi.class).GetPrice(body).enqueue(new Callback<BalanceBean>() {
            @Override
            public void onResponse(Call<BalanceBean> call, Response<BalanceBean> response) {
                BalanceBean req = response.body();
                if (req == null || req.getCode() != 10000) {
                    return;
                }
                tv_balance.setText(String.valueOf(req.getData()));
            }

            @Override
            public void onFailure(Call<BalanceBean> call, Throwable t) {
                Toast.makeText(WalletActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * All five preset amounts follow one pattern: hide the keyboard, select only the tapped
     * preset, clear and deselect the custom field, and store the preset in price. For example,
     * tapping tv_200 leaves only tv_200 selected, empties edt_other and sets price to 200, which
     * getPayment then sends unchanged.
     */
    @OnClick({R.id.back_view, R.id.tv_100, R.id.tv_200, R.id.tv_300, R.id.tv_50, R.id.tv_500,
            R.id.layout_a, R.id.layout_b, R.id.edt_other, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_100:
                closeSoftKeybord(edt_other, this);
                tv_100.setSelected(true);
                tv_300.setSelected(false);
                tv_200.setSelected(false);
                tv_500.setSelected(false);
                tv_50.setSelected(false);
                // Clearing focus and text here means getPayment sees a selected preset and keeps
                // the stored price instead of parsing the field.
                edt_other.setFocusable(true);
                edt_other.setFocusableInTouchMode(true);
                edt_other.clearFocus();
                edt_other.setText("");
                edt_other.setSelected(false);
                price = 100;
                break;
            case R.id.tv_200:
                closeSoftKeybord(edt_other, this);
                tv_200.setSelected(true);
                tv_300.setSelected(false);
                tv_500.setSelected(false);
                tv_100.setSelected(false);
                tv_50.setSelected(false);
                edt_other.setFocusable(true);
                edt_other.setFocusableInTouchMode(true);
                edt_other.clearFocus();
                edt_other.setText("");
                edt_other.setSelected(false);
                price = 200;
                break;
            case R.id.tv_300:
                closeSoftKeybord(edt_other, this);
                tv_300.setSelected(true);
                tv_500.setSelected(false);
                tv_200.setSelected(false);
                tv_100.setSelected(false);
                tv_50.setSelected(false);
                edt_other.setFocusable(true);
                edt_other.setFocusableInTouchMode(true);
                edt_other.clearFocus();
                edt_other.setText("");
                edt_other.setSelected(false);
                price = 300;
                break;
            case R.id.tv_50:
                closeSoftKeybord(edt_other, this);
                tv_50.setSelected(true);
                tv_300.setSelected(false);
                tv_200.setSelected(false);
                tv_100.setSelected(false);
                tv_500.setSelected(false);
                edt_other.setFocusable(true);
                edt_other.setFocusableInTouchMode(true);
                edt_other.clearFocus();
                edt_other.setText("");
                edt_other.setSelected(false);
                price = 50;
                break;
            case R.id.tv_500:
                // Here price is set before the view updates; the order makes no difference because
                // nothing below reads price.
                price = 500;
                closeSoftKeybord(edt_other, this);
                tv_500.setSelected(true);
                tv_300.setSelected(false);
                tv_200.setSelected(false);
                tv_100.setSelected(false);
                tv_50.setSelected(false);
                edt_other.setFocusable(true);
                edt_other.setFocusableInTouchMode(true);
                edt_other.clearFocus();
                edt_other.setText("");
                edt_other.setSelected(false);
                break;
            //微信支付
            case R.id.layout_a:
                // The two channel rows toggle iv_wechat and iv_alipay as a pair, so after either
                // tap exactly one icon is selected.
                iv_wechat.setSelected(true);
                iv_alipay.setSelected(false);
                break;
            //支付宝支付
            case R.id.layout_b:
                iv_wechat.setSelected(false);
                iv_alipay.setSelected(true);
                break;
            case R.id.tv_pay:
                // Alipay is checked first, so if both icons were selected the Alipay path would
                // win. The final else is reached only when neither is selected.
                if (iv_alipay.isSelected()) {//支付宝
                    payType = 1;
                    getPayment();
                } else if (iv_wechat.isSelected()) {//微信
                    // The WeChat app check comes before payType is set, so a refused tap leaves
                    // the previous payType untouched.
                    if (!isWxAppInstalled(this)) {
                        Toast.makeText(this, R.string.check_wechat, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    payType = 2;
                    getPayment();
                } else {
                    Toast.makeText(this, R.string.select_pay, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void closeSoftKeybord(EditText mEditText, Context mContext) {
        // Flags of 0 ask for a plain hide, without the implicit-only or not-always restrictions.
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 支付
     */
    private void getPayment() {
        // Decides the amount in three ways. With a preset selected, the stored price is used as it
        // is. With no preset and an empty custom field, the user is told to choose an amount. With
        // no preset and typed text, the text is parsed into price.
        if (!tv_500.isSelected() && !tv_300.isSelected() &&
                !tv_200.isSelected() && !tv_100.isSelected() &&
                !tv_50.isSelected() && TextUtils.isEmpty(edt_other.getText().toString())) {
            Toast.makeText(this, "请选择或者输入金额", Toast.LENGTH_SHORT).show();
            return;
        } else if (!tv_500.isSelected() && !tv_300.isSelected() &&
                !tv_200.isSelected() && !tv_100.isSelected() &&
                !tv_50.isSelected() && !TextUtils.isEmpty(edt_other.getText().toString())) {
            // A typed amount that is no number, such as a lone ".", or is not above zero is refused.
            try {
                // For example, a typed 25.5 becomes price 25.5 and the order goes ahead; the catch
                // keeps a parse error from escaping the click handler.
                price = Double.parseDouble(edt_other.getText().toString());
            } catch (NumberFormatException e) {
                price = 0;
            }
            if (price <= 0) {
                Toast.makeText(this, "请选择或者输入金额", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The body maps mobile to the user name, price to the amount and payType to the channel;
        // for Alipay and a typed 25.5 it holds price 25.5 and payType 1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", UserManager.getUser(this).getUserName());
            jsonObject.put("price", price);
            jsonObject.put("payType", payType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        //请求的body
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The order reply decides the next step. Code 10000 hands its data to a payment SDK.
        // Anything else shows the server message, or the HTTP message when there is no body.
        RetrofitManager.getInstance().createReq(RequestApi.class).getCreateInvest(body).enqueue(new Callback<WalletPayBean>() {
            @Override
            public void onResponse(Call<WalletPayBean> call, Response<WalletPayBean> response) {

                WalletPayBean req = response.body();
                if (req == null || req.getCode() != 10000) {
                    Toast.makeText(WalletActivity.this, req != null ? req.getMessage() : response.message(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // payType is read when the reply arrives, not when the request was sent. For
                // Alipay, item1 of the reply is used as the merchant trade number, and price is
                // passed again to build the order string.
                if (payType == 1) {//支付宝支付
                    //发起支付宝支付
                    getAlipay(req.getData().getItem1(), price);
                } else {//微信支付
                    //发起微信支付
                    getWechatPay(req);
                }

            }

            @Override
            public void onFailure(Call<WalletPayBean> call, Throwable t) {
                Toast.makeText(WalletActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发起微信支付
     */
    private void getWechatPay(WalletPayBean req) {
        // Each call creates and registers its own IWXAPI instance before sending.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // item2 of the reply is a JSON string whose keys appid, partnerid, noncestr, sign,
        // prepayid and timestamp are copied into the matching PayReq fields.
        JSONObject jsonObject = JSONObject.parseObject(req.getData().getItem2());
        String appId = jsonObject.getString("appid");//appId
        String partnerId = jsonObject.getString("partnerid");//partnerId
        String nonceStr = jsonObject.getString("noncestr");//nonceStr
        String sign = jsonObject.getString("sign");//sign
        String prepayId = jsonObject.getString("prepayid");//prepayId
        String timestamp = jsonObject.getString("timestamp");//时间戳
        PayReq request = new PayReq();//微信支付请求
        request.appId = appId;//appId
        request.partnerId = partnerId;//商户的mch_id
        request.prepayId = prepayId;//统一下单的预支付id
        // packageValue is fixed here rather than read from the reply JSON.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;//随机数
        request.timeStamp = timestamp;//时间戳
        request.sign = sign;//签名
        // Nothing in this activity receives the WeChat result, so unlike the Alipay path the
        // balance is not refreshed here.
        wxApi.sendReq(request);
    }

    //检查是否安装微信
    public static boolean isWxAppInstalled(Context context) {
        // Creates a separate IWXAPI with a null app id and registers it only to ask whether the
        // WeChat app is installed.
        final IWXAPI mIwxapi = WXAPIFactory.createWXAPI(context, null);
        mIwxapi.registerApp("YOUR_WECHAT_APP_ID");
        return mIwxapi.isWXAppInstalled();
    }

    /**
     * 发起支付宝支付
     */
    private void getAlipay(String outTradeNo, double price) {
        // Refuses to build an order when APPID is empty or when both private keys are empty.
        if (TextUtils.isEmpty(APPID) || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))) {
            Toast.makeText(this, R.string.error_missing_appid_rsa_private, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // One params map feeds both the order string and its signature, so the signed fields match
        // the sent fields; the signature is appended after an ampersand.
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("wallet", APPID, true, price, outTradeNo);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        String sign;
        // Signing uses RSA2_PRIVATE only.
        sign = OrderInfoUtil2_0.getSign(params, RSA2_PRIVATE, true);
        final String orderInfo = orderParam + "&" + sign;

        // payV2 blocks until the payment flow finishes, which is why it runs on its own thread;
        // its result map is then sent to mHandler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(WalletActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // 日志提示语句
                Log.i("msp", result.toString());
                // The raw result map travels in obj, and handleMessage casts it back to
                // Map<String, String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 点击EditText以外的区域隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, and every event is still passed to super, so hiding the
        // keyboard never swallows the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The check uses whichever view holds focus at the moment of the touch.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch falls outside its bounds in
     * window coordinates. A null view or any other view type yields false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict. For a field at left 40, top 300, 200 wide and 50 high, a touch at
            // (100, 320) keeps the keyboard, while (100, 400) hides it, as does a touch exactly on
            // the edge at x 40.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Touching the custom field deselects every preset, marks the field selected, focuses it and
     * opens the keyboard, so getPayment will parse its text.
     */
    @OnTouch({R.id.edt_other})
    public boolean onTouch(View v) {
        switch (v.getId()) {
            case R.id.edt_other:
                tv_50.setSelected(false);
                tv_300.setSelected(false);
                tv_200.setSelected(false);
                tv_100.setSelected(false);
                tv_500.setSelected(false);

                edt_other.setSelected(true);
                edt_other.setFocusable(true);
                edt_other.setFocusableInTouchMode(true);
                // showSoftInput acts on the focused view, so focus is requested first on a field
                // that a preset tap had cleared.
                edt_other.requestFocus();
                edt_other.setFocusable(true);

                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mInputMethodManager.showSoftInput(edt_other, 0);
                break;
        }
        // Returning true marks the touch as consumed, so the field's own touch handling does not
        // run; focus and keyboard come from the calls above instead.
        return true;
    }
}
