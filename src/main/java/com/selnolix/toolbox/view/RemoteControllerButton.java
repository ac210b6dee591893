/*
 * A button that sends one remote key code, read from its XML attributes, through the router. A
 * click sends the code once; when long press is enabled, holding the button makes a background
 * thread resend it until the finger lifts or the gesture is cancelled. One ButtonListener handles
 * click, touch and long click, and its longPressed flag is shared with the repeat thread. Key 116
 * opens NSDialogActivity instead of sending.
 */
package com.selnolix.toolbox.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnolix.router.RouterServices;
import com.selnolix.tool.R;
import com.selnolix.toolbox.mediacloud.NSDialogActivity;

import com.pelvara.util.LogUtils;

public class RemoteControllerButton extends androidx.appcompat.widget.AppCompatButton {

    public int keyValue = 0;
    public boolean supportLongPress = false;
    public String tag = "";
    public Context context;

    @SuppressLint("Recycle")
    public RemoteControllerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.RemoteControllerButton);
            // Without a key_value attribute the code is -1. If reading an attribute throws, the
            // defaults stay and the array is still recycled.
            keyValue = typedArray.getInteger(R.styleable.RemoteControllerButton_key_value, -1);
            supportLongPress = typedArray.getBoolean(R.styleable.RemoteControllerButton_suport_long_press, false);
            tag = typedArray.getString(R.styleable.RemoteControllerButton_tag);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        ButtonListener listener = new ButtonListener();
        this.setOnClickListener(listener);
        this.setOnTouchListener(listener);
        this.setOnLongClickListener(listener);
    }

    public class ButtonListener implements OnClickListener, OnTouchListener, OnLongClickListener {
        /**
         * Written on the UI thread and read by the repeat loop; volatile makes the clearing on
         * release visible to that loop.
         */
        public volatile boolean longPressed = false;

        @Override
        public boolean onLongClick(View v) {
            longPressed = true;
            if (supportLongPress) {
                // The thread sends keyValue every 120 ms until ACTION_UP or ACTION_CANCEL clears
                // longPressed.
                KeyRepeatThread thread = new KeyRepeatThread(keyValue);
                thread.start();
            }
            LogUtils.i("RemoteControllerButton", "onLongClick : key vaule: " + keyValue + " tag: " + tag);
            // A repeating long press is consumed, so no click follows it on release.
            return supportLongPress;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Lifting the finger or a cancelled gesture stops the repeat. Returning false lets the
            // button's own touch handling, including the click, go on.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                longPressed = false;
            }

            return false;
        }

        @Override
        public void onClick(View v) {
            if (longPressed) {
                return;
            }

            // Key 116 is never sent from a click; it opens a dialog with the sleep tip and OK
            // strings instead.
            if(keyValue==116){
                Intent intent = new Intent(context,
                        NSDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("message",
                        context.getResources().getString(R.string.ns_sleep_tips));
                bundle.putString("ok",
                        context.getResources().getString(R.string.ns_go_ok));
                intent.putExtras(bundle);
                // Required because the context may not be an Activity, and starting an activity
                // from such a context needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                RouterServices.Companion.getSendDataRouter().sendIntellCmd(keyValue);
            }
        }

        public class KeyRepeatThread extends Thread {

            public int keyValue = 0;

            public KeyRepeatThread(int keyValue) {
                this.keyValue = keyValue;
            }

            @Override
            public void run() {
                // The flag is checked before each send, so the first send is immediate and the
                // loop stops after the sleep that follows release. Example: holding for one second
                // after the long press sends about nine times, at 0, 120 and so on up to 960 ms.
                while (longPressed) {
                    RouterServices.Companion.getSendDataRouter().sendIntellCmd(keyValue);
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                super.run();
            }
        }

    }

}
