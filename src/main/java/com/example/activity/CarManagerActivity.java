/*
 * Lists the user's registered cars, filters them by the plate text typed in the search box, and
 * lets the user add, edit or delete entries. getRecordList runs again on every change to the
 * search text and on every OK result from the add or edit screens; it replaces the contents of the
 * shared data list and refreshes the adapter. A delete instead removes a single row locally, after
 * the server confirms it. The adapter is built in init over that same data list object, so the
 * list is changed in place rather than reassigned.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.Bean.CarInfoBean;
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

public class CarManagerActivity extends AppCompatActivity implements TextWatcher {

    /**
     * These request codes tell onActivityResult which child screen returned. The two values only
     * need to differ from each other.
     */
    public static final int REQUESTCODE_ADD = 0x04A;
    public static final int REQUESTCODE_EDIT = 0x04B;
    @BindView(R.id.input_serch)
    EditText input_serch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    /**
     * This backing list is shared with commonAdapter. getRecordList and deleteCarInfo modify it in
     * place so the adapter keeps seeing the same object.
     */
    ArrayList<CarInfoBean.DataBean> data = new ArrayList<CarInfoBean.DataBean>();
    CommonAdapter<CarInfoBean.DataBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manager);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        // getRecordList is enqueued before init builds the adapter. This works because the reply
        // arrives later on the main thread, after onCreate has returned and commonAdapter exists.
        // The search box is still empty at this point, so the first load asks for every car.
        getRecordList();
        init();
        // The watcher is added last, so setting up the screen does not fire a search. After this,
        // every edit sends a new request.
        input_serch.addTextChangedListener(this);
    }

    @OnClick({R.id.back_view, R.id.tv_add_car})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_add_car:
                // The add screen's result comes back to onActivityResult under REQUESTCODE_ADD.
                startActivityForResult(new Intent(this, AddCarInfomationActivity.class), REQUESTCODE_ADD);
                break;
        }
    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // convert runs for each row as it is bound and attaches fresh click listeners every time.
        // Each listener therefore captures the item currently shown in that row.
        commonAdapter = new CommonAdapter<CarInfoBean.DataBean>(this, R.layout.item_carinfo_record, data) {
            @Override
            protected void convert(final ViewHolder holder, final CarInfoBean.DataBean item, final int i) {
                // The server's date-time separates date and time with a "T". Replacing it with a
                // space gives a plain date and time for display.
                holder.setText(R.id.tv_car_no, item.getCarNumber())
                        .setText(R.id.tv_parking_name, item.getParkName())
                        .setText(R.id.tv_date, item.getEndDateTime().replace("T", " "));
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The edit screen receives the plate, the end time and the id. Its OK
                        // result reloads the list through onActivityResult.
                        Intent intent = new Intent(CarManagerActivity.this, EditCarInfomationActivity.class);
                        intent.putExtra("carNumber", item.getCarNumber());
                        intent.putExtra("endDateTime", item.getEndDateTime());
                        intent.putExtra("id", item.getId());
                        startActivityForResult(intent, REQUESTCODE_EDIT);
                    }
                });
                // Tapping layout_a deletes straight away with no confirmation, using the row's
                // current position.
                holder.setOnClickListener(R.id.layout_a, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCarInfo(item.getId(), holder.getAdapterPosition());
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * Sends the user id and the search text, so each call returns the cars whose plate holds the
     * text (all of them while it is empty).
     */
    private void getRecordList() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", UserManager.getUser(CarManagerActivity.this).getUserId());
            json.put("carNumber", input_serch.getText().toString());
        } catch (
                JSONException e) {
            // The request is still sent with whatever keys were put before the failure.
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + json.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetQueryCarList(body).enqueue(new Callback<CarInfoBean>() {
            @Override
            public void onResponse(Call<CarInfoBean> call, Response<CarInfoBean> response) {
                CarInfoBean carInfoBean = response.body();
                if (carInfoBean != null) {
                    // 10000 takes the success branch. Any other code shows the server's message
                    // and leaves the current list and the empty-state text untouched.
                    if (carInfoBean.getCode() == 10000) {
                        // An empty reply shows the empty-state text; any other reply hides it.
                        if (carInfoBean.getData().size() == 0) {
                            tv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_data.setVisibility(View.GONE);
                        }
                        // Clearing and then adding keeps the same list object that commonAdapter
                        // reads from.
                        data.clear();
                        data.addAll(carInfoBean.getData());
                        // A full refresh is used because a new search result can differ from the
                        // old one at any row.
                        commonAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(CarManagerActivity.this, carInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CarInfoBean> call, Throwable t) {
                Toast.makeText(CarManagerActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to delete the car with this id for the user. Only after the reply's code is
     * 10000 does it drop the row at position and animate the removal. A null body or any other
     * code leaves the list unchanged.
     */
    private void deleteCarInfo(final String id, final int position) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", UserManager.getUser(CarManagerActivity.this).getUserId());
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + json.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).GetRemoveParkCar(body).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean != null) {
                    if (bean.getCode() == 10000) {
                        Toast.makeText(CarManagerActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // position is the row's position when its delete was tapped.
                        data.remove(position);
                        // notifyItemRemoved, instead of a full refresh, lets the
                        // DefaultItemAnimator animate just that one row out.
                        commonAdapter.notifyItemRemoved(position);
                    } else {
                        Toast.makeText(CarManagerActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(CarManagerActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Fires on every edit, including deleting the text down to nothing, which reloads the full
     * list.
     */
    @Override
    public void afterTextChanged(Editable s) {
        getRecordList();
    }

    /**
     * Add and edit results both reload the list the same way. Any result other than RESULT_OK,
     * such as a cancelled child screen, leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_ADD && resultCode == RESULT_OK) {
            getRecordList();
        } else if (requestCode == REQUESTCODE_EDIT && resultCode == RESULT_OK) {
            getRecordList();
        }
    }
}
