/*
 * Lets the user pick a province and a city on two wheels and uploads the choice as the user's
 * location. onCreate sizes the wheels, attaches listeners and starts a chain of background loads.
 * The province id-to-name map fills the province wheel, the id of the first name is looked up, and
 * a city fetch for that id fills the city wheel and sets cityLoaded. submitLocation does nothing
 * until cityLoaded is true; it then builds a location string and starts an upload task whose
 * parsed reply is shown as a toast, with an analytics event and closing of the screen on success.
 * Before starting, each load or upload cancels a still-running task of its own kind.
 */
package com.selnolix.MultiScreen.me;

import common.AnalyticsHelper;
import com.elvatro.servicejar.video.DebugUtil;
import common.ArrayWheelAdapter;
import common.CityScrollListener;
import common.HistoryApi;
import common.LocationClickListener;
import com.umeng.analytics.MobclickAgent;
import common.ProvinceScrollListener;
import common.UploadResultParser;
import common.UserManager;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.views.WheelView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

/**
 * 修改居住城市 
 */
public class EditLocationActivity extends BaseActivity {
	private static String TAG = EditLocationActivity.class.getSimpleName();

	/** 省滚动条控件 */
	private WheelView provinceWheel;
	/** 市滚动条控件 */
	private WheelView cityWheel;

	/**
	 * Both buttons share clickListener, which is built with this activity.
	 */
	private Button backButton, okButton;

	/** 省名称 */
	private String[] provinceNames;
	/** 市名称 */
	private String[] cityNames;
	/** 省编号与名称 */
	private Map<Integer, String> provinceMap;
 
	private View.OnClickListener clickListener = new LocationClickListener(this);

	/**
	 * Handles are kept so a running task of the same kind can be cancelled before a new one
	 * starts.
	 */
	private AsyncTask<?, ?, ?> provinceTask;
	private AsyncTask<?, ?, ?> cityTask;
	private AsyncTask<?, ?, ?> updateTask;

	private UploadResultParser userInfoParser;

	/** 市数据是否加载完成 */
	private boolean cityLoaded = false;

	public static String getTag() {
		return TAG;
	} 
 
	public static void setCityLoaded(EditLocationActivity editLocationActivity, boolean b) {
		editLocationActivity.cityLoaded = b;
	}

	public static String[] getProvinceNames(EditLocationActivity editLocationActivity) {
		return editLocationActivity.provinceNames;
	}

	public static Map getProvinceMap(EditLocationActivity editLocationActivity) {
		return editLocationActivity.provinceMap;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.micro_eyes_shot_edit_birthday_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设为竖屏

		initWheelViews();
		initWidgets();

		// Runs after the widgets are set up, because the fetched results are written straight into
		// the wheels.
		loadProvinces();
	}

	/**
	 * 初始化滚轮
	 */
	private void initWheelViews() {
		provinceWheel = (WheelView) findViewById(R.id.province_wheel_view);
		cityWheel = (WheelView) findViewById(R.id.city_wheel_view);
        initWheelSize();
		backButton = (Button) findViewById(R.id.back_btn);
		okButton = (Button) findViewById(R.id.ok_btn);
	}

	/**
	 * Same width-based scaling as elsewhere: item heights are 36/480 and 23/480 of the screen
	 * width, set as static values on WheelView.
	 */
	private void initWheelSize(){
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    
	    WheelView.ITEM_HEIGHT_BIG = dm.widthPixels*36/480;
	    WheelView.ITEM_HEIGHT_BIG = dm.widthPixels*36/480;
	    WheelView.ITEM_HEIGHT_SMALL = dm.widthPixels*23/480;
	    WheelView.ITEM_HEIGHT_SMALL = dm.widthPixels*23/480;
	}
	
	/**
	 * 初始化控件
	 */
	private void initWidgets() {
		setScrollListeners();
		setClickListeners(); 
	}

	private void setScrollListeners() {
		provinceWheel.setOnFinishScrollingListeing(provinceScrollListener);
		cityWheel.setOnFinishScrollingListeing(cityScrollListener);
	}

	private void setClickListeners() {
		backButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
	}

	WheelView.OnWheelChangedListener provinceScrollListener = new ProvinceScrollListener(this);

	WheelView.OnWheelChangedListener cityScrollListener = new CityScrollListener(this);

	public void submitLocation() {
		if (cityLoaded) {
			// The wheel positions index directly into the name arrays, so the arrays and the wheel
			// contents must stay in step.
			String province = provinceNames[provinceWheel.getCurrentItem()];
			String city = cityNames[cityWheel.getCurrentItem()];
			String location = province;
			// If the province is "全国" or has the same name as the city, only the city is sent;
			// otherwise both are joined, e.g. province "A" with city "B" gives "A-B", and "A" with
			// "A" gives "A".
			if (!province.equals("全国") && !province.equals(city)) {
				location = location + "-" + city;
			} else {
				location = city;
			}

			updateLocation(location);
		}
	}
	 
	private void loadProvinces() {
		// cancel(true) may also interrupt the running background thread; the replacement task
		// starts right after.
		if (provinceTask != null && provinceTask.getStatus() == AsyncTask.Status.RUNNING) {
			provinceTask.cancel(true);
		}

		provinceTask = new FetchProvincesTask().execute();
	}

	class FetchProvincesTask extends AsyncTask<Void, Void, Map<Integer, String>> {
		@Override
		protected Map<Integer, String> doInBackground(Void... arg0) {
			return fetchProvinces();
		}
 
