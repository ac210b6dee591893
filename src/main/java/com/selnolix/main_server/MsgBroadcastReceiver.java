/*
 * Turns broadcasts from the TV connection layer into prompts, EventBus events, preference writes
 * and router calls. onReceive checks the action. A connect-ack code drives onTvConnected or a
 * prompt method, and is forwarded to two routers only inside the named process. A state-ack byte
 * buffer, taken only while the remote device reports online, has its command read from bytes 2–3
 * and handed to dispatchTvCommand; butler packets then go through a second dispatch on bytes 4–5.
 * Wi-Fi state changes are only logged. Static tvMulVersion and tvMulVersionCode cache the TV-side
 * version: onTvConnected clears them, handleFeedbackTvInfo fills them, and the static getters fall
 * back to the installed-app record.
 */
package com.selnolix.main_server;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelvara.util.LogUtils;
import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.JsonPacket;
import com.selnolix.MultiScreen.protocol.ResponseBusiness;
import com.selnolix.MultiScreen.protocol.UpdateSchedule;
import com.selnolix.interactive.InteractiveApplication;
import com.selnolix.router.RouterServices;
import com.selnolix.router.bean.APPInfo;
import com.selnolix.router.bean.DeviceInfo;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TvFeedbackMessage;
import unnamed.SupportListMessage;
import unnamed.RawTvDataEvent;
import unnamed.PlayerInfoPacket;
import unnamed.TvConfigInfo;
import unnamed.TvRemoteVolumeEvent;
import unnamed.AppLogUtil;
import unnamed.PlayInfoPacket;
import unnamed.AdsMessage;
import unnamed.PreferenceStore;
import unnamed.BusinessAckEvent;
import unnamed.RemoteDeviceManager;
import unnamed.ConnectStateEvent;
import unnamed.TvCommandEvent;
import unnamed.TvStatusEvent;
import unnamed.TvMessageEvent;
import unnamed.VolumeMessage;
import unnamed.ConnectPromptEvent;

public class MsgBroadcastReceiver extends BroadcastReceiver {

	public static String TAG = "MsgBroadcastReceiver";
	/**
	 * Empty string here, and 0 in the field below, mean "not known yet"; the getters use those
	 * values to decide when to look up the installed app record.
	 */
	public static String tvMulVersion = "";
	public static int tvMulVersionCode;

