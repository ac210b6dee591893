/*
 * Lists devices found on the phone's Wi-Fi network and connects to the one the user taps. Each
 * resume starts a FindingTask that checks Wi-Fi off the main thread, asks MyApplication.instance
 * to search, waits a second, and posts messages to mHandler. On the main thread, mHandler updates
 * the header text and copies MyApplication.listenDevices into a DevlistAdapter. A row tap runs a
 * ConnectTask that reconnects MyApplication.multiService to that device and finishes the activity.
 * The tag the search leaves on the header decides whether tapping it searches again or opens the
 * system Wi-Fi settings.
 */
package com.selnolix.MultiScreen.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.elvatro.servicejar.DeviceInfo;

import java.util.ArrayList;

public class DeviceActivity extends AppCompatActivity {
	
	private static String TAG = "DeviceActivity";

	private ActionBar mActBar = null;
	
	private ProgressBar progressBar;
	
	DevlistAdapter mDevAdapter;
	
	ListView mDevListView;
	
	RelativeLayout mListHeadView;
	
	private FindingTask mTask;
	private AsyncTask<?, ?, ?> mConnTask;
	
	private TextView mWifiConnectInfoTxt;
	
	/** 0 ，开始搜索设备；1，跳到连接wifi界面 */
	private static final int SEARCH_DEVICE = 0;
	private static final int SETTING_NETWORK = 1;
	/**
	 * Request code used when the header opens the system Wi-Fi settings screen.
	 */
	private static final int WIFI_REQUEST_CODE = 3;
	/**
	 * Message codes handled by mHandler: WIFI_CONNECT_USE refreshes the list, SHOW_WIFI_INFO sets
	 * the header text from msg.obj.
	 */
	private static final int WIFI_CONNECT_USE = 4;
	private static final int SHOW_WIFI_INFO = 5;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置屏幕方向
 		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.device_layout);
        
        initView();
    }
    
    private void initView() {
    	mActBar = getSupportActionBar();
    	mActBar.setTitle(R.string.device_title);
    	mActBar.setDisplayHomeAsUpEnabled(true);
    	mActBar.setDisplayShowHomeEnabled(false);

    	ColorDrawable c = (ColorDrawable) getResources().getDrawable(R.drawable.manual_action_bg);
    	mActBar.setBackgroundDrawable(c);
    	
    	mDevListView = (ListView) findViewById(R.id.dev_list);
    	mListHeadView = (RelativeLayout) findViewById(R.id.device_list_header);
    	mWifiConnectInfoTxt = (TextView) mListHeadView.findViewById(R.id.phone_wifi_info);
    	mListHeadView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v.getTag() != null) {
					// The tag is the boxed SEARCH_DEVICE (0) or SETTING_NETWORK (1) set by
					// getDeviceData; until the first search sets it, the tag is null and a tap
					// does nothing.
					switch ((Integer)v.getTag()) {
					case 0:
						startFind();
						break;

					case 1:
						Intent intent = new Intent();  
						intent.setAction(Settings.ACTION_WIFI_SETTINGS);
				        startActivityForResult(intent, WIFI_REQUEST_CODE);
						break;
					}
				}
			}
		});
    	
    	progressBar = (ProgressBar) findViewById(R.id.search_devive_bar);
    	mDevListView.setOnItemClickListener(new ItemClickEvent());
    	
    	// Stays visible until mHandler handles WIFI_CONNECT_USE and hides it.
    	progressBar.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Runs on every resume, including the return from the Wi-Fi settings screen, so the header
    	// and list are refreshed each time.
    	startFind();
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties only the adapter's copy; MyApplication.listenDevices is left as is.
		if (mDevAdapter != null) {
			mDevAdapter.clearDeviceList();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean val = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			val = super.onOptionsItemSelected(item);
		}
		return val;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns false (key not reported as consumed); other keys
		// go to the superclass.
		boolean res = false;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			finish();	
			break;
		}
		default:
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

    //打开关闭连接相关
	class ConnectTask extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			// params[0] is the row position passed by ItemClickEvent.
			int pos = params[0];

			// The position and the lookup both use the adapter's copy, so the device matches the
			// tapped row. A position past its end does nothing.
			ArrayList<DeviceInfo> shown = mDevAdapter != null ? mDevAdapter.devices : null;
			if (shown != null && !shown.isEmpty() && shown.size() > pos) {
				DeviceInfo dev = shown.get(pos);
				String ip = dev.getIp();
				short ver = dev.getVersion();
				Log.i(TAG, "Version ："+ ver);
				//获取设备版本号
				MyApplication.mVersion = ver;
				// A connection is attempted only when the IP has a dot after its first character;
				// otherwise nothing is opened and the activity stays open.
				if(ip.indexOf(".") > 0) {
					try {
						if (MyApplication.multiService != null) {
							// Any open connection is closed first, so only the newly chosen device
							// ends up connected.
							if (MyApplication.multiService.isDevConnect()) {
								MyApplication.multiService.closeDevConnect();
							}
							// Only the text before the first tab in the IP is used as the host.
							MyApplication.multiService.openDevConnect(ip.split("\t")[0], dev.getModel(), Integer.valueOf(dev.getTcpPort()));
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					// Reached after the attempt even when multiService is null or a
					// RemoteException was caught; it is called from the background thread.
					finish();
				}
			}

			return null;
		}
	}
	class ItemClickEvent implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// A still-running connect task is asked to cancel before a task for the new position
			// starts.
			if (mConnTask != null && mConnTask.getStatus() == AsyncTask.Status.RUNNING) {
				mConnTask.cancel(true);
			}			
			mConnTask = new ConnectTask().execute(position);
		}
	}
	
	public class DevlistAdapter extends BaseAdapter {
		private ArrayList<DeviceInfo> devices;
		private LayoutInflater inflater = getLayoutInflater();
		
		public DevlistAdapter() {
			
		}

		public void setDeviceList(ArrayList<DeviceInfo> devinfolist) {
			if (devinfolist != null) {
				// ArrayList.clone is a shallow copy: the adapter keeps its own row order while
				// sharing the DeviceInfo objects. A null list leaves the previous rows in place.
				devices = (ArrayList<DeviceInfo>) devinfolist.clone();
				notifyDataSetChanged();
			}
		}
		
		public void clearDeviceList() {
			if (devices != null) {
				devices.clear();
			}
			// Notifies even when no list was ever set, so the view redraws with zero rows.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return devices == null ? 0 : devices.size();
		}

		@Override
		public Object getItem(int position) {
			return devices != null ? devices.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 从缓存区获取，加速显示
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.device_list_item, null);
			}
			
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tvIP = (TextView) convertView.findViewById(R.id.tv_ip);
			
			if(devices != null && devices.size() > position) {
				// Without the service the row is returned without being filled.
				if (MyApplication.multiService == null) {
					return convertView;
				}
				
				DeviceInfo info = devices.get(position);
				if (info != null) {
					String ip = info.getIp();
					short version = info.getVersion();
					short devtype = info.getType();
					String modelName = info.getModel();
					
					tvName.setText(modelName);
					tvIP.setText(ip);
					// The connected mark is checked only when both version and type are non-zero;
					// the suffix is added when both IP and model equal those of the service's
					// connected device.
					if (version != 0 && devtype != 0) {
						try {
							String connIp = MyApplication.multiService.getConnDevInfo().getIp();
							if(null != connIp) {
								if (MyApplication.multiService.getConnDevInfo().getIp().equals(ip)
										&& MyApplication.multiService.getConnDevInfo().getModel().equals(modelName)) {
									tvName.setText(modelName + "(已连接)");
								} else {
									tvName.setText(modelName);
								}
								tvIP.setText(ip);
							} else {
								tvName.setText(modelName);
								tvIP.setText(ip);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					Log.v(TAG, "info:" + ip + "&" + version + "&" + devtype + "&" + modelName + "&" + info.getTcpPort());
				}
			} else {
				convertView = null;
			}

			return convertView;
		}
		
	}
	
	class FindingTask extends AsyncTask<Void, Void, Void> {
		
		public FindingTask() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			getDeviceData();
			return null;
		}
	}
	
	/**
	 * Built while the activity is constructed, so it binds to the main thread and its messages can
	 * touch views.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String connectInfo = null;

			switch (msg.what) {
			case WIFI_CONNECT_USE:
				// The first refresh creates and attaches the adapter; later ones only replace its
				// copy of the list. The cast requires listenDevices to be an ArrayList.
				if (mDevAdapter == null) {
					// 设备列表
					mDevAdapter = new DevlistAdapter();
					mDevAdapter.setDeviceList((ArrayList<DeviceInfo>) MyApplication.listenDevices);
					mDevListView.setAdapter(mDevAdapter);
				} else {
					mDevAdapter.setDeviceList((ArrayList<DeviceInfo>) MyApplication.listenDevices);
				}
				
				progressBar.setVisibility(View.GONE);
				break;
			case SHOW_WIFI_INFO:
				connectInfo = (String) msg.obj;
				mWifiConnectInfoTxt.setText(connectInfo);
				break;
			}
		};
	};
	

	/**
	 * Runs on the FindingTask thread. The header tag starts as SETTING_NETWORK and becomes
	 * SEARCH_DEVICE only when Wi-Fi is connected, the SSID is not empty and MyApplication.instance
	 * exists.
	 */
	private void getDeviceData() {
		// Obtained up front and sent at the end in every branch, so the list refresh and hiding
		// the progress bar happen whether or not Wi-Fi is connected.
		Message msgMessage = Message.obtain();
		mListHeadView.setTag(SETTING_NETWORK);
		
		//获取手机wifi连接状态
        ConnectivityManager connmanager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        State wifiState = connmanager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        if(wifiState == State.CONNECTED) {
        	WifiManager wifimanager = (WifiManager)getSystemService(WIFI_SERVICE);
        	String ssid = wifimanager.getConnectionInfo().getSSID();
        	
        	// The SSID is inserted into the phone_connect_info format string.
        	String connectInfo = String.format(getString(R.string.phone_connect_info), ssid);
        	if(MyApplication.instance != null && !ssid.isEmpty()) {
        		MyApplication.instance.searchDevices();
        		// The one-second wait comes before the header is switched to search mode and
        		// before the list is read.
        		SystemClock.sleep(1000);
        		
        		mListHeadView.setTag(SEARCH_DEVICE);
        		Message msg = Message.obtain();
        		msg.what = SHOW_WIFI_INFO;
        		msg.obj = connectInfo;
        		mHandler.sendMessage(msg);
        	}
        } else {
        	Message msg = Message.obtain();
        	msg.what = SHOW_WIFI_INFO;
        	msg.obj = getString(R.string.phone_connect_info2);
        	mHandler.sendMessage(msg);
        }
		
		msgMessage.what = WIFI_CONNECT_USE;
		mHandler.sendMessage(msgMessage);
	}
	
	private void startFind() {
		progressBar.setVisibility(View.VISIBLE);

		// An AsyncTask instance can be executed only once, so each search builds a new FindingTask
		// after asking a running one to cancel.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new FindingTask();
		mTask.execute();
	}

}
