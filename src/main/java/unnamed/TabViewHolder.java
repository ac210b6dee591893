/*
 * Pairs an indicator view and a content view for one tab, together with its flag and TabHead. Each
 * selection callback is fanned out to both views so they change state together. Until setTabIndex
 * is called, the holder reports a tabIndex of -1.
 */
package unnamed;

import android.view.View;

import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;

public class TabViewHolder implements TabItemStateNotifier {
    public final TabPageView indicatorView;
    public final TabItemView contentView;
    public final int tabFlag;
    public TabHead tabHead;
    public int tabIndex = -1;

    public TabViewHolder(TabPageView indicatorView, TabItemView contentView, int tabFlag, TabHead tabHead) {
        this.indicatorView = indicatorView;
        this.contentView = contentView;
        this.tabFlag = tabFlag;
        this.tabHead = tabHead;
    }

    /**
     * Only the content view receives this click listener; the indicator view is not given one.
     */
    public void setOnTabClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }

    /**
     * Writes the index to the holder and to both views so all three report the same position.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        indicatorView.tabIndex = tabIndex;
        contentView.tabIndex = tabIndex;
    }

    public int getTabFlag() {
        return tabFlag;
    }

    public TabHead getTabHead() {
        return tabHead;
    }


    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Each callback forwards the same arguments to the indicator view and then the content view,
     * skipping either one if it is null.
     */
    @Override
    public void tabSelectedByActive(boolean isSelected, boolean animate) {
        if (null != indicatorView) {
            indicatorView.tabSelectedByActive(isSelected, animate);
        }
        if (null != contentView) {
            contentView.tabSelectedByActive(isSelected, animate);
        }
    }

    @Override
    public void tabSelectedByIndicate(boolean isSelected, boolean animate) {
        if (null != indicatorView) {
            indicatorView.tabSelectedByIndicate(isSelected, animate);
        }
        if (null != contentView) {
            contentView.tabSelectedByIndicate(isSelected, animate);
        }
    }

    @Override
    public void tabSelectedWhenScrollEnd(boolean isSelected) {
        if (null != indicatorView) {
            indicatorView.tabSelectedWhenScrollEnd(isSelected);
        }
        if (null != contentView) {
            contentView.tabSelectedWhenScrollEnd(isSelected);
        }
    }
}
