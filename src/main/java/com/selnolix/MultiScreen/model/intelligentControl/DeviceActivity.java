/*
 * Lists the devices found on the phone's Wi-Fi network, with a radar animation while a scan runs,
 * and lets the user connect to one, rescan, open help or ping pages, or scan a QR code. The
 * activity is the view of a DeviceContract presenter: onResume starts a scan through the
 * presenter, results come back via showDeviceInfo into a shared adapter that merges batches by IP,
 * and stopSearchUI ends the scan and marks the screen idle. The searchIdle flag gates manual
 * rescans, and EventBus events delivered on the main thread clear and rescan on Wi-Fi changes,
 * refresh rows on connection changes, and route QR results.
 */
package com.selnolix.MultiScreen.model.intelligentControl;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.base.StartActivity;
import com.selnolix.MultiScreen.common.view.RadarView;
import com.selnolix.router.bean.DeviceInfo;
import com.selnolix.MultiScreen.PingActivity;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.CaptureActivity;
import com.zxing.decoding.QrCodeResultEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.DeviceContract;
import unnamed.DevicePresenter;
import unnamed.Logger;
import unnamed.QrResultHandler;
import unnamed.RemoteModeReporter;
import unnamed.ScanResultEvent;
import unnamed.ToastUtils;
import unnamed.ConnectStateEvent;
import unnamed.WifiMessageEvent;

