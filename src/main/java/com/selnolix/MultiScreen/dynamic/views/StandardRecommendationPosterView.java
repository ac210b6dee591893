/*
 * Builds a recommendation poster tile on a ConstraintLayout from several stacked children: poster
 * image, a dark bottom mask holding a badge, title and subtitle, a description line, a score view,
 * a focus (content) image, a border frame and a shimmer. initContentLayout creates the children,
 * records their constraints in the shared constraintSet and applies it once; onRefreshView
 * triggers that build lazily, reapplies content when dataChanged is set, then refreshes images.
 * applyContent turns a PosterContent into a display mode and a set of flags (hasIcon,
 * titleSelectable, hasScore, hasBadge, hasSubtitle, hasLoading, focusAnimated). Later visibility,
 * sizing and image-loading calls read those flags, so applyContent must run before them. Focus and
 * unfocus callbacks toggle parts by those flags, scale the tile, reload images through Glide
 * unless the list is scrolling, and animate the focus image.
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

import unnamed.ConvertUtil;
import com.bumptech.glide.Glide;
import unnamed.ViewIds;
import unnamed.ShimmerView;
import com.bumptech.glide.RequestBuilder;

public class StandardRecommendationPosterView extends BaseRecommendationPosterView {
    /**
     * Pixel sizes computed once at class load by ConvertUtil.getPxBaseOnScreenSize. The boolean is
     * true for start/end and horizontal values and false for vertical values and text sizes.
     */
    public static final int SUBTITLE_MARGIN_TOP = ConvertUtil.getPxBaseOnScreenSize(3, false);
    public static final int TITLE_MARGIN_START = ConvertUtil.getPxBaseOnScreenSize(21, true);
    public static final int ICON_MARGIN_START = ConvertUtil.getPxBaseOnScreenSize(21, true);
    public static final int ICON_MARGIN_BOTTOM = ConvertUtil.getPxBaseOnScreenSize(21, false);
    /**
     * The four mask heights are picked by updateLayoutSizes. MASK_HEIGHT_LARGE also sets the
     * threshold: a poster counts as tall when its height is at least four times this value.
     */
    public static final int MASK_HEIGHT_LARGE = ConvertUtil.getPxBaseOnScreenSize(117, false);
    public static final int MASK_HEIGHT_MEDIUM = ConvertUtil.getPxBaseOnScreenSize(97, false);
    public static final int MASK_HEIGHT_SMALL = ConvertUtil.getPxBaseOnScreenSize(75, false);
    public static final int MASK_HEIGHT_MINI = ConvertUtil.getPxBaseOnScreenSize(63, false);
    public static final int DESCRIPTION_PADDING_HORIZONTAL = ConvertUtil.getPxBaseOnScreenSize(15, true);
    public static final int DESCRIPTION_PADDING_VERTICAL = ConvertUtil.getPxBaseOnScreenSize(3, false);
    public static final int DESCRIPTION_MARGIN_BOTTOM = ConvertUtil.getPxBaseOnScreenSize(12, false);
    /**
     * These pixel values are passed to TextView.setTextSize(float), which reads its argument in
     * scaled-pixel units.
     */
    public static final int DESCRIPTION_TEXT_SIZE_LARGE = ConvertUtil.getPxBaseOnScreenSize(16, false);
    public static final int DESCRIPTION_TEXT_SIZE_SMALL = ConvertUtil.getPxBaseOnScreenSize(12, false);
    public static final int CORNER_ICON_MARGIN_END = ConvertUtil.getPxBaseOnScreenSize(22, true);
    public static final int CORNER_ICON_MARGIN_TOP = ConvertUtil.getPxBaseOnScreenSize(18, false);
    /**
     * Set by applyContent and restored by resetFields. applyContent assigns only Always_Display or
     * Always_Hide. updateSelectedState and setTextVisibility treat Selected_Display specially.
     */
    public RecommendationDisplayMode displayMode = RecommendationDisplayMode.Always_Display;

    /**
     * Constructors only delegate. Children are not built here; onRefreshView builds them on first
     * refresh through initContentLayout.
     */
    public StandardRecommendationPosterView(Context context) {
        super(context);
    }

    public StandardRecommendationPosterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StandardRecommendationPosterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Wrap-content score view pinned to the parent's bottom-end corner. Its constraints only take
     * effect when initContentLayout later calls constraintSet.applyTo, so this must run before
     * that call. With borderWidth 0 or less, the corner is left unrounded.
     */
    public final void addScoreView() {
        this.scoreView = new ScoreView(getContext());
        this.scoreView.setId(ViewIds.SCORE);
        this.constraintSet.constrainWidth(this.scoreView.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.constraintSet.constrainHeight(this.scoreView.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.constraintSet.connect(this.scoreView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        this.constraintSet.connect(this.scoreView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        if (this.borderWidth > 0) {
            this.scoreView.setCornerTypeAndRadius(ScoreView.CornerType.BOTTOM_RIGHT, this.borderWidth);
        }
        addView(this.scoreView);
    }

    /**
     * A width and height of 0 with all four edges tied to the parent makes the shimmer fill the
     * tile. initContentLayout adds it last, so it draws above every other child.
     */
    public final void addShimmerView() {
        this.shimmerView = new ShimmerView(getContext());
        this.shimmerView.setId(ViewIds.shimmerView);
        this.constraintSet.constrainWidth(this.shimmerView.getId(), 0);
        this.constraintSet.constrainHeight(this.shimmerView.getId(), 0);
        this.constraintSet.connect(this.shimmerView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        this.constraintSet.connect(this.shimmerView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        this.constraintSet.connect(this.shimmerView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        this.constraintSet.connect(this.shimmerView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        addView(this.shimmerView);
    }

    /**
     * Loads the background image into posterImage; does nothing when posterImage is missing or not
     * VISIBLE. Focused and unfocused paths both read getBgImage. hasFocus stays true only when the
     * view is focused and that URL is non-empty.
     */
    public final void loadPosterImage() {
        if (this.posterImage == null || this.posterImage.getVisibility() != View.VISIBLE) {
            return;
        }
        String imageUrl = "";
        boolean hasFocus = hasFocus();
        if (hasFocus) {
            imageUrl = this.posterData.getBgImage();
        }
        boolean shouldLoad = true;
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = this.posterData.getBgImage();
            hasFocus = false;
        }
        // Skips the request when there is no URL. It also skips when the image already shows
        // something other than the default drawable and the URL matches the last one loaded.
        // Example: a second refresh with the same URL after a successful load starts no new
        // request.
        if (TextUtils.isEmpty(imageUrl) || (this.posterImage.getDrawable() != this.posterDrawable && imageUrl.equals(this.posterUrl))) {
            shouldLoad = false;
        }
        if (shouldLoad) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(imageUrl).override(this.customWidth, this.customHeight)).placeholder(this.posterImage.getDrawable() == null ? this.posterDrawable : this.posterImage.getDrawable())).error((hasFocus && this.posterImage.getDrawable() != null) ? this.posterImage.getDrawable() : this.posterDrawable)).into(this.posterImage);
            // Recording the URL here lets the check above recognise the same image on the next
            // call.
            this.posterUrl = imageUrl;
        }
    }

    /**
     * Loads the icon only while the badge is enabled, VISIBLE and still showing badgeDrawable.
     * Once a loaded image has replaced that drawable, later calls leave it alone. The current
     * drawable serves as the placeholder.
     */
    public final void loadIconImage() {
        if (this.hasIcon && this.badgeImage != null && this.badgeImage.getVisibility() == View.VISIBLE && this.badgeImage.getDrawable() == this.badgeDrawable) {
            ((RequestBuilder) Glide.with(getContext()).load(this.posterData.getIcon()).placeholder(this.badgeImage.getDrawable())).into(this.badgeImage);
        }
    }

    /**
     * No-op without data or while the recycler view scrolls, so scrolling never starts image
     * requests. Order of work: icon, decorations, poster, focus image.
     */
    public final void refreshImages() {
        if (this.posterData == null || isRecyclerViewScrolling()) {
            return;
        }
        loadIconImage();
        resetDecorations();
        loadPosterImage();
        loadFocusImage();
    }

    /**
     * Runs only when setFocusImageVisibility has enabled focusAnimated and the focus image is
     * VISIBLE. Content images come from getContentImage whether focused or not.
     */
    public final void loadFocusImage() {
        if (this.focusAnimated && this.focusImage != null && this.focusImage.getVisibility() == View.VISIBLE) {
            // wasAutoFocusEnabled holds autoFocusEnabled as it was before this call, so the check
            // below can tell whether this is the first focused load.
            boolean wasAutoFocusEnabled = this.autoFocusEnabled;
            String contentImage = "";
            boolean focusedNow = hasFocus();
            if (focusedNow) {
                contentImage = this.posterData.getContentImage();
                // autoFocusEnabled is set on the first focused call and never cleared here. This
                // makes the drawable swap below happen only while the flag was still false.
                this.autoFocusEnabled = true;
            }
            if (TextUtils.isEmpty(contentImage)) {
                contentImage = this.posterData.getContentImage();
                focusedNow = false;
            }
            // Same skip rule as the poster: no URL, or a non-default drawable already loaded from
            // this URL.
            if (TextUtils.isEmpty(contentImage) || (this.focusImage.getDrawable() != this.focusDrawable && contentImage.equals(this.focusUrl))) {
                return;
            }
            // On the first focused load with a pending focus animation, the image is reset to the
            // default drawable before the new request.
            if (focusedNow && !wasAutoFocusEnabled && this.focusPending) {
                this.focusImage.setImageDrawable(this.focusDrawable);
            }
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(contentImage).override(this.customWidth, this.customHeight)).error((!focusedNow || this.focusPending || this.focusImage.getDrawable() == null) ? this.focusDrawable : this.focusImage.getDrawable())).placeholder(this.focusImage.getDrawable() == null ? this.focusDrawable : this.focusImage.getDrawable())).into(this.focusImage);
            this.focusUrl = contentImage;
        }
    }

    /**
     * Only Selected_Display swaps parts on selection. The score view gets !selected while mask,
     * title, subtitle and badge get selected, each gated by its own flag.
     */
    public final void updateSelectedState(boolean selected) {
        if (this.displayMode == RecommendationDisplayMode.Selected_Display) {
            setViewVisible(this.hasPoster, !selected, this.scoreView);
            setViewVisible(this.hasBadge, selected, this.maskView);
            setViewVisible(this.titleSelectable, selected, this.titleText);
            setViewVisible(this.hasScore, selected, this.subtitleText);
            setViewVisible(this.hasIcon, selected, this.badgeImage);
        }
        // Applies in every mode, gated by hasLoading. setLoadingVisibility sets that flag to
        // false.
        setViewVisible(this.hasLoading, selected, this.contentView);
    }

    public final void applyContent(PosterContent posterContent) {
        // A null content leaves the view and all flags unchanged.
        if (posterContent == null) {
            return;
        }
        // The listener is created once and reused. onUnFocusState hands it to animateFocusImage,
        // so the focus image reloads when the unfocus animation ends.
        if (this.pendingAnimatorListener == null) {
            this.pendingAnimatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    StandardRecommendationPosterView.this.loadFocusImage();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            };
        }
        if (posterContent == null) {
            return;
        }
        // titleDisplay 2 selects Always_Hide; 1 and every other value select Always_Display.
        switch (posterContent.getTitleDisplay()) {
            case 1:
                this.displayMode = RecommendationDisplayMode.Always_Display;
                break;
            case 2:
                this.displayMode = RecommendationDisplayMode.Always_Hide;
                break;
            default:
                this.displayMode = RecommendationDisplayMode.Always_Display;
                break;
        }
        // Order matters. setTextVisibility sets hasIcon, titleSelectable and hasScore.
        // setSubtitleVisibility sets hasSubtitle. setLoadingVisibility sets hasLoading before
        // setShimmerVisibility reads it. updateLayoutSizes, called last, reads the text and
        // subtitle flags.
        setPosterVisibility(this.displayMode, posterContent);
        applyDisplayModeTitle(this.displayMode, posterContent);
        applyDisplayModeSubtitle(this.displayMode, posterContent);
        setTextVisibility(this.displayMode, posterContent);
        setSubtitleVisibility(this.displayMode, posterContent);
        setLoadingVisibility(this.displayMode, posterContent);
        setFocusImageVisibility(this.displayMode, posterContent);
        setShimmerVisibility(this.displayMode, posterContent);
        updateLayoutSizes(this.customWidth, this.customHeight);
    }

    public final void resetDecorations() {
    }

    /**
     * Empty body, like the subtitle variant below. applyContent still calls both before
     * setTextVisibility, so any code added here runs before the text flags are recomputed.
     */
    public final void applyDisplayModeTitle(RecommendationDisplayMode recommendationDisplayMode, PosterContent posterContent) {
    }

    public final void applyDisplayModeSubtitle(RecommendationDisplayMode recommendationDisplayMode, PosterContent posterContent) {
    }

    @Override
    public void resetFields() {
        // The superclass resets first; then the display mode returns to its default for the next
        // content.
        super.resetFields();
        this.displayMode = RecommendationDisplayMode.Always_Display;
    }

    @Override
    public void initBaseLayout(TemplateResponse.PosterSite posterSite, boolean isDev) {
        super.initBaseLayout(posterSite, isDev);
    }

    /**
     * Order matters. createMaskAndTexts must run before createDescriptionText, which anchors to
     * the mask's id. Add order fixes drawing order: poster at the bottom, shimmer on top.
     */
    @Override
    public void initContentLayout() {
        createPosterImage();
        createIconImage();
        createMaskAndTexts();
        createDescriptionText();
        addScoreView();
        createFocusImage();
        createContentView();
        addShimmerView();
        // Applies every constraint recorded by the create and add methods in one pass. Constraints
        // recorded after this line would not take effect without another applyTo.
        this.constraintSet.applyTo(this);
        resetFlags();
        // Marks the layout as built so onRefreshView does not create the children again.
        this.contentLoaded = true;
    }

    /**
     * Only the height argument affects the result. Example: with MASK_HEIGHT_LARGE at 117 px, a
     * height of 468 px or more is tall.
     */
    public final void updateLayoutSizes(int width, int height) {
        int maskHeight = MASK_HEIGHT_LARGE;
        // Tall posters get the larger mask and text sizes.
        boolean isTall = height >= maskHeight * 4;
        if (this.hasIcon || this.titleSelectable || this.hasScore) {
            // A large mask is chosen when there is an icon, or when both title and score are
            // shown. Trace: title only → !hasIcon true and (!titleSelectable || !hasScore) true →
            // 0 → small or mini mask. Title plus score without icon → 1 → large or medium mask.
            int largeMask = (!this.hasIcon && (!this.titleSelectable || !this.hasScore)) ? 0 : 1;
            if (largeMask != 0) {
                maskHeight = isTall ? MASK_HEIGHT_LARGE : MASK_HEIGHT_MEDIUM;
            } else {
                maskHeight = isTall ? MASK_HEIGHT_SMALL : MASK_HEIGHT_MINI;
            }
            // If the mask has no layout params yet, new ones with width 0 are set; otherwise the
            // height is changed in place and a relayout requested.
            ConstraintLayout.LayoutParams maskParams = (ConstraintLayout.LayoutParams) this.maskView.getLayoutParams();
            if (maskParams == null) {
                this.maskView.setLayoutParams(new Constraints.LayoutParams(0, maskHeight));
            } else {
                maskParams.height = maskHeight;
                this.maskView.requestLayout();
            }
            // The badge is square, with a side of mask height minus twice ICON_MARGIN_BOTTOM.
            // Sitting ICON_MARGIN_BOTTOM above the mask bottom, it leaves the same gap above it.
            // Example: mask 117, margin 21 → 75-pixel badge with 21 above and below.
            if (this.hasIcon) {
                ConstraintLayout.LayoutParams badgeParams = (ConstraintLayout.LayoutParams) this.badgeImage.getLayoutParams();
                if (badgeParams == null) {
                    this.badgeImage.setLayoutParams(new Constraints.LayoutParams(maskHeight - (ICON_MARGIN_BOTTOM * 2), maskHeight - (ICON_MARGIN_BOTTOM * 2)));
                } else {
                    badgeParams.width = maskHeight - (ICON_MARGIN_BOTTOM * 2);
                    badgeParams.height = maskHeight - (ICON_MARGIN_BOTTOM * 2);
                    this.badgeImage.requestLayout();
                }
            }
            // textSize is shared: the title uses 14 or 12, and the subtitle reuses it as 12 when
            // tall or 10 otherwise.
            float textSize = 12.0f;
            if (this.titleSelectable) {
                this.titleText.setTextSize(isTall ? 14.0f : textSize);
            }
            if (this.hasScore) {
                if (!isTall) {
                    textSize = 10.0f;
                }
                this.subtitleText.setTextSize(textSize);
            }
        }
        // hasSubtitle is false after setSubtitleVisibility, so this branch runs only if that flag
        // is set true some other way.
        if (this.hasSubtitle) {
            float descriptionSize = DESCRIPTION_TEXT_SIZE_LARGE;
            if (!isTall) {
                descriptionSize = DESCRIPTION_TEXT_SIZE_SMALL;
            }
            this.descriptionText.setTextSize(descriptionSize);
        }
    }

    public final void setPosterVisibility(RecommendationDisplayMode recommendationDisplayMode, PosterContent posterContent) {
        // The poster is shown regardless of mode or content.
        this.posterImage.setVisibility(View.VISIBLE);
    }

    public final void setSubtitleVisibility(RecommendationDisplayMode recommendationDisplayMode, PosterContent posterContent) {
        // Both paths clear hasSubtitle and hide the description, but INVISIBLE keeps its layout
        // space.
        if (recommendationDisplayMode == RecommendationDisplayMode.Selected_Display || recommendationDisplayMode == RecommendationDisplayMode.Always_Hide || this.hasPoster) {
            this.hasSubtitle = false;
            this.descriptionText.setVisibility(View.INVISIBLE);
            return;
        }
        this.hasSubtitle = false;
        this.descriptionText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClickState() {
        // A click just opens the content.
        openContent();
    }

    @Override
    public void onFocusState() {
        // Order: show the selected-state parts, grow the tile to 1.1, reload images unless
        // scrolling, start the focus animation without a listener, then let the superclass run.
        updateSelectedState(true);
        scaleView(this, 1.1f, -1, PosterView.DEFAULT_PADDING, true, null);
        if (this.posterData != null && !isRecyclerViewScrolling()) {
            loadPosterImage();
            loadFocusImage();
        }
        animateFocusImage(this.focusPending, true, true, null);
        super.onFocusState();
    }

    /**
     * Lazily builds the children, reapplies content only after dataChanged, and clears the flag so
     * the next refresh only reloads images.
     */
    @Override
    public void onRefreshView() {
        super.onRefreshView();
        if (!this.contentLoaded) {
            initContentLayout();
        }
        if (this.dataChanged) {
            applyContent(this.posterData);
            this.dataChanged = false;
        }
        refreshImages();
    }

    /**
     * Mirrors onFocusState with scale 1.0. When a focus animation is pending, the focus image is
     * not loaded now. pendingAnimatorListener loads it when the animation ends.
     */
    @Override
    public void onUnFocusState() {
        updateSelectedState(false);
        scaleView(this, 1.0f, -1, PosterView.DEFAULT_PADDING, true, null);
        if (this.posterData != null && !isRecyclerViewScrolling()) {
            loadPosterImage();
            if (!this.focusPending) {
                loadFocusImage();
            }
        }
        animateFocusImage(this.focusPending, false, true, this.pendingAnimatorListener);
        super.onUnFocusState();
    }

    /**
     * hasLoading is always false after this, which hides the border frame and, through
     * setShimmerVisibility, the shimmer.
     */
    public final void setLoadingVisibility(RecommendationDisplayMode recommendationDisplayMode, PosterContent posterContent) {
        this.hasLoading = false;
        this.contentView.setVisibility(View.INVISIBLE);
    }

    public final void setFocusImageVisibility(RecommendationDisplayMode recommendationDisplayMode, PosterContent posterContent) {
        // nullToEmpty lets a null content image count as empty. Any non-empty value enables the
        // focus image.
        if (!nullToEmpty(posterContent.getContentImage()).isEmpty() || !nullToEmpty(posterContent.getContentImage()).isEmpty()) {
            this.focusAnimated = true;
            // Existing layout params are kept; wrap-content params are used only when the image
            // has none.
            ConstraintLayout.LayoutParams currentParams = (ConstraintLayout.LayoutParams) this.focusImage.getLayoutParams();
            ConstraintLayout.LayoutParams focusParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (currentParams != null) {
                focusParams = currentParams;
            }
            this.focusImage.setLayoutParams(focusParams);
            this.focusImage.setVisibility(View.VISIBLE);
            // The animation is marked pending when the focus scale differs from 1 or the origin
            // differs from the target. The flag is only set here, never cleared.
            if (this.focusScale != 1.0f || this.originX != this.targetX || this.originY != this.targetY) {
                this.focusPending = true;
            }
            // Brings the focus image to the current focused state. The focus callbacks pass true
            // as the third argument, where this call passes false.
            animateFocusImage(this.focusPending, this.focused, false, null);
            return;
        }
        // Without a content image, loadFocusImage stays disabled through focusAnimated.
        this.focusAnimated = false;
        this.focusImage.setVisibility(View.INVISIBLE);
    }

    public final void setTextVisibility(RecommendationDisplayMode recommendationDisplayMode, PosterContent posterContent) {
        // Always_Hide clears every overlay flag and removes mask, badge, title and subtitle from
        // layout with GONE.
        if (recommendationDisplayMode == RecommendationDisplayMode.Always_Hide) {
            this.hasBadge = false;
            this.hasIcon = false;
            this.titleSelectable = false;
            this.hasScore = false;
            this.maskView.setVisibility(View.GONE);
            this.badgeImage.setVisibility(View.GONE);
            this.titleText.setVisibility(View.GONE);
            this.subtitleText.setVisibility(View.GONE);
            return;
        }
        boolean hasOverlay = true;
        // The badge needs an icon URL. The title needs showTitle and a first title. The subtitle
        // (hasScore) needs titleCentered and a second title.
        this.hasIcon = !TextUtils.isEmpty(posterContent.getIcon());
        this.titleSelectable = this.showTitle && !TextUtils.isEmpty(posterContent.getFirstTitle());
        this.hasScore = this.titleCentered && !TextUtils.isEmpty(posterContent.getSecondTitle());
        if (!this.hasIcon && !this.titleSelectable && !this.hasScore) {
            hasOverlay = false;
        }
        // hasBadge records whether any overlay part is shown; updateSelectedState uses it to gate
        // the mask.
        this.hasBadge = hasOverlay;
        if (!hasOverlay) {
            this.maskView.setVisibility(View.GONE);
            this.badgeImage.setVisibility(View.GONE);
            this.titleText.setVisibility(View.GONE);
            this.subtitleText.setVisibility(View.GONE);
            return;
        }
        if (hasOverlay) {
            this.maskView.setColor("#0C0C0C");
            this.maskView.setAlpha(153);
            // In Selected_Display an unfocused tile uses INVISIBLE rather than GONE for the
            // overlay parts. They keep their layout space and can appear on focus without shifting
            // anything.
            this.maskView.setVisibility((recommendationDisplayMode == RecommendationDisplayMode.Selected_Display && !this.focused) ? View.INVISIBLE : View.VISIBLE);
        } else {
            this.maskView.setVisibility(View.GONE);
        }
        if (!this.titleSelectable) {
            this.titleText.setVisibility(View.GONE);
        } else {
            // Title and subtitle share the same gravity, taken from the content's title location.
            applyTextGravity(posterContent.getTitleLocation(), this.titleText);
            this.titleText.setText(posterContent.getFirstTitle());
            this.titleText.setVisibility((recommendationDisplayMode == RecommendationDisplayMode.Selected_Display && !this.focused) ? View.INVISIBLE : View.VISIBLE);
        }
        if (!this.hasScore) {
            this.subtitleText.setVisibility(View.GONE);
        } else {
            applyTextGravity(posterContent.getTitleLocation(), this.subtitleText);
            this.subtitleText.setText(posterContent.getSecondTitle());
            this.subtitleText.setVisibility((recommendationDisplayMode == RecommendationDisplayMode.Selected_Display && !this.focused) ? View.INVISIBLE : View.VISIBLE);
        }
        if (!this.hasIcon) {
            this.badgeImage.setVisibility(View.GONE);
        } else {
            this.badgeImage.setVisibility((recommendationDisplayMode == RecommendationDisplayMode.Selected_Display && !this.focused) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public final void setShimmerVisibility(RecommendationDisplayMode recommendationDisplayMode, PosterContent posterContent) {
        if (this.hasLoading) {
            // The shimmer shows only while loading and only when content is present.
            this.shimmerView.setVisibility(posterContent != null ? View.VISIBLE : View.INVISIBLE);
        } else {
            this.shimmerView.setVisibility(View.INVISIBLE);
        }
    }

    public final void createPosterImage() {
        // Both the default drawable and the first loads rely on posterDrawable. loadPosterImage
        // compares against it to tell whether a real image has loaded.
        this.posterImage = new AutoAlphaImageView(getContext());
        this.posterImage.setDefaultDrawable(this.posterDrawable);
        this.posterImage.setId(ViewIds.POSTER_IMAGE);
        // FIT_XY stretches the image to the full tile without keeping aspect ratio.
        this.posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.posterImage.setPadding(0, 0, 0, 1);
        this.constraintSet.constrainWidth(this.posterImage.getId(), 0);
        this.constraintSet.constrainHeight(this.posterImage.getId(), 0);
        this.constraintSet.connect(this.posterImage.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        this.constraintSet.connect(this.posterImage.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        this.constraintSet.connect(this.posterImage.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        this.constraintSet.connect(this.posterImage.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        this.posterImage.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The poster is clipped to a 6dp rounded rectangle that matches the view's current
                // size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, StandardRecommendationPosterView.this.getContext().getResources().getDisplayMetrics()));
            }
        });
        // Without this the outline above would not clip the drawn image.
        this.posterImage.setClipToOutline(true);
        addView(this.posterImage);
    }

    @Override
    public void updateData(PosterContent posterContent, int componentPosition) {
        super.updateData(posterContent, componentPosition);
    }

    public final void createIconImage() {
        this.iconImage = new ImageView(getContext());
        this.iconImage.setId(ViewIds.CORNER_ICON);
        this.iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.constraintSet.constrainWidth(this.iconImage.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.constraintSet.constrainHeight(this.iconImage.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The corner icon sits at the top-end of the tile, inset by the corner margins.
        this.constraintSet.connect(this.iconImage.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, CORNER_ICON_MARGIN_END);
        this.constraintSet.connect(this.iconImage.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, CORNER_ICON_MARGIN_TOP);
        addView(this.iconImage);
    }

    public final void createDescriptionText() {
        this.descriptionText = new TextView(getContext());
        this.descriptionText.setId(ViewIds.DESCRIPTION);
        this.descriptionText.setTextColor(Color.argb(255, 224, 224, 224));
        this.descriptionText.setTextSize(DESCRIPTION_TEXT_SIZE_LARGE);
        this.descriptionText.setGravity(Gravity.CENTER);
        this.descriptionText.setIncludeFontPadding(false);
        this.descriptionText.setPadding(DESCRIPTION_PADDING_HORIZONTAL, DESCRIPTION_PADDING_VERTICAL, DESCRIPTION_PADDING_HORIZONTAL, DESCRIPTION_PADDING_VERTICAL);
        this.descriptionText.setSingleLine(true);
        this.constraintSet.constrainWidth(this.descriptionText.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.constraintSet.constrainHeight(this.descriptionText.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchoring the description's bottom to the mask's top places it DESCRIPTION_MARGIN_BOTTOM
        // above the mask. This is why the mask must already exist.
        this.constraintSet.connect(this.descriptionText.getId(), ConstraintSet.BOTTOM, this.maskView.getId(), ConstraintSet.TOP, DESCRIPTION_MARGIN_BOTTOM);
        this.constraintSet.connect(this.descriptionText.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        addView(this.descriptionText);
    }

    public final void createContentView() {
        this.contentView = new View(getContext());
        this.contentView.setId(ViewIds.BORDER_FRAME);
        // The frame is posterMarginPx larger on each side, using customWidth and customHeight as
        // they are at build time. Example: width 300 and margin 10 → frame 320 wide, shifted by
        // -10 so it spans from -10 to 310 around the poster.
        this.constraintSet.constrainWidth(this.contentView.getId(), BaseRecommendationPosterView.posterMarginPx + this.customWidth + BaseRecommendationPosterView.posterMarginPx);
        this.constraintSet.constrainHeight(this.contentView.getId(), BaseRecommendationPosterView.posterMarginPx + this.customHeight + BaseRecommendationPosterView.posterMarginPx);
        this.constraintSet.setTranslation(this.contentView.getId(), -BaseRecommendationPosterView.posterMarginPx, -BaseRecommendationPosterView.posterMarginPx);
        addView(this.contentView);
    }

    public final void createFocusImage() {
        this.focusImage = new AutoAlphaImageView(getContext());
        this.focusImage.setDefaultDrawable(this.focusDrawable);
        this.focusImage.setId(ViewIds.CONTENT_IMAGE);
        // No connections are recorded for the focus image, so ConstraintLayout places it at the
        // top-left. setFocusImageVisibility later reuses or sets its layout params.
        this.constraintSet.constrainWidth(this.focusImage.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.constraintSet.constrainHeight(this.focusImage.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(this.focusImage);
    }

    public final void createMaskAndTexts() {
        this.maskView = new MaskView(getContext());
        this.maskView.setId(ViewIds.MASK);
        // The mask's bottom corners are rounded by borderWidth. It has no height constraint here;
        // updateLayoutSizes sets its height.
        if (this.borderWidth > 0) {
            this.maskView.setCornerTypeAndRadius(MaskView.CornerType.BOTTOM, this.borderWidth);
        }
        this.constraintSet.connect(this.maskView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        this.constraintSet.connect(this.maskView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        this.constraintSet.connect(this.maskView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        addView(this.maskView);
        this.badgeImage = new ImageView(getContext());
        this.badgeImage.setId(ViewIds.ICON);
        this.badgeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The badge sits inside the mask, inset from its bottom and start. Its size comes from
        // updateLayoutSizes.
        this.constraintSet.connect(this.badgeImage.getId(), ConstraintSet.BOTTOM, this.maskView.getId(), ConstraintSet.BOTTOM, ICON_MARGIN_BOTTOM);
        this.constraintSet.connect(this.badgeImage.getId(), ConstraintSet.START, this.maskView.getId(), ConstraintSet.START, ICON_MARGIN_START);
        addView(this.badgeImage);
        this.titleText = new TextView(getContext());
        this.titleText.setTextColor(Color.argb(255, 255, 255, 255));
        this.titleText.setId(ViewIds.TITLE);
        this.titleText.setIncludeFontPadding(false);
        this.titleText.setSingleLine(true);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with start at the badge end and end at the parent lets the title take the
        // remaining width and be cut with an ellipsis.
        this.constraintSet.constrainWidth(this.titleText.getId(), 0);
        this.constraintSet.constrainHeight(this.titleText.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.constraintSet.connect(this.titleText.getId(), ConstraintSet.START, this.badgeImage.getId(), ConstraintSet.END, TITLE_MARGIN_START);
        this.constraintSet.connect(this.titleText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        // A packed chain keeps title and subtitle together, centred vertically inside the mask.
        this.constraintSet.setVerticalChainStyle(this.titleText.getId(), ConstraintSet.CHAIN_PACKED);
        this.constraintSet.connect(this.titleText.getId(), ConstraintSet.TOP, this.maskView.getId(), ConstraintSet.TOP);
        this.constraintSet.connect(this.titleText.getId(), ConstraintSet.BOTTOM, this.maskView.getId(), ConstraintSet.BOTTOM);
        addView(this.titleText);
        this.subtitleText = new TextView(getContext());
        this.subtitleText.setId(ViewIds.SUBTITLE);
        this.subtitleText.setTextColor(Color.argb(127, 255, 255, 255));
        this.subtitleText.setIncludeFontPadding(false);
        this.subtitleText.setSingleLine(true);
        this.subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        this.constraintSet.constrainWidth(this.subtitleText.getId(), 0);
        this.constraintSet.constrainHeight(this.subtitleText.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.constraintSet.connect(this.subtitleText.getId(), ConstraintSet.START, this.badgeImage.getId(), ConstraintSet.END, TITLE_MARGIN_START);
        this.constraintSet.connect(this.subtitleText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        this.constraintSet.connect(this.subtitleText.getId(), ConstraintSet.BOTTOM, this.maskView.getId(), ConstraintSet.BOTTOM);
        this.constraintSet.connect(this.subtitleText.getId(), ConstraintSet.TOP, this.maskView.getId(), ConstraintSet.TOP);
        addView(this.subtitleText);
        // These connects replace the title's bottom-to-mask and the subtitle's top-to-mask anchors
        // set above. The result is a chain: mask top → title → subtitle → mask bottom, with
        // SUBTITLE_MARGIN_TOP between the two texts.
        this.constraintSet.connect(this.titleText.getId(), ConstraintSet.BOTTOM, this.subtitleText.getId(), ConstraintSet.TOP);
        this.constraintSet.connect(this.subtitleText.getId(), ConstraintSet.TOP, this.titleText.getId(), ConstraintSet.BOTTOM, SUBTITLE_MARGIN_TOP);
    }
}
