package com.pelvara.logserver;

import com.pelvara.common.beans.LogData;
import com.pelvara.common.logservice.AppConf;
import com.pelvara.common.logservice.LogService;
import com.pelvara.util.GzipBytes;
import com.pelvara.util.KryoUtil;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;

/**
 * Stand-in for the log service that com.pelvara's KKClient talks to (framed binary Thrift on a TCP
 * port). It hands out the AppConf put here for an app token and stores every log packet it is
 * sent, decoded, in {@link #received}. start() points KKClient at it through the settings log.host
 * and log.port (JVM system properties); stop() clears them.
 */
public class LogServer implements LogService.Iface {
    public final Map<String, AppConf> confs = new ConcurrentHashMap<>();
    public final List<LogData> received = new CopyOnWriteArrayList<>();
    private TServer server;
    private TServerSocket socket;

    /** Starts on a free port of this machine and points log.host and log.port at it. */
    public void start() throws TTransportException {
        socket = new TServerSocket(0);
        server = new TSimpleServer(new TServer.Args(socket).processor(new LogService.Processor(this))
                .transportFactory(new TFramedTransport.Factory()).protocolFactory(new TBinaryProtocol.Factory()));
        Thread t = new Thread(server::serve, "log-server");
        t.setDaemon(true);
        t.start();
        System.setProperty("log.host", "127.0.0.1");
        System.setProperty("log.port", String.valueOf(socket.getServerSocket().getLocalPort()));
    }

    public void stop() {
        if (server != null) server.stop();
        System.clearProperty("log.host");
        System.clearProperty("log.port");
    }

    /** One byte for an unknown token, nothing when the client holds this version, else the gzip'd Kryo AppConf. */
    @Override
    public ByteBuffer getConf(String appToken, int cVersion, String sdkVersion, int flag) {
        AppConf conf = confs.get(appToken);
        if (conf == null) return ByteBuffer.wrap(new byte[1]);
        if (conf.getSVersion() == cVersion) return ByteBuffer.allocate(0);
        try {
            return ByteBuffer.wrap(GzipBytes.compressToByte(KryoUtil.writeObject(conf)));
        } catch (Exception e) {
            return ByteBuffer.allocate(0);
        }
    }

    @Override
    public boolean sendLog(String appToken, int cVersion, String logName, ByteBuffer logData) {
        try {
            byte[] bytes = new byte[logData.remaining()];
            logData.get(bytes);
            LogData log = KryoUtil.readObject(GzipBytes.uncompress(bytes));
            if (log == null || !logName.equals(log.getLogName())) return false;
            received.add(log);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
