/*
 * A white overlay that shows the loading state of a page. While loading it shows an animated image
 * with a loading text; on failure, no network or no data it shows a still image with a message; on
 * success it hides itself. Callers drive it through loadState, which records the state and applies
 * its look. Tapping the image reads the recorded state: with no network it opens system settings,
 * otherwise it notifies the registered LoadCallBack and switches back to loading.
 */
package com.selnolix.MultiScreen.microEyeshot.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

/**
 * ****************************************************
 * 类备注：专门处理页面加载
 * ***************************************************
 */
public class LoadingView extends RelativeLayout {

    private ImageView loadImg; //加载
    private TextView loadState; //状态

    private TranslateAnimation mTransformation;

    //状态
    private LoadState currentState = LoadState.SUCCESS;

    private LoadCallBack mLoadCallBack;

    /**
     * 重新点击监听
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any state other than NETDISCONN, including LOADING itself, calls onRetry and
            // restarts the loading look.
            if (currentState == LoadState.NETDISCONN) {
                // GINGERBREAD_MR1 is API 10, so API 11 and up open the general settings screen and
                // older releases open the wireless settings screen.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
                } else {
                    getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            } else {
                // The callback is optional; without one the view still switches to loading.
                if (mLoadCallBack != null) {
                    mLoadCallBack.onRetry();
                }
                loadState(LoadState.LOADING);
            }
        }
    };

    public void setmLoadCallBack(LoadCallBack mLoadCallBack) {
        this.mLoadCallBack = mLoadCallBack;
    }

    //构造方法
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(android.R.color.white));
        LayoutInflater.from(context).inflate(R.layout.microeyeshot_loading_layout, this);
        loadImg = (ImageView) findViewById(R.id.loading_image);
        loadState = (TextView) findViewById(R.id.loading_state);

        // The cast needs the image's layout params to be RelativeLayout params, or it throws
        // ClassCastException; the added rule then centres the image.
        RelativeLayout.LayoutParams lp = (LayoutParams) loadImg.getLayoutParams();
        lp.addRule(CENTER_IN_PARENT);
        loadImg.setLayoutParams(lp);

        // Only the image handles taps. The clickable flag that each state sets on the view itself
        // has no listener here.
        loadImg.setOnClickListener(onClickListener);

        // Moves the image down by a tenth of its own height over 1000 ms and repeats forever. For
        // example, an image 80 px tall slides 8 px, then restarts from its first position each
        // cycle.
        mTransformation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                                 Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, .1f);
        mTransformation.setDuration(1000);
        mTransformation.setRepeatCount(Animation.INFINITE);
    }




    /**
     * ****************************************************
     * 方法备注：加载状态
     * ***************************************************
     */
    public void loadState(LoadState mState) {
        // Every constant except UNKNOW has its own case, so only UNKNOW reaches default. A null
        // argument throws NullPointerException at the switch.
        switch (mState) {
            case LOADING:
                currentState = LoadState.LOADING;
                loading();
                break;
            case SUCCESS:
                currentState = LoadState.SUCCESS;
                success();
                break;
            case NETDISCONN:
                currentState = LoadState.NETDISCONN;
                netDisconn();
                break;
            case FAIL:
                currentState = LoadState.FAIL;
                fail();
                break;
            case NO_DATA:
                currentState = LoadState.NO_DATA;
                noData();
                break;
            case OWNFAIL:
                currentState = LoadState.OWNFAIL;
                Ownfail();
                break;
            case OWN_NO_DATA:
                currentState = LoadState.OWN_NO_DATA;
                OwnNoData();
                break;
            default:
                currentState = LoadState.UNKNOW;
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 加载中..
     */
    private void loading() {
        // The layout is made non-clickable, and startAnimation begins the animation afresh on each
        // call.
        setClickable(false);
        setVisibility(View.VISIBLE);
        loadState.setText(getResources().getString(R.string.lx_loading_loading));
        loadImg.startAnimation(mTransformation);
    }

    /**
     * 加载成功
     */
    private void success() {
        // GONE hides the view and frees its space, and clearing the animation stops it from
        // running while hidden.
        setVisibility(View.GONE);
        setClickable(false);
        loadImg.clearAnimation();
    }

    /**
     * 加载失败
     */
    private void fail() {
        // A clickable view consumes the touches it receives, so while this or any other failure or
        // empty state is shown, touches on it don't fall through to views behind.
        setClickable(true);
        setVisibility(View.VISIBLE);
        loadState.setText(getResources().getString(R.string.load_state_fail));
        loadImg.clearAnimation();
    }

    /**
     * 没有网络
     */
    private void netDisconn() {
        setClickable(true);
        setVisibility(View.VISIBLE);
        loadState.setText(getResources().getString(R.string.load_state_net_disconn));
        loadImg.clearAnimation();
    }

    /**
     * 没有数据
     */
    private void noData() {
        setClickable(true);
        setVisibility(View.VISIBLE);
        loadState.setText(getResources().getString(R.string.load_state_no_data));
        loadImg.clearAnimation();
    }

    /**
     * 材质分享加载失败
     */
    private void Ownfail() {
        // Same handling as fail, differing only in the text shown.
        setClickable(true);
        setVisibility(View.VISIBLE);
        loadState.setText(getResources().getString(R.string.lx_loading_error));
        loadImg.clearAnimation();
    }

    /**
     * 无材质分享
     */
    private void OwnNoData() {
        // Same handling as noData, differing only in the text shown.
        setClickable(true);
        setVisibility(View.VISIBLE);
        loadState.setText(getResources().getString(R.string.lx_no_history));
        loadImg.clearAnimation();
    }

    /**
     * Called from the image's click handler just before the view switches to LOADING.
     */
    public interface LoadCallBack {
        void onRetry();
    }

    public enum LoadState {
        LOADING,      //加载中
        SUCCESS,     //成功，不显示
        NETDISCONN,  //网络断开
        FAIL,        //失败：重新加载
        NO_DATA,     //没有数据
        UNKNOW,      //未知
        OWNFAIL, //材质分享加载失败
        OWN_NO_DATA //无材质分享
    }
}
