package __;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnolix.MultiScreen.me.FriendAttentionFragment;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;

/** A tap on a user the friend follows opens that user's page. */
public class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	private final FriendAttentionFragment fragment;

	public AttentionItemClickListener(FriendAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserInfo user = (UserInfo) FriendAttentionFragment.getAttentionList(fragment).get(position);
		Intent intent = new Intent(fragment.getActivity(), LXFriendDetailActivity.class);
		intent.putExtra("userID", user.getUserid());
		fragment.startActivity(intent);
	}
}
