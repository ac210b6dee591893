/*
 * Connects a media screen's playback control bar to a MediaControllerListener. The constructor
 * looks up each child view in the supplied layout, hides or shows controls by media type, and
 * registers this object for clicks, seeking and checked changes. Button taps, seek-bar drags and
 * phone shakes become listener calls, and the host pushes state back through updatePlayBtnState,
 * progressChange, setDuration and the share methods. The share checkbox gates the rest: checking
 * it enables the mini-remote and volume controls, and unchecking it disables them and closes the
 * volume popup. Set a listener before the first shake, because shareClick calls it without a null
 * check.
 */
package com.selnolix.MultiScreen.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.MediaInfo;
import com.elvatro.servicejar.video.DebugUtil;
import unnamed.ShakeDetector;
import unnamed.TimeFormatter;

public class MediaController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		CompoundButton.OnCheckedChangeListener {

	private static final String TAG = "MediaController";

	/**
	 * Callbacks the host implements: seek receives the bar itself along with its progress, and
	 * shared receives the new share state plus a label string saying whether a button press or a
	 * shake triggered it.
	 */
	public interface MediaControllerListener {
		public void onPlay();

		public void onPause();

		public void previous();

		public void next();

		public void seek(SeekBar seekBar, int progress, boolean fromUser);

		public void rotationLeft();

		public void rotationRight();

		public void shared(boolean isShared,String type);
		
	}

	private MediaControllerListener mMediaControllerListener;
	private Context mContext;

	private View mController;

	/**
	 * These view ids let callers address single controls through setEnabled and setVisibility, and
	 * they are the case labels in onClick and getViewById.
	 */
	public final static int SEEK_LAY = R.id.media_seek_lay;
	public final static int SEEK_BAR = R.id.media_pre_seek;

	public final static int CURRENT_TXT = R.id.media_control_current_time;
	public final static int TOTAL_TXT = R.id.media_control_total_time;
	public final static int ROTATION_BTN = R.id.media_control_image_rotation;
	public final static int VOICE_CONTROL_BTN = R.id.media_control_vol;

	public final static int PREVIOUS_BTN = R.id.media_control_previous;
	public final static int PLAY_BTN = R.id.media_control_play;
	public final static int NEXT_BTN = R.id.media_control_next;

	public final static int SHARE_BTN = R.id.media_control_share;
	public final static int MINI_ROMOTE_BTN = R.id.media_control_mini_romote;
	public final static int MINI_ROMOTE_LAY = R.id.media_control_mini_romote_lay;

	private View mSeekLay;

	private SeekBar mSeekBar;

	private TextView mCurrentTxt;

	private TextView mTotalTxt;

	private ImageView mPreviousBtn;
	private ImageView mNextBtn;

	private CheckBox mPlayBtn;

	private CheckBox mShareBtn;
	private CheckBox mMiniRomoteBtn;

	private ImageView mRotationBtn;
	private ImageView mVoiceControlBtn;

	private PopupWindow mPopupWindow;

	// Suppresses progress updates while the user drags the seek bar
	private boolean mSeekBarLock = false;

	private View mMiniRomoteLay;

	private View mEmpty1;

	private View mEmpty2;

	private MediaInfo.MediaType mMediaType;

	private ShakeDetector mShakeDetector;

	/**
	 * A shake toggles the share box just as a tap would, then goes through the same shareClick
	 * path with the shake label, so the connection check and the enabling of controls apply to
	 * both triggers.
	 */
	private ShakeDetector.ShakeListener mOnShakeListener = new ShakeDetector.ShakeListener() {

		@Override
		public void onShake() {
			mShakeDetector.shootSound();
			mShareBtn.setChecked(!mShareBtn.isChecked());
			shareClick(mContext.getString(R.string.share_by_shake));
		}
	};

