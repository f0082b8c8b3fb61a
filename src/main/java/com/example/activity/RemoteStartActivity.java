/*
 * Lists the user's channels in a three-column grid, lets the user pick one, and asks the server to
 * open the gate on the chosen channel. onCreate starts the channel request before init builds the
 * adapter; this works because Retrofit delivers the callback on the main thread after onCreate has
 * returned, by which time commonAdapter exists. The adapter and the response handler share the
 * data list, and the tapped row's channelId is what remoteStart later sends. Both requests post
 * JSON carrying the stored user's id.
 */
package com.example.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.Bean.CodeBean;
import com.example.Bean.RemoteListBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteStartActivity extends AppCompatActivity {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * The response handler refills this list and the adapter reads it, so it must be changed in
     * place, never reassigned.
     */
    ArrayList<RemoteListBean.DataBean> data = new ArrayList<>();
    CommonAdapter<RemoteListBean.DataBean> commonAdapter;

    /**
     * Set only by a row tap; it stays null until the user picks a channel, and is what the confirm
     * button sends.
     */
    private String channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_start);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        getAisleList();
        init();
    }

    private void init() {
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        commonAdapter = new CommonAdapter<RemoteListBean.DataBean>(RemoteStartActivity.this, R.layout.item_aisle_list, data) {
            @Override
            protected void convert(ViewHolder holder, RemoteListBean.DataBean o, final int position) {
                holder.setText(R.id.tv_aisle_name, o.getName());
                View view = holder.getView(R.id.layout_click);
                // Selection is kept in the bean rather than the view, so a recycled row shows the
                // right state when it is bound again.
                view.setSelected(o.getSelector());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every bean first keeps at most one channel selected; for
                        // example tapping row 2 after row 0 leaves only row 2 true.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelector(false);
                            v.setSelected(false);
                        }
                        channelId = data.get(position).getChannelId();
                        data.get(position).setSelector(true);
                        v.setSelected(true);
                        // A full refresh rebinds every row, so the previously selected row loses
                        // its highlight too.
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }


    private void getAisleList() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserManager.getUser(this).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .GetQueryChannel(body)
                .enqueue(new Callback<RemoteListBean>() {
                    @Override
                    public void onResponse(Call<RemoteListBean> call, Response<RemoteListBean> response) {
                        RemoteListBean bean = response.body();

                        // Only code 10000 counts as success; anything else, including a null body
                        // from a non-2xx response, shows a toast and keeps the current list.
                        if(bean!=null&&bean.getCode()==10000){
                            data.clear();
                            data.addAll(bean.getData());
                            commonAdapter.notifyDataSetChanged();
                        }else {
                            // Falls back to the HTTP status message when there is no parsed body
                            // to read a message from.
                            Toast.makeText(RemoteStartActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<RemoteListBean> call, Throwable t) {
                        // Network or conversion failures only toast the exception message; the
                        // list is left as it was.
                        Toast.makeText(RemoteStartActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @OnClick({R.id.back_view, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_confirm:
                remoteStart();
                break;
        }
    }

    private void remoteStart() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserManager.getUser(this).getUserId());
            object.put("channelId", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("YiBo", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .GetOpenGate(body)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        CodeBean bean = response.body();

                        // Success only shows a toast; the screen stays open so the user can open
                        // again or pick another channel.
                        if(bean!=null&&bean.getCode()==10000){
                            Toast.makeText(RemoteStartActivity.this, "开闸成功", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(RemoteStartActivity.this, bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        Toast.makeText(RemoteStartActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