	/**
	 * Created on the first feedback reply and reused for later ones within this receiver instance.
	 */
	public TvFeedbackMessage feedbackMessage = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Defaults to 0 when the extra is absent, and 0 matches no case below.
		int i = 0;
		if ("andriod.tcp.connect.ack".equals(action)) {
			i = intent.getIntExtra("connect_ack", 0);
			switch (i) {
				case 1:
					onTvConnected(context);
					break;
				case 2:
					showTvNotConnected(context);
					break;
				case 3:
					showConnectFailed(context);
					break;
				case 4:
					showNetworkPoor(context);
					break;
				default:
					break;
			}
			// The literal on the left keeps this check false instead of throwing when the process
			// name lookup returns null; the routers receive the raw code, unknown values included.
			if ("com.selnolix.MultiScreen".equals(getCurrentProcessName(context))) {
				// 仅在同一进程内通知连接状态变化
				RouterServices.Companion.getConnectDeviceRouter().notifyConnectivityChange(i);
				RouterServices.Companion.getSDynamicRouter().notifyConnectivityChange(i);
				LogUtils.i(TAG + " receive a message from tv.recvflag:" + i);
			}
		}
		// Checked on every broadcast, independently of the connect branch above.
		if ("andriod.tv.state.ack".equals(action) && RemoteDeviceManager.getInstance().getDevOnlineState()) {
			// 包含连TV指令
			Bundle extras = intent.getExtras();
			// A missing extras bundle throws here, before the try below, so that catch does not
			// cover it.
			Objects.requireNonNull(extras);
			byte[] stateBuffer = extras.getByteArray("state_ack");
			// Bytes 2–3 go into the first two slots of a scratch buffer, with slot 2 zeroed;
			// masking with 0xffff keeps the result in 0..65535, so a short read of -7680 becomes
			// 57856 and can match the unsigned case values.
			byte[] cmdBytes = new byte[5];
			System.arraycopy(stateBuffer, 2, cmdBytes, 0, 2);
			cmdBytes[2] = (byte) 0;
			try {
				int cmd = BaseProtocol.byteToShort(cmdBytes) & 0xffff;
				LogUtils.d("cmd:" + Integer.toHexString(cmd));
				dispatchTvCommand(context, stateBuffer, cmd);
			} catch (Exception e) {
				LogUtils.e("devuser 处理电视回传数据出错 " + e.toString());
			}
		}
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (networkInfo != null) {
				NetworkInfo.State state = networkInfo.getState();
				if (state == NetworkInfo.State.DISCONNECTED) {
					Log.d("devuserTip", "断开网络");
				} else {
					if (state == NetworkInfo.State.CONNECTED) {
						Log.d("devuserTip", "链接网络");
					}
				}
			}
		}
	}

	/**
	 * Matches the current pid against the running process list; returns null when no entry
	 * matches.
	 */
	public String getCurrentProcessName(Context context) {
		int pid = Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	/**
	 * cmd is the unsigned value from onReceive; values without a case are dropped, and several
	 * cases post the whole buffer for subscribers to parse.
	 */
	public final void dispatchTvCommand(Context context, byte[] stateBuffer, int cmd) {
		switch (cmd) {
			case 25106:
				EventBus.getDefault().post(new TvMessageEvent(cmd, stateBuffer));
				break;
			case 57856:
				EventBus.getDefault().post(new RawTvDataEvent(cmd, stateBuffer));
				break;
			case 16900:
				handleFeedbackTvInfo(context, stateBuffer);
				break;
			case 4111:
				// 获取电视端音量
				VolumeMessage message2 = new VolumeMessage();
				// The volume is applied only when the buffer length equals the message's expected
				// size; any other length is ignored.
				if (message2.sizeOf() == stateBuffer.length) {
					message2.format(stateBuffer);
					EventBus.getDefault().post(new TvRemoteVolumeEvent(message2.volume, message2.maxVolume));
				}
				break;
			case 20480:
				// 管家指令
				try {
					handleButlerCommand(stateBuffer);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case 8209: {
				// 广告url解析
				AdsMessage message3 = new AdsMessage();
				message3.format(stateBuffer);
				LogUtils.i("video ads url: ads.adsJson = " + message3.adsJson + "||" + message3.printf(stateBuffer));
				// Malformed ads JSON only prints a stack trace; nothing else happens for this
				// command.
				try {
					JSONObject json = new JSONObject(message3.adsJson);
					String videoUrl = json.optString("videoplayurl");
					if (!TextUtils.isEmpty(videoUrl)) {
						Log.d("devuserTip", "广告相关，已注释掉代码");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			case 16905: {
				SupportListMessage support = new SupportListMessage();
				support.format(stateBuffer);
				LogUtils.i("support list: live.json = " + support.liveJson);
				String platform;
				String version;
				try {
					JSONArray lives = new JSONArray(support.liveJson);
					int length = lives.length();
					for (int i = 0; i < length; i++) {
						JSONObject live = lives.optJSONObject(i);
						platform = live.optString("liveplatform");
						version = live.optString("appversion");
						Log.d("devuserTip", "MyApplication.add2SupportLives(platform)");
					}
				} catch (JSONException e) {
					Log.d("devuserTip", "MyApplication.add2SupportLives(platform)");
					e.printStackTrace();
					Log.d("devuserTip", "直播相关，已注释掉相应代码");
				}
				break;
			}
			case 16904:
				handleDeviceNotify(stateBuffer);
				break;
			case 16899:
				// 电视类型
				saveTvPlatform(context, stateBuffer);
				break;
			case 57872: {
				EventBus.getDefault().post(new TvCommandEvent(cmd, stateBuffer));
				break;
			}
			case 57873: {
				EventBus.getDefault().post(new TvStatusEvent(cmd, stateBuffer));
				break;
			}
			case 12296:
				showUpdatePrompt(context);
				break;
			case 20736:
				// When the body cannot be extracted, handleAppCommand is skipped but the reply is
				// still logged as "null".
				JsonPacket tcpResp = new JsonPacket();
				JSONObject appObj = tcpResp.getBodyFromBuffer(stateBuffer);
				if (appObj != null)
					handleAppCommand(appObj);
				LogUtils.i("app:  APP response = " + (appObj == null ? "null" : appObj.toString()));
				break;
			case 16386:
				PlayInfoPacket msg = new PlayInfoPacket();
				msg.format(stateBuffer);
				LogUtils.i("tv play info:" + msg.printf());
				// 对接收电视返回的数据做处理
				Log.d("devuserTip", "对接收电视返回的数据做处理");
				// Play info is dropped when no main service is available.
				if (MyApplication.Companion.getMMainService() != null) {
					MyApplication.Companion.getMMainService().updatePlayState(msg);
				}
				break;
			case 16898:
			case 16901:
				handleEmptyPacket(stateBuffer, cmd);
				break;
			// Both values share one handler, but only 16897 is parsed there.
			case 16897:
			case 16902:
				handleBusinessAck(stateBuffer, cmd);
				break;
			default:
				break;
		}
	}

	/**
	 * Clears the cached TV version first so that values from a previously connected TV are not
	 * reported, then sends a series of requests through the send-data router.
	 */
	public final void onTvConnected(Context context) {
		clearTvInfo();
		RouterServices.Companion.getSendDataRouter().requestBusiness();
		RouterServices.Companion.getSendDataRouter().requestRequestPlatformInfo();
		RouterServices.Companion.getSendDataRouter().requestFeedbackTvInfo();
		RouterServices.Companion.getSendDataRouter().requestPlayerInfo();
		RouterServices.Companion.getSendDataRouter().showAndHideTouch(false);
		RouterServices.Companion.getSendDataRouter().requestLiveSupport();
		RouterServices.Companion.getSendDataRouter().requestDeviceInfo();
		RouterServices.Companion.getSendDataRouter().sendGetRemoteVolume();
		String message = null;
		DeviceInfo connectDevInfo = RemoteDeviceManager.getInstance().getConnectDevInfo();
		// A prompt is built only when the connected device's info is known; with no device info,
		// neither the prompt nor the state event is posted.
		if (connectDevInfo != null) {
			message = context.getResources().getText(R.string.with) + connectDevInfo.getModel()
					+ context.getResources().getText(R.string.connect_TV);
		}
		if (message != null && message.length() > 0) {
			EventBus.getDefault().post(new ConnectPromptEvent(message));
			EventBus.getDefault().post(new ConnectStateEvent(1, message));
		}
	}

	/**
	 * Reads bytes 4–5 as the sub-command. For 20482 it reads bytes 6–9 as an int, and for value 3
	 * it decodes everything from offset 10 as a UTF-8 package name. For example, a 25-byte buffer
	 * yields a 15-byte name. A buffer shorter than 10 bytes throws when the array is sized.
	 */
	public final void handleTvAssistant(byte[] stateBuffer, byte[] cmdBytes) {
		System.arraycopy(stateBuffer, 4, cmdBytes, 0, 2);
		cmdBytes[2] = (byte) 0;
		int tvAssistantCmd = BaseProtocol.byteToShort(cmdBytes) & 0xffff;
		LogUtils.d("receive tvAssistant cmd:" + tvAssistantCmd);
		if (20482 == tvAssistantCmd) {
			byte[] acByte = new byte[5];
			System.arraycopy(stateBuffer, 6, acByte, 0, 4);
			acByte[4] = 0;
			int assistantCmd = BaseProtocol.byteToInt(acByte);
			if (assistantCmd == 3) {
				byte[] pakByte = new byte[stateBuffer.length - 6 - 4];
				System.arraycopy(stateBuffer, 4 + 2 + 4, pakByte, 0, pakByte.length);
				try {
					String pkgName = new String(pakByte, "utf-8");
					RouterServices.Companion.getSAppRouter().updateUninstall(pkgName);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final void handleDeviceNotify(byte[] stateBuffer) {
		// A buffer of 4 bytes or fewer has no body after the header and is skipped.
		if(stateBuffer.length <= 4) {
			return;
		}
		PlayerInfoPacket msg = new PlayerInfoPacket();
		msg.format(stateBuffer);
		msg.printf();
	}

	/**
	 * 提示更新电视
	 */
	public final void showUpdatePrompt(Context context) {
		Toast.makeText(context, context.getResources().getString(R.string.tv_update_prompt), Toast.LENGTH_LONG).show();
	}

	/**
	 * 提示未连接电视
	 */
	public final void showTvNotConnected(Context context) {
		Log.d("devuserTip", "请先连接电视");
		LogUtils.i(TAG + "tcp close");
	}

	/**
	 * 提示连接状态不佳
	 */
	public final void showNetworkPoor(Context context) {
		Log.d("devuserTip", "当前网络情况不佳，请检查手机或电视网络");
		LogUtils.i(TAG + "tcp exception");
	}

	/**
	 * 提示连接不成功
	 */
	public final void showConnectFailed(Context context) {
		// Appending "" turns the resource CharSequence into a String; state 3 matches the
		// connect-ack code that leads here, as state 1 does in onTvConnected.
		String msng = context.getResources().getText(R.string.connect_failed_prompt) + "";
		EventBus.getDefault().post(new ConnectPromptEvent(msng));
		EventBus.getDefault().post(new ConnectStateEvent(3, ""));
	}

	public final void saveTvPlatform(Context context, byte[] stateBuffer) {
		// Copies the text after the 4-byte header, capped at 127 bytes, into a 128-byte buffer
		// ending in zero. trim then removes the trailing zero padding: a 20-byte buffer gives 16
		// text bytes followed by zeros. A buffer shorter than 4 bytes throws on the copy.
		byte[] keyBuffer = new byte[128];
		if ((stateBuffer.length - 4) > 127) {
			System.arraycopy(stateBuffer, 4, keyBuffer, 0, 127);
			keyBuffer[127] = 0;
		} else {
			System.arraycopy(stateBuffer, 4, keyBuffer, 0, stateBuffer.length - 4);
			keyBuffer[stateBuffer.length - 4] = 0;
		}
		try {
			String result = new String(keyBuffer, "UTF-8");
			PreferenceStore.savePlatform(context, result.trim());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The fields are static, so clearing them affects every receiver instance in the process.
	 */
	public static void clearTvInfo() {
		tvMulVersion = "";
		tvMulVersionCode = 0;
	}

	public static String getTVMulVersion() {
		// If the app record is absent the cache stays empty, and the lookup repeats on the next
		// call.
		if (TextUtils.isEmpty(tvMulVersion)) {
			APPInfo installApp = RouterServices.Companion.getSAppRouter().getInstallAPP("com.selnolix.kkmultiscreen");
			if (installApp != null) {
				tvMulVersion = installApp.getVersion();
			}
		}
		return tvMulVersion;
	}

	public static int getTVMulVersionCode() {
		if (tvMulVersionCode == 0) {
			APPInfo installApp = RouterServices.Companion.getSAppRouter().getInstallAPP("com.selnolix.kkmultiscreen");
			if (installApp != null) {
				// A non-numeric version code throws NumberFormatException, which is not caught
				// here.
				tvMulVersionCode = Integer.parseInt(installApp.getVersionCode());
			}
		}
		return tvMulVersionCode;
	}

	public String[] getTVinfo() {
		return new String[2];
	}

	/**
	 * The version string is taken from infos[0] only when at least two entries exist. The code is
	 * the part after the last dot, so "2.1.35" gives 35. With no dot, lastIndexOf returns -1 and
	 * the whole string is parsed. A non-numeric result falls back to 0. The version preference is
	 * written even when infos is short, in which case it stores an empty string.
	 */
	public final void handleFeedbackTvInfo(Context context, byte[] stateBuffer) {
		if (feedbackMessage == null) {
			feedbackMessage = new TvFeedbackMessage();
		}
		feedbackMessage.format(stateBuffer);
		PreferenceStore.saveFeedbackTvInfo(feedbackMessage.getFeedbackInfo(), context);
		String[] infos = feedbackMessage.getFeedbackTvInfo();
		AppLogUtil.object(TAG + Arrays.toString(infos));
		StringBuilder builder = new StringBuilder();
		if (infos != null && infos.length > 1) {
			// 更新电视端电视版本
			builder.append(infos[0]);
			tvMulVersion = builder.toString();
			if (!TextUtils.isEmpty(tvMulVersion)) {
				int mulVersion;
				try {
					mulVersion = Integer.parseInt(tvMulVersion.substring(tvMulVersion.lastIndexOf(".") + 1));
				} catch (Exception e) {
					mulVersion = 0;
				}
				tvMulVersionCode = mulVersion;
			}
			recordUmengEvent(1, builder.toString());
		}
		PreferenceStore.saveTvVersionInfo(builder.toString(), context);
		LogUtils.d(TAG + "xxx msg:" + builder.toString());
	}

	public final void handleTvConfigInfo(byte[] stateBuffer) {
		TvConfigInfo message = new TvConfigInfo();
		message.format(stateBuffer);
		Log.d("devuserTip", "ResponseTcConfigInfo: "+message.printf());
		// The shared config object is created once and reformatted with every reply.
		if (InteractiveApplication.Companion.getMTvInfo() == null) {
			InteractiveApplication.Companion.setMTvInfo(new TvConfigInfo());
		}
		InteractiveApplication.Companion.getMTvInfo().format(stateBuffer);
		// the legacy TV system info page waits for the same reply on the legacy application's handler
		com.selnolix.MultiScreen.MyApplication legacy = com.selnolix.MultiScreen.MyApplication.instance;
		// The same buffer is also posted under message 20495 to the other application's handler,
		// but only when both the instance and the handler exist.
		if (legacy != null && legacy.mTvInfoHandler != null) {
			legacy.mTvInfoHandler.obtainMessage(20495, stateBuffer).sendToTarget();
		}
		RouterServices.Companion.getSAppRouter().updateTvInstalled();
		RouterServices.Companion.getSAppRouter().updateUninstall();
	}

	public final void handleEmptyPacket(byte[] stateBuffer, int cmd) {
		if(stateBuffer.length <= 4) {
			return;
		}
	}

	/**
	 * Only 16897 is parsed; the low bit of each business entry marks it enabled, so an entry of 3
	 * gives true and 2 gives false.
	 */
	public final void handleBusinessAck(byte[] stateBuffer, int cmd) {
		String message = cmd + "";
		if (16897 == cmd) {
			ResponseBusiness businessAck = new ResponseBusiness();
			businessAck.format(stateBuffer);
			LogUtils.d("businessAck:" + businessAck.printf());
			boolean[] switchList = new boolean[businessAck.business.length];
			for (int i = 0; i < businessAck.business.length; i++) {
				if ((businessAck.business[i] & 0x1) == 0x1) {
					switchList[i] = true;
				} else {
					switchList[i] = false;
				}
			}
			EventBus.getDefault().post(new BusinessAckEvent());
			recordUmengEvent(2, businessAck.printf());
		}
	}

	/**
	 * Only logs the task id and text.
	 */
	public final void recordUmengEvent(int taskId, String msg) {
		Log.d("devuserTip", "umengRecord: " + taskId + ";info: " + msg);
	}

	/**
	 * Bytes 0–1 give the packet size, and a zero size ends processing. Bytes 4–5, read into the
	 * same scratch buffer, select the sub-handler; unknown sub-commands are ignored. The scratch
	 * buffer is passed on and may be overwritten by the handler.
	 */
	public final void handleButlerCommand(byte[] stateBuffer) throws RemoteException {
		byte[] cmdBytes = new byte[5];
		System.arraycopy(stateBuffer, 0, cmdBytes, 0, 2);
		cmdBytes[2] = (byte) 0;
		int size = BaseProtocol.byteToShort(cmdBytes) & 0xffff;
		if (size <= 0) {
			return;
		}
		System.arraycopy(stateBuffer, 4, cmdBytes, 0, 2);
		cmdBytes[2] = (byte) 0;
		int butlerCmd = BaseProtocol.byteToShort(cmdBytes) & 0xffff;
		LogUtils.d("butlerCmd:" + butlerCmd);
		if (20495 == butlerCmd) {
			handleTvConfigInfo(stateBuffer);
		} else if (20482 == butlerCmd) {
			handleTvAssistant(stateBuffer, cmdBytes);
		} else if (20492 == butlerCmd) {
			handleAppResult(stateBuffer, cmdBytes);
		} else if (20493 == butlerCmd) {
			handleProgressUpdate(stateBuffer, cmdBytes);
		}
	}

	public final void handleProgressUpdate(byte[] stateBuffer, byte[] cmdBytes) {
		UpdateSchedule updatePro = new UpdateSchedule();
		// The position handed to the router comes from UpdateSchedule's own parse of the buffer.
		updatePro.format(stateBuffer);
		RouterServices.Companion.getSAppRouter().updateProgress(updatePro.getUpdatePos());
	}

	public final void handleAppResult(byte[] stateBuffer, byte[] cmdBytes) {
		byte[] assistantCmdBytes = new byte[5];
		// Bytes 6–9 hold the result code passed to the router; the scratch buffer is then reused
		// to read the total length from bytes 0–1.
		System.arraycopy(stateBuffer, 4 + 2, assistantCmdBytes, 0, 4);
		assistantCmdBytes[4] = 0;
		int assistantCmd = BaseProtocol.byteToInt(assistantCmdBytes);
		System.arraycopy(stateBuffer, 0, assistantCmdBytes, 0, 2);
		assistantCmdBytes[2] = (byte) 0;
		short length = BaseProtocol.byteToShort(assistantCmdBytes);
		String pkgName = null;
		// The name is length − 6 bytes copied from offset 10, and only when length exceeds 6 and
		// the name fits in the buffer. For example, length 20 in a 30-byte buffer gives a 14-byte
		// name. Otherwise pkgName stays null and null is sent to the router.
		if (length > 4 + 2 && length - (4 + 2) <= stateBuffer.length - (4 + 2 + 4)) {
			byte[] pkgNameBytes = new byte[length - (4 + 2)];
			System.arraycopy(stateBuffer, 4 + 2 + 4, pkgNameBytes, 0, length - (4 + 2));
			try {
				pkgName = new String(pkgNameBytes, "utf-8");
				// Only the text after "package:" is kept when that prefix appears.
				if (pkgName.indexOf("package:") != -1) {
					pkgName = pkgName.substring(pkgName.indexOf("package:") + 8, pkgName.length());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		RouterServices.Companion.getSAppRouter().updateResult(assistantCmd, pkgName);
	}

	public final void handleAppCommand(JSONObject json) {
		// A missing cmd reads as 0 and matches neither branch; a missing packageName reads as an
		// empty string.
		int cmd = json.optInt("cmd");
		String pkgName = json.optString("packageName");
		if (20748 == cmd) {
			int updateResult = json.optInt("type");
			RouterServices.Companion.getSAppRouter().updateResultNew(updateResult, pkgName);
		} else if (20749 == cmd) {
			int progress = json.optInt("progress");
			RouterServices.Companion.getSAppRouter().updateProgressNew(pkgName, progress);
		}
	}
}
