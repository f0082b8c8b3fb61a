/*
 * Lets the signed-in user bind to, or unbind from, a car park by entering its number and an SMS
 * code sent to their stored mobile. The stored bindingPark flag is read once when the screen
 * opens. It sets the confirm button's label and decides whether confirm sends the bind or the
 * unbind request. Sending a code starts a 60-second countdown on the send button, but only after
 * the server answers with code 10000. A successful bind or unbind writes the new flag back through
 * UserManager and closes the screen, so other screens that read the flag see the change.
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

public class ParkingBindingActivity extends AppCompatActivity {

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_sendcode)
    TextView tv_sendcode;
    @BindView(R.id.edt_parking_no)
    EditText edt_parking_no;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Counts down 60 s in 1 s steps on tv_sendcode; it is created in onCreate after
     * ButterKnife.bind, because it needs that view.
     */
    private VerificationCountDownTimer countDownTimer;
    /**
     * 0 means not bound and any other value means bound. It is read in initView() and not updated
     * while this screen is open, since both success paths finish the screen.
     */
    private int bindingPark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_binding);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        countDownTimer = new VerificationCountDownTimer(tv_sendcode, 60 * 1000L, 1000L);
        // The stored user name is shown as the phone number, and getCode() later sends whatever
        // text this view holds.
        tv_phone.setText(UserManager.getUser(this).getUserName());
        initView();
    }

    private void initView() {
        bindingPark = UserManager.getUser(this).getBindingPark();
        if (bindingPark == 0) {
            tv_confirm.setText("确认绑定");
        } else {
            tv_confirm.setText("解除绑定");
        }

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
                // Both fields must be non-empty before either request is sent; no other check is
                // made on them here.
                String parkNo = edt_parking_no.getText().toString();
                String code = edt_code.getText().toString();
                if (TextUtils.isEmpty(parkNo) || TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入车场编号和手机验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uses the flag read in initView(), so the request matches the label the user saw.
                if (bindingPark == 0) {
                    getParkAdminBindings(parkNo, code);
                } else {
                    getParkAdminUnbind(parkNo, code);
                }
                break;
        }
    }

    private void getCode() {
        String phone = tv_phone.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).sendCode(body).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                // Only a 10000 response starts the countdown; other codes and a null body show
                // nothing.
                if (bean != null && bean.getCode() == 10000) {
                    countDownTimer.timerStart(true);

                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(ParkingBindingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getParkAdminBindings(String parkNumber, String mobileCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The mobile is read again from the stored user rather than from tv_phone; both come
            // from the same user name.
            jsonObject.put("mobile", UserManager.getUser(this).getUserName());
            jsonObject.put("parkNumber", parkNumber);
            jsonObject.put("mobileCode", mobileCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).getParkAdminBindings(body).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    // Reloads the stored user, sets bindingPark to 1 and saves it before
                    // finishing, so ParkingManagerActivity's checks then allow its other two
                    // entries.
                    UserInfo userInfo = UserManager.getUser(ParkingBindingActivity.this);
                    userInfo.setBindingPark(1);
                    UserManager.saveUser(ParkingBindingActivity.this, userInfo);
                    Toast.makeText(ParkingBindingActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (bean != null) {
                    Toast.makeText(ParkingBindingActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(ParkingBindingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Mirrors getParkAdminBindings against the unbind request. Success stores bindingPark 0.
     */
    private void getParkAdminUnbind(String parkNumber, String mobileCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", UserManager.getUser(this).getUserName());
            jsonObject.put("parkNumber", parkNumber);
            jsonObject.put("mobileCode", mobileCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).getParkAdminUnbind(body).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                // On success the stored flag goes back to 0, which ParkingManagerActivity then
                // treats as no admin access.
                if (bean != null && bean.getCode() == 10000) {
                    UserInfo userInfo = UserManager.getUser(ParkingBindingActivity.this);
                    userInfo.setBindingPark(0);
                    UserManager.saveUser(ParkingBindingActivity.this, userInfo);
                    Toast.makeText(ParkingBindingActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (bean != null) {
                    Toast.makeText(ParkingBindingActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(ParkingBindingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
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
