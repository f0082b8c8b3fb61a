/*
 * Lists the user's vehicle plates and lets the user open, delete or add one. onCreate sends
 * GetQueryCar and then builds the adapter over the shared data list. The reply replaces the list's
 * contents and refreshes the adapter. Adding opens CarNumActivity for a result, and any return
 * with REQUESTCODEUSE reloads the list. Deleting posts the plate with GetRemoveCar, and on success
 * removes the row at the position captured when it was tapped.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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

/**
 * 我的车辆
 */

public class MyCarActivity extends AppCompatActivity {

    /**
     * This identifies the add-car launch, and onActivityResult matches it to decide on a reload.
     */
    public static final int REQUESTCODEUSE = 0x4A;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * The adapter is built over this same data instance, so the screen changes only when data is
     * changed and the adapter is then notified.
     */
    CommonAdapter<CarNoBean.DataBean> commonAdapter;
    ArrayList<CarNoBean.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        // Calling getData before init works because the reply arrives asynchronously on the main
        // thread, after onCreate has created commonAdapter.
        getData();
        init();
    }

    @OnClick({R.id.back_view, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_add:
                // 添加车辆
                Intent intent = new Intent(this, CarNumActivity.class);
                // Passes "me" as the type, so the add screen is opened for the user's own
                // vehicles, and its result leads to a reload.
                intent.putExtra("type", "me");
                startActivityForResult(intent, REQUESTCODEUSE);
                break;
        }
    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<CarNoBean.DataBean>(this, R.layout.item_car_no, data) {
            @Override
            protected void convert(final ViewHolder holder, final CarNoBean.DataBean dataBean,
                                   final int position) {
                // Each row shows the plate, and tapping the plate opens CarInfoActivity with the
                // plate under "number".
                holder.setText(R.id.tv_placeno, dataBean.getNumber());
                holder.setOnClickListener(R.id.tv_placeno, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyCarActivity.this, CarInfoActivity.class);
                        intent.putExtra("number", dataBean.getNumber());
                        startActivity(intent);
                    }
                });
                TextView tv_new_energy = holder.getView(R.id.tv_new_energy);
                // Plates longer than 7 characters show tv_new_energy. For example, an 8-character
                // plate shows it and a 7-character plate hides it.
                if (dataBean.getNumber().length() > 7) {
                    tv_new_energy.setVisibility(View.VISIBLE);
                } else {
                    tv_new_energy.setVisibility(View.GONE);
                }
                // The click passes the plate and the row's current position.
                holder.setOnClickListener(R.id.iv_delete,  new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 删除
                        deleteCarInfo(dataBean.getNumber(), holder.getAdapterPosition());
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * 删除车辆信息
     */
    private void deleteCarInfo(String carNum, final int position) {
        JSONObject object = new JSONObject();
        try {
            // The delete body holds the user name as "mobile" and the tapped plate as "carNum".
            object.put("mobile", UserManager.getUser(this).getUserName());
            object.put("carNum", carNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                object.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .GetRemoveCar(body)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call,
                                           Response<CodeBean> response) {
                        CodeBean body = response.body();
                        // On success the row is removed at the position taken at tap time, which
                        // assumes the list has not shifted during the request. For example,
                        // deleting the second of three plates removes index 1, and the third row
                        // slides up.
                        if (body != null && body.getCode() == 10000) {
                            Toast.makeText(MyCarActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            data.remove(position);
                            commonAdapter.notifyItemRemoved(position);
                        } else if (body != null) {
                            // A server refusal shows its message. A null body shows nothing and
                            // leaves the row in place.
                            Toast.makeText(MyCarActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        Toast.makeText(MyCarActivity.this, t.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取车辆列表
     */
    private void getData() {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", UserManager.getUser(this).getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                object.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .GetQueryCar(body)
                .enqueue(new Callback<CarNoBean>() {
                    @Override
                    public void onResponse(Call<CarNoBean> call, Response<CarNoBean> response) {
                        CarNoBean body = response.body();
                        if (body != null && body.getCode() == 10000) {
                            // Clearing before adding replaces the whole list, so a reload never
                            // duplicates rows. A reply without code 10000 keeps the previous rows.
                            data.clear();
                            data.addAll(body.getData());
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<CarNoBean> call, Throwable t) {
                        Toast.makeText(MyCarActivity.this, t.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads on every return from the add screen, whatever the result code, so a
        // cancelled add also refetches.
        if (requestCode == REQUESTCODEUSE) {
            getData();
        }
    }
}
