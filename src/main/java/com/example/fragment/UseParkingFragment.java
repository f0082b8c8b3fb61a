/*
 * Shows one park and the user's current roadside use, and sends the user's actions on that use to
 * the server. Every onResume calls load(), which runs two independent requests. getPark() picks
 * the first park matching the activity's city, then asks for its free places. getUse() picks the
 * first open use in the reply and chooses which of layout_b, layout_c and layout_d to show. The
 * action buttons go through write(), which reloads both on success, so park and use are refreshed
 * from the server rather than edited locally. The map view's lifecycle is forwarded from the
 * fragment's own callbacks.
 */
package com.example.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.guankai.com.publiccloudsparking.R;

import com.amap.api.maps.MapView;
import com.example.BaseFragment;
import com.example.Bean.CarNoBean;
import com.example.Bean.CodeBean;
import com.example.Bean.ParkDetailBean;
import com.example.Bean.SearchUseParkPlaceBean;
import com.example.Bean.TruckSpaceBean;
import com.example.activity.CashierDeskActivity;
import com.example.activity.MainNewActivity;
import com.example.activity.RoadsideOrderDetailActivity;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.DateUtils;
import com.example.utils.UserManager;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tab 2: the first park of the city in the title bar and the user's current roadside use, with
 * reserve, use, cancel, change plate, pay and the order list.
 */
