/*
 * Draws a filled rounded rectangle and centres a white score string on it. The rectangle's colour
 * comes from a colour string, its alpha is adjustable, and a corner type chooses which corners are
 * rounded. Setters store their value and invalidate; the corner and radius setters first rebuild
 * the eight-value radius array through updateCornerRadii. onMeasure falls back to fixed default
 * sizes when the parent only offers an upper bound.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.ConvertUtil;

public class ScoreView extends View {
   public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   /**
    * Four x/y radius pairs in the order Path.addRoundRect expects: top-left, top-right,
    * bottom-right, bottom-left.
    */
   public float[] cornerRadii = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
   public int radius = 20;
   public Rect textBounds = new Rect();
   public Path roundRectPath = new Path();
   public RectF viewBounds = new RectF();

   public int alpha = 255;
   public String color = "#FB3E39";
   public String score = "";
   public float textSize = ConvertUtil.getPxBaseOnScreenSize(27, false);

   public ScoreView(Context context) {
      this(context, null);
   }

   public ScoreView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      updateCornerRadii();
   }

   public enum CornerType {
      ALL, TOP, TOP_LEFT, TOP_RIGHT, BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, RIGHT, DIAGONAL_TL_TO_BR, DIAGONAL_TR_TO_BL, NONE
   }

   /**
    * Field initialisers run before the constructor body, so the constructor's updateCornerRadii
    * sees NONE and starts with square corners.
    */
   public CornerType cornerType = CornerType.NONE;

   /**
    * Every slot is zeroed first, so switching types never leaves stale radii; each case then fills
    * the x/y pairs of its corners, e.g. LEFT sets slots 0–1 (top-left) and 6–7 (bottom-left).
    */
   public final void updateCornerRadii() {
      for (int i = 0; i < cornerRadii.length; i++) {
         cornerRadii[i] = 0;
      }
      switch (cornerType) {
         case ALL:
            for (int i = 0; i < cornerRadii.length; i++) {
               cornerRadii[i] = radius;
            }
            break;
         case TOP:
            for (int i = 0; i < 4; i++) {
               cornerRadii[i] = radius;
            }
            break;
         case BOTTOM:
            for (int i = 4; i < cornerRadii.length; i++) {
               cornerRadii[i] = radius;
            }
            break;
         case LEFT:
            cornerRadii[0] = cornerRadii[1] = cornerRadii[6] = cornerRadii[7] = radius;
            break;
         case RIGHT:
            cornerRadii[2] = cornerRadii[3] = cornerRadii[4] = cornerRadii[5] = radius;
            break;
         case TOP_LEFT:
            cornerRadii[0] = cornerRadii[1] = radius;
            break;
         case TOP_RIGHT:
            cornerRadii[2] = cornerRadii[3] = radius;
            break;
         case BOTTOM_LEFT:
            cornerRadii[6] = cornerRadii[7] = radius;
            break;
         case BOTTOM_RIGHT:
            cornerRadii[4] = cornerRadii[5] = radius;
            break;
         case DIAGONAL_TL_TO_BR:
            cornerRadii[0] = cornerRadii[1] = cornerRadii[4] = cornerRadii[5] = radius;
            break;
         case DIAGONAL_TR_TO_BL:
            cornerRadii[2] = cornerRadii[3] = cornerRadii[6] = cornerRadii[7] = radius;
            break;
         default:
            // 全无圆角
            break;
      }
   }

   // 测量模式为 AT_MOST 时使用的默认宽高
   public final int defaultWidth = ConvertUtil.getPxBaseOnScreenSize(66, true);
   public final int defaultHeight = ConvertUtil.getPxBaseOnScreenSize(60, false);

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // AT_MOST uses the defaults whatever size is offered; EXACTLY and UNSPECIFIED take the spec
      // size directly, which may be 0 for UNSPECIFIED.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      // 获取宽度和高度的测量模式和尺寸建议
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      // 设置视图的测量宽度和高度
      setMeasuredDimension(
              widthMode == MeasureSpec.AT_MOST ? defaultWidth : widthSize,
              heightMode == MeasureSpec.AT_MOST ? defaultHeight : heightSize
      );
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      viewBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
      // 清除之前的绘制内容
      roundRectPath.reset();
      // The path is rebuilt from the measured size on every draw, so size changes need no extra
      // bookkeeping.
      roundRectPath.addRoundRect(viewBounds, cornerRadii, Path.Direction.CW);

      // 绘制圆角矩形背景
      paint.setColor(Color.parseColor(color));
      paint.setStyle(Paint.Style.FILL);
      // Alpha is applied after setColor because setColor replaces the paint's alpha with the
      // colour's own.
      paint.setAlpha(alpha); // 设置背景颜色的透明度
      canvas.drawPath(roundRectPath, paint);

      // 绘制分数文字
      paint.setColor(Color.WHITE); // 设置文字颜色为白色
      paint.setAlpha(255); // 重置画笔透明度为不透明
      paint.setTextSize(textSize); // 自定义文字大小
      paint.getTextBounds(score, 0, score.length(), textBounds); // 获取文字的边界
      // x centres the text bounds horizontally, and the baseline sits half the text height below
      // the middle. For example, 66x60 with 30x20 bounds gives x 18 and y 40 in integer math.
      canvas.drawText(score,
              (getMeasuredWidth() - textBounds.width()) / 2,
              (getMeasuredHeight() + textBounds.height()) / 2,
              paint);
   }

   public void setBackgroundAlpha(int alpha) {
      this.alpha = alpha;
      // 重绘View
      invalidate();
   }

   public String getColor() {
      return color;
   }

   public void setColor(String color) {
      this.color = color;
      invalidate();
   }

   public int getRadius() {
      return radius;
   }

   public void setCornerTypeAndRadius(CornerType cornerType, int radius) {
      this.cornerType = cornerType;
      this.radius = radius;
      updateCornerRadii();
      invalidate();
   }

   public void setRadius(int radius) {
      this.radius = radius;
      updateCornerRadii();
      invalidate();
   }

   public void setRadiusAndAlpha(int radius, int alpha) {
      this.radius = radius;
      this.alpha = alpha;
      updateCornerRadii();
      invalidate();
   }

   public String getScore() {
      return score;
   }

   public void setScore(String score) {
      this.score = score;
      invalidate();
   }

   public float getTextSize() {
      return this.textSize;
   }

   /**
    * The argument is treated as sp and stored in pixels, so getTextSize returns the converted
    * value rather than the argument.
    */
   public void setTextSize(float textSize) {
      this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getContext().getResources().getDisplayMetrics());
      requestLayout();
      invalidate();
   }


}
