package unnamed;

/**
 * Every method is empty. Calls record nothing, and only the arguments are evaluated.
 */
public final class TraceSections {

    public static void beginSection(String sectionName) {

    }

    public static void beginSectionFormat(String format, Object arg1) {

    }

    public static void beginSectionFormat(String format, Object arg1, Object arg2) {

    }

    public static void beginSectionFormat(String format, Object arg1, Object arg2, Object arg3) {

    }

    public static void endSection() {

    }

}
