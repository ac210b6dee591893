package com.selnolix.MultiScreen.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.main_server.MainService;
import com.selnolix.MultiScreen.util.AsyncThumbLoader;

import java.io.Serializable;

/**
 * Controls a media bar view for the current MediaCloudPlayer item. setPlayer must be called before
 * initData or any click, because mPlayer is used without a null check.
 */
public class MediaPlayingBar implements View.OnClickListener{

	private Context mContext;
	private TextView mTitleTxt;
	private ImageView mAlbumView;
	private ImageView mNextBtn;
	private ImageView mPreviousBtn;
	private ImageView mPlayBtn;
	private ImageView mCloseBtn;
	private ImageView mCloudBtn;
	private ImageView mLine;
	private View mPlayingBar;
	private MediaInfo mInfo;
	private MainService.PlayerController mPlayer;
	
	public MediaPlayingBar(Context context, View playingbar) {
		mContext = context;
		mPlayingBar = playingbar;
		initView();
	}

	private void initView() {
		mTitleTxt = (TextView) mPlayingBar.findViewById(R.id.media_notify_title);
		mAlbumView = (ImageView) mPlayingBar.findViewById(R.id.media_notify_img);
		mNextBtn = (ImageView) mPlayingBar.findViewById(R.id.media_notify_next_btn);
		mPreviousBtn = (ImageView) mPlayingBar.findViewById(R.id.media_notify_previous_btn);
		mPlayBtn = (ImageView) mPlayingBar.findViewById(R.id.media_notify_play_btn);
		mCloseBtn = (ImageView) mPlayingBar.findViewById(R.id.media_notify_close_btn);
		mCloudBtn = (ImageView) mPlayingBar.findViewById(R.id.media_notify_cloud_btn);
		mLine = (ImageView) mPlayingBar.findViewById(R.id.media_notify_line);
		mPlayingBar.setBackgroundResource(R.drawable.media_control_bg);
		mNextBtn.setOnClickListener(this);
		mPreviousBtn.setOnClickListener(this);
		mPlayBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mCloudBtn.setOnClickListener(this);
		mAlbumView.setOnClickListener(this);
		mTitleTxt.setTextColor(mContext.getResources().getColor(android.R.color.white));
		mPlayingBar.setPadding(10, 5, 10, 5);
		mPlayingBar.setOnClickListener(this);
	}

