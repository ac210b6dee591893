/*
 * Discovers devices on the local network over UDP broadcast and records TV and box devices in
 * MultiService's shared list. One DatagramSocket is created lazily by whichever of send or
 * startListen runs first; send broadcasts a GetServerPacket from it, and the listener thread
 * receives replies on the same socket. Each reply is turned into a "&"-joined string by
 * ByteToString, parsed into a DeviceInfo, filtered by type and duplicate check, then handed to the
 * service. close stops the listener and clears the device list, and a later send restarts the
 * listener.
 */
package com.elvatro.servicejar;

import com.selnolix.MultiScreen.util.EventConstConfig;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

import com.elvatro.servicejar.protocol.BaseProtocol;
import com.elvatro.servicejar.protocol.GetServerPacket;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;

public class UdpSocket {
	public static final String TAG = "UdpSocket";
	// 广播锁
	public static WifiManager.MulticastLock lock;
	// 控制开关
	public Boolean IsThreadDisable = false;
	// UDP 套接字
	public DatagramSocket m_udpSocket = null;
	// 接收UDP数据监听线程
	public Thread mRecvThread = null;
	// 后台进行 UDP 数据监听
	public Runnable udpListen = new Runnable() {
		@Override
		public void run() {
			// 开始 UDP 监听
			startListen();
		}
	};

	/**
	 * The listener starts right away and creates the socket if send has not yet done so.
	 */
	public UdpSocket(WifiManager manager) {
		/* 创建WiFi多点广播锁实例 */
		lock = manager.createMulticastLock("UDP MultiScreenwifi");
		mRecvThread = new Thread(udpListen);
		mRecvThread.start();
	}

