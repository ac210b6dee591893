/*
 * ScrollView that forwards each scroll position change to one optional listener, passing itself
 * plus the new and old offsets, and can suppress fading edges on SDK levels below 11.
 */
package com.selnolix.MultiScreen.common.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NotifyingScrollView extends ScrollView {

  public interface OnScrollChangedListener {
    void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
  }

  public OnScrollChangedListener scrollListener;
  public boolean fadingEdgesOff = true;

  public NotifyingScrollView(Context context) {
    super(context);
  }

  public NotifyingScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public float getBottomFadingEdgeStrength() {
    // Edge strength is 0 only when fadingEdgesOff is set and the SDK is below 11; otherwise the
    // base strength applies.
    if (fadingEdgesOff && Build.VERSION.SDK_INT < 11)
      return 0f;
    else
      return super.getBottomFadingEdgeStrength();
  }

  @Override
  public float getTopFadingEdgeStrength() {
    if (fadingEdgesOff && Build.VERSION.SDK_INT < 11)
      return 0f;
    else
      return super.getTopFadingEdgeStrength();
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // The listener is called after the base handling. Setting a new listener replaces the old one,
    // and null stops notifications.
    if (scrollListener != null) {
      scrollListener.onScrollChanged(this, l, t, oldl, oldt);
    }
  }

  public void setOnScrollChangedListener(OnScrollChangedListener listener) {
    this.scrollListener = listener;
  }
}
