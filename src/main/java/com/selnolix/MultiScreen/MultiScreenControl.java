/*
 * Most command methods follow one sequence: confirm the service is bound and a device is
 * connected, create a protocol packet, allocate a byte array of packet.sizeOf(), fill it with
 * format, then pass it to sendCtrCmd. playFile differs in contract, throwing when the service is
 * unbound and returning whether a device was connected. The touch methods instead build and log
 * their packet first and gate only the send on the connection. The class keeps no state of its
 * own; the shared state lives in MyApplication.
 */
package com.selnolix.MultiScreen;

import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;

import com.selnolix.MultiScreen.entity.MediaInfo;
import com.selnolix.MultiScreen.protocol.ARCChar;
import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.Exit;
import com.selnolix.MultiScreen.protocol.PlayFile;
import com.selnolix.MultiScreen.protocol.PlayResume;
import com.selnolix.MultiScreen.protocol.QueryTvUpdate;
import com.selnolix.MultiScreen.protocol.RequestBusiness;
import com.selnolix.MultiScreen.protocol.RequestFeedbackTvInfo;
import com.selnolix.MultiScreen.protocol.RequestPlatformInfo;
import com.selnolix.MultiScreen.protocol.RequestTVWay;
import com.selnolix.MultiScreen.protocol.Seek;
import com.selnolix.MultiScreen.protocol.Stop;
import com.selnolix.MultiScreen.protocol.TouchPoints;
import unnamed.TouchEventPacket;
import com.elvatro.servicejar.video.DebugUtil;
import unnamed.PreferenceStore;

/**
 * Builds protocol packets and sends them through MyApplication.multiService. A send is skipped
 * when the service is unbound or no device is connected, and a RemoteException is only printed.
 */
public class MultiScreenControl {

	/**
	 * Port given with the local IP address to MediaInfo when playFile builds the share URLs placed
	 * in its packets.
	 */
	public static final String MEDIA_SHARE_PORT = "8085";

	private static final String TAG = "MultiScreenControl";

