/*
 * Binds the logged-in user to a shop, or unbinds them, using a shop number and an SMS code.
 * initView reads the cached user's bindingShop flag once, and that flag sets both the button label
 * and which endpoint tv_confirm calls. tv_sendcode asks the server to text a code to the number
 * shown in tv_phone and starts a 60-second countdown once the server accepts. After a successful
 * bind or unbind, the flag is flipped in the cached user, the user is saved through UserManager,
 * RESULT_OK is returned and the screen closes. onDestroy cancels the countdown.
 */
package com.example.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.Bean.CodeBean;
import com.example.Bean.UserInfo;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;
import com.example.utils.VerificationCountDownTimer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantsBindingActivity extends AppCompatActivity {

    @BindView(R.id.edt_store_no)
    EditText edt_store_no;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_sendcode)
    TextView tv_sendcode;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Created in onCreate to drive tv_sendcode with a 60000 ms span and 1000 ms ticks. It is
     * started only by a successful sendCode reply and cancelled in onDestroy.
     */
    private VerificationCountDownTimer countDownTimer;

    /**
     * Read once in initView and never refreshed here, because a successful request finishes the
     * activity instead of updating the screen.
     */
    private int bindingShop;// 0 未绑定, 1 已绑定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_binding);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);

        //倒计时
        countDownTimer = new VerificationCountDownTimer(tv_sendcode, 60000, 1000);
        // getCode later reads the phone number back from this text, so it is the user name that
        // receives the SMS code.
        tv_phone.setText(UserManager.getUser(this).getUserName());
        initView();
    }

    private void initView() {
        bindingShop = UserManager.getUser(this).getBindingShop();
        // Only 0 counts as unbound; any other value shows the unbind label and sends the unbind
        // request.
        if (bindingShop == 0) {
            tv_confirm.setText("确认绑定");
        } else {
            tv_confirm.setText("解除绑定");
        }
    }

    @OnClick({R.id.back_view, R.id.tv_confirm, R.id.tv_sendcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_confirm:
                // 确认绑定或解除绑定
                String edt_store_no_Str = edt_store_no.getText().toString();
                String edt_code_Str = edt_code.getText().toString();
                // Both fields only have to be non-empty; their format and length are left to the
                // server to check.
                if (TextUtils.isEmpty(edt_store_no_Str) || TextUtils.isEmpty(edt_code_Str)) {
                    Toast.makeText(this, "请输入商家编号和手机验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The branch follows the flag captured at creation. For example, with bindingShop
                // 1 the same three fields go to getShopAdminUnbind.
                if (bindingShop == 0) {
                    getShopAdminBindings(edt_store_no_Str, edt_code_Str);
                } else {
                    getShopAdminUnbind(edt_store_no_Str, edt_code_Str);
                }
                break;
            case R.id.tv_sendcode:
                // 发送手机验证码
                getCode();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void getCode() {
        // The number comes from the displayed text, not from UserManager, although both hold the
        // user name set in onCreate.
        String mobile = tv_phone.getText().toString();
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                object.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .sendCode(body)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call,
                                           Response<CodeBean> response) {
                        CodeBean body = response.body();
                        if (body != null && body.getCode() == 10000) {
                            // The countdown starts only when the server answers 10000. A refusal
                            // or a null body starts nothing and shows no message.
                            countDownTimer.timerStart(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        Toast.makeText(MerchantsBindingActivity.this, t.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 确认绑定
     */
    private void getShopAdminBindings(String shopNumber, String mobileCode) {
        JSONObject object = new JSONObject();
        try {
            // mobile, shopNumber and mobileCode make up the bind body, and the unbind request
            // sends the same three fields.
            object.put("mobile", UserManager.getUser(this).getUserName());
            object.put("shopNumber", shopNumber);
            object.put("mobileCode", mobileCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                object.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getShopAdminBindings(body)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        CodeBean body = response.body();
                        // The flag is saved as 1 before finishing, so the next time this screen
                        // opens it offers unbinding. RESULT_OK tells the caller that the binding
                        // changed.
                        if (body != null && body.getCode() == 10000) {
                            UserInfo user = UserManager.getUser(MerchantsBindingActivity.this);
                            user.setBindingShop(1);
                            UserManager.saveUser(MerchantsBindingActivity.this, user);
                            Toast.makeText(MerchantsBindingActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else if (body != null) {
                            Toast.makeText(MerchantsBindingActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        Toast.makeText(MerchantsBindingActivity.this, t.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 确认解绑
     */
    private void getShopAdminUnbind(String shopNumber, String
            mobileCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", UserManager.getUser(this).getUserName());
            object.put("shopNumber", shopNumber);
            object.put("mobileCode", mobileCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                object.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getShopAdminUnbind(body)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        CodeBean body = response.body();
                        if (body != null && body.getCode() == 10000) {
                            UserInfo user = UserManager.getUser(MerchantsBindingActivity.this);
                            // This mirrors the bind path: the flag is saved as 0, so the next
                            // opening of this screen offers binding again.
                            user.setBindingShop(0);
                            UserManager.saveUser(MerchantsBindingActivity.this, user);
                            Toast.makeText(MerchantsBindingActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else if (body != null) {
                            // Same handling as binding: the server's message is shown on refusal,
                            // and nothing is shown for a null body.
                            Toast.makeText(MerchantsBindingActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        Toast.makeText(MerchantsBindingActivity.this, t.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A countdown still running is cancelled, so it no longer ticks on this screen's view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