		@Override
		protected void onPostExecute(Map<Integer, String> result) {
			applyProvinces(result);
		}

		protected Map<Integer, String> fetchProvinces() {
			Map<Integer, String> data = null;
			data = HistoryApi.getProvinces();
			DebugUtil.debug(TAG, "GetProvincesAsyncTask data:" + data);
			return data;
		}

		protected void applyProvinces(Map<Integer, String> result) {
			// A null result leaves the wheels, maps and cityLoaded as they were, so no city
			// request is made.
			if (result != null) {
				provinceMap = result;
				provinceNames = toProvinceNameArray(result);
				provinceWheel.setAdapter(new ArrayWheelAdapter<String>(provinceNames));

				// Takes the first name in the array, whose order follows the map's iteration
				// order, and loads that province's cities.
				String province = getProvinceNames(EditLocationActivity.this)[0];
				// When the name is not found the id is -1, and it is still passed on to
				// loadCities.
				int provinceId = findProvinceId(getProvinceMap(EditLocationActivity.this), province);
				loadCities(provinceId); 
			}
		} 
	}

	/**
	 * Used for cities as well as provinces; the ids are dropped, and names come out in the map's
	 * entry iteration order.
	 */
	protected String[] toProvinceNameArray(Map<Integer, String> data) {
		Iterator<Map.Entry<Integer, String>> iter = data.entrySet().iterator();
		String[] provinceNames = new String[data.size()];

		int index = 0;
		while (iter.hasNext()) {
			Map.Entry<Integer, String> province = iter.next();
			String name = province.getValue();
			provinceNames[index] = name;
			index++;
		}
		return provinceNames;
	}

	/**
	 * A linear scan that returns the first key whose value equals the name, and -1 when the map is
	 * null, empty or has no match.
	 */
	public int findProvinceId(Map<Integer, String> data, String provinceName) {
		if (data != null && data.size() > 0) {
			Iterator<Integer> iter = data.keySet().iterator();
			while (iter.hasNext()) {
				Integer id = iter.next();
				String name = data.get(id);
				if (provinceName.equals(name)) {
					return id;
				}
			}
		}
		return -1;
	}
 
	private void loadCities(int provinceId) {
		if (cityTask != null && cityTask.getStatus() == AsyncTask.Status.RUNNING) {
			cityTask.cancel(true);
		}

		cityTask = new FetchCitiesTask().execute(provinceId);
	}

	public class FetchCitiesTask extends AsyncTask<Integer, Void, Map<Integer, String>> {
		@Override
		protected Map<Integer, String> doInBackground(Integer... arg0) {
			return fetchCities(arg0);
		}

		protected Map<Integer, String> fetchCities(Integer[] provinceIds) {
			// Only the first argument is used, as the province id.
			int id = provinceIds[0];
			Map<Integer, String> data = null;
			data = HistoryApi.getCity(id);
			DebugUtil.debug(TAG, "GetProvincesAsyncTask data:" + data);
			return data;
		}

		protected void applyCities(Map<Integer, String> result) {
			if (result != null) {
				// City ids are discarded here; only the names are kept for the wheel and for
				// submitLocation.
				cityNames = toProvinceNameArray(result);

				cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityNames));
				cityWheel.setCurrentItem(0);
				// An empty list sets the flag back to false, which blocks submitLocation; a null
				// result leaves the earlier cities and flag untouched.
				setCityLoaded(EditLocationActivity.this, cityNames.length > 0);
			}

		}
		
		@Override
		protected void onPostExecute(Map<Integer, String> result) {
			applyCities(result);
		}
	}

	private void updateLocation(String location) {
		if (updateTask != null && updateTask.getStatus() == AsyncTask.Status.RUNNING) {
			updateTask.cancel(true);
		} 
		// The handle is kept so a second tap while this upload runs cancels it and starts a new
		// one.
		updateTask = new UpdateLocationTask().execute(location);
	}

	class UpdateLocationTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... arg0) {
			return submitLocationUpdate(arg0);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onUpdateResult(result);
		}

		protected Boolean submitLocationUpdate(String[] location) {
			String loc = location[0];

			// Only the location argument carries a value; every other field is sent as an empty
			// string.
			String data = HistoryApi.uploaduserinfo(
					UserManager.getInstance().getUserid(EditLocationActivity.this), "", "", "", "", loc, "");
			DebugUtil.debug(TAG, "data:" + data);

			if (userInfoParser == null) {
				userInfoParser = new UploadResultParser();
			}
			// The reply is wrapped as a stream for the parser; a parse exception below is printed
			// and swallowed, and the result is still read from isUpdata.
			InputStream is = new ByteArrayInputStream(data.getBytes());
			try {
				userInfoParser.parse(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return userInfoParser.isUpdata();
		}

		protected void onUpdateResult(Boolean updated) {
			if (updated) {
				Toast.makeText(EditLocationActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				AnalyticsHelper.onMobclickAgentEvent(getApplicationContext(),
						"My_Edit_Information",
						"Edit_Type", 
						getResources().getString(R.string.umeng_person_edit_where));
				// Closes only on success; a failed update leaves the screen open for another try.
				finish();
			} else {
				Toast.makeText(EditLocationActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart(TAG);
		super.onResume();
	}
	 
    @Override
    public void onPause() {
    	MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }
}
