/*
 * Shows the outcome of a scan from the RESULT extra: the two constants select fixed success or
 * failure texts and images, and any other value is shown as a failure with that value as the
 * message.
 */
package com.example.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.utils.ActivityControl;

public class ScanResultActivity extends AppCompatActivity {

    @BindView(R.id.iv_image)
    ImageView iv_image;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_result)
    TextView tv_result;

    @BindView(R.id.tv_name)
    TextView tv_name;


    /**
     * Values a caller puts in the RESULT extra to pick the fixed success or failure screen.
     */
    public static final String SCAN_SUCCESS = "SUCCESS";
    public static final String SCAN_FAILURE = "FAILURE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);

        String result = getIntent().getStringExtra("RESULT");

       // Constant first, so a missing extra (null) falls through to the else branch instead of
       // throwing.
       if (SCAN_SUCCESS.equals(result)) {
            tv_title.setText(R.string.scan_success);
            tv_result.setText(R.string.scan_success_des);
            iv_image.setImageResource(R.mipmap.scan_success);
        } else if (SCAN_FAILURE.equals(result)) {
            tv_title.setText(R.string.scan_failure);
            tv_result.setText(R.string.scan_again);
            iv_image.setImageResource(R.mipmap.scan_failure);
        }else {
            tv_title.setText(R.string.scan_failure);
            // A null or empty RESULT shows the generic scan-again text; any other string is shown
            // as is.
            if (TextUtils.isEmpty(getIntent().getStringExtra("RESULT"))) {
                tv_result.setText(R.string.scan_again);
            }else {
                tv_result.setText(getIntent().getStringExtra("RESULT"));
            }
            iv_image.setImageResource(R.mipmap.scan_failure);
        }
    }

    @OnClick(R.id.back_view)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }
}
