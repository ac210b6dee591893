package com.selnolix.toolbox.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.viewpager.widget.ViewPager;

/**
 * ImageView that supports touch manipulation including panning, rotating, and zooming.
 * The view is manipulated by changing the matrix {@link #drawMatrix} and invalidating
 * the image view. <p>
 * Touches are ignored while a zoom animation runs, i.e. while {@link #animating} is true.<p>
 * The boundary of the view is based on the size of the screen. <p>
 * A set of image matrices ({@link #tempMatrix}, {@link #savedMatrix}, and {@link #baseMatrix})
 * are used to manipulate the image. A change is tried on {@link #tempMatrix} and only applied
 * to {@link #drawMatrix} if the image does not go out of bounds. <p>
 * The {@link #drawMatrix} records the current status of the image view. <p>
 * The {@link #baseMatrix} holds the fitted and centered layout and is used with
 * {@link #revert()} to bring the image back to the normal size and origin. <p>
 * To determine whether or not the image is out of bounds, the 4 corners of the bitmap
 * are mapped with {@link #tempMatrix}.
 */
public class TouchImageView extends androidx.appcompat.widget.AppCompatImageView {

  public ScaleGestureDetector scaleDetector;
  public GestureDetector gestureDetector;

  public PointF pivot = new PointF(); // The pivot of scaling

  /* Matrices */
  public Matrix drawMatrix = new Matrix(); // the current matrix
  public Matrix tempMatrix = new Matrix();   // matrix for temporary use
  public Matrix savedMatrix = new Matrix(); // matrix prior to any operation
  public Matrix baseMatrix = new Matrix();

  public boolean touchable = true;
  public boolean animating = false;

  public double diagonalLength;
  public int viewWidth;
  public int viewHeight;
  public float scale = 1; // scale of the current view size
  public float translateX = 0; // horizontal translation of the current view
  public float translateY = 0;
  public int rotation = 0;

  // the drawing sequence goes like this:
  // scale -> translate -> rotate

  // rotation of the image. valid values 0, 90, 180, 270
  public int baseDegree = 0;

  public Bitmap bitmap; // the bitmap to display
  public Animation animation;

  /* Booleans */
  public boolean outOfBounds = false;
  /**
   * Set by setImageBitmap: true only when a bitmap was already present before the new one was
   * assigned.
   */
  public boolean ownsBitmap = false; // true if this class is responsible to recycle the Bitmap

  public float downX; // the x, y starting position of a touch
  public float downY;