public class DeviceActivity extends BaseActivity implements
			View.OnClickListener, DeviceContract.View {

	public TextView wifiInfoText;

	public RadarView radarView;
	public TextView resetScanText;
	public TextView scanRemindText;
	/**
	 * Set only through setPresenter, so it must be assigned before onResume, a click or onDestroy
	 * uses it.
	 */
	public DeviceContract.Presenter presenter;
	public ListView deviceListView;
	public DeviceListAdapter deviceAdapter;
	public WifiManager wifiManager;
	/**
	 * Request code used each time the system Wi-Fi settings screen is opened from this activity.
	 */
	public static final int REQUEST_WIFI_SETTINGS = 3;
	
	/**
	 * Taken from the "from" extra in onCreate; onResume compares it with "intelligentControl" and
	 * "mainActivity" to pick the entry label, and null or any other value counts as the
	 * floating-control entry.
	 */
	public String fromSource;
	
	public static String pageName = "DeviceActivity";
			
	/**
	 * EventBus registration here pairs with unregistration in onDestroy, so events are received
	 * for the whole lifetime of the activity, including while it is paused.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev_layout);
		initView();
		wifiManager = (WifiManager) getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		DevicePresenter mDevicePresenter = new DevicePresenter(this, this);
		
		// 在Activity的onCreate方法里调用
		EventBus.getDefault().register(this);
		
		Intent intent = getIntent();
		if(intent != null){
			fromSource = intent.getStringExtra("from");
		}
	}

	private void initView() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) findViewById(R.id.toolbar_title))
				.setText(getString(R.string.connect_device_title));
		setSupportActionBar(toolbar);
		// 不显示系统自带标题
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		radarView = (RadarView) findViewById(R.id.radar_view);

		resetScanText = (TextView) findViewById(R.id.txt_reset_scan);
		resetScanText.setOnClickListener(this);

		TextView txtNetDetection = (TextView) findViewById(R.id.txt_net_detection);
		txtNetDetection.setOnClickListener(this);

		TextView tvLinkDirection = (TextView) findViewById(R.id.txt_link_direction);
		tvLinkDirection.setOnClickListener(this);

		// ListView 层叠动画
		AnimationSet set = new AnimationSet(false);
		// The controller delay of 1 is a fraction of the animation's duration, so each list row
		// starts its 500 ms fade one full duration after the previous one: row 0 at 0 ms, row 1 at
		// 500 ms, row 2 at 1000 ms.
		Animation animationAlpha = new AlphaAnimation(0.0f, 1.0f);
		animationAlpha.setDuration(500);
		set.addAnimation(animationAlpha);
		// 第二个参数表示每一个列表项时间的延迟量
		LayoutAnimationController con = new LayoutAnimationController(set, 1);
		deviceListView = (ListView) findViewById(R.id.dev_list);
		deviceListView.setOnItemClickListener(new DeviceItemClickListener());
		
		deviceListView.setLayoutAnimation(con);
		wifiInfoText = (TextView) findViewById(R.id.phone_wifi_info);
		wifiInfoText.setOnClickListener(this);

		scanRemindText = (TextView) findViewById(R.id.txt_scan_load_remind);

		ImageView QRScan = (ImageView) findViewById(R.id.scan_qr);
		QRScan.setOnClickListener(this);

	}

	public class DeviceItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (null != deviceAdapter) {
				// Click position indexes the adapter's list directly, which holds because
				// getItemId and getView both use list order.
				DeviceInfo info = (deviceAdapter.deviceList.get(position));
				if (info != null) {
					presenter.connectSearchDevice(info, MyApplication.networkManager);

				}
			}

		}
	}

	/**
	 * The adapter is created on the first result and then reused, so later batches merge into it
	 * rather than replacing it. The count text reads this.deviceAdapter, which is the same object
	 * only when the caller passes this, as showDeviceInfo does. Setting the adapter again on each
	 * call rebinds the ListView.
	 */
	public void setListAdapter(DeviceActivity activity,
			ArrayList<DeviceInfo> deviceList) {
		if (activity.deviceAdapter == null) {
			activity.deviceAdapter = new DeviceListAdapter(activity);
		}
		activity.deviceAdapter.setDeviceList(deviceList);
		int sum = this.deviceAdapter.getCount();
		String tmpInfo = String.format(getResources().getString(
				R.string.scan_device_count), sum);
		this.scanRemindText.setText(tmpInfo);

		if (null != activity.deviceListView) {
			activity.deviceListView.setAdapter(activity.deviceAdapter);
		}
	}

	/**
	 * Rows accumulate across calls to setDeviceList until clearDeviceList empties them, so a
	 * rescan must clear first to drop devices that have gone away.
	 */
	public static class DeviceListAdapter extends BaseAdapter {

		public ArrayList<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
		public DeviceActivity activity;
		public LayoutInflater inflater;
		public Animation slideInAnimation;
		public  Map<Integer, Boolean> selectedStates = new HashMap<Integer, Boolean>();
		public DeviceListAdapter(DeviceActivity a) {
			activity = a;
			inflater = activity.getLayoutInflater();
			slideInAnimation = AnimationUtils.loadAnimation(activity,
					R.anim.slide_left);
		}

		@Override
		public int getCount() {
			return deviceList == null ? 0 : deviceList.size();
		}

		@Override
		public Object getItem(int position) {
			return deviceList != null ? deviceList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.device_list_item, null);
			}
			
			ImageView deviceIcon01 = (ImageView)view.findViewById(R.id.device_icon);
			ImageView deviceIcon02 = (ImageView)view.findViewById(R.id.device_icon1);
			// Alternates the two icons by row parity: rows 0, 2 and 4 show the first icon, and
			// rows 1, 3 and 5 show the second.
			if(position % 2 == 0) {
				deviceIcon01.setVisibility(View.VISIBLE);
				deviceIcon02.setVisibility(View.GONE);
			} else {
				deviceIcon01.setVisibility(View.GONE);
				deviceIcon02.setVisibility(View.VISIBLE);
			}
			
			
			// 针对IP 相同的情况

			TextView tvDevName = (TextView) view.findViewById(R.id.tv_name);
			TextView tvDevIp = (TextView) view.findViewById(R.id.tv_ip);
			TextView tvDevConnect = (TextView) view
					.findViewById(R.id.connect_view);
			// Recycled row views still carry the previous device's text, so the fields are blanked
			// before the guard that may return early.
			tvDevName.setText("");
			tvDevIp.setText("");
			tvDevConnect.setText("");
			if (deviceList == null || deviceList.size() <= position
					|| deviceList.get(position) == null
					|| MyApplication.networkManager == null) {
				return view;
			}
			DeviceInfo info = deviceList.get(position);
			String ip = info.getIp();
			String model = info.getModel();
			short type = info.getType();
			short version = info.getVersion();
			
			// Rows are filled only when version and type are non-zero and ip and model are
			// non-empty; other entries stay blank but are still logged below.
			if (version != 0 && type != 0 && !TextUtils.isEmpty(ip)
					&& !TextUtils.isEmpty(model)) {

				DeviceInfo connDevice = MyApplication.networkManager.getConnectDevInfo();
				if (connDevice != null) {
					String conntDevIp = connDevice.getIp();
					String connDevModel = connDevice.getModel();
					short connDevType = connDevice.getType();

					if (ip.equals(conntDevIp)
							&& (model.equals(connDevModel) || connDevModel
									.equals("Selnolix-TV")) && connDevType == type) {
						tvDevConnect.setText(activity.getResources().getString(
								R.string.notify_connecting));
					} else {
						tvDevConnect.setText(activity.getResources().getString(
								R.string.notify_not_connecting));
					}
				}
				
				tvDevName.setText(model);
				tvDevIp.setText(ip);
				// The conflict marker is appended to each row whose IP appears more than once in
				// the list.
				if (hasIpConflict(ip, deviceList)) {
					tvDevIp.setText(ip + activity.getString(R.string.ip_conflict));
				}
			}
			Logger.v("info:"+ip+"&"+version+"&"+type+"&"+model+"&"+info.getTcpPort());
			return view;
		}

		private boolean hasIpConflict(String ip,
				ArrayList<DeviceInfo> deviceList) {
			int sum = 0;
			boolean isConflict = false;
			if (TextUtils.isEmpty(ip) || deviceList == null
					|| deviceList.isEmpty()) {
				return isConflict;
			}

			for (DeviceInfo devInfo : deviceList) {
				String itemIp = devInfo.getIp();
				if (ip.equals(itemIp)) {
					sum++;
				}
			}

			if (sum > 1) {
				isConflict = true;
			}

			return isConflict;
		}

		/**
		 * A null batch is ignored, and into an empty list the batch is added whole. Otherwise each
		 * new entry is added only if no entry already held has the same IP. Since additions happen
		 * inside the loop, a later entry in the same batch with a repeated IP is also skipped. For
		 * example, held [A@.2] plus incoming [B@.2, C@.3, D@.3] adds only C.
		 */
		public void setDeviceList(ArrayList<DeviceInfo> deviceList) {
			if (deviceList == null) {
				return;
			}
			if (!this.deviceList.isEmpty()) {
				boolean isOldExisted = false;
				for (DeviceInfo newInfo : deviceList) {
					isOldExisted = false;
					for (DeviceInfo oldInfo : this.deviceList) {
						String newIp = newInfo.getIp();
						String oldIp = oldInfo.getIp();
						if (newIp.equals(oldIp)) {
							isOldExisted = true;
							break;
						}
					}
					if (!isOldExisted) {
						this.deviceList.add(newInfo);
					}
				}
			} else {
				this.deviceList.addAll(deviceList);
			}

			this.notifyDataSetChanged();
		}

		/**
		 * Clears the selection map along with the list, then notifies so the ListView redraws
		 * empty.
		 */
		public void clearDeviceList() {
			if (deviceList != null) {
				deviceList.clear();
				selectedStates.clear();
			}
			notifyDataSetChanged();
		}

	}

	@Override
	public void setPresenter(DeviceContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showWifiInfo(String info) {
		String tmpInfo = String.format(getString(R.string.phone_connect_info),
				info);
		wifiInfoText.setText(tmpInfo);
	}

	@Override
	public void showDeviceInfo(ArrayList<DeviceInfo> deviceList) {
		setListAdapter(this, deviceList);
	}


	/**
	 * Closes the screen whatever isSuccess reports.
	 */
	@Override
	public void showConnectState(boolean isSuccess) {
		this.finish();
	}

	/**
	 * Marks the search idle so the next rescan tap is accepted. With one or more devices the radar
	 * and hint texts are hidden; with none, the failure texts are shown. All of this is skipped
	 * while no result has ever created the adapter.
	 */
	@Override
	public void stopSearchUI() {
		Logger.i("----stopSearchUI------");
		radarView.setSearching(false);
		searchIdle = true;

		if (deviceAdapter != null) {
			int sum = deviceAdapter.getCount();
			String tmpInfo = String.format(
					getResources().getString(R.string.scan_device_count), sum);

			if (sum > 0) {
				radarView.setVisibility(View.GONE);
				wifiInfoText.setVisibility(View.GONE);
				scanRemindText.setVisibility(View.GONE);
			} else {
				radarView.setVisibility(View.VISIBLE);
				wifiInfoText.setVisibility(View.VISIBLE);
				wifiInfoText.setText(R.string.umeng_device_no);
				scanRemindText.setVisibility(View.VISIBLE);
				scanRemindText.setText(R.string.scan_failed_info);
			}
			Analytics.onEvent(DeviceActivity.this, "Devices_Search",
					"search_result", tmpInfo);
			RemoteModeReporter.connectTV(DeviceActivity.this,getResources()
					.getString(R.string.search_by_yourself), tmpInfo);
		}
	}
	
	/**
	 * Starts false, so rescan taps are ignored until stopSearchUI has run once after the scan that
	 * onResume starts.
	 */
	public boolean searchIdle;

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.txt_reset_scan: {
			// Without Wi-Fi the tap opens the system settings instead of scanning. With Wi-Fi it
			// shows the toast on every tap but rescans only when the previous search has finished.
			if (!isWifiConnected()) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_WIFI_SETTINGS);
				startActivityForResult(intent, REQUEST_WIFI_SETTINGS);
			} else {
				
				ToastUtils.showToast(DeviceActivity.this, "正在为您扫描", Toast.LENGTH_SHORT);
				if(searchIdle == true){
					updateScanState();


					
					if (deviceAdapter != null) {
						deviceAdapter.clearDeviceList();
					}
					radarView.setSearching(true);
					presenter.getSearchDevice(wifiManager);
					searchIdle = false;
				}
			
				
			}
			break;
		}
		case R.id.txt_link_direction: {
			Intent intent = new Intent(DeviceActivity.this, StartActivity.class);
			intent.putExtra("title", getResources().getString(R.string.help));
			String url = "http://help.example/android/app/10001/mshtml/index.html";
			intent.putExtra("loading_url", url);
			startActivity(intent);
			Analytics.onEvent(DeviceActivity.this, "Devices_Connect_Guide",
					"into", getResources().getString(R.string.umeng_into));
			RemoteModeReporter.loolupConnectGuide(DeviceActivity.this);
			System.gc();
		}
			break;
		case R.id.txt_net_detection: {
			Analytics.onEvent(DeviceActivity.this, "Devices_Net_Ping",
					"Ping_Result",
					getResources().getString(R.string.umeng_into));
			Intent intent = new Intent(DeviceActivity.this, PingActivity.class);
			DeviceActivity.this.startActivity(intent);
			System.gc();
		}
			break;

		case R.id.scan_qr:
            startQrScan();
			break;

		case R.id.phone_wifi_info: {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_WIFI_SETTINGS);
			startActivityForResult(intent, REQUEST_WIFI_SETTINGS);
		}
			break;

		default:
			break;

		}

	}

	/**
	 * Opens the capture screen; this activity picks up QrCodeResultEvent through EventBus while it
	 * is registered, not through an activity result.
	 */
	private void startQrScan() {
		Analytics.onEvent(DeviceActivity.this, "Devices_Connect_With_QRCode",
				"into",
				getResources().getString(R.string.umeng_into));
		Intent intent2 = new Intent(DeviceActivity.this, CaptureActivity.class);
		startActivity(intent2);
		RemoteModeReporter.connectTV(DeviceActivity.this,
				getResources().getString(R.string.search_by_erweima), "");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		case R.id.qr_scan:
			startQrScan();
			break;

		default:
			break;
		}
		// Returns the superclass result even for items handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on every prepare pass, and clearing it first keeps the QR item from
		// being added twice.
		menu.clear();
		getMenuInflater().inflate(R.menu.qrcode_menu, menu);
		return true;
	}

	private boolean isWifiConnected() {

		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		NetworkInfo wifiInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Only the CONNECTED state counts, so CONNECTING or any other Wi-Fi state is treated as
		// offline.
		if (wifiInfo.getState() == NetworkInfo.State.CONNECTED) {

			return true;

		}

		return false;

	}

	/**
	 * Shows the scan views and, with Wi-Fi connected, empties the list and asks the presenter to
	 * search again. Without Wi-Fi it stops the radar and changes the button label to the Wi-Fi
	 * prompt. It does not touch searchIdle, which only onClick and stopSearchUI change.
	 */
	private void updateScanState() {
		radarView.setVisibility(View.VISIBLE);
		wifiInfoText.setVisibility(View.VISIBLE);
		scanRemindText.setVisibility(View.VISIBLE);
		if (isWifiConnected()) {
			resetScanText.setText(getResources().getString(R.string.reset_scan));
			if (deviceAdapter != null) {
				deviceAdapter.clearDeviceList();
			}
			radarView.setSearching(true);
			presenter.getSearchDevice(wifiManager);
		} else {
			resetScanText.setText(getResources().getString(R.string.reset_wifi));
			radarView.setSearching(false);
			wifiInfoText.setText(getString(R.string.phone_connect_info2));
			Analytics.onEvent(DeviceActivity.this, "Devices_Search",
					"Search_Result",
					getResources().getString(R.string.umeng_device_nowifi));
		}

		scanRemindText
				.setText(getResources().getString(R.string.scan_load_remind));
	}

	@Override
	public void onResume() {
		super.onResume();

		// Running a scan on every resume means that returning from the Wi-Fi settings screen
		// starts a fresh search.
		updateScanState();
		MobclickAgent.onPageStart(pageName);
		if(!TextUtils.isEmpty(fromSource) && fromSource.equals("intelligentControl")){
			Analytics.onEvent(DeviceActivity.this, "Rmote_Enter_Devices_List",
					"Way_Type",
					getResources().getString(R.string.umeng_control_page));
			RemoteModeReporter.remoteEnterDevices(getResources().getString(
					R.string.umeng_control_page), DeviceActivity.this);
		}else if(!TextUtils.isEmpty(fromSource) && fromSource.equals("mainActivity")){
			Analytics.onEvent(DeviceActivity.this, "Rmote_Enter_Devices_List",
					"Way_Type",
					getResources().getString(R.string.umeng_main_page));
			RemoteModeReporter.remoteEnterDevices(getResources().getString(
					R.string.umeng_main_page), DeviceActivity.this);
		}else{
			Analytics.onEvent(DeviceActivity.this, "Rmote_Enter_Devices_List",
					"Way_Type",
					getResources().getString(R.string.umeng_float_control));
			RemoteModeReporter.remoteEnterDevices(getResources().getString(
					R.string.umeng_float_control), DeviceActivity.this);
		}
		Analytics.onEvent(DeviceActivity.this, "Devices_Search", "into",
				getResources().getString(R.string.umeng_into));
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(pageName);
		super.onPause();
	}

	// 成员变量
	public static final boolean DEBUG_MEASURE = false;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter is unsubscribed before EventBus unregistration, ending the work that
		// onCreate and the scans set up.
		presenter.unsubscribe();

		// 在Activity的onDestroy方法里调用
		EventBus.getDefault().unregister(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.gc();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onGetQrCodeResult(QrCodeResultEvent qrCodeResultEvent) {
		// Passes the capture activity and the decoded result to QrResultHandler, which chooses
		// what to do with it.
		QrResultHandler.makeResultHandler(
				qrCodeResultEvent.getCaptureActivity(),
				qrCodeResultEvent.getQrCodeResult()).handler();
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	 public void detechingQrcodeResult(ScanResultEvent rb){
			    	Log.i("claptrap", "yes");
			        Intent intent = new Intent(DeviceActivity.this, QRCodeHandle.class); 
			        intent.putExtra("data", rb.getData());
			        startActivity(intent);
			    }
	@Subscribe(threadMode = ThreadMode.MainThread)
	 public void onWifiMessageEvent(WifiMessageEvent event) {
		if(deviceAdapter != null){
			deviceAdapter.clearDeviceList();
		}
		updateScanState();
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	 public void onConnMessageEvent(ConnectStateEvent event) {
		// The rows are refreshed only for non-empty connection info while the network manager
		// reports the device online, so that getView recomputes each row's connected label.
		if (!event.getmConnInfo().isEmpty()) {
			if (MyApplication.networkManager != null) {
				boolean isOnline = MyApplication.networkManager.getDevOnlineState();
				if (isOnline) {
					if (deviceAdapter != null) {
						deviceAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
