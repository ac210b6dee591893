/*
 * A Button whose XML attributes give it a key value, a repeat-on-hold flag and an analytics tag,
 * and which sends that key through IntelligentSendTool. One listener object handles click, touch
 * and long click, and these share mHasStrikeLongClick with a repeat thread. A normal press sends
 * the key once on click. Key 102 is instead sent as a down code on ACTION_DOWN and an up code on
 * ACTION_UP. Holding a button that supports long press repeats the key until the finger lifts or
 * the gesture is cancelled.
 */
package com.selnolix.MultiScreen.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RemoteControllerButton extends Button {
    private static final String TAG = "RemoteControllerButton";
    private int mKeyValue = 0;//键值
    private boolean mSuportLongPress = false;//true:长按时一直发 false：长按和点击一样
    private String mTag = "";
    private Context mContext;


    @SuppressLint("Recycle")
    public RemoteControllerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.RemoteControllerButton);
            // Attributes are read by index, so these indexes must match the attribute order of the
            // RemoteControllerButton styleable; a missing key value leaves -1.
            mKeyValue = ta.getInteger(0, -1);//第一个写键值 key_value
            mSuportLongPress = ta.getBoolean(1, false);//第二个是长按状态 longpress
            mTag = ta.getString(2);//第三个是tag
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        // One instance serves all three listeners because they share mHasStrikeLongClick.
        RemoteControllerButtonListener listener = new RemoteControllerButtonListener();
        setOnClickListener(listener);
        setOnTouchListener(listener);
        setOnLongClickListener(listener);
    }

    /**
     * 按钮监听函数
     */
    class RemoteControllerButtonListener implements View.OnClickListener, OnTouchListener, OnLongClickListener {

        /**
         * Set by onLongClick and cleared on ACTION_UP or ACTION_CANCEL; volatile because
         * LongPressThread polls it from another thread.
         */
        private volatile boolean mHasStrikeLongClick = false;

        /**
         * 点击事件
         */
        @Override
        public void onClick(View v) {
            // The touch listener runs before the view's own handling and clears this flag on
            // ACTION_UP before the click is delivered, so a long press that returned false still
            // sends one key here.
            if (!mHasStrikeLongClick) {
                if (mKeyValue != 102) {//键值102在onTouch中按按下和离手发送
                    IntelligentSendTool.sendRemoteControllerKeyValue(mKeyValue);
                    DebugUtil.debug(TAG, "onClick: key value: " + mKeyValue + " tag: " + mTag);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("button_name", mTag);
                    MobclickAgent.onEvent(mContext, "control_keys", map);
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//此action为按下某按钮
                if (mKeyValue == 102) {
                    // Down code: 102 | 0x1000 is 4198, and the short cast keeps the value within
                    // 16 bits.
                    short value = (short) (mKeyValue | 0x1000);//按下为0x1000
                    IntelligentSendTool.sendRemoteControllerKeyValue(value);
                    DebugUtil.debug(TAG, "onClick: key value: " + value + " tag: " + mTag);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("button_name", mTag);

                    MobclickAgent.onEvent(mContext, "control_keys", map);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {//此action为按钮不再按下时，即离手
                if (mKeyValue == 102) {
                    // Up code: 102 | 0x2000 is 8294.
                    short value = (short) (mKeyValue | 0x2000);//离手0x2000
                    IntelligentSendTool.sendRemoteControllerKeyValue(value);
                }
                mHasStrikeLongClick = false;
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                mHasStrikeLongClick = false;
            }
            // Returning false lets Button run its normal handling, which produces the click and
            // long click callbacks.
            return false;
        }

        @Override
        public boolean onLongClick(View v) {

            mHasStrikeLongClick = true;
            // Without long press support the hold only sets the flag and returns false, so
            // releasing the button still triggers onClick and sends one key.
            if (mSuportLongPress) {
                LongPressThread longPressThread = new LongPressThread(mKeyValue);//长按
                longPressThread.start();
            }
            DebugUtil.debug(TAG, "onLongClick : key vaule: " + mKeyValue + " tag: " + mTag);
            // A repeating long press is consumed, so no click follows it on release.
            return mSuportLongPress;
        }

        class LongPressThread extends Thread {

            private int key_vale = 0;

            public LongPressThread(int key) {
                key_vale = key;
            }

            @Override
            public void run() {
                // Sends the key and an analytics event every 120 ms until ACTION_UP or
                // ACTION_CANCEL clears mHasStrikeLongClick.
                while (mHasStrikeLongClick) {
                    IntelligentSendTool.sendRemoteControllerKeyValue(key_vale);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("button_name", mTag);
                    MobclickAgent.onEvent(mContext, "control_keys", map);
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
