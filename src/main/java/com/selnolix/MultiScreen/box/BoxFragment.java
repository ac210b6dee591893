/*
 * Shows a tool list whose titles, icons and colored memory label live in a BoxListAdapter.
 * onActivityCreated builds parallel title and icon lists with both optional entries shown. Each
 * onResume then rebuilds them through setBoxChange, based on the business-code check and the
 * connected TV's version. A click is dispatched by the tapped row's text, so hiding entries does
 * not disturb the mapping. While the view exists, the fragment is registered on EventBus, and
 * TvCommandEvent posts update the memory percentage in the adapter.
 */
package com.selnolix.MultiScreen.box;

import common.AnalyticsHelper;
import common.BoxListAdapter;
import common.CommandHelper;
import com.umeng.analytics.MobclickAgent;
import unnamed.TvCommandEvent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.toolbox.TvScreenShot.ScreenShotShareActivity;
import com.selnolix.toolbox.mediacloud.MediaAudioActivity;
import com.selnolix.toolbox.mediacloud.MediaImageVideoActivity;
import com.selnolix.toolbox.oneKeyAccelerate.OneKeyAccelerateActivity;
import com.selnolix.main_server.MsgBroadcastReceiver;
import com.selnolix.MultiScreen.util.BusinessCode;
import com.selnolix.MultiScreen.util.EventConstConfig;
import com.selnolix.toolbox.screen.ScreenControl;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class BoxFragment extends Fragment {
	private View rootView;
	private List<String> titles;
	private List<Drawable> icons;
	private ListView listView;
	private BoxListAdapter adapter;
	private final String TAG = "BoxFragment";
	/**
	 * Both flags start true, so the first build includes the TV screen and screen shot entries
	 * until onResume decides otherwise.
	 */
	private boolean showTvScreen = true;
	private boolean showScreenShot = true;

	public BoxFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.box_fragment, container, false);
		listView = (ListView) rootView.findViewById(R.id.box_fragment_listView);
		// Registration follows the view's lifetime and is undone in onDestroyView, not in
		// onDestroy.
		EventBus.getDefault().register(this);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadTitles();
		loadIcons();
		adapter = new BoxListAdapter(titles, icons, this.getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BoxItemClickListener());
	}

	public void setBoxChange(boolean show, boolean showScreenShot) {
		showTvScreen = show;
		this.showScreenShot = showScreenShot;
		// getResources needs the fragment attached, and the adapter exists only after
		// onActivityCreated. When the fragment is not added, only the flags are stored, and they
		// take effect at the next build.
		if (BoxFragment.this.isAdded()) {
			loadIcons();
			loadTitles();
			adapter.setDate(titles, icons);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// TAG doubles as the analytics page name; onPageEnd here pairs with onPageStart in
		// onResume.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		CommandHelper.giveMeACmdDef(25104);

		// With no business code, the list keeps whatever flags it was last built with.
		if (MyApplication.instance.businessCode == null)
			return;

		// Any positive result shows the TV screen entry; zero or less hides it.
		if (MyApplication.instance.businessCode
				.isExistBusiness(BusinessCode.BusinessType.SCREEN) > 0) {
			setBoxChange(true, isTvVersionSupported());
		} else {
			setBoxChange(false, isTvVersionSupported());
		}

	}

	// Screen shot sharing needs a Selnolix TV whose multi-screen version is at least 6.1
	private boolean isTvVersionSupported() {
		// Starts true, so with no connected device info, or an exception before any check, the
		// entry stays visible.
		boolean version_8_SUpport = true;
		try {
			if (MyApplication.multiService.getConnDevInfo() != null) {
				if (MyApplication.multiService.getConnDevInfo()
						.getType() == EventConstConfig.DeviceType.KONKATV.getValue()) {
					String tvVer = MsgBroadcastReceiver.getTVMulVersion();
					System.out.println("V   :" + tvVer);
					// String compareTo works character by character, not numerically. "6.0" gives
					// a positive result and hides the entry, while "6.1" (0) and "6.2" (negative)
					// keep it. A null or empty version also hides it.
					if (TextUtils.isEmpty(tvVer)
							|| "6.1"
									.compareTo(tvVer) > 0) {
						version_8_SUpport = false;
					}
				} else {
					// A connected device of any other type hides the entry.
					version_8_SUpport = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version_8_SUpport;
	}

	/**
	 * Titles and icons are built under the same flags and in the same order, so position i in each
	 * list describes the same row. A change to one method needs the matching change in the other.
	 */
	private void loadTitles() {
		titles = new ArrayList<String>();
		titles.add(getResources()
				.getString(R.string.box_oneKeyAccelerate));
		if (showTvScreen) {
			titles.add(getResources().getString(
					R.string.box_tv_screen));
		}
		if (showScreenShot) {
			titles.add(getResources().getString(
					R.string.box_screen_shot_share));
		}
		titles.add(getResources().getString(
				R.string.box_image_share));
		titles.add(getResources().getString(
				R.string.box_music_share));
		titles.add(getResources().getString(
				R.string.box_video_share));
		// This blank title, paired with the null icon in loadIcons, ends both lists with one extra
		// row that matches no action when tapped.
		titles.add("");
	}

	private void loadIcons() {
		icons = new ArrayList<Drawable>();
		icons.add(getResources().getDrawable(R.drawable.box_onekey_accelerate));
		if (showTvScreen) {
			icons.add(getResources().getDrawable(
					R.drawable.box_tv_screen_transfer));
		}
		if (showScreenShot) {
			icons.add(getResources()
					.getDrawable(R.drawable.box_screen_shot));
		}
		icons.add(getResources().getDrawable(R.drawable.box_picture_share));
		icons.add(getResources().getDrawable(R.drawable.box_music_share));
		icons.add(getResources().getDrawable(R.drawable.box_video_share));
		icons.add(null);
	}

	class BoxItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row is identified by its text rather than its position, because positions shift
			// when optional entries are hidden.
			TextView textView = (TextView) view
					.findViewById(R.id.box_name_listview);
			String textView_context = textView.getText().toString();
			if (textView_context.equals(getResources().getString(
					R.string.box_oneKeyAccelerate))) {
				startOneKeyAccelerate();
			}
			if (textView_context.equals(getResources().getString(
					R.string.box_tv_screen))) {
				startTvScreen();
			}
			if (textView_context.equals(getResources().getString(
					R.string.box_image_share))) {
				startMediaShare(0);
			}
			if (textView_context.equals(getResources().getString(
					R.string.box_music_share))) {
				startMediaShare(2);
			}
			if (textView_context.equals(getResources().getString(
					R.string.box_video_share))) {
				startMediaShare(1);
			}
			if (textView_context.equals(getResources().getString(
					R.string.box_screen_shot_share))) {
				// The flag is cleared before the connection check, so it is cleared even when the
				// share screen does not open.
				clearNewFlag("ScreenShot", "isNew");
				startScreenShotShare();

			}
		}

	}

	private void clearNewFlag(String spname, String flagname) {
		SharedPreferences newSp = this.getActivity().getSharedPreferences(
				spname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = newSp.edit();
		editor.putBoolean(flagname, false);
		// commit writes the preference synchronously before returning.
		editor.commit();
	}

	private void startScreenShotShare() {
		try {
			// The service is checked for null before the remote isDevConnect call; a
			// RemoteException from that call is only printed.
			if (MyApplication.multiService != null
					&& MyApplication.multiService.isDevConnect() == true) {
				Intent intent = new Intent(getActivity(),
						ScreenShotShareActivity.class);
				startActivity(intent);
				AnalyticsHelper.onMobclickAgentEvent(getContext(), "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_into));
			} else {
				Log.i(TAG, "ONE_KEY_ACCELERATE dev not connect !!!");
				Toast.makeText(getActivity(),
						getResources().getString(R.string.connectTv_first),
						Toast.LENGTH_LONG).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	private void startOneKeyAccelerate() {
		try {
			if (MyApplication.multiService != null
					&& MyApplication.multiService.isDevConnect() == true) {
				Intent intent = new Intent(getActivity(),
						OneKeyAccelerateActivity.class);
				startActivity(intent);
				AnalyticsHelper.onMobclickAgentEvent(getContext(), "ToolBox_OneKey_Accelerate_Counts");
			} else {
				Log.i(TAG, "ONE_KEY_ACCELERATE dev not connect !!!");
				Toast.makeText(getActivity(),
						getResources().getString(R.string.connectTv_first),
						Toast.LENGTH_LONG).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	private void startTvScreen() {
		try {
			if (MyApplication.multiService != null
					&& MyApplication.multiService.isDevConnect() == true) {
				// Here the analytics event is logged before the activity starts, and the
				// no-connection toast is shorter and uses a different message from the other
				// launchers.
				AnalyticsHelper.onMobclickAgentEvent(getContext(), "ToolBox_TV_Screen");
				Intent intent = new Intent(getActivity(), ScreenControl.class);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.no_connect),
						Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The click handler passes 0 for images, 1 for video and 2 for music. Values 0 and 1 both open
	 * MediaImageVideoActivity, told apart by mediaType, while 2 opens MediaAudioActivity without
	 * one.
	 */
	private void startMediaShare(int type) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Options travel inside a nested Bundle under the "args" extra, not as top-level extras,
		// and is_all is true for every entry point here.
		bundle.putBoolean("is_all", true);
		switch (type) {
		case 0:
			intent.setClass(getActivity(), MediaImageVideoActivity.class);
			bundle.putInt("mediaType", 0);
			AnalyticsHelper.onMobclickAgentEvent(getContext(), "ToolBox_Share_Photo", "Enter_Counts", getResources().getString(R.string.umeng_into));
			break;
		case 1:
			intent.setClass(getActivity(), MediaImageVideoActivity.class);
			bundle.putInt("mediaType", 1);
			AnalyticsHelper.onMobclickAgentEvent(getContext(), "ToolBox_Share_Music", "Enter_Counts", getResources().getString(R.string.umeng_into));
			break;
		case 2:
			intent.setClass(getActivity(), MediaAudioActivity.class);
			AnalyticsHelper.onMobclickAgentEvent(getContext(), "ToolBox_Share_Video", "Enter_Counts", getResources().getString(R.string.umeng_into));
			break;
		}
		intent.putExtra("args", bundle);
		startActivity(intent);
	}

	/**
	 * Records a bare analytics event under the given key against the host activity.
	 */
	public void onMobclickAgentEvent(String key) {
		MobclickAgent.onEvent(BoxFragment.this.getActivity(), key);
	}

	/**
	 * MainThread mode delivers the event on the UI thread, which the adapter update needs. The
	 * percentage is 100 minus getMemInfo(), so a value of 70 shows "30%".
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onGetTVSystemInfoEvent(TvCommandEvent event) {
		int memPercent = 100 - event.getMemInfo();
		int color = colorForMemPercent(memPercent);
		String memText = String.valueOf(memPercent) + "%";
		adapter.setCurrentMem(memText, color);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A value of 20 or less is bad, 21 to 40 is medium, and above 40 is normal; for example, 30 is
	 * medium and 55 is normal. Negative values also fall into bad.
	 */
	private int colorForMemPercent(int memPercent) {
		if (memPercent <= 20) {
			return getResources().getColor(R.color.mem_percent_bad);
		} else if (memPercent > 40) {
			return getResources().getColor(R.color.mem_percent_normal);
		} else {
			return getResources().getColor(R.color.mem_percent_medium);
		}
	}

}
