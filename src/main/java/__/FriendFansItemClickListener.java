package __;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnolix.MultiScreen.me.FriendFansFragment;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;

/** A tap on one of the friend's fans opens that fan's page. */
public class FriendFansItemClickListener implements AdapterView.OnItemClickListener {
	private final FriendFansFragment fragment;

	public FriendFansItemClickListener(FriendFansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserInfo user = (UserInfo) FriendFansFragment.getFansList(fragment).get(position);
		Intent intent = new Intent(fragment.getActivity(), LXFriendDetailActivity.class);
		intent.putExtra("userID", user.getUserid());
		fragment.startActivity(intent);
	}
}
