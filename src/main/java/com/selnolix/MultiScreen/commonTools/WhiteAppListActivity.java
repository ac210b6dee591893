/*
 * Shows the list of white-listed apps fetched over IntelligentSendTool and lets the user remove
 * entries from it. init registers on EventBus and sends command 25140. Replies arrive as a start
 * event that creates mList, one event per app that appends to it, and an end event that sorts the
 * list by name and fills the adapter or shows the empty UI. Removing an app sends command 25144
 * and posts AddToRecommendListEvent, while AddToNoRecommendListEvent adds an entry back to the
 * adapter. mList is created only by a successful start event, so the per-app and end events rely
 * on that event arriving first.
 */
package com.selnolix.MultiScreen.commonTools;

import android.util.Log;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.commonTools.adapter.WhiteAppListData;
import com.selnolix.MultiScreen.commonTools.event.AddToNoRecommendListEvent;
import com.selnolix.MultiScreen.commonTools.event.AddToRecommendListEvent;
import com.selnolix.MultiScreen.commonTools.event.WLChangeOneWhiteAppListEvent;
import com.selnolix.MultiScreen.commonTools.event.WLEndGetWhiteListApk;
import com.selnolix.MultiScreen.commonTools.event.WLGetOneWhiteListApk;
import com.selnolix.MultiScreen.commonTools.event.WLGetWhiteAppListEvent;
import com.selnolix.MultiScreen.commonTools.ui.WhiteAppListActivityUI;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.JsonPacket;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteAppListActivity extends WhiteAppListActivityUI{

	private static final String TAG = "WhiteAppListActivity";
	/**
	 * Filled between a successful start event and the end event; it stays null until the first
	 * successful start event arrives.
	 */
	private ArrayList<WhiteAppListData> mList;
		
	@Override
	protected void init() {
		// Registering before the request goes out lets the replies reach the @Subscribe handlers
		// below; uninit unregisters.
		EventBus.getDefault().register(this);
		getWhiteList();
	}

	@Override
	protected void uninit() {
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void deleteOneAPP(String packageName,String apkName) {
		// Sends the change request and at once posts AddToRecommendListEvent; the reply to the
		// request is handled only by onChangeOneWhiteAppListEvent.
		changOneWhiteList(packageName,apkName);
		// add app to recommend list activity
		EventBus.getDefault().post(new AddToRecommendListEvent(packageName,apkName));
	}
	
	@Subscribe
	public void onAddToNoRecommendListEvent(AddToNoRecommendListEvent event){
		// Adds straight to the adapter, not to mList, and hides the empty-list tip because the
		// list now holds at least one entry.
		mWhiteAppListAdapter.add(new WhiteAppListData(event.getApkName(),event.getIconUrl(),event.getPackageName()));
		// updateUI
		hideNoWhiteListTip();
	}
	
	public void getWhiteList(){
		JsonPacket jsonPacket = new JsonPacket();
		// Command 25140 is sent with no body; the replies come back as the WL events handled
		// below.
		jsonPacket.cmd = 25140;
		IntelligentSendTool.sendBuffer(jsonPacket.toBuffer());
		
		Log.d(TAG, "getWhiteList send cmd:"+25140);
	}
	
	private void changOneWhiteList(String packageName,String apkName){
		JsonPacket jsonPacket = new JsonPacket();
		jsonPacket.cmd = 25144;
		JSONObject jo  = new JSONObject();
		try {
			// If a put throws, the catch only logs, body is left unset and the packet is still
			// sent.
			jo.put("type", false);
			jo.put("package_name", packageName);
			jo.put("apk_name", apkName);
			jsonPacket.body = jo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IntelligentSendTool.sendBuffer(jsonPacket.toBuffer());
		Log.d(TAG, "changOneWhiteList send cmd:"+25144+"\n"+jo.toString());
	}
	
	@Subscribe
	public void onGetWhiteAppListEvent(WLGetWhiteAppListEvent event){
		if(!event.isOK()){
			Toast.makeText(WhiteAppListActivity.this, getString(R.string.tool_fail_get_data), Toast.LENGTH_SHORT).show();
		}else{
			// A fresh list drops entries from any earlier request; on failure only a toast is
			// shown and mList keeps its old value.
			mList = new  ArrayList<WhiteAppListData>();
		}
	}
	@Subscribe
	public void onWLGetOneWhiteListApk(WLGetOneWhiteListApk event){
		// Needs mList to have been created by a successful start event first.
		mList.add(new WhiteAppListData(event.getApkName(), event.getIconURL(), event.getPackageName()));
	}
	@Subscribe
	public void onWLEndGetWhiteListApk(WLEndGetWhiteListApk event){
		// The loading UI is ended before either branch runs; an empty list shows the no-list UI,
		// otherwise the entries are sorted and added to the adapter.
		endDownloadListUpdateUI();
		if(mList.size() <= 0){
			Log.d(TAG, "onWLEndGetWhiteListApk "+" is emty !!!!!");
			noWhiteListUpdateUI();
		}else{
			Collections.sort(mList,new SortByName());
			mWhiteAppListAdapter.addAll(mList);
		}
	}
	
	private class SortByName implements Comparator<WhiteAppListData>{
		@Override
		public int compare(WhiteAppListData itemA, WhiteAppListData itemB) {
			// Uses String.compareTo, so the order is case-sensitive by UTF-16 code unit; for
			// example, "Zoo" sorts before "apple" because 'Z' is 90 and 'a' is 97.
			return itemA.getAppName().compareTo(itemB.getAppName());
		}
	}
	@Subscribe
	public void onChangeOneWhiteAppListEvent(WLChangeOneWhiteAppListEvent event){
		// The reply to a 25144 request is only logged; nothing else here reacts to it.
		Log.d(TAG, "onChangeOneWhiteAppListEvent"+event.isOK());
	}

}
