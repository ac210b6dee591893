package com.selnolix.MultiScreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.selnolix.MultiScreen.R;

/**
 * The legacy pages' floating TV button: a round button over the page. Its look follows the TV
 * link (activated while a TV is linked, set by ActivityUtils.floatBtnChange); its click is set by
 * the page.
 */
public class ButtonFloat extends Button {

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.button_float_state);
        setText("TV");
    }
}
