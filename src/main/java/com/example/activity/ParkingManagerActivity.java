/*
 * Shows a menu of car-park admin actions. The first entry always opens ParkingBindingActivity,
 * where binding or unbinding happens. The other two entries open CarManagerActivity and
 * RemoteStartActivity only when the stored bindingPark flag is non-zero; otherwise they show a
 * notice and stay on this screen.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.utils.ActivityControl;
import com.example.utils.UserManager;

public class ParkingManagerActivity extends AppCompatActivity {

    @BindView(R.id.layout_a)
    LinearLayout layout_a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_manager);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
    }

    @OnClick({R.id.back_view, R.id.layout_a, R.id.layout_b, R.id.layout_c})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.layout_a:
                startActivity(new Intent(this, ParkingBindingActivity.class));
                break;
            case R.id.layout_b:
                // The flag is read from UserManager at each click rather than once, so a bind or
                // unbind done in ParkingBindingActivity takes effect as soon as the user comes
                // back here.
                if (UserManager.getUser(this).getBindingPark() == 0) {
                    Toast.makeText(this, "您不是车场管理员,无访问权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(this, CarManagerActivity.class));
                break;
            case R.id.layout_c:
                if (UserManager.getUser(this).getBindingPark() == 0) {
                    Toast.makeText(this, "您不是车场管理员,无访问权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(this, RemoteStartActivity.class));
                break;
        }
    }
}
