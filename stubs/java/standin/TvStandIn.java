package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in for the TV (a device, not rebuilt): a plain program that listens on this machine where
 * the phone app looks for its TV, in the app's own packet format (big-endian, as BaseProtocol
 * writes it).
 * <ul>
 * <li>UDP discovery (port 8000 by default): a 0x0070 search packet (GetServerPacket) is answered
 * with the reply UdpSocket/UdpDeviceDiscovery parse: len(2) count(2) id(4) version(2) type(2),
 * then "model&amp;hardware[port:N]" with this stand-in's TCP port.</li>
 * <li>TCP link (port 8001 by default): packets are len(2) type(2) body(len). Each one is recorded;
 * each gets the answer registered for its type with {@link #answer}, else the plain ack 0x4001
 * (the alive ack, which the phone does not pass on). Built in: the platform request 0x3003 is
 * answered 0x4203 with {@link #platform}.</li>
 * </ul>
 * Tests start it with {@code new TvStandIn(0, 0).start()} (free ports) and point the app at it with
 * {@link #pointAppHere()} (system properties {@code tv.host} and {@code tv.udp.port}). From the
 * command line: {@code java -cp target/classes standin.TvStandIn [udpPort] [tcpPort]}.
 */
public class TvStandIn {
    public static final int SEARCH = 0x0070;
    public static final int ALIVE = 0x1000;
    public static final int ACK = 0x4001;
    private static final String CLIENT_THREAD = "tv-standin-client";

    /** One packet the TV received: "udp" or "tcp", its type and body. */
    public static class Received {
        public final String via;
        public final int type;
        public final byte[] body;

        Received(String via, int type, byte[] body) {
            this.via = via;
            this.type = type;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return via + " 0x" + Integer.toHexString(type) + " " + body.length + " bytes";
        }
    }

    public String model = "StandInTV";
    public String hardware = "standin-hw";
    public short version = 8;
    public short deviceType = 0x02FF;
    public String platform = "standin-platform";

    private final int wantedUdpPort;
    private final int wantedTcpPort;
    private DatagramSocket udp;
    private ServerSocket tcp;
    private volatile boolean running;
    private final List<Thread> threads = new CopyOnWriteArrayList<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final Map<Integer, Function<byte[], byte[]>> answers = new ConcurrentHashMap<>();

    public TvStandIn(int udpPort, int tcpPort) {
        wantedUdpPort = udpPort;
        wantedTcpPort = tcpPort;
        answer(0x3003, body -> packet(0x4203, platform.getBytes(StandardCharsets.UTF_8)));
    }

    public synchronized TvStandIn start() throws IOException {
        udp = new DatagramSocket(wantedUdpPort, InetAddress.getByName("0.0.0.0"));
        tcp = new ServerSocket(wantedTcpPort);
        running = true;
        thread("tv-standin-udp", this::serveUdp);
        thread("tv-standin-tcp", this::acceptTcp);
        return this;
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    /** Points the app's broadcast and target address at this stand-in (see NetworkUtils2). */
    public TvStandIn pointAppHere() {
        System.setProperty("tv.host", "127.0.0.1");
        System.setProperty("tv.udp.port", String.valueOf(udpPort()));
        return this;
    }

    /**
     * Registers the TV's answer to a command type: the function gets the command's body and
     * returns the whole reply packet (see {@link #packet}), or null for no reply.
     */
    public void answer(int type, Function<byte[], byte[]> reply) {
        answers.put(type, reply);
    }

    /** A packet in the TCP link's format: len(2) type(2) body. */
    public static byte[] packet(int type, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        try {
            data.writeShort(body.length);
            data.writeShort(type);
            data.write(body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Sends a packet (e.g. a state report) to every connected phone. */
    public void push(byte[] packet) {
        for (Socket client : clients) {
            write(client, packet);
        }
    }

    /** Closes every phone's link, as a TV going away would. */
    public void dropClients() {
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    public int clientCount() {
        return clients.size();
    }

    public List<Received> received() {
        return new ArrayList<>(received);
    }

    /** Waits up to timeoutMs for a packet of the given type; null when none came. */
    public Received await(int type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (Received r : received) {
                if (r.type == type) {
                    return r;
                }
            }
            synchronized (received) {
                received.wait(20);
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    public void clear() {
        received.clear();
    }

    /**
     * Closes the ports and the links and waits for the stand-in's threads to end: a port closed
     * while a thread still waits in accept is only released when that thread wakes, and until then
     * it still takes connections.
     */
    public synchronized void stop() {
        running = false;
        if (udp != null) {
            udp.close();
        }
        try {
            if (tcp != null) {
                tcp.close();
            }
            for (Thread thread : threads) {
                if (!thread.getName().equals(CLIENT_THREAD)) {
                    thread.join(5000);
                }
            }
            // no link comes in after the accepting thread has ended
            dropClients();
            for (Thread thread : threads) {
                thread.join(5000);
            }
        } catch (IOException ignored) {
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        threads.clear();
    }

    private void record(String via, int type, byte[] body) {
        received.add(new Received(via, type, body));
        synchronized (received) {
            received.notifyAll();
        }
    }

    private void serveUdp() {
        byte[] buffer = new byte[1024];
        while (running) {
            try {
                DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                udp.receive(in);
                if (in.getLength() < 4) {
                    continue;
                }
                int type = ((buffer[2] & 0xff) << 8) | (buffer[3] & 0xff);
                byte[] body = new byte[in.getLength() - 4];
                System.arraycopy(buffer, 4, body, 0, body.length);
                record("udp", type, body);
                if (type == SEARCH) {
                    byte[] reply = searchReply();
                    udp.send(new DatagramPacket(reply, reply.length, in.getAddress(), in.getPort()));
                }
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private byte[] searchReply() throws IOException {
        String name = version >= 8 ? model + "&" + hardware : model;
        byte[] text = (name + "[port:" + tcpPort() + "]").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.writeShort(text.length);
        data.writeShort(0);
        data.writeInt(0);
        data.writeShort(version);
        data.writeShort(deviceType);
        data.write(text);
        return out.toByteArray();
    }

    private void acceptTcp() {
        while (running) {
            try {
                Socket client = tcp.accept();
                clients.add(client);
                thread(CLIENT_THREAD, () -> serveClient(client));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void serveClient(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            while (true) {
                int length = in.readUnsignedShort();
                int type = in.readUnsignedShort();
                byte[] body = new byte[length];
                in.readFully(body);
                record("tcp", type, body);
                Function<byte[], byte[]> answer = answers.get(type);
                byte[] reply = answer != null ? answer.apply(body) : packet(ACK, new byte[0]);
                if (reply != null) {
                    write(client, reply);
                }
            }
        } catch (IOException e) {
            clients.remove(client);
        }
    }

    private static void write(Socket client, byte[] packet) {
        try {
            synchronized (client) {
                OutputStream out = client.getOutputStream();
                out.write(packet);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private void thread(String name, Runnable run) {
        Thread thread = new Thread(run, name);
        thread.setDaemon(true);
        threads.add(thread);
        thread.start();
    }

    public static void main(String[] args) throws Exception {
        int udpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        int tcpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8001;
        TvStandIn tv = new TvStandIn(udpPort, tcpPort).start();
        System.out.println("TV stand-in: UDP " + tv.udpPort() + ", TCP " + tv.tcpPort() + " (Ctrl-C stops)");
        int seen = 0;
        while (true) {
            Thread.sleep(500);
            List<Received> all = tv.received();
            for (; seen < all.size(); seen++) {
                System.out.println(all.get(seen));
            }
        }
    }
}
