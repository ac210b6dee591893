/*
 * A poster tile that shows a stretched background image with a centered title and an optional
 * subtitle, plus a mask view that extends past the tile and is toggled on focus changes. The first
 * onRefreshView builds the children through initContentLayout, applies the shared constraintSet
 * and hides everything. Later refreshes copy the data into the views when dataChanged is set,
 * which also makes the image visible, and then load the background with Glide unless the list is
 * scrolling. Focus scales the tile to 1.1 and back to 1.0. bindContent hides the children and
 * cancels queued handler work, so the view starts blank for the next content.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.selnolix.MultiScreen.dynamic.data.bean.PosterContent;
import com.selnolix.MultiScreen.dynamic.data.bean.TemplateResponse;

import unnamed.CommonFunction;
import unnamed.ConvertUtil;
import com.bumptech.glide.Glide;
import unnamed.ViewIds;

public class TextPosterView extends PosterView {
    /**
     * Extra margin by which the mask overhangs each edge of the tile; initMaskView adds it twice
     * to each dimension and shifts the mask back by it once.
     */
    public static final int maskOffsetPx = ConvertUtil.getPxBaseOnDensity(28);
    public boolean focusScaled = false;

    /** 间距 */
    public static final int titleSpacingPx = ConvertUtil.getPxBaseOnScreenSize(6, false);
    public static final int subtitlePaddingPx = ConvertUtil.getPxBaseOnScreenSize(18, true);

    public TextView titleView;
    public TextView subtitleView;
    public AutoAlphaImageView imageView;
    public View maskView;

    /** 背景图加载相关字段 */
    public String loadedBgUrl = "";
    public volatile int retryCount = 0;
    /**
     * Task on the common sub handler; clearPendingState and incrementRetry both remove it from
     * that handler, but only clearPendingState also drops the reference.
     */
    public Runnable pendingRunnable;

    /**
     * When true, updateSecondTitle leaves the subtitle untouched, so it keeps the INVISIBLE state
     * set by hideAllChildren.
     */
    public boolean hideSecondTitle = false; // 只显示firstTitle,但是不展示second title
    /** 图片的默认占位图 */
    public Drawable defaultDrawable = null;

    public TextPosterView(Context context) {
        super(context);
    }

    public TextPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重置视图状态
     */
    @Override
    public void bindContent() {
        // Hiding the children also makes imageView invisible, which blocks loadBackground until
        // refreshPosterViewWithPosterData shows it again.
        hideAllChildren();
        clearPendingState();
    }

    @Override
    public void initBaseLayout(TemplateResponse.PosterSite posterSite, boolean isVertical) {
        super.initBaseLayout(posterSite, isVertical);
    }

    @Override
    public void initContentLayout() {
        initImageView();
        initTitleView();
        initSubtitleView();
        initMaskView();
        // Must come after all four init calls, since the constraints refer to each child by id;
        // image, title, subtitle order matters because each later view anchors to an earlier one.
        constraintSet.applyTo(this);
        hideAllChildren();
        contentLoaded = true;
    }

    @Override
    public void updateData(PosterContent posterData, int position) {
        super.updateData(posterData, position);
    }

    /**
     * 内容区域的点击事件
     */
    @Override
    public void onClickState() {
        openContent();
    }

    /**
     * 焦点处理方法
     */
    @Override
    public void onFocusState() {
        setViewVisible(focusScaled, true, maskView);
        scaleView(this, 1.1f, -1, DEFAULT_PADDING, true, null);
        // A focus change retries the background load, which only goes ahead when data is bound,
        // the list is idle and the image is visible.
        loadBackgroundOnFocus();
    }

    /**
     * 失焦处理方法
     */
    @Override
    public void onUnFocusState() {
        setViewVisible(focusScaled, false, maskView);
        scaleView(this, 1.0f, -1, DEFAULT_PADDING, true, null);
        loadBackgroundOnFocus();
    }

    public final void showImageView(PosterContent posterData) {
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 额外内容绑定，当前为空实现
     */
    public final void bindExtraContent(PosterContent posterData) {
    }

    @Override
    public void onRefreshView() {
        super.onRefreshView();
        if (!contentLoaded) {
            initContentLayout();
        }

        // Copies data into the views only after dataChanged was set; clearing the flag keeps later
        // refreshes from redoing the text binding.
        if (dataChanged) {
            refreshPosterViewWithPosterData();
            dataChanged = false;
        }

        loadBackgroundIfIdle();

        // With hideSecondTitle on, every refresh adds one to retryCount and removes
        // pendingRunnable from the handler; subtitleView is non-null once initContentLayout has
        // run.
        if (hideSecondTitle) {
            if (subtitleView != null) {
                incrementRetry();
            }
        }
    }

    /**
     * 释放持有的 Drawable 引用，并支持重新加载。
     */
    @Override
    public void freeDrawableReference() {
        if (imageView != null) {
            // Putting back the placeholder and clearing loadedBgUrl make the next loadBackground
            // see both the default drawable and a changed URL, so it loads again.
            imageView.setImageDrawable(defaultDrawable);
            loadedBgUrl = "";
        }
    }

    /** ################################################## 全局图片的刷新 ################################################## */
    /**
     * 决定是否加载背景图（由父类统一管理滑动状态）
     */
    public final void loadBackgroundIfIdle() {
        // With no data, or while isRecyclerViewScrolling() returns true, no image request starts.
        if (posterData == null || isRecyclerViewScrolling()) {
            return;
        }
        loadBackground();
    }

    /**
     * 焦点变化时加载背景（由父类统一管理滑动状态）
     */
    public final void loadBackgroundOnFocus() {
        if (posterData == null || isRecyclerViewScrolling()) {
            return;
        }
        loadBackground();
    }

    /**
     * 实际执行背景加载逻辑
     */
    public final void loadBackground() {
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
            return;
        }

        // Both branches end with getBgImage(): with focus it is used directly, and without focus
        // the empty string triggers the fallback below.
        String newUrl = hasFocus() ? posterData.getBgImage() : "";
        if (TextUtils.isEmpty(newUrl)) {
            newUrl = posterData.getBgImage();
        }

        if (!TextUtils.isEmpty(newUrl)) {
            // Loads when the view still shows the placeholder, for example after
            // freeDrawableReference, or when the URL differs from the last one loaded; the same
            // URL with a loaded image does nothing. If defaultDrawable is null, an empty view also
            // counts as the placeholder.
            if (imageView.getDrawable() == defaultDrawable || !newUrl.equals(loadedBgUrl)) {
                Glide.with(getContext()).load(newUrl).into(imageView);
                loadedBgUrl = newUrl;
            }
        }
    }

    public void refreshPosterViewWithPosterData() {
        if (posterData != null) {
            showImageView(posterData);
            updateFirstTitle(posterData);
            updateSecondTitle(posterData);
            bindExtraContent(posterData);
        }
    }

    public final void updateFirstTitle(PosterContent posterData) {
        // Needs showTitle from the parent and a non-empty firstTitle; a null title counts as empty
        // through nullToEmpty.
        boolean shouldShowFirstTitle = showTitle && !nullToEmpty(posterData.getFirstTitle()).isEmpty();
        if (shouldShowFirstTitle) {
            titleView.setText(nullToEmpty(posterData.getFirstTitle()));
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /** 拆分二级标题逻辑 仅在 titleCentered 为true并且 非空时展示 */
    public final void updateSecondTitle(PosterContent posterData) {
        // 只显示firstTitle,但是不展示second title
        if (hideSecondTitle) {
            return;
        }

        // Needs titleCentered and a non-empty secondTitle; the emptiness check also rules out null
        // before setText.
        boolean showSecondTitle = titleCentered && !nullToEmpty(posterData.getSecondTitle()).isEmpty();
        if (showSecondTitle) {
            subtitleView.setText(posterData.getSecondTitle());
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    public void clearPendingState() {
        loadedBgUrl = "";
        if (pendingRunnable != null) {
            // A still-queued run is cancelled before the reference is dropped.
            CommonFunction.getCommonSubHandler().removeCallbacks(pendingRunnable);
        }
        pendingRunnable = null;
    }

    public void hideAllChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(View.INVISIBLE);
        }

        focusScaled = false;
    }

    /**
     * 增加重试计数并取消待执行的任务
     */
    public final void incrementRetry() {
        retryCount++;
        if (pendingRunnable != null) {
            CommonFunction.getCommonSubHandler().removeCallbacks(pendingRunnable);
        }
    }

    /**
     * 图片的初始化，默认背景
     */
    public final void initImageView() {
        imageView = new AutoAlphaImageView(getContext());
        imageView.setPadding(0, 0, 0, 1);
        // Reads defaultDrawable when the view is created; later changes to the field reach
        // freeDrawableReference and the placeholder check in loadBackground, not this setting.
        imageView.setDefaultDrawable(defaultDrawable);
        imageView.setId(ViewIds.poster_image);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ConstraintLayout.LayoutParams imageViewParams = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(imageView, imageViewParams);
    }

    /**
     * 标题的初始化
     */
    public final void initTitleView() {
        titleView = new TextView(getContext());
        titleView.setId(ViewIds.poster_title);
        titleView.setTextSize(14.0f);
        titleView.setTextColor(Color.parseColor("#4a4a4a"));
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine(true);

        constraintSet.constrainHeight(titleView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainWidth(titleView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.centerHorizontally(titleView.getId(), imageView.getId());
        // 0 is ConstraintSet.PARENT_ID, so this line and the next pin the title to the parent's
        // top and bottom.
        constraintSet.connect(titleView.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
        constraintSet.connect(titleView.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);

        // 标题垂直方向居中显示
        constraintSet.setVerticalChainStyle(titleView.getId(), ConstraintSet.CHAIN_PACKED);
        addView(titleView);
    }

    /**
     * 遮罩层初始化
     */
    public final void initMaskView() {
        maskView = new View(getContext());
        maskView.setId(ViewIds.poster_mask);

        // Example: with customWidth 300 and maskOffsetPx 56, the mask is 412 wide and, after the
        // -56 translation, spans from -56 to 356, overhanging each side by 56.
        constraintSet.constrainWidth(maskView.getId(), customWidth + (2 * maskOffsetPx));
        constraintSet.constrainHeight(maskView.getId(), customHeight + (2 * maskOffsetPx));
        constraintSet.setTranslation(maskView.getId(), -maskOffsetPx, -maskOffsetPx);
        addView(maskView);
    }

    /**
     * 副标题的初始化
     */
    public final void initSubtitleView() {
        subtitleView = new TextView(getContext());
        subtitleView.setId(ViewIds.poster_subtitle);
        subtitleView.setTextSize(18.0f);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setIncludeFontPadding(false);
        subtitleView.setPadding(subtitlePaddingPx, 0, subtitlePaddingPx, 0);
        subtitleView.setSingleLine(true);

        constraintSet.constrainHeight(subtitleView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainWidth(subtitleView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.centerHorizontally(subtitleView.getId(), imageView.getId());

        constraintSet.connect(subtitleView.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
        constraintSet.connect(subtitleView.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
        // This link and the reverse one below, with titleSpacingPx between the two views, form the
        // chain parent top, title, subtitle, parent bottom.
        constraintSet.connect(subtitleView.getId(), ConstraintSet.TOP, titleView.getId(), ConstraintSet.BOTTOM, titleSpacingPx);
        // Replaces the title's bottom link to the parent; initTitleView must have run first, or
        // titleView is null here.
        constraintSet.connect(titleView.getId(), ConstraintSet.BOTTOM, subtitleView.getId(), ConstraintSet.TOP);
        addView(subtitleView);
    }

}
