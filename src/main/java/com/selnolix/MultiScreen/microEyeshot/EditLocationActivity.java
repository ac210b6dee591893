/*
 * Lets the user pick a province and then a city from lists fetched from the server, and uploads
 * the choice as the user's location. onCreate wires the wheels and buttons, then starts the
 * province load, whose result fills provincesMap and provinces and starts a city load for the
 * first province; each settled scroll of the province wheel starts another city load. Wheel
 * indexes are used directly into the provinces and cities arrays, and getIDbyName turns a province
 * name back into its server id. OK builds the location string and uploads it in a third task.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.STBSetting.ui.base.WheelView;
import com.selnolix.MultiScreen.STBSetting.ui.base.WheelView.OnFinishScrollingListening;
import com.selnolix.MultiScreen.microEyeshot.adapter.ListWheelAdapter;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UploaduserinfoXMLParser;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class EditLocationActivity extends Activity {

	private static String TAG = EditLocationActivity.class.getSimpleName();

	/**
	 * Province id-to-name map from the server, kept so a selected name can be turned back into its
	 * id.
	 */
	private Map<Integer, String> provincesMap;
	/**
	 * Names in the same order as the province wheel, so a wheel index reads this array directly.
	 */
	private String[] provinces;
	/**
	 * City names for the most recently loaded province, replaced whenever a city load finishes.
	 */
	private String[] cities;

	private WheelView provinceWheelView;
	private WheelView cityWheelView;
	private Button backBtn;
	private Button okBtn;
	/**
	 * Handles of the last started tasks, kept so a new request can cancel one that is still
	 * running.
	 */
	private AsyncTask<?, ?, ?> mGetProvincesAsyncTask;
	private AsyncTask<?, ?, ?> mGetCityAsyncTask;
	private AsyncTask<?, ?, ?> mUploaduserLocationAsyncTask;
	private UploaduserinfoXMLParser mUploaduserinfoXMLParser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.micro_eyes_shot_edit_birthday_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initView();
		initData();
		getProvinces();
	}

	private void initView() {
		provinceWheelView = (WheelView) findViewById(R.id.province_wheel_view);
		cityWheelView = (WheelView) findViewById(R.id.city_wheel_view);
		setWheelViewTextSize();

		backBtn = (Button) findViewById(R.id.back_btn);
		okBtn = (Button) findViewById(R.id.ok_btn);

	}

	/**
	 * 选择框字体大小
	 */
	private void setWheelViewTextSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		WheelView.TEXT_SIZE = (25 * dm.widthPixels) / 480;
		WheelView.TEXT_SIZE = (25 * dm.widthPixels) / 480;
	}

	private void initData() {
		initWheelFinishScrolling();
		initOnClick();
	}

	private void initWheelFinishScrolling() {
		provinceWheelView.setOnFinishScrollingListeing(provinceWheelFinishScrolling);
		cityWheelView.setOnFinishScrollingListeing(cityWheelFinishScrolling);
	}

	private void initOnClick() {
		backBtn.setOnClickListener(mOnClickListener);
		okBtn.setOnClickListener(mOnClickListener);
	}

	OnFinishScrollingListening provinceWheelFinishScrolling = new OnFinishScrollingListening() {
		@Override
		public void OnFinishScroll(int item) {
			DebugUtil.debug(TAG, "provinceWheelFinishScrolling()被回调了。item:" + item);
			// The wheel only holds names, so the index becomes a name and then an id; a name not
			// in the map gives -1, which is still passed to the city request.
			String selectProvinces = provinces[item];
			int provinceid = getIDbyName(provincesMap, selectProvinces);
			new GetCityAsyncTask().execute(provinceid);
		}
	};

	OnFinishScrollingListening cityWheelFinishScrolling = new OnFinishScrollingListening() {
		@Override
		public void OnFinishScroll(int item) {
			DebugUtil.debug(TAG, "cityWheelFinishScrolling()被回调了。item:" + item);
		}
	};

	private View.OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.ok_btn:
				saveSelectLocation();
				break;
			}
		}
	};

	/**
	 * 保存选择的位置
	 */
	protected void saveSelectLocation() {
		String location = "";
		// Does nothing until both lists have loaded and at least one city exists.
		if (provinces == null || cities == null || cities.length == 0) {
			return;
		}
		String province = provinces[provinceWheelView.getCurrentItem()];
		String city = cities[cityWheelView.getCurrentItem()];
		// When the province entry is the literal 全国 or has the same name as the city, only the
		// city is sent; otherwise province A and city B become "A-B".
		if (province.equals("全国") || province.equals(city)) {
			location = city;
		} else {
			location = province + "-" + city;
		}
		uploadUserLocation(location);

	}

	private void getProvinces() {
		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the older request's
		// result does not reach the wheel.
		if (mGetProvincesAsyncTask != null && mGetProvincesAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			mGetProvincesAsyncTask.cancel(true);
		}
		mGetProvincesAsyncTask = new GetProvincesAsyncTask().execute();
	}
	
	private void getCities(int provinceid){
		if (mGetCityAsyncTask != null && mGetCityAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			mGetCityAsyncTask.cancel(true);
		}
		mGetCityAsyncTask = new GetCityAsyncTask().execute(provinceid);
	}

	/**
	 * 获取省份
	 */
	private class GetProvincesAsyncTask extends AsyncTask<Void, Void, Map<Integer, String>> {

		@Override
		protected Map<Integer, String> doInBackground(Void... params) {
			Map<Integer, String> data = HttpDataUtil.getProvinces();
			DebugUtil.debug(TAG, "GetProvincesAsyncTask data:" + data);
			return data;
		}

		@Override
		protected void onPostExecute(Map<Integer, String> result) {
			// A null result leaves the wheels empty and cities null, so saveSelectLocation returns
			// without uploading.
			if (result != null) {
				provincesMap = result;
				provinces = mapToStringArray(result);
				provinceWheelView.setAdapter(new ListWheelAdapter<String>(provinces));
				
				// Loads the cities of the first province at once, matching the wheel's starting
				// position, so the city wheel is filled before any scroll.
				String selectProvinces = provinces[0];
				int provinceid = getIDbyName(provincesMap, selectProvinces);
				getCities(provinceid);
			}
		}
	}

	private class GetCityAsyncTask extends AsyncTask<Integer, Void, Map<Integer, String>> {

		@Override
		protected Map<Integer, String> doInBackground(Integer... params) {
			int provincesid = params[0];
			Map<Integer, String> data = HttpDataUtil.getCity(provincesid);
			DebugUtil.debug(TAG, "GetProvincesAsyncTask data:" + data);
			return data;
		}

		@Override
		protected void onPostExecute(Map<Integer, String> result) {
			if (result != null) {
				cities = mapToStringArray(result);
				cityWheelView.setAdapter(new ListWheelAdapter<String>(cities));
				// Returning to the first city keeps the saved index inside the new, possibly
				// shorter, list.
				cityWheelView.setCurrentItem(0);
			}
		}
	}

	protected String[] mapToStringArray(Map<Integer, String> map) {
		// The array follows the map's entry-set iteration order; this is the order the wheel
		// shows, and getIDbyName searches by value, so names and ids stay matched.
		Iterator<Entry<Integer, String>> it = map.entrySet().iterator();
		String[] value = new String[map.size()];
		int i = 0;
		while (it.hasNext()) {
			Entry<Integer, String> entry = it.next();
			value[i++] = entry.getValue();
		}
		return value;
	}
	
	protected int getIDbyName(Map<Integer, String> map, String name){
		// Linear search by value: returns the first key in key-set order whose name matches, or -1
		// for a null or empty map or when nothing matches.
		int id = -1;
		if(map != null && map.size() > 0){
			Set<Integer> kset = map.keySet();
			Iterator<Integer> iterator = kset.iterator();
			while (iterator.hasNext()){
				Integer ks = iterator.next();
				if(name.equals(map.get(ks))){
					id = ks;
					break;
				}
			}
		}
		return id;
	}

	private void uploadUserLocation(String location) {
		if (mUploaduserLocationAsyncTask != null
				&& mUploaduserLocationAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			mUploaduserLocationAsyncTask.cancel(true);
		}
		mUploaduserLocationAsyncTask = new UploaduserLocationAsyncTask().execute(location);
	}

	private class UploaduserLocationAsyncTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			String location = params[0];
			String userid = MicroEyeshotDataManager.getInstance().getUserid();
			// Only the location argument is filled; the other profile fields are sent as empty
			// strings.
			String data = HttpDataUtil.uploaduserinfo(userid, "", "", "", "", location, "");
			DebugUtil.debug(TAG, "data:" + data);
			if (mUploaduserinfoXMLParser == null) {
				mUploaduserinfoXMLParser = new UploaduserinfoXMLParser();
			}
			try {
				// A parse exception is only printed; the result is then whatever the reused
				// parser's isUpdata reports.
				mUploaduserinfoXMLParser.parse(new ByteArrayInputStream(data.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mUploaduserinfoXMLParser.isUpdata();
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// Success closes the screen; failure leaves it open for another try.
			if (success) {
				Toast.makeText(EditLocationActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(EditLocationActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
