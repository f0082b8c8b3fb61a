/*
 * Logs a user in and stores the result for the other screens. onClick reads the two inputs and
 * stops with a toast if either is empty. login posts mobile and password; on code 10000 it builds
 * a UserInfo from the typed mobile and the returned userId, bindingShop and bindingPark, saves it
 * through UserManager and replaces itself with MainNewActivity. Any other result leaves the screen
 * open with a message. The coupon and password screens read this saved user, so they rely on a
 * login having succeeded first.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.Bean.LoginBean;
import com.example.Bean.UserInfo;
import com.example.base.BaseActivity;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: logs in with mobile and password, stores the user and opens the main screen.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.edt_mobile)
    EditText edt_mobile;
    @BindView(R.id.edt_password)
    EditText edt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
    }

    @OnClick(R.id.tv_login)
    public void onClick(View view) {
        String mobile = edt_mobile.getText().toString();
        String password = edt_password.getText().toString();
        // Both fields only have to be non-empty; nothing else about the number or the password is
        // checked before sending.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        login(mobile, password);
    }

    /**
     * mobile is final because the callback reads it after login has returned.
     */
    private void login(final String mobile, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).getLoginPassword(body).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                LoginBean bean = response.body();
                // bean.getData() is read only after the code check, on the success path.
                if (bean != null && bean.getCode() == 10000) {
                    // The mobile is the user name that every other screen sends as "mobile".
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserName(mobile);
                    userInfo.setUserId(bean.getData().getUserId());
                    userInfo.setBindingShop(bean.getData().getBindingShop());
                    userInfo.setBindingPark(bean.getData().getBindingPark());
                    // The user is saved before the next screen is started, so it is already stored
                    // when MainNewActivity comes up.
                    UserManager.saveUser(LoginActivity.this, userInfo);
                    startActivity(new Intent(LoginActivity.this, MainNewActivity.class));
                    // finish removes the login screen from the back stack, so pressing back on the
                    // main screen does not land here.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // A network error only shows its message; the typed inputs stay for a retry.
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
