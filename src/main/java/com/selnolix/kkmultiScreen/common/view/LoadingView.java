/*
 * A white overlay that covers content while it loads, showing either a Lottie loading animation or
 * a static image with a status message. Callers change it through loadState, which stores the
 * state and calls one private show method to set visibility, clickability and text. In a clickable
 * error state, a click on the container either opens system settings (offline in the network
 * state) or calls the OnRetryListener and switches back to LOADING. Its own touch listener
 * swallows touches so they do not reach views beneath it.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.util.NetStateUtils;

public class LoadingView extends RelativeLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * The OWN states and ALL_DELETED differ from FAIL and NO_DATA only in message text. UNKNOW has
     * no show method and falls to loadState's default branch.
     */
    public enum LoadState {
        LOADING,
        SUCCESS,
        NETDISCONN,
        FAIL,
        NO_DATA,
        UNKNOW,
        OWNFAIL,//个人中心的收藏历史信息失败界面
        OWN_NO_DATA,//个人中心的历史记录为无数据界面
        OWN_COLLECT_NODATA,//个人中心的收藏信息无数据
        ALL_DELETED,//个人中心的全部删除界面
    }

    public RelativeLayout loadingContainer;

    public LottieAnimationView animationView;

    public ImageView loadingImage;

    public TextView stateText;

    public OnRetryListener retryListener;

    /**
     * The retry click reads this. The constructor itself never hides the view, so starting at
     * SUCCESS does not make it GONE.
     */
    public LoadState state = LoadState.SUCCESS;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returning true consumes every touch that reaches the overlay and that no child handled, so
     * taps do not fall through to the content below while it is visible.
     */
    public OnTouchListener blockTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return true;
        }
    };

    /**
     * retryClickListener is declared below this constructor, but as an instance field initializer
     * it is assigned before the body runs, so the container gets a non-null listener.
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setBackgroundColor(getResources().getColor(android.R.color.white));
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this);
        loadingContainer = findViewById(R.id.loading_container);
        animationView = findViewById(R.id.animation_view);
        loadingImage = findViewById(R.id.loading_image);
        stateText = findViewById(R.id.loading_state);
        animationView.setImageAssetsFolder("images/");
        // The cast requires loadingImage's parent in the layout to be a RelativeLayout. Centring
        // is added on top of the XML's rules.
        LayoutParams loadingLP = (LayoutParams) loadingImage.getLayoutParams();
        loadingLP.addRule(CENTER_IN_PARENT);
        loadingImage.setLayoutParams(loadingLP);
        loadingContainer.setOnClickListener(retryClickListener);
        setOnTouchListener(blockTouchListener);
    }

    /**
     * Clicks arrive only while the container is clickable, which the show methods allow in FAIL,
     * OWNFAIL and NETDISCONN. onRetry runs before LOADING is set, so a listener that reports its
     * result synchronously has that result replaced by LOADING.
     */
    public OnClickListener retryClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (state == LoadState.NETDISCONN
                    && NetStateUtils.getAPNType(MyApplication.instance) == NetStateUtils.NetState.NONE) {
                // Above API 10 the general settings screen opens; otherwise the wireless settings
                // screen opens. The state stays NETDISCONN.
                if (Build.VERSION.SDK_INT > 10) {
                    getContext().startActivity(new Intent(
                            android.provider.Settings.ACTION_SETTINGS));// ACTION_SETTINGS
                } else {
                    getContext().startActivity(new Intent(
                            android.provider.Settings.ACTION_WIRELESS_SETTINGS));// ACTION_WIRELESS_SETTINGS
                }
            } else {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
                loadState(LoadState.LOADING);
            }
        }
    };

    /**
     * Every listed state stores itself and calls its matching show method, and SUCCESS hides the
     * view. UNKNOW, the only value left to the default branch, sets GONE without cancelling the
     * animation.
     */
    public void loadState(LoadState state) {
        switch (state) {
            case SUCCESS:
                this.state = LoadState.SUCCESS;
                hide();
                break;
            case LOADING:
                this.state = LoadState.LOADING;
                showLoading();

                break;
            case NETDISCONN:
                this.state = LoadState.NETDISCONN;
                showNetDisconnected();
                break;
            case FAIL:
                this.state = LoadState.FAIL;
                showFail();
                break;
            case NO_DATA:
                this.state = LoadState.NO_DATA;
                showNoData();
                break;
            case ALL_DELETED:
                this.state = LoadState.ALL_DELETED;
                showAllDeleted();
                break;
            case OWNFAIL:
                this.state = LoadState.OWNFAIL;
                showOwnFail();
                break;
            case OWN_NO_DATA:
                this.state = LoadState.OWN_NO_DATA;
                showOwnNoData();
                break;
            case OWN_COLLECT_NODATA:
                this.state = LoadState.OWN_COLLECT_NODATA;
                showCollectNoData();
                break;
            default:
                this.state = LoadState.UNKNOW;
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Replaces any earlier listener. With null, a retry click still switches the view to LOADING
     * but nobody is notified.
     */
    public void setmLoadCallBack(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * The container is made unclickable so taps during loading cannot start another retry.
     */
    private void showLoading() {
        loadingContainer.setClickable(false);
        setVisibility(VISIBLE);
        stateText.setVisibility(GONE);
        loadingImage.setVisibility(GONE);
        animationView.setVisibility(VISIBLE);
        animationView.playAnimation();
    }

    /**
     * FAIL, OWNFAIL and NETDISCONN share this layout and are the only states that make the
     * container clickable; they differ only in the message resource.
     */
    private void showFail() {
        loadingContainer.setClickable(true);
        setVisibility(VISIBLE);
        animationView.cancelAnimation();
        animationView.setVisibility(GONE);
        stateText.setVisibility(VISIBLE);
        loadingImage.setVisibility(VISIBLE);
        stateText.setText(getResources().getString(
                R.string.load_state_fail));
    }

    private void showOwnFail() {
        loadingContainer.setClickable(true);
        setVisibility(VISIBLE);
        animationView.cancelAnimation();
        animationView.setVisibility(GONE);
        stateText.setVisibility(VISIBLE);
        loadingImage.setVisibility(VISIBLE);
        stateText.setText(getResources().getString(
                R.string.load_state_error));
    }

    private void showNetDisconnected() {
        loadingContainer.setClickable(true);
        setVisibility(VISIBLE);
        animationView.cancelAnimation();
        animationView.setVisibility(GONE);
        stateText.setVisibility(VISIBLE);
        loadingImage.setVisibility(VISIBLE);
        stateText.setText(getResources().getString(
                R.string.load_state_net_disconn));
    }

    /**
     * The no-data screens reuse the failure layout but leave the container unclickable, so tapping
     * them does nothing.
     */
    private void showNoData() {
        loadingContainer.setClickable(false);
        setVisibility(VISIBLE);
        animationView.cancelAnimation();
        animationView.setVisibility(GONE);
        stateText.setVisibility(VISIBLE);
        loadingImage.setVisibility(VISIBLE);
        stateText.setText(getResources().getString(
                R.string.load_state_no_data));
    }

    private void showOwnNoData() {
        loadingContainer.setClickable(false);
        setVisibility(VISIBLE);
        animationView.cancelAnimation();
        animationView.setVisibility(GONE);
        stateText.setVisibility(VISIBLE);
        loadingImage.setVisibility(VISIBLE);
        stateText.setText(getResources().getString(
                R.string.load_no_history));

    }

    private void showCollectNoData() {
        loadingContainer.setClickable(false);
        setVisibility(VISIBLE);
        animationView.cancelAnimation();
        animationView.setVisibility(GONE);
        stateText.setVisibility(VISIBLE);
        loadingImage.setVisibility(VISIBLE);
        stateText.setText(getResources().getString(
                R.string.load_no_collect));

    }

    private void showAllDeleted() {
        loadingContainer.setClickable(false);
        setVisibility(VISIBLE);
        animationView.cancelAnimation();
        animationView.setVisibility(GONE);
        stateText.setVisibility(VISIBLE);
        loadingImage.setVisibility(VISIBLE);
        stateText.setText(getResources().getString(
                R.string.load_all_deleted));
    }

    /**
     * Cancelling here stops the animation that showLoading started.
     */
    private void hide() {
        setVisibility(GONE);
        loadingContainer.setClickable(false);
        animationView.cancelAnimation();
    }

}
