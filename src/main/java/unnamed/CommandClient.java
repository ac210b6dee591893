/*
 * Runs one TCP session to port 40005 on a host. start sets running and launches a reader thread
 * that connects, sends a connect line, then passes each reply line to the listener until running
 * clears or the stream ends; a second thread calls stop after 16 s in every case. cancel and end
 * queue their sends on a single-thread executor, so those writes run in submission order off the
 * caller's thread. stop shuts that executor, drops the listener and closes the socket. running,
 * listener and writer are shared between these threads.
 */
package unnamed;

import android.util.Log;

import com.selnolix.toolbox.share.network.Command;
import com.selnolix.toolbox.share.utils.Setting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommandClient implements Runnable {
    /**
     * Volatile because the reader loop polls it while end, stop and the timeout thread clear it
     * from other threads.
     */
    public volatile boolean running;

    public String host;
    public Socket socket;
    public PrintWriter writer;
    public Thread thread;

    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public CommandListener listener;

    public CommandClient(String host) {
        this.host = host;
    }

    public void setCommandListener(CommandListener l) {
        this.listener = l;
    }

    public void cancel() {
        Log.v("CommandClient", "cancel() ");

        if (executor.isShutdown()) {
            return;
        }
        // Once stop has shut the executor down, cancel sends nothing.
        executor.execute(this::cancelTask);
    }

    private void cancelTask() {

        // Runs on the executor thread, so the close that end queues is sent after this cancel
        // line.
        if (running) {
            sendCommand(Command.cancel);
        }

        end();
    }

    public void end() {
        Log.v("CommandClient", "end() ");
        running = false;
        // With the listener cleared, dispatchResponse drops every later reply, including the error
        // the reader thread reports when the socket closes.
        listener = null;

        if (executor.isShutdown()) {
            return;
        }

        try {
            executor.execute(this::sendClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void processAccept(String msg) {
        Log.v("CommandClient", "processAccept() called with: msg = [" + msg + "]");
        // Example: "accept#:#42" splits into two parts with a numeric second part, so "42" is
        // registered; "accept" alone, "accept#:#ab" or a third field registers nothing.
        String[] parts = msg.split("#:#");
        if (parts.length == 2 && parts[1].matches("\\d+")) {
            Setting.get().addAcceptReceiver(parts[1]);
        }
    }

    public String getHost() {
        return host;
    }

    public final void dispatchResponse(String reply) {

        // Without a listener, all feedback is ignored
        CommandListener l = listener;
        if (l == null) {
            return;
        }

        // Replies are matched by prefix; only accept keeps the session open, and unknown replies
        // are ignored.
        if (reply.startsWith(Command.accept.name())) {
            l.onAccept();
            processAccept(reply);
        } else if (reply.startsWith(Command.refuse.name())) {
            l.onRefuse();
            end();
        } else if (reply.startsWith(Command.busy.name())) {
            l.onBusy();
            end();
        } else if (reply.startsWith(Command.error.name())) {
            l.onError();
            end();
        }
    }

    public final void sendCommand(Command c) {
        try {
            // Builds four fields joined by "#:#", such as the command name, hardware address, name
            // and device type; if writer is still null, the exception is caught below.
            String sb = c.name() + "#:#"
                    + Setting.get().getHwaddr() + "#:#"
                    + Setting.get().getName() + "#:#"
                    + DeviceTypes.deviceType();

            Log.v("CommandClient", "send :  " + sb);
            writer.println(sb);
            writer.flush();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public boolean isRunning() {
        Log.d("CommandClient", "isRunning()  " + running);
        return running;
    }

    public final void sendConnect() {
        sendCommand(Command.connect);
    }

    private void sendClose() {
        sendCommand(Command.close);
    }

    @Override
    public void run() {
        try {
            socket = new Socket();
            socket.setTcpNoDelay(true);

            // Gives up after 7 s; the failure lands in the catch block and is reported as an
            // error.
            socket.connect(new InetSocketAddress(host, 40005), 7 * 1000);

            CommandListener l = listener;
            if (l != null) {
                l.onConnected();
            }
            writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            sendConnect();
            String line;
            // readLine blocks; when stop closes the socket it throws, ending the loop through the
            // catch block.
            while (running) {
                line = reader.readLine();
                Log.v("CommandClient", "recv msg: " + line);
                if (line != null) {
                    dispatchResponse(line);
                } else {
                    running = false;
                }
            }
        } catch (Exception e) {
            Log.v("CommandClient", "run() exit");
            // Synthesizes an error reply so the listener gets onError and end runs; after stop has
            // cleared the listener this does nothing.
            dispatchResponse(Command.error.name());
            e.printStackTrace();
        } finally {
            running = false;
        }
    }

    public void start() {
        Log.v("CommandClient", "start() called");
        // Set before the thread starts so the read loop is entered.
        running = true;
        thread = new Thread(this);
        thread.setName("CommandClient");
        thread.start();

        new Thread(this::stopAfterTimeout).start();

    }

    private void stopAfterTimeout() {

        try {
            Thread.sleep(12 * 1000 + 4 * 1000);
        } catch (InterruptedException e) {
            // ignore
        }

        stop();
    }

    public void stop() {
        Log.v("CommandClient", "stop() ");
        // Shutting down first stops cancel and end from queueing more sends; tasks already queued
        // still run.
        executor.shutdown();
        running = false;
        listener = null;
        try {
            // Any exception here skips the remaining close steps and the interrupt.
            writer.close();
            socket.shutdownInput();
            socket.shutdownOutput();
            socket.close();
            thread.interrupt();
        } catch (Exception e) {
            Log.v("CommandClient", "stop() Exception " + e.getMessage());
        }
    }

    public interface CommandListener {
        void onConnected();

        void onAccept();

        void onBusy();

        void onRefuse();

        void onError();
    }
}