	/**
	 * Needs a non-null controller view: when it is null only an error is logged and every view
	 * field stays null, though the shake detector is still created.
	 */
	public MediaController(Context context, View controller, MediaInfo.MediaType type) {
		mShakeDetector = new ShakeDetector(context);
		mContext = context;
		mController = controller;
		mMediaType = type;
		if (mController == null) {
			DebugUtil.error(TAG, "Controller is null");
		} else {
			mSeekLay = mController.findViewById(SEEK_LAY);
			mSeekBar = (SeekBar) mController.findViewById(SEEK_BAR);
			mCurrentTxt = (TextView) mController.findViewById(CURRENT_TXT);
			mTotalTxt = (TextView) mController.findViewById(TOTAL_TXT);
			mPreviousBtn = (ImageView) mController.findViewById(PREVIOUS_BTN);
			mNextBtn = (ImageView) mController.findViewById(NEXT_BTN);
			mPlayBtn = (CheckBox) mController.findViewById(PLAY_BTN);
			mShareBtn = (CheckBox) mController.findViewById(SHARE_BTN);
			mMiniRomoteBtn = (CheckBox) mController.findViewById(MINI_ROMOTE_BTN);
			mMiniRomoteLay = mController.findViewById(MINI_ROMOTE_LAY);

			mRotationBtn = (ImageView) mController.findViewById(ROTATION_BTN);
			mVoiceControlBtn = (ImageView) mController.findViewById(VOICE_CONTROL_BTN);

			mEmpty1 = mController.findViewById(R.id.media_control_empty_1);
			mEmpty2 = mController.findViewById(R.id.media_control_empty_2);

			// Images have no timeline, so the seek row, previous/next and volume controls are
			// hidden and the rotate button is shown. The spacers go INVISIBLE rather than GONE so
			// they still take up room in the row.
			if (mMediaType == MediaInfo.MediaType.IMAGE) {
				mSeekLay.setVisibility(View.GONE);
				mPlayBtn.setButtonDrawable(R.drawable.media_control_image_play_selector);
				mPreviousBtn.setVisibility(View.GONE);
				mNextBtn.setVisibility(View.GONE);
				mVoiceControlBtn.setVisibility(View.GONE);
				mRotationBtn.setVisibility(View.VISIBLE);

				mEmpty1.setVisibility(View.INVISIBLE);
				mEmpty2.setVisibility(View.INVISIBLE);
			} else {
				mEmpty1.setVisibility(View.GONE);
				mEmpty2.setVisibility(View.GONE);
				mRotationBtn.setVisibility(View.GONE);
			}

			mPreviousBtn.setOnClickListener(this);
			mNextBtn.setOnClickListener(this);
			mSeekBar.setOnSeekBarChangeListener(this);
			mRotationBtn.setOnClickListener(this);
			mPlayBtn.setOnClickListener(this);
			mShareBtn.setOnClickListener(this);
			mVoiceControlBtn.setOnClickListener(this);
			// The mini-remote box uses a checked-change listener rather than a click listener, so
			// the setChecked calls in shareExit and shareClick also show or hide its panel.
			mMiniRomoteBtn.setOnCheckedChangeListener(this);

			mShakeDetector.setOnShakeListener(mOnShakeListener);
		}

	}

	public void updatePlayBtnState(Boolean isPlaying) {
		mPlayBtn.setChecked(isPlaying);
	}

	/**
	 * Skipped while the user drags, so playback updates don't pull the thumb away. The second
	 * argument becomes the maximum: progressChange(30, 120) puts the thumb a quarter of the way
	 * along.
	 */
	public void progressChange(int duration, int fileSize) {
		if (!mSeekBarLock) {
			mSeekBar.setMax(fileSize);
			mSeekBar.setProgress(duration);
		}
	}

	/**
	 * Unlike progressChange, this sets the maximum even during a drag.
	 */
	public void setDuration(int duration) {
		mSeekBar.setMax(duration);
		mTotalTxt.setText(TimeFormatter.formatTime(duration));
	}

