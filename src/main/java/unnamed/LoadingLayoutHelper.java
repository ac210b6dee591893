/*
 * Drives a loading placeholder view, found by id in an Activity, through loading, failed, empty
 * and hidden states. The constructor looks up the root view and binds its text, image and progress
 * children. State methods that check rootView return at once when it is missing. The textVisible
 * and progressVisible flags, set through setViewVisible, decide whether the text and progress bar
 * appear in later states. In the failed and no-data states a tap on the root calls reload, which
 * runs showLoading, and that notifies the OnReloadListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.tool.R;

public class LoadingLayoutHelper {
	public Context context;

	public View rootView;

	public TextView loadingText;
	
	public ImageView loadingImage;
	
	public ProgressBar loadingProgress;

	public boolean textVisible = true;
	
	public boolean progressVisible = true;

	public OnReloadListener reloadListener;
	
	/**
	 * When no view with this id exists in the activity's current layout, it logs and returns,
	 * leaving rootView and all child fields null.
	 */
	public LoadingLayoutHelper(Activity activity, int resUtil_id) {
		super();
		context = activity;
		rootView = activity.findViewById(resUtil_id);
		if(rootView == null) {
			AppLogUtil.i("LoadingLayUtil", "加载界面不存在");
			return;
		}
		bindViews();
	}

	/**
	 * Caches the text, image and progress children of rootView so that each state method can
	 * change them without repeating the lookups.
	 */
	public final void bindViews() {
		RelativeLayout container = (RelativeLayout)rootView.findViewById(R.id.loading_container);
		loadingText = (TextView)rootView.findViewById(R.id.loading_txt);
		loadingImage = (ImageView)rootView.findViewById(R.id.loading_img);
		loadingProgress = (ProgressBar)rootView.findViewById(R.id.loading_progress);
	}

	/**
	 * 加载成功
	 */
	public void loadSuccess() {
		if (rootView == null) {
			return;
		}
		rootView.setVisibility(View.GONE);
	}

	/**
	 * 无数据
	 */
	public void empty() {
		if (rootView == null) {
			return;
		}
		rootView.setVisibility(View.VISIBLE);
		// A clickable root consumes touches, so taps on the placeholder do not reach the views
		// behind it.
		rootView.setClickable(true);
		loadingText.setText(context.getString(R.string.empty_data));
		if(textVisible) {
			loadingText.setVisibility(View.VISIBLE);
		} else {
			loadingText.setVisibility(View.GONE);
		}
		loadingImage.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.GONE);
	}

	/**
	 * 隐藏
	 */
	public void hide() {
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏图片，显示空数据提示
	 */
	public void hideImage() {
		if (rootView == null) {
			return;
		}
		// Unlike empty, this leaves clickability and the progress bar as they were.
		rootView.setVisibility(View.VISIBLE);
		loadingText.setText(context.getString(R.string.empty_data));
		if(textVisible) {
			loadingText.setVisibility(View.VISIBLE);
		} else {
			loadingText.setVisibility(View.GONE);
		}
		loadingImage.setVisibility(View.GONE);
	}
	
	/**
	 * 加载失败
	 */
	public void loadFail() {
		if (rootView == null) {
			return;
		}
		rootView.setVisibility(View.VISIBLE);
		rootView.setClickable(true);
		if(textVisible) {
			loadingText.setVisibility(View.VISIBLE);
		} else {
			loadingText.setVisibility(View.GONE);
		}
		loadingImage.setVisibility(View.GONE);
		loadingText.setText(context.getString(R.string.load_fail_and_load));
		loadingProgress.setVisibility(View.GONE);
		// Each call installs a new listener that replaces any earlier one; a tap restarts loading
		// through reload.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload(LoadingLayoutHelper.this);
			}
		});
	}

	/**
	 * 无数据，点击重新加载
	 */
	public void withoutData() {
		if (rootView == null) {
			return;
		}
		rootView.setVisibility(View.VISIBLE);
		rootView.setClickable(true);
		loadingText.setText(context.getString(R.string.load_empty));
		if(textVisible) {
			loadingText.setVisibility(View.VISIBLE);
		} else {
			loadingText.setVisibility(View.GONE);
		}
		loadingImage.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.GONE);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload(LoadingLayoutHelper.this);
			}
		});
	}


	/**
	 * 加载中
	 */
	public final void showLoading() {
		if (rootView == null) {
			return;
		}
		// This does not make rootView visible or hide the image; call show first if an earlier
		// state hid the root.
		rootView.setClickable(false);
		loadingText.setText(context.getString(R.string.loading_hard));
		if(progressVisible) {
			loadingProgress.setVisibility(View.VISIBLE);
		} else {
			loadingProgress.setVisibility(View.GONE);
		}
		// The listener fires on every call, so a tap in a failed or no-data state leads straight
		// into the caller's reload logic.
		if (null != reloadListener) {
			reloadListener.OnReload();
		}
	}
	
	/**
	 * 设置显示控件
	 */
	public void setViewVisible(int visibility) {
		// Bit 0x1 keeps the progress bar, bit 0x10 keeps the image and bit 0x100 keeps the text.
		// For example, 0x101 hides the image but leaves text and progress enabled, and 0x11 turns
		// the text off and hides it.
		if((visibility & 0x1) == 1) {
			progressVisible = true;
		} else {
			progressVisible = false;
			loadingProgress.setVisibility(View.GONE);
		}
		// The image has no stored flag: a clear bit hides it now, but a set bit does not show it.
		if((visibility & 0x10) != 0x10) {
			loadingImage.setVisibility(View.GONE);
		}
		if((visibility & 0x100) == 0x100) {
			textVisible = true;
		} else {
			textVisible = false;
			loadingText.setVisibility(View.GONE);
		}
	}
	

	/**
	 * 显示LoadingLayout
	 */
	public void show() {
		if (null != rootView) {
			rootView.setVisibility(View.VISIBLE);
			rootView.setClickable(false);
		}
	}
	
	/**
	 * 显示文字，隐藏图片
	 */
	public void showImageAndTxt() {
		// Only the text can become visible here; the image is hidden in every case.
		if(textVisible) {
			loadingText.setVisibility(View.VISIBLE);
		} else {
			loadingText.setVisibility(View.GONE);
		}
		loadingImage.setVisibility(View.GONE);
		rootView.setClickable(false);
	}

	/**
	 * 隐藏图片和文字
	 */
	public void hideImageAndTxt() {
		loadingText.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
	}
	
	/**
	 * 显示ProgressBar
	 */
	public void showProgressBar() {
		if(progressVisible) {
			loadingProgress.setVisibility(View.VISIBLE);
		} else {
			loadingProgress.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 隐藏ProgressBar
	 */
	public void hideProgressBar() {
		loadingProgress.setVisibility(View.GONE);
	}
	
	
	/**
	 * Static entry used by the tap listeners in loadFail and withoutData; it only delegates to
	 * showLoading on the given helper.
	 */
	public static void reload(LoadingLayoutHelper loadingLayoutHelper) {
		loadingLayoutHelper.showLoading();

	}

	/**
	 * Callback run by showLoading each time loading starts, including after a tap in a failed or
	 * no-data state.
	 */
	public interface OnReloadListener {
		void OnReload();
	}

	/**
	 * Replaces any earlier listener; null stops notifications, because showLoading skips a null
	 * listener.
	 */
	public void setOnReloadListener(OnReloadListener reloadListener) {
		this.reloadListener = reloadListener;
	}

}
