/*
 * Shows the logged-in merchant's coupon QR code. On creation the screen binds its views, registers
 * with ActivityControl and posts the cached user name as "mobile" to GetCouponUrl. When the
 * reply's code is 10000, the returned data string is drawn into a bitmap by CodeUtils.createCode
 * and shown in iv_qrcode. The back view closes the screen, and tv_manager opens
 * CouponsManagerActivity. A transport failure only shows the throwable's message in a toast.
 */
package com.example.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.Bean.CouponsQRCodeBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.CodeUtils;
import com.example.utils.UserManager;
import com.google.zxing.WriterException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商家优惠券
 */

public class MerchantCouponsActivity extends AppCompatActivity {

    /**
     * Stays empty until the QR request succeeds; the response callback is the only code that sets
     * its image.
     */
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_coupons);
        // Binding has to happen before getData, because the response callback writes to iv_qrcode.
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        // The request is asynchronous, so onCreate returns before any image exists.
        getData();
    }

    @OnClick({R.id.back_view, R.id.tv_manager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_manager:
                startActivity(new Intent(this, CouponsManagerActivity.class));
                break;
        }
    }

    /**
     * 获取二维码
     */
    private void getData() {
        JSONObject object = new JSONObject();
        try {
            // A JSONException is only printed, and the request is still sent, possibly without
            // "mobile".
            object.put("mobile", UserManager.getUser(this).getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                object.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .GetCouponUrl(body)
                .enqueue(new Callback<CouponsQRCodeBean>() {
                    @Override
                    public void onResponse(Call<CouponsQRCodeBean> call,
                                           Response<CouponsQRCodeBean> response) {
                        CouponsQRCodeBean body = response.body();
                        // A null body or any code other than 10000 leaves the image as it was and
                        // shows no message.
                        if (body != null && body.getCode() == 10000) {
                            String data = body.getData();
                            Bitmap mBitmap = null;
                            try {
                                mBitmap = CodeUtils.createCode(MerchantCouponsActivity.this, data);
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                            // If createCode throws WriterException, mBitmap is still null here,
                            // and passing null leaves the view with no image.
                            iv_qrcode.setImageBitmap(mBitmap);
                        }
                    }

                    @Override
                    public void onFailure(Call<CouponsQRCodeBean> call, Throwable t) {
                        // Reached only for transport errors such as no connection; server-side
                        // error codes arrive through onResponse instead.
                        Toast.makeText(MerchantCouponsActivity.this, t.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
