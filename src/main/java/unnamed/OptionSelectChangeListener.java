package unnamed;

/** Told each time the options shown in an option picker change. */
public interface OptionSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
