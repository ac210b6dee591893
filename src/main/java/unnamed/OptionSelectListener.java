package unnamed;

import android.view.View;

/** Told the options chosen when an option picker returns its data. */
public interface OptionSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
