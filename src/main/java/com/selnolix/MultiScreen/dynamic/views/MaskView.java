/*
 * Draws one filled rectangle over the view's measured bounds as a semi-transparent overlay, with
 * chosen corners rounded. The setters store the color, alpha, radius or corner choice and request
 * a redraw. Radius and corner changes first rebuild the shared radii array through
 * updateCornerRadii. Each onDraw then reads radii, color and alpha to rebuild the path and
 * reconfigure the paint.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 蒙层视图
 */
public class MaskView extends View {

    /**
     * paint, rect and path are reused on every draw instead of being allocated in onDraw; onDraw
     * resets path and rect and re-applies color, style and alpha to paint each time, so outside
     * edits to them do not persist.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建画笔
    public RectF rect = new RectF(); // 创建用于绘制形状的矩形
    public Path path = new Path(); // 创建路径对象

    /**
     * 0x99 is 153 of 255, so by default the fill is about 60% opaque.
     */
    public int alpha = 0x99; // 透明度
    public int radius = 0; // 圆角半径

    /**
     * 角选择枚举
     */
    public enum CornerType {
        ALL, // 四个角全都圆角
        TOP, // 上面两个圆角
        TOP_LEFT, // 左上角圆角
        TOP_RIGHT, // 右上角圆角
        BOTTOM, // 下面两个角圆角
        BOTTOM_LEFT, // 左下角圆角
        BOTTOM_RIGHT, // 右下角圆角
        LEFT, // 左上角和左下角都圆角
        RIGHT, // 右上角和右下角都圆角
        DIAGONAL_TL_TO_BR, // 左上角和右下角都圆角
        DIAGONAL_TR_TO_BL, // 右上角和左下角都圆角
        NONE // 都不圆角
    }

    /**
     * Assigning this field or radius directly leaves radii unchanged; only the setters, which call
     * updateCornerRadii, keep them in step, and a null value here makes the switch in
     * updateCornerRadii throw NullPointerException.
     */
    public CornerType cornerType = CornerType.NONE;
    public String color = "#0C0C0C"; // 填充颜色（深黑色）

    /**
     * 四个角的 x 和 y 半径 8 个元素，实现四个角的 xy 半径
     * 指数 0,1 对应左上角，2,3 指数对应右上角，4,5 指数对应右下角，6,7 指数对应左下角
     */
    public float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Field initializers have already run here, so cornerType is NONE and radius 0, and this
        // call leaves radii all zero.
        super(context, attrs, defStyleAttr);
        // 初始化时计算圆角
        updateCornerRadii();
    }

    /**
     * 更新所有角的半径
     */
    public final void updateCornerRadii() {
        // 将所有角置为 0（不圆角）
        for (int i = 0; i < radii.length; i++) {
            // Clearing first matters because each case writes only the corners it rounds; without
            // it, corners from a previous cornerType would stay rounded.
            radii[i] = 0;
        }
        // 根据选择的圆角位置设置相应的角
        switch (cornerType) {
            case ALL:
                for (int i = 0; i < radii.length; i++) {
                    radii[i] = radius;
                }
                break;
            case TOP:
                // Indices 0–3 are the x/y pairs of the top-left and top-right corners.
                for (int i = 0; i < 4; i++) {
                    radii[i] = radius;
                }
                break;
            case BOTTOM:
                for (int i = 4; i < radii.length; i++) {
                    radii[i] = radius;
                }
                break;
            // For example, LEFT with radius 12 gives {12,12,0,0,0,0,12,12}.
            case LEFT:
                radii[0] = radii[1] = radius;
                radii[6] = radii[7] = radius;
                break;
            case RIGHT:
                radii[2] = radii[3] = radius;
                radii[4] = radii[5] = radius;
                break;
            case TOP_LEFT:
                radii[0] = radii[1] = radius;
                break;
            case TOP_RIGHT:
                radii[2] = radii[3] = radius;
                break;
            case BOTTOM_LEFT:
                radii[6] = radii[7] = radius;
                break;
            case BOTTOM_RIGHT:
                radii[4] = radii[5] = radius;
                break;
            case DIAGONAL_TL_TO_BR:
                radii[0] = radii[1] = radius;
                radii[4] = radii[5] = radius;
                break;
            case DIAGONAL_TR_TO_BL:
                radii[2] = radii[3] = radius;
                radii[6] = radii[7] = radius;
                break;
            case NONE:
                // NONE 保持所有角为 0（不圆角）
                break;
        }
    }

    /**
     * 设置填充颜色
     * @param color 颜色值（十六进制字符串，如 "#0C0C0C"）
     */
    public void setColor(String color) {
        // The string is not parsed here; a bad value only fails later, when onDraw calls
        // Color.parseColor and it throws IllegalArgumentException.
        this.color = color;
        invalidate(); // 触发重绘
    }

    /**
     * 获取当前填充颜色
     * @return 颜色值（十六进制字符串，如 "#0C0C0C"）
     */
    public String getColor() {
        return color;
    }

    /**
     * 设置透明度
     * @param alpha 0-255
     */
    public void setAlpha(int alpha) {
        // No range check is done here; the value takes effect in onDraw, where it overrides the
        // color's own alpha.
        this.alpha = alpha;
        invalidate();
    }

    /**
     * 设置圆角半径（像素）
     * @param radius 圆角半径
     */
    public void setRadius(int radius) {
        // updateCornerRadii must run before invalidate so that the next onDraw sees the new radius
        // in radii.
        this.radius = radius;
        updateCornerRadii();
        invalidate(); // 触发重绘
    }

    /**
     * 获取圆角半径
     * @return 圆角半径（像素）
     */
    public int getRadius() {
        return radius;
    }

    /**
     * 设置圆角位置
     * @param cornerType 圆角位置
     */
    public void setCornerType(CornerType cornerType) {
        this.cornerType = cornerType;
        updateCornerRadii();
        invalidate(); // 触发重绘
    }

    /**
     * 同时设置圆角位置和半径
     * @param cornerType 圆角位置
     * @param radius 圆角半径（像素）
     */
    public void setCornerTypeAndRadius(CornerType cornerType, int radius) {
        // Both fields are assigned before a single updateCornerRadii call, so radii is rebuilt
        // once and one redraw is requested.
        this.cornerType = cornerType;
        this.radius = radius;
        updateCornerRadii();
        invalidate(); // 触发重绘
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 设置矩形区域为当前视图的宽度和高度
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

        // 清空路径并添加矩形和圆角半径到路径中
        path.reset();
        // radii is read as four x/y pairs clockwise from top-left, matching the layout that
        // updateCornerRadii writes.
        path.addRoundRect(rect, radii, Path.Direction.CW);

        // 设置画笔颜色并绘制路径
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.FILL); // 设置填充样式
        // This must follow setColor, which replaces the paint's alpha with the parsed color's
        // (0xFF for "#0C0C0C"); in the reverse order the mask would draw fully opaque.
        paint.setAlpha(alpha); // 设置透明度
        canvas.drawPath(path, paint); // 绘制带圆角的矩形
    }
}
