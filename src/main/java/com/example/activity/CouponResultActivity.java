/*
 * Shows the outcome of a coupon scan, chosen by the RESULT string extra of the launching intent.
 * SUCCESS sets the success title, message, image and background colour and shows layout_b. FAILURE
 * sets the failure texts, image and red background and hides layout_b with INVISIBLE, so it still
 * keeps its space. Any other value leaves the layout as inflated, and the back view just finishes
 * the activity.
 */
package com.example.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.utils.ActivityControl;

public class CouponResultActivity extends AppCompatActivity {

    /**
     * Values expected in the RESULT extra; callers must pass exactly one of these strings to get a
     * styled result.
     */
    public static final String SCAN_SUCCESS = "SUCCESS";
    public static final String SCAN_FAILURE = "FAILURE";

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.layout_a)
    LinearLayout layout_a;
    @BindView(R.id.layout_b)
    LinearLayout layout_b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_result);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);

        // The extra is read once for each branch, and both comparisons are case-sensitive.
        if (getIntent().getStringExtra("RESULT").equals(SCAN_SUCCESS)){
            tv_title.setText(R.string.get_success);
            tv_result.setText(R.string.congratulation_get_success);
            iv_image.setImageResource(R.mipmap.get_success);
            layout_a.setBackgroundColor(getResources().getColor(R.color.login_text));
            layout_b.setVisibility(View.VISIBLE);
        }else if(getIntent().getStringExtra("RESULT").equals(SCAN_FAILURE)){
            tv_title.setText(R.string.scan_failure);
            tv_result.setText(R.string.scan_again);
            iv_image.setImageResource(R.mipmap.get_failure);
            layout_a.setBackgroundColor(getResources().getColor(R.color.scan_red));
            layout_b.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick({R.id.back_view})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_view:
                finish();
                break;
        }
    }
}
