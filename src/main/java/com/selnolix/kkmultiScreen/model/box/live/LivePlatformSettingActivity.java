/*
 * Shows the live sources from ConfigManager as a list and lets the user pick one; each map key is
 * the name shown in a row, and its value is the platform id that gets compared, saved and
 * published. onCreate reads the current id from MyApplication, then builds the row names from the
 * map's keys and hands them to PlatformAdapter, which both draws the rows and handles taps. A tap
 * on a row whose id is in the static supportedPlatforms list saves that id to the "liveplatform"
 * preferences, pushes it to MyApplication, logs an analytics event and closes the page. Any other
 * id only shows a toast.
 */
package com.selnolix.kkmultiScreen.model.box.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AnalyticsHelper;
import unnamed.ConfigManager;
import unnamed.PrimaryLiveSource;
import unnamed.SecondaryLiveSource;
import unnamed.TertiaryLiveSource;

/**
 * 直播平台设置页面
 */
public class LivePlatformSettingActivity extends AppCompatActivity {
	public PlatformAdapter adapter;
	public ListView platformListView;
	/**
	 * Holds a platform id, meaning a map value rather than a key; getView compares rows against
	 * it, and a successful tap replaces it.
	 */
	public String currentPlatform;
	/**
	 * Filled once per process by the static block with three ids; a tapped row whose mapped id is
	 * not in this list is not saved.
	 */
	public static List<String> supportedPlatforms;
	public Map<String, String> liveSources;
	/**
	 * The map's keys, in key-set iteration order; this order sets the row order and the meaning of
	 * each click position.
	 */
	public String[] platformNames;

	/**
	 * One Toast is kept and reused, so repeated calls to showToast change its text instead of
	 * creating a new one each time.
	 */
	public Toast toast;

	public static List getSupportedPlatforms() {
		return supportedPlatforms;
	}

	static {
		supportedPlatforms = new ArrayList<>();
		supportedPlatforms.add(SecondaryLiveSource.PLATFORM_ID);
		supportedPlatforms.add(PrimaryLiveSource.PLATFORM_ID);
		supportedPlatforms.add(TertiaryLiveSource.PLATFORM_ID);
	}


	private void initToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		TextView tv = findViewById(R.id.toolbar_title);
		// The title goes into the custom toolbar TextView, and the action bar's own title is
		// hidden below so it doesn't show twice.
		tv.setText(getString(R.string.select_live_platform));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	/**
	 * 获取本地设置项
	 */
	private String getSavedPlatform() {
		SharedPreferences settings = getSharedPreferences("liveplatform", Context.MODE_PRIVATE);
		// Returns "" when nothing has been saved under the key yet.
		return settings.getString("liveplatform", "");
	}

	/**
	 * 存储本地设置项
	 */
	private void savePlatform(String platform) {
		SharedPreferences settings = getSharedPreferences("liveplatform", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("liveplatform", platform);
		// commit writes synchronously, so the choice is stored before the tap handler goes on to
		// finish the activity.
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_platform_setting);

		initToolbar();
		// The mark is based on the in-memory value from MyApplication, not on the preferences.
		currentPlatform = MyApplication.getLivePlatform();
		platformListView = findViewById(R.id.live_platform_listview);  // 初始化直播平台列表

		liveSources = ConfigManager.getInstance().getLiveSource();  // 获取所有的直播平台
		Set<String> keySet = liveSources.keySet();
		platformNames = new String[keySet.size()];
		// The array is sized to the key set, so toArray fills it in place.
		keySet.toArray(platformNames);
		adapter = new PlatformAdapter(this, platformNames);
		platformListView.setAdapter(adapter);
		platformListView.setOnItemClickListener(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes the page without changing the platform.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * platform adapter
	 */
	public class PlatformAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		public LayoutInflater inflater;
		public Context context;
		public String[] platforms;

		public PlatformAdapter(Context context, String[] platforms) {
			this.context = context;
			this.platforms = platforms;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return null == platforms ? 0 : platforms.length;
		}

		@Override
		public String getItem(int position) {
			// Positions past the end return null instead of throwing.
			if (null != platforms && getCount() > position) {
				return platforms[position];
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Every row has id 0; the click handler works from position, not id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Rows are inflated once and then recycled, and the ViewHolder in the tag saves the
			// findViewById lookups.
			if (convertView == null) {

				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_live_platform_listview, null);
				holder.nameView = view.findViewById(R.id.live_platform_name);
				holder.chooseIcon = view.findViewById(R.id.is_choose_live_platform);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			holder.nameView.setText(platforms[position]);
			// A recycled row may still show another row's check mark, so the icon is cleared
			// before the mark is decided.
			holder.chooseIcon.setImageDrawable(null);
			String value = liveSources.get(platforms[position]);
			// Compares the row's mapped id, not its name. For example, if the key "A" maps to the
			// current id, only row "A" gets the mark.
			if (currentPlatform.equals(value)) {  // 标记出当前直播平台
				holder.chooseIcon.setImageResource(R.drawable.live_platform_selected);
			}
			return view;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (platforms.length > position) {
				String platformName = liveSources.get(platforms[position]);
				// Only the three ids in supportedPlatforms can be picked; other configured sources
				// need a newer app, as the toast says.
				if (getSupportedPlatforms().contains(platformName)) {
					savePlatform(platformName);
					currentPlatform = platformName;
					// Redraws the rows so the check mark moves before the page finishes.
					notifyDataSetChanged();
					MyApplication.setLivePlatform(currentPlatform);
					MyApplication.livePlatformSetting = currentPlatform;
					AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "Live_Select_Setting", "Platform", currentPlatform);
					finish();
				} else {
					showToast(R.string.update_app_tips);
				}
			}
		}

		public class ViewHolder {
			public TextView nameView;
			public ImageView chooseIcon;
		}
	}

	private void showToast(int text_id) {
		if (null == toast) {
			toast = Toast.makeText(this, text_id, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text_id);
		}
		toast.show();
	}

}
