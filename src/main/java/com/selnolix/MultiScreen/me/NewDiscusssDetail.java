/*
 * Shows the new-discussion reminders held in the shared static list MainActivity.newDiscussTips,
 * and removes them from the server when the screen is destroyed. While open, it listens on
 * EventBus for TipsCountEvent and rebinds the adapter to that same shared list. onDestroy calls
 * deleteNewDiscuss. That method starts a background task, which sends every reminder id to
 * DiscussApi.delNewDiscussTips and then empties the shared list. It also asks a MainActivity
 * instance to fetch reminders for the current user. The close button finishes the screen, and
 * onResume and onPause report page start and end for statistics.
 */
package com.selnolix.MultiScreen.me;

import __.DiscussApi;
import __.DiscussTipItem;
import __.NewDiscussTipsAdapter;
import __.PageStatistics;
import __.StatisticsUtil;
import __.TipsCountEvent;
import __.UserInfoManager;
import __.VideoCommentHandler;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.MainActivity;
import com.selnolix.MultiScreen.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewDiscusssDetail extends BaseActivity implements View.OnClickListener {

	private ListView discussListView;
	private MainActivity mainActivity;
	private ImageView closeButton;
	public static final String TAG = "NewDiscusssDetail";
	private int discussId;

	private NewDiscussTipsAdapter adapter;
	private AsyncTask<?, ?, ?> deleteTask;
	private String userId;
	private int pageIndex = 1;
	private int tipsOffset;
	private int tipsCount;
	private DiscussTipItem tipsData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.new_discuss_detail_layout);
		initView();
	}

	public void initView() {
		discussListView = (ListView) this.findViewById(R.id.listView);
		closeButton = (ImageView) this.findViewById(R.id.tips_gone);
		mainActivity = new MainActivity();
		// Registers tipsCountShow by name as the receiver of each posted TipsCountEvent, until the
		// matching unregister in onDestroy.
		EventBus.getDefault().register(this, "tipsCountShow", TipsCountEvent.class);
		userId = UserInfoManager
				.getInstance().getUserid(this);
		// The adapter is built from the shared static list, not from a copy made here.
		adapter = new NewDiscussTipsAdapter(this, MainActivity.newDiscussTips,
				R.layout.new_discuss_tips_list_item);
		discussListView.setAdapter(adapter);
		closeButton.setOnClickListener(this);
		bindListeners();
	}

	private void bindListeners() {
		discussListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		discussListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * The event's contents are ignored; the handler only rebinds the adapter to the current shared
	 * list.
	 */
	public void tipsCountShow(TipsCountEvent tipsEvent) {
		if (adapter != null) {
			adapter.setist(MainActivity.newDiscussTips);
		}
	}

	private VideoCommentHandler videoDetailListener = new VideoCommentHandler() {

		/***
		 * {@inheritDoc}
		 */
		@Override
		public int getVideoID() {
			return discussId;
		}
	};

	/**
	 * Static entry point that forwards to the private instance method on the given screen.
	 */
	public static void addReply(NewDiscusssDetail newdiscussm, int parentId,
			String content, String fromUserId) {
		newdiscussm.addReply(parentId, content, fromUserId);
	}

	private void addReply(int parentId, String content, String fromUserId) {
		// A video id of -1 skips both the reply and the statistics event.
		if (videoDetailListener == null || videoDetailListener.getVideoID() == -1) {
			return;
		}
		videoDetailListener.addLevelBDiscuss(parentId, content, fromUserId);
		StatisticsUtil.onMobclickAgentEvent(this, "Video_Detail_Comment", "Comment_Type",
				getResources().getString(R.string.umeng_video_comment_reply));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tips_gone:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		PageStatistics.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		PageStatistics.onPageEnd(TAG);
	}

	public void deleteNewDiscuss() {
		// A still-running earlier delete is cancelled before a new one starts, so this screen
		// tracks at most one delete task.
		if (deleteTask != null && deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
			deleteTask.cancel(true);
		}
		deleteTask = new DeleteTipsTask().execute();
		// Called right after execute, without waiting for the delete task to finish.
		mainActivity.getNewDiscussMeth(userId, 1);
	}

	public class DeleteTipsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			List<String> stringParams = new ArrayList<String>();
			// With no reminders, no request is sent. Otherwise each remind id becomes a string,
			// e.g. ids 7 and 9 are sent as "7" and "9".
			if (MainActivity.newDiscussTips == null || MainActivity.newDiscussTips.size() == 0) {
			} else {
				for (int i = 0; i < MainActivity.newDiscussTips.size(); i++) {
					stringParams.add(MainActivity.newDiscussTips.get(i).getRemindid() + "");
				}
				String data = DiscussApi
						.delNewDiscussTips(stringParams);
				// The shared list is emptied after the request returns, whatever the returned data
				// holds.
				MainActivity.newDiscussTips.clear();
				System.out.println("data  " + data);
			}
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		// Deletion starts before unregistering, while the EventBus subscription is still active.
		deleteNewDiscuss();
		EventBus.getDefault().unregister(this, TipsCountEvent.class);
		super.onDestroy();
	}

}
