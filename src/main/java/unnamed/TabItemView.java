/*
 * One focusable tab in a FrameLayout. It keeps its own selected flag and passes focus changes and
 * selection notifications on to optional listeners. Key-down events go first to the nearest
 * IndicatorContainer ancestor. When the tab becomes selected, it asks the nearest AutoScrollView
 * ancestor to scroll to it. Both ancestors are found when the tab is attached and cleared when it
 * is detached.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TabItemView extends FrameLayout implements TabItemStateNotifier {

    /**
     * Starts at -1; getTabIndex returns it unchanged.
     */
    public int tabIndex = -1;
    public @Nullable
    TabItemStateNotifier stateListener;

    /**
     * Written by the two tabSelectedBy methods and read by the focus listener when it reports the
     * indicator state.
     */
    public boolean selected;
    public @Nullable
    View.OnFocusChangeListener focusListener;
    public @Nullable
    IndicateViewStateListener indicateListener;

    public @Nullable
    IndicatorContainer indicatorContainer;
    public @Nullable
    AutoScrollView scrollContainer;


    public interface IndicateViewStateListener {
        void onIndicateViewStateChange(boolean focus, boolean selected);
    }


    public TabItemView(@NonNull Context context) {
        this(context, null);
    }


    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                       @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFocusListener();
    }


    public final void initFocusListener() {
        setFocusable(true);
        // super is used because this class's own setOnFocusChangeListener only stores a listener.
        // This internal listener is the one that actually gets registered, and it calls the stored
        // listener.
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusListener != null) focusListener.onFocusChange(v, hasFocus);

                if (indicateListener != null) {
                    // The second argument shows a focused tab as selected. For example, focus
                    // gained on an unselected tab reports (true, true), and focus lost on that
                    // same tab reports (false, false).
                    indicateListener.onIndicateViewStateChange(hasFocus, hasFocus || selected);
                }
            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handle = false;
        // Only ACTION_DOWN events are offered to the container. If the container returns true, the
        // normal dispatch is skipped; key-up events always take the normal path.
        if (event.getAction() == KeyEvent.ACTION_DOWN && indicatorContainer != null) {
            handle = indicatorContainer.indicateKeyEvent(this, event);
        }
        return handle ? true : super.dispatchKeyEvent(event);
    }


    public int getTabIndex() {
        return tabIndex;
    }


    public boolean isTabSelected() {
        return selected;
    }


    @Override
    public void tabSelectedByActive(boolean selected, boolean previousSelected) {
        // The flag is updated before any listener runs, so listeners that call isTabSelected see
        // the new value. A deselected tab reports focus false even while it holds focus.
        this.selected = selected;
        if (indicateListener != null) {
            boolean focus = selected && hasFocus();
            indicateListener.onIndicateViewStateChange(focus, this.selected);
        }

        if (stateListener != null) stateListener.tabSelectedByActive(selected, previousSelected);

        // 自动滚动
        if (selected && scrollContainer != null) {
            scrollContainer.autoScrollWhenChildrenSelected(this);
        }
    }


    @Override
    public void tabSelectedByIndicate(boolean selected, boolean previousSelected) {
        this.selected = selected;
        if (indicateListener != null) {
            boolean focus = selected && hasFocus();
            indicateListener.onIndicateViewStateChange(focus, this.selected);
        }

        if (stateListener != null) stateListener.tabSelectedByIndicate(selected, previousSelected);

        // 自动滚动
        if (selected && scrollContainer != null) {
            scrollContainer.autoScrollWhenChildrenSelected(this);
        }
    }

    /**
     * Unlike the other two notifications, this one does not change selected or notify the
     * indicator listener. It scrolls first and then forwards the call.
     */
    @Override
    public void tabSelectedWhenScrollEnd(boolean selected) {
        if (selected && scrollContainer != null) {
            scrollContainer.autoScrollWhenChildrenSelected(this);
        }

        if (stateListener != null) stateListener.tabSelectedWhenScrollEnd(selected);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The search runs only when no container is set yet. It walks up from the direct parent
        // and stops at the first match; the scroll-container search below works the same way.
        if (indicatorContainer == null) {
            ViewParent parent = getParent();
            while (parent != null) {
                if (parent instanceof IndicatorContainer) {
                    indicatorContainer = ((IndicatorContainer) parent);
                    break;
                }
                parent = parent.getParent();
            }
        }

        if (scrollContainer == null) {
            ViewParent parent = getParent();
            while (parent != null) {
                if (parent instanceof AutoScrollView) {
                    scrollContainer = ((AutoScrollView) parent);
                    break;
                }
                parent = parent.getParent();
            }
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both references are cleared so that the next attach searches again and no old ancestor
        // is kept.
        indicatorContainer = null;
        scrollContainer = null;
    }


    /**
     * Returns WRAP_CONTENT for both width and height.
     */
    public int getCustomWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    public int getCustomHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    public void setIndicateViewStateChangeListener(IndicateViewStateListener listener) {
        this.indicateListener = listener;
    }


    public void setTabItemStateNotifier(TabItemStateNotifier notifier) {
        this.stateListener = notifier;
    }


    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.focusListener = listener;
    }
}
