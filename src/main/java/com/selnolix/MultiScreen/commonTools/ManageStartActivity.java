/*
 * Activity logic for choosing which TV apps start automatically. init registers for EventBus and
 * requests the app list. The TV answers with a begin event, one event per app and an end event, so
 * the begin event must create the list before app events arrive. At the end the list is sorted and
 * handed to the adapter. Tapping a row or its switch changes the app's flag locally and sends the
 * new state to the TV in a JSON body.
 */
package com.selnolix.MultiScreen.commonTools;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selnolix.MultiScreen.commonTools.adapter.AutoStartManagerData;
import com.selnolix.MultiScreen.commonTools.event.MSBeginGetApkListEvent;
import com.selnolix.MultiScreen.commonTools.event.MSEndGetApkListEvent;
import com.selnolix.MultiScreen.commonTools.event.MSGetOneApkEvent;
import com.selnolix.MultiScreen.commonTools.event.MSSetOneApkAutoStartAckEvent;
import com.selnolix.MultiScreen.commonTools.ui.ManageStartActivityUI;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.JsonPacket;
import android.widget.Switch;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageStartActivity extends ManageStartActivityUI
{
	private static final String TAG = "ManageStartActivity";
	private ArrayList<AutoStartManagerData> mList;
	
	@Override
	protected void init()
	{
		EventBus.getDefault().register(this);
		
		getAutoStartApkList();
		
	}

	@Override
	protected void uninit()
	{
		EventBus.getDefault().unregister(this);
	}

	private void getAutoStartApkList()
	{		
		JsonPacket packet = new JsonPacket();	
		packet.cmd = 25168;		
		IntelligentSendTool.sendBuffer(packet.toBuffer());
		Log.d(TAG, "getAutoStartApkList send cmd:25168");			
	}
	
	/**
	 * Builds a packet whose body carries the four fields; if a put fails the packet is still sent
	 * with its body left unassigned.
	 */
	private void setOneApkIsAutoStart(String packageName,String className,boolean isAllowAutoStart
															,String apkName)
	{		
		JsonPacket packet = new JsonPacket();	
		packet.cmd = 25171;	
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("class_name", className);
			jo.put("apk_name", apkName);
			jo.put("package_name", packageName);	
			jo.put("is_auto_start", isAllowAutoStart);			
			packet.body = jo;			
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}					
		IntelligentSendTool.sendBuffer(packet.toBuffer());
		Log.d(TAG, "setOneApkIsAutoStart send cmd:25171" 
					+ "\n" + jo.toString());
	}

	@Subscribe
	public void onBeginGetApkListEvent(MSBeginGetApkListEvent event)
	{
		Log.d(TAG, "onBeginGetApkListEvent ");
		// A new list per begin event keeps a repeated request from piling duplicates onto the
		// previous result.
		mList = new ArrayList<AutoStartManagerData>();
	}
	
	@Subscribe
	public void onGetOneApkEvent(MSGetOneApkEvent event)
	{
		mList.add(new AutoStartManagerData(event.getApkName(),
													event.getIconURL(),
													event.getPackageName(),
													event.getClassName(),
													event.getIsAutoStart()));	
	}
	
	@Subscribe
	public void onEndGetApkListEvent(MSEndGetApkListEvent event)
	{		
		/*对软件列表项排序，名称排序，自启动的软件在前面*/		
		Collections.sort(mList,new SortByName());
		// Collections.sort is stable, so sorting by name and then by flag yields enabled apps
		// first, each group in name order; e.g. [B off, A on, C on] becomes [A on, B off, C on]
		// after the first sort, then [A on, C on, B off].
		Collections.sort(mList,new SortByEnable());
		
		endDownloadListUpdateUI();
		
		// The UI leaves its loading state before the sorted items are added.
		mAutoStartManagerAdapter.addAll(mList);
	}
	
	@Subscribe
	public void onSetOneApkAutoStartAckEvent(MSSetOneApkAutoStartAckEvent event)
	{
		Log.d(TAG, "onSetOneApkAutoStartAckEvent");
	}

	/*按软件name排序*/
	private class SortByName implements Comparator<AutoStartManagerData>
	{

		@Override
		public int compare(AutoStartManagerData itemA, AutoStartManagerData itemB)
		{	
			int compareResult = 0;
			// A null item compares as equal, leaving its place to the stable sort.
			if(itemA != null && itemB != null)
			{
				compareResult =	itemA.getAppName().compareTo(itemB.getAppName());		
			}
			
			return compareResult;
		}
			
	}
	
	/*按自启动允许与否排序,允许在前*/
	private class SortByEnable implements Comparator<AutoStartManagerData>
	{

		@Override
		public int compare(AutoStartManagerData itemA, AutoStartManagerData itemB)
		{			
			if(itemA != null && itemB != null)
			{
				// A positive result moves a disabled app after an enabled one; equal flags return
				// 0 so the name order survives.
				if(!itemA.isAllowAutoStart() && itemB.isAllowAutoStart()) 
				{
					return 1;
				}
				else if(itemA.isAllowAutoStart() && !itemB.isAllowAutoStart()) 
				{
					return -1;
				}
			}
			
			return 0;
		}
			
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView,  
    		int position, long id)
	{		
		boolean isAllow;
		
		// The local flag is toggled here and the new state is sent to the TV.
		isAllow = mAutoStartManagerAdapter.getList().get(position).isAllowAutoStart();
		// The row's flag is flipped in place and the new state is sent to the TV.
		if(isAllow)
		{
			mAutoStartManagerAdapter.getList().get(position).setAllowAutoStart(false);
		}
		else
		{
			mAutoStartManagerAdapter.getList().get(position).setAllowAutoStart(true);
		}
		
		AutoStartManagerData data = mAutoStartManagerAdapter.getList().get(position);
		setOneApkIsAutoStart(data.getPackageName(),
										data.getClassName(),
										data.isAllowAutoStart(),
										data.getAppName());
		
		/*不改排序*/
		View view = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
		// The row is redrawn in place through getView with its current view, so it keeps its
		// position instead of the list being sorted again; for a row off screen getChildAt returns
		// null and that null is what getView receives.
		mAutoStartManagerAdapter.getView(position, view, mListView);		
	}

	/*自启动允许开关*/
	@Override
	public void OnClickListener(View parentV, View v, Integer position,
			Object values)
	{
		boolean isChecked;
		// The switch's new checked state is used directly instead of flipping the stored flag as a
		// row tap does.
		isChecked = (((Switch)v).isChecked());
		
		mAutoStartManagerAdapter.getList().get(position).setAllowAutoStart(isChecked);
		
		AutoStartManagerData data = (AutoStartManagerData)values;
		
		// The sent fields come from values, so values must be this row's item for the flag set
		// above to reach the TV.
		setOneApkIsAutoStart(data.getPackageName(),
										data.getClassName(),
										data.isAllowAutoStart(),
										data.getAppName());
	}
				
	
}
