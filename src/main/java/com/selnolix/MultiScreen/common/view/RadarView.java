/*
 * Radar animation: onDraw paints crosshair lines and a scan image centered on the view. While
 * searching, it rotates that image 3 more degrees per frame and reveals the seven TV images one
 * angle range at a time. Redraws chain because onDraw calls invalidate whenever searching is true,
 * and setSearching toggles this. The sizes, the scaled scan image and the placement offsets are
 * computed once in onMeasure, then shared with onDraw and drawBlips through fields.
 */
package com.selnolix.MultiScreen.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selnolix.MultiScreen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * drawBlips allocates a Paint each frame; the annotation silences lint's warning about allocation
 * during drawing.
 */
@SuppressLint("DrawAllocation")
public class RadarView extends View {

  public Paint paint;
  public Bitmap scanBitmap;
  public int sweepAngle = 0;
  public Bitmap scanTv1;
  public Bitmap scanTv2;
  public Bitmap scanTv3;
  public Bitmap scanTv4;
  public Bitmap scanTv5;
  public Bitmap scanTv6;
  public Bitmap scanTv7;
  public int centerX;
  public int centerY;
  /**
   * Kept for decoding the scan image in onMeasure.
   */
  public Context context;
  public boolean searching = false;
  public int width;
  public int height;
  public int halfSize;
  public int markerSize;
  public int blipOffset;
  public List<String> points = new ArrayList<>();

