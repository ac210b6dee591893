package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a TV's screen-cast receiver (a device, not rebuilt), for the phone's screen cast
 * (toolbox/share): it listens on the ports the phone code names, the command port 40005 and the
 * audio port 40003, on an address of its own in 127.0.0.0/8 so that those fixed ports are free.
 * <ul>
 * <li>{@link #announce}: sends its cast code by UDP to the phone's code port, in the form
 * CodeReceiver reads ("...#:#castcode#:#code#:#name#:#qr#:#cursor#:#type#:#state"); state "0"
 * says it leaves.</li>
 * <li>Command port: each line is recorded in {@link #commands}; a "connect" line is answered with
 * {@link #reply} ("accept" by default, or "refuse", "busy").</li>
 * <li>Audio port: the bytes of each link are recorded in {@link #audio} (the first 20 are the
 * audio parameters).</li>
 * </ul>
 */
public class CastSinkStandIn {
    public final String host;
    public final String code;
    public final String name;
    public volatile String reply = "accept";
    public final List<String> commands = new CopyOnWriteArrayList<>();
    public final List<byte[]> audio = new CopyOnWriteArrayList<>();
    private final List<ServerSocket> servers = new CopyOnWriteArrayList<>();
    private final List<Socket> links = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();

    public CastSinkStandIn(String code, String name) {
        Random random = new Random();
        this.host = "127." + (100 + random.nextInt(150)) + "." + random.nextInt(250) + "." + (2 + random.nextInt(250));
        this.code = code;
        this.name = name;
    }

    public CastSinkStandIn start() throws IOException {
        ServerSocket command = listen(40005);
        ServerSocket sound = listen(40003);
        run(() -> accept(command, this::serveCommands));
        run(() -> accept(sound, this::recordAudio));
        return this;
    }

    /** Sends the cast code ("1": here, "0": leaving) to the phone's code port on this machine. */
    public void announce(int phonePort, String state) throws IOException {
        byte[] text = ("standin#:#castcode#:#" + code + "#:#" + name + "#:#0#:#1#:#1#:#" + state)
                .getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket udp = new DatagramSocket(new InetSocketAddress(host, 0))) {
            udp.send(new DatagramPacket(text, text.length, InetAddress.getLoopbackAddress(), phonePort));
        }
    }

    /** Waits for a command line that starts with the prefix. */
    public String awaitCommand(String prefix, long timeoutMs) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (System.nanoTime() < end) {
            for (String line : commands) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    public void stop() throws InterruptedException {
        for (ServerSocket server : servers) {
            close(server);
        }
        for (Socket link : links) {
            close(link);
        }
        for (Thread thread : threads) {
            thread.join(3000);
        }
    }

    private ServerSocket listen(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port));
        servers.add(server);
        return server;
    }

    private interface Handler {
        void serve(Socket link) throws IOException;
    }

    private void accept(ServerSocket server, Handler handler) {
        while (!server.isClosed()) {
            try {
                Socket link = server.accept();
                links.add(link);
                run(() -> {
                    try {
                        handler.serve(link);
                    } catch (IOException e) {
                        // the phone closed the link
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveCommands(Socket link) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter out = new PrintWriter(link.getOutputStream(), true);
        String line;
        while ((line = in.readLine()) != null) {
            commands.add(line);
            if (line.startsWith("connect")) {
                out.println(reply);
            }
        }
    }

    private void recordAudio(Socket link) throws IOException {
        InputStream in = link.getInputStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            got.write(buf, 0, n);
            if (got.size() >= 20 && audio.isEmpty()) {
                audio.add(got.toByteArray());
            }
        }
    }

    private void run(Runnable task) {
        Thread thread = new Thread(task, "cast-sink-standin");
        thread.setDaemon(true);
        threads.add(thread);
        thread.start();
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
