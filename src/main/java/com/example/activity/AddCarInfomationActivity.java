/*
 * Registers a vehicle with a car park through a form. On creation it asks the server for the park
 * tied to the logged-in user, keeps its id in parkId and shows its name. It also fills two
 * spinners: a fixed user-type list and a vehicle-type list that starts with only its placeholder.
 * Each user-type selection reloads the park's vehicle types and refills the second spinner with
 * that group's types, while a vehicle-type selection looks up typeCode by name. Confirm rejects
 * placeholder choices, posts the form as JSON, and on a 10000 reply returns RESULT_OK and closes.
 */
package com.example.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.Bean.CarTypeBean;
import com.example.Bean.CodeBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCarInfomationActivity extends AppCompatActivity {

    @BindView(R.id.tv_date_start)
    TextView tv_date_start;
    @BindView(R.id.tv_date_end)
    TextView tv_date_end;
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    @BindView(R.id.edt_car_no)
    EditText edt_car_no;
    @BindView(R.id.tv_park_no)
    TextView tv_park_no;
    @BindView(R.id.edt_car_space)
    EditText edt_car_space;

    /**
     * Position 0 of each array is a placeholder label; saveData refuses to submit while either
     * spinner shows it.
     */
    String[] spinnerItems1;  //列表框显示的内容
    String[] spinnerItems2;  //列表框显示的内容

    /**
     * Both adapters wrap the arrays; getType builds a fresh adapter2 whenever it replaces
     * spinnerItems2.
     */
    ArrayAdapter<String> spinnerAdapter1;
    ArrayAdapter<String> spinnerAdapter2;

    /**
     * Null until the getParkId reply arrives; getType and saveData send whatever value it holds at
     * call time.
     */
    private String parkId;
    /**
     * The labels last picked in each spinner, compared with the placeholder strings before saving.
     */
    private String typeName ;
    private String typeGroupName;
    /**
     * The codes actually posted by saveData, filled by looking up the picked labels in data.
     */
    private String typeGroupCode;
    private String typeCode;


    /**
     * Read once at creation, so both pickers first open on the day the screen was created.
     */
    Calendar c = Calendar.getInstance();
    /**
     * Shared by both date listeners; each pick overwrites them, so they hold the last date chosen
     * in either picker.
     */
    private int year_x;
    private int month_x;
    private int day_x;

    /**
     * data keeps every type from the last getType reply; data1 and data2 keep the types whose
     * group name equals the second and third user-type labels.
     */
    ArrayList<CarTypeBean.DataBean> data = new ArrayList<>();
    ArrayList<CarTypeBean.DataBean> data1 = new ArrayList<>();
    ArrayList<CarTypeBean.DataBean> data2 = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks up the annotated views
        // in it.
        setContentView(R.layout.activity_car_infomation);
        ButterKnife.bind(this);
        //activity管理器，便于activity统一的管理
        ActivityControl.getInstance().add(this);

        // Both arrays must exist before ChangeSpinner, which builds the adapters from them.
        spinnerItems1 = new String[]{"用户类型","月租车","免费车"};
        spinnerItems2 = new String[]{"车辆类型"};

        //获取车场编号
        getParkId();
        //修改下拉框
        ChangeSpinner();
    }

    @OnClick({R.id.tv_date_start, R.id.tv_date_end, R.id.back_view,R.id.tv_confirm})
    public void onClick(View view) {
        // Each case matches one of the ids listed in @OnClick.
        switch (view.getId()) {
            case R.id.tv_date_start:
                // DILOG_ID opens the start-date picker; any other id opens the end-date picker.
                showDialog(DILOG_ID);

                break;
            case R.id.tv_date_end:
                showDialog(1);
                break;
            case R.id.back_view:
                // Closes without setting a result.
                finish();
                break;
            case R.id.tv_confirm:
                saveData();
                break;
        }
    }

    /**
     * Fetches the vehicle types for parkId, rebuilds spinner2 for the group in typeGroupName and
     * takes that group's typeGroupCode.
     * Here 10000 marks a successful response.
     */
    private void getType() {
        RetrofitManager
                .getInstance()
                .createReq(RequestApi.class)
                .getCarType(parkId)
                .enqueue(new Callback<CarTypeBean>() {
                    @Override
                    public void onResponse(Call<CarTypeBean> call, Response<CarTypeBean> response) {
                        // Retrofit gives a null body for an unsuccessful HTTP status, so the null
                        // check sends those replies to the error toast.
                        CarTypeBean body = response.body();
                        if (body != null && body.getCode() == 10000){
                            // All three lists are cleared first so repeated selections do not pile
                            // up duplicate types.
                            data.clear();
                            data1.clear();
                            data2.clear();
                            data.addAll(body.getData());
                            // Types whose group name matches neither label stay only in data,
                            // where the spinner2 lookup can still find them.
                            for(int i=0;i<data.size();i++){
                                if (data.get(i).getTypeGroupName().equals("月租车")){
                                    data1.add(data.get(i));
                                }else if (data.get(i).getTypeGroupName().equals("免费车")){
                                    data2.add(data.get(i));
                                }
                            }
                            // When the placeholder user type is selected neither branch runs, and
                            // spinner2 is rebuilt from its previous array.
                            if (typeGroupName.equals("月租车")){
                                // One extra slot for the placeholder: a group with two types, A
                                // and B, gives the array {placeholder, A, B} of length 3.
                                spinnerItems2 = new String[data1.size()+1];
                                spinnerItems2[0] = "车辆类型";
                                for (int i=0;i<data1.size();i++){
                                    spinnerItems2[i+1] = data1.get(i).getTypeName();
                                }
                                // The group code comes from the group's first type; an empty group
                                // leaves the earlier value in place.
                                if (!data1.isEmpty()) typeGroupCode = data1.get(0).getTypeGroupCode();
                            }
                            if (typeGroupName.equals("免费车")){
                                spinnerItems2 = new String[data2.size()+1];
                                spinnerItems2[0] = "车辆类型";
                                for (int i=0;i<data2.size();i++){
                                    spinnerItems2[i+1] = data2.get(i).getTypeName();
                                }
                                if (!data2.isEmpty()) typeGroupCode = data2.get(0).getTypeGroupCode();
                            }
                            // The new adapter replaces the item list shown in spinner2.
                            spinnerAdapter2 = new ArrayAdapter<String>(AddCarInfomationActivity.this, R.layout.item_spinner, spinnerItems2);
                            spinner2.setAdapter(spinnerAdapter2);

                        } else {
                            // Shows the server's message when a body exists, otherwise the HTTP
                            // reason phrase.
                            Toast.makeText(AddCarInfomationActivity.this, body != null ? body.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CarTypeBean> call, Throwable t) {
                        Toast.makeText(AddCarInfomationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void getParkId() {
        // A JSONException is only printed; the request is still sent with whatever was put before
        // it.
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", UserManager.getUser(this).getUserId());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The outgoing JSON is logged at error level under the ParkLog tag.
        Log.e("ParkLog", "| " + jo.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        RetrofitManager
                .getInstance()
                .createReq(RequestApi.class)
                .GetRefParkAdminInfo(body)
                .enqueue(new Callback<ParkNoBean>() {
                    @Override
                    public void onResponse(Call<ParkNoBean> call, Response<ParkNoBean> response) {
                        ParkNoBean body = response.body();
                        if (body != null && body.getCode() == 10000) {
                            // These fields are written only on a 10000 reply; on any other outcome
                            // parkId keeps its earlier value.
                            tv_park_no.setText(body.getData().getParkName());
                            parkId = body.getData().getParkId();
                        } else {
                            Toast.makeText(AddCarInfomationActivity.this, body != null ? body.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ParkNoBean> call, Throwable t) {
                        Toast.makeText(AddCarInfomationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void saveData() {
        // The user type is checked before the vehicle type, so only the first missing choice is
        // reported.
        if (typeGroupName.equals("用户类型")){
            Toast.makeText(AddCarInfomationActivity.this, "请选择用户类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (typeName.equals("车辆类型")){
            Toast.makeText(AddCarInfomationActivity.this, "请选择车辆类型", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dates go out exactly as the text views show them, so a picked date is sent in the
        // picker's year-month-day text form.
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", UserManager.getUser(this).getUserId());
            jo.put("carNumber", edt_car_no.getText().toString());
            jo.put("parkId",parkId);
            jo.put("startDate",tv_date_start.getText().toString());
            jo.put("endDate",tv_date_end.getText().toString());
            jo.put("typeGroupCode",typeGroupCode);
            jo.put("typeCode",typeCode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.e("ParkLog", "| " + jo.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        RetrofitManager
                .getInstance()
                .createReq(RequestApi.class)
                .GetCreateParkCar(body)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        CodeBean body = response.body();
                        if (body != null && body.getCode() == 10000) {
                            Toast.makeText(AddCarInfomationActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            // The result is set before finish so the calling activity receives
                            // RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(AddCarInfomationActivity.this, body != null ? body.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        Toast.makeText(AddCarInfomationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Binds both adapters and both selection listeners; called once from onCreate.
     */
    public void ChangeSpinner() {
        //为列表框绑定已定义好的数组内容
        spinnerAdapter1 = new ArrayAdapter<String>(AddCarInfomationActivity.this, R.layout.item_spinner, spinnerItems1);
        spinner1.setAdapter(spinnerAdapter1);
        spinnerAdapter2 = new ArrayAdapter<String>(AddCarInfomationActivity.this, R.layout.item_spinner, spinnerItems2);
        spinner2.setAdapter(spinnerAdapter2);

        //为点击事件绑定监听器
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapter, View view, int position, long id) {
                // The placeholder can be selected too. typeGroupCode changes here only when a
                // matching type is already in data; the getType request that every selection
                // triggers sets it again from its reply.
                typeGroupName = spinnerItems1[position];
                // The first type whose group name matches wins; while data is still empty nothing
                // changes here.
                for (int i=0;i<data.size();i++) {
                    if (typeGroupName.equals(data.get(i).getTypeGroupName())) {
                        typeGroupCode = data.get(i).getTypeGroupCode();
                        Log.d("SpinnerLog",typeGroupCode);
                        break;
                    }
                }
                getType();

            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapter, View view, int position, long id) {
                // position indexes the array the current adapter was built from, since getType
                // replaces spinnerItems2 and the adapter together.
                typeName = spinnerItems2[position];
                // The lookup runs over all of data, not only the selected group, and the first
                // type with that name supplies typeCode; the placeholder matches nothing.
                for (int i=0;i<data.size();i++) {
                    if (typeName.equals(data.get(i).getTypeName())) {
                        typeCode = data.get(i).getTypeCode();
                        Log.d("SpinnerLog",typeCode);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
            }
        });
    }

    /**
     * showDialog creates each dialog once per id through this method and then reuses it, so a
     * reopened picker shows its last chosen date rather than c.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        if (id == DILOG_ID) {
            return new DatePickerDialog(this, dpickerLisener_start, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        } else {
            return new DatePickerDialog(this, dpickerLisener_end, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

    }

    /**
     * Id for the start-date picker; onClick uses 1 for the end-date picker.
     */
    static final int DILOG_ID = 0;


    private DatePickerDialog.OnDateSetListener dpickerLisener_start = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // DatePicker months are zero-based, hence the +1 below; month 2 and day 5 become
            // "03月05日" after the year, each padded to two digits.
            year_x = year;
            month_x = month;
            day_x = day;
            //这里做时间改变后处理
            String x = year_x + "年" + String.format("%02d", month_x + 1) + "月" + String.format("%02d", day_x) + "日";
            tv_date_start.setText(x);
        }
    };
    private DatePickerDialog.OnDateSetListener dpickerLisener_end = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Writes the same shared fields as the start listener before formatting the end date.
            year_x = year;
            month_x = month;
            day_x = day;
            //这里做时间改变后处理
            String x = year_x + "年" + String.format("%02d", month_x + 1) + "月" + String.format("%02d", day_x) + "日";
            tv_date_end.setText(x);
        }
    };
}
