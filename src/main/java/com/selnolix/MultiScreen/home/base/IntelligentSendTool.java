/*
 * Static helpers that turn remote-control actions into protocol packets and pass the bytes to the
 * application's multiService. The actions are key codes, mouse events, input-method text, opening
 * or closing the TV input method, a volume query, and Delete or Enter keys. Fixed-size packets
 * reuse one static packet object and buffer per type and reformat that buffer before each send.
 * Text, open, close and volume packets get a fresh buffer each call. All sends funnel into
 * sendBuffer or sendBufferWithVibrator, which drop the packet unless a service exists and reports
 * a connected device.
 */
package com.selnolix.MultiScreen.home.base;

import android.content.Context;
import android.os.RemoteException;
import android.os.Vibrator;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.protocol.ACloseInputMethodPacket;
import com.selnolix.MultiScreen.protocol.AInputMethodPacket;
import com.selnolix.MultiScreen.protocol.AKeyPacket;
import com.selnolix.MultiScreen.protocol.AMouseEvent;
import com.selnolix.MultiScreen.protocol.AOpenInputMethodPacket;
import com.selnolix.MultiScreen.protocol.ARCChar;
import unnamed.GetVolumePacket;
import unnamed.PreferenceStore;

public class IntelligentSendTool {

	// --- Variable ---
	private static ARCChar ARCChar_packet = new ARCChar();
	/**
	 * Sized once from the packet's fixed length and overwritten by format on each remote key send.
	 */
	private static byte[] ARCChar_buffer = new byte[ARCChar_packet.sizeOf()];
	private static AMouseEvent AMouseEvent_packet = new AMouseEvent();
	private static byte[] AMouseEvent_buffer = new byte[AMouseEvent_packet.sizeOf()];
	private static AInputMethodPacket AInputMethodPacket_packet = new AInputMethodPacket();
	private static AKeyPacket AKeyPacket_packet = new AKeyPacket();
	public static byte[] AKeyPacket_buffer = new byte[AKeyPacket_packet.sizeOf()];

	// --- Function ---
	public static void sendRemoteControllerKeyValue(int key_value) {
		ARCChar_packet.SetData((short) key_value);
		ARCChar_packet.format(ARCChar_buffer);

		sendBufferWithVibrator(ARCChar_buffer);
	}

	public static void sendMouseClick(float x, float y) {
		// Click, move, press and release differ only in the first byte passed to SetData. The
		// float coordinates are narrowed to short, so 12.7f is sent as 12.
		AMouseEvent_packet.SetData((byte) 11, (short) x, (short) y, (short) 0);
		AMouseEvent_packet.format(AMouseEvent_buffer);

		sendBuffer(AMouseEvent_buffer);
	}

	public static void sendMouseMove(float distanceX, float distanceY) {
		// Move passes the distance moved rather than an absolute position.
		AMouseEvent_packet.SetData((byte) 1, (short) distanceX, (short) distanceY, (short) 0);
		AMouseEvent_packet.format(AMouseEvent_buffer);

		sendBuffer(AMouseEvent_buffer);
	}

	public static void sendMouseLeftPressed(float x, float y) {
		AMouseEvent_packet.SetData((byte) 3, (short) x, (short) y, (short) 0);
		AMouseEvent_packet.format(AMouseEvent_buffer);

		sendBuffer(AMouseEvent_buffer);
	}

	public static void sendMouseLeftReleased(float x, float y) {
		AMouseEvent_packet.SetData((byte) 4, (short) x, (short) y, (short) 0);
		AMouseEvent_packet.format(AMouseEvent_buffer);

		sendBuffer(AMouseEvent_buffer);
	}

	public static void sendString(String text) {
		AInputMethodPacket_packet.SetData(text);
		// The buffer is sized after SetData because the packet's length depends on the text, so it
		// is allocated per call.
		byte[] AInputMethodPacket_buffer = new byte[AInputMethodPacket_packet.SizeOf()];
		AInputMethodPacket_packet.Format(AInputMethodPacket_buffer);

		sendBuffer(AInputMethodPacket_buffer);
	}

	public static void openTVInputMethod() {
		AOpenInputMethodPacket AOpenInputMethodPacket_packet = new AOpenInputMethodPacket();
		byte[] AOpenInputMethodPacket_packet_buffer = new byte[AOpenInputMethodPacket_packet.sizeOf()];
		AOpenInputMethodPacket_packet.format(AOpenInputMethodPacket_packet_buffer);

		IntelligentSendTool.sendBuffer(AOpenInputMethodPacket_packet_buffer);
	}

	public static void closeTVInputMethod() {
		ACloseInputMethodPacket ACloseInputMethodPacket_packet = new ACloseInputMethodPacket();
		byte[] ACloseInputMethodPacket_buffer = new byte[ACloseInputMethodPacket_packet.sizeOf()];
		ACloseInputMethodPacket_packet.format(ACloseInputMethodPacket_buffer);

		IntelligentSendTool.sendBuffer(ACloseInputMethodPacket_buffer);
	}

	/** Asks the TV for its volume; it answers with its volume and highest volume. */
	public static void sendGetRemoteVolume() {
		GetVolumePacket packet = new GetVolumePacket();
		byte[] buffer = new byte[packet.sizeOf()];
		packet.format(buffer);

		IntelligentSendTool.sendBuffer(buffer);
	}

	public static void sendDeleteKey() {
		// sendDeleteKey and sendEnterKey share one packet and buffer and differ only in the code
		// passed to SetData.
		AKeyPacket_packet.SetData(14);
		AKeyPacket_packet.format(AKeyPacket_buffer);

		IntelligentSendTool.sendBuffer(AKeyPacket_buffer);
	}

	public static void sendEnterKey() {
		AKeyPacket_packet.SetData(28);
		AKeyPacket_packet.format(AKeyPacket_buffer);

		IntelligentSendTool.sendBuffer(AKeyPacket_buffer);
	}

	/**
	 * No result is returned: a missing service or disconnected device silently drops the packet. A
	 * RemoteException is printed and swallowed, so callers cannot tell whether anything was sent.
	 */
	public static void sendBuffer(byte[] buffer) {
		try {
			if (MyApplication.multiService != null) {
				if (MyApplication.multiService.isDevConnect()) {
					MyApplication.multiService.sendCtrCmd(buffer);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as sendBuffer, but after a successful send it vibrates for 50 ms. This happens only
	 * when a vibrator service exists and the stored preference allows it. Only
	 * sendRemoteControllerKeyValue uses this path.
	 */
	private static void sendBufferWithVibrator(byte[] buffer) {
		try {
			if (MyApplication.multiService != null) {
				if (MyApplication.multiService.isDevConnect()) {
					MyApplication.multiService.sendCtrCmd(buffer);

					Vibrator vibrator = ((Vibrator) MyApplication.instance.getSystemService(Context.VIBRATOR_SERVICE));
					if (vibrator != null && (PreferenceStore.getOpenShock(MyApplication.instance))) {
						vibrator.vibrate(50);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
