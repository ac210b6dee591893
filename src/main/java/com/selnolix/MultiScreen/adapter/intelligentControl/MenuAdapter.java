/*
 * Pages a fixed, caller-built list of views in a ViewPager: each page object is the view itself,
 * added on demand and removed when the pager discards it.
 */
package com.selnolix.MultiScreen.adapter.intelligentControl;

import android.content.Context;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.List;

public class MenuAdapter extends PagerAdapter {

    public List<View> views;// viewpager里面装的容器
    public Context context;

    public MenuAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {// 删除一个view
        ((ViewPager) container).removeView(views.get(position));// 移除给定index的view。
    }

    @Override
    public int getCount() {// 返回一共有多少view
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {// 将哪个view添加进来
        ((ViewPager) container).addView(views.get(position), 0);// 添加View到给定的位置。
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {// 判断view是否相等
        return view == object;
    }

    @Override
    public Parcelable saveState() {// 保存状态
        // Returning null means no adapter state is saved or restored across configuration changes.
        return null;
    }

    @Override
    public void startUpdate(View container) { // 开始更新数据
    }

}
