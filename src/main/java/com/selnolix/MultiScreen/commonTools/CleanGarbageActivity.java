/*
 * Runs a scan-then-clean cycle for garbage on the TV and shows the results as groups in an
 * expandable adapter, one group per CGType ordinal. init registers on the EventBus and sends the
 * scan command. A successful begin event starts a ScanAnimThread that reports to mScanAnimHandler,
 * and each scanned item is added to its group along with its size. oneKeyClaen sends a start
 * command, one packet per chosen child and an end command. Each cleared-item event then removes
 * the matching child and subtracts its size, and the clear-end event ends the clear animation.
 */
package com.selnolix.MultiScreen.commonTools;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnolix.MultiScreen.commonTools.adapter.CleanGarbageExpandableListChildData;
import com.selnolix.MultiScreen.commonTools.base.ScanAnimThread;
import com.selnolix.MultiScreen.commonTools.base.ScanAnimThread.AnimType;
import com.selnolix.MultiScreen.commonTools.event.CGBeginClearTVGarbageEvent;
import com.selnolix.MultiScreen.commonTools.event.CGBeginScanGarbageEvent;
import com.selnolix.MultiScreen.commonTools.event.CGClearedOneTVGarbageEvent;
import com.selnolix.MultiScreen.commonTools.event.CGClearedTVGarbegeEndEvent;
import com.selnolix.MultiScreen.commonTools.event.CGScanGarbageEndEvent;
import com.selnolix.MultiScreen.commonTools.event.CGScanOneGarbageInfoEvent;
import com.selnolix.MultiScreen.commonTools.event.CGType;
import com.selnolix.MultiScreen.commonTools.ui.CleanGarbageActivityUI;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.JsonPacket;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class CleanGarbageActivity extends CleanGarbageActivityUI{
	private static final String TAG = "CleanGarbageActivity";
	
	/**
	 * Created only when a begin event reports success, so it stays null if none did; uninit checks
	 * for that before aborting.
	 */
	private ScanAnimThread mScanAnim;
	private ScanAnimThread mClearAinm;
	/**
	 * Bound to the Looper of the thread that creates the activity, so ScanAnimThread messages run
	 * their UI updates there; msg.what is read as an AnimType ordinal.
	 */
	private Handler mScanAnimHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// An out-of-range msg.what throws ArrayIndexOutOfBoundsException here.
			switch(AnimType.values()[msg.what]) {
			case PROGRESS: {
					scanUpdateUI(msg.arg1);
				}
				break;
			case SCAN_GARBAGE: {
					// A total of zero or less selects the empty-result screen instead of the list
					// of results.
					if(mCanClearSize <= 0) {
						scanResultIszeroUpdateUI();
					} else {
						scanGarbageEndUpdateUI();
					}
				}
				break;
			case CLEAN_GARBAGE: {
					cleanGarbageEndUpdateUI();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	

	@Override
	protected void init() {
		EventBus.getDefault().register(this);
		beginScanGarbage();
	}

	@Override
	protected void uninit() {
			
		EventBus.getDefault().unregister(this);
		if(mScanAnim != null)
			mScanAnim.abortAnim();
		
		if(mClearAinm != null)
			mClearAinm.abortAnim();
	}
	
	@Override
	protected void stopGarbageScan() {
		// The abort command is sent to the TV before the local animation is stopped and the
		// activity finishes.
		abortScanGarbage();
		
		if(mScanAnim != null) {
			mScanAnim.abortAnim();	
		}
		
		finish();
	}
	
	@Override
	protected void oneKeyClaen() {
		beginClearTVGarbage();
	}
	
	private void sendCmdToTV(int cmd) {
		JsonPacket jsonPacket;
		jsonPacket = new JsonPacket();
		jsonPacket.cmd = cmd;
		IntelligentSendTool.sendBuffer(jsonPacket.toBuffer());
	}

	private void beginScanGarbage() {
		
		sendCmdToTV(25120);
		Log.d(TAG, "beginScanGarbage send cmd:25120");
	}

	private void abortScanGarbage() {
		sendCmdToTV(25123);
		Log.d(TAG, "abortScanGarbage send cmd:25123");
	}

	private void beginClearTVGarbage() {
		JsonPacket jsonPacket;
		JSONObject jo;
		sendCmdToTV(25124);
		
		// Group 0 sends the child's package name and groups 1 and 2 send its path, both under the
		// key package_name; only chosen children are sent, between the start and end commands.
		for(int i = 0; i < 3; i++) {//i:group Index
			for(int j = 0; j < mAdapter.getChildrenCount(i); j++) {//j:child Index
				if(mAdapter.getChild(i, j).getIsChoose()) {
					jsonPacket = new JsonPacket();
					jsonPacket.cmd = 25125;
					jo = new JSONObject();
					try {
						jo.put("type", i);
						
						if(i > 0) {
							jo.put("package_name", mAdapter.getChild(i, j).getPath());
						} else {
							jo.put("package_name", mAdapter.getChild(i, j).getPackageName());
						}
						jsonPacket.body = jo;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					IntelligentSendTool.sendBuffer(jsonPacket.toBuffer());
				}
			}
		}
		
		sendCmdToTV(25126);
	}

	private void abortClearTVGarbage() {
		sendCmdToTV(25130);
		Log.d(TAG, "abortClearTVGarbage send cmd:25130");
	}
	
	@Subscribe
	public void onBeginScanGarbageEvent(CGBeginScanGarbageEvent event) {
		if(event.isOK()) {
			mScanAnim = new ScanAnimThread(mScanAnimHandler, AnimType.SCAN_GARBAGE);
			mScanAnim.start();
			
			scanOrCleanGarbageBeginUpadteUI();
		}
	}
	
	@Subscribe
	public void onScanOneGarbageInfoEvent(CGScanOneGarbageInfoEvent event) {
		CleanGarbageExpandableListChildData data;
		Log.d(TAG, "onScanOneGarbageInfoEvent:" + event.getIconURL());
		data = new CleanGarbageExpandableListChildData(event.getIconURL(),
				event.getApkName(), event.getSize());
		
		data.setType(event.getType());
		// CACHE and APK items start chosen and add their size to the scan total. FILE items start
		// unchosen and add 0 there, but their size still counts toward the group total below.
		switch(data.getType()) {
		case CACHE: {
				data.setIsChoose(true);
				data.setPackageName(event.getPackageName());
				scanOneGarbageInfoUpadteUI(event.getSize(), event.getApkName());
			}
			break;
		case APK: {
				data.setIsChoose(true);
				data.setPath(event.getFilePath());
				scanOneGarbageInfoUpadteUI(event.getSize(), event.getApkName());
			}
			break;
		case FILE: {
				data.setPath(event.getFilePath());
				scanOneGarbageInfoUpadteUI(0L, event.getApkName());
			}
			break;
		default:
			break;
		}
		// The group index is the type's ordinal, the same index that beginClearTVGarbage and
		// moveAppByPackeageName use.
		mAdapter.addChild(data.getType().ordinal(), data);
		mAdapter.getGroup(event.getType().ordinal()).accuGarbageSize(event.getSize());
	}
	
	@Subscribe
	public void onScanGarbageEndEvent(CGScanGarbageEndEvent event) {
		// An end event that is not OK is ignored.
		if(event.isOK()) {	
			mScanAnim.animEnd();
		}
	}
	
	@Subscribe
	public void onBeginClearTVGarbageEvent(CGBeginClearTVGarbageEvent event) {
		if(event.isOK()) {
			mClearAinm = new ScanAnimThread(mScanAnimHandler, AnimType.CLEAN_GARBAGE);
			mClearAinm.start();
			
			scanOrCleanGarbageBeginUpadteUI();
		}
	}
	
	@Subscribe
	public void onClearedOneTVGarbageEvent(CGClearedOneTVGarbageEvent event) {
		// CACHE items are matched by package name and all other types by file path, the same keys
		// stored when they were scanned.
		if(event.getType() == CGType.CACHE) {
			moveAppByPackeageName(event.getType(), event.getPackageName());
		} else {
			moveAppByPackeageName(event.getType(), event.getFilePath());
		}
	}
	
	@Subscribe
	public void onClearedTVGarbegeEndEvent(CGClearedTVGarbegeEndEvent event) {
		mClearAinm.animEnd();
	}
	
	
	/**
	 * Removes the first child in the type's group whose key matches and subtracts its size from
	 * both the group and the overall total. Example: a match of size 4096 calls
	 * accuGarbageSize(-4096) and updateCanCleanSize(-4096). With no match, canCleanSize stays 0
	 * and updateCanCleanSize is called with 0.
	 */
	private void moveAppByPackeageName(CGType type, String packageNameOrPath) {
		long canCleanSize = 0;
		for(int j = 0; j < mAdapter.getChildrenCount(type.ordinal()); j++) {
			if(type == CGType.CACHE) {
				if(mAdapter.getChild(type.ordinal(), j).getPackageName()
						.equals(packageNameOrPath)) {
					canCleanSize = mAdapter.getChild(type.ordinal(), j).getCanCleanSize();
					mAdapter.removeChild(type.ordinal(), j);
					mAdapter.getGroup(type.ordinal()).accuGarbageSize(-1L * canCleanSize);
					// The loop stops right after removeChild, so j is not used on the shifted
					// children.
					break;
				}
			} else {
				if(mAdapter.getChild(type.ordinal(), j).getPath()
						.equals(packageNameOrPath)) {
					canCleanSize = mAdapter.getChild(type.ordinal(), j).getCanCleanSize();
					mAdapter.removeChild(type.ordinal(), j);
					mAdapter.getGroup(type.ordinal()).accuGarbageSize(-1L * canCleanSize);
					break;
				}
			}
		}
		updateCanCleanSize(-1L * canCleanSize);
	}
	
}
