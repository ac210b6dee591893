/*
 * Exposes an array of names and lets listeners register for change callbacks that pass back the
 * source.
 */
package unnamed;

public interface NameSource {

    interface NameSourceListener {
        void nameSourceChanged(NameSource nameSource);
    }

    void addNameSourceListener(NameSourceListener nameSourceListener);

    String[] getAllNames();
}
