/*
 * Province and city picker. onCreate binds the wheels and buttons, then asks the presenter for
 * provinces. getProvinceSuccess fills the province wheel and requests the cities of the first
 * province. Each province scroll looks up that province's code by name in provinceMap and requests
 * its cities, and getCitySuccess fills the city wheel. cityLoaded makes OK do nothing until a
 * non-empty city list for the latest request has arrived; after that, submitLocation builds a
 * location name and passes it to presenter.editLocation.
 */
package com.selnolix.MultiScreen.model.person;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.common.view.WheelView;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Map;

import unnamed.ActivityViewHelper;
import unnamed.Analytics;
import unnamed.EditLocationContract;
import unnamed.EditLocationPresenter;
import unnamed.Logger;
import unnamed.RemoteModeReporter;
import unnamed.WheelItemAdapter;

public class EditLocationActivity extends BaseActivity implements EditLocationContract.View {
    public static String tag = EditLocationActivity.class.getSimpleName();
    public Button backButton;
    public Button okButton;
    public WheelView provinceWheel;
    public WheelView cityWheel;
    /**
     * Indexed by province wheel position, in the iteration order of the map received. cities works
     * the same way for the city wheel.
     */
    public String[] provinces;
    public String[] cities;
    public EditLocationContract.Presenter presenter;
    /**
     * Maps province code to province name, kept so a selected name can be turned back into its
     * code.
     */
    public Map<Integer, String> provinceMap;
    /**
     * Cleared on each province scroll and set only by a non-empty city result, so submitLocation
     * never pairs a province with another province's cities.
     */
    public boolean cityLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_location_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        new EditLocationPresenter(this, this, new ActivityViewHelper(this));
        initView();
        initData();
        // presenter must already be set through setPresenter at this point, or this call throws a
        // NullPointerException.
        presenter.getProvince();
    }


    public View.OnClickListener clickListener = v -> {
        int id = v.getId();
        switch (id) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ok_btn:
                submitLocation();
                break;
        }
    };

    public WheelView.OnFinishScrollListener provinceScrollListener = new WheelView.OnFinishScrollListener() {
        @Override
        public void OnFinishScroll(int item) {
            Logger.i(tag, "provinceWheelFinishScrolling()被回调了。item:" + item);
            String selectedProvinceName = provinces[item];
            int selectedProvinceCode = findProvinceCode(provinceMap, selectedProvinceName);
            // Cleared before the request, so a failed or null city response leaves OK disabled.
            cityLoaded = false;
            presenter.getCity(selectedProvinceCode);
        }
    };

    public WheelView.OnFinishScrollListener cityScrollListener =
            item -> {
                Logger.i(tag, "cityWheelFinishScrolling()被回调了。item:" + item);
            };

    /**
     * Linear search by value that returns the first matching key in iteration order. It returns -1
     * when the map is null, the map is empty or no name matches.
     */
    public int findProvinceCode(Map<Integer, String> map, String provinceName) {
        if (map != null && map.size() > 0) {
            for (Integer integer : map.keySet()) {
                if (provinceName.equals(map.get(integer))) {
                    return integer;
                }
            }
        }
        return -1;
    }

    private void initData() {
        bindScrollListeners();
        initOnClick();
    }

    private void initOnClick() {
        backButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
    }

    private void initView() {
        provinceWheel = (WheelView) findViewById(R.id.province_wheel_view);
        cityWheel = (WheelView) findViewById(R.id.city_wheel_view);
        adjustWheelSize();

        backButton = (Button) findViewById(R.id.back_btn);
        okButton = (Button) findViewById(R.id.ok_btn);
    }

    private void bindScrollListeners() {
        provinceWheel.setOnFinishScrollingListeing(provinceScrollListener);
        cityWheel.setOnFinishScrollingListeing(cityScrollListener);
    }

    /**
     * Uses the same 480-pixel scaling as the birthday screen; a width of 720 gives large 54 and
     * small 34.
     */
    private void adjustWheelSize() {
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int width = d.widthPixels;
        WheelView.largeTextSize = (width * 36) / 480;
        WheelView.largeTextSize = (width * 36) / 480;
        WheelView.smallTextSize = (width * 23) / 480;
        WheelView.smallTextSize = (width * 23) / 480;
    }

    @Override
    public void setPresenter(EditLocationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void editFail() {
        showTip(R.string.modify_fail);
    }

    @Override
    public void editSuccess() {
        showTip(R.string.modify_success);
        Analytics.onEvent(getApplicationContext(), "My_Edit_Information", "Edit_Type", getResources()
                .getString(R.string.umeng_person_edit_where));
        RemoteModeReporter.editInfomation(getResources().getString(R.string.umeng_person_edit_where),
                MicroEyeshotDataManager.getInstance().getLocation(), "", this);
        finish();
    }

    @Override
    public void getCitySuccess(Map<Integer, String> map) {
        // A null map changes nothing, so after a province scroll cityLoaded stays false.
        if (map != null) {
            cities = extractValues(map);
            cityWheel.setAdapter(new WheelItemAdapter<>(cities));
            cityWheel.setCurrentItem(0);
            // An empty city map leaves cityLoaded false, so OK does nothing.
            cityLoaded = cities.length > 0;
        }
    }

    @Override
    public void getProvinceSuccess(Map<Integer, String> provinceMap) {
        if (provinceMap != null) {
            this.provinceMap = provinceMap;
            provinces = extractValues(provinceMap);
            provinceWheel.setAdapter(new WheelItemAdapter<>(provinces));
            // The first province's cities are requested straight away, so the city wheel has
            // content before any scroll.
            String defaultProvince = provinces[0];
            int defaultProvinceCode = findProvinceCode(this.provinceMap, defaultProvince);
            presenter.getCity(defaultProvinceCode);
        }
    }

    /**
     * Copies the values in entry iteration order and drops the keys; province codes are recovered
     * later through findProvinceCode.
     */
    public String[] extractValues(Map<Integer, String> map) {
        Iterator iterator = map.entrySet().iterator();
        String[] names = new String[map.size()];
        int i = 0;
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = (Map.Entry) iterator.next();
            names[i++] = entry.getValue();
        }

        return names;
    }

    private void showTip(int id) {
        Snackbar.make(provinceWheel, id, Snackbar.LENGTH_SHORT).show();
    }

    public void submitLocation() {
        if (!cityLoaded) {
            return;
        }

        String provinceName = provinces[provinceWheel.getCurrentItem()];
        String cityName = cities[cityWheel.getCurrentItem()];
        String locationName;
        // When the province is the literal 全国 or has the same name as the city, only the city name
        // is sent. Otherwise the result is "province-city"; province A with city B gives "A-B".
        if (provinceName.equals("全国") || provinceName.equals(cityName)) {
            locationName = cityName;
        } else {
            locationName = provinceName + "-" + cityName;
        }
        presenter.editLocation(locationName);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(tag);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(tag);
        super.onResume();
    }
}
