/*
 * Runs a scan-then-accelerate flow against a TV. It sends command packets through
 * IntelligentSendTool, and the TV's replies arrive as EventBus events that add, move and remove
 * children in mAdapter's two groups, which are indexed by SAType ordinal. init registers for
 * events and starts the scan. Each scan result adds a child; recommended ones are pre-chosen and
 * counted toward the cleanable size. One ScanAnimThread per phase posts to mScanAnimHandler, and
 * the end events call animEnd on the animation created by the matching begin event.
 */
package com.selnolix.MultiScreen.commonTools;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnolix.MultiScreen.commonTools.adapter.CleanGarbageExpandableListGroupData;
import com.selnolix.MultiScreen.commonTools.adapter.SystemAccelerateExpandableListChildData;
import com.selnolix.MultiScreen.commonTools.base.ScanAnimThread;
import com.selnolix.MultiScreen.commonTools.event.AddToNoRecommendListEvent;
import com.selnolix.MultiScreen.commonTools.event.AddToRecommendListEvent;
import com.selnolix.MultiScreen.commonTools.event.SAAccOneSystemInfoEvent;
import com.selnolix.MultiScreen.commonTools.event.SAAccSystemInfoEndEvent;
import com.selnolix.MultiScreen.commonTools.event.SABeginScanSystemEvent;
import com.selnolix.MultiScreen.commonTools.event.SABeginSystemAccEvent;
import com.selnolix.MultiScreen.commonTools.event.SAScanOneSystemInfoEvent;
import com.selnolix.MultiScreen.commonTools.event.SAScanSystemInfoEndEvent;
import com.selnolix.MultiScreen.commonTools.event.SAType;
import com.selnolix.MultiScreen.commonTools.ui.SystemAccelerateActivityUI;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.JsonPacket;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemAccelerateActivity extends SystemAccelerateActivityUI
{
	private static final String TAG = "SystemAccelerateActivity";

	/**
	 * Animation for the acceleration phase. It is created only when the begin-acceleration reply
	 * is OK, and stopped by uninit or the end event.
	 */
	private ScanAnimThread mAccAnim;

	private ScanAnimThread mScanAnim;

	/**
	 * msg.what is an AnimType ordinal, so the enum order must match what ScanAnimThread sends.
	 * PROGRESS carries the progress value in arg1.
	 */
	private Handler mScanAnimHandler = new Handler()
	{
		public void handleMessage(Message msg)    
		{    
			switch(ScanAnimThread.AnimType.values()[msg.what])
			{
				case PROGRESS:
					scanUpdateUI(msg.arg1);
					break;
				// An mCanClearSize of zero or less at scan end shows the empty-result screen
				// instead of the result list. This happens when nothing was recommended or
				// everything was moved out of the recommended group.
				case SCAN_SYSTEM:
					if (mCanClearSize <= 0)
					{
						scanResultIsZeroUpdateUI();
					}
					else
					{
						scanSystemEndUpdateUI();
					}
					break;
				case CLEAN_SYSTEM:
					accSystemEndUpdateUI();
					break;
				default:
					break;
			}

			super.handleMessage(msg);  
		}
	};

	/**
	 * 初始化界面
	 */
	protected void init()
	{
		// Registering before the scan command is sent lets the subscribers receive replies to that
		// command.
		EventBus.getDefault().register(this);
		beginScanSystem();
	}
	
	/**
	 * Unregisters first so no late reply changes the adapter, then stops whichever animations
	 * exist. Either may still be null.
	 */
	protected void uninit()
	{
		EventBus.getDefault().unregister(this);
		if (mScanAnim != null)
		{
			mScanAnim.abortAnim();
		}

		if (mAccAnim != null)
		{
			mAccAnim.abortAnim();
		}
	}

	/**
	 * Moves an app from the recommended group to the not-recommended group. It unchooses the app,
	 * adjusts both group counts and subtracts the app's size from the cleanable total; an app of
	 * 2048 lowers the total by 2048. Nothing happens if the package is not in the recommended
	 * group.
	 */
	@Subscribe
	public void onAddToNoRecommendListEvent(AddToNoRecommendListEvent event)
	{
		SystemAccelerateExpandableListChildData data = removeData(SAType.RECOMMEND, event.getPackageName()); 
		if (data != null)
		{
			data.setIsChoose(false);
			mAdapter.addChild(SAType.NO_RECOMMEND.ordinal(), data);
			mAdapter.accuGroupAppNum(SAType.RECOMMEND.ordinal(), -1);
			mAdapter.accuGroupAppNum(SAType.NO_RECOMMEND.ordinal(), 1);
			scanOneAppUpadteUI(-1l * data.getCanCleanSize());
		}
	}

	/**
	 * Reverse of the move above: the app becomes chosen, and its size is added back to the
	 * cleanable total.
	 */
	@Subscribe
	public void onAddToRecommendListEvent(AddToRecommendListEvent event)
	{
		SystemAccelerateExpandableListChildData data = removeData(SAType.NO_RECOMMEND, event.getPackageName()); 
		if (data != null)
		{
			data.setIsChoose(true);
			mAdapter.addChild(SAType.RECOMMEND.ordinal(), data);
			mAdapter.accuGroupAppNum(SAType.RECOMMEND.ordinal(), 1);
			mAdapter.accuGroupAppNum(SAType.NO_RECOMMEND.ordinal(), -1);
			scanOneAppUpadteUI(data.getCanCleanSize());
		}
	}

	/**
	 * Linear search of one group by package name. It removes and returns the first match, or null
	 * when none matches. The break right after removeChild stops the loop from reading indices
	 * that have shifted.
	 */
	private SystemAccelerateExpandableListChildData removeData(SAType type, String packageName)
	{
		SystemAccelerateExpandableListChildData data = null;
		for (int i = 0; i < mAdapter.getChildrenCount(type.ordinal()); ++i)
		{
			if (mAdapter.getChild(type.ordinal(), i).getPackageName().equals(packageName))
			{
				data = mAdapter.getChild(type.ordinal(), i);
				mAdapter.removeChild(type.ordinal(), i);
				break;
			}
		}
		return data;
	}

	protected void beginAccSystem()
	{
		beginSystemAcc();
	}

	/**
	 * The packet carries only the command code and no body.
	 */
	private void sendCmdToTV(int cmd)
	{
		JsonPacket jsonPacket = new JsonPacket();
		jsonPacket.cmd = cmd;
		IntelligentSendTool.sendBuffer(jsonPacket.toBuffer());
	}

	public void beginScanSystem()
	{
		sendCmdToTV(25136);
		Log.d(TAG, "beginScanSystem send cmd:25136");
	}
	
	public void abortScanSystem()
	{
		sendCmdToTV(25139);
		Log.d(TAG, "abortScanSystem send cmd:25139");
	}
	
	/**
	 * Sends an opening command, then one packet per child across every group in adapter order,
	 * then a closing command. Chosen children carry package_name; the rest are sent with an empty
	 * JSON object. A JSONException stops the per-child packets, but the closing command is still
	 * sent.
	 */
	public void beginSystemAcc()
	{
		sendCmdToTV(25145);
		try
		{
			for(int i = 0; i < mAdapter.getGroupCount(); ++i)
			{
				for(int j = 0; j < mAdapter.getChildrenCount(i); ++j)
				{
					JsonPacket jsonPacket = new JsonPacket();
					jsonPacket.cmd = 25146;
					JSONObject jo = new JSONObject();
					if (mAdapter.getChild(i, j).getIsChoose())
					{
						jo.put("package_name", mAdapter.getChild(i, j).getPackageName());
					}
					jsonPacket.body = jo;
					IntelligentSendTool.sendBuffer(jsonPacket.toBuffer());
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		sendCmdToTV(25147);
	}
	
	public void abortSystemAcc()
	{
		sendCmdToTV(25151);
	}

	@Subscribe
	public void onBeginScanSystemEvent(SABeginScanSystemEvent event)
	{
		if(event.isOK()){
			mScanAnim = new ScanAnimThread(mScanAnimHandler, ScanAnimThread.AnimType.SCAN_SYSTEM);
			mScanAnim.start();
		}
		// Both groups are marked as scanning even when the reply is not OK, though no animation
		// starts in that case.
		mAdapter.switchScanState(SAType.RECOMMEND.ordinal(), CleanGarbageExpandableListGroupData.ScanState.SCANING);
		mAdapter.switchScanState(SAType.NO_RECOMMEND.ordinal(), CleanGarbageExpandableListGroupData.ScanState.SCANING);
	}
	
	/**
	 * Each scanned app becomes a child in the group named by its type.
	 */
	@Subscribe
	public void onScanOneSystemInfoEvent(SAScanOneSystemInfoEvent event)
	{			
		SystemAccelerateExpandableListChildData data = new SystemAccelerateExpandableListChildData(event.getIconUrl(),
			event.getApkName(), event.getSize());
		data.setPackageName(event.getPackageName());
		mAdapter.getGroup(event.getType().ordinal()).accuAppNum(1);
		if (event.getType() == SAType.RECOMMEND)
		{
			scanOneAppUpadteUI(event.getSize());
			data.setIsChoose(true);
		}
		mAdapter.addChild(event.getType().ordinal(), data);
	}
	
	@Subscribe
	public void onScanSystemInfoEndEvent(SAScanSystemInfoEndEvent event)
	{
		mScanAnim.animEnd();
	}
	
	@Subscribe
	public void onBeginSystemAccEvent(SABeginSystemAccEvent event)
	{
		if(event.isOK()){
			mAccAnim = new ScanAnimThread(mScanAnimHandler, ScanAnimThread.AnimType.CLEAN_SYSTEM);
			mAccAnim.start();
		}
	}
	
	@Subscribe
	public void onAccOneSystemInfoEvent(SAAccOneSystemInfoEvent event)
	{
		Log.d(TAG, event.getPackageName());
		moveAppByPackeageName(event.getPackageName());
	}
	
	@Subscribe
	public void onAccSystemInfoEndEvent(SAAccSystemInfoEndEvent event)
	{
		mAccAnim.animEnd();
	}

	/**
	 * Searches every group for the accelerated app, adds its size to the acceleration result,
	 * removes it and decrements that group's count. The break ends the search of the current group
	 * only; later groups are still searched.
	 */
	private void moveAppByPackeageName(String packageName)
	{
		for (int i = 0; i < mAdapter.getGroupCount(); ++i)
		{
			for (int j = 0; j < mAdapter.getChildrenCount(i); ++j)
			{
				if (mAdapter.getChild(i, j).getPackageName().equals(packageName))
				{
					long canAccSize = mAdapter.getChild(i, j).getCanCleanSize();
					accOneAppUpdateUI(canAccSize);
					mAdapter.removeChild(i, j);
					mAdapter.accuGroupAppNum(i, -1);
					break;
				}
			}
		}
	}
}
