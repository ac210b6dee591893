/*
 * Keeps one TCP client connection to a host and port, reading length-prefixed packets on a
 * background thread and broadcasting each through MultiService, while a second thread sends a
 * keep-alive packet every 5 seconds. createConnect opens the socket and starts both threads;
 * closeConnect, called directly or after a read, write or connect failure, clears the connected
 * flag, interrupts the threads and closes the streams and socket. The flag, socket and streams are
 * shared by the caller, both threads and the short-lived writer thread each sendData call starts;
 * createConnect, closeConnect and writes lock the instance, while readData does not.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.elvatro.servicejar.protocol.AlivePacket;
import com.elvatro.servicejar.protocol.BaseProtocol;
import com.selnolix.mysocket.MultiService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class TcpSocketConnection {
    public static String TAG = "TcpSocket";
    public Socket socket;
    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * Set true after a successful connect and after each successful write, false in closeConnect;
     * both worker threads loop only while it is true.
     */
    public boolean connected = false;
    /**
     * Wall-clock milliseconds of the last successful write.
     */
    public long lastSendTime;
    /**
     * Holds up to 10240 bytes at once, so a packet whose length plus 4 exceeds this is rejected in
     * readData.
     */
    public byte[] readBuffer = new byte[10240];
    /** Bytes of a packet that the last read ended inside, kept at the start of readBuffer. */
    public int pendingBytes;
    public Thread readThread;
    public Thread aliveThread;

    /**
     * Returns the remote address as text, or null when there is no socket, the flag says
     * disconnected, or the socket has no address or an empty one.
     */
    public String getConnectHost() {
        String host;
        if (this.socket == null || !isConnect()) {
            return null;
        }
        InetAddress inetAddress = this.socket.getInetAddress();
        if (inetAddress == null || TextUtils.isEmpty(this.socket.getInetAddress().getHostAddress())) {
            host = null;
        } else {
            host = inetAddress.getHostAddress();
        }
        return host;
    }

    public boolean isConnect() {
        return this.connected;
    }

    /**
     * Clears the flag and interrupts both threads before closing, so their loops stop; output is
     * flushed before it is closed. If any close throws, the error is logged and the stream and
     * socket fields keep their old values.
     */
    public synchronized void closeConnect() {
        this.connected = false;
        if (this.readThread != null) {
            this.readThread.interrupt();
        }
        this.readThread = null;
        if (this.aliveThread != null) {
            this.aliveThread.interrupt();
        }
        this.aliveThread = null;
        try {
            if (this.socket != null && !this.socket.isClosed()) {
                if (this.outputStream != null) {
                    this.outputStream.flush();
                    this.outputStream.close();
                }
                if (this.inputStream != null) {
                    this.inputStream.close();
                }
                this.socket.close();
                Log.i(TAG, "closeConnect");
            }
            this.outputStream = null;
            this.inputStream = null;
            this.socket = null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "closeConnect:" + e.getMessage());
        }
    }

    /**
     * Opens a new connection only when there is no socket, or its port or remote address text
     * differs from port and host; otherwise the current one is kept.
     */
    public synchronized void createConnect(String host, int port) {
        if (this.socket == null || this.socket.getPort() != port || this.socket.getInetAddress() == null || !host.equals(this.socket.getInetAddress().getHostAddress())) {
            try {
                InetAddress byName = InetAddress.getByName(host);
                Log.i(TAG, "socket has created: " + host);
                this.socket = new Socket();
                // Reset so bytes left from an earlier connection aren't prefixed to the new
                // stream's first read.
                this.pendingBytes = 0;
                // Waits up to 30 seconds; a timeout lands in the SocketTimeoutException branch.
                this.socket.connect(new InetSocketAddress(byName, port), 30000);
                Log.i(TAG, "socket has created: " + port);
                this.inputStream = this.socket.getInputStream();
                this.outputStream = this.socket.getOutputStream();
                this.socket.setTcpNoDelay(true);
                this.socket.setKeepAlive(true);
                // A read blocks at most 15 seconds; readData treats that timeout as a lost
                // connection and closes.
                this.socket.setSoTimeout(15000);
                this.socket.setReceiveBufferSize(32768);
                this.socket.setSendBufferSize(32768);
                // Must be set before the threads start, since both loop only while it is true.
                this.connected = true;
                this.readThread = new ReadThread();
                this.readThread.start();
                this.aliveThread = new AliveThread();
                this.aliveThread.start();
            } catch (UnknownHostException e) {
                Log.i(TAG, "create socket, UnknownHostException\t" + e.getMessage());
                e.printStackTrace();
                MultiService.getInstance().sendConnectBroadMsg(3);
                this.closeConnect();
            } catch (SocketTimeoutException e) {
                Log.i(TAG, "createConnect, SocketTimeoutException:" + e.getMessage());
                e.printStackTrace();
                MultiService.getInstance().sendConnectBroadMsg(3);
                this.closeConnect();
            } catch (SocketException e) {
                Log.i(TAG, "createConnect, SocketException:" + e.getMessage());
                e.printStackTrace();
                // Only the two matched messages broadcast a status; other socket errors just
                // close.
                if (e.getMessage() != null) {
                    if (e.getMessage().contains("Socket closed")) {
                        MultiService.getInstance().sendConnectBroadMsg(3);
                    } else if (e.getMessage().contains("No route to host")) {
                        MultiService.getInstance().sendConnectBroadMsg(3);
                    }
                }
                this.closeConnect();
            } catch (IOException e) {
                Log.i(TAG, "createConnect, IOException:" + e.getMessage());
                e.printStackTrace();
                MultiService.getInstance().sendConnectBroadMsg(3);
                this.closeConnect();
            }
        } else {
            Log.i(TAG, "Device is online, no need to connect again.");
        }
    }

    public class ReadThread extends Thread {
        public ReadThread() {
        }

        public void run() {
            // Keeps reading until closeConnect clears connected, the socket closes or its input
            // shuts down.
            while (TcpSocketConnection.this.connected && !TcpSocketConnection.this.socket.isClosed() && !TcpSocketConnection.this.socket.isInputShutdown()) {
                TcpSocketConnection.this.readData();
            }
        }
    }

    /**
     * Reads one chunk and splits it into packets: bytes 0–1 give the body length, bytes 2–3 the
     * order, then the body. Example: a 10-byte read holding a 6-byte body yields one 10-byte
     * packet, and i advances to 10. A packet that the read ends inside is kept for the next read.
     */
    public void readData() {
        if (this.socket != null) {
            try {
                if (!this.socket.isClosed() && !this.socket.isInputShutdown() && this.inputStream != null) {
                    // Reads in after the pending bytes, so a packet split across reads is rebuilt
                    // in place from index 0.
                    int bytesRead = this.inputStream.read(this.readBuffer, this.pendingBytes, this.readBuffer.length - this.pendingBytes);
                    // A return of -1 marks the end of the stream, and the connection is torn down.
                    if (bytesRead <= 0) {
                        Log.i(TAG, "reader.read() <= 0 " + bytesRead);
                        this.closeConnect();
                    } else {
                        Log.i(TAG, "reader recv data len :" + bytesRead);
                        // bytesRead now counts every unparsed byte in the buffer, starting at
                        // index 0.
                        bytesRead += this.pendingBytes;
                        // Reused for both fields: each field's two bytes go in front and the third
                        // byte is zeroed before decoding.
                        byte[] header = new byte[3];
                        int i = 0;
                        // Each packet: 2-byte length, 2-byte order, then the body of the given length.
                        while (bytesRead - i >= 4) {
                            System.arraycopy(this.readBuffer, i + 2, header, 0, 2);
                            header[2] = 0;
                            int order = BaseProtocol.byteToShort(header);
                            // A negative result is masked into 0..65535, so the comparison with
                            // 16385 uses the unsigned value.
                            if (order < 0) {
                                order = order & 65535;
                            }
                            System.arraycopy(this.readBuffer, i + 0, header, 0, 2);
                            header[2] = 0;
                            int length = BaseProtocol.byteToShort(header);
                            // Length is not masked, so a negative or oversized value drops every
                            // buffered byte and ends parsing of this read; the next read starts at
                            // offset 0.
                            if (length + 4 > this.readBuffer.length || length < 0) {
                                Log.e(TAG, "ReadData is error: len is " + length + " > r_buffer.length ");
                                this.pendingBytes = 0;
                                return;
                            }
                            // The body hasn't fully arrived; the bytes from i onward wait for the
                            // next read.
                            if (bytesRead - i < length + 4) {
                                break;
                            }
                            // Packets with order 16385 are consumed but not broadcast.
                            if (order != 16385) {
                                // Each broadcast gets its own copy including the 4-byte header,
                                // because readBuffer is overwritten by later reads.
                                byte[] packet = new byte[(length + 4)];
                                System.arraycopy(this.readBuffer, i, packet, 0, packet.length);
                                MultiService.getInstance().sendBroadByteMsg(packet);
                            }
                            i = length + 4 + i;
                        }
                        // Example: 3 pending plus 20 read gives 23; a 6-byte body consumes 10,
                        // leaving 13 at i=10 whose header asks for 12+4=16, so the loop breaks,
                        // pendingBytes becomes 13 and those bytes move to index 0.
                        this.pendingBytes = bytesRead - i;
                        System.arraycopy(this.readBuffer, i, this.readBuffer, 0, this.pendingBytes);
                    }
                }
            } catch (SocketTimeoutException e) {
                // A read idle past the 15-second timeout ends here, broadcasts status 4 and
                // closes.
                e.printStackTrace();
                MultiService.getInstance().sendConnectBroadMsg(4);
                this.closeConnect();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "read socket, Exception\t" + e.getMessage());
                // Only a reset connection broadcasts; other I/O errors just close.
                if (e.getMessage() != null && e.getMessage().contains("Connection reset")) {
                    MultiService.getInstance().sendConnectBroadMsg(4);
                }
                this.closeConnect();
            }
        }
    }

    public class AliveThread extends Thread {
        public AliveThread() {
        }

        public void run() {
            // Builds and formats a fresh keep-alive packet each round, then waits 5 seconds;
            // SystemClock.sleep ignores interrupts, so the loop only ends when it sees connected
            // false after the wait.
            while (TcpSocketConnection.this.connected) {
                AlivePacket packet = new AlivePacket();
                byte[] buffer = new byte[packet.sizeOf()];
                packet.format(buffer);
                Log.d(TAG, "alive packet send");
                TcpSocketConnection.this.sendData(buffer);
                SystemClock.sleep(5000);
            }
        }
    }

    /**
     * Returns true once a writer thread is started, not when the bytes are written; false only
     * when there is no socket. Each call starts its own thread, so writes from separate calls may
     * go out in any order.
     */
    public boolean sendData(byte[] data) {
        if (this.socket == null) {
            return false;
        }
        final byte[] payload = data;
        new Thread() {
            public void run() {
                try {
                    // under the lock that closeConnect takes, so a close can't be undone by a write in flight
                    synchronized (TcpSocketConnection.this) {
                        if (!TcpSocketConnection.this.socket.isClosed() && !TcpSocketConnection.this.socket.isOutputShutdown() && TcpSocketConnection.this.outputStream != null) {
                            TcpSocketConnection.this.outputStream.write(payload);
                            TcpSocketConnection.this.outputStream.flush();
                            Log.d(TAG, "socket has send");
                            // A successful write marks the connection live again and records the
                            // time.
                            TcpSocketConnection.this.connected = true;
                            TcpSocketConnection.this.lastSendTime = System.currentTimeMillis();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the write path closes the connection.
                    Log.e(TAG, "send socket, Exception\t" + e.getMessage());
                    e.printStackTrace();
                    TcpSocketConnection.this.closeConnect();
                }
            }
        }.start();
        return true;
    }
}
