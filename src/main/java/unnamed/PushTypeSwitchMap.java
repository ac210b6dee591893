package unnamed;

public class PushTypeSwitchMap {
    // Switch indices for the constants of com.igexin.push.c.d.
    public static final int[] $SwitchMap$com$igexin$push$c$d = new int[com.igexin.push.c.d.a().length];

    static {
        try {
            $SwitchMap$com$igexin$push$c$d[com.igexin.push.c.d.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$igexin$push$c$d[com.igexin.push.c.d.BACKUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$igexin$push$c$d[com.igexin.push.c.d.TRY_NORMAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
