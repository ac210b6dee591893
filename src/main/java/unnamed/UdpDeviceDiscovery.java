/*
 * Finds devices on the local network over UDP. send broadcasts a GetServerPacket twice, and a
 * listener thread running startListen receives the replies on the same socket. ByteToString
 * flattens each reply into an "&"-joined string, and parseDeviceInfo rebuilds a DeviceInfo from
 * it. The device is added to the shared MultiService.devices list when its type is supported and
 * no entry with the same ip, port and model exists. close stops the loop, closes the socket and
 * clears that list.
 */
package unnamed;

import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

import com.elvatro.servicejar.ActionEventConfig;
import com.elvatro.servicejar.protocol.BaseProtocol;
import com.elvatro.servicejar.protocol.GetServerPacket;
import com.selnolix.mysocket.MultiService;
import com.selnolix.router.bean.DeviceInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class UdpDeviceDiscovery {
    /**
     * Static, so each new instance replaces it; the listen loop holds it while receiving and
     * releases it in its finally.
     */
    public static WifiManager.MulticastLock multicastLock;
    public Thread listenThread = null;
    public Runnable listenTask = new ListenTask();
    public DatagramSocket socket = null;
    /**
     * Read by the listen loop on every pass; close sets it true and send sets it back to false.
     */
    public Boolean stopped = Boolean.valueOf(false);

    class ListenTask implements Runnable {
        ListenTask() {
        }

        @Override
        public void run() {
            UdpDeviceDiscovery.this.startListen();
        }
    }

    public UdpDeviceDiscovery(WifiManager wifiManager) {
        // The listener starts here, before any send, and creates the socket itself if send has not
        // done so yet.
        multicastLock = wifiManager.createMulticastLock("UDP MultiScreenwifi");
        this.listenThread = new Thread(this.listenTask);
        this.listenThread.start();
    }

    public final boolean containsDevice(DeviceInfo deviceInfo) {
        // Matches on ip, TCP port and model together; a null or empty list means not found, and
        // null entries are skipped.
        if (MultiService.devices == null || MultiService.devices.size() <= 0) {
            return false;
        }
        Log.d("UdpSocket", "mDevList.size()=" + MultiService.devices.size());
        for (DeviceInfo curDevice : MultiService.devices) {
            if (curDevice != null && deviceInfo.getIp().equals(curDevice.getIp()) && deviceInfo.getTcpPort() == curDevice.getTcpPort() && deviceInfo.getModel().equals(curDevice.getModel())) {
                return true;
            }
        }
        return false;
    }

    public final boolean isSupportedDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        // Only these three device types count; any other type, or a null device, is rejected.
        if (deviceInfo.getType() == DeviceInfo.DeviceType.KONKATV.getValue() || deviceInfo.getType() == DeviceInfo.DeviceType.BOX.getValue() || deviceInfo.getType() == DeviceInfo.DeviceType.BOX1.getValue()) {
            return true;
        }
        return false;
    }

    /**
     * Header layout: bytes 0–1 magic, 2–3 version, 4–7 header length, 8–9 code, 10–11 max
     * sequence, then the body. Each field is copied into an array one byte longer with a trailing
     * 0 before conversion. Returns null for fewer than 12 bytes or a body of 0 or 1 byte.
     */
    public static String ByteToString(byte[] buffer) {
        if (buffer.length < 12) {
            return null;
        }
        byte[] byMagic = new byte[3];
        System.arraycopy(buffer, 0, byMagic, 0, 2);
        byMagic[2] = (byte) 0;
        short magic = BaseProtocol.byteToShort(byMagic);
        byte[] byVersion = new byte[3];
        System.arraycopy(buffer, 2, byVersion, 0, 2);
        byVersion[2] = (byte) 0;
        short version = BaseProtocol.byteToShort(byVersion);
        byte[] byHlength = new byte[5];
        System.arraycopy(buffer, 4, byHlength, 0, 4);
        byHlength[4] = (byte) 0;
        int hLength = BaseProtocol.byteToInt(byHlength);
        byte[] byCode = new byte[3];
        System.arraycopy(buffer, 8, byCode, 0, 2);
        byCode[2] = (byte) 0;
        short code = BaseProtocol.byteToShort(byCode);
        byte[] byMaxSequence = new byte[3];
        System.arraycopy(buffer, 10, byMaxSequence, 0, 2);
        byMaxSequence[2] = (byte) 0;
        short maxSequence = BaseProtocol.byteToShort(byMaxSequence);
        byte[] byBody = new byte[(buffer.length - 12)];
        System.arraycopy(buffer, 12, byBody, 0, buffer.length - 12);
        int length = byBody.length;
        if (length <= 1) {
            return null;
        }
        try {
            String tcpport;
            String body = new String(byBody, "UTF-8");
            int portStart = body.indexOf("[port:");
            // "[port:" is 6 characters, hence +6; e.g. body "TV1[port:9000]" yields port "9000"
            // and body "TV1". Without the marker or its closing "]", the port defaults to 8001.
            int portEnd = portStart < 0 ? -1 : body.indexOf("]", portStart + 6);
            if (portEnd < 0) {
                tcpport = String.valueOf(8001);
            } else {
                tcpport = body.substring(portStart + 6, portEnd);
                body = body.substring(0, portStart);
            }
            // trim also strips the zero bytes that pad the buffer, because startListen passes the
            // whole 128-byte array rather than the received length; the result has seven
            // "&"-separated fields.
            return magic + "&" + version + "&" + hLength + "&" + code + "&" + maxSequence + "&" + body.trim() + "&" + tcpport;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void startListen() {
        WifiManager.MulticastLock heldLock = null;
        try {
            // The listener and send both open the socket on first use: one lock, so that the reply
            // comes back to the socket the listener reads.
            synchronized (this) {
            if (this.socket == null) {
                this.socket = new DatagramSocket();
                this.socket.setReuseAddress(true);
                this.socket.setBroadcast(true);
                // The 5-second timeout makes receive return regularly, so the loop can notice
                // stopped.
                this.socket.setSoTimeout(5000);
            }
            }
            // heldLock is set only after acquire succeeds, so the finally releases only a lock
            // that was actually taken.
            multicastLock.acquire();
            heldLock = multicastLock;
            while (!this.stopped.booleanValue()) {
                try {
                    byte[] buffer = new byte[128];
                    DatagramPacket daGram = new DatagramPacket(buffer, buffer.length);
                    // A local copy guards against close nulling the field from another thread; a
                    // null socket ends the loop.
                    DatagramSocket sock = this.socket;
                    if (sock == null) {
                        break;
                    }
                    Log.d("UdpSocket", "wait for receive message. local port:" + sock.getLocalPort());
                    sock.receive(daGram);
                    Log.e("UdpSocket", "receive packet : " + new String(daGram.getData()).trim() + "|local port:" + sock.getLocalPort());
                    String ip = daGram.getAddress().getHostAddress();
                    // Only non-empty packets are parsed, and only if the sender's address has a
                    // dot after its first character, as dotted IPv4 text does.
                    if (daGram.getLength() > 0 && ip.indexOf(".") > 0) {
                        boolean isExist;
                        String recBroadcast = ByteToString(daGram.getData());
                        Log.d("UdpSocket", "udp packet len: " + daGram.getLength() + " ip:" + ip + " sendingBroad buffer: " + recBroadcast);
                        DeviceInfo devInfo = parseDeviceInfo(ip, recBroadcast);
                        if (devInfo != null && isSupportedDevice(devInfo)) {
                            isExist = containsDevice(devInfo);
                            Log.d("UdpSocket", "dev list add ip:" + devInfo.getIp() + " isExist:" + isExist);
                            if (!(MultiService.devices == null || isExist)) {
                                MultiService.getInstance().addDevInfo(devInfo);
                                Log.d("UdpSocket", "dev list add:" + devInfo.getIp() + "&" + devInfo.getVersion() + "&" + devInfo.getType() + "&" + devInfo.getModel() + "&" + devInfo.getTcpPort());
                            }
                        }
                    }
                } catch (SocketTimeoutException e) {
                    // A timeout keeps the loop running; any other IOException, including the
                    // SocketException a concurrent close causes, leaves the loop.
                    Log.d("UdpSocket", "udp listen socket time out.");
                }
            }
        } catch (SocketException e) {
            Log.e("UdpSocket", e.getMessage());
        } catch (IOException e) {
            Log.e("UdpSocket", e.getMessage());
        } finally {
            if (heldLock != null) {
                heldLock.release();
            }
            // Every exit from the listener runs close, which nulls the socket and clears the
            // shared device list.
            close();
        }
    }

    /**
     * Fields are read by position: index 3 as version and 4 as device type (both cast to short),
     * and 5 as model. Fewer than six fields, or a non-numeric version or type, gives null.
     */
    public final DeviceInfo parseDeviceInfo(String ip, String recBroadcast) {
        if (recBroadcast == null || recBroadcast.length() == 0) {
            return null;
        }
        String[] arrDevInfo = recBroadcast.split("&");
        int tcpport = 8001;
        if (arrDevInfo == null || arrDevInfo.length < 6) {
            return null;
        }
        short version;
        short deviceType;
        try {
            version = (short) Integer.parseInt(arrDevInfo[3]);
            deviceType = (short) Integer.parseInt(arrDevInfo[4]);
        } catch (NumberFormatException e) {
            return null;
        }
        String model = arrDevInfo[5];
        int index = 6;
        String hardware = "";
        // From version 8 on, field 6 is hardware and the port is at index 7; below 8 the port is
        // field 6. For example, "a&b&c&5&1&TV&9000" gives version 5, hardware "" and port 9000.
        if (version >= (short) 8) {
            if (arrDevInfo.length > 6) {
                hardware = arrDevInfo[6];
            }
            index = 7;
        }
        try {
            // A missing or non-numeric port field keeps the default 8001.
            if (index < arrDevInfo.length) {
                tcpport = Integer.parseInt(arrDevInfo[index]);
            }
        } catch (NumberFormatException e) {
        }
        Log.d("UdpSocket", "dev:" + ip + "&" + version + "&" + deviceType + "&" + model + "&" + tcpport);
        DeviceInfo devInfo = new DeviceInfo(ip, version, deviceType, model, hardware);
        devInfo.setTcpPort(tcpport);
        return devInfo;
    }

    public void close() {
        this.stopped = Boolean.valueOf(true);
        if (this.listenThread != null) {
            // Interrupting the thread does not unblock DatagramSocket.receive; closing the socket
            // below does, with a SocketException. close then runs again from the listener's
            // finally and finds the socket already null.
            this.listenThread.interrupt();
        }
        this.listenThread = null;
        if (this.socket != null) {
            this.socket.close();
            this.socket = null;
            Log.e("UdpSocket", "close udpsocket");
        }
        // Empties the shared list that other users of MultiService.devices also see.
        MultiService.devices.clear();
    }

    /**
     * Restarts a stopped listener only when no thread reference remains. Exceptions are printed
     * and swallowed, so callers get no failure signal.
     */
    public void send(String udpReportIp, String udpReportPort) {
        String broadCastIp;
        try {
            synchronized (this) {
            if (this.socket == null) {
                this.socket = new DatagramSocket();
                this.socket.setReuseAddress(true);
                this.socket.setBroadcast(true);
                this.socket.setSoTimeout(5000);
            }
            }
            if (this.stopped.booleanValue()) {
                this.stopped = Boolean.valueOf(false);
                if (this.listenThread == null) {
                    this.listenThread = new Thread(this.listenTask);
                    this.listenThread.start();
                }
            }
            InetAddress broadcastAddr = ActionEventConfig.getBroadcastAddress(MultiService.getInstance());
            // Falls back to the limited broadcast address when none is derived for the current
            // network.
            if (broadcastAddr == null) {
                broadcastAddr = InetAddress.getByName("255.255.255.255");
            }
            broadCastIp = broadcastAddr.getHostAddress();
            Log.d("UdpSocket", "broadcast address:" + broadCastIp);
            GetServerPacket sendingPacket = new GetServerPacket(0, udpReportIp.length());
            sendingPacket.SetDeviceInfo((short) 8, (short) 256, udpReportIp);
            byte[] sendingBroad = new byte[sendingPacket.sizeOf()];
            sendingPacket.format(sendingBroad);
            DatagramPacket packet = new DatagramPacket(sendingBroad, sendingBroad.length, broadcastAddr, ActionEventConfig.discoveryPort());
            // Sends twice and sleeps 300 ms after each send, so the call blocks about 600 ms;
            // SystemClock.sleep keeps sleeping through interrupts.
            for (int index = 0; index < 2; index++) {
                if (this.socket != null) {
                    this.socket.send(packet);
                    Log.d("UDP send", "ACME发送结束|port:" + this.socket.getLocalPort());
                }
                SystemClock.sleep(300);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
