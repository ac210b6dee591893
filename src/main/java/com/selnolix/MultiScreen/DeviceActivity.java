/*
 * Shows the devices found on the phone's Wi-Fi network and lets the user connect to one. Each
 * resume cancels any running search and starts SearchDevicesTask, whose background thread runs
 * runDeviceSearch. That method never touches views: it posts status and list messages to
 * DeviceHandler, which updates the header, the failed-search layout and the list on the thread
 * that created the handler. Found devices are read from the shared MyApplication.listenDevices and
 * copied into DeviceListAdapter. Tapping a row stops the search loop and starts DeviceConnectTask,
 * which opens the connection through MyApplication.multiService and then finishes the activity
 * when the IP has a dot. QR scan results arrive through EventBus between onCreate and onDestroy.
 */
package com.selnolix.MultiScreen;

import common.AnalyticsHelper;
import com.umeng.analytics.MobclickAgent;
import com.elvatro.servicejar.video.DebugUtil;
import common.HeaderClickListener;
import com.selnolix.MultiScreen.scanner.ResultHandlerFactory;

import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.util.EventConstConfig;
import com.elvatro.servicejar.DeviceInfo;
import com.selnolix.MultiScreen.ui.QRcodeScannerActivity;
import com.zxing.decoding.QrCodeResultEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表
 */
public class DeviceActivity extends BaseActivity implements View.OnClickListener
{
	private static String logTag = "DeviceActivity";
	/** 状态通知 */
	public TextView wifiInfoText;
	/** 搜索进度 */
	public ProgressBar searchProgressBar;
	public ImageView wifiNotImage;
	
	/** 列表界面搜索服务并加载的提醒 */
	 public TextView scanLoadRemindText;
	 /**
	  * 无数据时的界面显示
	  */
	 public LinearLayout scanFailedLayout; 
	 public TextView resetScanText;
	
	/** 设备列表控件 */
	private ListView deviceListView;
	private DeviceListAdapter deviceAdapter;
	private RelativeLayout listHeader;
	/** 跳转到网站连接的入口  */
	private TextView linkDirectionText;
	/** 是否正在搜索中的标识 */
	private static boolean searching = false;
    private ActionBar actionBar = null;
	private SearchDevicesTask searchTask;
	/** 连接任务 */
	private AsyncTask<?, ?, ?> connectTask; 
	/**
	 * Written by the background search loop and by the list click listener on the UI thread;
	 * values 1 through 6 are loop steps, and any larger value stops the loop.
	 */
	private int searchStep = 0;
	private static final int MSG_START = 0;
	private static final int MSG_PROGRESS = 1;
    private static final int MSG_SCAN_RESULT = 3;
    private static final int MSG_SHOW_LIST = 4;
    private static final int MSG_SHOW_STATUS = 5;
    private static final int MSG_SHOW_FAILED = 6;
    
