/*
 * Shows a searchable list of articles and opens one on tap. onCreate sends a search with the box's
 * current text, sets up the RecyclerView with an adapter over data, and then starts watching the
 * search box. Editing the box triggers a fresh search, and a reply refills data only when it
 * carries code 20000 and its text still matches the box. Tapping a row starts
 * ActicalDetailActivity with that row's id.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.bumptech.glide.Glide;
import com.example.Bean.NoticeBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementActivity extends AppCompatActivity implements TextWatcher{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.input_serch)
    EditText input_serch;

    CommonAdapter<NoticeBean.DataBean.RecordsBean>  commonAdapter;
    /**
     * The adapter wraps this list directly, so clearing or refilling it and then calling
     * notifyDataSetChanged is how rows change.
     */
    ArrayList<NoticeBean.DataBean.RecordsBean>  data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ButterKnife.bind(this);
        //activity管理器，便于activity统一的管理
        ActivityControl.getInstance().add(this);
        // The request runs asynchronously and Retrofit delivers its callback on the main thread,
        // so commonAdapter from init exists by the time a reply is handled.
        getRecordList();
        init();
        // The watcher is added last, so setting up the screen does not start a second search.
        input_serch.addTextChangedListener(this);
    }

    @OnClick({R.id.back_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        commonAdapter = new CommonAdapter<NoticeBean.DataBean.RecordsBean>(
                this,R.layout.item_aticla_list,data) {
            @Override
            protected void convert(ViewHolder viewHolder, NoticeBean.DataBean.RecordsBean item, int position) {
                // Each row shows the record's title, author and hours text; the setters chain on
                // the same holder.
                viewHolder.setText(R.id.tv_title,item.getTitle())
                        .setText(R.id.tv_author,item.getAuthor())
                        .setText(R.id.tv_time,item.getHours());
                ImageView iv_image = viewHolder.getView(R.id.iv_image);
                // The image address is a fixed base path with the record's image name appended.
                Glide.with(AnnouncementActivity.this).load("http://203.0.113.10:99/Images/"+item.getImg()).into(iv_image);
                viewHolder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every item opens the same detail screen; the "id" extra names the item.
                        Intent intent = new Intent(AnnouncementActivity.this,ActicalDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                });
            }

        };
        recyclerview.setAdapter(commonAdapter);
    }

    private void getRecordList() {
        // Captured so the reply can be matched against the box's text at the time it arrives.
        final String text = input_serch.getText().toString();
        //内容回调 retrofit回调接口
        RetrofitManager
                .getInstance()
                .createReq(RequestApi.class)
                .GetArticleList(text)
                .enqueue(new Callback<NoticeBean>() {
                    @Override
                    public void onResponse(Call<NoticeBean> call, Response<NoticeBean> response) {
                        NoticeBean body = response.body();
                        // This endpoint reports success as 20000, not 10000. Other codes, and
                        // replies for a search text that has changed since, are dropped without a
                        // message.
                        if (body != null && body.getCode() == 20000 && text.equals(input_serch.getText().toString())){
                            data.clear();
                            data.addAll(body.getData().getRecords());
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onFailure(Call<NoticeBean> call, Throwable t) {
                        // Failures are reported even when the search text has changed since the
                        // request.
                        Toast.makeText(AnnouncementActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are required by TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // Clears the rows at once. Every edit sends a request with the full current text.
        data.clear();
        commonAdapter.notifyDataSetChanged();
        getRecordList();
    }
}
