/*
 * Serves as the tab icon view shown in edit mode. Child views are looked up through a per-id
 * cache, the title is read and written through the title text view, and updateView shows the lock
 * icon only for tabs reported as locked.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.dynamic.R;
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;

import unnamed.TabListUtils;

//编辑模式的Icon编辑view
public class EditTabIcon extends RelativeLayout {

    public SparseArray<View> viewCache = new SparseArray<>();

    public EditTabIcon(Context context) {
        this(context, null);
    }

    public EditTabIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTabIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
    }

    /**
     * A lookup that finds nothing stores null, which reads back as a miss, so missing ids are
     * searched again on each call. The cast is unchecked, so a wrong T fails only where the result
     * is used.
     */
    public <T extends View> T getView(int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return (T) view;
    }

    private void setBackground(int resid) {
        // A resid of 0 only performs the lookup and leaves the current background unchanged.
        if (resid == 0) {
            getView(R.id.rl_drag_face);
        } else {
            getView(R.id.rl_drag_face).setBackgroundResource(resid);
        }
    }

    public String getTitle() {
        // Bypasses the view cache and throws if the layout has no title text view.
        TextView text = (TextView) this.findViewById(R.id.title);
        return text.getText().toString();
    }

    public void setTitle(String title) {
        TextView text = (TextView) this.findViewById(R.id.title);
        text.setText(title);
    }

    public void updateView(TabHead presenter) {
        boolean isLock = TabListUtils.isTabLocked(presenter);
        getView(R.id.lock).setVisibility(isLock ? View.VISIBLE : View.GONE);
    }
}
