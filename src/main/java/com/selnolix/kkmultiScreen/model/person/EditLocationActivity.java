/*
 * Lets the user pick a province and then a city on two wheels and submits the pair as the profile
 * location through the presenter built in onCreate. The presenter is asked for provinces first.
 * getProvinceSuccess fills the province wheel and requests the cities of its first entry, and each
 * finished province scroll requests the cities of the newly selected province. cityLoaded is
 * cleared while a city list is pending and set once a non-empty list arrives, and submitLocation
 * returns early until then. editSuccess shows a tip, records two analytics events and closes the
 * screen, while editFail only shows a tip.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.material.snackbar.Snackbar;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.WheelView;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.ArrayWheelAdapter;
import unnamed.AboutTracker;
import unnamed.ActivityHolder;
import unnamed.AnalyticsHelper;
import unnamed.EditLocationContract;
import unnamed.EditLocationPresenter;
import unnamed.Logger;

public class EditLocationActivity extends BaseActivity implements EditLocationContract.View2
{
    private static String pageName = "EditLocationActivity";

    private WheelView cityWheel;
    private WheelView provinceWheel;
    private Button    backButton;
    private Button okButton;

    private String[]                   provinces;
    private String[]                   cities;
    /**
     * Province code to display name. The wheel shows only the names, so a selected name is mapped
     * back to its code through this map before cities are requested.
     */
    private Map<Integer, String> provinceMap;

    private EditLocationContract.Presenter presenter;


    /**
     * False while the cities for the current province are pending or came back empty. It keeps
     * submitLocation from indexing a stale or empty cities array.
     */
    private boolean cityLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The no-title feature is requested before super.onCreate and setContentView, because
        // Android rejects window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_location_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // the presenter registers itself through setPresenter
        new EditLocationPresenter(this, this, new ActivityHolder(this));
        // initView must run before initData, because initData attaches listeners to the wheels and
        // buttons that initView looks up.
        initView();
        initData();

        //初始化省份数据
        presenter.getProvince();
    }

    @Override
    public void onPause()
    {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();

    }

    @Override
    public void onResume()
    {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }


    private void bindWheelListeners()
    {
        provinceWheel.setOnFinishScrollingListeing(provinceScrollListener);
        cityWheel.setOnFinishScrollingListeing(cityScrollListener);
    }

    /**
     * Scales the wheel text linearly with screen width, using 480 px as the reference. A 720 px
     * screen gives a large size of 36*720/480 = 54 and a small size of 23*720/480 = 34 after
     * integer division. Both sizes are static on WheelView, so they apply to every wheel.
     */
    private void initWheelSize()
    {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int dmWidth = dm.widthPixels;
        WheelView.largeTextSize = 36 * dmWidth / 480;
        WheelView.largeTextSize = 36 * dmWidth / 480;
        WheelView.smallTextSize = 23 * dmWidth / 480;
        WheelView.smallTextSize = 23 * dmWidth / 480;
    }

    private void initData()
    {
        bindWheelListeners();
        initOnClick();
    }


    private void initOnClick()
    {
        backButton.setOnClickListener(onClickListener);
        okButton.setOnClickListener(onClickListener);
    }

    private void initView()
    {
        provinceWheel = (WheelView) findViewById(R.id.province_wheel_view);
        cityWheel = (WheelView) findViewById(R.id.city_wheel_view);
        initWheelSize();
        backButton = (Button) findViewById(R.id.back_btn);
        okButton = (Button) findViewById(R.id.ok_btn);
    }

    private void showTip(int strId)
    {
        Snackbar.make(provinceWheel, strId, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Builds the location string from both wheels. If the province is "全国" or equals the city, the
     * city name is used alone; otherwise the result is "province-city", so province A with city B
     * gives "A-B".
     */
    public void submitLocation()
    {
        if (!cityLoaded)
        {
            return;
        }
        // The wheel positions index straight into the arrays that were given to the adapters, so
        // these arrays must not be replaced without also resetting the adapters.
        String provinceSeleted = provinces[provinceWheel.getCurrentItem()];
        String citySeleted = cities[cityWheel.getCurrentItem()];
        String location = null;
        if (provinceSeleted.equals("全国") || provinceSeleted.equals(citySeleted))
        {
            location = citySeleted;
        }
        else
            {
            location = provinceSeleted + "-" + citySeleted;
        }

        presenter.editLocation(location);
    }


    /**
     * Both buttons share this listener and are told apart by view id. Back closes the screen
     * without saving.
     */
    private View.OnClickListener onClickListener = v -> {
        int viewId = v.getId();
        switch (viewId)
        {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ok_btn:
                submitLocation();
                break;
            default:
                break;
        }
    };


    /**
     * When the province wheel stops, the selected name is turned back into its code and the cities
     * for that code are requested. cityLoaded is reset first, so a submit made before the reply
     * arrives is ignored. If the name is not found, indexOfValue gives -1 and that value is passed
     * on unchanged.
     */
    private WheelView.OnFinishScrollingListener provinceScrollListener = new WheelView.OnFinishScrollingListener()
    {
        @Override
        public void OnFinishScroll(int item)
        {
            Logger.i(getPageName(), "provinceWheelFinishScrolling()被回调了。item:" + item);
            String province = provinces[item];
            int provinceCode = indexOfValue(provinceMap, province);
            cityLoaded = false;
            presenter.getCity(provinceCode);
        }
    };

    private WheelView.OnFinishScrollingListener cityScrollListener = new WheelView.OnFinishScrollingListener()
    {
        @Override
        public void OnFinishScroll(int item)
        {
            Logger.i(pageName, "cityWheelFinishScrolling()被回调了。item:" + item);
        }
    };




    @Override
    public void setPresenter(EditLocationContract.Presenter  presenter)
    {
        this.presenter = presenter;
    }

    /**
     * A null map is ignored, which leaves the wheel empty and submitting blocked. Otherwise the
     * first province starts out selected, so its cities are requested immediately.
     */
    @Override
    public void getProvinceSuccess(Map<Integer, String> provinceMap)
    {
        if (provinceMap!=null)
        {
            this.provinceMap = provinceMap;
            this.provinces = toValueArray(provinceMap);
            provinceWheel.setAdapter(new ArrayWheelAdapter<>(provinces));
            String province = provinces[0];
            int provinceCode = indexOfValue(provinceMap, province);
            presenter.getCity(provinceCode);
        }
    }

    @Override
    public void getCitySuccess(Map<Integer, String> cityMap) {
        if (cityMap!=null)
        {
            this.cities = toValueArray(cityMap);
            cityWheel.setAdapter(new ArrayWheelAdapter<>(cities));
            // Selection is reset to the first item so that the index stays inside the new,
            // possibly shorter, cities array.
            cityWheel.setCurrentItem(0);
            // An empty city list keeps submitting blocked.
            cityLoaded = cities.length > 0;
        }
    }

    @Override
    public void editSuccess() {
        showTip(R.string.modify_success);
        AnalyticsHelper.onEvent(getApplicationContext(), "My_Edit_Information", "Edit_Type", this.getResources().getString(R.string.umeng_person_edit_where));
        // The tracked location is read back from MicroEyeshotDataManager rather than taken from
        // the string that was submitted.
        AboutTracker.editInfomation(this.getResources().getString(R.string.umeng_person_edit_where), MicroEyeshotDataManager.getInstance().getLocation(), "", this);
        finish();
    }

    @Override
    public void editFail() {
        showTip(R.string.modify_fail);
    }




    /**
     * Scans the keys in iteration order and returns the first key whose value equals the given
     * value. Despite the name, the result is a key and not a position. It returns -1 for a null or
     * empty map or when nothing matches, and a null value throws at value.equals.
     */
    public int indexOfValue(Map<Integer, String> map, String value)
    {
        int index = -1;
        if (map != null && map.size() > 0)
        {
            Set<Integer> keys = map.keySet();
            for (Integer index1 : keys)
            {
                if (value.equals(map.get(index1)))
                {
                    index = index1;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Copies the values in the map's iteration order. That order becomes the wheel order, so wheel
     * position i shows result[i].
     */
    public String[] toValueArray(Map<Integer, String> map)
    {
        Set<Map.Entry<Integer, String>> set = map.entrySet();
        Iterator<Map.Entry<Integer, String>> it = set.iterator();
        String[] result = new String[map.size()];
        int i = 0;
        while ((it.hasNext()))
        {
            result[i] = it.next().getValue();
            i++;
        }
        return result;
    }

    public static String getPageName() {
        return pageName;
    }
}
