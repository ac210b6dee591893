package unnamed;

import android.app.Activity;
import android.widget.ImageView;

import com.selnolix.MultiScreen.views.FadingTextView;
import com.selnolix.MultiScreen.views.InputMethodAssistEditText;

import common.InputMethodHelper;

/** The model remote pages' name for the input-method button of common.InputMethodHelper. */
public class VoiceInputController extends InputMethodHelper {

    public VoiceInputController(ImageView inputButton, FadingTextView fadingTextView,
            InputMethodAssistEditText editText, Activity activity, int screenHeight) {
        super(inputButton, fadingTextView, editText, activity, screenHeight);
    }
}