public class UseParkingFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address1)
    TextView tv_address1;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_usecar)
    TextView tv_usecar;
    @BindView(R.id.tv_openBookNum)
    TextView tv_openBookNum;
    @BindView(R.id.tv_use_parking)
    TextView tv_use_parking;
    @BindView(R.id.tv_parking)
    TextView tv_parking;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_address2)
    TextView tv_address2;
    @BindView(R.id.tv_address3)
    TextView tv_address3;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_pay_now)
    TextView tv_pay_now;
    @BindView(R.id.layout_a)
    LinearLayout layout_a;
    @BindView(R.id.layout_b)
    LinearLayout layout_b;
    @BindView(R.id.layout_c)
    LinearLayout layout_c;
    @BindView(R.id.layout_d)
    LinearLayout layout_d;
    @BindView(R.id.tv_parking_name)
    TextView tv_parking_name;
    @BindView(R.id.tv_pay_status)
    TextView tv_pay_status;
    @BindView(R.id.tv_time_start)
    TextView tv_time_start;
    @BindView(R.id.tv_parking_num)
    TextView tv_parking_num;
    @BindView(R.id.tv_pariking_time)
    TextView tv_pariking_time;
    @BindView(R.id.tv_parking_price)
    TextView tv_parking_price;
    @BindView(R.id.map)
    MapView mMapView;

    Unbinder unbinder;
    // the park shown in layout_a (null while the city has none)
    ParkDetailBean.DataBean park;
    // the user's newest open use (reserved, in use or unpaid), null if there is none
    SearchUseParkPlaceBean.DataBean use;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_parking, container, false);
        // Binding comes before mMapView.onCreate, which needs the bound field.
        unbinder = ButterKnife.bind(this, view);
        // The saved state is passed on so the map can restore itself; onSaveInstanceState below
        // supplies it.
        mMapView.onCreate(savedInstanceState);
        return view;
    }

    // Also runs when the city picker returns, after MainNewActivity has set the new city.
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Runs on every resume, including returns from CashierDeskActivity and
        // RoadsideOrderDetailActivity, so a paid or changed use shows up without a manual refresh.
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed before unbind() nulls mMapView.
        mMapView.onDestroy();
        unbinder.unbind();
    }

    private RequestApi api() {
        return RetrofitManager.getInstance().createReq(RequestApi.class);
    }

    // {"mobile": the user, then the given key/value pairs}
    private RequestBody body(Object... pairs) {
        // Each call builds a fresh object with "mobile" first. pairs must have an even length and
        // are read two at a time, a String key then its value: body("id", 7, "carNumber", p) gives
        // {"mobile": …, "id": 7, "carNumber": p}.
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", UserManager.getUser(getActivity()).getUserName());
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the body is still sent with the keys put before it.
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), json.toString());
    }

    private void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private void load() {
        // The two requests run side by side and may reply in either order; neither reads what the
        // other sets.
        getPark();
        getUse();
    }

    private void getPark() {
        api().getUseParking().enqueue(new Callback<ParkDetailBean>() {
            @Override
            public void onResponse(Call<ParkDetailBean> call, Response<ParkDetailBean> response) {
                ParkDetailBean bean = response.body();
                if (bean == null || bean.getCode() != 10000) {
                    toast(bean != null ? bean.getMessage() : response.message());
                    return;
                }
                // getActivity() must be a MainNewActivity, or the cast throws.
                String city = ((MainNewActivity) getActivity()).getCity();
                // Reset first, so a city without parks hides layout_a instead of showing the
                // previous park.
                park = null;
                for (ParkDetailBean.DataBean p : bean.getData()) {
                    // An empty city or "全国" takes the first park in the list. Otherwise the first
                    // park whose getCity() equals the city exactly is taken: with city "X", parks
                    // of "Y" are skipped and the first of "X" is shown.
                    if (TextUtils.isEmpty(city) || city.equals("全国") || city.equals(p.getCity())) {
                        park = p;
                        break;
                    }
                }
                layout_a.setVisibility(park != null ? View.VISIBLE : View.GONE);
                if (park != null) {
                    tv_name.setText(park.getName());
                    tv_address1.setText(park.getAddress());
                    // the map stand-in knows no location to measure from
                    tv_distance.setText("--");
                    tv_price.setText(park.getPrice() + "元/小时");
                    // Requested only once a park is chosen, because it needs the park's id.
                    getFreePlaces(park.getId());
                }
            }

            @Override
            public void onFailure(Call<ParkDetailBean> call, Throwable t) {
                toast(t.getMessage());
            }
        });
    }

    private void getFreePlaces(String parkId) {
        api().getAppoint(parkId).enqueue(new Callback<TruckSpaceBean>() {
            @Override
            public void onResponse(Call<TruckSpaceBean> call, Response<TruckSpaceBean> response) {
                TruckSpaceBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    // getData() is shown as a plain number; any other reply leaves the old count
                    // on screen.
                    tv_openBookNum.setText(String.valueOf(bean.getData()));
                } else {
                    toast(bean != null ? bean.getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<TruckSpaceBean> call, Throwable t) {
                toast(t.getMessage());
            }
        });
    }

    private void getUse() {
        // body() with no pairs sends only the user's mobile.
        api().getSearchUse(body()).enqueue(new Callback<SearchUseParkPlaceBean>() {
            @Override
            public void onResponse(Call<SearchUseParkPlaceBean> call, Response<SearchUseParkPlaceBean> response) {
                SearchUseParkPlaceBean bean = response.body();
                if (bean == null || bean.getCode() != 10000) {
                    toast(bean != null ? bean.getMessage() : response.message());
                    return;
                }
                // newest first: the first one that is reserved (0), in use (1) or unpaid (2)
                use = null;
                for (SearchUseParkPlaceBean.DataBean d : bean.getData()) {
                    if (d.getReserveState() <= 2) {
                        use = d;
                        break;
                    }
                }
                // States 0 and 1 show layout_b and layout_c, and state 2 shows layout_d alone;
                // state 1, for example, gives open true and unpaid false.
                boolean open = use != null && use.getReserveState() < 2;
                boolean unpaid = use != null && use.getReserveState() == 2;
                layout_b.setVisibility(open ? View.VISIBLE : View.GONE);
                layout_c.setVisibility(open ? View.VISIBLE : View.GONE);
                layout_d.setVisibility(unpaid ? View.VISIBLE : View.GONE);
                if (open) {
                    tv_parking.setText(use.getParkName() + " " + use.getPlaceNumber() + " " + use.getCarNumber());
                    tv_status.setText(use.getReserveStateName());
                    tv_address2.setText(use.getAddress());
                    // the server ends a use that is already in use when it is asked to use it again
                    ((TextView) layout_b.findViewById(R.id.tv_use_place)).setText(use.getReserveState() == 0 ? "使用车位" : "结束使用");
                    // State 0 shows the reservation time text as sent; state 1 converts the use
                    // start through DateUtils.data and getStandardDate.
                    tv_time.setText(use.getReserveState() == 0 ? use.getReserveDateTime()
                            : DateUtils.getStandardDate(DateUtils.data(use.getUseStartDateTime())));
                } else if (unpaid) {
                    tv_parking_name.setText(use.getParkName());
                    tv_pay_status.setText(use.getReserveStateName());
                    tv_time_start.setText(use.getUseStartDateTime());
                    tv_parking_num.setText(use.getPlaceNumber());
                    // The duration is end minus start, both turned into numbers through
                    // DateUtils.data and Long.parseLong, then formatted by GetStringFromLong; both
                    // times must be set and convertible.
                    tv_pariking_time.setText(DateUtils.GetStringFromLong(Long.parseLong(DateUtils.data(use.getUseEndDateTime()))
                            - Long.parseLong(DateUtils.data(use.getUseStartDateTime()))));
                    tv_parking_price.setText(String.valueOf(use.getParkingCost()));
                    tv_address3.setText(use.getAddress());
                }
            }

            @Override
            public void onFailure(Call<SearchUseParkPlaceBean> call, Throwable t) {
                toast(t.getMessage());
            }
        });
    }

    // Sends one change of the use; on success the park (its free places) and the use are loaded again, a refusal shows the server's message.
    private void write(Call<CodeBean> call) {
        call.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean != null && bean.getCode() == 10000) {
                    // Reloading instead of patching the screen keeps the shown use and free places
                    // as the server has them after the change.
                    load();
                } else {
                    toast(bean != null ? bean.getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                toast(t.getMessage());
            }
        });
    }

    // Offers the user's other plates; the one picked becomes the plate of the use.
    private void changePlate() {
        // The list offered leaves out the plate already on the use; an empty list still opens the
        // dialog, just with no items.
        api().GetQueryCar(body()).enqueue(new Callback<CarNoBean>() {
            @Override
            public void onResponse(Call<CarNoBean> call, Response<CarNoBean> response) {
                CarNoBean bean = response.body();
                if (bean == null || bean.getCode() != 10000) {
                    toast(bean != null ? bean.getMessage() : response.message());
                    return;
                }
                final ArrayList<String> plates = new ArrayList<>();
                for (CarNoBean.DataBean d : bean.getData()) {
                    // Exact string comparison, so a plate that differs only in case or spacing is
                    // still offered.
                    if (!d.getNumber().equals(use.getCarNumber())) {
                        plates.add(d.getNumber());
                    }
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle("更换车辆")
                        .setItems(plates.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index in the shown array, built from plates in the
                                // same order, so plates.get(which) is the tapped plate.
                                write(api().getChangeReserve(body("id", use.getId(), "carNumber", plates.get(which))));
                            }
                        })
                        .show();
            }

            @Override
            public void onFailure(Call<CarNoBean> call, Throwable t) {
                toast(t.getMessage());
            }
        });
    }

    @OnClick({R.id.tv_usecar, R.id.tv_use_place, R.id.tv_cancel, R.id.tv_change_place, R.id.tv_pay_now,
            R.id.layout_c, R.id.tv_use_parking})
    public void OnClick(View view) {
        // The use actions read use and the reserve action reads park; each is set only while the
        // layout that shows it is visible.
        switch (view.getId()) {
            case R.id.tv_usecar:
                // Asks the server to pick a place at the shown park; num is fixed at 1.
                write(api().getAutoReservePlace(body("parkId", park.getId(), "num", 1)));
                break;
            case R.id.tv_use_place:
                // One request serves both labels of tv_use_place; getUse() set the label from the
                // use's state.
                write(api().getUseParkPlace(body("id", use.getId())));
                break;
            case R.id.tv_cancel:
                write(api().getCancelParkPlace(body("id", use.getId())));
                break;
            case R.id.tv_change_place:
                changePlate();
                break;
            case R.id.tv_pay_now:
                Intent i = new Intent(getActivity(), CashierDeskActivity.class);
                i.putExtra("type", "roadside");
                i.putExtra("orderID", use.getOrderId());
                // a new id for each payment attempt of the same order, as RoadsideOrderDetailActivity makes it
                i.putExtra("orderNewId", use.getOrderId() + "_" + (1000 + new Random().nextInt(9000)));
                // String.valueOf of getParkingCost(), the same value tv_parking_price shows.
                i.putExtra("stillNeedPayment", String.valueOf(use.getParkingCost()));
                startActivity(i);
                break;
            case R.id.layout_c:
            // Both the layout_c area and tv_use_parking open the order list.
            case R.id.tv_use_parking:
                startActivity(new Intent(getActivity(), RoadsideOrderDetailActivity.class));
                break;
            default:
                break;
        }
    }
}
