/*
 * Wraps a FrameLayout so that focus changes and key presses are also reported to the nearest
 * ancestor MoreFocusIndicator. The constructor installs an internal focus listener. That listener
 * first tells the indicator to animate and then forwards the change to any listener the user set.
 * The indicator is found when the view is attached and dropped when it is detached.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FocusFrameLayout extends FrameLayout {
    public View.OnFocusChangeListener userFocusListener;
    public View.OnFocusChangeListener innerFocusListener;
    public MoreFocusIndicator indicator;
    public int unusedInt1, unusedInt2;

    public FocusFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public FocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered through super because the overridden setOnFocusChangeListener only stores the
        // user listener, which keeps this internal one in place.
        innerFocusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (indicator != null) {
                    indicator.indicateMoreFocusAnimation(hasFocus);
                }
                if (userFocusListener != null) {
                    userFocusListener.onFocusChange(v, hasFocus);
                }
            }
        };
        super.setOnFocusChangeListener(innerFocusListener);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Walks up the parents and keeps the first MoreFocusIndicator; if none exists up to the
        // root, indicator stays null and no animation or key handling happens.
        if (null == indicator) {
            // 沿父View向上查找最近的MoreFocusIndicator，到根节点仍未找到则结束
            ViewParent temp = getParent();
            while (null != temp) {
                if (temp instanceof MoreFocusIndicator) {
                    indicator = (MoreFocusIndicator) temp;
                    return;
                }
                temp = temp.getParent();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing on detach makes the next attach search the hierarchy again.
        indicator = null;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        userFocusListener = l;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is offered to the indicator; when it returns true the event is
        // consumed, and otherwise, like ACTION_UP, it goes to normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && indicator != null) {
            if (indicator.indicateMoreKeyEvent(event.getKeyCode())) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
