/*
 * Shows the parks whose name or address contains the text typed into input_serch. onCreateView
 * wires the list adapter to data and starts the request for all parks. When the reply arrives,
 * parks holds the full list and filter() copies the matches into data. Each text change reruns
 * filter() against parks. The adapter holds data itself, so data is cleared and refilled in place
 * rather than replaced.
 */
package com.example.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.guankai.com.publiccloudsparking.R;

import com.example.BaseFragment;
import com.example.Bean.ParkDetailBean;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tab 0: the parks of Park/Query whose name or address holds the search text.
 */
public class SearchDestinationFragment extends BaseFragment implements TextWatcher {

    EditText input_serch;
    CommonAdapter<ParkDetailBean.DataBean> commonAdapter;
    // every park of the server, and the ones the search text lets through
    ArrayList<ParkDetailBean.DataBean> parks = new ArrayList<>();
    ArrayList<ParkDetailBean.DataBean> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_destination, container, false);
        input_serch = view.findViewById(R.id.input_serch);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given data itself; filter() must change that same list and then notify,
        // or the screen would not follow.
        commonAdapter = new CommonAdapter<ParkDetailBean.DataBean>(getActivity(), R.layout.item_park, data) {
            @Override
            protected void convert(ViewHolder holder, ParkDetailBean.DataBean o, int position) {
                holder.setText(R.id.tv_name, o.getName())
                        .setText(R.id.tv_address, o.getAddress())
                        .setText(R.id.tv_price, o.getPrice() + "元/小时")
                        .setText(R.id.tv_free, "空余车位 " + o.getFreeNumber());
            }
        };
        recyclerview.setAdapter(commonAdapter);
        // Attached before the request starts, so text typed while it is out is applied by filter()
        // when the reply comes in.
        input_serch.addTextChangedListener(this);
        getParks();
        return view;
    }

    private void getParks() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getUseParking()
                .enqueue(new Callback<ParkDetailBean>() {
                    @Override
                    public void onResponse(Call<ParkDetailBean> call, Response<ParkDetailBean> response) {
                        ParkDetailBean bean = response.body();
                        // Only code 10000 is taken; on any other reply parks keeps what it had and
                        // the list stays as it is.
                        if (bean != null && bean.getCode() == 10000) {
                            // Replaces rather than appends: onCreateView can run again for the
                            // same fragment while parks outlives the view, so entries are not
                            // duplicated.
                            parks.clear();
                            parks.addAll(bean.getData());
                            // Applies the current text at once, so the first list shown already
                            // respects anything typed.
                            filter();
                        } else {
                            Toast.makeText(getActivity(), bean != null ? bean.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ParkDetailBean> call, Throwable t) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // The list is filtered here; the parks are asked for once.
    private void filter() {
        String text = input_serch.getText().toString();
        data.clear();
        for (ParkDetailBean.DataBean p : parks) {
            // Matching is String.contains: case-sensitive and untrimmed. A park matching on both
            // name and address is added once, since || stops at the first match.
            if (p.getName().contains(text) || p.getAddress().contains(text)) {
                data.add(p);
            }
        }
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after the change is applied, so filter() reads the new text from the field.
        filter();
    }
}
