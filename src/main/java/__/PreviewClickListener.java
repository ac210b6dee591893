package __;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/** A tap on a full-screen screenshot closes the screenshot pager. */
public class PreviewClickListener implements View.OnClickListener {

    public PreviewClickListener(PagerAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
        ((Activity) v.getContext()).finish();
    }
}
