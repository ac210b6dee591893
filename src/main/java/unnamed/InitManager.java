/*
 * Lazily created singleton whose init runs PreInitializer, then both CipherInitializer setups in
 * that order, and always returns true.
 */
package unnamed;

public class InitManager {

    public static InitManager instance;

    public static synchronized InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public boolean init() {
        PreInitializer.run();
        CipherInitializer.init();
        CipherInitializer.init(CipherConfig.current);
        return true;
    }
}
