/*
 * Handles push notifications. Only the notification-click callback does any work: it reads the
 * notification's custom JSON and opens a screen chosen by its "eventstyle" field. Each branch
 * builds an explicit Intent, copies optional JSON fields into extras (using defaults where a key
 * is absent), starts the activity with NEW_TASK, and records an analytics event under "Xg_Push"
 * with the matching resource label. The other callbacks are empty. Empty JSON, malformed JSON or
 * an unknown eventstyle opens nothing.
 */
package com.selnolix.MultiScreen.receiver;

import common.AnalyticsHelper;
import com.elvatro.servicejar.video.DebugUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selnolix.MultiScreen.MainActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.WebActivity;
import com.selnolix.MultiScreen.app.TVApkInfoDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *信鸽推送消息接收器
 */
public class MessageReceiver extends XGPushBaseReceiver {
	/**
	 * Shared by DebugUtil and android.util.Log output in this receiver.
	 */
	final public static String logTag = "TPushReceiver"; 
    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,
            XGPushShowedResult notifiShowedRlt) {
    }

    // 通知点击回调，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context,
            XGPushClickedResult message) {
    	System.out.println("message  :" + message);
        // Both are needed later for startActivity and for reading the payload, so a missing one
        // ends the callback before the final log line.
        if (context == null || message == null) {         	
        	DebugUtil.error(logTag, "context == null || message == null");
            return;
        }
        // Action type 0 means the notification was clicked. Any other type skips straight to the
        // final debug log.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击，APP自己处理点击的相关动作
        	message.getActivityName();
        	String json = message.getCustomContent();
        	// A click on a notification without custom content only logs.
        	if (json != null && json.length() != 0) {
        	try {
				JSONObject o = new JSONObject(json);
				// isNull is true both for a missing key and for a JSON null, so either case opens
				// nothing.
				if (!o.isNull("eventstyle")) {
					String eventstyle = o.getString("eventstyle");
					
					if("eyeshot".equals(eventstyle)){
						Intent intent = new Intent(context,VideoDetailActivity.class);
						if(!o.isNull("url")){
							intent.putExtra("url", o.getString("url"));
						}
						if(!o.isNull("title")){
							intent.putExtra("title", o.getString("title"));
						}else{
							intent.putExtra("title", "");
						}
						// The string is mapped through VideoType.getVideoType and sent as its int
						// value. -1 is sent when the key is absent.
						if(!o.isNull("videoType")){
							intent.putExtra("videoType", VideoType.getVideoType(o.getString("videoType")).getValue());
						}else{
							intent.putExtra("videoType", -1);
						}
						// Absent format defaults to "bigvideo", and absent videoID or title
						// defaults to an empty string, so the detail screen always gets these
						// three extras.
						if (!o.isNull("format")) {
							intent.putExtra("format", o.getString("format"));
						} else {
							intent.putExtra("format", "bigvideo");
						}
						if (!o.isNull("videoID")) {
							intent.putExtra("videoID", o.getString("videoID"));
						} else {
							intent.putExtra("videoID","");
						}
						intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
						// A receiver's Context is not an Activity, and Android throws if
						// startActivity is called from such a context without
						// FLAG_ACTIVITY_NEW_TASK.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						AnalyticsHelper.onMobclickAgentEvent(MyApplication.instance.getApplicationContext(), "Xg_Push", "type", MyApplication.instance.getResources().getString(R.string.umeng_video));
					}else if("tvassistant".equals(eventstyle)){   
						// Makes sure the shared ImageLoader is initialised before the app detail
						// screen starts. The isInited check avoids a second init.
						if (!ImageLoader.getInstance().isInited()) {
							MyApplication.instance.initImageLoader(context.getApplicationContext());  
    					}
						Intent intent = new Intent(context,TVApkInfoDetailActivity.class);						
						// JSON keys are renamed for the detail screen: appid becomes app_id,
						// billname becomes app_name and pic becomes app_icon_url. All values
						// except appid are trimmed.
						if (!o.isNull("appid")) {
	    					intent.putExtra("app_id", o.getString("appid"));
	    				}
						if (!o.isNull("serveraddr")) {
	    					intent.putExtra("serveraddr", o.getString("serveraddr").trim());
	    				}else{
	    					// A fixed default server address is used when the notification omits
	    					// serveraddr.
	    					intent.putExtra("serveraddr", "http://cdn.appstore.example");
	    				}
						if (!o.isNull("billname")) {
	    					intent.putExtra("app_name", o.getString("billname").trim());
	    				}else{
	    					intent.putExtra("app_name", "");
	    				}	
						if (!o.isNull("pic")) {
	    					intent.putExtra("app_icon_url", o.getString("pic").trim());   					
	    				}
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						AnalyticsHelper.onMobclickAgentEvent(MyApplication.instance.getApplicationContext(), "Xg_Push", "type", MyApplication.instance.getResources().getString(R.string.umeng_app));
					}else if("update".equals(eventstyle)){    					
	    				// CLEAR_TOP reuses an existing MainActivity and drops the screens above
	    				// it. The UpdateInfo extra "XG_Receiver" marks this launch as coming from
	    				// the push click.
	    				Intent intent2 = new Intent(context,MainActivity.class);
	    				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    				intent2.putExtra("UpdateInfo", "XG_Receiver");							
						context.startActivity(intent2);
						AnalyticsHelper.onMobclickAgentEvent(MyApplication.instance.getApplicationContext(), "Xg_Push", "type", MyApplication.instance.getResources().getString(R.string.umeng_update));
					}else if("openurl".equals(eventstyle)){    					
	    				Intent intent2 = new Intent(context,WebActivity.class);
	    				// Without a url key, WebActivity starts with no loading_url extra at all.
	    				if(!o.isNull("url")){
							intent2.putExtra("loading_url", o.getString("url"));
						}
	    				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);									
						context.startActivity(intent2);
						AnalyticsHelper.onMobclickAgentEvent(MyApplication.instance.getApplicationContext(), "Xg_Push", "type", MyApplication.instance.getResources().getString(R.string.umeng_url));
					}
				}
			} catch (JSONException e) {			
				// A type error from getString is swallowed here. If it happens before
				// startActivity, no screen opens and no analytics event is sent.
				e.printStackTrace();
			}            	
        	}
        			
        } else {
        	message.getActionType();
        }

        Log.d(logTag, "onNotifactionClickedResult");
    }

	@Override
	public void onTextMessage(Context context, XGPushTextMessage cutomStr) {
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult registerResult) {
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String cutomStr) {
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String cutomStr) {
	}
}
