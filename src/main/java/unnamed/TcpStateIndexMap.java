/*
 * Maps the ordinals of q's TCP state constants to fixed case numbers 1 to 6 for use in switch
 * statements. The array is sized by the length of q.a(), and slots with no assignment stay 0. Each
 * assignment sits in its own try block, so a NoSuchFieldError for one missing constant skips only
 * that entry and the rest still load.
 */
package unnamed;

import com.igexin.b.a.b.a.a.q;

public class TcpStateIndexMap {
    /**
     * Indexed by a constant's ordinal; for example, TCP_DISCONNECT's slot holds 5.
     */
    public static final int[] $SwitchMap$com$igexin$b$a$b$a$a$q = new int[q.a().length];

    static {
        try {
            $SwitchMap$com$igexin$b$a$b$a$a$q[q.TCP_START_CONNECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$igexin$b$a$b$a$a$q[q.TCP_CREATE_SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$igexin$b$a$b$a$a$q[q.TCP_CONNECT_SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$igexin$b$a$b$a$a$q[q.INTERRUPT_SUCCESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$igexin$b$a$b$a$a$q[q.TCP_DISCONNECT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$igexin$b$a$b$a$a$q[q.TCP_IO_EXCEPTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
