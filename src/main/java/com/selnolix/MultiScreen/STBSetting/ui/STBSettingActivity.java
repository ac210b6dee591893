/*
 * Lets the user view and edit the set-top-box settings that a TV stores: province and city,
 * operator and box, and signal source, plus a way to type in a self-studied operator and box.
 * Requests go out as JsonPacket buffers through IntelligentSendTool. The TV's replies come back as
 * Messages on two handlers that onCreate registers on MyApplication. Province, city, operator and
 * box lists arrive through GetSTBInfoInterface listeners and fill the matching wheels. Each
 * wheel's finish-scroll callback updates the shared name and id fields and requests the next
 * level, while a third handler runs the wait dialogs and timeouts.
 */
package com.selnolix.MultiScreen.STBSetting.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.STBSetting.base.GetSTBInfoInterface;
import com.selnolix.MultiScreen.microEyeshot.adapter.ListWheelAdapter;
import com.selnolix.MultiScreen.STBSetting.ui.base.WheelView;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.JsonPacket;
import com.elvatro.servicejar.video.DebugUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class STBSettingActivity extends STBSettingUIActivity implements View.OnClickListener, TencentLocationListener {
	private static final String TAG = "STBSettingActivity";

	/**
	 * Message what used by mFromTVMessageHandler and posted by the signal-source wheel callback;
	 * it shares the value 1000 with GET_SOURCE_LIST_OUT_TIME, but the two go to different
	 * handlers, so they never meet in the same switch.
	 */
	public static final int SIGNAL_SOURCE = 1000;
	/**
	 * What code of the 3-second timeout that getSignalSourceListInfoFromTV posts on mHandler; the
	 * reply case removes it, so the no-list toast appears only when nothing came back in time.
	 */
	private static final int GET_SOURCE_LIST_OUT_TIME = 1000;

	/**
	 * Id given to a user-typed operator and box; it marks that entry in mOperatorMap and mBoxMap
	 * and is sent to the TV as operator_id and box_id.
	 */
	private final int STUDY_INDEPENDENT_ID = -100;

	/**
	 * Display names of the current choice; each starts as the stb_input placeholder, and the save
	 * checks and refreshSTBInfo compare against that placeholder to tell an unset field.
	 */
	private String mProvinceInfo;
	private String mCityInfo;
	private String mOperatorInfo;
	private String mBoxInfo;
	private String mSourceInfo;

	/**
	 * Self-study operator and box reported by the TV; set to empty strings when the reply lacks
	 * study_operator, and null before any successful reply.
	 */
	private String mStudyOperator;
	private String mStudyBox;

	/**
	 * Assigned in startLocation; stopLocation dereferences it, so it may only run after
	 * startLocation.
	 */
	private TencentLocationManager mLocationManager;

	private GetSTBInfoInterface mGetSTBInfoInterface = new GetSTBInfoInterface();

	/**
	 * Name-by-id maps handed over by the GetSTBInfoInterface listeners; the wheels show their
	 * values and getIDbyName maps a chosen name back to its id.
	 */
	private Map<Integer, String> mProvinceMap;
	private Map<Integer, String> mCityMap;
	private Map<Integer, String> mOperatorMap;
	private Map<Integer, String> mBoxMap;
	/**
	 * Copied from the TV's hasStudy flag and sent back unchanged on save.
	 */
	private boolean mHasStudyTotally = false;

	/**
	 * Ids of the current choice, -1 when unknown; STUDY_INDEPENDENT_ID in the operator and box ids
	 * means a user-typed pair.
	 */
	private int mProvinceId = -1;
	private int mCityId = -1;
	private int mOperatorId = -1;
	private int mBoxId = -1;

	/**
	 * Set once the TV returns stored settings; together with hasLocated it decides whether a tap
	 * on the location row runs the location SDK or goes straight to the province list.
	 */
	private boolean isTVSaveSTBInfo = false;

	private boolean hasLocated = false;

	/**
	 * Filled from the TV's list reply and kept, so later taps on the source row reuse it instead
	 * of asking the TV again.
	 */
	private String[] mSignalSourceList = null;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			DebugUtil.debug(TAG, "has get message from MyApplication msg.what: " + msg.what);
			switch (msg.what) {
			case 57603:
				// msg.obj must be the raw reply bytes; getBodyFromBuffer extracts the JSON body. A
				// non-zero return leaves mSignalSourceList unchanged and shows no wheel.
				byte[] data = (byte[]) msg.obj;
				JsonPacket stbInfo = new JsonPacket();
				JSONObject jo = stbInfo.getBodyFromBuffer(data);
				try {
					int ret = jo.getInt("return");
					if (ret == 0) {
						JSONArray list = jo.getJSONArray("list");
						int len = list.length();
						mSignalSourceList = new String[len];

						for (int i = 0; i < len; i++) {
							mSignalSourceList[i] = list.getString(i);
							DebugUtil.debug(TAG, mSignalSourceList[i] + "");
						}
						setSignalSourceWheelDataSource();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Removed after parsing whether or not it succeeded, so any reply, even one that
				// throws JSONException, cancels the pending no-list toast.
				mHandler.removeMessages(GET_SOURCE_LIST_OUT_TIME);

				break;
			case GET_SOURCE_LIST_OUT_TIME:
				Toast.makeText(STBSettingActivity.this.getBaseContext(),
						getString(R.string.stb_no_source_list),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mFromTVMessageHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			DebugUtil.debug(TAG, "has get message form MyApplication msg.what: " + msg.what);
			switch (msg.what) {
			case 57601:
				// Parsing first means refreshSTBInfo shows the TV's stored values instead of the
				// placeholders.
				parseTVReturnSTBInfo(msg.obj);
				refreshSTBInfo();
				break;
			case 57602:
				// The acknowledgement ends the wait, so the dialog closes and the 15-second
				// SAVE_TIME_OUT posted by the menu save is cancelled; without the removal a
				// failure toast would still follow a successful save.
				hideSaveWaitDialog();
				parseTVReturnAck(msg.obj);
				mFromMyMessageHandler
						.removeMessages(UI_MSG.SAVE_TIME_OUT.ordinal());
				break;
			case SIGNAL_SOURCE:
				// Only the shown text changes here; switchSignalSource has already sent the new
				// source to the TV.
				mSourceInfo = (String) msg.obj;
				refreshSTBInfo();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mFromMyMessageHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (UI_MSG.values()[msg.what]) {
			case SAVE_TIME_OUT:
				hideSaveWaitDialog();
				Toast.makeText(STBSettingActivity.this.getBaseContext(),
						getString(R.string.stb_save_fail), Toast.LENGTH_SHORT)
						.show();
				break;
			// Posted one second late by the get* requests, so the dialog only appears for slow
			// replies; showing it arms a 10-second DOWNLOAD_TIME_OUT, removed first so at most one
			// is pending.
			case SHOW_DOWNLOAD_DIALOG:
				showDownloadWaitDialog();
				mFromMyMessageHandler
						.removeMessages(UI_MSG.DOWNLOAD_TIME_OUT.ordinal());
				mFromMyMessageHandler.sendEmptyMessageDelayed(
						UI_MSG.DOWNLOAD_TIME_OUT.ordinal(),
						10 * DateUtils.SECOND_IN_MILLIS);
				break;
			case DOWNLOAD_TIME_OUT:
				hideDownloadWaitDialog();
				mFromMyMessageHandler
						.removeMessages(UI_MSG.DOWNLOAD_TIME_OUT.ordinal());
				Toast.makeText(STBSettingActivity.this.getBaseContext(),
						getString(R.string.stb_no_connect_to_internat),
						Toast.LENGTH_SHORT).show();
				break;
			// Sent when a location attempt ends, whether it succeeded or failed, so the province
			// list is requested next either way.
			case LOCATING_END:
				hideLocatingWaitDialog();
				getProvince();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Starts at 1 and becomes 0 once a non-empty province map arrives; saveSTBInfoToTV sends it as
	 * the return field.
	 */
	private int mIsGetSTBInfoOk = 1;

	/**
	 * Wheel contents built from the maps by mapToStringArray; the operator and box callbacks index
	 * mOperatorNames and mBoxNames directly, so these arrays must match what each wheel was given.
	 */
	private String[] mProvinceNames = null;
	private String[] mCityNames = null;
	private String[] mOperatorNames = null;
	private String[] mBoxNames = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every name starts as the placeholder so the save checks and refreshSTBInfo treat it as
		// unset until the TV reply or a wheel fills it.
		mProvinceInfo = this.getString(R.string.stb_input);
		mCityInfo = this.getString(R.string.stb_input);
		mOperatorInfo = this.getString(R.string.stb_input);
		mBoxInfo = this.getString(R.string.stb_input);
		mSourceInfo = this.getString(R.string.stb_input);

		mSignalSourceView.setOnClickListener(this);
		mLocationView.setOnClickListener(this);
		mOperatorBoxView.setOnClickListener(this);
		mInfraredStudyButton.setOnClickListener(this);

		// Hooks the list listeners and wheel callbacks, asks the TV for its stored settings and
		// shows the placeholders.
		initOperator();

		onMobclickAgentEvent("stbsetting");

		// Publishing the handlers on MyApplication is how the TV's replies reach this activity;
		// onDestroy clears them only if they still point here.
		MyApplication.instance.mSTBSettingHandler = mFromTVMessageHandler;
		MyApplication.instance.mGetSourceSignalListHandler = mHandler;

		// The IME_NULL action in the operator field moves focus to the box field; returning true
		// consumes every action, so no default editor action runs for this field.
		mInfraredStudyOperatorEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_NULL) {
							mInfraredStudyBoxEditText.setFocusable(true);
							mInfraredStudyBoxEditText
									.setFocusableInTouchMode(true);
							mInfraredStudyBoxEditText.requestFocus();
						}
						return true;
					}
				});

		// Only IME_NULL is consumed; other actions get the default handling.
		mInfraredStudyBoxEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						return actionId == EditorInfo.IME_NULL;
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Asks the TV again on every resume, so the shown settings are reloaded whenever the
		// screen returns to the foreground.
		getSTBInfoFromTV();
	}

	/**
	 * Called from onCreate; the listeners are set before any list request so each reply finds its
	 * callback.
	 */
	@Override
	protected void initOperator() {

		initGetSTBInfoListener();
		setWheelslListener();

		getSTBInfoFromTV();

		refreshSTBInfo();
	}

	/**
	 * Sends a command 24836 packet whose body carries the source in ss, and records the source in
	 * mSourceInfo before sending so the shown text matches the request.
	 */
	private void switchSignalSource(String signal) {
		DebugUtil.debug(TAG, "switchSignalSource(" + signal + ")被调用了。");

		JsonPacket stbInfo = new JsonPacket();
		stbInfo.cmd = 24836;
		JSONObject jo = new JSONObject();

		try {
			jo.put("ss", signal);
			stbInfo.body = jo;
		} catch (JSONException e) {
			DebugUtil.debug(TAG, "fail to write jsonobject !!!");
			e.printStackTrace();
		}

		mSourceInfo = signal;

		DebugUtil.debug(TAG, "switchSignal" + signal);
		IntelligentSendTool.sendBuffer(stbInfo.toBuffer());

	}

	/**
	 * Sends the bodiless list request and arms the 3-second GET_SOURCE_LIST_OUT_TIME on mHandler;
	 * the reply case in mHandler removes it.
	 */
	private void getSignalSourceListInfoFromTV() {
		JsonPacket stbInfo = new JsonPacket();
		stbInfo.cmd = 24835;

		DebugUtil.debug(TAG, "getSignalSourceListInfoFromTV"
				+ stbInfo.toString());

		IntelligentSendTool.sendBuffer(stbInfo.toBuffer());
		mHandler.sendEmptyMessageDelayed(GET_SOURCE_LIST_OUT_TIME, 3000);
	}

	/**
	 * Checks run in order: box, then source, then every location and operator name, and the first
	 * unmet check shows its toast. Only when all pass does it send the settings, arm a 15-second
	 * SAVE_TIME_OUT and show the wait dialog; the acknowledgement handler cancels both.
	 */
	@Override
	protected void setMenuItemListener() {
		mMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(final MenuItem item) {
				DebugUtil.debug(TAG, "click save: " + mBoxInfo + "  "
						+ mSourceInfo);
				String temp = getString(R.string.stb_input);
				// A field counts as unset when it is empty or still equals the stb_input
				// placeholder.
				if (mBoxInfo.equals(getString(R.string.stb_input))
						|| mBoxInfo.isEmpty()) {
					Toast.makeText(STBSettingActivity.this.getBaseContext(),
							getString(R.string.stb_set_operator_box),
							Toast.LENGTH_SHORT).show();
				} else if (mSourceInfo.equals(getString(R.string.stb_input))) {
					Toast.makeText(STBSettingActivity.this.getBaseContext(),
							getString(R.string.stb_set_source),
							Toast.LENGTH_SHORT).show();
				} else if (mProvinceInfo.equals("")
						|| mProvinceInfo.equals(temp) || mCityInfo.equals("")
						|| mCityInfo.equals(temp) || mOperatorInfo.equals("")
						|| mOperatorInfo.equals(temp) || mBoxInfo.equals("")
						|| mBoxInfo.equals(temp)) {
					Toast.makeText(STBSettingActivity.this.getBaseContext(),
							"您设置的信息不完全。", Toast.LENGTH_SHORT).show();
				} else {
					saveSTBInfoToTV();
					mFromMyMessageHandler.sendEmptyMessageDelayed(
							UI_MSG.SAVE_TIME_OUT.ordinal(),
							15 * DateUtils.SECOND_IN_MILLIS);
					showSaveWaitDialog();
				}
				// Returning false leaves the click unconsumed.
				return false;
			}

		});
	}

	/**
	 * Shows the locating dialog, then asks the location SDK for updates with this activity as
	 * listener. A non-zero result means the request was refused, so updates are removed and
	 * LOCATING_END is sent at once: the dialog closes and the province list still loads.
	 */
	public void startLocation() {
		showLocatingWaitDialog();

		TencentLocationRequest request = TencentLocationRequest.create()
				.setRequestLevel(4);

		mLocationManager = TencentLocationManager.getInstance(this);

		int error = mLocationManager.requestLocationUpdates(request, this);

		if (error == 0) {
			DebugUtil.debug(TAG, "startLocation success !");
		} else {
			DebugUtil.debug(TAG, "startLocation fail !");
			stopLocation();
			mFromMyMessageHandler.sendEmptyMessage(UI_MSG.LOCATING_END.ordinal());
		}
	}

	public void stopLocation() {
		mLocationManager.removeUpdates(this);
	}

	/**
	 * A return of 0 shows success, hides the menu item and collapses every panel; any other value
	 * only shows the failure toast.
	 */
	private void parseTVReturnAck(final Object obj) {
		byte[] data = (byte[]) obj;
		JsonPacket stbInfo = new JsonPacket();
		JSONObject jo = stbInfo.getBodyFromBuffer(data);
		DebugUtil.debug(TAG, "得到了从电视端返回的保存结果。");
		try {
			int ret = jo.getInt("return");
			if (ret == 0) {
				DebugUtil.debug(TAG, "保存成功。");
				Toast.makeText(STBSettingActivity.this.getBaseContext(),
						getString(R.string.stb_save_success), Toast.LENGTH_SHORT)
						.show();
				setMenuItemInvisible();
				setSignalSourceSwitchViewVisibility(View.GONE);
				setLocationWheelViewVisibility(View.GONE);
				setOperatorBoxWheelViewVisibility(View.GONE);
				setInfraredStudyViewVisibility(View.GONE);
			} else {
				DebugUtil.debug(TAG, "保存失败。");
				Toast.makeText(STBSettingActivity.this.getBaseContext(),
						getString(R.string.stb_save_fail), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the TV's stored settings into the fields when return is 0; a non-zero return leaves
	 * the placeholders. Keys are read one by one, so a missing key throws partway through and the
	 * fields already read keep their new values.
	 */
	private void parseTVReturnSTBInfo(final Object obj) {
		byte[] data = (byte[]) obj;
		JsonPacket stbInfo = new JsonPacket();
		JSONObject jo = stbInfo.getBodyFromBuffer(data);
		try {
			int ret = jo.getInt("return");
			if (ret != 0) {
				DebugUtil.debug(TAG, "电视端没有设置机顶盒信息。");
			} else {
				// Set before the rest is parsed, so even a partial reply makes location taps go to
				// the province list instead of the location SDK.
				isTVSaveSTBInfo = true;
				mHasStudyTotally = jo.getBoolean("hasStudy");

				// study_box is read only when study_operator is present; otherwise both become
				// empty strings.
				if (jo.has("study_operator")) {
					mStudyOperator = jo.getString("study_operator");
					mStudyBox = jo.getString("study_box");
					DebugUtil.debug(TAG, " study_operator: "
							+ mStudyOperator.toString() + " study_box: "
							+ mStudyBox.toString());
				} else {
					mStudyOperator = "";
					mStudyBox = "";
				}

				mProvinceInfo = jo.getString("province");
				mProvinceId = jo.getInt("province_id");

				mCityInfo = jo.getString("city");
				mCityId = jo.getInt("city_id");

				mOperatorInfo = jo.getString("operator");
				mOperatorId = jo.getInt("operator_id");

				mBoxInfo = jo.getString("box");
				mBoxId = jo.getInt("box_id");

				mSourceInfo = jo.getString("ss");

				DebugUtil.debug(TAG, "ret:" + ret + " hasStudyTotally:"
						+ mHasStudyTotally + " province_id:" + mProvinceId
						+ " city_id:" + mCityId + " operator_id:" + mOperatorId
						+ " box_id:" + mBoxId + " source:" + mSourceInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DebugUtil.debug(TAG,
					"GET_SETTOPBOX_INFO_ACK faill to parsing");
		}
	}

	/**
	 * The reply arrives on mFromTVMessageHandler and is parsed by parseTVReturnSTBInfo.
	 */
	private void getSTBInfoFromTV() {
		JsonPacket stbInfo = new JsonPacket();
		stbInfo.cmd = 24833;

		DebugUtil.debug(TAG, "getSTBInfoFromTV" + stbInfo.cmd);
		IntelligentSendTool.sendBuffer(stbInfo.toBuffer());
	}

	/**
	 * Sends every current name and id, with return taken from mIsGetSTBInfoOk; the caller arranges
	 * any wait and timeout. The self-study button calls it after setting the typed names with
	 * STUDY_INDEPENDENT_ID.
	 */
	private void saveSTBInfoToTV() {
		JsonPacket stbInfo = new JsonPacket();
		stbInfo.cmd = 24834;

		JSONObject jo = new JSONObject();
		try {
			jo.put("return", mIsGetSTBInfoOk);
			jo.put("hasStudy", mHasStudyTotally);

			jo.put("province", mProvinceInfo);
			jo.put("province_id", mProvinceId);

			jo.put("city", mCityInfo);
			jo.put("city_id", mCityId);

			jo.put("operator", mOperatorInfo);
			jo.put("operator_id", mOperatorId);

			jo.put("box", mBoxInfo);
			jo.put("box_id", mBoxId);
			jo.put("ss", mSourceInfo);

			stbInfo.body = jo;

			DebugUtil.debug(TAG, "ret:" + mIsGetSTBInfoOk
					+ " hasStudyTotally:" + mHasStudyTotally + " province_id:"
					+ mProvinceId + " city_id:" + mCityId + " operator_id:"
					+ mOperatorId + " box_id:" + mBoxId + " source:"
					+ mSourceInfo);
		} catch (JSONException e) {
			DebugUtil.debug(TAG, "fail to write jsonobject !!!");
			e.printStackTrace();
		}

		DebugUtil.debug(TAG, "getSaveSTBInfoToTV" + stbInfo.body.toString());
		IntelligentSendTool.sendBuffer(stbInfo.toBuffer());
	}

	/**
	 * One callback per level; each stores its map, cancels the pending download dialog and
	 * timeout, then fills its wheel.
	 */
	private void initGetSTBInfoListener() {
		setProvinceListener();
		setCityListener();
		setOperatorListener();
		setBoxListener();
	}

	private void setProvinceListener() {
		mGetSTBInfoInterface
				.setOnGetProvinceListener(new GetSTBInfoInterface.OnGetProvinceListener() {
					@Override
					public void setOnGetProvinceListener(
							final Map<Integer, String> keyValueMap) {
						DebugUtil.debug(TAG, "setOnGetProvinceListener()被调用了。");
						mProvinceMap = keyValueMap;
						mFromMyMessageHandler
								.removeMessages(UI_MSG.SHOW_DOWNLOAD_DIALOG
										.ordinal());
						STBSettingActivity.this.hideDownloadWaitDialog();
						mFromMyMessageHandler
								.removeMessages(UI_MSG.DOWNLOAD_TIME_OUT
										.ordinal());
						// An empty province map counts as an unreachable service: mIsGetSTBInfoOk
						// keeps its value and no wheel is filled.
						if (!mProvinceMap.isEmpty()) {
							mIsGetSTBInfoOk = 0;
							setProvinceWheelDataSource();
						} else {
							DebugUtil.debug(TAG, "fail to get Province !!!");

							Toast.makeText(
									STBSettingActivity.this.getBaseContext(),
									getString(R.string.stb_no_connect_service),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private void setCityListener() {
		mGetSTBInfoInterface.setOnGetCityListener(new GetSTBInfoInterface.OnGetCityListener() {
			@Override
			public void setOnGetCityListener(
					final Map<Integer, String> keyValueMap) {
				// No empty check here; setCityWheelDataSource shows its own failure toast when the
				// array is empty.
				mCityMap = keyValueMap;
				mFromMyMessageHandler
						.removeMessages(UI_MSG.SHOW_DOWNLOAD_DIALOG.ordinal());
				STBSettingActivity.this.hideDownloadWaitDialog();
				mFromMyMessageHandler
						.removeMessages(UI_MSG.DOWNLOAD_TIME_OUT.ordinal());

				setCityWheelDataSource();
			}
		});
	}

	private void setOperatorListener() {
		mGetSTBInfoInterface
				.setOnGetOperatorListener(new GetSTBInfoInterface.OnGetOperatorListener() {
					@Override
					public void setOnGetOperatorListener(
							final Map<Integer, String> keyValueMap) {
						mOperatorMap = keyValueMap;
						mFromMyMessageHandler
								.removeMessages(UI_MSG.SHOW_DOWNLOAD_DIALOG
										.ordinal());
						STBSettingActivity.this.hideDownloadWaitDialog();
						mFromMyMessageHandler
								.removeMessages(UI_MSG.DOWNLOAD_TIME_OUT
										.ordinal());

						// setOperatorWheelDataSource adds the self-study entries to this same map
						// before building the wheel.
						setOperatorWheelDataSource();
					}
				});
	}

	private void setBoxListener() {
		mGetSTBInfoInterface.setOnGetBoxListener(new GetSTBInfoInterface.OnGetBoxListener() {
			@Override
			public void setOnGetBoxListener(final Map<Integer, String> keyValueMap) {
				mBoxMap = keyValueMap;
				mFromMyMessageHandler
						.removeMessages(UI_MSG.SHOW_DOWNLOAD_DIALOG.ordinal());
				STBSettingActivity.this.hideDownloadWaitDialog();
				mFromMyMessageHandler
						.removeMessages(UI_MSG.DOWNLOAD_TIME_OUT.ordinal());

				setBoxWheelDataSource();
			}
		});
	}

	/**
	 * Adds the TV's saved self-study operator under STUDY_INDEPENDENT_ID when there is one, and
	 * always adds the literal self-study label under id -2, so the operator map is never empty.
	 * The entries go into the map object the listener handed over.
	 */
	private void addStudyOperatorInfo() {
		if (mOperatorMap == null) {
			mOperatorMap = new HashMap<Integer, String>();
		}
		if (mStudyOperator != null && !mStudyOperator.equals("")) {
			mOperatorMap.put(STUDY_INDEPENDENT_ID, mStudyOperator);
		}
		mOperatorMap.put(-2, "自主学习");
	}

	/**
	 * Replaces the box map's contents with just the saved self-study box, so the box wheel offers
	 * that one entry.
	 */
	private void addStudyBoxInfo() {
		DebugUtil.debug(TAG, "addStudyBoxInfo()。");
		if (mBoxMap == null) {
			mBoxMap = new HashMap<Integer, String>();
		}
		mBoxMap.clear();
		mBoxMap.put(STUDY_INDEPENDENT_ID, mStudyBox);
	}

	/**
	 * Fills the province wheel, selects the entry that getIndex finds for mProvinceInfo, and
	 * cascades: it requests cities for the selected id unless the id is -1, then runs the province
	 * callback by hand.
	 */
	private void setProvinceWheelDataSource() {
		DebugUtil.debug(TAG, "setProvinceWheelDataSource()被调用了。");
		mProvinceNames = mapToStringArray(mProvinceMap);
		if (mProvinceNames.length > 0) {
			mProvinceWheel
					.setAdapter(new ListWheelAdapter<String>(mProvinceNames));

			int index = getIndex(mProvinceNames, mProvinceInfo);
			improveWheelDisplay(mProvinceWheel,
					mProvinceNames.length);
			mProvinceWheel.setCurrentItem(index);

			// The name shown on the wheel decides the id, replacing any id that came from the TV.
			int provinceId = getIDbyName(mProvinceMap, mProvinceNames[index]);
			if (provinceId != mProvinceId) {
				mProvinceId = provinceId;
			}
			if (provinceId != -1) {
				getCity(provinceId);
			}
			// Calling the callback directly applies the same name-change logic as a user scroll;
			// when the selected name differs from mProvinceInfo it also resets operator and box
			// and requests cities a second time.
			onProvinceWheelFinishScrolling.OnFinishScroll(index);

			refreshSTBInfo();
		} else {
			Toast.makeText(getBaseContext(), R.string.stb_obtain_province_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same pattern as the province wheel, but it does not cascade to operators, which load only
	 * when the operator row is tapped; it also opens the location panel.
	 */
	private void setCityWheelDataSource() {
		DebugUtil.debug(TAG, "setCityWheelDataSource()被调用了。");
		mCityNames = mapToStringArray(mCityMap);
		if (mCityNames.length > 0) {
			mCityWheel.setAdapter(new ListWheelAdapter<String>(mCityNames));
			improveWheelDisplay(mCityWheel,
					mCityNames.length);

			int index = getIndex(mCityNames, mCityInfo);
			mCityWheel.setCurrentItem(index);

			int cityId = getIDbyName(mCityMap, mCityNames[index]);
			if (cityId != mCityId) {
				mCityId = cityId;
			}
			onCityWheelFinishScrolling.OnFinishScroll(index);

			setLocationWheelViewVisibility(View.VISIBLE);
			refreshSTBInfo();
		} else {
			Toast.makeText(getBaseContext(), R.string.stb_obtain_city_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The self-study label is always in the map, so this method has no empty check.
	 */
	private void setOperatorWheelDataSource() {
		DebugUtil.debug(TAG, "setOperatorWheelDataSource()被调用了。");
		addStudyOperatorInfo();
		mOperatorNames = mapToStringArray(mOperatorMap);
		mOperatorWheel.setAdapter(new ListWheelAdapter<String>(mOperatorNames));
		improveWheelDisplay(mOperatorWheel,
				mOperatorNames.length);
		int index = getIndex(mOperatorNames, mOperatorInfo);
		mOperatorWheel.setCurrentItem(index);

		// The self-study label is never left selected: the loop moves to the first other position,
		// which is 0 unless the label sits at 0, then 1. With a single entry the index stays, and
		// the toast below reports that the city has no operator.
		if (mOperatorNames[index].equals("自主学习")) {
			for (int i = 0; i < mOperatorNames.length; i++) {
				if (i != index) {
					index = i;
					break;
				}
			}
			mOperatorWheel.setCurrentItem(index);
		}
		if (mOperatorWheel.getTextItem(index).equals("自主学习")) {
			Toast.makeText(getBaseContext(),
					R.string.stb_currentcity_no_operator, Toast.LENGTH_SHORT)
					.show();
		} else {
			// For any other selection the boxes of that operator are requested; a -1 id from
			// getIDbyName skips the request.
			int operatorId = getIDbyName(mOperatorMap, mOperatorNames[index]);
			if (operatorId != -1) {
				getBox(operatorId);
			}
		}
		// Running the operator callback by hand sends a changed name through the same self-study
		// and box logic as a user scroll.
		onOperatorWheelFinishScrolling.OnFinishScroll(index);
		refreshSTBInfo();
	}

	/**
	 * For a user-typed operator the box map is rebuilt to hold only the saved self-study box. The
	 * wheel shows names shortened by shrinkString, while mBoxNames keeps the full names that
	 * getIndex and the box callback use.
	 */
	private void setBoxWheelDataSource() {
		DebugUtil.debug(TAG, "setBoxWheelDataSource()被调用了。");
		if (mOperatorId == STUDY_INDEPENDENT_ID) {
			addStudyBoxInfo();
		}
		mBoxNames = mapToStringArray(mBoxMap);
		if (mBoxNames.length > 0) {
			improveWheelDisplay(mBoxWheel, mBoxNames.length);
			mBoxWheel.setAdapter(new ListWheelAdapter<String>(
					shrinkString(mBoxNames)));
			int index = getIndex(mBoxNames, mBoxInfo);
			mBoxWheel.setCurrentItem(index);
			onBoxWheelFinishScrolling.OnFinishScroll(index);
			setOperatorBoxWheelViewVisibility(View.VISIBLE);
		} else {
			Toast.makeText(getBaseContext(), R.string.stb_obtain_box_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs only once mSignalSourceList is set, from the list reply or a later tap on the source
	 * row, and opens the source panel.
	 */
	private void setSignalSourceWheelDataSource() {
		DebugUtil.debug(TAG, "setSignalSourceWheelDataSource()被调用了。");

		mSignalSourceSwitchWheel.setAdapter(new ListWheelAdapter<String>(
				mSignalSourceList));
		int index = getIndex(mSignalSourceList, mSourceInfo);
		mSignalSourceSwitchWheel.setCurrentItem(index);
		improveWheelDisplay(mSignalSourceSwitchWheel,
				mSignalSourceList.length);
		setSignalSourceSwitchViewVisibility(View.VISIBLE);
	}

	/**
	 * Opens the study screen, passing the StudyImmediately extra.
	 */
	private void studyInfrared(boolean isStudyImmediate){
		Intent intent = new Intent(this, STBSettingStudyActivity.class);
		intent.putExtra("StudyImmediately", isStudyImmediate);
		startActivity(intent);
	}
	
	/**
	 * Hooks each wheel to the same callback object that the data-source methods call directly, so
	 * user scrolls and programmatic selection share one path.
	 */
	private void setWheelslListener() {
		mProvinceWheel
				.setOnFinishScrollingListeing(onProvinceWheelFinishScrolling);
		mCityWheel.setOnFinishScrollingListeing(onCityWheelFinishScrolling);
		mOperatorWheel
				.setOnFinishScrollingListeing(onOperatorWheelFinishScrolling);
		mBoxWheel.setOnFinishScrollingListeing(onBoxWheelFinishScrolling);
		mSignalSourceSwitchWheel
				.setOnFinishScrollingListeing(onSignalSourceWheelFinishScrolling);
	}

	/**
	 * Acts only when the chosen name changes: it looks up the new id, requests its cities and
	 * resets operator and box to the placeholder, because they belonged to the old province.
	 */
	WheelView.OnFinishScrollingListening onProvinceWheelFinishScrolling = new WheelView.OnFinishScrollingListening() {
		@Override
		public void OnFinishScroll(final int currentItem) {
			DebugUtil.debug(TAG, "ProvinceWheel的OnFinishScroll()被回调了。");
			String currentProvinceInfo = mProvinceInfo;
			mProvinceInfo = mProvinceWheel.getTextItem(currentItem);
			if (!currentProvinceInfo.equals(mProvinceInfo)) {
				mProvinceId = getIDbyName(mProvinceMap, mProvinceInfo);
				DebugUtil.debug(TAG, "省份名：" + mProvinceInfo + "，省份ID："
						+ mProvinceId + "。");

				getCity(mProvinceId);

				mOperatorInfo = STBSettingActivity.this
						.getString(R.string.stb_input);
				mBoxInfo = STBSettingActivity.this
						.getString(R.string.stb_input);
				refreshSTBInfo();
				setMenuItemVisible();
			}
		}
	};

	/**
	 * Same as the province callback but requests nothing; operators load from the new mCityId when
	 * the operator row is tapped.
	 */
	WheelView.OnFinishScrollingListening onCityWheelFinishScrolling = new WheelView.OnFinishScrollingListening() {
		@Override
		public void OnFinishScroll(final int currentItem) {
			DebugUtil.debug(TAG, "CityWheel的OnFinishScroll()被回调了。");
			String currentCity = mCityInfo;
			mCityInfo = mCityWheel.getTextItem(currentItem);
			if (!currentCity.equals(mCityInfo)) {
				mCityId = getIDbyName(mCityMap, mCityInfo);
				DebugUtil.debug(TAG, "城市名：" + mCityInfo + "，城市ID："
						+ mCityId + "。");

				mOperatorInfo = STBSettingActivity.this
						.getString(R.string.stb_input);
				mBoxInfo = STBSettingActivity.this
						.getString(R.string.stb_input);
				refreshSTBInfo();
				setMenuItemVisible();
			}
		}
	};

	/**
	 * Reads mOperatorNames rather than the wheel text. A changed name takes one of three paths:
	 * the self-study label opens the entry panel, prefilled with any saved pair; a normal operator
	 * loads its boxes; the saved self-study operator, id STUDY_INDEPENDENT_ID, rebuilds the box
	 * wheel.
	 */
	WheelView.OnFinishScrollingListening onOperatorWheelFinishScrolling = new WheelView.OnFinishScrollingListening() {
		@Override
		public void OnFinishScroll(final int currentItem) {
			DebugUtil.debug(TAG, "OperatorWheel的OnFinishScroll()被回调了。");
			String currentOperatorInfo = mOperatorInfo;
			mOperatorInfo = mOperatorNames[currentItem];
			if (!currentOperatorInfo.equals(mOperatorInfo)) {
				if (mOperatorInfo.equals("自主学习")) {
					DebugUtil.debug(TAG, "运营商轮子滚动到了自主学习。");
					// Both names become a literal string rather than the stb_input placeholder,
					// and the menu item is hidden; the typed pair is saved through the study
					// button instead.
					mOperatorInfo = "请填写";
					mOperatorId = -1;
					mBoxInfo = "请填写";
					mBoxId = -1;
					setMenuItemInvisible();
					setOperatorBoxWheelViewVisibility(View.GONE);

					if (mStudyOperator != null && !mStudyOperator.equals("")) {
						mInfraredStudyOperatorEditText.setText(mStudyOperator);
						mInfraredStudyBoxEditText.setText(mStudyBox);
					}
					setInfraredStudyViewVisibility(View.VISIBLE);
				} else {
					mOperatorId = getIDbyName(mOperatorMap, mOperatorInfo);
					Log.d(TAG, "运营商名：" + mOperatorInfo + "，运营商ID："
							+ mOperatorId + "。");

					// STUDY_INDEPENDENT_ID only comes from the saved self-study entry, so any
					// other id belongs to a service-provided operator whose boxes must be fetched.
					if (mOperatorId != STUDY_INDEPENDENT_ID) {
						setInfraredStudyViewVisibility(View.GONE);
						getBox(mOperatorId);
						mBoxInfo = STBSettingActivity.this
								.getString(R.string.stb_input);
						setMenuItemVisible();
					} else {
						DebugUtil.debug(TAG, "运营商轮子滚动到了电视中保存的自主学习信息。");
						setBoxWheelDataSource();
					}
				}

				refreshSTBInfo();
			}
		}
	};

	/**
	 * Like the operator callback, it reads mBoxNames, the full names, not the shortened wheel
	 * text.
	 */
	WheelView.OnFinishScrollingListening onBoxWheelFinishScrolling = new WheelView.OnFinishScrollingListening() {
		@Override
		public void OnFinishScroll(final int currentItem) {
			DebugUtil.debug(TAG, "BoxWheel的OnFinishScroll()被回调了。");
			String currentBoxInfo = mBoxInfo;
			mBoxInfo = mBoxNames[currentItem];
			if (!currentBoxInfo.equals(mBoxInfo)) {
				mBoxId = getIDbyName(mBoxMap, mBoxInfo);
				Log.d(TAG, "机顶盒名：" + mBoxInfo + "，机顶盒ID："
						+ mBoxId + "。");

				refreshSTBInfo();
				setMenuItemVisible();
			}
		}
	};

	/**
	 * A changed source is sent to the TV immediately rather than on save, and posted to
	 * MyApplication's settings handler so the shown text updates; the menu item becomes visible so
	 * the whole set can be saved.
	 */
	WheelView.OnFinishScrollingListening onSignalSourceWheelFinishScrolling = new WheelView.OnFinishScrollingListening() {
		@Override
		public void OnFinishScroll(final int currentItem) {
			String currentSignalSourceInfo = mSourceInfo;
			Log.d(TAG, "当前机顶盒设置的信号源为" + currentSignalSourceInfo + "。");
			mSourceInfo = mSignalSourceSwitchWheel.getTextItem(currentItem);
			if (!currentSignalSourceInfo.equals(mSourceInfo)) {
				switchSignalSource(mSourceInfo);

				Message msg = new Message();
				msg.what = SIGNAL_SOURCE;
				msg.obj = mSourceInfo;

				if (MyApplication.instance.mSTBSettingHandler != null) {
					MyApplication.instance.mSTBSettingHandler.sendMessage(msg);
				}

				setMenuItemVisible();
			}
		}
	};

	/**
	 * Reuses the cached province map only when it holds more than 24 entries; otherwise it asks
	 * the service. A true return means a request started, so the download dialog is scheduled one
	 * second later; on false only a log line is written.
	 */
	private void getProvince() {
		DebugUtil.debug(TAG, "getProvince()被调用了。");
		if (mProvinceMap != null && mProvinceMap.size() > 24) {
			setProvinceWheelDataSource();
		} else {
			if (mGetSTBInfoInterface.getProvince()) {
				mFromMyMessageHandler.sendEmptyMessageDelayed(
						UI_MSG.SHOW_DOWNLOAD_DIALOG.ordinal(),
						1 * DateUtils.SECOND_IN_MILLIS);
				DebugUtil.debug(TAG, "显示对话框。");
			} else {
				DebugUtil.debug(TAG, "has getProvince");
			}
		}
	}

	/**
	 * getCity, getOperator and getBox follow the same pattern: a true return from
	 * GetSTBInfoInterface schedules the delayed download dialog, which the matching listener
	 * cancels.
	 */
	private void getCity(final int id) {
		DebugUtil.debug(TAG, "getCity()被调用了。");
		if (mGetSTBInfoInterface.getCity(id)) {
			mFromMyMessageHandler.sendEmptyMessageDelayed(
					UI_MSG.SHOW_DOWNLOAD_DIALOG.ordinal(),
					1 * DateUtils.SECOND_IN_MILLIS);
		} else {
			DebugUtil.debug(TAG, "has getCity");
		}
	}

	private void getOperator(final int id) {
		DebugUtil.debug(TAG, "getOperator()被调用了。");
		if (mGetSTBInfoInterface.getOperator(id)) {
			mFromMyMessageHandler.sendEmptyMessageDelayed(
					UI_MSG.SHOW_DOWNLOAD_DIALOG.ordinal(),
					1 * DateUtils.SECOND_IN_MILLIS);
		} else {
			DebugUtil.debug(TAG, "has getOperator");
		}
	}

	private void getBox(final int id) {
		DebugUtil.debug(TAG, "getBox()被调用了。");
		if (mGetSTBInfoInterface.getBox(id)) {
			mFromMyMessageHandler.sendEmptyMessageDelayed(
					UI_MSG.SHOW_DOWNLOAD_DIALOG.ordinal(),
					1 * DateUtils.SECOND_IN_MILLIS);
		} else {
			DebugUtil.debug(TAG, "has getBox");
		}
	}

	/**
	 * Writes the three summary rows from the name fields; an empty box name shows the operator
	 * alone. mBoxInfo must not be null, since isEmpty runs on it.
	 */
	private void refreshSTBInfo() {
		mLocationContent.setText(mProvinceInfo + ",   " + mCityInfo);

		String temp;
		if (!mBoxInfo.isEmpty()) {
			temp = mOperatorInfo + ",   " + mBoxInfo;
		} else {
			temp = mOperatorInfo;
		}
		mOperatorBoxContent.setText(temp);

		mSignalSourceContent.setText(mSourceInfo);
	}

	/**
	 * Each row toggles its own panel and closes the others. The source row reuses the cached list
	 * or asks the TV; the location row runs the location SDK only when the TV had no stored
	 * settings and no attempt has ended, otherwise it loads provinces; the operator row fetches
	 * operators only for a positive city id.
	 */
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.source:
			setLocationWheelViewVisibility(View.GONE);
			setOperatorBoxWheelViewVisibility(View.GONE);
			setInfraredStudyViewVisibility(View.GONE);

			if (mSignalSourceSwitchView.getVisibility() == View.VISIBLE) {
				setSignalSourceSwitchViewVisibility(View.GONE);
				DebugUtil.debug(TAG, "点击了“信号源”，隐藏信号源轮子。");
			} else {
				DebugUtil.debug(TAG, "点击了“信号源”，准备显示信号源轮子。");
				if (mSignalSourceList == null) {
					getSignalSourceListInfoFromTV();
					DebugUtil.debug(TAG,
							"getSignalSourceListInfoFromTV()被调用了，将从电视端读取信源列表。");
				} else {
					setSignalSourceWheelDataSource();
				}
			}

			break;
		case R.id.location:
			setSignalSourceSwitchViewVisibility(View.GONE);
			setOperatorBoxWheelViewVisibility(View.GONE);
			setInfraredStudyViewVisibility(View.GONE);

			if (mLocationWheelView.getVisibility() == View.VISIBLE) {
				setLocationWheelViewVisibility(View.GONE);
				DebugUtil.debug(TAG, "点击了“我的位置”，隐藏位置轮子。");
			} else {
				DebugUtil.debug(TAG, "点击了“我的位置”，准备显示位置轮子。");
				if (!isTVSaveSTBInfo && !hasLocated) {
					startLocation();
				} else {
					getProvince();
				}
			}
			break;
		case R.id.operator_box:
			setSignalSourceSwitchViewVisibility(View.GONE);
			setLocationWheelViewVisibility(View.GONE);

			if (mOperatorBoxWheelView.getVisibility() == View.VISIBLE
					|| mInfraredStudyView.getVisibility() == View.VISIBLE) {
				setOperatorBoxWheelViewVisibility(View.GONE);
				setInfraredStudyViewVisibility(View.GONE);
				DebugUtil.debug(TAG, "点击了“运营商，机顶盒”，隐藏运营商和机顶盒轮子或自主学习模块。");
			} else {
				DebugUtil.debug(TAG, "点击了“运营商，机顶盒”，准备显示运营商和机顶盒轮子。");
				DebugUtil.debug(TAG, "城市ID:" + mCityId + "。");
				if (mCityId > 0) {
					getOperator(mCityId);
					DebugUtil.debug(TAG, "getOperator(" + mCityId
							+ ")被调用了。");
				} else {
					// Without a city id the toast appears only while the city is still unset; a
					// city name with no positive id does nothing.
					if (mCityInfo.contains(getString(R.string.stb_input))
							|| mCityInfo.isEmpty()) {
						Toast.makeText(STBSettingActivity.this.getBaseContext(),
								getString(R.string.stb_no_location),
								Toast.LENGTH_SHORT).show();

					}
				}
			}

			break;
		// Both fields must be filled: the typed names become operator and box with
		// STUDY_INDEPENDENT_ID, are sent to the TV, and the study screen opens in immediate mode.
		// With both fields empty only the operator toast shows.
		case R.id.stb_study_independent:
			String operatorInfo = mInfraredStudyOperatorEditText.getText()
					.toString();
			String boxInfo = mInfraredStudyBoxEditText.getText().toString();
			if (!operatorInfo.equals("") && !boxInfo.equals("")) {
				mOperatorInfo = operatorInfo;
				mOperatorId = STUDY_INDEPENDENT_ID;
				mBoxInfo = boxInfo;
				mBoxId = STUDY_INDEPENDENT_ID;
				saveSTBInfoToTV();
				studyInfrared(true);
			} else {
				if (operatorInfo.equals("")) {
					Toast.makeText(this, "请输入运营商名称。", Toast.LENGTH_SHORT).show();
				} else if (boxInfo.equals("")) {
					Toast.makeText(this, "请输入机顶盒型号。", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		// Province and city come from the fix only while the province is still the placeholder, so
		// a TV-stored or chosen location is never overwritten. Whatever the outcome, LOCATING_END
		// loads the province list, hasLocated stops later location runs, and updates are removed.
		if (error == TencentLocation.ERROR_OK) {
			if (mProvinceInfo.equals(getString(R.string.stb_input))) {
				String tempProvince = location.getProvince();
				// Strip the trailing suffix only when present
				int provinceEnd = tempProvince.lastIndexOf("省");
				mProvinceInfo = provinceEnd >= 0 ? tempProvince.substring(0,
						provinceEnd) : tempProvince;

				String tempCity = location.getCity();
				// As with the province, the name is cut at the last occurrence of the suffix:
				// "AB市" becomes "AB", and a name without it is kept whole.
				int cityEnd = tempCity.lastIndexOf("市");
				mCityInfo = cityEnd >= 0 ? tempCity.substring(0, cityEnd) : tempCity;
				DebugUtil.debug(TAG, "定位成功: " + location.getProvince() + "，"
						+ location.getCity() + "。");
				refreshSTBInfo();
			}
		} else {
			DebugUtil.debug(TAG, "定位失败。");
		}

		mFromMyMessageHandler.sendEmptyMessage(UI_MSG.LOCATING_END.ordinal());
		hasLocated = true;
		stopLocation();
	}

	/**
	 * Status changes are ignored; only onLocationChanged drives the flow.
	 */
	@Override
	public void onStatusUpdate(String name, int status, String desc) {

	}

	@Override
	protected void onDestroy() {
		// Identity checks leave in place a handler that another instance has registered since.
		if (MyApplication.instance.mSTBSettingHandler == mFromTVMessageHandler) {
			MyApplication.instance.mSTBSettingHandler = null;
		}
		if (MyApplication.instance.mGetSourceSignalListHandler == mHandler) {
			MyApplication.instance.mGetSourceSignalListHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Codes for mFromMyMessageHandler, sent and read as ordinals on both sides, so reordering the
	 * constants keeps them consistent.
	 */
	public enum UI_MSG {
		SAVE_TIME_OUT, SHOW_DOWNLOAD_DIALOG, DOWNLOAD_TIME_OUT, LOCATING_END
	};
}
