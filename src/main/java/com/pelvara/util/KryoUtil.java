/*
 * Turns any object into bytes and back with Kryo, keeping one Kryo instance per thread because a
 * Kryo instance is not thread safe. The class is written with the object, so `readObject` needs no
 * type argument; the unchecked cast means a wrong `T` fails later at the caller.
 */
package com.pelvara.util;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayOutputStream;

public class KryoUtil {
    public static final ThreadLocal<Kryo> KRYO_THREAD_LOCAL = new ThreadLocal<Kryo>() {
        @Override
        public Kryo initialValue() {
            return new Kryo();
        }
    };

    public static <T> T readObject(byte[] buf) throws Exception {
        Kryo kryo = KRYO_THREAD_LOCAL.get();
        Input input = new Input(buf);
        @SuppressWarnings("unchecked")
        T obj = (T) kryo.readClassAndObject(input);
        return obj;
    }

    public static <T> byte[] writeObject(T obj) throws Exception {
        Kryo kryo = KRYO_THREAD_LOCAL.get();
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        Output output = new Output(bao);
        kryo.writeClassAndObject(output, obj);
        // Flushing pushes buffered bytes into `bao` before they are read out.
        output.flush();
        output.close();
        return bao.toByteArray();
    }
}