	/**
	 * Restores the non-sharing state: playback controls are re-enabled, the mini-remote panel is
	 * hidden and its box ends unchecked and disabled, and the volume button is disabled with its
	 * popup closed. The share box is unchecked directly, so the listener is not told.
	 */
	public void shareExit() {
		mPreviousBtn.setEnabled(true);

		mNextBtn.setEnabled(true);

		mPlayBtn.setEnabled(true);

		mMiniRomoteBtn.setEnabled(true);

		mSeekBar.setEnabled(true);

		mMiniRomoteLay.setVisibility(View.GONE);

		mMiniRomoteBtn.setEnabled(false);

		mRotationBtn.setEnabled(true);
		disMissPopuWindow();

		mMiniRomoteBtn.setChecked(false);
		mVoiceControlBtn.setEnabled(false);
		mShareBtn.setChecked(false);

	}

	@Override
	public void onClick(View v) {
		// Every click, including share, is ignored until a listener is set.
		if (mMediaControllerListener != null) {
			switch (v.getId()) {
			case SHARE_BTN:
				shareClick(mContext.getString(R.string.share_by_btn));
				break;
			case PREVIOUS_BTN:
				mMediaControllerListener.previous();
				break;
			case NEXT_BTN:
				mMediaControllerListener.next();
				break;
			case PLAY_BTN:
				// The CheckBox has already toggled when onClick runs, so checked means the user
				// just asked to play.
				if (mPlayBtn.isChecked()) {
					mMediaControllerListener.onPlay();
				} else {
					mMediaControllerListener.onPause();
				}
				break;
			case ROTATION_BTN:
				mMediaControllerListener.rotationLeft();
				break;

			case VOICE_CONTROL_BTN:
				// The volume popup is built on first use, and each later tap toggles it under the
				// volume button.
				if (mPopupWindow == null) {
					initPopuptWindow();
				}
				if (!mPopupWindow.isShowing()) {
					mPopupWindow.showAsDropDown(mVoiceControlBtn, 0, 0);
				} else {
					mPopupWindow.dismiss();
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Runs after the share box has already toggled. If the box was just checked and the service
	 * reports no connected device, or the check throws, the box is reverted and a toast shown
	 * without telling the listener. A null service lets the share go ahead.
	 */
	private void shareClick(String type) {
		try {
			if (mShareBtn.isChecked() && MyApplication.multiService != null && !MyApplication.multiService.isDevConnect()) {
				mShareBtn.setChecked(false);
				Toast.makeText(mContext, mContext.getString(R.string.no_connect_yet), Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			mShareBtn.setChecked(false);
			Toast.makeText(mContext, mContext.getString(R.string.no_connect_yet), Toast.LENGTH_SHORT).show();
			return;
		}

		// On unsharing, clearing the mini-remote box hides its panel through onCheckedChanged, and
		// the seek row comes back for anything but images.
		if (!mShareBtn.isChecked()) {
			mMiniRomoteBtn.setChecked(false);
			if (mMediaType != MediaInfo.MediaType.IMAGE) {
				setVisibility(R.id.media_seek_lay, View.VISIBLE);
			}
		}

		mMiniRomoteBtn.setEnabled(mShareBtn.isChecked());
		mVoiceControlBtn.setEnabled(mShareBtn.isChecked());
		if (!mShareBtn.isChecked()) {
			disMissPopuWindow();
		}

		mMediaControllerListener.shared(mShareBtn.isChecked(), type);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mCurrentTxt.setText(TimeFormatter.formatTime(progress));
		mTotalTxt.setText(TimeFormatter.formatTime(seekBar.getMax()));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mSeekBarLock = true;

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (mMediaControllerListener != null) {
			mMediaControllerListener.seek(seekBar, seekBar.getProgress(), true);
		}
		mSeekBarLock = false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case MINI_ROMOTE_BTN:
			if (isChecked) {
				mMiniRomoteLay.setVisibility(View.VISIBLE);

			} else {
				mMiniRomoteLay.setVisibility(View.GONE);
			}

			break;

		default:
			break;
		}

	}

	public void setPlayState(boolean isPlaying) {
		mPlayBtn.setChecked(isPlaying);
	}

	/**
	 * Sets the share box in code. setChecked does not fire onClick, so unlike shareClick this
	 * neither notifies the listener nor touches the seek row.
	 */
	public void setShareState(boolean enable) {
		mVoiceControlBtn.setEnabled(enable);
		mMiniRomoteBtn.setEnabled(enable);
		
		if (!enable) {
			disMissPopuWindow();
		}
		mShareBtn.setChecked(enable);
	}

	public void setMediaControllerListener(MediaControllerListener mediaControllerListener) {
		this.mMediaControllerListener = mediaControllerListener;
	}

	/**
	 * getViewById returns null for ids not listed there, so only the constants above may be passed
	 * here or to setVisibility.
	 */
	public void setEnabled(int whitch, boolean enable) {
		getViewById(whitch).setEnabled(enable);
	}

	public void setVisibility(int whitch, int visibility) {
		getViewById(whitch).setVisibility(visibility);
	}

	private View getViewById(int whitch) {
		View view = null;
		switch (whitch) {
		case SEEK_LAY:
			view = mSeekLay;
			break;
		case SEEK_BAR:
			view = mSeekBar;
			break;
		case CURRENT_TXT:
			view = mCurrentTxt;
			break;
		case TOTAL_TXT:
			view = mTotalTxt;
			break;
		case SHARE_BTN:
			view = mShareBtn;
			break;
		case MINI_ROMOTE_BTN:
			view = mMiniRomoteBtn;
			break;
		case PREVIOUS_BTN:
			view = mPreviousBtn;
			break;
		case PLAY_BTN:
			view = mPlayBtn;
			break;
		case NEXT_BTN:
			view = mNextBtn;
			break;
		case ROTATION_BTN:
			view = mRotationBtn;
			break;
		case VOICE_CONTROL_BTN:
			view = mVoiceControlBtn;
			break;
		default:
			break;
		}

		return view;
	}

	public void disMissPopuWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * mContext must be an Activity for the display-metrics cast. The height is 130 dp in pixels:
	 * at density 2.0 that is 260 px.
	 */
	private void initPopuptWindow() {
		// 获取自定义布局文件media_voice_control_lay.xml的视图
		View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.media_voice_control_lay, null, false);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		mPopupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.WRAP_CONTENT, (int) (130 * dm.density));
		mPopupWindow.setOutsideTouchable(false);

	}

	/**
	 * Locks the playback, rotate, volume and mini-remote controls while a share runs, and
	 * shareFinish unlocks them. Previous and next stay usable.
	 */
	public void sharing() {
		mSeekBar.setEnabled(false);
		mPlayBtn.setEnabled(false);
		mRotationBtn.setEnabled(false);
		mVoiceControlBtn.setEnabled(false);
		mMiniRomoteBtn.setEnabled(false);

		disMissPopuWindow();
	}

	public void shareFinish() {
		mSeekBar.setEnabled(true);
		mPlayBtn.setEnabled(true);
		mRotationBtn.setEnabled(true);
		mVoiceControlBtn.setEnabled(true);
		mMiniRomoteBtn.setEnabled(true);
	}

	public void startListenShake() {
		mShakeDetector.resume();
	}

	public void stopListenShake() {
		mShakeDetector.pause();
	}
	
	/**
	 * Stops shake detection so shakes no longer reach shareClick.
	 */
	public void destroy() {
		mShakeDetector.pause();
	}

	/**
	 * Unlike progressChange, this moves the thumb even while the user is dragging.
	 */
	public void setProgress(int cureentPosition) {
		mSeekBar.setProgress(cureentPosition);

	}

}
