/*
 * Makes a button, declared in a layout, that sends one remote-control key code; the code, a repeat
 * flag and a tag are read from XML attributes. One KeyListener handles click, touch and long
 * click. A click sends the code once, except code 116, which opens a sleep-tips dialog activity
 * instead. A long press on a repeatable button starts a RepeatThread that sends the code every 120
 * ms. The pressed flag, set by the long press and cleared by the touch callback on release or
 * cancel, is the only thing that stops that thread.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.model.box.mediacloud.NSDialogActivity;

import unnamed.RemoteCommandSender;
import unnamed.Logger;

public class RemoteControllerButton extends AppCompatButton
{
    public static final String TAG = "RemoteControllerButton";
    public Context context;
    public int keyCode = 0;
    public boolean repeatable = false;
    public String tag = "";
    
    public class KeyListener implements View.OnClickListener, OnTouchListener, OnLongClickListener
    {
        /**
         * Written on the UI thread and read by RepeatThread. It is volatile so the loop sees the
         * release promptly.
         */
        public volatile boolean pressed = false;
        
        @Override
        public void onClick(View v)
        {
            if (pressed)
            {
                return;
            }
            // 键值116：弹出休眠提示对话框
            if (getKeyCode(RemoteControllerButton.this) == 116) 
            {
                //prompt
                Intent dialogIntent = new Intent(getOwnerContext(RemoteControllerButton.this),NSDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("message", getOwnerContext(RemoteControllerButton.this).getResources().getString(R.string.ns_sleep_tips));
                bundle.putString("ok", getOwnerContext(RemoteControllerButton.this).getResources().getString(R.string.ns_go_ok));
                dialogIntent.putExtras(bundle);
                // The stored context need not be an Activity, and starting an activity from any
                // other context requires a new task.
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getOwnerContext(RemoteControllerButton.this).startActivity(dialogIntent);
                return;
            }
            // Every other code is sent as one command, including -1 when the attribute was
            // missing.
            RemoteCommandSender.sendIntellCmd(getKeyCode(RemoteControllerButton.this));
        }
        
        @Override
        public boolean onLongClick(View v)
        {
            pressed = true;
            // A non-repeatable button only logs here and returns false, which leaves the click to
            // the normal release handling.
            if (isRepeatable(RemoteControllerButton.this))
            {
                new RepeatThread(getKeyCode(RemoteControllerButton.this)).start();
            }
            Logger.i(TAG,"onLongClick : key vaule: " + getKeyCode(RemoteControllerButton.this) + " tag: " + getKeyTag(RemoteControllerButton.this));
            // A repeating long press is consumed, so no click follows it on release.
            return isRepeatable(RemoteControllerButton.this);
        }
        
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                pressed = false;
            }
            // Returning false lets the button's own touch handling run, so long-press detection
            // and the click still happen. Clearing pressed above is what ends RepeatThread.
            return false;
        }
        
        public class RepeatThread extends Thread
        {
            public int keyCode = 0;
            
            public RepeatThread(int keyCode)
            {
                this.keyCode = keyCode;
            }
            
            @Override
            public void run()
            {
                // The loop ends only when ACTION_UP or ACTION_CANCEL clears the shared flag. At
                // 120 ms per command that is about 8 commands per second.
                while (isPressed(KeyListener.this))
                {
                    RemoteCommandSender.sendIntellCmd(keyCode);
                    try
                    {
                        // An interrupt is only logged, and the loop keeps going until pressed is
                        // false.
                        Thread.sleep(120);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                super.run();
            }
        }
    }
    
    @SuppressLint("Recycle")
    public RemoteControllerButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        
        TypedArray attributes = null;
        try
        {
            attributes = context.obtainStyledAttributes(attrs,
                    R.styleable.RemoteControllerButton);
            // Attributes are read by index from the RemoteControllerButton styleable. A missing
            // key code becomes -1 and a missing tag becomes null, replacing the field defaults.
            keyCode = attributes.getInteger(0, -1);
            repeatable = attributes.getBoolean(1, false);
            tag = attributes.getString(2);
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (attributes != null)
                attributes.recycle();
        }
        
        // One listener instance backs all three callbacks so they share its pressed flag.
        KeyListener listener = new KeyListener();
        setOnClickListener(listener);
        setOnTouchListener(listener);
        setOnLongClickListener(listener);
    }

    /**
     * These static accessors let the inner listener and thread read the owning button's state.
     */
    public static boolean isPressed(KeyListener mKeyListener) {
        return mKeyListener.pressed;
    }

    public static String getKeyTag(RemoteControllerButton remoteControllerButton) {
        return remoteControllerButton.tag;
    }

    public static boolean isRepeatable(RemoteControllerButton remoteControllerButton) {
        return remoteControllerButton.repeatable;
    }

    public static Context getOwnerContext(RemoteControllerButton remoteControllerButton) {
        return remoteControllerButton.context;
    }

    public static int getKeyCode(RemoteControllerButton remoteControllerButton) {
        return remoteControllerButton.keyCode;
    }
}