	private boolean isExist(DeviceInfo devInfo) {
		// Duplicates are matched on IP, TCP port and model together.
		if (MultiService.mDevList != null && MultiService.mDevList.size() > 0) {
			boolean flag = false;
			Log.d(TAG, "mDevList.size()=" + MultiService.mDevList.size());
			Iterator<DeviceInfo> it = MultiService.mDevList.iterator();
			DeviceInfo dev = null;
			while (it.hasNext()) {
				dev = it.next();
				if (dev != null) {
					if (devInfo.getIp().equals(dev.getIp()) && devInfo.getTcpPort() == dev.getTcpPort() 
							&& devInfo.getModel().equals(dev.getModel())) {
						flag = true;
						break;
					}
				}
			}
			return flag;
		} else {
			return false;
		}
	}
    //判断是否为电视或盒子设备
    private boolean isTvDevice(DeviceInfo devInfo){
    	// Accepts only the three DeviceType values KONKATV, BOX and BOX1.
    	if(devInfo != null && (devInfo.getType() == EventConstConfig.DeviceType.KONKATV.getValue() 
    			|| devInfo.getType() == EventConstConfig.DeviceType.BOX.getValue()
    			|| devInfo.getType() == EventConstConfig.DeviceType.BOX1.getValue())){
    		return true;
    	}else{
    		return false;
    	}
    }
	/**
	 * 获取Socket中的数据
	 * 
	 * @param byteData
	 * @return
	 */
	public static String ByteToString(byte[] byteData) {
		// The header is 12 bytes: length, count, 4-byte id, error code and content field, followed
		// by the text payload.
		if (byteData.length < 12) {
			return null;
		}
		String str = null;
		int len = 0;
		int count = 0;
		int r_id = 0;
		int err_code = 0;
		byte[] bLen = new byte[3];
		byte[] bCount = new byte[3];
		byte[] bRid = new byte[5];
		byte[] bErr = new byte[3];
		System.arraycopy(byteData, 0, bLen, 0, 2);
		bLen[2] = 0;
		len = BaseProtocol.byteToShort(bLen);

		System.arraycopy(byteData, 2, bCount, 0, 2);
		bCount[2] = 0;
		count = BaseProtocol.byteToShort(bCount);

		System.arraycopy(byteData, 4, bRid, 0, 4);
		bRid[4] = 0;
		r_id = BaseProtocol.byteToInt(bRid);

		System.arraycopy(byteData, 8, bErr, 0, 2);
		bErr[2] = 0;
		err_code = BaseProtocol.byteToShort(bErr);

		byte[] bConten = new byte[3];
		System.arraycopy(byteData, 10, bConten, 0, 2);
		bConten[2] = 0;
		int iContent = BaseProtocol.byteToShort(bConten);

		// Everything after the header is payload, including any unused zero bytes of the receive
		// buffer.
		int cLen = byteData.length - 12;
		byte[] bJson = new byte[cLen];
		System.arraycopy(byteData, 12, bJson, 0, byteData.length - 12);

		if (cLen > 1) {
			try {
				String data = new String(bJson, "UTF-8");
				// 8001 is the default when the payload has no port marker.
				String portStr = String.valueOf(8001);
				int portAt = data.indexOf("[port:");
				// A "[port:N]" marker supplies the port, and the payload text is cut at the
				// marker.
				if (portAt >= 0 && data.indexOf("]", portAt) > 0){//包含tcpport
					portStr = data.substring(portAt+6, data.indexOf("]", portAt));
					data = data.substring(0, portAt);
				}
				// Example: payload "Living&X1[port:9000]" with error code 8 gives
				// "len&count&id&8&type&Living&X1&9000".
				str = new String(len + "&");
				str = str + new String(count + "&");
				str = str + new String(r_id + "&");
				str = str + new String(err_code + "&");
				str = str + new String(iContent + "&" + data.trim()+"&"+portStr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			return null;
		}
		return str;
	}

	/**
	 * 解析UDP数据
	 */
	private DeviceInfo parseDeviceInfo(String ip, String str) {
		if (null == str || str.length() == 0) {
			return null;
		}
		DeviceInfo deviceInfo = null;
		// Field 3 is the header error-code value and field 4 the content value; the split also
		// breaks the payload text at any "&".
		String[] data = str.split("&");
		if(null != data){
			try{
			short ver = (short) Integer.parseInt(data[3]);
			short type = (short) Integer.parseInt(data[4]);
			String name = data[5];
			String hardware = "";
			int tcpPort = 8001;
			int i = 6;
			// For version 8 and above the payload carries name&hardware, so the port moves to
			// index 7.
			if(ver >= 8){
				hardware = data[6];
				i = 7;
			}
			// A bad port falls back to 8001, but a bad version or type drops the whole reply.
			try{
				tcpPort = Integer.parseInt(data[i]);
			}catch (NumberFormatException nfe){
				tcpPort = 8001; //解析失败时使用默认的tcp端口
			}
			
			Log.d(TAG, "dev:" + ip + "&" + ver + "&" + type + "&" + name
					+ "&" + tcpPort);
			deviceInfo = new DeviceInfo(ip, ver, type, name, hardware);
			deviceInfo.setTcpPort(tcpPort);
			}catch (NumberFormatException e){
				Log.e(TAG, "invalid device info from " + ip);
				return null;
			}catch (ArrayIndexOutOfBoundsException e){
				Log.e(TAG, "invalid device info from " + ip);
				return null;
			}
		}
		return deviceInfo;
	}

	public void close() {
		// 重置 UDP 监听标记
		IsThreadDisable = true; // 设置此标志，让UDP接收线程自动关闭
		//关闭线程
			if(mRecvThread != null){
				mRecvThread.interrupt();
			}
		mRecvThread = null;
		// 关闭套接字
		if(m_udpSocket != null){
			// Closing the socket also unblocks a pending receive in the listener, which then exits
			// through its finally block.
			m_udpSocket.close();
			m_udpSocket = null;
			Log.e(TAG, "close udpsocket");
		}
		// Clears the device list shared through MultiService.
		MultiService.mDevList.clear();
	}

	/**
	 * UDP广播发送数据
	 * 
	 * @param broadcastStr 发送内容
	 */
	public void send(String broadcastStr, String action) {
		try {
			// Guarded by the same lock as startListen, so only one socket is created.
			synchronized (this) {
			if (m_udpSocket == null) {
				// 创建用于发送、接收数据的 UDP Socket
				m_udpSocket = new DatagramSocket();
				m_udpSocket.setReuseAddress(true); // 设置允许多次绑定
				m_udpSocket.setBroadcast(true); // 设置该套接字可以发送广播
				m_udpSocket.setSoTimeout(5000); // receive方法等待的超时时间5000ms
			}
			}
			// After close, this restarts the listener so replies to this broadcast are received.
			if (IsThreadDisable) {
				IsThreadDisable = false; // 恢复接收线程循环标记值
				if (mRecvThread == null) {
					mRecvThread = new Thread(udpListen);
					mRecvThread.start();
				}
			}
			InetAddress broadcastAddr;
			broadcastAddr = ActionEventConfig.getBroadcastAddress(MultiService.getInstance());
			// If no broadcast address is found, the limited broadcast address is used.
			if(broadcastAddr == null){
				broadcastAddr = InetAddress.getByName("255.255.255.255");
			}
			Log.d(TAG, "broadcast address:"+broadcastAddr.getHostAddress());
			//构造获取服务端信息的协议包
			GetServerPacket getServerpacket = new GetServerPacket(0, broadcastStr.length());
			getServerpacket.SetDeviceInfo((short) 8, (short) 256, broadcastStr);
			byte[] pkData = new byte[getServerpacket.sizeOf()];
			getServerpacket.format(pkData);
			DatagramPacket dataPacket = new DatagramPacket(pkData,
					pkData.length, broadcastAddr, ActionEventConfig.discoveryPort()); // 定义数据包
			// The packet goes out twice, 300 ms apart.
			for (int i = 0; i < 2; i++) {
				if (m_udpSocket != null) {
					m_udpSocket.send(dataPacket);// 将数据包发送出去
					Log.d("UDP send", "ACME发送结束|port:"+m_udpSocket.getLocalPort());
				}
				SystemClock.sleep(300); // 休眠 避免紧接着发数据
			}
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取接收的UDP包数据
	 */
	public void startListen() {
		try {
			synchronized (this) {
			if (m_udpSocket == null) {
				// 创建用于发送、接收数据的 UDP Socket
				m_udpSocket = new DatagramSocket();
				m_udpSocket.setReuseAddress(true); // 设置允许多次绑定
				m_udpSocket.setBroadcast(true); // 设置该套接字可以发送广播
				m_udpSocket.setSoTimeout(5000); // 设置接收数据时等待的超时时间5000ms
			}
			}
			
			/* 获得WIFI多点广播锁实例 */
			lock.acquire();
			byte[] recBuf;
			// Also exits when close or a restart has replaced mRecvThread.
			while (!IsThreadDisable && mRecvThread == Thread.currentThread()) {
				try {
					// Datagrams longer than 128 bytes are truncated to fit this buffer.
					recBuf = new byte[128];
					DatagramPacket recdp = new DatagramPacket(recBuf, recBuf.length);//构建接收实体类
					DatagramSocket sock = m_udpSocket;
					if (sock == null) {
						break;
					}
					Log.d(TAG, "wait for receive message. local port:" + sock.getLocalPort());
					// A timeout every 5 s only logs and loops, so the exit conditions are
					// rechecked regularly.
					sock.receive(recdp);//等待接收返回数据，设置超时时间后，会超时抛出SocketTimeoutException异常，所以要捕获处理该异常
					Log.e(TAG,"receive packet : " + new String(recdp.getData()).trim() + "|local port:"
							+ sock.getLocalPort());
					String ip = recdp.getAddress().getHostAddress();
					// Requires a dot in the sender address, which keeps only dotted IPv4 senders.
					if(recdp.getLength() > 0 && ip.indexOf(".")>0){
						// The whole 128-byte array is parsed, not just getLength() bytes; trim
						// removes the trailing zero bytes.
						String response = ByteToString(recdp.getData());
						Log.d(TAG, "udp packet len: " + (recdp.getLength())
								+ " ip:" + ip + " sendingBroad buffer: " + response);
						
						DeviceInfo devInfo = parseDeviceInfo(ip, response);
						if(devInfo != null && isTvDevice(devInfo)) {
							boolean isExist = isExist(devInfo);
							Log.d(TAG, "dev list add ip:" + devInfo.getIp() + " isExist:"
									+ isExist);
							if (MultiService.mDevList != null
									&& !isExist) {
								// 将事件通知上层服务
								MultiService.getInstance().addDevInfo(devInfo);
								Log.d(TAG, "dev list add:" + devInfo.getIp()
										+ "&" + devInfo.getVersion() + "&"
										+ devInfo.getType() + "&"
										+ devInfo.getModel() + "&"
										+ devInfo.getTcpPort());
							}
						}
					}
				} catch (SocketTimeoutException e) {
					Log.d(TAG, "udp listen socket time out.");
				}
			}
		} catch (SocketException e) {
			Log.e(TAG, e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		}finally{
			// 无论正常退出还是异常退出都释放广播锁
			if (lock != null && lock.isHeld()) {
				lock.release();
			}
			// 仅当本线程仍是当前监听线程时才关闭，避免关闭新建的监听
			if (mRecvThread == Thread.currentThread()) {
				close();
			}
		}
	}
}
