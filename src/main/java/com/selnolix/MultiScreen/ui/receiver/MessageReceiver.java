/*
 * Receives callbacks from the Tencent XG push SDK; every callback except the notification click
 * only prints its own name. On a click in the notification bar, the notification's custom content
 * is parsed as JSON, and an activity is started for each group of keys present: a video detail
 * screen, a TV app detail screen and the main screen. The groups are checked independently, so one
 * payload can open several screens, in that order.
 */
package com.selnolix.MultiScreen.ui.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.tvAssistant.TVApkInfoDetailActivity;
import com.selnolix.MultiScreen.ui.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
	  /**
	   * Tag for the single Log.d call at the end of the click handler.
	   */
	  public static final String LogTag = "TPushReceiver";
	    /**
	     * 通知被展示
	     */
	    @Override
	    public void onNotifactionShowedResult(Context context,
	            XGPushShowedResult notifiShowedRlt) {
	        System.out.println("onNotifactionShowedResult");
	    }
	    /**
	     * 通知被点击
	     */
	    @Override
	    public void onNotifactionClickedResult(Context context,
	            XGPushClickedResult message) {
	        System.out.println("onNotifactionClickedResult");
	        // No activity can be started without a context, so a null argument ends handling
	        // before anything is read.
	        if (context == null || message == null) {
	            return;
	        }
	        String text = "";
	        // 0 表示通知在通知栏被点击
	        if (message.getActionType() == 0L) {
	            // APP自己处理点击的相关动作
	            message.getActivityName();
	            
	            // The custom content is expected to be a JSON object string; null or empty content
	            // starts no activity.
	            String msg = message.getCustomContent();

	            if (msg != null && msg.length() != 0) {
	                try {
	                    JSONObject jsonObject = new JSONObject(msg);
	                    // isNull is true both for a missing key and for an explicit JSON null, so
	                    // title, url, videoType and format must all carry values before
	                    // VideoDetailActivity is started.
	                    if (!jsonObject.isNull("title") && !jsonObject.isNull("url") && !jsonObject.isNull("videoType")
	                            && !jsonObject.isNull("format")) {
	                        String title = jsonObject.getString("title");
	                        String url = jsonObject.getString("url");
	                        String videoType = jsonObject.getString("videoType");
	                        String format = jsonObject.getString("format");
	                        Intent intent = new Intent(context, VideoDetailActivity.class);
	                        intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
	                        // The context here is not an Activity, and Android requires
	                        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
	                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                        intent.putExtra("title", title);
	                        intent.putExtra("url", url);
	                        // The videoType string is mapped through VideoType.getVideoType and
	                        // passed on as that type's value, not as the raw string.
	                        intent.putExtra("videoType", VideoType.getVideoType(videoType).getValue());
	                        intent.putExtra("format", format);
	                        context.startActivity(intent);
	                    }
	                    if (!jsonObject.isNull("serveraddr") && !jsonObject.isNull("billname") && !jsonObject.isNull("appid")
	                            && !jsonObject.isNull("pic")) {
	                        // The shared ImageLoader is set up through MyApplication.instance if
	                        // nothing has initialized it yet, so it is ready before the app detail
	                        // screen starts; this needs MyApplication.instance to be set.
	                        if (!ImageLoader.getInstance().isInited()) {
	                            MyApplication.instance.initImageLoader(context);
	                        }
	                        // Each value is trimmed, and billname, appid and pic are passed on
	                        // under the extra names app_name, app_id and app_icon_url.
	                        String serveraddr = jsonObject.getString("serveraddr").trim();
	                        String billname = jsonObject.getString("billname").trim();
	                        String appid = jsonObject.getString("appid").trim();
	                        String picUrl = jsonObject.getString("pic").trim();
	                        Intent intent = new Intent(context, TVApkInfoDetailActivity.class);
	                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  //must to add this flag when start activity on context.
	                        intent.putExtra("serveraddr", serveraddr);
	                        intent.putExtra("app_name", billname);
	                        intent.putExtra("app_id", appid);
	                        intent.putExtra("app_icon_url", picUrl);
	                        context.startActivity(intent);
	                    }
	                    // Only the presence of a non-null update value matters; its content is
	                    // never read.
	                    if (!jsonObject.isNull("update")) {
	                        Intent intent = new Intent(context, MainActivity.class);
	                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  //must to add this flag when start activity on context.
	                        context.startActivity(intent);
	                    }
	                } catch (JSONException e) {
	                    // A malformed payload fails in the JSONObject constructor and starts
	                    // nothing; a failure in a later getString leaves launches already issued
	                    // in place.
	                    e.printStackTrace();
	                }
	            }
	        }

	        // APP自主处理的过程。。。
	        Log.d(LogTag, text);
	    }
	    /**
	     * 反注册的回调
	     */
	    @Override
	    public void onUnregisterResult(Context context, int errorCode) {
	        System.out.println("onUnregisterResult");
	    }
	    /**
	     * 设置标签的回调
	     */
	    @Override
	    public void onSetTagResult(Context context, int errorCode, String tagName) {
	        System.out.println("onSetTagResult");
	    }
	    /**
	     * 删除标签的回调
	     */
	    @Override
	    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	        System.out.println("onDeleteTagResult");
	    }
	    /**
	     * APP收到透传消息
	     */
	    @Override
	    public void onTextMessage(Context context, XGPushTextMessage message) {

	        System.out.println("onTextMessage");
	    }

	    /**
	     * 注册的回调
	     */
	    @Override
	    public void onRegisterResult(Context context, int errorCode,
	            XGPushRegisterResult message) {
	        System.out.println("onRegisterResult");
	    }

}
