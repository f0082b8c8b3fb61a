// Stand-in for the city picker library's CityPickerActivity, written from this app's callers: a
// list of city names (全国 first, no "市" suffix) built in code; tapping one returns RESULT_OK with
// the name under "picked_city".
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class CityPickerActivity extends Activity {

    public static final String KEY_PICKED_CITY = "picked_city";

    static final String[] CITIES = {
            "全国", "北京", "上海", "广州", "深圳", "杭州", "南京", "成都", "武汉", "西安", "重庆",
            "天津", "苏州", "长沙", "郑州", "青岛", "沈阳", "大连", "厦门", "合肥", "济南", "福州"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CITIES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(KEY_PICKED_CITY, CITIES[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
