/*
 * Shows one article. On create, the activity binds its views, registers with ActivityControl and
 * requests the article by the id from the launching intent through RetrofitManager. The reply
 * callback fills the title, author, time and HTML content and loads the image with Glide. A
 * non-success code or a transport failure only shows a toast, and the back view closes the screen.
 */
package com.example.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.bumptech.glide.Glide;
import com.example.Bean.NoticeDetailBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One article, fetched by the "id" extra that AnnouncementActivity passes.
 */
public class ActicalDetailActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_image)
    ImageView iv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actical_detail);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout; the callbacks below write to these fields.
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        getArticle(getIntent().getStringExtra("id"));
    }

    @OnClick({R.id.back_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }

    private void getArticle(String id) {
        RetrofitManager.getInstance().createReq(RequestApi.class).GetArticle(id).enqueue(new Callback<NoticeDetailBean>() {
            @Override
            public void onResponse(Call<NoticeDetailBean> call, Response<NoticeDetailBean> response) {
                NoticeDetailBean body = response.body();
                // A null body, which Retrofit gives for a non-2xx status, leaves the screen blank
                // with no toast.
                if (body != null) {
                    // The article server reports success as 20000.
                    if (body.getCode() == 20000) {
                        NoticeDetailBean.DataBean item = body.getData();
                        tv_title.setText(item.getTitle());
                        tv_author.setText(item.getAuthor());
                        tv_time.setText(item.getHours());
                        // The content is HTML, so it is converted to styled text instead of
                        // showing raw tags.
                        tv_content.setText(Html.fromHtml(item.getContent()));
                        // img is only a file name; it is joined to the server's image folder
                        // before Glide loads it into iv_image.
                        Glide.with(ActicalDetailActivity.this).load("http://203.0.113.10:99/Images/" + item.getImg()).into(iv_image);
                    } else {
                        Toast.makeText(ActicalDetailActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<NoticeDetailBean> call, Throwable t) {
                Toast.makeText(ActicalDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
