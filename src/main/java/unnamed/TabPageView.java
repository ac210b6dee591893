/*
 * Holds one tab page in a FrameLayout, tracking its tab index and whether it is selected, and
 * passing each selection callback on to an optional TabItemStateNotifier. The two selection
 * callbacks update tabSelected before forwarding, while the scroll-end callback only forwards.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TabPageView extends FrameLayout implements TabItemStateNotifier {

    /**
     * Both start negative and unequal, and nothing here assigns them, so getTabIndex returns -1
     * until some caller sets tabIndex.
     */
    public int tabIndex = -1;
    public int lastIndex = -2;

    public boolean tabSelected;

    public TabItemStateNotifier tabItemStateNotifier;

    public TabPageView(@NonNull Context context) {
        this(context, null);
    }

    public TabPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both pager hooks are empty here, and subclasses may override them.
     */
    public void instantiateByViewPager() {
        // no-op
    }
    public void destoryByViewPager() {
        // no-op
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean isTabSelected() {
        return tabSelected;
    }

    /**
     * Passing null detaches the delegate, and the callbacks then only update the local flag.
     */
    public void setTabItemStateNotifier(TabItemStateNotifier tabItemStateNotifier) {
        this.tabItemStateNotifier = tabItemStateNotifier;
    }

    @Override
    public void tabSelectedByActive(boolean selected, boolean pageScroll) {
        // Storing the flag first means isTabSelected already reports the new state while the
        // delegate runs.
        this.tabSelected = selected;
        if (tabItemStateNotifier != null) tabItemStateNotifier.tabSelectedByActive(selected, pageScroll);
    }

    @Override
    public void tabSelectedByIndicate(boolean selected, boolean pageScroll) {
        this.tabSelected = selected;
        if (tabItemStateNotifier != null) tabItemStateNotifier.tabSelectedByIndicate(selected, pageScroll);
    }

    @Override
    public void tabSelectedWhenScrollEnd(boolean pageScroll) {
        if (tabItemStateNotifier != null) tabItemStateNotifier.tabSelectedWhenScrollEnd(pageScroll);
    }
}
