/*
 * Turns touches on this view into remote-control commands and draws fading feedback for them. A
 * GestureDetector passes each gesture to GestureListener, which sorts it by the time since onDown.
 * Drags that last 300 ms, or that follow an earlier drag, become averaged relative mouse moves;
 * quick flings become one of four direction key values; taps become a click or a key. Short worker
 * threads step the alpha of shared Paint objects down and post HandlerMsg messages to mHandler,
 * whose callbacks invalidate the view so draw repaints the press marker, the edge arrow and the
 * tail marks. mLastEvent switches the view between mouse mode and direction mode, and onDown drops
 * back to direction mode after 15 s with no handled gesture.
 */
package com.selnolix.MultiScreen.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.home.base.MeanFilter;
import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MouseSimulateView extends View {

    private static final String TAG = "MouseSimulateView";
    private GestureDetector mDetector = null;
    private Paint mPressPaint = null;
    private Paint mDirectionPaint = null;

    private Bitmap mPressBitmap = null;

    private Bitmap mUpBitmap = null;
    private Bitmap mDownBitmap = null;
    private Bitmap mLeftBitmap = null;
    private Bitmap mRightBitmap = null;

    /**
     * Number of tail slots; each slot has its own bitmap, paint and position at the same index in
     * the three arrays below, and a slot counts as free while its paint alpha is 10 or less.
     */
    private final int TAIL_NUM = 8; //尾巴个数
    private Bitmap[] mMouseTailBitmaps = new Bitmap[TAIL_NUM];
    private Paint[] mMouseTailPaints = new Paint[TAIL_NUM];
    private Point[] mMouseTailPoints = new Point[TAIL_NUM];

    /**
     * arg1中存放的是方向值
     * obj中存放的是点击点
     */
    private enum HandlerMsg {
        MOUSE_PRESS,//点击
        MOUSE_DIRECTION,//方向
        MOUSE_MOUSE_TAIL //鼠标尾巴
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, normally the
     * UI thread, so the animation threads hand repaint work to that thread through it instead of
     * calling invalidate themselves.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what holds a HandlerMsg ordinal, so the senders' ordinal() calls and this values()
            // lookup must stay in step; a what outside the enum range would throw
            // ArrayIndexOutOfBoundsException.
            switch (HandlerMsg.values()[msg.what]) {
                case MOUSE_PRESS:
                    updatePressBitmap((Point) msg.obj);
                    break;
                case MOUSE_DIRECTION:
                    updateDirectionBitmap(msg.arg1);
                    break;
                case MOUSE_MOUSE_TAIL:
                    // The tail thread has already written position and alpha into the slot arrays,
                    // so only a repaint is needed and the message's obj is not read.
                    updataeTailBitmap();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Top-left corner for the press bitmap, not the touch point itself; updatePressBitmap offsets
     * it by half the bitmap size.
     */
    private Point mPressPoint = new Point();
    /**
     * Latest direction key value for the edge arrow; it starts as UP, but that arrow stays
     * invisible because mDirectionPaint starts at alpha 0.
     */
    private int mDirection = Direction.UP;
    private PressAnimationThread mPressAnimationThread = null;
    /**
     * Milliseconds slept between fade steps; each fade goes from 255 down by 10 to 5 in 25 steps,
     * so it lasts roughly 375 ms plus message delay.
     */
    private int AnimationTime = 15;

    public MouseSimulateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // The mGestureListener field is declared further down with an initializer of null, but
        // field initializers run before this constructor body, so this assignment is the value
        // that stays.
        mGestureListener = new GestureListener();
        // Scales finger movement so that a drag across the full screen width adds up to 960 units
        // before filtering; for a screen 1920 pixels wide the factor is 0.5.
        mGestureListener.SetFactorValue(dm.widthPixels);
        mDetector = new GestureDetector(mGestureListener);
        mPressPaint = new Paint();
        // Both paints start fully transparent, so draw can paint every bitmap on each frame and
        // only those whose animation raised the alpha show up.
        mPressPaint.setAlpha(0);
        mDirectionPaint = new Paint();
        mDirectionPaint.setAlpha(0);

        mPressBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_press)).getBitmap();
        mUpBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_fling_up)).getBitmap();
        mDownBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_fling_down)).getBitmap();
        mLeftBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_fling_left)).getBitmap();
        mRightBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_fling_right)).getBitmap();

        // Each slot gets its own Paint and Point so that up to eight tail marks can fade
        // independently of each other.
        for (int i = 0; i < TAIL_NUM; i++) {
            mMouseTailBitmaps[i] = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_move_tail)).getBitmap();
            mMouseTailPaints[i] = new Paint();
            mMouseTailPaints[i].setAlpha(0);
            mMouseTailPoints[i] = new Point();
        }
    }

    /**
     * 更新点击效果
     * @param point 点击点
     */
    private void updatePressBitmap(Point point) {
        // Centers the bitmap on the point; for example, a 60x60 bitmap and a touch at (200, 300)
        // give a top-left corner of (170, 270).
        mPressPoint.x = point.x - mPressBitmap.getWidth() / 2;
        mPressPoint.y = point.y - mPressBitmap.getHeight() / 2;
        invalidate();
    }

    /**
     * 更新方向
     * @param direction 方向值
     */
    private void updateDirectionBitmap(int direction) {
        mDirection = direction;
        invalidate();
    }

    /**
     * 更新尾巴
     */
    private void updataeTailBitmap() {
        invalidate();
    }

    /**
     * 根据数据绘制bitmap
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The press bitmap is drawn on every frame at its last position; whether it shows depends
        // only on mPressPaint's alpha.
        canvas.drawBitmap(mPressBitmap, mPressPoint.x, mPressPoint.y, mPressPaint);
        // The arrow is pinned to the matching edge and centered along it: UP at the top, DOWN at
        // the bottom, LEFT and RIGHT at the sides; any other value draws no arrow.
        switch (mDirection) {
            case Direction.UP:
                canvas.drawBitmap(mUpBitmap, (this.getWidth() - mUpBitmap.getWidth()) / 2, 0, mDirectionPaint);
                break;
            case Direction.DOWN:
                canvas.drawBitmap(mDownBitmap, (this.getWidth() - mDownBitmap.getWidth()) / 2, this.getHeight() - mDownBitmap.getHeight(), mDirectionPaint);
                break;
            case Direction.LEFT:
                canvas.drawBitmap(mLeftBitmap, 0, (this.getHeight() - mLeftBitmap.getHeight()) / 2, mDirectionPaint);
                break;
            case Direction.RIGHT:
                canvas.drawBitmap(mRightBitmap, this.getWidth() - mRightBitmap.getWidth(), (this.getHeight() - mRightBitmap.getHeight()) / 2, mDirectionPaint);
                break;
            default:
                break;
        }
        // All eight slots are drawn on every frame; idle slots sit at alpha 0 and so leave no
        // visible mark.
        for (int i = 0; i < TAIL_NUM; i++) {
            canvas.drawBitmap(mMouseTailBitmaps[i], mMouseTailPoints[i].x, mMouseTailPoints[i].y, mMouseTailPaints[i]);
        }
    }

    /**
     * 方向显示
     */
    private class DirectionAnimationThread extends Thread {

        /**
         * The direction for this fade, kept apart from the outer mDirection that draw reads; each
         * message copies it into that outer field on the UI thread.
         */
        private int mDirection;
        /**
         * Set to true by quit as a stop request; run checks it after each sleep and after each
         * message, and a stopped fade returns without setting alpha 0 itself.
         */
        private boolean mIsRunning;

        /**
         * 绘制方向
         *
         * @param direction 方向值
         */
        public void Draw(int direction) {
            this.mDirection = direction;
            // start runs run on a new thread, and a Thread can be started only once, so every fade
            // needs a fresh instance, which startDirectionAnimationThread creates.
            start();
            mIsRunning = false;
        }

        public void quit() {
            mIsRunning = true;
        }

        @Override
        public void run() {
            int _alpha = 255;
            // The arrow gets full opacity at once, but it is only repainted when the first message
            // arrives after the first 15 ms sleep.
            mDirectionPaint.setAlpha(_alpha);
            // Fades from 255 down to 5 in 25 steps of 10 and posts a repaint carrying the
            // direction after each step.
            while (_alpha > 10) {
                try {
                    Thread.sleep(AnimationTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mIsRunning)
                    return;
                _alpha -= 10;
                mDirectionPaint.setAlpha(_alpha);
                Message message = Message.obtain();
                message.what = HandlerMsg.MOUSE_DIRECTION.ordinal();
                message.arg1 = mDirection;
                mHandler.sendMessage(message);
                if (mIsRunning)
                    return;
            }
            // The last step hides the arrow and posts one more repaint, so the final frame is
            // drawn at alpha 0.
            mDirectionPaint.setAlpha(0);
            Message message = Message.obtain();
            message.what = HandlerMsg.MOUSE_DIRECTION.ordinal();
            message.arg1 = mDirection;
            mHandler.sendMessage(message);
            super.run();
        }
    }

    /**
     * 方向
     */
    private class Direction {
        /**
         * These are raw key values: onFling passes them to
         * IntelligentSendTool.sendRemoteControllerKeyValue, and draw switches on them to choose
         * the arrow.
         */
        public static final int UP = 103;
        public static final int DOWN = 108;
        public static final int LEFT = 105;
        public static final int RIGHT = 106;
    }

    /**
     * 点击后画点
     */
    private class PressAnimationThread extends Thread {

        /**
         * Touch point in view coordinates; every message carries it, so updatePressBitmap
         * recenters the marker on each frame.
         */
        private Point mPoint;
        private boolean mIsRunning;

        public void Draw(int x, int y) {
            mPoint = new Point(x, y);
            start();
            mIsRunning = false;
        }

        public void quit() {
            // Same stop request as the direction thread; a new tap or lift calls quit on a
            // still-running fade before it starts its own.
            mIsRunning = true;
        }

        @Override
        public void run() {
            int _alpha = 255;
            mPressPaint.setAlpha(_alpha);
            while (_alpha > 10) {
                try {
                    Thread.sleep(AnimationTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mIsRunning)
                    return;
                _alpha -= 10;
                mPressPaint.setAlpha(_alpha);
                Message message = Message.obtain();
                message.what = HandlerMsg.MOUSE_PRESS.ordinal();
                message.obj = mPoint;
                mHandler.sendMessage(message);
                if (mIsRunning)
                    return;
            }
            mPressPaint.setAlpha(0);
            Message message = Message.obtain();
            message.what = HandlerMsg.MOUSE_PRESS.ordinal();
            message.obj = mPoint;
            mHandler.sendMessage(message);
            super.run();
        }
    }

    /**
     * 移动点击尾巴
     */
    private class MouseTailAnimationThread extends Thread {
        /**
         * There is no quit flag, so every tail fade runs to its end once it has started.
         */
        private Point mPoint;

        public void Draw(int x, int y) {
            mPoint = new Point(x, y);
            start();
        }

        @Override
        public void run() {
            int _alpha = 255;
            int num = 0;
            // Picks the first slot whose alpha is 10 or less; if all eight are fading, num stays 0
            // and slot 0 is taken over, so two threads then fade the same slot.
            for (int i = 0; i < TAIL_NUM; i++) {
                if (mMouseTailPaints[i].getAlpha() <= 10) {
                    num = i;
                    break;
                }
            }
            mMouseTailPaints[num].setAlpha(255);
            // Stores this thread's own Point in the slot, replacing the Point created in the
            // constructor.
            mMouseTailPoints[num] = mPoint;
            // Same 25-step fade as the other threads, but without any stop check.
            while (_alpha > 10) {
                try {
                    Thread.sleep(AnimationTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                _alpha -= 10;
                mMouseTailPaints[num].setAlpha(_alpha);
                Message message = Message.obtain();
                message.what = HandlerMsg.MOUSE_MOUSE_TAIL.ordinal();
                message.obj = mPoint;
                mHandler.sendMessage(message);
            }
            mMouseTailPaints[num].setAlpha(0);
            Message message = Message.obtain();
            message.what = HandlerMsg.MOUSE_MOUSE_TAIL.ordinal();
            message.obj = mPoint;
            mHandler.sendMessage(message);
            super.run();
        }
    }

    /**
     * SCROLL is mouse mode: taps send clicks and later drags move at once. FLING is direction
     * mode: taps send key 28 and only quick flings act.
     */
    private enum LastEvent {
        SCROLL,
        FLING
    }

    private GestureListener mGestureListener = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On lift in mouse mode the press marker replays at the lift point and one analytics event
        // is logged; this runs before the detector sees the UP, so onSingleTapUp may quit it and
        // start another fade for the same tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mGestureListener.isScrollEvent()) {
                DebugUtil.debug(TAG,"鼠标结束");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("button_name", "鼠标");
                MobclickAgent.onEvent(getContext(), "control_keys", map);
                if (mPressAnimationThread != null && mPressAnimationThread.isAlive()) {
                    mPressAnimationThread.quit();
                }
                mPressAnimationThread = new PressAnimationThread();
                mPressAnimationThread.Draw((int) event.getX(), (int) event.getY());
            }
        }
        // For ACTION_DOWN the detector's result comes from onDown, which returns true, so the view
        // keeps receiving the rest of the gesture.
        return mDetector.onTouchEvent(event);
    }

    /**
     * 手势解析
     */
    private class GestureListener implements GestureDetector.OnGestureListener {

        /**
         * Multiplier applied to scroll deltas before they are sent; it stays 2 until
         * SetFactorValue replaces it.
         */
        private float FACTOR_VALUE = 2;

        public void SetFactorValue(float screenWidth) {
            // For example, a screen 1080 pixels wide gives a factor of about 0.889.
            FACTOR_VALUE = 960 / screenWidth;
        }

        //时间门限，大于300毫秒为scroll动作，小于300毫秒为fling动作
        private final int MOUSE_EVENT_TIME_THRESHOLD = 300;

        //上次事件类型
        private LastEvent mLastEvent = LastEvent.FLING;

        //对坐标进行滤波处理,连续采点的平均
        private MeanFilter mMeanFilterX = new MeanFilter();
        private MeanFilter mMeanFilterY = new MeanFilter();

        //保存点击时间，用于割舍误判的 scroll事件
        private long mBeginEventTime = 0;
        private long mLastEndEventTime = 0;
        private boolean isBeginScroll = false;

        //移动距离
        private double mMoveDis = 0;
        //尾巴移动阈值
        private double TAIL_DISTANCE_THRESHOLD = 40;
        //超过此时间无操作则回到方向模式
        private final int TVMouseIconDisappearTime = 15000;
        //速度判定阈值
        private final int TOW_EVENT_SPEED_THRESHOLD = 2500;
        //距离判定阈值
        private final int TOW_EVENT_DISTANCE_THRESHOLD = 300;
        //两次指令发送间隔阈值，如果小于这个值则多发送一条指令
        private final float ONE_MORE_EVENT_TIME_THRESHOLD = 250;

        //上次方向事件时间
        private long mLastDirectionEventTime = 0;
        //方向事件时间间隔
        private long mLastDirectionEventIntervalTime = 0;
        private final float DIRECTION_EVENT_DISTANCE_THRESHOLD = 50;//方向事件距离判定阈值

        private DirectionAnimationThread mDirectionAnimationThread = null;

        /**
         * 当按住屏幕并且在屏幕上拖动时调用，滑动，相对值
         *
         *            回传参数：e1：起始点坐标，e2：终点坐标，distanceX：相对屏幕上一个位置的×坐标轴变化率，distanceY：相对屏幕上一个位置
         *            的y坐标轴的变化率
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first onScroll after each onDown is dropped, because onDown sets isBeginScroll;
            // that call neither moves the mouse nor updates mLastEndEventTime.
            if (isBeginScroll) {
                isBeginScroll = false;
            } else {
                // In direction mode a drag only moves the mouse once 300 ms have passed since
                // onDown, which leaves that window to onFling; once dealScrollEvent switches
                // mLastEvent to SCROLL, moves go out at once.
                if (mLastEvent == LastEvent.SCROLL || ((e2.getEventTime() - mBeginEventTime) >= MOUSE_EVENT_TIME_THRESHOLD)) {
                    // GestureDetector reports distance as previous minus current position, so the
                    // sign flip makes deltas follow the finger; a 20-pixel move to the right gives
                    // distanceX -20 and, at factor 0.5, a deltaX of 10.
                    dealScrollEvent(-distanceX * FACTOR_VALUE, -distanceY * FACTOR_VALUE);
                    // Adds up the unscaled path length; three steps of 15 px reach 45, which
                    // passes 40, drops one tail mark at the current point and resets the sum to 0.
                    mMoveDis = mMoveDis + Math.sqrt(Math.abs(distanceX) * Math.abs(distanceX) + Math.abs(distanceY) * Math.abs(distanceY));
                    if (mMoveDis > TAIL_DISTANCE_THRESHOLD) {
                        MouseTailAnimationThread thread = new MouseTailAnimationThread();
                        thread.Draw((int) e2.getX(), (int) e2.getY());
                        mMoveDis = 0;
                    }
                    // Keeps the press marker fully visible under the finger while dragging;
                    // onTouchEvent starts its fade when the finger lifts.
                    mPressPaint.setAlpha(255);
                    Point point = new Point((int) e2.getX(), (int) e2.getY());
                    updatePressBitmap(point);
                }
                // Updated even when the move is not sent, so the 15 s idle check in onDown counts
                // from the latest scroll.
                mLastEndEventTime = e2.getEventTime();
            }
            return false;
        }

        public boolean isScrollEvent() {
            return mLastEvent == LastEvent.SCROLL;
        }

        /**
         * @param deltaX 相对屏幕上一个位置的×坐标轴变化率
         * @param deltaY 相对屏幕上一个位置的y坐标轴变化率
         */
        private void dealScrollEvent(float deltaX, float deltaY) {
            // The filters are cleared in onDown, so the averages only cover moves of the current
            // gesture.
            mMeanFilterX.push(deltaX);
            mMeanFilterY.push(deltaY);
            IntelligentSendTool.sendMouseMove(mMeanFilterX.get(), mMeanFilterY.get());
            // Sending a move is what switches the listener into mouse mode.
            mLastEvent = LastEvent.SCROLL;
        }

        /**
         * 短暂按下事件的处理函数
         */
        @Override
        public void onShowPress(MotionEvent motionEvent) {
            Log.d(TAG, "onShowPress");
        }

        /**
         * 单击抬起事件的处理函数
         */
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            if (mPressAnimationThread != null && mPressAnimationThread.isAlive()) {
                mPressAnimationThread.quit();
            }
            mPressAnimationThread = new PressAnimationThread();
            mPressAnimationThread.Draw((int) motionEvent.getX(), (int) motionEvent.getY());
            // In mouse mode the click carries the tap's view coordinates without FACTOR_VALUE
            // scaling; in direction mode the tap sends key value 28 instead.
            if (mLastEvent == LastEvent.SCROLL) {
                IntelligentSendTool.sendMouseClick(motionEvent.getX(), motionEvent.getY());
            } else {
                IntelligentSendTool.sendRemoteControllerKeyValue(28);
            }
            return false;
        }

        /**
         * 当手指点击在屏幕上时调用的函数
         */
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            Log.d(TAG, "onDown");
            mMeanFilterX.clear();
            mMeanFilterY.clear();
            // Marks the next onScroll to be skipped and stamps the start time that onScroll and
            // onFling compare against the 300 ms threshold.
            isBeginScroll = true;
            mBeginEventTime = motionEvent.getEventTime();
            // More than 15000 ms since the last handled scroll or fling drops back to direction
            // mode; a down at 40000 after an end at 20000 gives 20000 ms, so mLastEvent becomes
            // FLING.
            if (mBeginEventTime - mLastEndEventTime > TVMouseIconDisappearTime)
                mLastEvent = LastEvent.FLING;
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        private void startDirectionAnimationThread(int direction) {
            // Quits a still-running arrow fade before a new one starts for the latest direction.
            if (mDirectionAnimationThread != null && mDirectionAnimationThread.isAlive()) {
                mDirectionAnimationThread.quit();
            }
            mDirectionAnimationThread = new DirectionAnimationThread();
            mDirectionAnimationThread.Draw(direction);
        }

        /**
         * 快速滑动的处理函数
         *
         * 回传参数： e1：起始点，e2：终点，velocityX：速度（提供
         *            大小及方向），velocityY：速度
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int direction;
            // Only flings that end within 300 ms of onDown count; slower ones were already treated
            // as scroll moves, and the method returns false either way.
            if (e2.getEventTime() - mBeginEventTime <= MOUSE_EVENT_TIME_THRESHOLD) {
                float speedX = Math.abs(velocityX);
                float disX = Math.abs(e2.getRawX() - e1.getRawX());
                float disY = Math.abs(e2.getRawY() - e1.getRawY());
                float sqrt = (float) Math.sqrt(disX * disX + disY * disY);
                Log.d(TAG, "onFling: " + sqrt);
                // Flings shorter than 50 px in straight-line distance are ignored; a swipe of 30
                // by 30 px measures about 42.4 and sends nothing.
                if (sqrt < DIRECTION_EVENT_DISTANCE_THRESHOLD) {
                    return false;
                }
                // Time since the previous direction event, read below to decide on a second send.
                mLastDirectionEventIntervalTime = e2.getEventTime() - mLastDirectionEventTime;
                mLastDirectionEventTime = e2.getEventTime();
                direction = getDirection(e1, e2);
                startDirectionAnimationThread(direction);
                IntelligentSendTool.sendRemoteControllerKeyValue(direction);
                // A second copy of the key follows 110 ms later for a fast, long horizontal fling
                // (speed over 2500 and more than 300 px across) or when this fling came under 250
                // ms after the previous one; flings 200 ms apart send the key twice.
                if ((speedX > TOW_EVENT_SPEED_THRESHOLD && disX > TOW_EVENT_DISTANCE_THRESHOLD) || mLastDirectionEventIntervalTime < ONE_MORE_EVENT_TIME_THRESHOLD) {
                    DelaySendThread keyThread = new DelaySendThread(direction);
                    keyThread.start();
                }
                // A fling puts the listener back in direction mode, so the next drag again waits
                // 300 ms before it moves the mouse.
                mLastEvent = LastEvent.FLING;
                mLastEndEventTime = e2.getEventTime();
            }
            return false;
        }

        /**
         * 得到方向
         */
        private int getDirection(final MotionEvent e1, final MotionEvent e2) {
            int direction;
            // Start minus end, so a positive disX means the finger moved left and a positive disY
            // means it moved up.
            float disX = e1.getRawX() - e2.getRawX();
            float disY = e1.getRawY() - e2.getRawY();
            HashMap<String, String> map = new HashMap<String, String>();
            // The larger axis wins and ties go vertical; a start of (100, 100) and an end of (40,
            // 120) give disX 60 and disY -20, so the result is LEFT.
            if (Math.abs(disX) > Math.abs(disY)) {
                if (disX > 0) {
                    direction = Direction.LEFT;
                    map.put("button_name", "向左");
                } else {
                    direction = Direction.RIGHT;
                    map.put("button_name", "向右");
                }
            } else {
                if (disY > 0) {
                    direction = Direction.UP;
                    map.put("button_name", "向上");
                } else {
                    direction = Direction.DOWN;
                    map.put("button_name", "向下");
                }
            }

            DebugUtil.debug(TAG,"方向结束");
            // Each accepted fling logs one analytics event named after the chosen direction.
            MobclickAgent.onEvent(getContext(), "control_keys", map);
           return direction;
        }

        /**
         * 延迟线程
         */
        class DelaySendThread extends Thread {
            private int key_vale = 0;

            public DelaySendThread(int key) {
                key_vale = key;
            }

            @Override
            public void run() {
                try {
                    // Sends the repeated key 110 ms after the copy that onFling sent directly.
                    Thread.sleep(110);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                IntelligentSendTool.sendRemoteControllerKeyValue(key_vale);
                super.run();
            }
        }
    }

}
