/*
 * Hands the text input layout to the base class.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

public class EndIconClearer extends fp0 {
    public EndIconClearer(@NonNull TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public void a() {
        // a() sets both the end icon's click listener and its long-click listener on a to null.
        a.setEndIconOnClickListener(null);
        a.setEndIconOnLongClickListener(null);
    }
}
