package unnamed;

import android.view.View;

/** Ids of the views the poster views build in code, made unique when the class loads. */
public final class ViewIds {
    /** Boxed, as the component view asks for them. */
    public static final Integer COMPONENT_VIEW_ID = View.generateViewId();
    public static final Integer TITLE_VIEW_ID = View.generateViewId();
    public static final int BORDER_FRAME = View.generateViewId();
    public static final int CONTENT_IMAGE = View.generateViewId();
    public static final int CORNER_ICON = View.generateViewId();
    public static final int DESCRIPTION = View.generateViewId();
    public static final int ICON = View.generateViewId();
    public static final int MASK = View.generateViewId();
    public static final int POSTER_IMAGE = View.generateViewId();
    public static final int SCORE = View.generateViewId();
    public static final int SUBTITLE = View.generateViewId();
    public static final int TITLE = View.generateViewId();
    public static final int contentView = View.generateViewId();
    public static final int descriptionText = View.generateViewId();
    public static final int focusImage = View.generateViewId();
    public static final int iconImage = View.generateViewId();
    public static final int posterImage = View.generateViewId();
    public static final int poster_image = View.generateViewId();
    public static final int poster_mask = View.generateViewId();
    public static final int poster_subtitle = View.generateViewId();
    public static final int poster_title = View.generateViewId();
    public static final int scoreView = View.generateViewId();
    public static final int shimmerView = View.generateViewId();
    public static final int subtitleText = View.generateViewId();
    public static final int titleText = View.generateViewId();

    private ViewIds() {
    }
}
