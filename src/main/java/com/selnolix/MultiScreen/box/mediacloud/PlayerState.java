/*
 * Converts play-state codes reported by the connected device into the codes the phone side uses,
 * and builds pause or resume control packets. Both static methods read the connected device's
 * protocol version from MyApplication.multiService, and the outcome depends on whether that
 * version is below 6.
 */
package com.selnolix.MultiScreen.box.mediacloud;

import __.LegacyPacket;
import __.ControlPacket;
import __.ResumePacket;
import __.PausePacket;

import android.os.RemoteException;

import com.selnolix.MultiScreen.MyApplication;

public class PlayerState {

	public float rotateThreshold = 90.0f;
	/**
	 * Timeout values in milliseconds: 10000 and 60000.
	 */
	public static final int SHORT_TIMEOUT_MS = 10 * 1000;
	public static final int LONG_TIMEOUT_MS = 60 * 1000;
	public float playbackSpeed = 1.25f;
	public int qualityLevel = 80;

	// PlayState(TV) --> PlayState(phone)
	public static final int PLAYER_STATE_CODE_0 = 0;
	public static final int PLAYER_STATE_CODE_1 = 1;
	public static final int PLAYER_STATE_CODE_2 = 2;
	public static final int PLAYER_STATE_CODE_3 = 3;
	public static final int PLAYER_STATE_CODE_4 = 4;
	public static final int PLAYER_STATE_CODE_5 = 5;
	public static final int PLAYER_STATE_CODE_6 = 6;
	public static final int PLAYER_STATE_CODE_7 = 7;
	public static final int PLAYER_STATE_CODE_8 = 8;
	public static final int PLAYER_STATE_CODE_9 = 9;

	// TV
	public enum TvPlayState {
		PLAY_STATE_ERROR, // error state
		PLAY_STATE_PLAY, // audio/text/video play state
		PLAY_STATE_PAUSE, // audio/text/video pause state
		PLAY_STATE_STOP, // audio/text/video stop state
		PLAY_STATE_EXIT,
		PLAY_STATE_EXIST
	}

	public enum MediaType {
		MEDIA_TYPE_MUSICORVIDEO, MEDIA_TYPE_IMAGE
	}

	/**
	 * Returns -1 when there is no service or device. Below version 6 the code passes through
	 * unchanged, except that version 4 maps code 4 to 1 for any type other than image, null
	 * included. From version 6 on, 0 maps to 0, 1 to 1, 2 to 3, 4 to 5, 3 to 1 for images and to 2
	 * otherwise, and anything else to 0. A RemoteException gives 0.
	 */
	public static int getPlayerStateIndex(MediaType type, int tvPlayState) {
		try {
			if (MyApplication.multiService == null
					|| MyApplication.multiService.getConnDevInfo() == null) {
				return -1;
			}
			if (MyApplication.multiService.getConnDevInfo().getVersion() < 6) {
				if (MyApplication.multiService.getConnDevInfo().getVersion() == 4
						&& PLAYER_STATE_CODE_4 == tvPlayState) {
					if (type != MediaType.MEDIA_TYPE_IMAGE) {
						tvPlayState = PLAYER_STATE_CODE_1;
					}
				}
				return tvPlayState;
			}

			switch (tvPlayState) {
			case PLAYER_STATE_CODE_0:
				tvPlayState = PLAYER_STATE_CODE_0;
				break;
			case PLAYER_STATE_CODE_1:
				tvPlayState = PLAYER_STATE_CODE_1;
				break;
			case PLAYER_STATE_CODE_2:
				tvPlayState = PLAYER_STATE_CODE_3;
				break;
			case PLAYER_STATE_CODE_3:
				if (type != null && type == MediaType.MEDIA_TYPE_IMAGE) {
					tvPlayState = PLAYER_STATE_CODE_1;
				} else {
					tvPlayState = PLAYER_STATE_CODE_2;
				}
				break;
			case PLAYER_STATE_CODE_4:
				tvPlayState = PLAYER_STATE_CODE_5;
				break;
			default:
				tvPlayState = PLAYER_STATE_CODE_0;
				break;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			tvPlayState = PLAYER_STATE_CODE_0;
		}
		return tvPlayState;
	}

	/**
	 * Returns null when there is no service or device, or when a RemoteException occurs. Version 6
	 * and up get a PausePacket or ResumePacket chosen by willPause; older devices get the same
	 * LegacyPacket with data 66 whether pausing or resuming.
	 */
	public static ControlPacket getPauseOrResumePacket(boolean willPause) {
		ControlPacket packetToSend = null;
		try {
			if (MyApplication.multiService != null
					&& MyApplication.multiService.getConnDevInfo() != null) {
				if (MyApplication.multiService.getConnDevInfo().getVersion() >= 6) {
					packetToSend = willPause ? new PausePacket()
							: new ResumePacket();
				} else {
					LegacyPacket legacyPacket = new LegacyPacket();
					packetToSend = legacyPacket;
					legacyPacket.SetData(66);
				}
			}
		} catch (RemoteException e) {
			packetToSend = null;
		}
		return packetToSend;
	}

}