	/**
	 * Holds the activity only weakly, so queued messages don't keep a destroyed activity alive;
	 * each message re-reads the reference and is dropped once it has been cleared.
	 */
	private final DeviceHandler handler = new DeviceHandler(this);
	private int launchFlags;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.device_layout);
        // Captured once from the launching intent; onResume compares it with 1 to pick the
        // analytics label.
        launchFlags = getIntent().getFlags();
		initViews();
        
        // onGetQrCodeResult is the subscriber (public, annotated). It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
	}
    
    @Subscribe
    public void onGetQrCodeResult(QrCodeResultEvent event){
        // Builds a handler from the capturing activity and the decoded result carried by the
        // event, and runs it at once.
        ResultHandlerFactory.makeResultHandler(event.getCaptureActivity(),event.getQrCodeResult()).handler();
    }
    
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
        {
            // Clearing first keeps items from being added again each time the menu is prepared.
            menu.clear();
            getMenuInflater().inflate(R.menu.net_ping_menu, menu);
            return true;
        }
	private void initViews()
	{
		actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.device_title);   
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false); 
		listHeader = (RelativeLayout) findViewById(R.id.device_list_header);
		searchProgressBar = (ProgressBar) listHeader.findViewById(R.id.search_devive_bar);
		wifiInfoText = (TextView) listHeader.findViewById(R.id.phone_wifi_info);
		scanLoadRemindText = (TextView) listHeader.findViewById(R.id.txt_scan_load_remind);
		wifiNotImage = (ImageView) listHeader.findViewById(R.id.wifi_not_img);
		listHeader.setOnClickListener(new HeaderClickListener(this));
		listHeader.setVisibility(View.VISIBLE);
		deviceListView = (ListView) findViewById(R.id.dev_list);
		deviceListView.setOnItemClickListener(new DeviceItemClickListener());
		linkDirectionText = (TextView) findViewById(R.id.txt_link_direction);
		linkDirectionText.setOnClickListener(this);
		scanFailedLayout = (LinearLayout) findViewById(R.id.layout_scan_failed);
		resetScanText = (TextView) findViewById(R.id.txt_reset_scan);
		resetScanText.setOnClickListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A new search starts on every resume, including returns from other screens, so the list
		// is rebuilt from a fresh scan each time.
		resetAndStartSearch();
		MobclickAgent.onPageStart(logTag);
		// Only flags exactly equal to 1 choose the control-page label; any other value, including
		// combined flags, chooses the float-control label.
		if(launchFlags == 1) {
			AnalyticsHelper.onMobclickAgentEvent(this, "Rmote_Enter_Devices_List", "Way_Type", this.getResources().getString(R.string.umeng_control_page));
		} else {
			AnalyticsHelper.onMobclickAgentEvent(this, "Rmote_Enter_Devices_List", "Way_Type", this.getResources().getString(R.string.umeng_float_control));
		}
	}

	@Override
	public void onPause()
	{
		MobclickAgent.onPageEnd(logTag);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The search is cancelled before the views are nulled; the handler and adapter check each
		// view for null, so messages still in flight change nothing, and the queue is then
		// emptied.
		cancelSearch();
		if (deviceAdapter != null)
			deviceAdapter = null;
		deviceListView = null;
		wifiInfoText = null;
		if (searchProgressBar != null)
			searchProgressBar.setVisibility(View.GONE);
		searchProgressBar = null;
		if (listHeader != null)
			listHeader.setVisibility(View.GONE);
		listHeader = null;
		// Reset here because the static flag would otherwise carry over to the next instance.
		searching = false;
		handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
        boolean ret = true;
        Intent intent;
		switch (item.getItemId()) {
            // The up arrow closes this screen instead of navigating to a parent screen.
            case android.R.id.home:  
                finish();  
                break; 
            case R.id.tv_net_ping:
                AnalyticsHelper.onMobclickAgentEvent(this, "Devices_Net_Ping","Ping_Result", this.getResources().getString(R.string.umeng_into));
                startActivity(new Intent(this, PingActivity.class));
                break;
            case R.id.qr_code:
                AnalyticsHelper.onMobclickAgentEvent(this, "Devices_Connect_With_QRCode","into", this.getResources().getString(R.string.umeng_into));
            	intent = new Intent(this, QRcodeScannerActivity.class);
            	startActivity(intent);
                break;
            default:
                // Unhandled ids go to the superclass, and its result is returned.
                ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the search task's background thread, so every screen change goes through handler
	 * messages. The header tag starts at 1 and becomes 0 only once a non-empty SSID has been read
	 * and the application instance exists.
	 */
	private void runDeviceSearch()
	{
		final RelativeLayout header = listHeader;
		if (header == null)
			return;
		header.setTag(Integer.valueOf(1));
		final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the Wi-Fi network's state is checked; with mobile data alone, the failed status is
		// shown.
		NetworkInfo.State state = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (state == NetworkInfo.State.CONNECTED)
		{
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			// Missing connection info ends the search silently, with no status message.
			if (wifiManager.getConnectionInfo() == null)
				return;
			final String ssidName = wifiManager.getConnectionInfo().getSSID();
			if (ssidName != null)
			{
				sendStatusMessage(String.format(getString(R.string.phone_connect_info), ssidName), MSG_SHOW_STATUS);
				// The status line is already queued, so an empty SSID or a missing application
				// instance leaves the connected text showing with no list update.
				if (MyApplication.instance == null || ssidName.isEmpty())
					return;
				header.setTag(Integer.valueOf(0));
				if (MyApplication.multiService != null)
				{
					// Trace without a click: steps 1 to 6 queue six list messages. searchDevices
					// runs at step 1 and again at step 6, and searching becomes true at step 6
					// before the sixth message is sent. The loop exits with searchStep at 7.
					searchStep = 1;
					// searchStep is also set by a list click, which ends the loop early
					while (searchStep <= 6)
					{
						if (searchStep == 6)
						{
							MyApplication.instance.searchDevices();
							searching = true;
						}
						if (searchStep == 1)
							MyApplication.instance.searchDevices();
                        sendListMessage();
						searchStep++;

					}
				}
			} else
			{
				// A null SSID still triggers one search, waits one second and queues a single list
				// message, without setting searching.
				MyApplication.instance.searchDevices();
				SystemClock.sleep(1000);
                sendListMessage();

			}
		} else
		{
			// Queues the failed layout: hidden progress, the no-Wi-Fi icon and an invisible list.
			sendStatusMessage(getString(R.string.phone_connect_info2), MSG_SHOW_FAILED);
            AnalyticsHelper.onMobclickAgentEvent(this, "Devices_Search","Search_Result", this.getResources().getString(R.string.umeng_device_nowifi));
		}
	}

	private void sendStatusMessage(String status, int what)
	{
		// Message.obtain reuses pooled messages; the status text travels in obj, and the what code
		// picks the handler branch.
		final Message msg = Message.obtain();
		msg.what = what;
		msg.obj = status;
		handler.sendMessage(msg);
	}

    private void sendListMessage()
    {
        final Message msg = Message.obtain();
        msg.what = MSG_SHOW_LIST;
        handler.sendMessage(msg);
    }
	class DeviceHandler extends Handler
	{
		private final WeakReference<DeviceActivity> activityRef;

		public DeviceHandler(DeviceActivity activity)
		{
			activityRef = new WeakReference<DeviceActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			final DeviceActivity activity = activityRef.get();
			if (activity == null)
				return;
			switch (msg.what)
			{
            case MSG_SHOW_LIST:
                if (activity.searchProgressBar != null)
                    activity.searchProgressBar.setVisibility(View.VISIBLE);
                if (activity.wifiNotImage != null)
                    activity.wifiNotImage.setVisibility(View.GONE);

                // Each list message refreshes the adapter from the shared list; the final layout
                // is chosen only while searching is true.
                setListAdapter(activity);
                break;
			case MSG_SHOW_STATUS:
				if (activity.wifiInfoText != null && msg.obj != null)
					activity.wifiInfoText.setText((String) msg.obj);
                if (activity.searchProgressBar != null)
                    activity.searchProgressBar.setVisibility(View.VISIBLE);
                if (activity.wifiNotImage != null)
                    activity.wifiNotImage.setVisibility(View.GONE);
                if(activity.scanLoadRemindText != null){
                	activity.scanLoadRemindText.setVisibility(View.VISIBLE);
                }
				if (MyApplication.listenDevices != null)
				{
					// Drops results left from an earlier search; with the shared list now null,
					// setListAdapter skips the adapter update and acts only on the searching flag.
					MyApplication.listenDevices = null;
					setListAdapter(activity);
				}
				break;
			case MSG_SHOW_FAILED:
				if (activity.wifiInfoText != null && msg.obj != null)
					activity.wifiInfoText.setText((String) msg.obj);
				if (activity.searchProgressBar != null)
					activity.searchProgressBar.setVisibility(View.GONE);
				if (activity.wifiNotImage != null)
					activity.wifiNotImage.setVisibility(View.VISIBLE);
				if (activity.deviceListView != null)
					activity.deviceListView.setVisibility(View.INVISIBLE);
                if(activity.scanLoadRemindText != null){
                	activity.scanLoadRemindText.setVisibility(View.GONE);
                }
				break;
			default:
				break;
			}

		}

		/**
		 * Creates the adapter on first use and feeds it the shared list when one exists. While
		 * searching is true, it decides the end state: no devices shows the failed layout,
		 * otherwise the list slides in; both hide the header and log the result.
		 */
		public void setListAdapter(DeviceActivity activity)
		{
			if (activity.deviceAdapter == null)
				activity.deviceAdapter = new DeviceListAdapter(activity);
			if (activity.deviceAdapter != null && MyApplication.listenDevices != null)
			{
				// The adapter keeps its own copy, so later changes to the shared list show only
				// after the next call.
				activity.deviceAdapter.setDeviceList((ArrayList<DeviceInfo>) MyApplication.listenDevices);
				if (activity.deviceListView != null)
					activity.deviceListView.setAdapter(activity.deviceAdapter);
			}
			if (searching)
			{
				if (MyApplication.listenDevices == null || MyApplication.listenDevices.isEmpty())
				{
                    if (activity.deviceListView != null)
                        activity.deviceListView.setVisibility(View.GONE);
                    if (activity.listHeader != null)
                    	activity.listHeader.setVisibility(View.GONE);
                    if (activity.scanFailedLayout!= null)
                    	activity.scanFailedLayout.setVisibility(View.VISIBLE);
                    AnalyticsHelper.onMobclickAgentEvent(DeviceActivity.this, "Devices_Search", "search_result", DeviceActivity.this.getResources().getString(R.string.umeng_device_no));

                } else
				{
					if (activity.deviceListView != null)
					{
						activity.deviceListView.setVisibility(View.VISIBLE);
						Animation updown_in = AnimationUtils.loadAnimation(activity, R.anim.slide_up_in);
						activity.deviceListView.startAnimation(updown_in);
                        if (activity.listHeader != null)
                        	activity.listHeader.setVisibility(View.GONE);
                        if (activity.scanFailedLayout!= null)
                        	activity.scanFailedLayout.setVisibility(View.GONE);
                        // With three devices, the count format string receives 3, and the
                        // formatted text becomes the analytics value.
                        SpannableStringBuilder str = new SpannableStringBuilder(String.format(DeviceActivity.this.getResources().getString(R.string.umeng_device_count), MyApplication.listenDevices.size()));
                        AnalyticsHelper.onMobclickAgentEvent(DeviceActivity.this, "Devices_Search", "Search_Result", str.toString());
					}
				}
				// Cleared after the end state is chosen, so later list messages only refresh the
				// adapter.
				searching = false;
				DebugUtil.error(logTag, "find devices stop:"+System.currentTimeMillis());
			}
		}
	}

	public static void restartSearchOf(DeviceActivity activity)
	{
		activity.resetAndStartSearch();
	}

	private void resetAndStartSearch()
	{
		// Restores the searching layout, which a previous failed or finished search may have
		// hidden, before starting again.
		if (listHeader != null)
			listHeader.setVisibility(View.VISIBLE);
		if (deviceListView != null)
			deviceListView.setVisibility(View.VISIBLE);
        if (scanFailedLayout != null)
        	scanFailedLayout.setVisibility(View.GONE);
		// Any running search is cancelled before a new task replaces the reference.
		cancelSearch();
		searchTask = new SearchDevicesTask();
		searchTask.execute();

	}

	private void cancelSearch()
	{
		// Only a RUNNING task is cancelled, and cancel(true) may interrupt its thread; a pending
		// or finished task is left alone.
		if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING)
			searchTask.cancel(true);

	}

	// 设备连接点击事件，
	class DeviceItemClickListener implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Setting 7 pushes searchStep past the loop's last step, so an ongoing search loop
			// stops after its current step, even if the click is then ignored below.
			searchStep = 7;
			if (MyApplication.listenDevices == null || MyApplication.listenDevices.isEmpty())
				return;
			// The position indexes the shared list, not the adapter's copy, so both must hold the
			// same order for the tapped row to match.
			DeviceInfo devInfo = MyApplication.listenDevices.get(position);
			if (devInfo == null)
				return;
			// Only one connect task runs at a time; a running one is cancelled before the new one
			// starts.
			if (connectTask != null && connectTask.getStatus() == AsyncTask.Status.RUNNING)
			{
				connectTask.cancel(true);
			}
			connectTask = new DeviceConnectTask().execute(position);
		}
	}

	class DeviceConnectTask extends AsyncTask<Integer, Void, Void>
	{

		@Override
		protected Void doInBackground(Integer... params)
		{
			Integer index = params[0];
			final List<DeviceInfo> devices = MyApplication.listenDevices;
			if (devices == null || devices.isEmpty())
				return null;
			// Rechecks the index because the shared list may have changed since the click; an
			// index equal to the size returns without connecting.
			if (devices.size() <= index)
				return null;
			DeviceInfo devInfo = devices.get(index);
			if (devInfo == null)
				return null;
			String ip = devInfo.getIp();
			if (ip == null)
				return null;
			// The IP must contain a dot after its first character: indexOf returns -1 when there
			// is no dot and 0 for a leading dot, and both skip the connect and the finish.
			if (ip.indexOf(".") > 0)
			{
				try
				{
					if (MyApplication.multiService != null)
					{
						MyApplication.multiService.openDevConnect(devInfo);
						short version = devInfo.getVersion();
						Log.i(logTag, "Version ：" + version);
					}
				} catch (RemoteException e)
				{
					e.printStackTrace();
				}
				// Reached whether the connect call succeeded, threw, or was skipped for lack of a
				// service, so the screen closes after any attempt with a dotted IP.
				finish();
			}
			return null;
		}

	}

	class SearchDevicesTask extends AsyncTask<Void, Integer, Void>
	{

		@Override
		protected Void doInBackground(Void... params)
		{
			DebugUtil.error(logTag, "find devices start:"+System.currentTimeMillis());
			// doInBackground only runs the search; no progress is published and onPostExecute
			// isn't overridden, so results reach the UI only through handler messages.
			runDeviceSearch();
			return null;
		}

	}

	static class DeviceListAdapter extends BaseAdapter
	{
		private ArrayList<DeviceInfo> devices;
		private LayoutInflater inflater;
		private DeviceActivity activity;

		public DeviceListAdapter(DeviceActivity activity)
		{
			this.activity = activity;
			inflater = this.activity.getLayoutInflater();
		}
		public void setDeviceList(ArrayList<DeviceInfo> listData){
			if (listData != null)
			{
				// Keeps a shallow copy: rows share the same DeviceInfo objects, but list changes
				// elsewhere don't affect getCount until the next setDeviceList.
				devices = (ArrayList<DeviceInfo>) listData.clone();
			} else
			{
				devices = null;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			// A null list means zero rows rather than an error.
			return devices == null ? 0 : devices.size();
		}

		@Override
		public Object getItem(int position)
		{
			return devices != null ? devices.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			// The row position doubles as its id, so ids are not stable across list updates.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View retView = convertView;
			String showName = null;

			if (retView == null)
				retView = inflater.inflate(R.layout.device_list_item, null);
			TextView tv_name = (TextView) retView.findViewById(R.id.tv_name);
			TextView tv_ip = (TextView) retView.findViewById(R.id.tv_ip);
			TextView tv_type = (TextView) retView.findViewById(R.id.tv_type);
			// Recycled rows are reused, so both texts are cleared to drop values from the device
			// the row showed before.
			tv_name.setText("");
			tv_ip.setText("");
			if(devices == null || devices.size() <= position)
			{
				return retView;
			}
			// Without the service, the row stays blank, since the connected device can't be
			// checked.
			if (MyApplication.multiService == null)
				return retView;
			DeviceInfo devInfo = devices.get(position);
			if (devInfo == null)
			{
				return retView;
			}
			String ipString = devInfo.getIp();
			int version_info = devInfo.getVersion();
			int classifyInfo = devInfo.getType();
			String showContent = devInfo.getModel();

			// Texts are set only when version, type, IP and model are all set. Otherwise the row
			// is returned with the texts cleared above.
			if (version_info != 0 && classifyInfo != 0 && ipString != null && !ipString.equals("") && showContent != null
					&& !showContent.equals(""))
			{
				try
				{
					// A device counts as the connected one only when its IP, model and type all
					// match the service's connected device; only then does its name get the
					// connecting suffix.
					if (MyApplication.multiService.isDevConnect() && MyApplication.multiService.getConnDevInfo() != null)
					{
						String connIp = MyApplication.multiService.getConnDevInfo().getIp();
						String connModel = MyApplication.multiService.getConnDevInfo().getModel();
						short connType = MyApplication.multiService.getConnDevInfo().getType();
						// If the connected device has a null IP or model, neither text is set and
						// the row stays blank.
						if (connIp != null && connModel != null)
						{
							if (connIp.equals(ipString) && connModel.equals(showContent) && connType == classifyInfo)
							{

								showName = showContent + " (" + activity.getResources().getString(R.string.notify_connecting) + ")";
								tv_name.setText(showName);
							} else
							{
								tv_name.setText(showContent);
							}
							tv_ip.setText(ipString);
						}
					} else
					{
						tv_name.setText(showContent);
						tv_ip.setText(ipString);
					}

					// Only these two types set the type label's visibility; any other type keeps
					// whatever visibility the recycled row had.
					if (classifyInfo == EventConstConfig.DeviceType.KONKATV.getValue())
					{
						tv_type.setVisibility(View.GONE);
					} else if (classifyInfo == EventConstConfig.DeviceType.BOX.getValue())
					{
						tv_type.setVisibility(View.VISIBLE);
					}

					DebugUtil.verbose(logTag, "dev info:type@" + classifyInfo + "|name:" + showContent);
				} catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}

			Log.v(logTag, "info:" + ipString + "&" + version_info + "&" + classifyInfo + "&" + showContent + "&"
					+ devInfo.getTcpPort());
			return retView;
		}

	}

    @Override
    public void onClick(View v) {
        // Only the guide link and the retry text use this listener; other ids do nothing.
        switch (v.getId()) {
            case R.id.txt_link_direction:
                Intent intent = new Intent(DeviceActivity.this, WebActivity.class);
                // The guide page address is passed under the loading_url key for WebActivity to
                // open.
                intent.putExtra("loading_url", "http://multiscreen.example/android/app/10001/mshtml/index.html");
                startActivity(intent);
                AnalyticsHelper.onMobclickAgentEvent(this, "Devices_Connect_Guide","into", this.getResources().getString(R.string.umeng_into));
                break;
            case R.id.txt_reset_scan:
            	resetAndStartSearch();
            	break;
        }
    }
	
 }
