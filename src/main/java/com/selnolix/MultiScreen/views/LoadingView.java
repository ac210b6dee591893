/*
 * An overlay that covers content while it loads and shows a message when loading fails or returns
 * nothing. Callers pass a LoadState to loadState, which records it and calls the matching show
 * method. Each show method sets the visibility, the message text, whether the container takes
 * clicks and whether the image animation runs. The retry listener is only stored here and exposed
 * through getLoadCallBack to the separately defined click and touch listeners, which are built
 * with this view.
 */
package com.selnolix.MultiScreen.views;

import __.LoadingTouchListener;
import __.LoadingClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

public class LoadingView extends RelativeLayout {
	private RetryListener mLoadCallBack;
	private RelativeLayout container;
	private ImageView loadingImage;
	
	private TextView stateText;

	private TranslateAnimation mRequestAnimation;


	/**
	 * Starts as SUCCESS even though the view stays visible until loadState is first called.
	 */
	private LoadState currentState=LoadState.SUCCESS;

	/**
	 * Both listeners are built with this view before the constructor body runs, since field
	 * initialisers run first.
	 */
	private OnTouchListener touchListener=new LoadingTouchListener(this);

	private OnClickListener clickListener=new LoadingClickListener(this);

	public static interface RetryListener {
		void onRetry();
	}

	public static enum LoadState {
		LOADING, SUCCESS, NETDISCONN,FAIL,NO_DATA,UNKNOW,OWNFAIL,OWN_NO_DATA,OWN_COLLECT_NODATA
	}

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(getResources().getColor(android.R.color.white));
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.microeyeshot_loading_layout,this);
		container= (RelativeLayout)findViewById(R.id.loading_container);
		loadingImage=(ImageView)findViewById(R.id.loading_image);
		stateText=(TextView)findViewById(R.id.loading_state);
		// The image's layout params are cast to RelativeLayout ones, which holds only while its
		// parent in the inflated layout is a RelativeLayout; the added rule centres the image.
		LayoutParams params = (LayoutParams) loadingImage.getLayoutParams();
		params.addRule(CENTER_IN_PARENT);
		loadingImage.setLayoutParams(params);
		
		container.setOnClickListener(clickListener);
		setOnTouchListener(touchListener);
		// Moves the image down by a tenth of its own height over one second and repeats without
		// end, so an 80 px image shifts 8 px per cycle. It is started only in the loading state.
		mRequestAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.1f);
		mRequestAnimation.setDuration(1000);
		mRequestAnimation.setRepeatCount(Animation.INFINITE);
		
	}
	
	public LoadState getCurrentState(){
		return currentState;
	}

	public void setmLoadCallBack(RetryListener listener) {
		this.mLoadCallBack = listener;
	}
	
	public RetryListener getLoadCallBack(){
		return this.mLoadCallBack;
	}

	/**
	 * UNKNOW has no case of its own and reaches the default branch, which hides the view; a null
	 * state throws NullPointerException at the switch.
	 */
	public void loadState(LoadState state) {
		switch (state) {
		case LOADING:
			currentState=LoadState.LOADING;
			showLoading();
			break;
		case NETDISCONN:
			currentState=LoadState.NETDISCONN;
			showNetDisconn();
			break;
		case SUCCESS:
			currentState=LoadState.SUCCESS;
			hideLoading();
			break;
		case FAIL:
			currentState=LoadState.FAIL;
			showFail();
			break;
		case NO_DATA:
			currentState=LoadState.NO_DATA;
			showNoData();
			break;
		case OWNFAIL:
			currentState=LoadState.OWNFAIL;
			showOwnFail();
			break;
		case OWN_NO_DATA:
			currentState=LoadState.OWN_NO_DATA;
			showOwnNoData();
			break;
		case OWN_COLLECT_NODATA:
			currentState=LoadState.OWN_COLLECT_NODATA;
			showOwnCollectNoData();
			break;
		default:
			currentState=LoadState.UNKNOW;
			setVisibility(View.GONE);
			break;
		}
	}

	private void showLoading() {
		// The container is made unclickable while loading and when hidden, so taps reach
		// clickListener only in the failure and empty states.
		container.setClickable(false);
		setVisibility(View.VISIBLE);
		stateText.setText(getResources().getString(R.string.lx_loading_loading));
		loadingImage.startAnimation(mRequestAnimation);
	}
	private void hideLoading() {
		setVisibility(View.GONE);
		container.setClickable(false);
		loadingImage.clearAnimation();
	}
	//标准加载失败
	private void showFail() {
		container.setClickable(true);
		setVisibility(View.VISIBLE);
		stateText.setText(getResources().getString(R.string.load_state_fail));
		loadingImage.clearAnimation();
	}
	//标准网络未连接
	 private void showNetDisconn() {
		 container.setClickable(true);
			setVisibility(View.VISIBLE);
			stateText.setText(getResources().getString(R.string.load_state_net_disconn));
			loadingImage.clearAnimation();
	}
	//标准无数据
	private void showNoData() {
		 container.setClickable(true);
			setVisibility(View.VISIBLE);
			stateText.setText(getResources().getString(R.string.load_state_no_data));
			loadingImage.clearAnimation();
	}
	
	//个人中心加载失败
	private void showOwnFail() {
		container.setClickable(true);
		setVisibility(View.VISIBLE);
		stateText.setText(getResources().getString(R.string.lx_loading_error));
		loadingImage.clearAnimation();
	}

	 /**
	  * Works like the other empty states but shows the history message; as in every state other
	  * than loading, the animation is cleared.
	  */
	 private void showOwnNoData() {
		 container.setClickable(true);
			setVisibility(View.VISIBLE);
			stateText.setText(getResources().getString(R.string.lx_no_history));
			loadingImage.clearAnimation();
	}

	private void showOwnCollectNoData() {
		 container.setClickable(true);
			setVisibility(View.VISIBLE);
			stateText.setText(getResources().getString(R.string.lx_no_collect));
			loadingImage.clearAnimation();
	}
}
