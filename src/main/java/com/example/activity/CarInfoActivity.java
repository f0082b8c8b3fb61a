/*
 * Shows a plate number passed in the launching Intent and, when save is tapped, posts it to the
 * server with the signed-in user's account name as a JSON body. onCreate must bind the views
 * before it reads the "number" extra into the field that getSaveCar later sends. The request runs
 * asynchronously through Retrofit, and its reply is only reported in a toast. The screen stays
 * open on success and on failure.
 */
package com.example.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.Bean.CodeBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.UserManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarInfoActivity extends AppCompatActivity {

    @BindView(R.id.tv_car_num)
    TextView tv_car_num;
    @BindView(R.id.tv_save)
    TextView tv_save;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        ButterKnife.bind(this);
        // If the extra is absent, number stays null. The TextView then shows empty text, and
        // org.json's put with a null value leaves the "number" key out of the body.
        number=getIntent().getStringExtra("number");
        tv_car_num.setText(number);
    }

    /**
     * Both ids share this handler and are told apart by view id. The listeners themselves are
     * attached by CarInfoActivity_ViewBinding.
     */
    @OnClick({R.id.back_view, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_save:
                getSaveCar();
                break;
        }
    }

    public void getSaveCar() {
        JSONObject json = new JSONObject();
        try {
            // UserManager.getUser supplies the account name, which is sent under the "mobile" key.
            json.put("mobile", UserManager.getUser(this).getUserName());
            json.put("number", number);
        } catch (JSONException e) {
            // The exception is only printed. The request still goes out with whatever keys were
            // put before the failure.
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + json.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the callbacks can show toasts directly.
        RetrofitManager.getInstance().createReq(RequestApi.class).GetCreateCar(body).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                // A null body, which Retrofit gives for a non-2xx HTTP status, produces no message
                // at all.
                if (bean != null) {
                    // 10000 is the only code that takes the success branch. Any other code shows
                    // the server's own message.
                    if (bean.getCode() == 10000) {
                        Toast.makeText(CarInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CarInfoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(CarInfoActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
