/*
 * Edits one car's plate number and end date and posts them to the server. onCreate reads the
 * extras, parses endDateTime into year_x, month_x and day_x, and shows the date. The picker
 * listener writes into those same three fields and redraws the label, and saveData sends the
 * label's text as endDate. month_x is zero-based like the picker's month, so it is displayed plus
 * one. On any failure the screen stays open with a toast.
 */
package com.example.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.guankai.com.publiccloudsparking.R;

import com.example.Bean.CodeBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.ActivityControl;
import com.example.utils.UserManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the plate and the end date of one registered car, handed in by CarManagerActivity as the
 * extras carNumber, endDateTime and id. A successful save returns RESULT_OK, which reloads the list.
 */
public class EditCarInfomationActivity extends AppCompatActivity {

    @BindView(R.id.edt_car_no)
    EditText edt_car_no;
    @BindView(R.id.tv_date_end)
    TextView tv_date_end;

    /**
     * Record id of the car being edited; it is read in onCreate and sent back unchanged in the
     * save request.
     */
    private String id;
    /**
     * year_x, month_x and day_x hold the date currently chosen, with month running from 0 to 11 as
     * DatePickerDialog expects.
     */
    private int year_x;
    private int month_x;
    private int day_x;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car_infomation);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        id = getIntent().getStringExtra("id");
        edt_car_no.setText(getIntent().getStringExtra("carNumber"));
        // endDateTime comes as "yyyy-MM-ddTHH:mm:ss"; the picker opens on that day.
        String end = getIntent().getStringExtra("endDateTime");
        // Parsing uses fixed positions: characters 0–3 are the year, 5–6 the month and 8–9 the
        // day. The month is made zero-based by subtracting one, so "03" becomes 2. The extra must
        // be present and at least ten characters long, or this throws.
        year_x = Integer.parseInt(end.substring(0, 4));
        month_x = Integer.parseInt(end.substring(5, 7)) - 1;
        day_x = Integer.parseInt(end.substring(8, 10));
        showDate();
    }

    @OnClick({R.id.back_view, R.id.tv_date_end, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_date_end:
                // The dialog opens on the stored date and reports the new choice to
                // dpickerLisener_end.
                new DatePickerDialog(this, dpickerLisener_end, year_x, month_x, day_x).show();
                break;
            case R.id.tv_confirm:
                saveData();
                break;
        }
    }

    /**
     * Shows the date in the form the add screen uses and the server takes, yyyy年MM月dd日.
     */
    private void showDate() {
        // Pads month and day to two digits: month_x 2 and day_x 7 produce 03月07日 after the year.
        tv_date_end.setText(year_x + "年" + String.format("%02d", month_x + 1) + "月" + String.format("%02d", day_x) + "日");
    }

    /**
     * Stores the picked values back into the fields, so the next dialog opens on the newly chosen
     * day.
     */
    private DatePickerDialog.OnDateSetListener dpickerLisener_end = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            year_x = year;
            month_x = month;
            day_x = day;
            showDate();
        }
    };

    /**
     * Sends the plate as typed together with the label's date. The plate is not checked, so an
     * empty field is sent as an empty string.
     */
    private void saveData() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", UserManager.getUser(this).getUserId());
            jo.put("id", id);
            jo.put("carNumber", edt_car_no.getText().toString());
            // endDate is taken from the label, not from the int fields, so the server gets the
            // exact text that showDate wrote.
            jo.put("endDate", tv_date_end.getText().toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.e("ParkLog", "| " + jo.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        RetrofitManager
                .getInstance()
                .createReq(RequestApi.class)
                .GetEditParkCar(body)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        CodeBean body = response.body();
                        // Only code 10000 counts as success. setResult comes before finish so that
                        // the result reaches the caller.
                        if (body != null && body.getCode() == 10000) {
                            Toast.makeText(EditCarInfomationActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Falls back to the HTTP status message when no body could be parsed.
                            Toast.makeText(EditCarInfomationActivity.this, body != null ? body.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        Toast.makeText(EditCarInfomationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
