// Stand-in for the iFlytek voice SDK's link to the TV's voice service (not served; the TV is a device
// and is not rebuilt). One JSON message per line over TCP to the TV's address, on the port that the
// JVM property tv.vaf.port names (default 3402, the port the SDK's TVFinder searches on). Messages
// from the TV reach the listener on the main thread; a failed or lost link reaches onErr.
package com.iflytek.vaf.mobie;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommunicationUnit {

    public interface ICommunicationUnitListener {
        void onMsgRecv(String msg);

        void onErr(String msg);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final ICommunicationUnitListener listener;
    private volatile Socket socket;
    private volatile boolean released;

    public CommunicationUnit(String server, ICommunicationUnitListener listener) {
        this.listener = listener;
        sender.execute(() -> connect(server));
    }

    private void connect(String server) {
        try {
            socket = new Socket(server, Integer.getInteger("tv.vaf.port", 3402));
            Thread reader = new Thread(this::read, "vaf-link");
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            fail(String.valueOf(e));
        }
    }

    private void read() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                String msg = line;
                main.post(() -> listener.onMsgRecv(msg));
            }
            fail("closed");
        } catch (IOException e) {
            fail(String.valueOf(e));
        }
    }

    private void fail(String why) {
        if (!released) {
            main.post(() -> listener.onErr(why));
        }
    }

    public void sendMsg(String msg) {
        sender.execute(() -> {
            try {
                if (socket != null) {
                    OutputStream out = socket.getOutputStream();
                    out.write((msg + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (IOException e) {
                fail(String.valueOf(e));
            }
        });
    }

    public void release() {
        released = true;
        sender.execute(() -> {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
            }
        });
        sender.shutdown();
    }
}
