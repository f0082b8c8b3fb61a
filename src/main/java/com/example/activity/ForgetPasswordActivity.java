/*
 * Resets the logged-in user's password with an SMS code. onCreate builds a 60-second countdown on
 * tv_sendcode and fills tv_phone with the stored user name, which login sets to the mobile number;
 * both requests read the number back from tv_phone. tv_sendcode asks the server to send a code and
 * starts the countdown only when that request succeeds. tv_confirm checks that the code and the
 * new password are non-empty before updatePassword posts mobile, mobileCode and password.
 * onDestroy cancels the timer.
 */
package com.example.activity;

import android.os.Bundle;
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
import com.example.base.BaseActivity;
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

/**
 * Changes the password of the stored user's mobile, confirmed with an SMS code.
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_sendcode)
    TextView tv_sendcode;
    @BindView(R.id.edt_password)
    EditText edt_password;
    /**
     * Built in onCreate and cancelled in onDestroy; it is started only after the server accepts a
     * code request.
     */
    private VerificationCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        // A total of 60 * 1000L = 60000 ms with a tick every 1000 ms gives 60 ticks.
        countDownTimer = new VerificationCountDownTimer(tv_sendcode, 60 * 1000L, 1000L);
        tv_phone.setText(UserManager.getUser(this).getUserName());
    }

    @OnClick({R.id.back_view, R.id.tv_sendcode, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_sendcode:
                getCode();
                break;
            case R.id.tv_confirm:
                String code = edt_code.getText().toString();
                String password = edt_password.getText().toString();
                // TextUtils.isEmpty is true for both null and "", so an empty field stops here
                // with a toast and no request is sent.
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入验证码和新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                updatePassword(code, password);
                break;
        }
    }

    private void getCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The number comes from the label, so the code is requested for the stored user's
            // mobile rather than for any typed input.
            jsonObject.put("mobile", tv_phone.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).sendCode(body).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                // Only code 10000 starts the countdown with timerStart(true). Any other answer
                // shows nothing, and tv_sendcode can be tapped again straight away.
                if (bean != null && bean.getCode() == 10000) {
                    countDownTimer.timerStart(true);
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(ForgetPasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the stored mobile with the typed code and the new password; the password goes out as
     * typed, with only the non-empty check made in onClick.
     */
    private void updatePassword(String mobileCode, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", tv_phone.getText().toString());
            jsonObject.put("mobileCode", mobileCode);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).getUpdatePassword(body).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                // On success the screen closes. Otherwise the server's message, or the HTTP status
                // message when the body is missing, is shown and the inputs stay for another try.
                if (bean != null && bean.getCode() == 10000) {
                    Toast.makeText(ForgetPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ForgetPasswordActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(ForgetPasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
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