	/**
	 * When no device is connected nothing is sent and MyApplication.mVersion keeps whatever value
	 * it already had.
	 */
	public void requestBusiness() {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {

					// Caches the connected device's protocol version before the business request
					// goes out.
					MyApplication.mVersion = MyApplication.multiService
							.getConnDevInfo().getVersion();

					DebugUtil.error(TAG, "connect device version:"
							+ MyApplication.mVersion);

					RequestBusiness reqData = new RequestBusiness();
					// The buffer must be exactly sizeOf() long before format writes into it; every
					// sender in this class allocates it the same way.
					byte[] buf = new byte[reqData.sizeOf()];
					reqData.format(buf);

					DebugUtil.error(TAG, "requestBusiness:" + reqData.printf(buf));
					MyApplication.multiService.sendCtrCmd(buf);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends a platform-information request without setting any data on the packet.
	 */
	public void requestRequestPlatformInfo() {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {

					RequestPlatformInfo reqData = new RequestPlatformInfo();
					byte[] buf = new byte[reqData.sizeOf()];
					reqData.format(buf);

					DebugUtil.error(TAG, "RequestPlatformInfo:" + reqData.printf(buf));
					MyApplication.multiService.sendCtrCmd(buf);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike its neighbours, sends before logging, and logs through android Log under the literal
	 * tag "TAG" instead of DebugUtil.
	 */
	public void requestDoubleWayTV() {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {

					RequestTVWay getData = new RequestTVWay();
					byte[] buf = new byte[getData.sizeOf()];
					getData.format(buf);
					MyApplication.multiService.sendCtrCmd(buf);
					Log.e("TAG","requestDoubleWayTV: "+getData.printf(buf));

				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends a feedback-TV-info request, again with no data set on the packet.
	 */
	public void requestFeedbackTvInfo() {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					RequestFeedbackTvInfo reqData = new RequestFeedbackTvInfo();
					byte[] buf = new byte[reqData.sizeOf()];
					reqData.format(buf);

					DebugUtil.error(TAG, "RequestFeedbackTvInfo:" + reqData.printf(buf));
					MyApplication.multiService.sendCtrCmd(buf);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns false, sending nothing, when no device is connected; RemoteException from the
	 * service and UnsupportedEncodingException from the UTF-8 conversion reach the caller through
	 * the throws clause.
	 */
	public boolean playFile(MediaInfo mediaInfo, int startTime, int hasNext)
			throws Exception {

		if (MyApplication.multiService == null) {
			throw new Exception("multiService no bind exception");
		}
		boolean isConnect = false;
		if (MyApplication.multiService.isDevConnect()) {

			isConnect = true;

			// A startTime of zero or less starts from the beginning with a PlayFile packet; a
			// positive startTime sends PlayResume carrying that offset instead, so 0 or -1 plays
			// and 5000 resumes.
			if (startTime <= 0) {
				if (mediaInfo.getType() == MediaInfo.MediaType.IMAGE) {
					// Only images consult this preference, held as isTrueSize: true shares the
					// full URL, false the thumbnail URL; non-image types always share the full
					// URL.
					boolean isTrueSize = PreferenceStore.getYuanTu(MyApplication.instance);
					DebugUtil.debug(TAG, "playFile starttime:" + System.currentTimeMillis());
					String shareUrl;

					if (isTrueSize) {
						shareUrl = mediaInfo.getShareUrl(MyApplication.instance.getLocalIpAddress(),
								MultiScreenControl.MEDIA_SHARE_PORT);
					} else {
						shareUrl = mediaInfo.getThumbShareUrl(MyApplication.instance.getLocalIpAddress(),
								MultiScreenControl.MEDIA_SHARE_PORT);
					}

					// The packet is sized by the URL's UTF-8 byte length rather than its char
					// count; a URL of 30 ASCII characters plus one two-byte character needs 32
					// bytes, not 31.
					PlayFile playFilePkg = new PlayFile(shareUrl
							.getBytes("UTF-8").length);

					playFilePkg.SetData(mediaInfo.getLength(), hasNext, shareUrl,
							MyApplication.instance.getLocalIpAddress());
					byte[] buf = new byte[playFilePkg.sizeOf()];
					playFilePkg.format(buf);

					MyApplication.multiService.sendCtrCmd(buf);
					DebugUtil.debug(TAG, "share file " + shareUrl);
					DebugUtil.debug(TAG, "playFile endtime:" + System.currentTimeMillis());
				} else {
					String shareUrl = mediaInfo.getShareUrl(MyApplication.instance.getLocalIpAddress(),
							MultiScreenControl.MEDIA_SHARE_PORT);

					PlayFile playFilePkg = new PlayFile(shareUrl
							.getBytes("UTF-8").length);

					playFilePkg.SetData(mediaInfo.getLength(), hasNext, shareUrl,
							MyApplication.instance.getLocalIpAddress());
					byte[] buf = new byte[playFilePkg.sizeOf()];
					playFilePkg.format(buf);

					MyApplication.multiService.sendCtrCmd(buf);
					DebugUtil.debug(TAG, "cmd " + playFilePkg.printf(buf));
				}

			} else {
				String shareUrl = mediaInfo.getShareUrl(MyApplication.instance.getLocalIpAddress(),
						MultiScreenControl.MEDIA_SHARE_PORT);
				// PlayResume is sized the same way and also carries startTime beside the length,
				// hasNext, URL and local IP.
				PlayResume playSeekto = new PlayResume(shareUrl.getBytes("UTF-8").length);
				playSeekto.SetData(mediaInfo.getLength(), hasNext, startTime, shareUrl,
						MyApplication.instance.getLocalIpAddress());
				byte[] buf = new byte[playSeekto.sizeOf()];
				playSeekto.format(buf);

				MyApplication.multiService.sendCtrCmd(buf);
				DebugUtil.debug(TAG, "share file " + shareUrl);
				DebugUtil.debug(TAG, "cmd " + playSeekto.printf(buf));
			}
		}
		return isConnect;
	}

	public void mediaQuit() {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {

					// Reads the version from the live connection rather than
					// MyApplication.mVersion: above 3 sends Exit, 3 or below sends Stop, so
					// version 4 gets Exit and version 3 gets Stop.
					if (MyApplication.multiService.getConnDevInfo().getVersion() > 3) {

						Exit exit = new Exit();
						byte[] buf = new byte[exit.sizeOf()];
						exit.format(buf);

						MyApplication.multiService.sendCtrCmd(buf);

						DebugUtil.debug(TAG, "media_exit= " + exit.printf(buf));
					} else {

						Stop stop = new Stop();
						byte[] buf = new byte[stop.sizeOf()];
						stop.format(buf);

						MyApplication.multiService.sendCtrCmd(buf);

						DebugUtil.debug(TAG, "media_quit= " + stop.printf(buf));
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * pause play
	 */
	public void pause(BaseProtocol packet) {
		// pause and resume share one body: the caller's packet alone decides the command, and a
		// null packet is silently ignored.
		if (MyApplication.multiService != null && packet != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					byte[] buf = new byte[packet.sizeOf()];
					packet.format(buf);
					MyApplication.multiService.sendCtrCmd(buf);
					DebugUtil.debug(TAG, "cmd " + packet.printf(buf));
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void resume(BaseProtocol packet) {
		if (MyApplication.multiService != null && packet != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					byte[] buf = new byte[packet.sizeOf()];
					packet.format(buf);
					MyApplication.multiService.sendCtrCmd(buf);
					DebugUtil.debug(TAG, "cmd " + packet.printf(buf));
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * seek the position of the video player
	 *
	 */
	public void seek(int seek_pos) {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					Seek seek = new Seek();
					// seek_pos goes into the packet unchanged, with no range check here.
					seek.SetData(seek_pos);
					byte[] buf = new byte[seek.sizeOf()];
					seek.format(buf);

					DebugUtil.debug(TAG, "Seek: " + seek.printf(buf));
					MyApplication.multiService.sendCtrCmd(buf);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 向左旋转图片
	 */
	public void leftRotation() {

		// Identical to rightRotation except for the code passed to ARCChar.SetData, 401 here and
		// 400 there.
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					ARCChar LeftRotationPkg = new ARCChar();
					LeftRotationPkg.SetData((short) 401);
					byte[] buf = new byte[LeftRotationPkg.sizeOf()];
					LeftRotationPkg.format(buf);
					MyApplication.multiService.sendCtrCmd(buf);
					DebugUtil.debug(TAG, "RightRotationPkg: " + LeftRotationPkg.printf(buf));
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 向右旋转图片
	 */
	public void rightRotation() {

		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					ARCChar RightRotationPkg = new ARCChar();
					RightRotationPkg.SetData((short) 400);
					byte[] buf = new byte[RightRotationPkg.sizeOf()];
					RightRotationPkg.format(buf);
					MyApplication.multiService.sendCtrCmd(buf);
					DebugUtil.debug(TAG, "RightRotationPkg: " + RightRotationPkg.printf(buf));
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * when the preview is prepared, view image's touch event,
	 * scaled to 1920x1080 TV coordinates
	 */
	public void imageTouch(MotionEvent e, int width, int height) {

		if (MyApplication.multiService != null) {
			try {
				// Stays null for actions the switch does not list, such as ACTION_CANCEL, so those
				// events send and log nothing.
				TouchEventPacket touchEventPacket = null;

				switch (e.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE: {
						// One pointer uses the three-argument constructor with first value 1; two
						// or more pointers send only pointers 0 and 1 through the four-coordinate
						// constructor.
						if (e.getPointerCount() == 1) {
							// Coordinates scale from the view size to 1920x1080 and truncate to
							// short: x = 540 on a 1080-wide view becomes 540 * 1920 / 1080 = 960.
							short x = (short) (e.getX() * ((float) 1920 / (float) width));
							short y = (short) (e.getY() * ((float) 1080 / (float) height));
							touchEventPacket = new TouchEventPacket((short) 1, x, y);
						} else {
							short x1 = (short) (e.getX(0) * ((float) 1920 / (float) width));
							short x2 = (short) (e.getX(1) * ((float) 1920 / (float) width));
							short y1 = (short) (e.getY(0) * ((float) 1080 / (float) height));
							short y2 = (short) (e.getY(1) * ((float) 1080 / (float) height));
							touchEventPacket = new TouchEventPacket(x1, y1, x2, y2);
						}
						break;
					}
					case MotionEvent.ACTION_UP:
					// Lifting any finger, not only the last, sends the same packet as touchUp,
					// value 4 with zero coordinates.
					case MotionEvent.ACTION_POINTER_UP: {

						touchEventPacket = new TouchEventPacket((short) 4, (short) 0, (short) 0);
						break;
					}
					// A second finger landing sends both scaled positions at once, without waiting
					// for a move event.
					case MotionEvent.ACTION_POINTER_DOWN: {
						short x1 = (short) (e.getX(0) * ((float) 1920 / (float) width));
						short x2 = (short) (e.getX(1) * ((float) 1920 / (float) width));
						short y1 = (short) (e.getY(0) * ((float) 1080 / (float) height));
						short y2 = (short) (e.getY(1) * ((float) 1080 / (float) height));
						touchEventPacket = new TouchEventPacket(x1, y1, x2, y2);
						break;
					}
				}

				if (touchEventPacket != null) {
					byte[] buffer = new byte[touchEventPacket.sizeOf()];
					touchEventPacket.format(buffer);

					// Only the send is gated on the connection; the packet is formatted and logged
					// either way.
					if (MyApplication.multiService.isDevConnect()) {
						MyApplication.multiService.sendCtrCmd(buffer);
					}
					DebugUtil.debug(TAG, "touchEventPacket: "
							+ touchEventPacket.printf(buffer));
				}

			} catch (RemoteException e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Ends a touch without needing a MotionEvent; like imageTouch it formats and logs the packet
	 * even when no device is connected.
	 */
	public void touchUp() {
		if (MyApplication.multiService == null) {
			return;
		}
		try {
			TouchEventPacket touchEventPacket = new TouchEventPacket((short) 4,
					(short) 0, (short) 0);
			byte[] buffer = new byte[touchEventPacket.sizeOf()];
			touchEventPacket.format(buffer);
			if (MyApplication.multiService.isDevConnect()) {
				MyApplication.multiService.sendCtrCmd(buffer);
			}
			DebugUtil.debug(TAG, "touchEventPacket: "
					+ touchEventPacket.printf(buffer));

		} catch (RemoteException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Sends a TouchPoints packet constructed from isShowTouch.
	 */
	public void showAndHideTouch(boolean isShowTouch) {
		if (MyApplication.multiService != null) {

			try {
				if (MyApplication.multiService.isDevConnect()) {
					TouchPoints touch = new TouchPoints(isShowTouch);
					byte[] buf = new byte[touch.sizeOf()];
					touch.format(buf);
					DebugUtil.error(TAG, "touchpoints:" + touch.printf(buf));
					MyApplication.multiService.sendCtrCmd(buf);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Sends an update query with default contents; any reply is not read here, as the method
	 * returns nothing.
	 */
	public void queryTvUpdate() {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					QueryTvUpdate query = new QueryTvUpdate();

					byte[] buf = new byte[query.sizeOf()];
					query.format(buf);

					DebugUtil.error(TAG, "queryTvUpdate:" + query.printf(buf));

					MyApplication.multiService.sendCtrCmd(buf);
				}

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}


}
