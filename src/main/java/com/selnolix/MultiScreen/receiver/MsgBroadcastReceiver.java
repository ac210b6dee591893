/*
 * Handles broadcasts from the TV connection service. Connect-ack codes 1 to 4 go to the connected,
 * disconnected, error and failed handlers. These update notifications, the MyApplication handlers,
 * business flags and the user-visible status, and a ConnectStateEvent is posted afterwards for
 * every code. State-ack packets carry a two-byte command at offsets 2 and 3. dispatchStateAck
 * routes each command to a parser that stores results on MyApplication, to an EventBus event, or
 * to a Handler. The instance fields connectedDevice, lastCmd and feedbackInfo keep values across
 * broadcasts only while the same receiver object is reused; tvMulVersion is static and outlives
 * instances.
 */
package com.selnolix.MultiScreen.receiver;

import unnamed.PlaybackReporter;
import com.selnolix.MultiScreen.protocol.BaseProtocol;
import unnamed.PlayInfoPacket;
import unnamed.VolumeMessage;
import com.selnolix.MultiScreen.protocol.ResponseBusiness;
import com.selnolix.MultiScreen.protocol.ResponseFeedbackTvInfo;
import unnamed.PlayerInfoPacket;
import unnamed.TvConfigInfo;
import com.selnolix.MultiScreen.protocol.ResponseTVWay;
import com.selnolix.MultiScreen.protocol.UpdateSchedule;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import common.AnalyticsHelper;
import com.selnolix.lives.screen.TvWay;
import common.TvRequestHelper;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import unnamed.TvCommandEvent;
import unnamed.TvStatusEvent;
import unnamed.TvMessageEvent;
import common.StateAck623DEvent;
import common.StateAck623EEvent;
import common.StateAck623CEvent;
import unnamed.RawTvDataEvent;
import unnamed.ConnectStateEvent;
import unnamed.TvRemoteVolumeEvent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.util.BusinessCode;
import com.selnolix.main_server.MainService;
import com.selnolix.MultiScreen.util.EventConstConfig;
import com.elvatro.servicejar.DeviceInfo;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

/**
 * 接收其他线程发送进来的广播，做出相应的处理
 * 
 */
public class MsgBroadcastReceiver extends BroadcastReceiver {
	private static String logTag = "MsgBroadcastReceiver";

	/**
	 * Holds the first entry of the last TV info reply (command 0x4204). It stays "" until such a
	 * reply arrives.
	 */
	public static String tvMulVersion = "";
	/**
	 * One parser object, reused and reformatted for every TV info packet.
	 */
	public ResponseFeedbackTvInfo feedbackInfo = null;
	/**
	 * Decimal text of the last 0x4201 or 0x4206 command seen. For example, 0x4201 is stored as
	 * "16897".
	 */
	private String lastCmd = "";
	/**
	 * Set in handleConnected and read in handleDisconnected to name the TV model. While it is
	 * null, the disconnect notice is not shown.
	 */
	private DeviceInfo connectedDevice = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugUtil.debug(logTag, logTag + "onReceive");

		String action = intent.getAction();

		if ("andriod.tcp.connect.ack".equals(action)) {
			// A missing extra reads as 0, which matches no case. The ConnectStateEvent below is
			// still posted.
			int value = intent.getIntExtra("connect_ack", 0);
			switch (value) {
			case 1:
				handleConnected(context);
				break;
			case 2:
				handleDisconnected(context);
				break;
			case 3:
				handleConnectError(context);
				break;
			case 4:
				handleConnectFailed(context);
				break;
			default:
				break;
			}
			
			ConnectStateEvent event = new ConnectStateEvent();
			
			EventBus.getDefault().post(event);
		}

