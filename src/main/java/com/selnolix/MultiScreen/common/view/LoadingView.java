/*
 * Overlay that covers a screen's content while data loads, or when loading ends with nothing to
 * show. loadState records the requested LoadState and switches the layout to one of three
 * displays: a playing Lottie animation, an image with a state message, or nothing at all on
 * SUCCESS. Only the NETDISCONN, FAIL and OWNFAIL displays make the inner container clickable. A
 * tap there either opens system settings while the network is down, or calls the RetryListener set
 * through setmLoadCallBack and returns to LOADING. The view's own touch listener consumes touches
 * that no child takes, so content underneath does not react while the overlay is shown.
 */
package com.selnolix.MultiScreen.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.util.NetStateUtils;

public class LoadingView extends RelativeLayout {

  public RelativeLayout loadingContainer;
  public LottieAnimationView animationView;
  public ImageView loadingImage;
  public TextView stateText;
  /**
   * Last state passed to loadState; the click listener reads it to choose between opening settings
   * and retrying.
   */
  public LoadState state = LoadState.SUCCESS;
  public RetryListener callback;

  /**
   * Returning true claims every touch that reaches this view's own handler, so touches on the
   * overlay outside a clickable child do not fall through to views beneath it.
   */
  public OnTouchListener touchListener = new OnTouchListener() {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      return true;
    }
  };
  public OnClickListener clickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {

      // Only a NETDISCONN overlay can send the user to settings, and only while NetStateUtils
      // still reports no network; once the network is back the tap falls through to a normal
      // retry.
      if (state == LoadState.NETDISCONN) {
        // 当处于网断状态，且当前网络没连回来的时候，就是进入系统网络设置界面
        if (NetStateUtils.getAPNType(MyApplication.instance) == NetStateUtils.NetState.NONE) {
          // SDK levels above 10 open the general settings screen; older ones open the wireless
          // settings screen. Returning skips the retry, so the overlay stays in NETDISCONN.
          if (Build.VERSION.SDK_INT > 10) {
            getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
          } else {
            getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
          }
          return;
        }
      }

      // The callback runs before the switch to LOADING; with no listener set, the tap still shows
      // the loading animation but starts no reload.
      if (callback != null) {
        callback.onRetry();
      }
      loadState(LoadState.LOADING);
    }
  };

  public LoadingView(Context context) {
    this(context, null);
  }

  public LoadingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // An opaque white background keeps the covered content hidden in every visible state.
    setBackgroundColor(getResources().getColor(android.R.color.white));
    LayoutInflater mInflater = LayoutInflater.from(context);
    // The layout is inflated into this view, so root is this LoadingView and the lookups below
    // search its new children.
    View root = mInflater.inflate(R.layout.loading_layout, this);
    loadingContainer = (RelativeLayout) root.findViewById(R.id.loading_container);
    animationView = (LottieAnimationView) root.findViewById(R.id.animation_view);
    loadingImage = (ImageView) root.findViewById(R.id.loading_image);
    stateText = (TextView) root.findViewById(R.id.loading_state);

    // Lottie looks for images referenced by the animation under this assets folder.
    animationView.setImageAssetsFolder("images/");
    RelativeLayout.LayoutParams param =
        (RelativeLayout.LayoutParams) loadingImage.getLayoutParams();
    // Centers the state image within its parent while keeping any rules the layout already set on
    // it.
    param.addRule(RelativeLayout.CENTER_IN_PARENT);
    loadingImage.setLayoutParams(param);

    // setOnClickListener makes the container clickable; each show or hide method below then sets
    // clickability for its own state.
    loadingContainer.setOnClickListener(clickListener);
    this.setOnTouchListener(touchListener);

  }

  /**
   * Clickability is turned off first so repeated taps cannot trigger another retry while loading
   * runs.
   */
  private void showLoading() {
    loadingContainer.setClickable(false);
    this.setVisibility(VISIBLE);

    stateText.setVisibility(View.GONE);
    loadingImage.setVisibility(View.GONE);

    animationView.setVisibility(View.VISIBLE);
    animationView.playAnimation();
  }

  /**
   * Cancelling stops the animation from running while the view is GONE.
   */
  private void hideLoading() {
    this.setVisibility(View.GONE);
    loadingContainer.setClickable(false);

    animationView.cancelAnimation();
  }

  private void showNetDisconn() {
    loadingContainer.setClickable(true);
    this.setVisibility(VISIBLE);
    animationView.cancelAnimation();
    animationView.setVisibility(View.GONE);

    stateText.setVisibility(View.VISIBLE);
    loadingImage.setVisibility(View.VISIBLE);
    stateText.setText(getResources().getString(R.string.load_state_net_disconn));
  }

  private void showFail() {
    loadingContainer.setClickable(true);
    this.setVisibility(VISIBLE);

    animationView.cancelAnimation();
    animationView.setVisibility(View.GONE);

    stateText.setVisibility(View.VISIBLE);
    loadingImage.setVisibility(View.VISIBLE);
    stateText.setText(getResources().getString(R.string.load_state_fail));
  }

  /**
   * The no-data style states leave the container unclickable, so they offer no retry; only network
   * loss, FAIL and OWNFAIL do.
   */
  private void showNoData() {
    loadingContainer.setClickable(false);
    this.setVisibility(VISIBLE);

    animationView.cancelAnimation();
    animationView.setVisibility(View.GONE);

    stateText.setVisibility(View.VISIBLE);
    loadingImage.setVisibility(View.VISIBLE);
    stateText.setText(getResources().getString(R.string.load_state_no_data));
  }

  private void showError() {
    loadingContainer.setClickable(true);
    this.setVisibility(VISIBLE);

    animationView.cancelAnimation();
    animationView.setVisibility(View.GONE);

    stateText.setVisibility(View.VISIBLE);
    loadingImage.setVisibility(View.VISIBLE);
    stateText.setText(getResources().getString(R.string.load_state_error));
  }

  private void showNoHistory() {
    loadingContainer.setClickable(false);
    this.setVisibility(VISIBLE);

    animationView.cancelAnimation();
    animationView.setVisibility(View.GONE);

    stateText.setVisibility(View.VISIBLE);
    loadingImage.setVisibility(View.VISIBLE);
    stateText.setText(getResources().getString(R.string.load_no_history));
  }

  private void showCollectNoData() {
    loadingContainer.setClickable(false);
    this.setVisibility(VISIBLE);

    animationView.cancelAnimation();
    animationView.setVisibility(View.GONE);

    stateText.setVisibility(View.VISIBLE);
    loadingImage.setVisibility(View.VISIBLE);
    stateText.setText(getResources().getString(R.string.load_no_collect));
  }

  private void showAllDeleted() {
    loadingContainer.setClickable(false);
    this.setVisibility(VISIBLE);

    animationView.cancelAnimation();
    animationView.setVisibility(View.GONE);

    stateText.setVisibility(View.VISIBLE);
    loadingImage.setVisibility(View.VISIBLE);
    stateText.setText(getResources().getString(R.string.load_all_deleted));
  }

  /**
   * Each case stores the matching constant and calls its show method. UNKNOW is the only constant
   * without its own case, so it lands in default and just hides the view. A null argument makes
   * the switch throw NullPointerException.
   */
  public void loadState(LoadState state) {
    switch (state) {
      case LOADING:
        this.state = LoadState.LOADING;
        showLoading();
        break;
      case SUCCESS:
        this.state = LoadState.SUCCESS;
        hideLoading();
        break;
      case NETDISCONN:
        this.state = LoadState.NETDISCONN;
        showNetDisconn();
        break;
      case FAIL:
        this.state = LoadState.FAIL;
        showFail();
        break;
      case NO_DATA:
        this.state = LoadState.NO_DATA;
        showNoData();
        break;
      case OWNFAIL:
        this.state = LoadState.OWNFAIL;
        showError();
        break;
      case OWN_NO_DATA:
        this.state = LoadState.OWN_NO_DATA;
        showNoHistory();
        break;
      case OWN_COLLECT_NODATA:
        this.state = LoadState.OWN_COLLECT_NODATA;
        showCollectNoData();
        break;
      case ALL_DELETED:
        this.state = LoadState.ALL_DELETED;
        showAllDeleted();
        break;
      default:
        this.state = LoadState.UNKNOW;
        this.setVisibility(View.GONE);
        break;
    }
  }

  public enum LoadState {
    LOADING, SUCCESS, NETDISCONN, FAIL, NO_DATA, UNKNOW, OWNFAIL, OWN_NO_DATA, OWN_COLLECT_NODATA, ALL_DELETED
  }

  public interface RetryListener {
    public void onRetry();
  }

  /** The model screens' retry callback: a retry tap runs restoreLoad. */
  public interface LoadCallBack extends RetryListener {
    /**
     * Empty by default, so an implementer that overrides neither method gets retries that only
     * switch the overlay to LOADING.
     */
    default void restoreLoad() {
    }

    @Override
    default void onRetry() {
      restoreLoad();
    }
  }

  /**
   * Replaces any earlier listener; passing null disables the reload call but keeps the switch to
   * LOADING on tap.
   */
  public void setmLoadCallBack(RetryListener callback) {
    this.callback = callback;
  }
}
