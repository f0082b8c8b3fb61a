/*
 * Screen where the signed-in user submits a new nickname. onCreate inflates the layout, binds the
 * EditText and click handlers through ButterKnife and registers the activity with ActivityControl.
 * The commit button calls getCommitNickName, which posts a JSON body of the user's mobile and the
 * typed nickname through the GetEditInfo request. The screen closes only when the server reply
 * carries code 10000, and a network failure shows its message in a toast.
 */
package com.example.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.Bean.CodeBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeNickNameActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.edt_nickname)
    EditText edt_nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_name);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
    }

    @OnClick({R.id.tv_commit, R.id.back_view})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_commit:
                //提交修改
                getCommitNickName();
                break;

            case R.id.back_view:
                finish();
                break;

        }
    }

    /**
     * The body pairs UserManager's stored user name, under the key mobile, with the raw EditText
     * text; an empty field sends an empty nickName string.
     */
    private void getCommitNickName() {
        JSONObject data = new JSONObject();
        try {
            data.put("mobile", UserManager.getUser(this).getUserName());
            data.put("nickName", edt_nickname.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + data.toString());

        // enqueue runs the call asynchronously, and Retrofit on Android delivers both callbacks on
        // the main thread, so the Toast and finish calls run on the UI thread.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), data.toString());

        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .GetEditInfo(requestBody)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        // A null body, which Retrofit returns for a non-2xx status, and any code
                        // other than 10000 both leave the screen open without a message.
                        CodeBean info = response.body();
                        if (info != null) {
                            if (info.getCode() == 10000) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        Toast.makeText(ChangeNickNameActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
