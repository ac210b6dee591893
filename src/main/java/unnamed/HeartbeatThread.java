package unnamed;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * run() connects on its own thread, sends byte 100 every 2 s and waits for one reply byte. A
 * checker thread reports death after more than 9 s without a reply.
 */
public class HeartbeatThread implements Runnable {
    public String host;
    public Thread thread,checkerThread;
    /**
     * volatile so both loops see a stop requested from another thread.
     */
    public volatile boolean running;
    public long lastBeatTime;
    public Socket socket;

    public HeartbeatThread(String host,HeartbeatListener listener) {
        this.host = host;
        running = true;
        this.listener = listener;
    }


    private void checkLoop(){
        while (running){
            // 9000 ms is roughly four 2 s beat intervals without an answer.
            if (System.currentTimeMillis()-lastBeatTime>9000){
                Log.e("Heartbeat", host +" dead");
                running = false;
                if (listener!=null)
                    listener.onDead();
                stop();
                return;
            }
            Log.d("Heartbeat",host );
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e("Heartbeat", "startChecker: ex");
            }
        }
    }

    private void sendVideoSize(){
        try {
            if (socket!=null && socket.isConnected()){
                OutputStream outputStream = socket.getOutputStream();
                outputStream.write(101);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void startChecker(){
        lastBeatTime = System.currentTimeMillis();
        checkerThread = new Thread(this::checkLoop);
        checkerThread.start();
    }

    @Override
    public void run() {
        socket = new Socket();
        try {
            socket.setTcpNoDelay(true);
            // Connect times out after 7 s. On failure the checker never starts, so onDead is not
            // called.
            socket.connect(new InetSocketAddress(host, 40006), 7000);
            OutputStream outputStream = socket.getOutputStream();
            InputStream inputStream =socket.getInputStream();
            // Started only after connecting, with lastBeatTime reset so the 9 s window counts from
            // now.
            startChecker();
            while (running){
                outputStream.write(100);
                Thread.sleep(2000);
                // Blocks until a byte arrives; the byte's value is not inspected.
                inputStream.read();
                lastBeatTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            running = false;
            Log.e("Heartbeat", "run: ex" );
            e.printStackTrace();
        }
    }

    public  void start(){
        thread = new Thread(this);
        thread.start();
    }

    public void stop(){
        running = false;
        try {
           // Closing the socket unblocks a pending read in run(); the interrupts wake the sleeps.
           socket.close();
        } catch (Exception e) {
           e.printStackTrace();
        }
        if (thread!=null)
            thread.interrupt();
        if (checkerThread!=null)
            checkerThread.interrupt();
    }

    public void videoSizeChanged(){
        // Written on a new thread so the caller never waits on socket I/O.
        new Thread(this::sendVideoSize).start();
    }

    public HeartbeatListener listener;

    public interface HeartbeatListener{
        void onDead();
    }

}
