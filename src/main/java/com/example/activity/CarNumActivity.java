/*
 * Lets the user enter a licence plate on a plate-entry view, save it to their account, or pick one
 * of their saved plates from a list. The "type" extra read in onCreate decides what happens next.
 * With "me", the screen closes after a save. With "park", the order detail screen opens for the
 * saved or tapped plate. With "coupon", tapping a plate claims a coupon for it. LicensePlateView
 * calls the InputListener methods, which only switch the confirm button's background; onClick
 * checks the length again before saving. getData loads the saved plates into the list shared with
 * the adapter.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.Bean.CarNoBean;
import com.example.Bean.CodeBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;
import com.winterpei.LicensePlateView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarNumActivity extends AppCompatActivity implements LicensePlateView.InputListener {

    @BindView(R.id.activity_lpv)
    LicensePlateView mPlateView;
    @BindView(R.id.main_rl_container)
    RelativeLayout mContainer;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * type is compared with "park", "me" and "coupon". Any other value means that taps and
     * successful saves trigger no further step.
     */
    private String type;
    ArrayList<CarNoBean.DataBean> data = new ArrayList<CarNoBean.DataBean>();
    CommonAdapter<CarNoBean.DataBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_car);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        mPlateView.setInputListener(this);
        mPlateView.setKeyboardContainerLayout(mContainer);
        mPlateView.showLastView();
        type = getIntent().getStringExtra("type");
        // getData is enqueued before init creates commonAdapter. The reply lands on the main
        // thread after onCreate returns, so the adapter exists by the time it is used.
        getData();
        init();
    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<CarNoBean.DataBean>(this, R.layout.item_car_no_new, data) {
            @Override
            protected void convert(ViewHolder holder, final CarNoBean.DataBean item, int i) {
                holder.setText(R.id.tv_placeno, item.getNumber());
                // Tapping a saved plate does not save anything. With "park" it opens the order
                // detail for that plate; with "coupon" it claims the coupon for it.
                holder.setOnClickListener(R.id.list_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type.equals("park")) {
                            Intent intent = new Intent(CarNumActivity.this, ParkOrderDetailActivity.class);
                            intent.putExtra("PlateNumber", item.getNumber());
                            startActivity(intent);
                        } else if (type.equals("coupon")) {
                            GetReceiveCoupon(item.getNumber());
                        }

                    }
                });

            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    private void getData() {
        JSONObject json = new JSONObject();
        try {
            // Saved plates are looked up by the account name, sent under the "mobile" key.
            json.put("mobile", UserManager.getUser(this).getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + json.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetQueryCar(body).enqueue(new Callback<CarNoBean>() {
            @Override
            public void onResponse(Call<CarNoBean> call, Response<CarNoBean> response) {
                CarNoBean bean = response.body();
                if (bean != null) {
                    // On a null body or any code other than 10000, the list stays as it was and no
                    // message is shown.
                    if (bean.getCode() == 10000) {
                        data.clear();
                        data.addAll(bean.getData());
                        commonAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<CarNoBean> call, Throwable t) {
                Toast.makeText(CarNumActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void inputComplete(String content) {
        // Only the background changes here. Tapping confirm is possible either way, because
        // onClick checks the length itself.
        tv_confirm.setBackground(getResources().getDrawable(R.drawable.login_buttom_new));
    }

    @Override
    public void deleteContent() {
        // The inactive background comes back only below 7 characters. Deleting from an 8-character
        // plate down to 7 therefore keeps the active look.
        if (mPlateView.getEditContent().length() < 7) {
            tv_confirm.setBackground(getResources().getDrawable(R.drawable.login_buttom));
        }
    }

    @OnClick({R.id.back_view, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                // Back reports RESULT_OK to any caller that started this screen for a result.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_confirm:
                // Only lengths 7 and 8 are accepted. A 6-character entry, for example, shows the
                // error toast and sends nothing.
                if (mPlateView.getEditContent().length() == 7 || mPlateView.getEditContent().length() == 8) {
                    getSaveCar();
                } else {
                    Toast.makeText(CarNumActivity.this, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Sends the typed plate with the account name. The follow-up step depends on type, and
     * "coupon" gets no further step after a successful save.
     */
    public void getSaveCar() {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", UserManager.getUser(this).getUserName());
            json.put("number", mPlateView.getEditContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + json.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        RetrofitManager.getInstance().createReq(RequestApi.class).GetCreateCar(body).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean != null) {
                    if (bean.getCode() == 10000) {
                        if (type.equals("me")) {
                            Toast.makeText(CarNumActivity.this, "绑定车牌成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (type.equals("park")) {
                            Intent intent = new Intent(CarNumActivity.this, ParkOrderDetailActivity.class);
                            // The typed plate is passed on, not a list entry. This screen stays in
                            // the back stack under the detail screen.
                            intent.putExtra("PlateNumber", mPlateView.getEditContent());
                            startActivity(intent);
                        }

                    } else {
                        Toast.makeText(CarNumActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(CarNumActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Claims a coupon by sending the plate together with the user's stored QR code id under
     * "coupon_number". Success opens CouponResultActivity with RESULT set to "SUCCESS"; any other
     * code shows the server's message.
     */
    private void GetReceiveCoupon(String PlateNumber) {
        JSONObject json = new JSONObject();
        try {
            json.put("car_plate_number", PlateNumber);
            json.put("coupon_number", UserManager.getUser(this).getQrcodeId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + json.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetReceiveCoupon(body).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean != null) {
                    if (bean.getCode() == 10000) {
                        Intent intent = new Intent(CarNumActivity.this, CouponResultActivity.class);
                        intent.putExtra("RESULT", "SUCCESS");
                        startActivity(intent);
                    } else {
                        Toast.makeText(CarNumActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(CarNumActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
