package __;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnolix.MultiScreen.app.TVApkInfoDetailImageViewActivity;

/** A screenshot on the TV app's detail page: opens the full-screen pager of all screenshots at the one tapped (its tag). */
public class CutPicClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String[] urls;

    public CutPicClickListener(Activity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TVApkInfoDetailImageViewActivity.class);
        intent.putExtra("imgs", urls);
        intent.putExtra("pos", (Integer) v.getTag());
        activity.startActivity(intent);
    }
}
