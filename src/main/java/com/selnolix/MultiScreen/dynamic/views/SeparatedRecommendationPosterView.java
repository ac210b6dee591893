/*
 * Builds and drives one recommendation poster cell on a ConstraintLayout. It holds a rounded cover
 * image with a title and a gray subtitle below it, a description tag, a corner badge, a score
 * view, an offset frame view, a floating content image and a shimmer label. initContentLayout
 * creates the child views once and applies the shared constraintSet. onRefreshView then rebinds
 * data when dataChanged is set and loads images through Glide. The focus handlers scale the view,
 * recolor the texts and animate the content image, and on unfocus the content reload waits for an
 * animator listener. initBaseLayout and updateData can change the margins and title size before
 * the views are created.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;

import com.selnolix.MultiScreen.dynamic.data.bean.PosterContent;
import com.selnolix.MultiScreen.dynamic.data.bean.TemplateResponse;
import com.selnolix.common.R;

import unnamed.ConvertUtil;
import com.bumptech.glide.Glide;
import unnamed.ViewIds;
import unnamed.ShimmerView;

public class SeparatedRecommendationPosterView extends BaseRecommendationPosterView {
    // 海报底部描述标签
    public static final int tagHeight = ConvertUtil.getPxBaseOnScreenSize(33, false);           // 标签高度
    /**
     * These are computed once at class initialization, so every instance shares them. tagTextSize
     * is already in pixels, which is why createTagView applies it with COMPLEX_UNIT_PX.
     */
    public static final float tagTextSize = ConvertUtil.getPxBaseOnScreenSize(12, false);       // 标签文字大小
    public static final int tagPaddingHorizontal = ConvertUtil.getPxBaseOnScreenSize(15, true);    // 水平padding
    public static final int tagPaddingBottom = ConvertUtil.getPxBaseOnScreenSize(6, false);      // 底部padding
    // 右上角图标
    public static final int badgeMarginEnd = ConvertUtil.getPxBaseOnScreenSize(13, true);      // 图标距右间距
    public static final int badgeMarginTop = ConvertUtil.getPxBaseOnScreenSize(13, false);

    /**
     * The text sizes go to TextView.setTextSize(float), which treats them as sp. The two margins
     * are pixel constraint margins read only when the title and cover views are created, so a
     * later change does not move existing views.
     */
    public float titleTextSize = 14;
    public float subtitleTextSize = 12;
    public int coverMarginTop = ConvertUtil.getPxBaseOnScreenSize(21, true);
    public int titleMarginTop = ConvertUtil.getPxBaseOnScreenSize(28, false);

    /**
     * Static bridge called by the animator listener built in refreshPosterViewWithPosterData, so
     * the content image reloads when the unfocus animation ends.
     */
    public static void reloadContentImage(SeparatedRecommendationPosterView self) {
        self.loadContentImage();
    }

    /**
     * The view is shifted up and left by posterMarginPx here, and customLayoutCallback sizes it so
     * that it frames the cover. updateFocusStyle hands it to setViewVisible on every focus change.
     */
    public final void createOffsetView() {
        contentView = new View(getContext());
        contentView.setId(ViewIds.contentView);
        addView(contentView);

        contentView.setTranslationX(-BaseRecommendationPosterView.posterMarginPx);
        contentView.setTranslationY(-BaseRecommendationPosterView.posterMarginPx);
    }

    /**
     * 创建内容图片视图
     */
    public final void createContentImageView() {
        // The content image starts out showing focusDrawable, and loadContentImage compares
        // against that drawable to tell whether a real image has been loaded.
        focusImage = new AutoAlphaImageView(getContext());
        focusImage.setDefaultDrawable(focusDrawable);
        focusImage.setId(ViewIds.focusImage);
        constraintSet.constrainWidth(focusImage.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainHeight(focusImage.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 不约束位置
        addView(focusImage);
    }

    /**
     * 创建评分视图
     */
    public final void createScoreView() {
        scoreView = new ScoreView(getContext());
        scoreView.setId(ViewIds.scoreView);

        constraintSet.constrainWidth(scoreView.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainHeight(scoreView.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 位置：海报图右下角
        constraintSet.connect(scoreView.getId(), ConstraintSet.BOTTOM, posterImage.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(scoreView.getId(), ConstraintSet.END, posterImage.getId(), ConstraintSet.END);

        // 根据边框宽度设置圆角类型
        if (borderWidth > 0) {
            // With a positive borderWidth, the bottom-right corner is rounded with a radius equal
            // to borderWidth. With zero or a negative width, the corner type is left as it is.
            scoreView.setCornerTypeAndRadius(ScoreView.CornerType.BOTTOM_RIGHT, borderWidth);
        }

        addView(scoreView);
    }

    /**
     * 创建副标题视图（灰色文字）
     */
    public final void createSubtitleView() {
        subtitleText = new TextView(getContext());
        subtitleText.setId(ViewIds.subtitleText);
        subtitleText.setTextSize(subtitleTextSize);
        subtitleText.setTextColor(0xFF535455);
        subtitleText.setSingleLine(true);
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        subtitleText.setIncludeFontPadding(false);

        constraintSet.constrainHeight(subtitleText.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width 0 means match constraints, so the subtitle spans from the parent's start to its
        // end and ellipsizes on a single line.
        constraintSet.constrainWidth(subtitleText.getId(), 0);

        // 位置：底部居中
        constraintSet.connect(subtitleText.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(subtitleText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(subtitleText.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        addView(subtitleText);
    }

    /**
     * 创建闪光 Label 视图
     */
    public final void createLabelView() {
        shimmerView = new ShimmerView(getContext());
        shimmerView.setId(ViewIds.shimmerView);

        // No size is set here: customLayoutCallback gives the label the cover's width and height,
        // and bindTag decides whether it is visible.
        constraintSet.connect(shimmerView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(shimmerView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);

        addView(shimmerView);
    }

    /**
     * 加载背景图
     */
    public final void loadBgImage() {
        // A missing or non-visible cover returns early, so no Glide request starts for a hidden
        // cover.
        if (posterImage == null || posterImage.getVisibility() != View.VISIBLE) {
            return;
        }

        // The focused branch and the empty-string fallback both read getBgImage, so the URL is the
        // background image whether or not the view has focus.
        String imageUrl = hasFocus() ? posterData.getBgImage() : "";
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = posterData.getBgImage();
        }

        // A load starts only while the cover still shows posterDrawable or the URL differs from
        // posterUrl. For example, a refresh with the same URL after loading does nothing, while a
        // new URL reloads and is recorded.
        if (!TextUtils.isEmpty(imageUrl) &&
                (posterImage.getDrawable() == posterDrawable || !imageUrl.equals(posterUrl))) {
            Glide.with(getContext()).load(imageUrl).into(posterImage);
            posterUrl = imageUrl;
        }
    }

    /**
     * 加载 badge 图标
     */
    public final void loadBadgeImage() {
        // Returns early while hasMask is false, and hideBadge clears it on every bind in
        // refreshPosterViewWithPosterData.
        if (!hasMask || iconImage == null || iconImage.getVisibility() != View.VISIBLE) {
            return;
        }

        // The badge loads only while the placeholder iconDrawable is still shown, so once loaded
        // it is not fetched again.
        if (iconImage.getDrawable() == iconDrawable) {
            Glide.with(getContext()).load(posterData.getBadge()).into(iconImage);
        }
    }

    /**
     * 刷新图片（badge、背景、内容图）
     */
    public final void refreshImages() {
        // Without data, or while isRecyclerViewScrolling reports scrolling, nothing loads. The
        // focus handlers and later refreshes pick the images up instead.
        if (posterData == null || isRecyclerViewScrolling()) {
            return;
        }

        loadBadgeImage();
        loadBgImage();
        loadContentImage();
    }

    public final void loadContentImage() {
        // This only runs after bindContentImage has set focusAnimated and made the image view
        // visible.
        if (!focusAnimated || focusImage == null || focusImage.getVisibility() != View.VISIBLE) {
            return;
        }

        // The old autoFocusEnabled value is captured before focus forces it to true. This way the
        // placeholder reset below happens only on a focused load while it was still false.
        boolean wasAutoFocusEnabled = autoFocusEnabled;
        String imageUrl = hasFocus() ? posterData.getContentImage() : "";
        if (hasFocus()) {
            autoFocusEnabled = true;
        }
        // showFocus is true only when the view has focus and getContentImage is non-empty. When
        // unfocused, the same URL is used as a fallback, with showFocus false.
        final boolean showFocus;
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = posterData.getContentImage();
            showFocus = false;
        } else {
            showFocus = true;
        }

        // Uses the same reload rule as loadBgImage: reload when the placeholder is showing or the
        // URL differs from focusUrl. When showFocus and focusPending are both set on that first
        // load, the view is reset to focusDrawable before Glide starts.
        if (!TextUtils.isEmpty(imageUrl) &&
                (focusImage.getDrawable() == focusDrawable || !imageUrl.equals(focusUrl))) {
            if (showFocus && !wasAutoFocusEnabled && focusPending) {
                focusImage.setImageDrawable(focusDrawable);
            }
            Glide.with(getContext()).load(imageUrl).into(focusImage);
            focusUrl = imageUrl;
        }
    }

    @Override
    public void customLayoutCallback() {
        super.customLayoutCallback();

        if (contentView != null) {
            // The offset view is sized to the cover plus posterMarginPx on every side. For
            // example, a 200 px wide cover with a 10 px margin gives a 220 px view, and the
            // translation in createOffsetView shifts it back 10 px so it surrounds the cover. New
            // params are set when either width or height differs from that size.
            if (contentView.getWidth() != customWidth + posterMarginPx * 2 ||
                    contentView.getHeight() != posterMarginPx * 2 + posterImage.getHeight()) {
                Constraints.LayoutParams params = new Constraints.LayoutParams(
                        customWidth + posterMarginPx * 2,
                        posterImage.getHeight() + posterMarginPx * 2
                );
                contentView.setLayoutParams(params);
            }
        }

        if (shimmerView != null) {
            // The shimmer label is sized to the poster image, and again new params are set when
            // either dimension differs.
            if (shimmerView.getWidth() != customWidth || shimmerView.getHeight() != posterImage.getHeight()) {
                Constraints.LayoutParams params = new Constraints.LayoutParams(
                        customWidth,
                        posterImage.getHeight()
                );
                shimmerView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void initBaseLayout(TemplateResponse.PosterSite posterSite,boolean showTitle) {
        super.initBaseLayout(posterSite,showTitle);
        // When the title is not centered, the title-to-subtitle gap becomes 6 raw pixels rather
        // than a converted value. Without a title, the cover's gap drops to 0. Both are read when
        // initContentLayout creates the title and cover views.
        if (!titleCentered) {
            titleMarginTop = 6;
        }
        if (!this.showTitle) {
            coverMarginTop = 0;
        }
    }

    @Override
    public void initContentLayout() {
        // Order matters here. The subtitle must exist before the title, whose bottom connects to
        // it, and the title before the cover, whose bottom connects to the title. The tag and
        // score views then connect to the cover, and applyTo below applies all recorded
        // constraints at once.
        createSubtitleView();
        createTitleView();
        createCoverImageView();
        createBadgeView();
        createTagView();
        createScoreView();
        createOffsetView();
        createContentImageView();
        createLabelView();

        constraintSet.applyTo(this);

        // contentLoaded marks the layout as built, so onRefreshView never builds it a second time.
        resetFlags();
        contentLoaded = true;
    }

    public SeparatedRecommendationPosterView(Context context) {
        super(context);
    }

    public SeparatedRecommendationPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeparatedRecommendationPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void applyTitleColor() {
        // Only a title that bindTitle made visible is recolored, and it gets the same color in
        // both focus states.
        if (titleSelectable) {
            titleText.setTextColor(0xFF4A4A4A);
        }
    }

    public final void applySubtitleColor() {
        // Reads the focused field, not a parameter: 0xFF939394 when focused and 0xFF535455
        // otherwise. It does this only when bindSubtitle left the subtitle visible (hasScore).
        if (hasScore) {
            subtitleText.setTextColor(focused ? 0xFF939394 : 0xFF535455);
        }
    }

    public final void showCoverImage(PosterContent posterSite) {
        posterImage.setVisibility(View.VISIBLE);
    }

    public final void hideBadge(PosterContent posterSite) {
        // Clearing hasMask makes loadBadgeImage return early. INVISIBLE rather than GONE keeps the
        // badge's layout space.
        hasMask = false;
        iconImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClickState() {
        openContent();
    }

    @Override
    public void onFocusState() {
        // The view scales to 1.1, then loads the background and content images unless data is
        // missing or the list is scrolling. Unlike refreshImages, it skips the badge.
        updateFocusStyle(true);
        scaleView(this, 1.1f, -1, PosterView.DEFAULT_PADDING, true, null);

        if (posterData != null && !isRecyclerViewScrolling()) {
            loadBgImage();
            loadContentImage();
        }

        animateFocusImage(focusPending, true, true, null);
        super.onFocusState();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRefreshView() {
        super.onRefreshView();

        // Child views are built lazily on the first refresh. Data is rebound only when dataChanged
        // is set, and the flag is cleared afterwards. Images are refreshed on every call.
        if (!contentLoaded) {
            initContentLayout();
        }

        if (dataChanged) {
            refreshPosterViewWithPosterData();
            dataChanged = false;
        }

        refreshImages();
    }

    @Override
    public void onUnFocusState() {
        updateFocusStyle(false);
        scaleView(this, 1.0f, -1, PosterView.DEFAULT_PADDING, true, null);

        if (posterData != null && !isRecyclerViewScrolling()) {
            loadBgImage();
            // While focusPending is set, the content image is not reloaded here. Instead,
            // pendingAnimatorListener, passed to animateFocusImage below, reloads it through
            // reloadContentImage when the animation ends.
            if (!focusPending) {
                loadContentImage();
            }
        }

        animateFocusImage(focusPending, false, true, pendingAnimatorListener);
        super.onUnFocusState();
    }

    public final void updateFocusStyle(boolean focused) {
        // The parameter only goes to setViewVisible; the two color methods read their own flags
        // and the focused field.
        setViewVisible(hasLoading, focused, contentView);
        applyTitleColor();
        applySubtitleColor();
    }

    /**
     * 绑定标题（位于海报图下方）
     */
    public final void bindTitle(PosterContent posterSite) {
        // The title becomes GONE when showTitle is off or getFirstTitle is null or empty.
        // titleSelectable records the outcome for applyTitleColor.
        if (!showTitle || nullToEmpty(posterSite.getFirstTitle()).isEmpty()) {
            titleSelectable = false;
            titleText.setVisibility(View.GONE);
        } else {
            titleSelectable = true;
            applyTextGravity(posterSite.getTitleLocation(),titleText);
            titleText.setText(nullToEmpty(posterSite.getFirstTitle()));
            titleText.setVisibility(View.VISIBLE);
        }
        applyTitleColor();
    }

    /**
     * 根据海报数据刷新视图
     */
    public void refreshPosterViewWithPosterData() {
        if (posterData == null) {
            return;
        }

        // The listener is created once and reused across rebinds. onUnFocusState passes it to
        // animateFocusImage so the deferred content reload runs when the animation ends.
        if (pendingAnimatorListener == null) {
            pendingAnimatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    reloadContentImage(SeparatedRecommendationPosterView.this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            };
        }

        // bindContentImage sets focusAnimated and the focusImage visibility, which
        // loadContentImage checks. hideBadge clears hasMask on every bind.
        bindSubtitle(posterData);
        bindTitle(posterData);
        showCoverImage(posterData);
        hideBadge(posterData);
        bindExtraInfo(posterData);
        bindExtraStyle(posterData);
        bindExtraTag(posterData);
        bindContentImage(posterData);
        bindTag(posterData);
    }

    public final void bindExtraInfo(PosterContent posterSite) {

    }

    /**
     * 绑定副标题（灰色文字，位于底部）
     */
    public final void bindSubtitle(PosterContent posterSite) {
        // The subtitle shows only when the title is centered and getSecondTitle is non-empty.
        // hasScore tracks that result and gates applySubtitleColor.
        if (!titleCentered || nullToEmpty(posterSite.getSecondTitle()).isEmpty()) {
            hasScore = false;
            subtitleText.setVisibility(View.GONE);
        } else {
            hasScore = true;
            applyTextGravity(posterSite.getTitleLocation(),subtitleText);
            subtitleText.setText(posterSite.getSecondTitle());
            subtitleText.setVisibility(View.VISIBLE);
        }
        applySubtitleColor();
    }

    public final void bindExtraTag(PosterContent posterSite) {

    }

    public final void bindExtraStyle(PosterContent posterSite) {

    }

    /**
     * 绑定内容图片
     */
    public final void bindContentImage(PosterContent posterSite) {
        if (nullToEmpty(posterSite.getContentImage()).isEmpty() &&
                nullToEmpty(posterSite.getContentImage()).isEmpty()) {
            // With no content image, clearing focusAnimated makes loadContentImage return early,
            // and GONE removes the view from layout.
            focusAnimated = false;
            focusImage.setVisibility(View.GONE);
        } else {
            focusAnimated = true;
            // Existing layout params are kept. Only when none exist are wrap-content params
            // created before the view is shown.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) focusImage.getLayoutParams();
            if (params == null) {
                params = new Constraints.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            focusImage.setLayoutParams(params);
            focusImage.setVisibility(View.VISIBLE);

            // focusPending is set when the image must scale or move, for example focusScale 1.2 or
            // an originX that differs from targetX. This branch only ever sets it and never clears
            // it.
            if (focusScale != 1.0f || (originX != targetX) || (originY != targetY)) {
                focusPending = true;
            }

            // Applies the current focused state, passing false as the third argument where both
            // focus handlers pass true.
            animateFocusImage(focusPending, focused, false, null);
        }
    }

    @Override
    public void setComponentTag(String tag) {
        super.setComponentTag(tag);
    }

    @Override
    public void updateData(PosterContent content, int position) {
        // 功能入口与应用海报使用较小的标题字号与间距
        if (content != null && posterData != content
                && ("functionEntry".equals(content.getTag()) || "app_poster".equals(content.getTag()))) {
            titleTextSize = 12;
            coverMarginTop = ConvertUtil.getPxBaseOnScreenSize(9, false);
        }
        super.updateData(content, position);
    }

    /**
     * 创建标签视图
     */
    public final void createTagView() {
        descriptionText = new TextView(getContext());
        descriptionText.setId(ViewIds.descriptionText);
        descriptionText.setTextColor(Color.argb(255, 224, 224, 224));
        // COMPLEX_UNIT_PX keeps the already converted size from being scaled again as sp. Width 0
        // below stretches the tag between the parent edges at a fixed tagHeight.
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        descriptionText.setGravity(Gravity.START | Gravity.BOTTOM);
        descriptionText.setPadding(tagPaddingHorizontal, 0, tagPaddingHorizontal, tagPaddingBottom);
        descriptionText.setSingleLine(true);

        constraintSet.constrainWidth(descriptionText.getId(), 0);
        constraintSet.constrainHeight(descriptionText.getId(), tagHeight);

        // 位置：底部对齐海报图，水平对齐父布局
        constraintSet.connect(descriptionText.getId(), ConstraintSet.BOTTOM, posterImage.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(descriptionText.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(descriptionText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

        addView(descriptionText);
    }

    public final void bindTag(PosterContent posterSite) {
        // The shimmer is visible only when hasLoading is set and content is present; otherwise it
        // stays INVISIBLE but keeps its layout size.
        if (hasLoading) {
            shimmerView.setVisibility(posterSite != null ? View.VISIBLE : View.INVISIBLE);
        } else {
            shimmerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 创建图标视图
     */
    public final void createBadgeView() {
        iconImage = new ImageView(getContext());
        iconImage.setId(ViewIds.iconImage);
        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);

        constraintSet.constrainWidth(iconImage.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainHeight(iconImage.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 位置：右上角
        constraintSet.connect(iconImage.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, badgeMarginEnd);
        constraintSet.connect(iconImage.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, badgeMarginTop);

        addView(iconImage);
    }

    /**
     * 创建海报图视图
     */
    public final void createCoverImageView() {
        posterImage = new AutoAlphaImageView(getContext());
        posterImage.setId(ViewIds.posterImage);
        posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
        posterImage.setDefaultDrawable(posterDrawable);


        // 位置：顶部，底部位于标题上方
        constraintSet.connect(posterImage.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(posterImage.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(posterImage.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        // The cover's bottom sits coverMarginTop pixels above the title's top, which is why the
        // title has to be created first.
        constraintSet.connect(posterImage.getId(), ConstraintSet.BOTTOM, titleText.getId(), ConstraintSet.TOP, coverMarginTop);

        // 添加圆角
        posterImage.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The 6 dp radius is converted to pixels on every outline request.
                // setClipToOutline below clips the image content to that rounded rectangle.
                float borderRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getContext().getResources().getDisplayMetrics());
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), borderRadius);
            }
        });
        posterImage.setClipToOutline(true);

        // getComponentTag is read once at creation, so the app_component frame and its 3-pixel
        // padding apply only if the tag was set before initContentLayout.
        if ("app_component".equals(getComponentTag())) {
            posterImage.setBackgroundResource(R.drawable.bg_app_icon);
            posterImage.setPadding(3, 3, 3, 3);
        }

        addView(posterImage);
    }

    /**
     * 创建标题视图
     */
    public final void createTitleView() {
        titleText = new TextView(getContext());
        titleText.setId(ViewIds.titleText);
        // titleTextSize is read only here, so a change made after this call does not resize an
        // existing title.
        titleText.setTextSize(titleTextSize);
        titleText.setTextColor(0xFF4A4A4A);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setIncludeFontPadding(false);

        constraintSet.constrainHeight(titleText.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainWidth(titleText.getId(), 0);

        // 位置：水平居中，在副标题上方
        constraintSet.connect(titleText.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(titleText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(titleText.getId(), ConstraintSet.BOTTOM, subtitleText.getId(), ConstraintSet.TOP, titleMarginTop);

        addView(titleText);
    }
}
