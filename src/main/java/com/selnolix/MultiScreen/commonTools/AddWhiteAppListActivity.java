/*
 * Builds a name-sorted app list from events posted on the default EventBus and sends white-list
 * additions to the TV through IntelligentSendTool. init registers this activity and sends a packet
 * holding only a command code. The list then arrives as a begin event that starts a new mList, one
 * event per app that appends to it, and an end event that sorts it and hands it to the adapter.
 * addToWhiteList sends one packet per app with its package and apk names.
 */
package com.selnolix.MultiScreen.commonTools;

import android.annotation.SuppressLint;
import android.util.Log;

import com.selnolix.MultiScreen.commonTools.adapter.AddWhiteAppListData;
import com.selnolix.MultiScreen.commonTools.event.AWBeginGetAddWhiteListEvent;
import com.selnolix.MultiScreen.commonTools.event.AWEndSendAddWhiteListEvent;
import com.selnolix.MultiScreen.commonTools.event.AWSendOneAddWhiteListEvent;
import com.selnolix.MultiScreen.commonTools.event.WLChangeOneWhiteAppListEvent;
import com.selnolix.MultiScreen.commonTools.ui.AddWhiteAppListActivityUI;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.JsonPacket;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class AddWhiteAppListActivity extends AddWhiteAppListActivityUI{
	
	private static final String TAG = "AddWhiteAppListActivity";
	
	/**
	 * Replaced by each begin event, so a repeated transfer starts empty instead of appending to
	 * the last one.
	 */
	private ArrayList<AddWhiteAppListData> mList;

	@Override
	protected void init() {

		EventBus.getDefault().register(this);
			
		sendCmdToTV(25152);
	}

	@Override
	protected void uninit() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The packet carries only the command code; its body is left unset.
	 */
	private void sendCmdToTV(int cmd) {
		JsonPacket jsonPacket;
		jsonPacket = new JsonPacket();
		jsonPacket.cmd = cmd;
		IntelligentSendTool.sendBuffer(jsonPacket.toBuffer());
	}

	@Override
	protected void addToWhiteList(String packageName, String apkName) {
		JsonPacket jsonPacket = new JsonPacket();
		jsonPacket.cmd = 25144;
		JSONObject jo = new JSONObject();
		try {
			jo.put("type", true);
			jo.put("package_name", packageName);
			jo.put("apk_name", apkName);
			jsonPacket.body = jo;
		} catch (JSONException e) {		
			e.printStackTrace();
		}
		
		IntelligentSendTool.sendBuffer(jsonPacket.toBuffer());
		Log.d(TAG, "addToWhiteList send cmd:25144");
	}

	@Subscribe
	public void onAddWhiteAppListEvent(WLChangeOneWhiteAppListEvent event) {
		
	}
	
	@Subscribe
	public void onBeginGetAddWhiteListEvent(AWBeginGetAddWhiteListEvent event) {
		mList = new ArrayList<AddWhiteAppListData>();
	}
	
	@Subscribe
	public void onSendOneAddWhiteListEvent(AWSendOneAddWhiteListEvent event) {

		mList.add(new AddWhiteAppListData(event.getApkName(), event.getIconURL(), 
				event.getPackageName()));
	}

	@Subscribe
	public void onEndSendAddWhiteListEvent(AWEndSendAddWhiteListEvent event) {
		// Sorted in place before the adapter receives it, so items reach the adapter in name
		// order.
		Collections.sort(mList, new SortByName());
		endDownloadListUpdateUI();
		mAddWhiteAppListAdapter.addAll(mList);
	}
	
	private class SortByName implements Comparator<AddWhiteAppListData> {

		@Override
		public int compare(AddWhiteAppListData lhs, AddWhiteAppListData rhs) {
			
			// String.compareTo is case-sensitive, so "Zoo" sorts before "apple" because uppercase
			// letters have lower code units.
			return lhs.getAppName().compareTo(rhs.getAppName());
		}
		
	}
}