  /**
   * Each constructor calls this, so the seven TV images are decoded once per view.
   */
  private void initResources(Context context) {
    paint = new Paint();
    this.context = context;

    scanTv1 =
        Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(),
            R.drawable.defalut_scan_tv1));
    scanTv2 =
        Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(),
            R.drawable.defalut_scan_tv2));
    scanTv3 =
        Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(),
            R.drawable.defalut_scan_tv3));
    scanTv4 =
        Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(),
            R.drawable.defalut_scan_tv4));
    scanTv5 =
        Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(),
            R.drawable.defalut_scan_tv5));
    scanTv6 =
        Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(),
            R.drawable.defalut_scan_tv6));
    scanTv7 =
        Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(),
            R.drawable.defalut_scan_tv7));
  }

  public void addPoint() {
    invalidate();
  }

  /**
   * 根据指定的角度画坐标点，待补充
   * 
   * @param canvas
   * @param angle
   */
  private void drawBlips(Canvas canvas, int angle) {

    // Alpha 70 draws the TV images semi-transparent.
    Paint p = new Paint();
    p.setStyle(Paint.Style.STROKE);
    p.setAlpha(70);

    // Each 45-degree range shows one image. At each boundary from 90 to 315 the next image is
    // drawn too, so two appear. Below 45 none shows, and from 315 to 360 only the last image
    // shows. Because the sweep moves in steps of 3, every boundary is hit exactly; for example, 90
    // is 30 steps.
    if (angle >= 45 && angle <= 90) {
      canvas.drawBitmap(scanTv1, centerX + (width / 4) - blipOffset, centerY - blipOffset * 3, p);
      if (angle == 90) {
        canvas.drawBitmap(scanTv2, centerX + (width / 4), centerY - (scanTv2.getHeight() / 2), p);
      }
    }
    if (angle > 90 && angle <= 135) {
      canvas.drawBitmap(scanTv2, centerX + (width / 4), centerY - (scanTv2.getHeight() / 2), p);
      if (angle == 135) {
        canvas.drawBitmap(scanTv3, centerX + blipOffset + (scanTv3.getWidth() / 2), centerY
            + scanTv3.getHeight(), p);
      }
    }
    if (angle > 135 && angle <= 180) {
      canvas.drawBitmap(scanTv3, centerX + blipOffset + (scanTv3.getWidth() / 2), centerY
          + scanTv3.getHeight(), p);
      if (angle == 180) {
        canvas.drawBitmap(scanTv4, centerX - scanTv4.getWidth() / 2, centerY + height / 4, p);
      }
    }
    if (angle > 180 && angle <= 225) {
      canvas.drawBitmap(scanTv4, centerX - scanTv4.getWidth() / 2, centerY + height / 4, p);
      if (angle == 225) {
        canvas.drawBitmap(scanTv5, centerX - height / 4 - scanTv5.getWidth() / 2, centerY + blipOffset
            * 2 - scanTv5.getHeight(), p);
      }
    }
    if (angle > 225 && angle <= 270) {
      canvas.drawBitmap(scanTv5, centerX - height / 4 - scanTv5.getWidth() / 2, centerY + blipOffset
          * 2 - scanTv5.getHeight(), p);
      if (angle == 270) {
        canvas.drawBitmap(scanTv6, centerX - width / 4 - scanTv6.getWidth(), centerY
            - scanTv6.getHeight() / 2, p);
      }
    }
    if (angle > 270 && angle <= 315) {
      canvas.drawBitmap(scanTv6, centerX - width / 4 - scanTv6.getWidth(), centerY
          - scanTv6.getHeight() / 2, p);
    }
    if (angle >= 315) {
      canvas.drawBitmap(scanTv7, centerX - blipOffset - scanTv7.getWidth(), centerY - height / 4
          - blipOffset, p);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xffb8dcfc);
    // The crosshair lines stop half a marker short of each edge.
    canvas.drawLine(markerSize / 2, centerY, width - markerSize / 2, centerY, paint);
    canvas.drawLine(centerX, height - markerSize / 2, centerX, markerSize / 2, paint);
    // Saving here confines the rotation to the scan image; blips drawn after restore use unrotated
    // coordinates.
    canvas.save();

    // Wraps after a full turn: the angle runs 0, 3, … 357, 360, then 0.
    sweepAngle = sweepAngle == 360 ? 0 : sweepAngle;

    if (searching) {
      canvas.rotate(sweepAngle, centerX, centerY);
      canvas.drawBitmap(scanBitmap, centerX - scanBitmap.getWidth() / 2, centerY
          - scanBitmap.getHeight() / 2, null);
      // The angle is advanced after drawing, so drawBlips sees the next angle: a frame drawn at 87
      // reveals the blips for 90.
      sweepAngle += 3;

    } else {
      // When not searching, the scan image is drawn unrotated, and sweepAngle keeps its value for
      // the next search.
      canvas.drawBitmap(scanBitmap, centerX - scanBitmap.getWidth() / 2, centerY
          - scanBitmap.getHeight() / 2, null);
    }
    canvas.restore();
    if (searching) {
      drawBlips(canvas, sweepAngle);
      // Requesting another draw from onDraw keeps the animation running every frame until
      // searching turns false.
      invalidate();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Runs only while width or height is still 0, so later size changes do not recompute the sizes
    // or rescale the scan image.
    if (width == 0 || height == 0) {
      int desiredWidth = getSuggestedMinimumWidth();
      int desiredHeight = getSuggestedMinimumHeight();

      width = measureDimension(widthMeasureSpec, desiredWidth);
      height = measureDimension(heightMeasureSpec, desiredHeight);

      Bitmap scan_temp =
          BitmapFactory.decodeResource(context.getResources(), R.drawable.radar_scan_img);

      scanBitmap = Bitmap.createScaledBitmap(scan_temp, width - markerSize, width - markerSize, false);

      centerX = width / 2;
      centerY = height / 2;
      // For width 400: markerSize 40, halfSize 200, blipOffset (400 - 40) / 4 / 2 = 45.
      markerSize = width / 10;
      halfSize = width / 2;
      blipOffset = (width - markerSize) / 4 / 2;
    }
  }

  private int measureDimension(int measureSpec, int desiredSize) {
    int result;
    int specSize = View.MeasureSpec.getSize(measureSpec);
    int specMode = View.MeasureSpec.getMode(measureSpec);

    // UNSPECIFIED takes the suggested minimum, and AT_MOST the smaller of the limit and that
    // minimum (limit 600 with minimum 300 gives 300). EXACTLY and any other mode take the spec
    // size.
    switch (specMode) {
      case View.MeasureSpec.UNSPECIFIED:
        result = desiredSize;
        break;
      case View.MeasureSpec.AT_MOST:
        result = Math.min(specSize, desiredSize);
        break;

      case View.MeasureSpec.EXACTLY:
        result = specSize;
        break;
      default:
        result = specSize;
    }

    return result;
  }

  public void setSearching(boolean searching) {
    this.searching = searching;
    invalidate();
  }

  public RadarView(Context context) {
    super(context);
    initResources(context);
  }

  public RadarView(Context context, AttributeSet attr) {
    super(context, attr);
    initResources(context);
  }

  public RadarView(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
    initResources(context);
  }
}
