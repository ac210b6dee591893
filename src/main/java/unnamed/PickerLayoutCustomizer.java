package unnamed;

import android.view.View;

/** Sets up the views of an option picker's own layout once it is inflated. */
public interface PickerLayoutCustomizer {
    void customLayout(View v);
}
