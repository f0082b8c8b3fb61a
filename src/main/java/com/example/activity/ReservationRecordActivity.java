/*
 * Shows the user's reservation records as a vertical list of address, state, total price and start
 * time. onCreate sends the request before init creates the adapter; the Retrofit callback runs
 * later on the main thread, after commonAdapter exists. Records are looked up by the stored user's
 * name, sent as the mobile field of a JSON body, and each successful response replaces the shared
 * data list in place.
 */
package com.example.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.guankai.com.publiccloudsparking.R;

import com.example.Bean.ParkRecordBean;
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

public class ReservationRecordActivity extends AppCompatActivity {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Passed by reference to the adapter, so refills must clear and add rather than reassign.
     */
    ArrayList<ParkRecordBean.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_record);
        ActivityControl.getInstance().add(this);
        ButterKnife.bind(this);
        getRecordList();
        init();
    }

    /**
     * Declared after onCreate but created in init; it is null until init runs.
     */
    CommonAdapter<ParkRecordBean.DataBean> commonAdapter;

    private void init() {

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<ParkRecordBean.DataBean>(ReservationRecordActivity.this, R.layout.item_car_record, data) {
            @Override
            protected void convert(ViewHolder holder, ParkRecordBean.DataBean o, int position) {
                // setText returns the holder, so the four fields chain in one statement.
                holder.setText(R.id.tv_address, o.getAddress())
                        .setText(R.id.tv_status, o.getStateName())
                        .setText(R.id.tv_price, o.getTotalPrice())
                        .setText(R.id.tv_time, o.getStartTimeDate())
                ;
            }

        };
        recyclerview.setAdapter(commonAdapter);
    }
    private void getRecordList() {
        JSONObject object = new JSONObject();
        try {
            // org.json's put declares a checked JSONException, hence the try.
            object.put("mobile", UserManager.getUser(this).getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getReserveRecord(body)
                .enqueue(new Callback<ParkRecordBean>() {
                    @Override
                    public void onResponse(Call<ParkRecordBean> call, Response<ParkRecordBean> response) {
                        ParkRecordBean bean = response.body();


                        // Only code 10000 refreshes the list; any other code or a null body leaves
                        // the list as it was and shows no message.
                        if(bean!=null&&bean.getCode()==10000){
                            data.clear();
                            data.addAll(bean.getData());
                            commonAdapter.notifyDataSetChanged();
                        }


                    }

                    @Override
                    public void onFailure(Call<ParkRecordBean> call, Throwable t) {
                        // Only transport failures reach the user, as a toast with the exception
                        // message.
                        Toast.makeText(ReservationRecordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