  public ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener(){
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      if (animating) return false;
      // Returning true makes the detector take a new baseline, so each factor is the change since
      // the previous event.
      zoomBy(detector.getScaleFactor());
      return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
      if (animating) return false;
      // Pinch zoom always pivots on the view centre, not on the fingers' focus point.
      pivot.x = viewWidth/2f;
      pivot.y = viewHeight/2f;
      detector.getCurrentSpan();
      return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
      // A pinch that ends below scale 1 animates back to 1, starting from the current matrix.
      if (scale < 1){
        animating = true;
        savedMatrix.set(drawMatrix);
        animateZoom(scale, 1, pivot.x, pivot.y);
      }
      if (touchListener != null) touchListener.onUp();
    }
  };

  public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){

    /**
     * Reverts a zoomed image, otherwise zooms in by 2.5 and moves the image center
     * to the screen center when no touch listener is set.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
      if (scale > 1){
        revert();
      }else{
        // Here pivot stays at (0, 0) until a pinch has begun. This zoom does not go through the
        // bounds check.
        if (touchListener == null){
          savedMatrix.set(drawMatrix);
          tempMatrix.set(savedMatrix);
          tempMatrix.postScale(2.5f, 2.5f, pivot.x, pivot.y);
          drawMatrix.set(tempMatrix);
          setImageMatrix(drawMatrix);
          invalidate();
          scale = scale*2.5f;
          PointF center = getImageCenter();
          // Moves the image centre onto the view centre. For example, a centre at (700, 900) in a
          // 1080x1920 view gives (-160, 60).
          float translateX = (viewWidth/2 - center.x);
          float translateY = (viewHeight/2 - center.y);
          drawMatrix.postTranslate(translateX, translateY);
        }
      }
      return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
      return false;
    }

    /**
     * Records where a touch comes down.
     * @param e the motion event of the touch.
     * @return true
     */
    @Override
    public boolean onDown(MotionEvent e){
      downX = e.getX();
      downY = e.getY();
      // Snapshot for the gesture. tryTranslate and tryScale overwrite it again on each step.
      savedMatrix.set(drawMatrix);
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Drags pan only while zoomed in. At scale 1 or below they are left to the pager. The
      // distances are previous minus current, hence the negation.
      if (scale > 1){
        translateBy(-distanceX, -distanceY);
        return true;
      }
      return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      if (touchListener != null)
        touchListener.onSingleTap();
      return true;
    }
  };

  /**
   * Constructor to initialize the image view with the screen size.
   *
   * @param context: Android context.
   */
  public TouchImageView(Activity context) {
    super(context);
    new Rect();
    DisplayMetrics dm =new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Bounds come from the full screen size, not from the view's laid-out size.
    viewWidth = dm.widthPixels;
    viewHeight = dm.heightPixels;
    gestureDetector = new GestureDetector(context, gestureListener);
    scaleDetector = new ScaleGestureDetector(context, scaleListener);
  }

  public void destroy(){
    if (ownsBitmap && bitmap != null){
      bitmap.recycle();
    }
  }

  /**
   * Scale the image to fit the screen for the given base rotation.
   *
   * @param baseDegree: the base rotation of the image.
   */
  public final void fitToRotation(int baseDegree){
    float scaleX = 0;
    float scaleY = 0;
    if (bitmap != null){
      switch(baseDegree){
        case 0:
        case 180:
          // Min of the two ratios fits the whole image. For example, a 2160x1920 bitmap in
          // 1080x1920 gives 0.5 and 1.0, so the scale is 0.5. At 90 and 270 degrees the sides
          // swap.
          scaleX = (float)viewWidth/bitmap.getWidth();
          scaleY = (float)viewHeight/bitmap.getHeight();
          break;
        case 90:
        case 270:
          scaleX = (float)viewWidth/bitmap.getHeight();
          scaleY = (float)viewHeight/bitmap.getWidth();
          break;
      }
    }
    // With a null bitmap or any other angle both ratios stay 0, so the scale is 0.
    float scale = Math.min(scaleX, scaleY);
    drawMatrix.postScale(scale, scale);
  }

  /**
   * The image is out of bounds if the length of its top edge is below 1/3 or above 3 times
   * the screen width, or if all 4 corners of the image lie in the outer third of the screen
   * on one side. The boundary of the screen is determined by
   * {@link #viewWidth}, and {@link #viewHeight}.
   *
   * @return true if the image is out of bounds.
   */
  public final boolean isOutOfBounds(){
    // Map the 4 corners of the bitmap with the matrix being tried
    float[] points = new float[9];

    // Requires a non-null bitmap. Only the affine entries 0 to 5 are used.
    tempMatrix.getValues(points);

    // p0 and p1 represent the corner (0, 0)
    float p0 = points[0]*0 + points[1]*0 + points[2];
    float p1 = points[3]*0 + points[4]*0 + points[5];

    // p2 and p3 represent the corner (width, 0)
    float p2 = points[0]*bitmap.getWidth() + points[1]*0 + points[2];
    float p3 = points[3]*bitmap.getWidth() + points[4]*0 + points[5];

    // p4 and p5 represent the corner (0, height)
    float p4 = points[0]*0 + points[1]*bitmap.getHeight() + points[2];
    float p5 = points[3]*0 + points[4]*bitmap.getHeight() + points[5];

    // p6 and p7 represent the corner (width, height).
    float p6 = points[0]*bitmap.getWidth() + points[1]*bitmap.getHeight() + points[2];
    float p7 = points[3]*bitmap.getWidth() + points[4]*bitmap.getHeight() + points[5];

    // Despite the name, this is the length of the mapped top edge.
    double midDiagonal1 = Math.sqrt(((p0 - p2)*(p0 - p2) + (p1 - p3)*(p1 - p3)));
    diagonalLength = midDiagonal1;

    // Integer division. With viewWidth 1080, the edge must stay between 360 and 3240 pixels.
    if (midDiagonal1 < viewWidth/3 || midDiagonal1 > 3*viewWidth) {
      return true;
    }
    // Check whether or not the image is mostly out of the view horizontally
    if ((p0 < viewWidth/3 && p2 < viewWidth/3 &&
            p4 < viewWidth/3 && p6 < viewWidth/3)||
            (p0 > 2*viewWidth/3 && p2 > 2*viewWidth/3 &&
                    p4 > 2*viewWidth/3 && p6 > 2*viewWidth/3)){
      return true;
    }
    // Check whether or not the image is mostly out of the view vertically
    if ((p1 < viewHeight/3 && p3 < viewHeight/3 &&
            p5 < viewHeight/3 && p7 < viewHeight/3)||
            (p1 > 2*viewHeight/3 && p3 > 2*viewHeight/3 &&
                    p5 > 2*viewHeight/3 && p7 > 2*viewHeight/3)){
      return true;
    }
    return false;
  }

  /**
   * Try tempMatrix + savedMatrix, if fails, then backward
   * @param dx how much to translate the image on horizontal direction
   * @param dy how much to translate the image on vertical direction
   * @return true if the translation is successful.
   */
  public final boolean tryTranslate(float dx, float dy){
    // The trial always starts from the current drawMatrix. On rejection drawMatrix is left
    // unchanged and outOfBounds stays true.
    savedMatrix.set(drawMatrix);
    tempMatrix.set(savedMatrix);
    tempMatrix.postTranslate(dx, dy);
    if (!(outOfBounds = isOutOfBounds())){
      drawMatrix.set(tempMatrix);
      setImageMatrix(drawMatrix);
      invalidate();
      return true;
    }
    return false;
  }

  /**
   * Translate the image view to the new position and accumulate the translation.
   * @param dx: Displacement along the X axis
   * @param dy: Displacement along the Y axis
   */
  public final void translateBy(float dx, float dy){
    if (tryTranslate(dx, dy)){
      // The offsets are only added when the move is applied, so setImageBitmap can replay them.
      translateX += dx;
      translateY += dy;
    }
  }

  /**
   * Center of the image as mapped by {@link #drawMatrix}.
   */
  private PointF getImageCenter(){
    float[] p = new float[9];
    drawMatrix.getValues(p);
    // p0 and p1 represent the corner (0, 0)
    float p0 = p[0]*0 + p[1]*0 + p[2];
    float p1 = p[3]*0 + p[4]*0 + p[5];

    // p2 and p3 represent the opposite corner (width, height)
    float p2 = p[0]*bitmap.getWidth() + p[1]*bitmap.getHeight() + p[2];
    float p3 = p[3]*bitmap.getWidth() + p[4]*bitmap.getHeight() + p[5];

    // Midpoint of the mapped diagonal. This stays correct under any rotation.
    float centerOfWidth = p0 + (p2 - p0)/2;
    float centerOfHeight = p1 + (p3 - p1)/2;
    return new PointF(centerOfWidth, centerOfHeight);
  }

  /**
   * Center the fitted bitmap in the view bounds, horizontally and vertically.
   */
  public void layoutToCenter(){
    RectF src = new RectF();
    RectF dst = new RectF();
    src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    dst.set(0, 0, getWidth(), getHeight());
    // The current rotation and fit are kept. It uses the view's own size rather than viewWidth
    // and viewHeight.
    RectF mapped = new RectF();
    drawMatrix.mapRect(mapped, src);
    drawMatrix.postTranslate(dst.centerX() - mapped.centerX(), dst.centerY() - mapped.centerY());
  }

  /**
   *
   * @param degree: rotate the image degree degree around the current center of the image view.
   */
  public final void rotateBy(float degree){
    PointF center = new PointF();
    // The pivot is the image centre before this rotation. Rotation is not bounds-checked.
    center = getImageCenter();
    savedMatrix.set(drawMatrix);
    tempMatrix.set(savedMatrix);
    tempMatrix.postRotate(degree, center.x, center.y);
    drawMatrix.set(tempMatrix);
    setImageMatrix(drawMatrix);
    invalidate();
  }

  /**
   * Rotate the image and accumulate the angle.
   * @param degree
   */
  public final void addRotation(float degree){
    rotateBy(degree);
    // The compound assignment narrows to int, so fractional degrees are applied to the matrix but
    // not recorded.
    rotation += degree;
  }

    /**
     * Try tempMatrix + savedMatrix, if fails, then backward
     * @param scale the new scaling value
     * @return true if the scaling is sucessful.
     */
    public final boolean tryScale(float scale){
        savedMatrix.set(drawMatrix);
        tempMatrix.set(savedMatrix);
        tempMatrix.postScale(scale, scale, pivot.x, pivot.y);
        if (!(outOfBounds = isOutOfBounds())){
            drawMatrix.set(tempMatrix);
            setImageMatrix(drawMatrix);
            invalidate();
            return true;
        }
        return false;
    }

  @Override
  public void onDraw(Canvas canvas) {
    // With no bitmap of its own, the view falls back to normal ImageView drawing.
    if (bitmap == null){
      super.onDraw(canvas);
      return;
    }
    canvas.save();
    // Drawing a recycled bitmap throws, so it is skipped after destroy.
    if (!bitmap.isRecycled()) {
      canvas.drawBitmap(bitmap, drawMatrix, null);
    }
    canvas.restore();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    try {
      // The parent must be a ViewPager.
      ViewPager parent = ((ViewPager)getParent());
      if (!touchable) {
        parent.requestDisallowInterceptTouchEvent(false);
        return false;
      }
      if (animating) {
        return true;
      }
      if (bitmap == null) {
        parent.requestDisallowInterceptTouchEvent(false);
        return false;
      }
      // The scale detector sees every event first, so a pinch takes priority over taps and drags.
      scaleDetector.onTouchEvent(event);
      if (scaleDetector.isInProgress()) {
        parent.requestDisallowInterceptTouchEvent(true);
        ImagePreView.ImageTouchListener listener = touchListener;
        if (listener != null) {
          listener.onTouch(event);
        }
        return true;
      }
      if (scale > 1) {
        // While zoomed, the pager is kept from intercepting, so drags pan the image instead of
        // changing page.
        parent.requestDisallowInterceptTouchEvent(true);
        ImagePreView.ImageTouchListener listener = touchListener;
        if (listener != null) {
          listener.onTouch(event);
        }
      } else {
        parent.requestDisallowInterceptTouchEvent(false);
      }
      gestureDetector.onTouchEvent(event);
      return true;
    }catch(IllegalArgumentException ex){
      return false;
    }
  }

  /**
   * Scale the image view and accumulate the scale if the scaling is successful.
   * @param scaleFactor: Ratio to scale the current image. scaleFactor > 0
   */
  public final void zoomBy(float scaleFactor){
      if (tryScale(scaleFactor)){
          // Scale accumulates only when the trial stays in bounds.
          this.scale *= scaleFactor;
      }
  }

  public void animateZoom(float startScale, float endScale, float px, float py) {
    animation = new ZoomAnimation(startScale, endScale);
    animation.setDuration(100l);
    animating = true;
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        animating = true;
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        animating = false;
      }
    });
    startAnimation(animation);
    // Scale is set to 1 at once, before the animation finishes.
    scale = 1;
  }

  /**
   * Revert the view matrix to the base matrix {@link #baseMatrix}
   */
    public void revert(){
      // This drops any pending zoom or pan state. The next gesture starts from the base layout.
      drawMatrix.set(baseMatrix);
      savedMatrix.set(baseMatrix);
      scale = 1;
      rotation = 0;
      translateX = 0;
      translateY = 0;
      if (animation != null)
        animation.cancel();
      invalidate();
    }

  /**
   * Rotate -90 degrees around the current center of the image view.
   */
  public void rotationLeft(){
    if (bitmap == null) {
      ((ViewPager) getParent()).requestDisallowInterceptTouchEvent(false);
      return;
    }
    addRotation(-90);
  }

  /**
   * Rotate 90 degrees around the current center of the image view.
   */
  public void rotationRight(){
    if (bitmap == null) {
      ((ViewPager) getParent()).requestDisallowInterceptTouchEvent(false);
      return;
    }
    addRotation(90);
  }

  public void setBaseDegree(int baseDegree){
    this.baseDegree = baseDegree;
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    super.setImageBitmap(bitmap);
    if (animation != null){
      animation.cancel();
    }
    drawMatrix.reset();
    // Checked before the new bitmap is assigned. The first bitmap set leaves ownsBitmap false and
    // is fitted at 0 degrees.
    if (this.bitmap != null)
      ownsBitmap = true;
    else
      ownsBitmap = false;
    this.bitmap = bitmap;
    if (bitmap == null) return;
    if (ownsBitmap){
      rotateBy(baseDegree);
      fitToRotation(baseDegree);
    }else{
      fitToRotation(0);
    }
    layoutToCenter();
    // baseMatrix captures the centred layout before the saved zoom, pan and rotation are replayed.
    // revert returns to this layout.
    baseMatrix.set(drawMatrix);
    // Replayed steps can still be rejected by the bounds check, while the recorded scale and
    // offsets keep their values.
    tryScale(scale);
    tryTranslate(translateX, translateY);
    rotateBy(rotation);
  }

  public ImagePreView.ImageTouchListener touchListener;

  public void setOnImageTouchListener(ImagePreView.ImageTouchListener listener){
      touchListener = listener;
  }

  public class ZoomAnimation extends Animation {

    public int frame;
    public float startScale;
    public float endScale;
    public PointF center;

    public ZoomAnimation(float startScale, float endScale) {
      this.startScale = startScale;
      this.endScale = endScale;
      center = getImageCenter();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
      // Frames are ignored once revert or a finished animation has cleared animating, or after
      // cancel.
      if (!animating) return;
      // Each frame starts from savedMatrix, so frames do not compound.
      tempMatrix.set(savedMatrix);
      if (interpolatedTime == 0){
        frame = 0;
      }
      if (interpolatedTime != 0){
        frame++;
        // Ratio relative to the start scale. For start 0.5 and end 1 it reaches 2 at t = 1, which
        // gives 0.5 x 2 = 1.
        float s = 1 + ((endScale - startScale)/startScale)*interpolatedTime;
        // The image centre slides linearly toward the pivot and arrives there at t = 1.
        tempMatrix.postTranslate(-interpolatedTime*(center.x-pivot.x),
                -interpolatedTime*(center.y-pivot.y));
        float cx = center.x - interpolatedTime*(center.x-pivot.x);
        float cy = center.y - interpolatedTime*(center.y-pivot.y);
        tempMatrix.postScale(s, s, cx, cy);
        drawMatrix.set(tempMatrix);
        invalidate();
      }
    }
  }

  public void setTouchable(boolean touchable) {
    this.touchable = touchable;
  }

}
