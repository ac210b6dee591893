/*
 * Shows a poster title as a non-focusable text label with slightly widened letters and no extra
 * font padding. setTitleStyle applies gray 16sp text and places the label at the top of a
 * FrameLayout parent. Whether it is centered or at the start edge depends on the template data's
 * title location.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selnolix.MultiScreen.dynamic.data.bean.TemplateResponse;

public class PosterTitleView extends AppCompatTextView {

    public PosterTitleView(Context context) {
        this(context, null);
    }

    public PosterTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false); // 不可获取焦点
        setIncludeFontPadding(false); // 去除默认的间隔

        // setLetterSpacing (0.1 em here) exists only from API 21, so older devices keep the
        // default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLetterSpacing(0.1f);
        }
    }

    public void setTitleStyle(TemplateResponse.Data data) {
        // New params replace any set earlier, such as from XML; FrameLayout params are used so
        // that the gravity below positions the title inside a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 控制 title 和海报图的间距，这里默认为 0
        layoutParams.topMargin = 0;

        // 设置标题默认颜色为深灰色
        setTextColor(Color.parseColor("#FF4A4A4A"));

        // 设置标题位置 1 是顶部居中，其他是左上
        if (data.getTitleLocation() != 1) {
            // Any location other than 1, such as 0 or 2, falls back to the top-start corner.
            layoutParams.gravity = Gravity.START | Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }

        setLayoutParams(layoutParams);

        // The single-argument setTextSize uses scaled-pixel units, so this is 16sp.
        setTextSize(16);
    }
}
