/*
 * A floating action button that can be dragged around the screen, shows the current connection or
 * playback state as its icon, and opens a control screen when tapped. During a drag, onTouch
 * clamps the new bounds to the screen and stores them in static fields, and layout reuses those
 * bounds once any drag has happened so later layout passes do not snap the button back. onTouch
 * returns false, so the click listener still runs on release, but it only acts when the finger
 * moved less than 20 pixels between down and up. While attached, the button listens on the default
 * EventBus and redraws its icon from the shared service state.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.model.intelligentControl.ControlActivity;
import com.selnolix.MultiScreen.model.intelligentControl.DeviceActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import unnamed.ConnectStateEvent;
import common.AnalyticsHelper;
import unnamed.DeviceStateEvent;
import unnamed.Logger;

/**
 * 悬浮窗控件
 */

public class FloatButton extends FloatingActionButton implements View.OnTouchListener {
    /**
     * Icon states, matched against MyApplication.serviceStartCount in updateStatus and
     * reportStateEvent.
     */
    public static final int STATE_UNCONNECTED = 0;
    public static final int STATE_REMOTE = 1;
    public static final int STATE_PLAY = 2;
    public static final int STATE_PLAY_ANIMATED = 3;
    /**
     * Screen size in pixels, read once at construction and used as the drag bounds.
     */
    public int screenWidth, screenHeight;
    /**
     * Raw position of the previous down or move event, so each move applies only the step since
     * then.
     */
    public int lastTouchX, lastTouchY;
    /**
     * Static, so all instances share the last dragged bounds and the moved flag, and once moved is
     * set nothing here clears it.
     */
    public static int dragLeft, dragTop, dragBottom, dragRight;
    public static boolean moved;
    /**
     * Down position and the Manhattan distance to the up position, read by the click listener to
     * tell a tap from a drag.
     */
    public int downRawX, downRawY, moveDistance;

    public FloatButton(Context context) {
        super(context);
        setOnClickListener();
        initScreenSize(context);
        setOnTouchListener(this);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener();
        initScreenSize(context);
        setOnTouchListener(this);
    }

    public FloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener();
        initScreenSize(context);
        setOnTouchListener(this);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        if (moved) {
            super.layout(dragLeft, dragTop, dragRight, dragBottom);
        } else {
            super.layout(l, t, r, b);
        }
    }

    /**
     * 取得屏幕大小
     *
     * @param context 上下文
     */
    private void initScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.i("FloatButton onAttachedToWindow ");
        // The guard avoids a second registration when the view is attached again, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onConnectDevEvent(ConnectStateEvent event) {
        updateStatus();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.i("FloatButton onDetachedFromWindow ");
        // Unregistering on detach stops events from reaching a view that is no longer shown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 手指触碰悬浮窗事件
     *
     * @param v     触碰的视图
     * @param event 触碰事件
     * @return false
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are relative to the screen, so the step stays correct while the
                // view moves under the finger.
                int dx = (int) event.getRawX() - lastTouchX;
                int dy = (int) event.getRawY() - lastTouchY;
                dragLeft = v.getLeft() + dx;
                dragBottom = v.getBottom() + dy;
                dragRight = v.getRight() + dx;
                dragTop = v.getTop() + dy;
                // 按钮左上右方越界
                if (dragLeft < 0) {
                    // Each clamp pins one edge and rebuilds the opposite edge from the view size,
                    // e.g. dragLeft -15 with width 120 becomes left 0, right 120.
                    dragLeft = 0;
                    dragRight = dragLeft + v.getWidth();
                }
                if (dragTop < 0) {
                    dragTop = 0;
                    dragBottom = dragTop + v.getHeight();
                }
                // The right check runs after the left one, so it decides the position if a view
                // wider than the screen breaks both.
                if (dragRight > screenWidth) {
                    dragRight = screenWidth;
                    dragLeft = dragRight - v.getWidth();
                }
                // 按钮下方越界
                if (dragBottom > screenHeight) {
                    dragBottom = screenHeight;
                    dragTop = dragBottom - v.getHeight();
                }
                // Moves the view at once; later layout passes keep these bounds because moved is
                // set below.
                v.layout(dragLeft, dragTop, dragRight, dragBottom);
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                moved = true;
                v.postInvalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int upRawX, upRawY;
                upRawX = (int) event.getRawX();
                upRawY = (int) event.getRawY();
                // Manhattan distance, e.g. down at (100,200) and up at (110,205) give 10 + 5 = 15,
                // under the click threshold of 20.
                moveDistance = Math.abs(upRawX - downRawX) + Math.abs(upRawY - downRawY);
                Logger.i("DIstance", moveDistance + "");
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view's own handling, so the click listener still
        // fires on release.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoMessageEvent(DeviceStateEvent event) {
        updateStatus();
    }

    /**
     * 单击事件
     */
    public void setOnClickListener() {
        setOnClickListener(view -> {
            // A tap only counts if the finger moved less than 20 pixels; moveDistance is cleared
            // here and recomputed on every ACTION_UP anyway.
            if (Math.abs(moveDistance) < 20) {
                Intent intent;
                moveDistance = 0;
                // An online device opens the control screen, otherwise the device screen opens.
                if (MyApplication.networkManager.getDevOnlineState()) {
                    intent = new Intent(getContext(), ControlActivity.class);
                    getContext().startActivity(intent);
                } else {
                    intent = new Intent(getContext(), DeviceActivity.class);
                    getContext().startActivity(intent);
                }
                reportStateEvent();
            }
        });
    }

    public void updateStatus() {
        // serviceStartCount selects the icon, and any value outside 0 to 3 falls back to the
        // unconnected icon.
        switch (MyApplication.serviceStartCount) {
            case STATE_UNCONNECTED:
                setImageResource(R.drawable.mes_no_connect);
                break;
            case STATE_REMOTE:
                setImageResource(R.drawable.mes_connect);
                break;
            case STATE_PLAY:
                setImageResource(R.drawable.mes_play);
                break;
            case STATE_PLAY_ANIMATED:
                setImageResource(R.drawable.paly_animation);
                // The cast needs paly_animation to be an animation-list drawable, and start is
                // called because setting the image does not run the frames.
                AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
                animationDrawable.start();
                break;
            default:
                setImageResource(R.drawable.mes_no_connect);
                break;
        }
    }

    private void reportStateEvent() {
        String state;
        // Same mapping as updateStatus, except the animated state is reported as play and unknown
        // values are reported as remote.
        switch (MyApplication.serviceStartCount) {
            case STATE_UNCONNECTED:
                state = getContext().getString(R.string.umeng_floatbutton_unconnect);
                break;
            case STATE_REMOTE:
                state = getContext().getString(R.string.umeng_floatbutton_remote);
                break;
            case STATE_PLAY:
                state = getContext().getString(R.string.umeng_floatbutton_play);
                break;
            case STATE_PLAY_ANIMATED:
                state = getContext().getString(R.string.umeng_floatbutton_play);
                break;
            default:
                state = getContext().getString(R.string.umeng_floatbutton_remote);
                break;
        }
        // Sends three events: a plain click, then the state paired with a fixed label, then the
        // state paired with the class name of the view's context.
        AnalyticsHelper.onEvent(getContext(), "Float_Button_Click");
        AnalyticsHelper.onEvent(getContext(), "Float_Button_State", state, getContext().getString(R.string.umeng_into));
        AnalyticsHelper.onEvent(getContext(), "Float_Button_State", state, getContext().getClass().getName());
    }
}
