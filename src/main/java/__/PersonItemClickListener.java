package __;

import android.view.View;

import com.selnolix.MultiScreen.onlineVideo.adapter.HotPersonRecyclerAdapter;
import com.selnolix.MultiScreen.onlineVideo.data.OnItemClickListener;

/** A tap on a hot person moves the row highlight to that person. */
public class PersonItemClickListener implements OnItemClickListener {
	private final HotPersonRecyclerAdapter adapter;

	public PersonItemClickListener(HotPersonRecyclerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(View itemView, int position) {
		adapter.setPosition(position);
		adapter.notifyDataSetChanged();
	}
}
