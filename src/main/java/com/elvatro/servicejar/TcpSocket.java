/*
 * Keeps one TCP connection to a remote device and passes complete length-prefixed frames from it
 * to MultiService as byte broadcasts. createConnect opens the socket, then starts a reader thread
 * that loops over readData and a heartbeat thread that queues an AlivePacket every five seconds
 * through sendData. Each send runs on its own short-lived thread and writes while holding this
 * object's lock, the same lock createConnect and closeConnect hold. closeConnect clears the thread
 * fields and mIsConnecting, which ends both worker loops, and error paths report numeric codes
 * through sendConnectBroadMsg before closing.
 */
package com.elvatro.servicejar;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.elvatro.servicejar.protocol.AlivePacket;
import com.elvatro.servicejar.protocol.BaseProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class TcpSocket {
	public TcpSocket() {
	}

	public static String TAG = "TcpSocket";
	public Socket mSock;
	public OutputStream mOutputStream;
	public InputStream mInputStream;
	/**
	 * Each worker loop checks that it is still the thread stored here, so replacing or nulling
	 * these fields ends the old loops.
	 */
	public Thread mRreadThread;
	public Thread mAliveThread;
	public boolean mIsConnecting = false;
	/**
	 * Set to the wall-clock time of the last successful write and reset to 0 on connect and close.
	 */
	public long sendTime = 0;

	/**
	 * A read that waits 15 s with no data ends the connection through readData's timeout branch.
	 */
	public static final int SOCKET_TIMEOUT = 15000;
	public static final int SOCKET_CONNECT_TIMEOUT = 30000;
	public static final long HEART_BEAT_RATE = 5000;//每5秒发送一次心跳包
	public static final int BUFF_SIZE = 32 * 1024;
	/**
	 * Holds unparsed bytes between reads, so a single frame of 4 + payload bytes can be at most
	 * 10240 bytes.
	 */
	public byte[] mRbuffer = new byte[10 * 1024];
	/**
	 * Number of leftover bytes from an incomplete frame, kept at the front of mRbuffer.
	 */
	private int mRlen = 0;
	
	// 建立TCP连接
	public synchronized void createConnect(String ip, int port) {
		//如果已经连接到同一个设备的同一端口，就不需要再次连接
		if(mSock != null){
			// The check compares the given string with the socket's numeric address, so a hostname
			// argument never matches and always reconnects.
			int remotePort = mSock.getPort();
			if(mSock.getInetAddress() != null){
				String hostAddress = mSock.getInetAddress().getHostAddress();
				if(ip.equals(hostAddress) && remotePort == port){
					Log.i(TAG, "Device is online, no need to connect again.");
						return;
				}
			}
		}
		try {
			// Resolving before closeConnect means an unknown host throws while the current
			// connection is still open.
			InetAddress hostAddress = InetAddress.getByName(ip);
			Log.i(TAG, "socket has created: " + ip);
			//重新连接进行初始化
			closeConnect();
			sendTime = 0;
			mSock = new Socket();
			// This blocks for up to 30 s while holding the object lock, so closeConnect and queued
			// sends wait for it.
			mSock.connect(new InetSocketAddress(hostAddress, port), SOCKET_CONNECT_TIMEOUT);
			Log.i(TAG, "socket has created: " + port);
			
			mInputStream = mSock.getInputStream();
			mOutputStream = mSock.getOutputStream();
			mSock.setTcpNoDelay(true);
			mSock.setKeepAlive(true);
			mSock.setSoTimeout(SOCKET_TIMEOUT);
			
			mSock.setReceiveBufferSize(BUFF_SIZE);
			mSock.setSendBufferSize(BUFF_SIZE);
			// Set before the threads start, because both loops test this flag on entry.
			mIsConnecting = true;
			//启动读取远程数据线程
			mRreadThread = new TcpReadThread();
			mRreadThread.start();
			//启动tcp心跳包线程
			mAliveThread = new TcpAliveThread();
			mAliveThread.start();
		} catch (UnknownHostException e) {
			Log.i(TAG, "create socket, UnknownHostException\t" + e.getMessage());
			e.printStackTrace();
			MultiService.getInstance().sendConnectBroadMsg(3);
			closeConnect();
		} catch (SocketTimeoutException e){
			Log.i(TAG, "createConnect, SocketTimeoutException:" + e.getMessage());
			e.printStackTrace();
			MultiService.getInstance().sendConnectBroadMsg(3);
			closeConnect();
		}catch (SocketException e) {
			Log.i(TAG, "createConnect, SocketException:" + e.getMessage());
			e.printStackTrace();
			// A SocketException with no message reports nothing but still closes.
			if(e.getMessage()==null){
				
			}
			else if(e.getMessage().contains("Socket closed")){
				MultiService.getInstance().sendConnectBroadMsg(2);
			}else if(e.getMessage().contains("No route to host")){
				MultiService.getInstance().sendConnectBroadMsg(3);
			}
			closeConnect();
		} catch (IOException e) {
			Log.i(TAG, "createConnect, IOException:" + e.getMessage());
			e.printStackTrace();
			MultiService.getInstance().sendConnectBroadMsg(3);
			closeConnect();
		}
	}

	public synchronized void closeConnect() {
		mIsConnecting = false;
		//关闭连接 初始化
		sendTime = 0;
		mRlen = 0;
		// Interrupt does not wake a blocking socket read; closing the socket below does, and the
		// nulled references make each loop's identity check fail.
		if(mRreadThread != null){
			mRreadThread.interrupt();
		}
		
		mRreadThread = null;
		if(mAliveThread != null){
			mAliveThread.interrupt();
		}
		mAliveThread = null;
		try {
			if (mSock != null && !mSock.isClosed()) {
				if(mOutputStream != null){
					mOutputStream.flush();
					mOutputStream.close();
				}
				if(mInputStream != null){
					mInputStream.close();
				}
				mSock.close();
				Log.i(TAG, "closeConnect");
			}
			mOutputStream = null;
			mInputStream = null;
			mSock = null;
		} catch (IOException e) {
			e.printStackTrace();
			Log.i(TAG, "closeConnect:" + e.getMessage());
		}

	}

	public static byte[] buff;
	/**
	 * Tcp发送数据
	 * @param buffer 要发送的数据
	 * @return socket为空时返回false
	 */
	public boolean sendData(final byte[] buffer) {
		if (mSock == null) {
            return false;
        }
		// Thread started for this call, so sendData returns true once it is queued, not once the
		// write succeeds.
		buff = buffer;
	    Thread  t= new Thread(){ 
		   @Override
		   public void run() {
			   try {
				   // Locks the outer instance so a write cannot overlap createConnect or
				   // closeConnect replacing the streams.
				   synchronized (TcpSocket.this) {
					   if (mSock == null || mSock.isClosed() || mSock.isOutputShutdown() || mOutputStream == null) {
						  return;
					   }
					   mOutputStream.write(buffer);
					   mOutputStream.flush();
					   Log.d(TAG, "socket has send");
					   mIsConnecting = true;
					   sendTime = System.currentTimeMillis();
				   }
			   } catch (Exception e) {  
				   Log.e(TAG, "send socket, Exception\t" + e.getMessage());
				   e.printStackTrace();
				   closeConnect();
			   }
		   }
	   }; 
	   t.start(); 
		return true;
	}
	/**
	 * 发送心跳包
	 */
	public class TcpAliveThread extends Thread {
		private TcpAliveThread() {
		}

		@Override
		public void run() {
			// Stops once closeConnect clears the flag or a newer connection has replaced this
			// thread.
			while(mIsConnecting && mAliveThread == this){
				AlivePacket packet = new AlivePacket();
				byte[] aliveData = new byte[packet.sizeOf()];
				packet.format(aliveData);
				Log.d(TAG, "alive packet send");
				sendData(aliveData);
				SystemClock.sleep(HEART_BEAT_RATE);
			}
		}
	}
	
	/**
	 * 读取接收数据线程
	 */
	public class TcpReadThread extends Thread {
		private TcpReadThread() {
		}

		//读取远程数据
		@Override
		public void run() {
			while(mIsConnecting && mRreadThread == this && !mSock.isClosed() && !mSock.isInputShutdown()){
				readData();
			}
		}
	}

	/**
	 * 服务器端向客户端回数据
	 */
	public void readData() {
		int len;
		// Local copy so the error paths can check whether mSock still refers to this socket before
		// closing it.
		Socket socket = mSock;
		if (null != socket) {
			try {
				if (!socket.isClosed() && !socket.isInputShutdown() && mInputStream != null) {
					// New bytes go after any carried-over partial frame.
					len = mInputStream.read(mRbuffer, mRlen, mRbuffer.length - mRlen);
					if (len > 0) {
						Log.i(TAG, "reader recv data len :" + len);
						// len becomes the total number of valid bytes from index 0.
						len += mRlen;
						mRlen = 0;
						int pos = 0;
						byte[] bType = new byte[3];
						byte[] bLen = new byte[3];
						int type;
						// Each frame has a 2-byte payload length at offset 0, a 2-byte type at
						// offset 2, then pl payload bytes.
						while (len > pos) {
							if (len - pos < 4) {
								Log.i(TAG, "ReadData: incomplete header at " + pos + ", len is " + len);
								System.arraycopy(mRbuffer, pos, mRbuffer, 0, len - pos);
								mRlen = len - pos;
								return;
							}
							System.arraycopy(mRbuffer, 2 + pos, bType, 0, 2);
							bType[2] = 0;
							type = BaseProtocol.byteToShort(bType);
							// A negative result is masked to the unsigned range 0..65535, so the
							// comparison with 0x4001 works.
							if (type < 0) {
								type = type & 0xFFFF;
							}

							System.arraycopy(mRbuffer, 0 + pos, bLen, 0, 2);
							bLen[2] = 0;
							int pl = BaseProtocol.byteToShort(bLen);
							// mRlen is already 0 here, so on this return the bytes still in the
							// buffer are dropped.
							if (4 + pl > mRbuffer.length || pl < 0) {
								Log.e(TAG,"ReadData is error: len is " + pl + " > r_buffer.length ");
								return;
							}
							// Incomplete frame: it is moved to the front and the next read
							// completes it.
							if (len - pos < 4 + pl) {
								System.arraycopy(mRbuffer, pos, mRbuffer, 0, len - pos);
								mRlen = len - pos;
								return;
							}
							
							// 0x4001 类型的包不转发
							if (type != 0x4001) {
								int dLen = 4 + pl;
								byte[] readData = new byte[dLen];
								if (len - pos >= dLen) {
									System.arraycopy(mRbuffer, pos, readData, 0, dLen);
									MultiService.getInstance().sendBroadByteMsg(readData);
								}
							}
							// Example: a 10-byte read holding a frame with pl = 4 consumes 8
							// bytes; the 2 left are fewer than 4, so they move to index 0 and
							// mRlen = 2.
							pos = pos + 4 + pl;
						}
					}else{
						// read returns -1 once the peer has closed its side.
						Log.i(TAG, "reader.read() <= 0 " + len);
						if (socket == mSock) closeConnect();
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				MultiService.getInstance().sendConnectBroadMsg(4);
				if (socket == mSock) closeConnect();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "read socket, Exception\t" + e.getMessage());
				if(e.getMessage()==null){
					
				} else if(e.getMessage().contains("Connection reset by peer")){
					MultiService.getInstance().sendConnectBroadMsg(2);
				}
				if (socket == mSock) closeConnect();
			}

		}
	}

	public boolean isConnect(){
		return mIsConnecting;
	}

	public String getConnectHost() {
		String host = null;
		// Returns null unless connected and the socket has an address.
		if (null != mSock && isConnect()) {
			if (null != mSock.getInetAddress()
					&& !TextUtils.isEmpty(mSock.getInetAddress().getHostAddress())) {
				host = mSock.getInetAddress().getHostAddress();
			}
		}
		return host;
	}
	
	
}
