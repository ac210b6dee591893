package __;

import android.view.View;

import com.selnolix.MultiScreen.views.LoadingView;

/** LoadingView's tap on a failed or empty page: hands the retry to the page's listener. */
public class LoadingClickListener implements View.OnClickListener {

	private final LoadingView view;

	public LoadingClickListener(LoadingView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.getLoadCallBack() != null) {
			view.getLoadCallBack().onRetry();
		}
	}
}
