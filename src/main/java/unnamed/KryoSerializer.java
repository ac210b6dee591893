/*
 * Serializes objects to bytes and back with Kryo, recording each object's class so readObject
 * needs no type argument. readObject's result is cast unchecked to whatever T the caller expects.
 */
package unnamed;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayOutputStream;

public class KryoSerializer {
    @SuppressWarnings("unchecked")
    public static <T> T readObject(byte[] bytes) {
        return (T) kryoHolder.get().readClassAndObject(new Input(bytes));
    }

    public static <T> byte[] writeObject(T t) {
        Kryo kryo = kryoHolder.get();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Output output = new Output(byteArrayOutputStream);
        kryo.writeClassAndObject(output, t);
        output.flush();
        output.close();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Kryo instances are not thread-safe, so each thread lazily gets its own.
     */
    public static final ThreadLocal<Kryo> kryoHolder = new ThreadLocal<Kryo>() {

        @Override
        public Kryo initialValue() {
            return new Kryo();
        }
    };
}
