/*
 * Drives a loading overlay found by id in an Activity, switching it between loading, empty,
 * failure and hidden states. The overlay's text, image and progress bar are looked up once. Three
 * flags, set from a bit mask through setViewVisible, decide whether the text and progress bar may
 * be shown in later states; the image is only ever hidden. withoutData and loadFail make the
 * overlay clickable with a handler that calls reload, which shows the loading state and notifies
 * the OnReloadListener so the caller can fetch again. When the id is not found, the methods that
 * check mLay do nothing.
 */
package com.selnolix.MultiScreen.util;

import com.elvatro.servicejar.video.DebugUtil;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

public class LoadingLayUtil {
    private static final String TAG = "LoadingLayUtil";
    private Context mContext;
    private View mLay;

    private RelativeLayout loadingContainer;
    private TextView loadText;
    private ImageView loadImage;
    private ProgressBar progressBar;
    private OnReloadListener mOnReloadListener;

    private boolean isProgressBarVisible = true; //默认progressBar 这个类型显示,传参数
    private boolean isLoadImageVisible = true; //默认loadImage  这个类型显示,传参数
    private boolean isLoadTextVisible = true; //默认loadText   这个类型显示,传参数

    /**
     * Bit values for setViewVisible, combined with |; for example progressBarVisible |
     * loadTextVisible is 0x0101, which keeps the progress bar and text allowed and hides the
     * image.
     */
    public static final int progressBarVisible = 0x0001;
    public static final int loadImageVisible = 0x0010;
    public static final int loadTextVisible = 0x0100;

    /**
     * Sets each flag from its bit. A cleared bit also hides that view at once, while a set bit
     * only allows it and shows nothing. Requires that the overlay was found, since the views it
     * touches are null otherwise.
     */
    public void setViewVisible(int value) { //设置可见
        if ((value & progressBarVisible) == progressBarVisible) {
            isProgressBarVisible = true;
        } else {
            isProgressBarVisible = false;
            progressBar.setVisibility(View.GONE);
        }
        if ((value & loadImageVisible) == loadImageVisible) {
            isLoadImageVisible = true;
        } else {
            isLoadImageVisible = false;
            loadImage.setVisibility(View.GONE);
        }
        if ((value & loadTextVisible) == loadTextVisible) {
            isLoadTextVisible = true;
        } else {
            isLoadTextVisible = false;
            loadText.setVisibility(View.GONE);
        }


    }

    /**
     * Looks the overlay up in the Activity's current content, so setContentView must have run
     * first; a missing id is only logged and leaves every view null.
     */
    public LoadingLayUtil(Activity context, int layId) {
        mContext = context;
        mLay = ((Activity) mContext).findViewById(layId);
        if (mLay == null) {
            DebugUtil.error(TAG, "加载界面不存在");
        } else {
            initView();
        }
    }

    private void initView() {
        loadingContainer = (RelativeLayout) mLay.findViewById(R.id.loading_container);
        loadText = (TextView) mLay.findViewById(R.id.loading_txt);
        loadImage = (ImageView) mLay.findViewById(R.id.loading_img);
        progressBar = (ProgressBar) mLay.findViewById(R.id.loading_progress);
    }

    /**
     * show loading now .
     */
    public void show() {
        if (mLay != null) {
            mLay.setVisibility(View.VISIBLE);
            // Not clickable while loading, so taps don't fire a reload handler attached by an
            // earlier failure state.
            mLay.setClickable(false);
        }

    }

    /**
     * hide loading
     */
    public void hide() {
        if (mLay != null) {
            mLay.setVisibility(View.GONE);
        }

    }

    /**
     * loading success ,set it gone .
     */
    public void loadSuccess() {
        if (mLay != null) {
            mLay.setVisibility(View.GONE);
        }

    }


    /**
     * without data  or  empty data !
     */
    public void withoutData() {
        // Empty-result state: shows the empty text if allowed, hides the image and progress bar,
        // and makes a tap call reload.
        if (mLay != null) {
            mLay.setVisibility(View.VISIBLE);
            mLay.setClickable(true);
            loadText.setText(mContext.getString(R.string.load_empty));
            if (isLoadTextVisible) {
                loadText.setVisibility(View.VISIBLE);
            } else {
                loadText.setVisibility(View.GONE);
            }

            loadImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            //reload
            mLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        }

    }

    /**
     * without data  or  don't search data!
     */
    public void empty() {
        // Like withoutData but with the empty-data text and no handler attached here; a handler
        // set by an earlier state stays on the clickable overlay.
        if (mLay != null) {
            mLay.setVisibility(View.VISIBLE);
            mLay.setClickable(true);
            loadText.setText(mContext.getString(R.string.empty_data));

            if (isLoadTextVisible) {
                loadText.setVisibility(View.VISIBLE);
            } else {
                loadText.setVisibility(View.GONE);
            }

            loadImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * hide image
     */
    public void hideImage() {
        // Leaves clickability and the progress bar as they were.
        if (mLay != null) {
            mLay.setVisibility(View.VISIBLE);
            loadText.setText(mContext.getString(R.string.empty_data));
            if (isLoadTextVisible) {
                loadText.setVisibility(View.VISIBLE);
            } else {
                loadText.setVisibility(View.GONE);
            }
            loadImage.setVisibility(View.GONE);
        }

    }

    /**
     * load data fail!  , you can reload it .
     */
    public void loadFail() {
        // Failure state: the retry text is set after the visibility changes, and a tap calls
        // reload.
        if (mLay != null) {
            mLay.setVisibility(View.VISIBLE);
            mLay.setClickable(true);
            if (isLoadTextVisible) {
                loadText.setVisibility(View.VISIBLE);
            } else {
                loadText.setVisibility(View.GONE);
            }

            loadImage.setVisibility(View.GONE);
            loadText.setText(mContext.getString(R.string.load_fail_and_load));
            progressBar.setVisibility(View.GONE);
            //reload
            mLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        }

    }

    /**
     * hide image and text
     */
    public void hideImageAndTxt() {
        // Touches the views with no overlay check, so the overlay must exist.
        loadText.setVisibility(View.GONE);
        loadImage.setVisibility(View.GONE);
    }

    /**
     * show text, keep image hidden
     */
    public void showImageAndTxt() {
        if (isLoadTextVisible) {
            loadText.setVisibility(View.VISIBLE);
        } else {
            loadText.setVisibility(View.GONE);
        }

        loadImage.setVisibility(View.GONE);
        // Also turns off taps on the overlay.
        mLay.setClickable(false);
    }

    /**
     * hide progress bar
     */

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * show progress bar
     */
    public void showProgressBar() {
        // Shows the progress bar only if setViewVisible allowed it.
        if (isProgressBarVisible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

    }


    /**
     * reload
     */
    private void reload() {
        // Runs on a tap in the failure or empty-data states: disables further taps, shows the
        // loading text and the progress bar if allowed, then calls the optional listener.
        if (mLay != null) {
            mLay.setClickable(false);
            loadText.setText(mContext.getString(R.string.loading_hard));
            if (isProgressBarVisible) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            if (mOnReloadListener != null) {
                mOnReloadListener.OnReload();
            }
        }

    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        mOnReloadListener = onReloadListener;
    }

    public interface OnReloadListener {
        void OnReload();
    }
}
