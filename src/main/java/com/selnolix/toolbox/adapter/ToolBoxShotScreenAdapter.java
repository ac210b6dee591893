/*
 * Recycler adapter that binds each ItemBean of a caller-supplied list to a screen-capture row
 * layout, passing the click callback on to the base adapter. getBaseList supplies the data that
 * bindData indexes by position, and each bind also replays an entry animation on the row.
 */
package com.selnolix.toolbox.adapter;

import com.selnolix.tool.R;
import com.selnolix.tool.databinding.ToolBoxShotScreenItemBinding;
import com.quavinor.kk_animation.Techniques;

import java.util.ArrayList;

import unnamed.AnimationUtil;
import unnamed.ItemBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 *描述：抓屏适配器
 **/

public final class ToolBoxShotScreenAdapter extends BaseRecyclerAdapter<ItemBean, ToolBoxShotScreenItemBinding> {

    public final ArrayList<ItemBean> list;
    public final Function1<Integer, Unit> callBack;
    public final ArrayList<ItemBean> baseList;

    public ToolBoxShotScreenAdapter(ArrayList<ItemBean> list,
                                    Function1<? super Integer, Unit> callBack) {
        super(R.layout.tool_box_shot_screen_item, callBack);
        this.list = list;
        // The wildcard callback is narrowed by an unchecked cast. It is used only as a field here.
        this.callBack = (Function1<Integer, Unit>) callBack;
        // list and baseList hold the same ArrayList reference as the caller, so later edits to the
        // caller's list show up in bindData.
        this.baseList = list;
    }

    @Override
    public ArrayList<ItemBean> getBaseList() {
        return baseList;
    }

    @Override
    public void bindData(ToolBoxShotScreenItemBinding binding, int position) {
        // Runs on every bind, so a row that scrolls back into view animates again for 600 ms.
        AnimationUtil.Companion.with(Techniques.ToolBoxShowAnimator)
                .duration(600L)
                .playOn(binding.getRoot());
        // position must fall within the size of the base list.
        binding.setBean(getBaseList().get(position));
    }

}