		// 消息接收
		if ("andriod.tv.state.ack".equals(action)) {
			try {
				// State packets are dropped unless the service reports a live device connection.
				// isDevConnect is a remote call, hence the RemoteException catch.
				if (MyApplication.multiService != null
						&& MyApplication.multiService.isDevConnect()) {
					byte[] data = null;
					Bundle bundle = intent.getExtras();
					data = bundle.getByteArray("state_ack");
					// Under 4 bytes there is no room for the command at offsets 2 and 3.
					if (data == null || data.length < 4) {
						return;
					}

					// Bytes 2 and 3 go into the first two slots of a zeroed 5-byte buffer for
					// byteToShort. The 0xFFFF mask turns the signed short into 0..65535, so 0xE210
					// is matched as 57872 rather than a negative value.
					byte[] headData = new byte[5];
					System.arraycopy(data, 2, headData, 0, 2);
					headData[2] = 0x00;

					int cmd = BaseProtocol.byteToShort(headData) & 0xFFFF;

					DebugUtil.debug(logTag, "cmd:" + Integer.toHexString(cmd));
					dispatchStateAck(context, data, cmd);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 连接失败
	 * 
	 * @param context
	 *            上下文环境
	 */
	private void handleConnectFailed(Context context) {
		// Concatenating "" turns the CharSequence resource into a String.
		String msg = MyApplication.instance.getResources().getText(
				R.string.connection_fails)
				+ "";
		// 清除推送通知
		if (MyApplication.mainService != null) {
			PlaybackReporter msgReceiver = MyApplication.mainService
					.getVideoMessageReceiver();
			// Marks the playback reporter as disconnected, removes the connection notification and
			// tells the player controller to disconnect.
			msgReceiver.connected = false;

			MyApplication.mainService.removeNotification();
			// 断开连接
			MainService.PlayerController tcpPlayer = MyApplication.mainService.getPlayer();

			if (tcpPlayer != null) {
				tcpPlayer.disConnceted();
			}
		}
		if (MyApplication.instance.businessHandler != null) {
			// what=1 carries the failure text to businessHandler. handleConnected uses what=0 for
			// success.
			Message currentMsg = Message.obtain();
			currentMsg.obj = msg;
			currentMsg.what = 1;
			MyApplication.instance.businessHandler.sendMessage(currentMsg);
		}
		if (null != msg && msg.length() > 0) {
			if (!msg.contains("null")) {
				// Code 3 is the failure and error state for notifyConnectState. Disconnect uses 1
				// and connect uses 2.
				MyApplication.instance.notifyConnectState(context, msg,
						3);
			}
		}
		if (MyApplication.instance.businessCode != null) {
			// Per-TV state is cleared here, so the next TV starts with reset business flags and a
			// fresh PlayerInfoPacket from the next 0x4208 packet.
			MyApplication.instance.businessCode.resetBusinessFlag();
		}
		MyApplication.instance.imageConfig = null;
	}

	/**
	 * 断开连接
	 * 
	 * @param context
	 *            上下文环境
	 */
	private void handleDisconnected(Context context) {
		if (MyApplication.mainService != null) {
			PlaybackReporter msgReceiver = MyApplication.mainService
					.getVideoMessageReceiver();
			msgReceiver.connected = false;
			MyApplication.mainService.removeNotification();
		}
		String msg = null;
		// The model name comes from connectedDevice, so a disconnect without an earlier connect on
		// this instance leaves msg null.
		if (MyApplication.multiService != null && connectedDevice != null) {
			msg = MyApplication.instance.getResources().getText(R.string.with)
					+ connectedDevice.getModel()
					+ MyApplication.instance.getResources().getText(
							R.string.disconnect_TV);
		}
		
		if (null != msg && msg.length() > 0) {
			MyApplication.instance.notifyConnectState(context, msg,
					1);
		}
		// Resets the same per-TV state as a failed connection, but neither businessHandler nor the
		// player controller is contacted here.
		if (MyApplication.instance.businessCode != null)
			MyApplication.instance.businessCode.resetBusinessFlag();
		MyApplication.instance.imageConfig = null;
	}

	/**
	 * 连接成功
	 * 
	 * @param context
	 *            上下文环境
	 */
	private void handleConnected(Context context) {
		// 成功连接上服务端后，创建通知
		if (MyApplication.mainService != null) {
			MyApplication.mainService.createNotification();
		}

		// 更新UI
		if (null != MyApplication.instance.businessHandler) {
			// Both handlers get what=0 to refresh their screens for the new connection.
			MyApplication.instance.businessHandler.sendEmptyMessage(0);
		}
		if (null != MyApplication.instance.handler) {
			MyApplication.instance.handler.sendEmptyMessage(0);
		}

		String msg = null;
		try {
			// These requests run in order. If any of them throws RemoteException, the later ones
			// are skipped, along with the model message, connectedDevice and the analytics report,
			// so no connect notice is shown.
			TvRequestHelper.queryTvUpdate();
			TvRequestHelper.requestBusiness();
			TvRequestHelper.requestRequestPlatformInfo();
			TvRequestHelper.requestFeedbackTvInfo();
			TvRequestHelper.requestPlayerInfo();
			TvRequestHelper.showAndHideTouch(false);
			TvAssistantControl.requestDeviceInfo();
			IntelligentSendTool.sendGetRemoteVolume();

			
			if (MyApplication.multiService != null
					&& MyApplication.multiService.getConnDevInfo() != null) {
				msg = MyApplication.instance.getResources().getText(
						R.string.with)
						+ MyApplication.multiService.getConnDevInfo()
								.getModel()
						+ MyApplication.instance.getResources().getText(
								R.string.connect_TV);
				// Remembered so handleDisconnected can still name the model.
				connectedDevice = MyApplication.multiService.getConnDevInfo();
			}

			// Type 2 counts connections. content is not used for this type.
			reportUmengEvent(2,null);
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (null != msg && msg.length() > 0) {
			MyApplication.instance.notifyConnectState(context, msg,
					2);
		}

	}
	
	

	/**
	 * 连接错误
	 * 
	 * @param context
	 *            上下文环境
	 */
	private void handleConnectError(Context context) {
		if (MyApplication.mainService != null) {
			PlaybackReporter msgReceiver = MyApplication.mainService
					.getVideoMessageReceiver();
			msgReceiver.connected = false;
			MyApplication.mainService.removeNotification();
		}
		// Unlike handleConnectFailed, this neither resets business flags nor signals
		// businessHandler. The notice is only shown when multiService exists.
		if (MyApplication.multiService != null ) {
			String msg = MyApplication.instance.getResources().getText(
					R.string.connection_fails)
					+ "";
			if (null != msg && msg.length() > 0) {
				if (!msg.contains("null")) {
					MyApplication.instance.notifyConnectState(context, msg,
							3);
				}
			}
		}
	}

	/**
	 * 分发服务端状态
	 * 
	 * @param context
	 *            上下文环境
	 * @param data
	 *            消息内容
	 * @param cmd
	 *            命令
	 */
	private void dispatchStateAck(Context context, byte[] data, int cmd) {
		// Each command is either parsed into MyApplication state, posted on EventBus with the
		// command and the whole packet, or passed to a screen's Handler. Unknown commands are
		// ignored.
		switch (cmd) {
		case 0x3008: // 提示电视升级APP
			showUpdatePrompt(context);
			break;
		case 0x4002:
			PlayInfoPacket playInfo = new PlayInfoPacket();
			// The parsed play state reaches mainService only when it exists. Otherwise it is only
			// logged.
			playInfo.format(data);
			DebugUtil.debug(logTag, playInfo.printf());

			// 更新播放状态
			if (MyApplication.mainService != null) {
				MyApplication.mainService.updatePlayState(playInfo);
			}
			break;
		// Both commands record lastCmd, but only 0x4201 is parsed.
		case 0x4201:// 业务代码集
		case 0x4206:
			updateBusinessFlag(data, cmd);
			break;
		// 0x4202 carries binary platform ids, and 0x4205 carries ';'-separated names.
		case 0x4202: // tv业务平台
		case 0x4205:
			updateBusinessList(data, cmd);
			break;
		case 0x4203: // tv平台
			savePlatform(context, data);
			break;
		case 0x4204: // tv信息
			saveTvInfo(context, data);
			break;
		case 0x4208:
			updateButlerState(data);
			break;
		case 0x5000: // 电视管家透传数据
			try {
				handleButlerCommand(data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		case 0xE210:
			// These commands are not parsed here. Subscribers receive the command and the full
			// packet.
			TvCommandEvent naviAck = new TvCommandEvent(cmd, data);
			EventBus.getDefault().post(naviAck);
			break;
		case 0xE211:
			TvStatusEvent eyeshotAck = new TvStatusEvent(cmd, data);
			EventBus.getDefault().post(eyeshotAck);
			break;
		case 0xE200:
			RawTvDataEvent yhAck = new RawTvDataEvent(cmd, data);
			EventBus.getDefault().post(yhAck);
			break;
		case 0xE101: // 机顶盒设置
		case 0xE102: // 机顶盒设置保存结果
			// The target handler gets what=cmd and obj=packet. If that screen's handler is null,
			// nothing is sent.
			sendToHandler(MyApplication.instance.mSTBSettingHandler, cmd, data);
			break;
		case 0xE103: // 信号源列表
			sendToHandler(MyApplication.instance.mGetSourceSignalListHandler, cmd, data);
			break;
		case 0x6212:
			TvMessageEvent ycAck = new TvMessageEvent(cmd, data);
			EventBus.getDefault().post(ycAck);
			break;
		case 0x623C:
			StateAck623CEvent yfAck = new StateAck623CEvent(cmd, data);
			EventBus.getDefault().post(yfAck);
			break;
		case 0x623D:
			StateAck623DEvent ydAck = new StateAck623DEvent(cmd, data);
			EventBus.getDefault().post(ydAck);
			break;
		case 0x623E:
			StateAck623EEvent yeAck = new StateAck623EEvent(cmd, data);
			EventBus.getDefault().post(yeAck);
			break;
		case 0x100F: // 电视音量
			VolumeMessage volume = new VolumeMessage();
			// The volume is published only when the packet length equals the expected structure
			// size. Other lengths are dropped silently.
			if (volume.sizeOf() == data.length) {
				volume.format(data);
				DebugUtil.error(logTag, volume.printf());
				EventBus evenBus = EventBus.getDefault();
				TvRemoteVolumeEvent event = new TvRemoteVolumeEvent(volume.volume, volume.maxVolume);
				evenBus.post(event);
			}
			break;
		default:
			break;

		}
	}

	private void sendToHandler(Handler handler, int cmd, byte[] data) {
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, cmd, data));
		}
	}

	/**
	 * 更新业务代码标记
	 * 
	 * @param data
	 *            消息内容
	 * @param cmd
	 *            命令
	 */
	private void updateBusinessFlag(byte[] data, int cmd) {
		lastCmd = Integer.toString(cmd);
		if (0x4201 == cmd) {
			ResponseBusiness businessFlag = new ResponseBusiness();
			businessFlag.format(data);
			DebugUtil.error(logTag, businessFlag.printf());

			// Each business entry is a character digit, for example byte 0x31 is '1', which is
			// parsed and marked true. Any other digit gives false, and the array keeps the same
			// order and length as the reply.
			boolean[] arr = new boolean[businessFlag.business.length];
			for (int i = 0; i < businessFlag.business.length; i++) {
				if (1 == Integer.valueOf(
						Character.toString((char) businessFlag.business[i]))
						.intValue()) {
					arr[i] = true; // 1=有此业务
				} else {
					arr[i] = false; // 0=无此业务
				}
			}

			// 更新业务代码
			if (MyApplication.instance.businessCode == null) {
				// Created on first use. It is cleared again by resetBusinessFlag on disconnect or
				// failure, not replaced.
				MyApplication.instance.businessCode = new BusinessCode();
			}
			MyApplication.instance.businessCode.setOldBusinessFlag(arr);
			
			// Reports the whole parsed reply text as the analytics value.
			AnalyticsHelper.onMobclickAgentEvent(MyApplication.instance.getApplicationContext(), "Tv_Business_Code", 
					MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_business_code), businessFlag.printf());
			
		}
	}

	/**
	 * 更新业务平台
	 * 
	 * @param data
	 *            消息内容
	 * @param cmd
	 *            命令
	 */
	private void updateBusinessList(byte[] data, int cmd) {
		// Packets of 4 bytes or fewer change nothing and send no refresh message.
		if (data.length > 4) {
			TvWay master = TvWay.getInstance();

			// The available list is rebuilt from scratch. Entry 0 of mTvWayList is always placed
			// first as the title entry.
			master.mAvaiList.clear();
			master.mAvaiList.add(master.mTvWayList.get(0)); // 更新标题栏

			if (0x4202 == cmd) {
				ResponseTVWay businessPlatform = new ResponseTVWay();
				businessPlatform.format(data);
				byte[] array = businessPlatform.way;
				if (array != null && array.length != 0) {
					for (int i = 0; i < array.length; i++) {
						// Each id in the packet is matched against 0..businessIds.length-1 and
						// adds entry id+1, shifted past the title. For example, id 2 adds
						// mTvWayList.get(3). Out-of-range ids add nothing, and a repeated id is
						// added again.
						for (byte j = 0; j < master.businessIds.length; j++) {
							if (j == array[i]) {
								// 从图表中找出对应列表项
								master.mAvaiList.add(master.mTvWayList.get(j + 1)); // 更新业务列表
							}
						}
					}
				}
			} else if (0x4205 == cmd) {
				// 以";"分隔的业务列表
				int first = 0;
				String str = "";
				// The body after the 4-byte header is decoded with the platform default charset.
				String s = new String(data, 4,
						data.length - 4);
				// For example, "a;b" adds "a" and leaves "b". No ';' is found, so one is appended,
				// "b" is added and s becomes empty, which ends the loop. An empty segment such as
				// in "a;;b" is passed on as "".
				while (null != s && s.length() > 0) {
					first = s.indexOf(";");
					if (first < 0) {
						first = s.length();
						s += ";";
					}
					str = s.substring(0, first);
					master.addAvaiList(str);
					s = s.substring(first + 1);
				}
				DebugUtil.debug(logTag, s);					
			}

			// what=4 tells messageHandler that the platform list changed.
			if (MyApplication.instance.messageHandler != null) {
				Message message = new Message();
				message.what = 4;
				MyApplication.instance.messageHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 保存平台信息
	 * 
	 * @param context
	 *            上下文环境
	 * @param data
	 *            消息内容
	 */
	private void savePlatform(Context context, byte[] data) {
		if (data.length < 4) {
			return;
		}

		// At most 127 body bytes are copied, so the buffer always ends in a zero byte. For
		// example, a 14-byte packet copies 10 bytes. String.trim then removes the trailing NUL
		// characters along with spaces.
		byte[] ipBytes = new byte[128];
		if (data.length - 4 > ipBytes.length - 1) {
			System.arraycopy(data, 4, ipBytes, 0, ipBytes.length - 1);
			ipBytes[ipBytes.length - 1] = 0x00;
		} else {
			System.arraycopy(data, 4, ipBytes, 0, data.length - 4);
			ipBytes[data.length - 4] = 0x00;
		}

		String ip = "";
		try {
			ip = new String(ipBytes, "UTF-8");
			ip = ip.trim();
			MyApplication.ipAddress = ip;

			DebugUtil.error(logTag, "Platform:" + ip);
			// 保存到本地
			SharedPreferences sp = context.getSharedPreferences("Tv_Platform",
					Context.MODE_PRIVATE);
			if (null != sp) {
				SharedPreferences.Editor editor = sp.edit();
				
				// commit writes synchronously, so the saved platform is on disk before the push
				// tag is set.
				editor.putString("platform", ip).commit();
			}
			
			// The platform string becomes a push tag for this device.
			XGPushManager.setTag(MyApplication.instance.getApplicationContext(), ip);
			reportUmengEvent(0,ip);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存TV信息
	 * 
	 * @param context
	 *            上下文环境
	 * @param data
	 *            消息内容
	 */
	private void saveTvInfo(Context context, byte[] data) {
		if (null == feedbackInfo) {
			feedbackInfo = new ResponseFeedbackTvInfo();
		}
		feedbackInfo.format(data);
		String[] versions = feedbackInfo.getFeedbackTvInfo();
		StringBuilder version = new StringBuilder();
		// At least two entries are required, but only the first is kept. With fewer entries,
		// tvMulVersion keeps its earlier value and no tag or analytics event is sent.
		if (versions != null && versions.length > 1) {
			version.append(versions[0]);
			tvMulVersion = version.toString();
			
			XGPushManager.setTag(MyApplication.instance.getApplicationContext(), tvMulVersion);
			reportUmengEvent(1,version.toString());
		}

		DebugUtil.error(logTag, "tvinfo:" + version.toString());
	}

	/**
	 * 获取TV的信息
	 * 
	 * @return String[] 0:platform；1:tv
	 */
	public String[] getTVinfo() {
		String[] s = new String[2];

		if (TextUtils.isEmpty(tvMulVersion)) {//当前没有STB的指令回应版本
			s[0] = MyApplication.ipAddress+"";
			s[1] = tvMulVersion + "," +lastCmd;
		}

		return s;
	}
	
	/**
	 * 获取TV的版本信息
	 * 
	 * @return String 版本
	 */
	public static String getTVMulVersion() {
		// Static, so callers need no receiver instance. It returns "" until a TV info reply has
		// been saved.
		return tvMulVersion;
	}

	/**
	 * 处理电视管家相关的命令
	 * 
	 * @param data
	 *            消息内容
	 */
	private void handleButlerCommand(byte[] data) throws RemoteException {
		// Six bytes are the minimum to hold the body length at 0-1 and the inner command at 4-5.
		if (data.length < 6) {
			return;
		}
		byte[] headData = new byte[5];
		// 获取包体长度
		System.arraycopy(data, 0, headData, 0, 2);
		headData[2] = 0x00;
		
		if ((BaseProtocol.byteToShort(headData) & 0xFFFF) > 0) {
			// headData is reused for the inner command and passed on to the handlers below still
			// holding it.
			System.arraycopy(data, 4, headData, 0, 2);
			headData[2] = 0x00;

			int butlerCmd = BaseProtocol.byteToShort(headData) & 0xFFFF;
			DebugUtil.debug(logTag, "butlerCmd:" + butlerCmd);
			if (0x500F == butlerCmd) {
				handleTvConfigInfo(data);
			} else if (0x5002 == butlerCmd) {
				handleTvAssistantApkList(data, headData);
			} else if (0x500C == butlerCmd) {
				handleUninstallResult(data, headData);
			} else if (0x500D == butlerCmd) {
				handleUpdateSchedule(data, headData);
			}
		}
	}

	/**
	 * 提示程序升级
	 * 
	 * @param context
	 *            上下文环境
	 */
	private void showUpdatePrompt(Context context) {
		Toast.makeText(context, context.getResources().getString(R.string.tv_update_prompt), Toast.LENGTH_LONG).show();
	}

	/**
	 * 更新电视状态
	 * 
	 * @param data
	 *            消息内容
	 */
	private void updateButlerState(byte[] data) {

		if (data.length > 4) {

			if (MyApplication.instance.imageConfig == null) {
				MyApplication.instance.imageConfig = new PlayerInfoPacket();
			}
			MyApplication.instance.imageConfig.format(data);
			MyApplication.instance.imageConfig.printf();
		}
	}

	/**
	 * 处理电视相关信息
	 * 
	 * @param data
	 *            消息内容
	 */
	private void handleTvConfigInfo(byte[] data) {

		if (null == MyApplication.instance.deviceConfig) {
			MyApplication.instance.deviceConfig = new TvConfigInfo();
		}

		MyApplication.instance.deviceConfig.format(data);
		DebugUtil.debug(logTag,
				"ResponseTVConfigInfo:"
						+ MyApplication.instance.deviceConfig.printf());
		if (null == MyApplication.apkDownloadManager) {
			MyApplication.apkDownloadManager = TvApkDownloadManager
					.getTvApkDownloadManager();
			TvApkDownloadManager.initGlobalData();
		}
		MyApplication.apkDownloadManager.getTvApk();
	}

	/**
	 * 处理电视软件下载列表
	 * 
	 * @param data
	 *            消息内容
	 * @param tempData
	 *            临时消息内容
	 */
	private void handleTvAssistantApkList(byte[] data, byte[] tempData)
			throws RemoteException {

		// 获取业务代码CMD
		System.arraycopy(data, 4, tempData, 0, 2);
		tempData[2] = 0x00;
		int cmd = BaseProtocol.byteToShort(tempData) & 0xFFFF;

		// 获取应用列表
		if (0x5002 == cmd && data.length >= 10) {
			byte[] typeData = new byte[5];
			// The 4-byte type field at offsets 6-9 is copied into a 5-byte buffer for byteToInt.
			// That is why at least 10 bytes are required.
			System.arraycopy(data, 6, typeData, 0, 4);
			typeData[4] = 0x00;
			int type = BaseProtocol.byteToInt(typeData);
			if (MyApplication.apkDownloadManager != null) {
				MyApplication.apkDownloadManager.GetTvAssistantApkList(type,
						data);
			}
		}
	}

	/**
	 * 获取包体卸载的结果
	 * 
	 * @param data
	 *            消息内容
	 * @param tmpData
	 *            临时消息内容
	 */
	private void handleUninstallResult(byte[] data, byte[] tmpData) {
		if (data.length < 10) {
			return;
		}
		byte[] typeData = new byte[5];
		System.arraycopy(data, 6, typeData, 0, 4);
		typeData[4] = 0x00;
		int type = BaseProtocol.byteToInt(typeData);

		// typeData is reused to read the content length from bytes 0-1.
		System.arraycopy(data, 0, typeData, 0, 2);
		typeData[2] = 0x00;
		int contentlen = BaseProtocol.byteToShort(typeData);

		String packageName = null;
		// The name spans contentlen-6 bytes from offset 10, so the length counts everything after
		// a 4-byte header. For example, contentlen 20 reads bytes 10..23 and needs a 24-byte
		// packet.
		if (contentlen > 6 && contentlen + 4 <= data.length) {
			byte[] packageNameData = new byte[contentlen - 6];
			System.arraycopy(data, 10, packageNameData, 0,
					contentlen - 6);
			try {
				packageName = new String(packageNameData, "utf-8");
				// Everything up to and including "package:" is dropped. For example,
				// "package:com.x" becomes "com.x".
				if (packageName.indexOf("package:") != -1) {
					packageName = packageName.substring(packageName.indexOf("package:") + 8, packageName.length());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Only the type is passed on. The package name is used just for the log line.
		if (MyApplication.apkDownloadManager != null) {
			MyApplication.apkDownloadManager
					.update(type);
		}
		DebugUtil.debug(logTag, "tvAssistantUninstallResult： type:" + type
				+ ",body:" + packageName);
	}

	/**
	 * 处理应用安装进度
	 * 
	 * @param data
	 *            消息内容
	 * @param tmpData
	 *            临时消息内容
	 */
	private void handleUpdateSchedule(byte[] data, byte[] tmpData) {
		DebugUtil.debug(logTag, "tvAssistantUpdateSchedule");
		UpdateSchedule schedule = new UpdateSchedule();
		schedule.format(data);

		// Progress is capped at 100, so a reported 120 becomes 100. It is stored in the static
		// counter before the download manager is told.
		MyApplication.counter = schedule.getUpdatePos();
		if (MyApplication.counter > 100) 
			MyApplication.counter = 100;
		

		if (MyApplication.apkDownloadManager != null) {
			MyApplication.apkDownloadManager.installProgress(MyApplication.counter);
		}

	}
	
	/**
	 * 上报TV信息
	 * @param msgType
	 */
	private void reportUmengEvent(int msgType,String content) {
		// type stays "" when there is no connected device, when the device type matches neither
		// known value, or when the remote call fails.
		String type = "";
		
		try {
			if (MyApplication.multiService != null
					&& MyApplication.multiService.getConnDevInfo() != null) {
				short devType = MyApplication.multiService.getConnDevInfo().getType();
				if (devType == EventConstConfig.DeviceType.BOX.getValue()) {
					type = MyApplication.instance.getResources().getString(R.string.umeng_platform_ass);
				} else if (devType == EventConstConfig.DeviceType.KONKATV.getValue()) {
					type = MyApplication.instance.getResources().getString(R.string.umeng_platform_interact);
				}
						
			}
		} catch (RemoteException e) {			
			e.printStackTrace();		
			type = "";
		} 
		
		// Type 0 reports the platform string, 1 the TV version, and 2 a connection count with the
		// device label as the value.
		switch (msgType) {
		case 0:
			AnalyticsHelper.onMobclickAgentEvent(MyApplication.instance.getApplicationContext(), "Tv_Platform", type, content);
			break;
		case 1:
			AnalyticsHelper.onMobclickAgentEvent(MyApplication.instance.getApplicationContext(), "Tv_Version", type, content);
			break;
		case 2:
			AnalyticsHelper.onMobclickAgentEvent(MyApplication.instance.getApplicationContext(), "Tv_Version",
					MyApplication.instance.getResources().getString(R.string.umeng_platfrom_connect_count), type);
			break;			
		default:
			break;
		}
	}
}