	/**
	 * Calls initView again, so listeners, background and padding are reapplied on every call. A
	 * null info leaves mInfo and the shown item unchanged.
	 */
	public void initData(MediaInfo info) {
		initView();
		if (info != null) {
			mInfo = info;
			// Fallback label for any type the switch does not handle.
			String type = mContext.getResources().getString(R.string.image);
			Bitmap bitmap = AsyncThumbLoader.getThumbBitmap(info, mContext);
			// The play button's tag holds a Boolean: true means playing and shows the pause icon.
			// onClick unboxes it, so it must be set here or by updatePlayBtnState before the first
			// click.
			mPlayBtn.setTag(true);
			mPlayBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.media_pause_btn_selector));
			// Hidden by default so that moving away from an audio item hides the share controls
			// again.
			mCloudBtn.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
			switch (info.getType()) {
			case IMAGE:
				type = mContext.getResources().getString(R.string.image);
				if (bitmap == null) {
					mAlbumView.setImageResource(R.drawable.media_image_empty);
				} else {
					mAlbumView.setImageBitmap(bitmap);
				}
				// An image counts as playing only while the player is looping.
				if (!mPlayer.autoAdvance) {
					mPlayBtn.setTag(false);
					mPlayBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.media_play_btn_selector));
				}
				break;
			case AUDIO:
				type = mContext.getResources().getString(R.string.music);
				if (bitmap == null) {
					mAlbumView.setImageResource(R.drawable.media_audio_empty);
				} else {
					mAlbumView.setImageBitmap(bitmap);
				}
				mCloudBtn.setVisibility(View.VISIBLE);
				mLine.setVisibility(View.VISIBLE);
				if (mPlayer.sharing) {
					mCloudBtn.setImageResource(R.drawable.media_control_share_on_btn);
				} else {
					mCloudBtn.setImageResource(R.drawable.media_control_share_off_btn);
				}
				break;
			case VIDEO:
				type = mContext.getResources().getString(R.string.video);
				if (bitmap == null) {
					mAlbumView.setImageResource(R.drawable.media_video_empty);
				} else {
					mAlbumView.setImageBitmap(bitmap);
				}
				break;
			default:
				break;
			}
			String title = mContext.getResources().getString(R.string.notify_title, type, info.getName());
			mTitleTxt.setText(title);
		}
	}

	public void updateSharedBtnState(boolean state) {
		if (state) {
			mCloudBtn.setImageResource(R.drawable.media_control_share_on_btn);
		} else {
			mCloudBtn.setImageResource(R.drawable.media_control_share_off_btn);
		}
	}

	public void setPlayer(MainService.PlayerController player) {
		mPlayer = player;
	}

	public void updatePlayBtnState(boolean state) {
		if (state) {
			mPlayBtn.setTag(true);
			mPlayBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.media_pause_btn_selector));
		} else {
			mPlayBtn.setTag(false);
			mPlayBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.media_play_btn_selector));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_notify_next_btn:
			mPlayer.next();
			break;
		case R.id.media_notify_previous_btn:
			mPlayer.previous();
			break;
		case R.id.media_notify_play_btn:// 播放/暂停按钮
			boolean isPlaying = (Boolean) v.getTag();
			if (isPlaying) {
				mPlayBtn.setTag(false);
				mPlayBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.media_play_btn_selector));
				mPlayer.pause();
			} else {
				mPlayBtn.setTag(true);
				mPlayBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.media_pause_btn_selector));
				mPlayer.resume();
			}
			mPlayBtn.setTag(!isPlaying);
			break;
		case R.id.media_notify_close_btn:// 停止播放按钮
			mPlayingBar.setVisibility(View.GONE);
			if (mPlayer.sharing) {
				mPlayer.stopShare();
			}
			mPlayer.release();
			break;
		case R.id.media_notify_cloud_btn:// 投屏按钮
			 if (mPlayer.sharing) {
				mCloudBtn.setImageResource(R.drawable.media_control_share_off_btn);
				mPlayer.stopShare();
			} else {
					// When mMultiService is null or isDevConnect throws, the connection check is
					// skipped and sharing still starts.
					try {
						if (MyApplication.multiService != null) {
							if (!MyApplication.multiService.isDevConnect()) {
								// no device connected yet, so sharing is not started
								Toast.makeText(mContext, mContext.getString(R.string.no_connect_yet),
										Toast.LENGTH_SHORT).show();
								// Leaves the whole switch, so the icon and share state stay
								// unchanged.
								break;
							}
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					mCloudBtn.setImageResource(R.drawable.media_control_share_on_btn);
					mPlayer.share();
			}
			break;
		// Opens the preview activity for the current type at mCurrentIndex, with "from_notify"
		// marking the launch source. Only audio and video pass the play list, which must be
		// Serializable at runtime for the cast. mInfo must already be set by initData.
		case R.id.media_notify_img:
			Intent intent = new Intent();
			intent.putExtra("pos", mPlayer.currentIndex);
			intent.putExtra("from_notify", true);
			String activityName = "com.selnolix.MultiScreen.ui.MediaImagePreActivity";
			switch (mInfo.getType()) {
			case IMAGE:
				activityName = "com.selnolix.MultiScreen.ui.MediaImagePreActivity";
				break;
			case AUDIO:
				activityName = "com.selnolix.MultiScreen.ui.MediaAudioPreActivity";
				intent.putExtra("list", (Serializable) mPlayer.mediaList);
				break;
			case VIDEO:
				activityName = "com.selnolix.MultiScreen.ui.MediaVideoPreActivity";
				intent.putExtra("list", (Serializable) mPlayer.mediaList);
				break;
			default:
				break;
			}
			intent.setClassName(mContext, activityName);
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
