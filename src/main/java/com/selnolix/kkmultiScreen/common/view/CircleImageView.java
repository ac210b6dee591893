/*
 * Draws its image clipped to a circle with an optional ring border. The current image is kept as a
 * Bitmap, wrapped in a clamped BitmapShader painted through fillPaint, while borderPaint strokes
 * the ring. Image, size and border-width changes all funnel into initShader, which recomputes both
 * radii, the inner image rectangle and, through updateShaderMatrix, the scale and offset that make
 * the bitmap cover that rectangle. onDraw only draws two circles from those cached values. The
 * ready and pendingInit flags hold that work back until a constructor calls startReady.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnolix.kkmultiScreen.R;

public class CircleImageView extends ImageView {

	public final static ScaleType DEFAULT_SCALE_TYPE = ScaleType.FIT_XY;

	public final static Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	public final static int DEFAULT_BORDER_COLOR = Color.parseColor("#d0d0d0");

	public final static int MODE_NONE = 0;

	public final static int MODE_FILL = 1;

	public final RectF imageRect = new RectF();

	public final RectF borderRect = new RectF();

	public final Matrix shaderMatrix = new Matrix();

	public final Paint fillPaint = new Paint();

	public final Paint borderPaint = new Paint();

	public int borderColor = DEFAULT_BORDER_COLOR;

	public int borderWidth = 0;

	public Bitmap bitmap;

	public BitmapShader shader;

	public int bitmapWidth;

	public int bitmapHeight;

	public float fillRadius;

	public float borderRadius;

	public boolean ready;

	/**
	 * initShader does nothing until startReady; earlier calls set pendingInit so the work runs
	 * once there. Every constructor calls startReady.
	 */
	public boolean pendingInit = true;

	public CircleImageView(Context context) {
	    super(context);
	    startReady();
	}

	/**
	 * Reads the border width and color from the CircleImageView styleable; the other two
	 * constructors keep width 0 and DEFAULT_BORDER_COLOR.
	 */
	public CircleImageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    TypedArray typedArray = context.obtainStyledAttributes(attrs,
	            R.styleable.CircleImageView, 0, 0);

	    // index 1: border width, index 0: border color
	    borderWidth = typedArray.getDimensionPixelSize(1, 0);
	    borderColor = typedArray.getColor(0, DEFAULT_BORDER_COLOR);
	    typedArray.recycle();
	    startReady();

	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
	    super(context, attrs, defStyleAttr);
	    startReady();
	}

	/**
	 * Returns a BitmapDrawable's own bitmap, renders a ColorDrawable into a 1×1 bitmap that the
	 * shader matrix then scales up, and renders anything else at its intrinsic size. Running out
	 * of memory yields null, and initShader then returns without touching the paints.
	 */
	private Bitmap toBitmap(Drawable drawable) {
	    if (drawable == null) {
		return null;
	    }
	    if (drawable instanceof BitmapDrawable) {
		return ((BitmapDrawable) drawable).getBitmap();
	    }
	    try {

		Bitmap bitmap;
		if (drawable instanceof ColorDrawable) {
		    bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
		} else {
		    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
		            drawable.getIntrinsicHeight(), BITMAP_CONFIG);
		}

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	    } catch (OutOfMemoryError e) {
		return null;
	    }
	}

	/**
	 * Scales the bitmap uniformly so it covers imageRect, centred, with the overflow cropped.
	 * Example: a 100×100 view with border 4 gives a 92×92 imageRect; a 200×100 bitmap is
	 * relatively wider, so scale = 92/100 = 0.92 and dx = (92 − 184) × 0.5 = −46, giving an x
	 * translation of (int)(−45.5) + 4 = −41 and a y translation of (int)0.5 + 4 = 4.
	 */
	private void updateShaderMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;
		shaderMatrix.set(null);
		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			scale = imageRect.height() / (float) bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = imageRect.width() / (float) bitmapWidth;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// Adding 0.5 before the int cast rounds positive offsets but truncates negative ones
		// toward zero; adding borderWidth moves the image inside the ring.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth,
		        (int) (dy + 0.5f) + borderWidth);
		shader.setLocalMatrix(shaderMatrix);
	}

	public int getBorderColor() {
	    return borderColor;
	}

	public int getBorderWidth() {
	    return borderWidth;
	}

	@Override
	public ScaleType getScaleType() {
	    return DEFAULT_SCALE_TYPE;
	}

	@Override
	public void onDraw(Canvas canvas) {
	    if (getDrawable() == null) {
		return;
	    }

	    // Both circles are centred at half the shorter side on both axes, so in a non-square view
	    // they sit in its top-left square. In the 100×100 example the stroke of width 4 centred on
	    // radius 48 spans 46 to 50, meeting the view edge outside and the fill radius of 46
	    // inside.
	    int pos = Math.min(getWidth(), getHeight()) / 2;

	    canvas.drawCircle(pos, pos, fillRadius, fillPaint);
	    canvas.drawCircle(pos, pos, borderRadius, borderPaint);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	    initShader();
	}

	/**
	 * Color does not change any geometry, so a repaint is enough here, whereas setBorderWidth has
	 * to rerun initShader.
	 */
	public void setBorderColor(int borderColor) {
	    if (borderColor == this.borderColor) {
		return;
	    }

	    this.borderColor = borderColor;
	    borderPaint.setColor(borderColor);
	    invalidate();
	}

	public void setBorderWidth(int borderWidth) {
	    if (borderWidth == this.borderWidth) {
		return;
	    }

	    this.borderWidth = borderWidth;
	    initShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
	    super.setImageBitmap(bm);
	    bitmap = bm;
	    initShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
	    super.setImageDrawable(drawable);
	    bitmap = toBitmap(drawable);
	    initShader();
	}

	@Override
	public void setImageResource(int resId) {
	    super.setImageResource(resId);
	    bitmap = toBitmap(getDrawable());
	    initShader();
	}

	/**
	 * Rejects every scale type but FIT_XY and does not store even that one; getScaleType always
	 * reports FIT_XY.
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
	    if (scaleType != DEFAULT_SCALE_TYPE) {
		throw new IllegalArgumentException(String.format(
		        "ScaleType %s not supported.", scaleType));
	    }
	}

	/**
	 * Marks the view ready and runs any initShader call that came earlier; later calls find
	 * pendingInit false and do nothing.
	 */
	public void startReady() {
	    ready = true;
	    if (pendingInit) {
		initShader();
		pendingInit = false;
	    }
	}

	private void initShader() {
	    if (!ready) {
		pendingInit = true;
		return;
	    }
	    if (bitmap == null) {
		return;
	    }
	    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
	    fillPaint.setAntiAlias(true);
	    fillPaint.setShader(shader);

	    borderPaint.setStyle(Paint.Style.STROKE);
	    borderPaint.setAntiAlias(true);
	    borderPaint.setColor(borderColor);
	    borderPaint.setStrokeWidth(borderWidth);

	    bitmapHeight = bitmap.getHeight();
	    bitmapWidth = bitmap.getWidth();
	    // All geometry comes from the current view size, which is 0 before the first layout, so
	    // onSizeChanged runs this again once a size exists.
	    borderRect.set(0, 0, getWidth(), getHeight());
	    borderRadius = Math.min(
	            (borderRect.height() - borderWidth) / 2,
	            (borderRect.width() - borderWidth) / 2);

	    imageRect.set(borderWidth, borderWidth,
	            borderRect.width() - borderWidth,
	            borderRect.height() - borderWidth);
	    fillRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);
	    updateShaderMatrix();
	    invalidate();
	}

}
