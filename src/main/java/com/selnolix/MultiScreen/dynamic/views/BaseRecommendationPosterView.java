/*
 * Shared base for poster item views, which hold optional poster, icon, title, subtitle, score,
 * mask, badge, shimmer and focus-image parts together with boolean flags for which parts to use.
 * bindContent hides every child and clears the flags and focus geometry, so a reused view starts
 * blank. freeDrawableReference swaps the images back to the stored placeholder drawables and
 * resets the focus image's transform. animateFocusImage moves and scales the focus image toward
 * its target position and focusScale on focus, and back to identity on blur; focus and blur also
 * toggle the title's marquee selection and stop a visible shimmer.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ConvertUtil;
import unnamed.ShimmerView;

public abstract class BaseRecommendationPosterView extends PosterView {

    /**
     * Computed once when the class initializes and shared by all instances.
     */
    public static final int posterMarginPx = ConvertUtil.getPxBaseOnDensity(28);

    /**
     * 推荐信息的显示模式
     */
    public enum RecommendationDisplayMode {
        // 选中时显示
        Selected_Display,
        // 始终显示
        Always_Display,
        // 始终隐藏
        Always_Hide,
    }

    /**
     * 是否需要显示海报
     */
    public boolean hasPoster = false;
    /**
     * 是否需要显示小图标
     */
    public boolean hasIcon = false;
    /**
     * 是否需要显示副标题
     */
    public boolean hasSubtitle = false;
    /**
     * 标题是否可设置选中状态支持走马灯
     */
    public boolean titleSelectable = false;
    /**
     * 是否需要右下角评分
     */
    public boolean hasScore = false;
    /**
     * 是否需要蒙层
     */
    public boolean hasMask = false;
    /**
     * 是否需要角标
     */
    public boolean hasBadge = false;
    /**
     * 是否需要执行焦点图动画
     */
    public boolean focusAnimated = false;
    /**
     * Cleared together with the other flags in resetFlags.
     */
    public boolean hasLoading = false;
    // -------一些Item视图共通的控件========
    public AutoAlphaImageView posterImage;
    public ImageView iconImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descriptionText;
    public ScoreView scoreView;
    public MaskView maskView;
    public AutoAlphaImageView focusImage;
    public ImageView badgeImage;
    public ShimmerView shimmerView;
    public View contentView;
    // 释放图片引用后使用的默认 Drawable
    public Drawable posterDrawable;
    /**
     * Placeholders that freeDrawableReference puts back into the icon, focus and badge images.
     */
    public Drawable iconDrawable;
    public Drawable focusDrawable;
    public Drawable badgeDrawable;

    // 海报及焦点图的URL
    public String posterUrl = "", focusUrl = "";
    // 焦点图放大比例
    public float focusScale = 1.f;
    // 焦点图放大动画的中心点，未设置时为-1
    public int focusPivot = -1;
    // 焦点图片原位置
    public int originX = 0, originY = 0;
    // 焦点图片目标位置
    public int targetX = 0, targetY = 0;
    /**
     * Reset to false and null by resetFields on each bind.
     */
    public boolean autoFocusEnabled = false;
    public boolean focusPending = false;
    public Animator.AnimatorListener pendingAnimatorListener;
    // 焦点图当前的平移量和缩放比例
    public int offsetX = 0, offsetY = 0;
    /**
     * Target scale from the latest animateFocusImage call; 1 when unfocused.
     */
    public float offsetScale = 1.f;

    public BaseRecommendationPosterView(Context context) {
        this(context, null);
    }

    public BaseRecommendationPosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecommendationPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Flags and visibility are reset before the fields, so a reused view carries nothing over from
     * its previous content.
     */
    @Override
    public void bindContent() {
        resetFlags();
        resetFields();
    }

    @Override
    public void freeDrawableReference() {
        // The URLs are emptied along with the images, and the focus image also loses any
        // translation and scale left from a focus animation.
        if (posterImage != null) {
            posterImage.setImageDrawable(posterDrawable);
            posterUrl = "";
        }
        if (iconImage != null) iconImage.setImageDrawable(iconDrawable);
        if (focusImage != null) {
            focusImage.setImageDrawable(focusDrawable);
            focusUrl = "";
            focusImage.setTranslationX(0f);
            focusImage.setTranslationY(0f);
            focusImage.setScaleX(1f);
            focusImage.setScaleY(1f);
        }
        if (badgeImage != null)
            badgeImage.setImageDrawable(badgeDrawable);
    }

    /**
     * 根据焦点状态平移并缩放焦点图
     */
    public void animateFocusImage(boolean animate, boolean hasFocus, boolean playAnim,
                                  Animator.AnimatorListener animatorListener) {
        // Nothing happens when animate is false, no posterData is bound, focus animation is off or
        // there is no focus image; in those cases the listener is not called.
        if (animate) {
            if (posterData == null || !focusAnimated || focusImage == null)
                return;
        } else
            return;

        if (hasFocus) {
            // For example, origin (100, 40) and target (60, 20) give offsets (-40, -20) on focus;
            // on blur both offsets return to 0 and the scale to 1.
            offsetX = targetX - originX;
            offsetY = targetY - originY;
            offsetScale = focusScale;
        } else {
            offsetX = 0;
            offsetY = 0;
            offsetScale = 1.f;
        }

        // Tracks whether either step started an animation, so the listener still gets an end call
        // when nothing needs to move.
        boolean needAnimate = false;
        // 移动焦点图
        if (focusImage.getTranslationX() != offsetX || focusImage.getTranslationY() != offsetY) {
            needAnimate = true;
            translateView(focusImage, offsetX, offsetY, playAnim, animatorListener);
        }
        // 放大焦点图
        if (focusImage.getScaleX() != offsetScale || focusImage.getScaleY() != offsetScale) {
            needAnimate = true;
            // focusPivot is -1 when no pivot was set.
            scaleView(focusImage, offsetScale, focusPivot, 0, playAnim, animatorListener);
        }
        // 无需动画时直接回调结束
        if (playAnim && !needAnimate && animatorListener != null) {
            // The end callback receives a null Animator, so listeners must not depend on that
            // argument.
            animatorListener.onAnimationEnd(null);
        }
    }

    public void resetFields() {
        posterUrl = "";
        focusUrl = "";
        focusScale = 1.f;
        focusPivot = -1;
        originX = 0;
        originY = 0;
        targetX = 0;
        targetY = 0;
        autoFocusEnabled = false;
        focusPending = false;
        pendingAnimatorListener = null;
        offsetX = 0;
        offsetY = 0;
        offsetScale = 1.f;
    }

    public void resetFlags() {
        // 隐藏全部控件
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(INVISIBLE);
        }
        hasPoster = false;
        hasIcon = false;
        hasSubtitle = false;
        titleSelectable = false;
        hasScore = false;
        hasMask = false;
        hasBadge = false;
        focusAnimated = false;
        hasLoading = false;
    }

    @Override
    public void onFocusState() {
        // Selecting the title lets a marquee-ellipsized TextView scroll; deselecting it on blur
        // stops the scroll.
        if (titleSelectable && titleText != null)
            titleText.setSelected(true);
    }

    @Override
    public void onUnFocusState() {
        if (titleSelectable && titleText != null)
            titleText.setSelected(false);
        // The shimmer is stopped only when it is visible.
        if (shimmerView != null && shimmerView.getVisibility() == VISIBLE)
            shimmerView.stopShimmerAnimation();
    }

    @Override
    public abstract void onClickState();

    @Override
    public abstract void initContentLayout();

}
