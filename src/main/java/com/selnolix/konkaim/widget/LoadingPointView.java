/*
 * Draws three dots centred in the view, one at full gray and two faded, and moves the bright dot
 * one place right every quarter second, wrapping back to the first. A Handler on the constructing
 * thread's looper advances the shared index and asks for a redraw, and each draw queues the next
 * message, so drawing and the handler drive each other. stopAnim and detaching from the window
 * remove the pending message.
 */
package com.selnolix.konkaim.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.util.DisplayUtils;

/**
 * @description: 数据没加载出来，显示的点的转动View
 **/
public class LoadingPointView extends View {
    public static final int MESSAGE_ID = 0;
    private Context context;

    //点的位置
    private int mIndex;
    //圆点的半径
    private int mRadius;
    // 圆点间的距离
    private int mPointMargin;

    private Paint mPointPaint;
    private Paint mGrayPaint;

    /**
     * Row k is picked by mIndex and brightens dot k; columns give each dot's colour from left to
     * right.
     */
    public int[][] colors = new int[][]{
            {R.color.c_100_D2D2D2, R.color.c_45_D2D2D2, R.color.c_45_D2D2D2},
            {R.color.c_45_D2D2D2, R.color.c_100_D2D2D2, R.color.c_45_D2D2D2},
            {R.color.c_45_D2D2D2, R.color.c_45_D2D2D2, R.color.c_100_D2D2D2},
    };

    private Handler mHandler;
    private boolean anim = false;

    public LoadingPointView(Context context) {
        this(context, null);
    }

    public LoadingPointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The index cycles 0, 1, 2, 0 and must stay below 3 because it picks a row of
                // colors.
                mIndex++;
                if (mIndex == 3) {
                    mIndex = 0;
                }
                postInvalidate();
            }
        };
        initParams(context);
    }

    private void initParams(Context context) {
        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        this.context = context;
        mRadius = DisplayUtils.dp2px(context, 4);
        mPointMargin = DisplayUtils.dp2px(context,9);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE_ID);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Places the middle dot's centre at width / 2, since centres are 2r + margin apart; with
        // radius 8, margin 18 and width 200 px the centres fall at 66, 100 and 134.
        int leftPadding = getWidth() / 2 - (mRadius * 2 + mPointMargin);
        for (int i = 0; i < 3; i++) {
            int color = getResources().getColor(colors[mIndex][i]);
            mPointPaint.setColor(color);
            canvas.drawCircle(leftPadding + mRadius * i * 2 + mPointMargin * i, getHeight() / 2, mRadius, mPointPaint);
        }
        // A draw queues the next step 250 ms later unless one is already pending, and the
        // handler's redraw queues another, so the dots keep cycling until the message is removed.
        if (!mHandler.hasMessages(MESSAGE_ID)) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_ID, 250);
        }
    }

    /**
     * Both arguments are in dp and are converted to pixels here.
     */
    public void setSize(int radius, int margin) {
        mRadius = DisplayUtils.dp2px(context, radius);
        mPointMargin = DisplayUtils.dp2px(context, margin);
        requestLayout();
    }

    public void startAnim() {
        // The flag keeps repeated calls from queueing a second step.
        if (mHandler != null && !anim) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_ID, 200);
            anim = true;
        }
    }

    public void stopAnim() {
        if (mHandler != null) {
            // Clears the flag so a later startAnim can queue again.
            mHandler.removeMessages(MESSAGE_ID);
            anim = false;
        }
    }
}
