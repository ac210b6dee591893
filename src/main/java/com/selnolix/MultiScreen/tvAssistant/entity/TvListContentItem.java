package com.selnolix.MultiScreen.tvAssistant.entity;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.ListContentItem;

/**
 *
 * @ClassName: TvListContentItem
 * @Description: ListView 控件的 Item 的 View 中控件的 layout 的 id
 */

public class TvListContentItem extends ListContentItem {
    /**
     * Public flag that this class itself never reads.
     */
    public boolean isCanUpdate;

    /**
     * 返回布局
     *
     * @return int
     * @Title: getLayout
     */
    @Override
    public int getLayout() {

        // Only the layout differs from ListContentItem here.
        return R.layout.tv_list_item_fragment;
    }

}
