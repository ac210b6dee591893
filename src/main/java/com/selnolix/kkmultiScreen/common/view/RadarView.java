/*
 * Draws a radar-style search animation: two cross axes, a sweep image that rotates about the
 * centre while searching, and seven device icons that show up as the sweep reaches their sectors.
 * When it is not searching, a static finish image replaces the sweep. onMeasure fixes the centre,
 * inset and icon offset once and scales both images, so it must run before onDraw. While
 * searching, onDraw advances the shared angle and invalidates itself, which keeps frames coming
 * until setSearching(false).
 */
package com.selnolix.kkmultiScreen.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selnolix.kkmultiScreen.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class RadarView extends View {

    public Paint paint;
    /**
     * RadarView在xml文件中所占的大小
     */
    public int width, height, centerX, centerY, radius, inset, iconOffset;
    public boolean searching = false;
    public List<String> points;
    public Context context;
    /**
     * Sweep rotation in degrees. onDraw steps it by 3 and resets it at 360, so it stays a multiple
     * of 3 and lands exactly on the 90, 135 … 315 checks in drawScanIcons.
     */
    public int angle = 0;
	public Bitmap scanBitmap, finishBitmap;
	/**
	 * Decoded once in init and drawn by drawScanIcons, one per 45-degree sector of the sweep.
	 */
	public Bitmap scanTv1, scanTv2, scanTv3, scanTv4, scanTv5, scanTv6, scanTv7;
    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadarView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by all three constructors. The icons don't depend on the view size, unlike the sweep
     * and finish images, which are built in onMeasure.
     */
    private void init(Context context) {
        paint = new Paint();
        points = new ArrayList<>();
        this.context = context;

        //Bitmap.createBitmap()进行图片的复制
        scanTv1 = Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_scan_tv1));
        scanTv2 = Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.defalut_scan_tv2));
        scanTv3 = Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.defalut_scan_tv3));
        scanTv4 = Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.defalut_scan_tv4));
        scanTv5 = Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.defalut_scan_tv5));
        scanTv6 = Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.defalut_scan_tv6));
        scanTv7 = Bitmap.createBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.defalut_scan_tv7));

    }

    /**
     * 请求重绘
     *
     */
    public void addPoint() {

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffb8dcfc);

        //画坐标
        canvas.drawLine(inset / 2, centerY, width - inset / 2, centerY, paint);    //画平行X轴的线
        // Both axes stop inset/2 short of the edges. With a 400 px width, inset is 40, so the
        // horizontal axis runs from x 20 to 380.
        canvas.drawLine(centerX, height - inset / 2, centerX, inset / 2, paint);//画平行Y轴的线
        // save/restore limits the rotation to the sweep image, so the axes and icons stay upright.
        canvas.save();
        if(angle == 360) {
            angle = 0;
        }
        if(searching) {
            canvas.rotate(angle, centerX, centerY);
            //画扫描线
            canvas.drawBitmap(scanBitmap,centerX - scanBitmap.getWidth() / 2, centerY - scanBitmap.getHeight() / 2, null);
            // The angle is raised after the sweep is drawn, so drawScanIcons gets the next value,
            // from 3 up to 360. One full turn takes 120 frames.
            angle = angle+3; //控制扫描的速度
        } else {
            canvas.drawBitmap(finishBitmap, centerX - scanBitmap.getWidth() / 2, centerY - scanBitmap.getHeight() / 2, null);
        }

        canvas.restore();

        if(searching) {
            drawScanIcons(canvas, angle);
            // Invalidating from inside onDraw schedules the next frame, which keeps the sweep
            // turning for as long as searching stays true.
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These values are only computed while width or height is still zero, so later measure
        // passes keep the first results.
        if (width == 0 || height == 0) {
            int minWidth = this.getSuggestedMinimumWidth();
            int minHeight = this.getSuggestedMinimumHeight();
            width = measureSize(widthMeasureSpec, minWidth);
            height = measureSize(heightMeasureSpec, minHeight);

            Bitmap scanBitmap_temp = BitmapFactory.decodeResource(context.getResources(),R.drawable.radar_scan_img);
            scanBitmap = Bitmap.createScaledBitmap(scanBitmap_temp, width - inset, width - inset, false);

            Bitmap finishBitmap_temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.radar_view_finish);
            finishBitmap = Bitmap.createScaledBitmap(finishBitmap_temp, width - inset, width - inset, false);

            // Example with a 400 px width: centerX 200, inset 40, radius 200, and iconOffset (400
            // - 40) / 4 / 2 = 45 with integer division.
            centerX = width / 2;    //设置绘制坐标的一半点
            centerY = height / 2;
            inset = width / 10;
            radius = width / 2 ;    //半径
            iconOffset = (width - inset) / 4 / 2;
        }
    }

    /**
     * @param measureSpec
     * @param defaultSize
     * @return
     * 控制RadarView的大小
     */
    private int measureSize(int measureSpec, int defaultSize) {
        // AT_MOST 500 with a default of 300 gives 300, and AT_MOST 200 gives 200. EXACTLY 500
        // gives 500, and UNSPECIFIED returns the default unchanged.
        int specSize = MeasureSpec.getSize(measureSpec); ///< 取出大小
        switch (MeasureSpec.getMode(measureSpec)) { ///< 取出模式
            case MeasureSpec.AT_MOST: ///< View大小不能大于父容器
                defaultSize = Math.min(specSize, defaultSize);
                break;
            case MeasureSpec.EXACTLY: ///< Layout指定具体大小
                defaultSize = specSize;
                break;
            case MeasureSpec.UNSPECIFIED: ///< 使用默认大小
                break;
        }
        return defaultSize;
    }

    /**
     * 是否正在搜索
     * @param searching
     */
    public void setSearching(boolean searching){
        this.searching=searching;
        // The redraw either restarts the self-invalidating sweep loop or shows the finish image
        // once.
        invalidate();
    }

    /**
     * 扫描判定，控制扫描时的角度制相应的device
     * @param canvas
     * @param angle
     */
    private void drawScanIcons(Canvas canvas, int angle) {
        Paint scanIconPaint = new Paint();
        scanIconPaint.setStyle(Paint.Style.STROKE);
        // Alpha runs from 0 to 255, so 70 draws the icons at about a quarter opacity.
        scanIconPaint.setAlpha(70); //设置透明度

        // Each 45-degree sector from 45 upward shows one icon. On a sector's last angle the next
        // icon is drawn as well, so it appears one frame early. Below 45 no icon is drawn.
        if(angle>=45 && angle<=90) {
            canvas.drawBitmap(scanTv1, centerX + (width/4) - iconOffset, centerY - 3 * iconOffset, scanIconPaint);
            if(angle == 90) {
                canvas.drawBitmap(scanTv2,centerX + (width/4), centerY - scanTv2.getHeight() / 2, scanIconPaint);
            }
        }
        if(angle>90 && angle<=135) {
            canvas.drawBitmap(scanTv2,centerX + (width/4), centerY - scanTv2.getHeight() / 2, scanIconPaint);
            if(angle == 135) {
                 canvas.drawBitmap(scanTv3, centerX + iconOffset + scanTv3.getWidth()/2, centerY + scanTv3.getHeight(), scanIconPaint);
            }
        }
        if(angle>135 && angle<=180) {
            canvas.drawBitmap(scanTv3, centerX + iconOffset + scanTv3.getWidth()/2, centerY + scanTv3.getHeight(), scanIconPaint);
            if(angle == 180) {
                canvas.drawBitmap(scanTv4,centerX - scanTv4.getWidth() / 2, centerY + (height/4), scanIconPaint);
            }
        }
        if(angle>180 && angle<=225) {
            canvas.drawBitmap(scanTv4,centerX - scanTv4.getWidth() / 2, centerY + (height/4), scanIconPaint);
            if(angle == 225) {
                canvas.drawBitmap(scanTv5, centerX - (height/4) - scanTv5.getWidth()/2, centerY + 2 * iconOffset  - scanTv5.getHeight(), scanIconPaint);
            }
        }
        if(angle>225 && angle<=270) {
            canvas.drawBitmap(scanTv5, centerX - (height/4) - scanTv5.getWidth()/2, centerY + 2 * iconOffset  - scanTv5.getHeight(), scanIconPaint);
            if(angle == 270) {
                canvas.drawBitmap(scanTv6, centerX - (width/4) - scanTv6.getWidth(), centerY - scanTv6.getHeight() / 2 , scanIconPaint);
            }
        }
        if(angle>270 && angle<=315) {
            canvas.drawBitmap(scanTv6, centerX - (width/4) - scanTv6.getWidth(),centerY - scanTv6.getHeight() / 2 , scanIconPaint);
        }
        // Angle 315 matches both this branch and the one above, so scanTv6 and scanTv7 are drawn
        // together. 360 also lands here before onDraw resets it.
        if(angle>=315) {
            canvas.drawBitmap(scanTv7,centerX - iconOffset  - scanTv7.getWidth(), centerY - (height/4) - iconOffset , scanIconPaint);
        }
    }
}
