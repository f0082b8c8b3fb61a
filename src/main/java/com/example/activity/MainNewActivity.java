/*
 * Runs the app's main screen: three bottom tabs that each show one fragment, a toolbar whose
 * buttons change with the tab, and a left navigation drawer. onCreate binds the views, fills the
 * parallel fragment, title and icon lists, selects tab 1 and asks the server for the latest app
 * version. Tab clicks go through onClick to changeTab, which hides the fragment at mIndex and
 * shows the chosen one. The scan button asks for camera permission and opens the scanner, and
 * onActivityResult routes each decoded code to a result screen; parking codes go through the
 * getQuery request first.
 */
package com.example.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.example.BaseFragment;
import com.example.Bean.QRCodeBean;
import com.example.Bean.UserInfo;
import com.example.Bean.VersionBean;
import com.example.base.BaseActivity;
import com.example.fragment.ParkingFragment;
import com.example.fragment.SearchDestinationFragment;
import com.example.fragment.UseParkingFragment;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zaaach.citypicker.CityPickerActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the drawer's item listener itself; onCreate registers it on the NavigationView.
 */
public class MainNewActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * 二维码扫描结果的键值
     */
    public static final String DECODED_CONTENT_KEY = "scan";

    /**
     * Request code for the city picker; onActivityResult tells this result apart from the
     * scanner's by comparing it with CODE_SCAN.
     */
    private static final int REQUEST_CODE_PICK_CITY = 0;
    /**
     * Titles and icons of tabs A, B and C. initView adds them to mTvList and mIvList in that
     * order, so their indexes match those in mFragmentList.
     */
    @BindView(R.id.tv_tab_a)
    TextView mTvTabA;
    @BindView(R.id.tv_tab_b)
    TextView mTvTabB;
    @BindView(R.id.tv_tab_c)
    TextView mTvTabC;
    @BindView(R.id.iv_tab_a)
    ImageView iv_tab_a;
    @BindView(R.id.iv_tab_b)
    ImageView iv_tab_b;
    @BindView(R.id.iv_tab_c)
    ImageView iv_tab_c;
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.img_scan)
    ImageView img_scan;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.back_view)
    ImageView back_view;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_app)
    TextView tv_app;

    /**
     * Parallel lists: index i holds the fragment, title and icon of the same tab, so changeTab can
     * drive all three with one index. They must stay the same size and order.
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    private ArrayList<TextView> mTvList = new ArrayList<>();
    private ArrayList<ImageView> mIvList = new ArrayList<>();
    /**
     * Index of the fragment now shown; changeTab hides this one before it shows the next. It is 0
     * before the first changeTab call.
     */
    private int mIndex = 0;
    //Fragment
    private SearchDestinationFragment mAFragment;
    private ParkingFragment mBFragment;
    private UseParkingFragment mCFragment;
    ActionBarDrawerToggle toggle;
    DrawerLayout drawer;
    /**
     * Request code passed to the scanner; onActivityResult acts on a scan only when this is paired
     * with RESULT_CODE_SCAN.
     */
    public static final int CODE_SCAN = 7710;
    /**
     * The resultCode that the scan screen returns with a decoded code.
     */
    public static final int RESULT_CODE_SCAN = 7711;
    private String city;
    AMapLocationClient mLocationClient;
    AMapLocationClientOption mLocationOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        // Registers this activity so that logout in the drawer can close it together with the
        // others through closeAll.
        ActivityControl.getInstance().add(this);
        // The city label is shown only while tab C is selected.
        tv_city.setVisibility(View.GONE);
        // initData must run before initView, because the changeTab(1) call in initView reads
        // mFragmentList.
        initData();
        initView();
        // The version request is asynchronous, so its dialog or toast may appear after onCreate
        // has returned.
        checkUpdate();
        //侧滑菜单
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The drawer header shows the user name of the user stored by UserManager.
        View header = navigationView.getHeaderView(0);
        TextView tv_phone = header.findViewById(R.id.tv_phone);
        tv_phone.setText(UserManager.getUser(this).getUserName());
        // Links the toolbar's drawer icon to the DrawerLayout; syncState sets the icon to match
        // the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * The order of adding fixes the tab indexes: 0 for mAFragment, 1 for mBFragment, 2 for
     * mCFragment.
     */
    private void initData() {
        mAFragment = new SearchDestinationFragment();
        mBFragment = new ParkingFragment();
        mCFragment = new UseParkingFragment();
        mFragmentList.add(mAFragment);
        mFragmentList.add(mBFragment);
        mFragmentList.add(mCFragment);
    }

    /**
     * Selects tab 1 at start without going through onClick, so only tv_city (hidden in onCreate)
     * differs from the toolbar's layout defaults.
     */
    private void initView() {
        mTvList.add(mTvTabA);
        mTvList.add(mTvTabB);
        mTvList.add(mTvTabC);
        mIvList.add(iv_tab_a);
        mIvList.add(iv_tab_b);
        mIvList.add(iv_tab_c);
        changeTab(1);
    }

    /**
     * Posts {"app":"android"} as a JSON body to the version endpoint and compares the returned
     * versionCode with the installed one from getVerCode.
     */
    private void checkUpdate() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getAppVersion(body)
                .enqueue(new retrofit2.Callback<VersionBean>() {
                    @Override
                    public void onResponse(Call<VersionBean> call, Response<VersionBean> response) {
                        VersionBean bean = response.body();
                        // Code 10000 means success. Any other code, or an empty body, shows the
                        // server message, or the HTTP status message when there is no body.
                        if (bean != null && bean.getCode() == 10000) {
                            String versionCode = bean.getData().getVersionCode();
                            // versionCode arrives as a string. For example, "12" from the server
                            // against an installed 11 shows the dialog, while 11 or lower does
                            // nothing.
                            if (Integer.parseInt(versionCode) > getVerCode(MainNewActivity.this)) {
                                new AlertDialog.Builder(MainNewActivity.this)
                                        .setTitle("版本更新")
                                        .setMessage("目前不是最新版本,点击确定下载最新版本!")
                                        .setPositiveButton("確定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        // Confirm opens the download page in a browser
                                                        // through ACTION_VIEW.
                                                        Intent intent = new Intent();
                                                        intent.setData(Uri.parse(
                                                                "https://www.pgyer.com/YOUR_APP_KEY"));//Url 就是你要打开的网址
                                                        intent.setAction(Intent.ACTION_VIEW);
                                                        startActivity(
                                                                intent); //启动浏览器
                                                    }
                                                })
                                        .setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    // Cancel only closes the dialog; the check runs
                                                    // again the next time onCreate runs.
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                    }
                                                })
                                        .create()
                                        .show();
                            }
                        } else {
                            Toast.makeText(MainNewActivity.this,
                                    bean != null ? bean.getMessage() : response.message(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<VersionBean> call, Throwable t) {
                        // On a network or conversion failure the error message is shown in a toast
                        // and the request is not retried.
                        Toast.makeText(MainNewActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Handles the three tab areas and the toolbar's city, scan and menu buttons. Each tab case
     * first sets which toolbar items show: A shows only the title; B shows scan, menu and the app
     * label; C shows scan, the down arrow, menu and the city.
     */
    @OnClick({R.id.layout_a, R.id.layout_b, R.id.layout_c, R.id.tv_city, R.id.img_scan,
            R.id.back_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_a:
                img_scan.setVisibility(View.GONE);
                iv_down.setVisibility(View.GONE);
                back_view.setVisibility(View.GONE);
                tv_city.setVisibility(View.GONE);
                tv_app.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                changeTab(0);
                break;
            case R.id.layout_b:
                img_scan.setVisibility(View.VISIBLE);
                iv_down.setVisibility(View.GONE);
                back_view.setVisibility(View.VISIBLE);
                tv_city.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                tv_app.setVisibility(View.VISIBLE);
                changeTab(1);
                break;
            case R.id.layout_c:
                img_scan.setVisibility(View.VISIBLE);
                iv_down.setVisibility(View.VISIBLE);
                back_view.setVisibility(View.VISIBLE);
                tv_city.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                tv_app.setVisibility(View.GONE);
                changeTab(2);
                break;
            case R.id.tv_city:
                // The picked city comes back to onActivityResult under REQUEST_CODE_PICK_CITY.
                Intent intent = new Intent(MainNewActivity.this, CityPickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_PICK_CITY);
                break;
            case R.id.img_scan:
                getScanQRCode();
                break;
            case R.id.back_view:
                // back_view opens the drawer rather than navigating back.
                drawer.openDrawer(Gravity.LEFT);
                break;
            default:
                break;
        }
        // The words on the drawer and scan buttons follow their buttons' visibility.
        findViewById(R.id.tv_menu_word).setVisibility(back_view.getVisibility());
        findViewById(R.id.tv_scan_word).setVisibility(img_scan.getVisibility());
    }

    /**
     * 申请相机权限后打开扫码页面
     */
    private void getScanQRCode() {
        // goScan runs only once the runtime camera permission is granted. On denial a toast is
        // shown and no scanner opens.
        AndPermission
                .with(mActivity)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 打开扫码页面
                        goScan();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Toast.makeText(MainNewActivity.this, "拒绝权限，无法打开相机", Toast.LENGTH_SHORT).show();
                    }
                }).start();
    }

    private void goScan() {
        //启动扫描，只处理回调结果
        Intent intent = new Intent(MainNewActivity.this, CaptureActivity.class);
        // The result is handled in onActivityResult, which checks requestCode CODE_SCAN and
        // resultCode RESULT_CODE_SCAN.
        startActivityForResult(intent, CODE_SCAN);
    }

    /**
     * Handles two independent results, and both conditions are checked on every call: a scan from
     * CaptureActivity and a city from the picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_SCAN && resultCode == RESULT_CODE_SCAN && data != null) {
            // The decoded text is read as a URI, and id and type come from its query. For example,
            // text ending in ?id=42&type=park gives id "42" and type "park".
            String result = data.getStringExtra(DECODED_CONTENT_KEY);
            Log.d("QRCode", result);
            Uri uri = Uri.parse(result);
            String id = uri.getQueryParameter("id");
            String type = uri.getQueryParameter("type");
            // The id is saved on the stored user before type is checked, even when it is null or
            // the type is unrecognized.
            UserInfo user = UserManager.getUser(this);
            user.setQrcodeId(id);
            UserManager.saveUser(this, user);
            // A code with no type opens the coupon failure screen.
            if (TextUtils.isEmpty(type)) {
                Intent intent = new Intent(MainNewActivity.this, CouponResultActivity.class);
                intent.putExtra("RESULT", "FAILURE");
                startActivity(intent);
            } else {
                // Types other than "coupon" and "park" match no branch, so no screen opens.
                if (type.equals("coupon")) {
                    if (TextUtils.isEmpty(id)) {
                        Intent intent = new Intent(MainNewActivity.this, CouponResultActivity.class);
                        intent.putExtra("RESULT", "FAILURE");
                        startActivity(intent);
                    } else {
                        //支付优惠券
                        Intent intent = new Intent(MainNewActivity.this, CarNumActivity.class);
                        intent.putExtra("type", "coupon");
                        startActivity(intent);
                    }
                } else if (type.equals("park")) {
                    if (TextUtils.isEmpty(id)) {
                        Intent intent = new Intent(MainNewActivity.this, ScanResultActivity.class);
                        intent.putExtra("RESULT", "FAILURE");
                        startActivity(intent);
                    } else {
                        // A park code that has an id is checked with the server, and getQuery then
                        // chooses the screen.
                        getQuery(id);
                    }
                }
            }
        }
        // The picker result is applied only when it returns RESULT_OK with data.
        if (requestCode == REQUEST_CODE_PICK_CITY && resultCode == RESULT_OK) {
            if (data != null) {
                String city = data.getStringExtra("picked_city");
                // Every picked name except "全国" gets the suffix "市", so "X" becomes "X市" while
                // "全国" stays as it is.
                if (!city.equals("全国")) {
                    city = city + "市";
                }
                tv_city.setText(city);
            }
        }
    }

    /**
     * Reads the label rather than a field, so it returns the last picked city with its suffix.
     */
    public String getCity() {
        return tv_city.getText().toString();
    }

    /**
     * Posts the user's mobile and the scanned id, then picks a screen by the response code. 10001
     * and 10002 show the message in a toast and open CarNumActivity with type "park". 10000 is
     * decided by the nested data. 10003 opens the success screen. Any other code, or an empty
     * body, opens ScanResultActivity.
     */
    public void getQuery(final String qrcodeId) {
        final com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        try {
            jsonObject.put("mobile", UserManager.getUser(this).getUserName());
            jsonObject.put("id", qrcodeId);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        Log.e("YiBo", "| " + jsonObject.toString());
        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getQuery(body)
                .enqueue(new retrofit2.Callback<QRCodeBean>() {
                    @Override
                    public void onResponse(@NonNull Call<QRCodeBean> call, @NonNull Response<QRCodeBean> response) {
                        QRCodeBean bean = response.body();
                        if (bean != null && bean.getCode() == 10001) {
                            Toast.makeText(MainNewActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MainNewActivity.this, CarNumActivity.class);
                            intent.putExtra("type", "park");
                            startActivity(intent);
                        } else if (bean != null && bean.getCode() == 10000) {
                            // Code 10000: data is a JSON string whose "data" field is itself a
                            // JSON string. Example:
                            // {"result":"0","data":"{\"stillNeedPayment\":\"0\",\"queryType\":\"2\"}"}
                            // leads to the success screen. Any other combination, a missing value
                            // included, leads to the order detail screen. The values are compared
                            // as strings.
                            if (!TextUtils.isEmpty(bean.getData())) {
                                com.alibaba.fastjson.JSONObject jsonObject =
                                        com.alibaba.fastjson.JSONObject.parseObject(bean.getData());
                                String dataJson = jsonObject.getString("data");
                                String result = jsonObject.getString("result");
                                com.alibaba.fastjson.JSONObject jsonObject1 =
                                        com.alibaba.fastjson.JSONObject.parseObject(dataJson);
                                String stillNeedPayment =
                                        jsonObject1.getString("stillNeedPayment");
                                String queryType =
                                        jsonObject1.getString("queryType");
                                if ("0".equals(result) && "0".equals(stillNeedPayment) && "2".equals(queryType)) {
                                    Intent intent = new Intent(MainNewActivity.this, ScanResultActivity.class);
                                    intent.putExtra("RESULT", "SUCCESS");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MainNewActivity.this, ParkOrderDetailActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                // Code 10000 with empty data is treated as a failure.
                                Intent intent = new Intent(MainNewActivity.this, ScanResultActivity.class);
                                intent.putExtra("RESULT", "FAILURE");
                                startActivity(intent);
                            }
                        } else if (bean != null && bean.getCode() == 10002) {
                            Toast.makeText(MainNewActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MainNewActivity.this, CarNumActivity.class);
                            intent.putExtra("type", "park");
                            startActivity(intent);
                        } else if (bean != null && bean.getCode() == 10003) {
                            Intent intent = new Intent(MainNewActivity.this, ScanResultActivity.class);
                            intent.putExtra("RESULT", "SUCCESS");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainNewActivity.this, ScanResultActivity.class);
                            // Unlike the other branches, RESULT here holds the server or HTTP
                            // message instead of "SUCCESS" or "FAILURE".
                            intent.putExtra("RESULT", bean != null ? bean.getMessage() : response.message());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<QRCodeBean> call, Throwable t) {
                        // A network failure shows only a toast, and no result screen opens.
                        Toast.makeText(MainNewActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adds the target fragment only the first time it is chosen; later switches only hide and
     * show, so each fragment keeps its views. index must be 0, 1 or 2. For example, changeTab(2)
     * colors title C with login_text and titles A and B with text_hint, and marks only icon C as
     * selected.
     */
    public void changeTab(int index) {
        BaseFragment to = mFragmentList.get(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {    // 先判断是否被add过
            transaction.add(R.id.layout_content, to);
        }
        transaction.hide(mFragmentList.get(mIndex));
        transaction.show(mFragmentList.get(index));
        transaction.commit(); //提交事务
        // mIndex is updated only after the hide, so the hide acted on the tab that was showing
        // before.
        mIndex = index; //改变 当前tab的索引
        for (int i = 0; i < mTvList.size(); i++) {
            if (mIndex == i) {
                mTvList.get(i).setTextColor(getResources().getColor(R.color.login_text));
                mIvList.get(i).setSelected(true);
            } else {
                mTvList.get(i).setTextColor(getResources().getColor(R.color.text_hint));
                mIvList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Every item closes the drawer and returns true, which marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            Intent intent = new Intent(this, WalletActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_gallery) {
            // This item only shows the coming-soon toast.
            Toast.makeText(this, R.string.coming_soon, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_slideshow) {
            Intent intent = new Intent(MainNewActivity.this, ReservationRecordActivity.class);
            intent.putExtra("TYPE", "STOP");
            startActivity(intent);
        } else if (id == R.id.nav_change) {
            Intent intent = new Intent(MainNewActivity.this, ForgetPasswordActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_logout) {
            // Logout clears the stored user and starts login, then closes every activity
            // registered with ActivityControl, this one included (it was added in onCreate).
            UserManager.clearUserInfo(this);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            ActivityControl.getInstance().closeAll();
        }
        // Looks up the same drawer_layout view again rather than using the drawer field.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * 监听退出键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation; confirming finishes only this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setIcon(R.drawable.logo)
                    .setTitle("提示:")
                    .setMessage("确认退出程序？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
        return false;
    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup fails.
     */
    public static int getVerCode(Context context) {
        // Stays 0 when the lookup fails, so any positive version from the server then brings up
        // the update dialog.
        int verCode = 0;
        try {
            verCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }
}
