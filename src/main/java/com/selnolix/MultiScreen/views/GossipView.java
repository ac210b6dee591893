package com.selnolix.MultiScreen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import common.GossipItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The key page's round direction pad: a ring of pieces (the first centred on the right, then
 * clockwise) around an OK centre. A tap reports the piece's index, or -1 for the centre.
 */
public class GossipView extends View {

	public interface OnPieceClickListener {
		void onPieceClick(int index);
	}

	private List<GossipItem> items = new ArrayList<GossipItem>();
	private OnPieceClickListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GossipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(List<GossipItem> items) {
		this.items = items;
		invalidate();
	}

	public void setOnPieceClickListener(OnPieceClickListener listener) {
		this.listener = listener;
	}

	/** The piece under a point, -1 for the centre, -2 outside the pad. */
	public int pieceAt(float x, float y) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		double distance = Math.hypot(x - cx, y - cy);
		if (distance > radius || items.isEmpty()) {
			return -2;
		}
		if (distance < radius / 3) {
			return -1;
		}
		double angle = (Math.toDegrees(Math.atan2(y - cy, x - cx)) + 360 + 180.0 / items.size()) % 360;
		return (int) (angle / (360.0 / items.size()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int piece = pieceAt(event.getX(), event.getY());
			if (piece != -2 && listener != null) {
				listener.onPieceClick(piece);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		paint.setColor(Color.parseColor("#1d93d6"));
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, radius / 3, paint);
		paint.setTextSize(radius / 6);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < items.size(); i++) {
			double angle = Math.toRadians(i * 360.0 / items.size());
			canvas.drawText(items.get(i).title, cx + (float) (Math.cos(angle) * radius * 2 / 3),
					cy + (float) (Math.sin(angle) * radius * 2 / 3), paint);
		}
	}
}
