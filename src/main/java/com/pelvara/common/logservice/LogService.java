package com.pelvara.common.logservice;

import java.nio.ByteBuffer;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * The log service's Thrift interface, written from KKClient's calls: getConf hands out the app's
 * log configuration (a gzip'd Kryo AppConf, empty when the client's version is current), sendLog
 * takes one gzip'd Kryo LogData. Each call's arguments are fields 1..4 of one struct, the answer
 * is field 0 of the result struct.
 */
public class LogService {

    public interface Iface {
        ByteBuffer getConf(String appToken, int cVersion, String sdkVersion, int flag) throws TException;

        boolean sendLog(String appToken, int cVersion, String logName, ByteBuffer logData) throws TException;
    }

    public static class Client implements Iface {
        private final TProtocol prot;
        private int seqid;

        public Client(TProtocol prot) {
            this.prot = prot;
        }

        @Override
        public ByteBuffer getConf(String appToken, int cVersion, String sdkVersion, int flag) throws TException {
            send("getConf", appToken, cVersion, sdkVersion, flag);
            Object r = receive("getConf", TType.STRING);
            return r == null ? null : (ByteBuffer) r;
        }

        @Override
        public boolean sendLog(String appToken, int cVersion, String logName, ByteBuffer logData) throws TException {
            send("sendLog", appToken, cVersion, logName, logData);
            Object r = receive("sendLog", TType.BOOL);
            return r != null && (Boolean) r;
        }

        private void send(String name, String a1, int a2, String a3, Object a4) throws TException {
            prot.writeMessageBegin(new TMessage(name, TMessageType.CALL, ++seqid));
            prot.writeStructBegin(new TStruct(name + "_args"));
            prot.writeFieldBegin(new TField("appToken", TType.STRING, (short) 1));
            prot.writeString(a1);
            prot.writeFieldEnd();
            prot.writeFieldBegin(new TField("cVersion", TType.I32, (short) 2));
            prot.writeI32(a2);
            prot.writeFieldEnd();
            prot.writeFieldBegin(new TField("name", TType.STRING, (short) 3));
            prot.writeString(a3);
            prot.writeFieldEnd();
            if (a4 instanceof ByteBuffer) {
                prot.writeFieldBegin(new TField("logData", TType.STRING, (short) 4));
                prot.writeBinary((ByteBuffer) a4);
            } else {
                prot.writeFieldBegin(new TField("flag", TType.I32, (short) 4));
                prot.writeI32((Integer) a4);
            }
            prot.writeFieldEnd();
            prot.writeFieldStop();
            prot.writeStructEnd();
            prot.writeMessageEnd();
            prot.getTransport().flush();
        }

        private Object receive(String name, byte type) throws TException {
            TMessage msg = prot.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.readFrom(prot);
                prot.readMessageEnd();
                throw x;
            }
            Object result = null;
            prot.readStructBegin();
            while (true) {
                TField field = prot.readFieldBegin();
                if (field.type == TType.STOP) break;
                if (field.id == 0 && field.type == type) {
                    result = type == TType.BOOL ? (Object) prot.readBool() : prot.readBinary();
                } else {
                    TProtocolUtil.skip(prot, field.type);
                }
                prot.readFieldEnd();
            }
            prot.readStructEnd();
            prot.readMessageEnd();
            if (result == null) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT, name + " failed: unknown result");
            }
            return result;
        }
    }

    /** Answers the Client's calls on a server from an Iface. */
    public static class Processor implements TProcessor {
        private final Iface iface;

        public Processor(Iface iface) {
            this.iface = iface;
        }

        @Override
        public void process(TProtocol in, TProtocol out) throws TException {
            TMessage msg = in.readMessageBegin();
            String s1 = null, s3 = null;
            int i2 = 0, i4 = 0;
            ByteBuffer data = null;
            in.readStructBegin();
            while (true) {
                TField f = in.readFieldBegin();
                if (f.type == TType.STOP) break;
                if (f.id == 1 && f.type == TType.STRING) s1 = in.readString();
                else if (f.id == 2 && f.type == TType.I32) i2 = in.readI32();
                else if (f.id == 3 && f.type == TType.STRING) s3 = in.readString();
                else if (f.id == 4 && f.type == TType.I32) i4 = in.readI32();
                else if (f.id == 4 && f.type == TType.STRING) data = in.readBinary();
                else TProtocolUtil.skip(in, f.type);
                in.readFieldEnd();
            }
            in.readStructEnd();
            in.readMessageEnd();
            boolean known = "getConf".equals(msg.name) || "sendLog".equals(msg.name);
            if (!known) {
                out.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: " + msg.name).write(out);
            } else {
                out.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
                out.writeStructBegin(new TStruct(msg.name + "_result"));
                if ("getConf".equals(msg.name)) {
                    out.writeFieldBegin(new TField("success", TType.STRING, (short) 0));
                    out.writeBinary(iface.getConf(s1, i2, s3, i4));
                } else {
                    out.writeFieldBegin(new TField("success", TType.BOOL, (short) 0));
                    out.writeBool(iface.sendLog(s1, i2, s3, data));
                }
                out.writeFieldEnd();
                out.writeFieldStop();
                out.writeStructEnd();
            }
            out.writeMessageEnd();
            out.getTransport().flush();
        }
    }
}
