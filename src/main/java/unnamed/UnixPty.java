/*
 * Opens or wraps a Unix pseudo-terminal through JNA bindings to the C library and libutil.
 * Terminal attributes and the window size are read and written on the slave descriptor with
 * tcgetattr, tcsetattr and ioctl. open asks openpty for a new master and slave pair plus its name.
 * current wraps the process's standard input and output as the slave, with no master.
 */
package unnamed;

import com.sun.jna.LastErrorException;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;

import java.io.FileDescriptor;
import java.io.IOException;

import org.jline.terminal.Attributes;

public class UnixPty extends zo4 {

    public static final bp4 LIBC;
    static {
        // Loaded once when the class is initialized and shared by every instance.
        LIBC = Native.load(Platform.C_LIBRARY_NAME, bp4.class);
    }

    public UnixPty(int master, FileDescriptor masterFD, int slave, FileDescriptor slaveFD, String name) {
        super(master, masterFD, slave, slaveFD, name);
    }

    public UnixPty(int master, FileDescriptor masterFD, int slave, FileDescriptor slaveFD, int slaveOut,
            FileDescriptor slaveOutFD, String name) {
        super(master, masterFD, slave, slaveFD, slaveOut, slaveOutFD, name);
    }

    @Override
    public void d(Attributes attr) throws IOException {
        // The attribute values are wrapped in a new bp4.a and passed to tcsetattr for the slave.
        bp4.a tio = new bp4.a(attr);
        LIBC.tcsetattr(getSlave(), 0, tio);
    }

    @Override
    public Attributes getAttr() throws IOException {
        bp4.a tio = new bp4.a();
        LIBC.tcgetattr(getSlave(), tio);
        return tio.toAttributes();
    }

    @Override
    public eo4 getSize() throws IOException {
        bp4.b sz = new bp4.b();
        // Reading and writing the size use different ioctl request codes on the slave descriptor.
        LIBC.ioctl(getSlave(), 1074295912L, sz);
        return sz.toSize();
    }

    @Override
    public void setSize(eo4 size) throws IOException {
        bp4.b sz = new bp4.b(size);
        LIBC.ioctl(getSlave(), -2146929561L, sz);
    }

    public static UnixPty open(Attributes attr, eo4 size) throws IOException {
        int[] master = new int[1];
        int[] slave = new int[1];
        // openpty writes the terminal name into this 64-byte buffer as a zero-terminated string.
        byte[] buf = new byte[64];
        UtilLibrary.INSTANCE.openpty(master, slave, buf,
                                    attr != null ? new bp4.a(attr) : null,
                                    size != null ? new bp4.b(size) : null);
        int n;
        // Scans to the first zero byte to find the name's length, so the name must end within the
        // 64 bytes.
        for (n = 0; buf[n] != 0; n++);
        String name = new String(buf, 0, n);
        return new UnixPty(master[0], e(master[0]), slave[0], e(slave[0]), name);
    }

    public static UnixPty current() throws IOException {
        byte[] buf = new byte[64];

        // Asks for the name of the terminal on descriptor 0, standard input.
        LIBC.ttyname_r(0, buf, buf.length);
        int n;
        for (n = 0; buf[n] != 0; n++);
        String name = new String(buf, 0, n);
        // -1 and null stand for no master, descriptor 0 is the slave input and descriptor 1 is the
        // slave output.
        return new UnixPty(-1, null, 0, FileDescriptor.in, 1, FileDescriptor.out, name);
    }

    public interface UtilLibrary extends Library {

        /**
         * Loaded the first time the interface is used, which is on the first call to open.
         */
        UtilLibrary INSTANCE = Native.load("util", UtilLibrary.class);

        /**
         * Declaring LastErrorException makes JNA throw it, carrying errno, when the native call
         * fails.
         */
        void openpty(int[] amaster, int[] aslave, byte[] name, bp4.a termp, bp4.b winp) throws LastErrorException;

    }

}
