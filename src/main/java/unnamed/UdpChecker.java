package unnamed;

import android.util.Log;

import java.net.DatagramSocket;
import java.net.SocketException;

public class UdpChecker extends Thread {
    public static DatagramSocket udpSocket;

    /**
     * Checks whether UDP port 8000 can be bound with broadcast enabled; the socket is closed again right away.
     */
    public static boolean UdpSocketCheck() {
        boolean result = true;
        // A socket already held is not rebound; the result stays true and that socket is closed
        // below.
        if (udpSocket == null) {
            try {
                udpSocket = new DatagramSocket(8000);
                udpSocket.setBroadcast(true);
            } catch (SocketException e) {
                result = false;
                e.printStackTrace();
            }
        }
        // Closing always runs, so the port is freed again.
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
        Log.i("UdpCheck", " : " + result);
        return result;
    }
}
