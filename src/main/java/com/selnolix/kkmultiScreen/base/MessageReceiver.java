/*
 * Push receiver that acts only on notification clicks and leaves the registration, tag,
 * text-message and shown-notification callbacks empty. On a click it parses the notification's
 * custom content as JSON and reads its "eventstyle" field. That field decides which screen opens:
 * video detail, app detail, the main screen with an update marker, or the start screen loading a
 * URL. Each branch that opens a screen also sends an analytics event tagged with a per-branch
 * resource string.
 */
package com.selnolix.kkmultiScreen.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.video.VideoType;
import com.selnolix.kkmultiScreen.model.app.APPInfoDetailActivity;
import com.selnolix.kkmultiScreen.model.video.VideoDetailActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsHelper;
import unnamed.AppInfo;
import unnamed.FeedbackJson;
import unnamed.Logger;

public class MessageReceiver extends XGPushBaseReceiver {
    public static final String TAG = "TPushReceiver";

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage textMessage) {

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    /**
     * Null context or message ends the call at once. Action type 0 is parsed, and type 1 or any
     * other value only reaches the final log line.
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        Logger.d("message  :" + message);
        if (context == null || message == null) {
            return;
        }
        if (message.getActionType() == 0) {
            message.getActivityName();
            String customContentString = message.getCustomContent();
            // Absent or empty custom content opens nothing.
            if (customContentString != null && customContentString.length() != 0) {
                FeedbackJson customContent;
                try {
                    customContent = new FeedbackJson(customContentString);
                    String type;
                    // When "eventstyle" is missing or matches none of the four values below, no
                    // screen opens and no analytics event is sent.
                    if (!customContent.isNull("eventstyle")) {
                        type = customContent.getString("eventstyle");
                        // Video push: missing fields get fixed defaults, with title and videoID
                        // "", videoType -1 and format "bigvideo"; source is added only when
                        // present.
                        if ("eyeshot".equals(type)) {//视频推送
                            Intent intent1 = new Intent(context, VideoDetailActivity.class);
                            if (!customContent.isNull("url")) {
                                intent1.putExtra("url", customContent.getString("url"));
                            }
                            if (!customContent.isNull("source")) {
                                // The source arrives as a JSON string and is turned into an int
                                // extra.
                                intent1.putExtra("source", Integer.parseInt(customContent.getString("source")));
                            }
                            if (!customContent.isNull("title")) {
                                intent1.putExtra("title", customContent.getString("title"));
                            } else {
                                intent1.putExtra("title", "");
                            }
                            if (!customContent.isNull("videoType")) {
                                // The videoType text is mapped through VideoType, and the numeric
                                // value of the result is passed on.
                                intent1.putExtra("videoType", VideoType.getVideoType(customContent.getString("videoType")).getValue());
                            } else {
                                intent1.putExtra("videoType", -1);
                            }
                            if (!customContent.isNull("format")) {
                                intent1.putExtra("format", customContent.getString("format"));
                            } else {
                                intent1.putExtra("format", "bigvideo");
                            }
                            if (!customContent.isNull("videoID")) {
                                intent1.putExtra("videoID", customContent.getString("videoID"));
                            } else {
                                intent1.putExtra("videoID", "");
                            }

                            // Both extras carry the same resource string, which marks this push as
                            // the entry point for the detail screen.
                            intent1.putExtra("firstClassfy", context.getResources().getString(R.string.xinge));
                            intent1.putExtra("enter_way", context.getResources().getString(R.string.xinge));
                            intent1.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
                            // A receiver's context is not an Activity, and starting an activity
                            // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                            AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "Xg_Push", "type", MyApplication.instance.getResources().getString(R.string.umeng_video));
                        } else if ("tvassistant".equals(type)) {//应用安装推送
                            Intent intent2 = new Intent(context, APPInfoDetailActivity.class);
                            // The app details come from the push fields: "where" becomes the
                            // channel, and serveraddr and billname are trimmed. A missing billname
                            // leaves the name as "". ActivityNavigator then launches the detail
                            // screen with this AppInfo.
                            AppInfo app = new AppInfo();
                            if (!customContent.isNull("appid")) {
                                app.setAppID(customContent.getString("appid"));
                            }

                            if (!customContent.isNull("where")) {
                                app.setChannel(customContent.getString("where"));
                            }
                            if (!customContent.isNull("serveraddr")) {
                                app.setServerAddress(customContent.getString("serveraddr").trim());
                            }
                            if (!customContent.isNull("billname")) {
                                app.setAppName(customContent.getString("billname").trim());
                            } else {
                                app.setAppName("");
                            }
                            ActivityNavigator.startAPPDetailActivity(true, app, context, "xg");
                            AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "Xg_Push", "type", MyApplication.instance.getResources().getString(R.string.umeng_app));
                        } else if ("update".equals(type)) {
                            // Update push: CLEAR_TOP brings an existing MainActivity forward and
                            // drops the activities above it. The "UpdateInfo" extra tells
                            // MainActivity that the request came from this receiver.
                            Intent intent3 = new Intent(context, MainActivity.class);
                            intent3.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent3.putExtra("UpdateInfo", "XG_Receiver");
                            context.startActivity(intent3);
                            AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "Xg_Push", "type", MyApplication.instance.getResources().getString(R.string.umeng_update));
                        } else if ("openurl".equals(type)) {
                            // URL push: the "url" field is handed to the start screen as
                            // "loading_url". When the field is missing the start screen opens with
                            // no URL.
                            Intent intent4 = new Intent(context, StartActivity.class);
                            if (!customContent.isNull("url")) {
                                intent4.putExtra("loading_url", customContent.getString("url"));
                            }
                            intent4.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(intent4);
                            AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "Xg_Push", "type", MyApplication.instance.getResources().getString(R.string.umeng_url));
                        }
                    }
                } catch (JSONException e1) {
                    // Malformed JSON, or a failing getString, is only logged here, so the click
                    // ends without opening any screen.
                    e1.printStackTrace();
                }
            }

        } else if (message.getActionType() == 1) {

        }
        // Runs for every non-null click, including action type 1 and clicks whose content was
        // ignored.
        Log.d(TAG, "onNotifactionClickedResult");
    }


    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult showedResult) {

    }
}
