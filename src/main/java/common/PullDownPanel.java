package common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The legacy remote pages' "more buttons" panel: it holds the pull layout and is either down
 * (showing its lower height) or up (its full height, with the page's pop layout shown over it).
 */
public class PullDownPanel extends LinearLayout {
	private final View popLayout;
	private int width;
	private int upHeight;
	private int downHeight;
	private boolean down = true;

	public PullDownPanel(Context context, View popLayout) {
		super(context);
		this.popLayout = popLayout;
		setOrientation(VERTICAL);
	}

	/** The panel's width and its heights when up and when down. */
	public void setLP(int width, int upHeight, int downHeight) {
		this.width = width;
		this.upHeight = upHeight;
		this.downHeight = downHeight;
	}

	/** Lays the panel out down again for a pull layout of the given height. */
	public void resetLayout(int width, int pullLayoutHeight, int deviceType) {
		this.width = width;
		if (upHeight == 0) {
			upHeight = pullLayoutHeight;
		}
		pullDown();
	}

	public boolean isDown() {
		return down;
	}

	public void pullDown() {
		down = true;
		apply(downHeight);
	}

	public void pullUp() {
		down = false;
		apply(upHeight);
	}

	private void apply(int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) {
			params = new LinearLayout.LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		setLayoutParams(params);
		if (popLayout != null) {
			popLayout.setVisibility(down ? View.GONE : View.VISIBLE);
		}
	}
}
