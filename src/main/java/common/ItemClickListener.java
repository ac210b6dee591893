package common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elvatro.servicejar.video.VideoDataOfUser;
import com.selnolix.MultiScreen.me.LXCollectShowActivity;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;

/** A tap on a favourite opens that video's detail page. */
public class ItemClickListener implements AdapterView.OnItemClickListener {

	private final LXCollectShowActivity activity;

	public ItemClickListener(LXCollectShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoDataOfUser video = (VideoDataOfUser) LXCollectShowActivity.getCollectList(activity).get(position);
		Intent intent = new Intent(activity, VideoDetailActivity.class);
		intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
		intent.putExtra("videoID", video.getmId_video());
		intent.putExtra("title", video.getmName_video());
		intent.putExtra("url", video.getmId_source());
		String videoType = video.getmType_video();
		intent.putExtra("videoType", TextUtils.isEmpty(videoType) ? 0 : Integer.parseInt(videoType));
		intent.putExtra("format", video.getmFormat());
		activity.startActivity(intent);
	}
}
