/*
 * Drives a media playback control bar. The constructor finds each control in the given view by a
 * fixed id and hides or shows controls by media type. Clicks, seek-bar drags, the mini-remote
 * toggle and phone shakes go to one MediaControllerListener. Sharing is toggled by the share box
 * or a shake; share then enables or disables the volume and mini-remote controls, tells the
 * listener and logs an analytics event. The player pushes state back through progressChange,
 * setDuration, setPlayState, sharing, shareFinish and shareExit. A listener must be set before
 * sharing can happen, because share calls it directly.
 */
package unnamed;

import com.pelvara.util.LogUtils;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.main_server.MyApplication;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.tool.R;
import com.selnolix.toolbox.mediacloud.MediaAudioPlugActivity;

/**
 * 媒体播放控制器
 */
public class MediaController implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * These ids double as keys for getViewById, setEnabled and setVisibility. Every one except
	 * MINI_REMOTE_LAYOUT_ID maps to a field there; an unmapped id makes those setters throw
	 * NullPointerException.
	 */
	public static final int PRE_SEEK_ID = R.id.media_pre_seek;
	public static final int SEEK_LAYOUT_ID = R.id.media_seek_lay;
	public static final int NEXT_ID = R.id.media_control_next;
	public static final int PREVIOUS_ID = R.id.media_control_previous;
	public static final int PLAY_ID = R.id.media_control_play;
	public static final int SHARE_ID = R.id.media_control_share;
	public static final int MINI_REMOTE_ID = R.id.media_control_mini_romote;
	public static final int CURRENT_TIME_ID = R.id.media_control_current_time;
	public static final int TOTAL_TIME_ID = R.id.media_control_total_time;
	public static final int MINI_REMOTE_LAYOUT_ID = R.id.media_control_mini_romote_lay;
	public static final int ROTATION_ID = R.id.media_control_image_rotation;
	public static final int VOLUME_ID = R.id.media_control_vol;
	
	// 媒体类型. 
	public MediaInfo.MediaType mediaType;
	
	/**
	 * Must be an Activity by the time the volume popup is built, because createPopupWindow casts
	 * it to reach the window manager.
	 */
	public Context context;
	public ShakeDetector shakeDetector;
	public View rootView;
	public View seekLayout;
	public SeekBar seekBar;
	public TextView currentTimeText;
	public TextView totalTimeText;
	public ImageView previousButton;
	public ImageView nextButton;
	public CheckBox playButton;
	public CheckBox shareButton;
	public CheckBox miniRemoteButton;
	public View miniRemoteLayout;
	public ImageView rotationButton;
	public ImageView volumeButton;
	// 空格. 
	public View emptyView1;
	public View emptyView2;

	//PopupWindow for Volume adjust 
	public PopupWindow popupWindow;
	//user is seeking with prograss bar?
	public boolean seeking = false;
	
	//Control button listener
	public MediaControllerListener listener;
	
	public MediaController(MediaAudioPlugActivity activity, View controller, MediaInfo.MediaType mediaType) {
		this((Context) activity, controller, mediaType);
	}
	
	/**
	 * @param context 
	 * @param controller 控制view
	 * @param mediaType 媒体类型. 
	 */
	public MediaController(Context context, View controller, MediaInfo.MediaType mediaType) {
		// The shake detector is created before the null check, so destroy, startListenShake and
		// stopListenShake still work when no controller view was given.
		shakeDetector = new ShakeDetector(context);
		this.context = context;
		rootView = controller;
		this.mediaType = mediaType;
		// A null controller leaves every view field null and skips all listener registration, so
		// any later call that touches a view will throw.
		if(null == rootView){
			LogUtils.i("MediaController", "Controller is null");
			return;
		}
		seekLayout = rootView.findViewById(SEEK_LAYOUT_ID);
		seekBar = (SeekBar) rootView.findViewById(PRE_SEEK_ID);
		currentTimeText = (TextView) rootView.findViewById(CURRENT_TIME_ID);
		totalTimeText = (TextView) rootView.findViewById(TOTAL_TIME_ID);
		previousButton = (ImageView) rootView.findViewById(PREVIOUS_ID);
		nextButton = (ImageView) rootView.findViewById(NEXT_ID);
		playButton = (CheckBox) rootView.findViewById(PLAY_ID);
		shareButton = (CheckBox) rootView.findViewById(SHARE_ID);
		miniRemoteButton = (CheckBox) rootView.findViewById(MINI_REMOTE_ID);
		miniRemoteLayout = rootView.findViewById(MINI_REMOTE_LAYOUT_ID);
		rotationButton = (ImageView) rootView.findViewById(ROTATION_ID);
		volumeButton = (ImageView) rootView.findViewById(VOLUME_ID);
		emptyView1 = rootView.findViewById(R.id.media_control_empty_1);
		emptyView2 = rootView.findViewById(R.id.media_control_empty_2);
		
		// For images, seeking, track skipping and volume are hidden and rotation is shown, and the
		// two spacer views become INVISIBLE so they keep their space. For other media types the
		// spacers and rotation collapse with GONE.
		if (mediaType == MediaInfo.MediaType.IMAGE) {
			seekLayout.setVisibility(View.GONE);
			playButton.setButtonDrawable(R.drawable.media_control_image_play_selector);
			previousButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			volumeButton.setVisibility(View.GONE);
			rotationButton.setVisibility(View.VISIBLE);
			emptyView1.setVisibility(View.INVISIBLE);
			emptyView2.setVisibility(View.INVISIBLE);
		} else {
			emptyView1.setVisibility(View.GONE);
			emptyView2.setVisibility(View.GONE);
			rotationButton.setVisibility(View.GONE);
		}
		
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		rotationButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		volumeButton.setOnClickListener(this);
		// The mini-remote box uses a checked-change listener rather than a click listener, so a
		// programmatic setChecked(false) in share or shareExit also hides its layout.
		miniRemoteButton.setOnCheckedChangeListener(this);
	      // shakeListener is set by a field initializer, which Java runs before this constructor
	      // body, so it is already non-null here.
	      shakeDetector.setOnShakeListener(shakeListener);
	}
	
	public ShakeDetector.ShakeListener shakeListener = new ShakeDetector.ShakeListener() {
	      @Override
	      public void onShake() {
	            // A shake acts like tapping share: it toggles the share box, then runs share with
	            // the shake label as the action type.
	            shakeDetector.shootSound();
	            shareButton.setChecked(!shareButton.isChecked());
	            share(context.getString(R.string.share_by_shake));
	      }
	};
	
	public void destroy(){
	      shakeDetector.pause();
	}
	
	public void disMissPopuWindow() {
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Returns null for any id it does not list, such as the mini-remote layout and the spacer
	 * views.
	 */
	public final View getViewById(int id){
		if(id == PRE_SEEK_ID){
			return seekBar;
		}else if(id == SEEK_LAYOUT_ID){
			return seekLayout;
		}else if(id == CURRENT_TIME_ID){
			return currentTimeText;
		}else if(id == TOTAL_TIME_ID){
			return totalTimeText;
		}else if(id == NEXT_ID){
			return nextButton;
		}else if(id == PREVIOUS_ID){
			return previousButton;
		}else if(id == PLAY_ID){
			return playButton;
		}else if(id == SHARE_ID){
			return shareButton;
		}else if(id == MINI_REMOTE_ID){
			return miniRemoteButton;
		}else if(id == ROTATION_ID){
			return rotationButton;
		}else if(id == VOLUME_ID){
			return volumeButton;
		}
		
		return null;
	}
	
	public final void createPopupWindow() {
		View popupView = LayoutInflater.from(context).inflate(R.layout.media_voice_control_lay, null);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// The popup height is 130 dp converted to pixels; at density 2.0 it is 260 pixels.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) (130 * dm.density));
		popupWindow.setOutsideTouchable(false);
	}
	
	/*
	 * 分享
	 */
	public final void share(String actionType) {
	        // Sharing is switched on here, but if a device is recorded and reported offline, or if
	        // the device check throws, the share box is reverted and a not-connected toast is
	        // shown. The listener is not notified in that case.
	        try {
	            if (this.shareButton.isChecked() && RemoteDeviceManager.getInstance().getConnectDevInfo() != null && !RemoteDeviceManager.getInstance().checkDevOnlineState()) {
	                this.shareButton.setChecked(false);
	                Toast.makeText(this.context, this.context.getString(R.string.no_connect_yet), Toast.LENGTH_SHORT).show();
	                return;
	            }
	        } catch (Exception e) {
	            this.shareButton.setChecked(false);
	            Toast.makeText(this.context, this.context.getString(R.string.no_connect_yet), Toast.LENGTH_SHORT).show();
	            return;
	        }
	        // Turning sharing off unchecks the mini-remote box, which hides its layout through
	        // onCheckedChanged, and restores the seek layout for non-image media.
	        if (!this.shareButton.isChecked()) {
	            this.miniRemoteButton.setChecked(false);
	            if (this.mediaType != MediaInfo.MediaType.IMAGE) {
	                setVisibility(SEEK_LAYOUT_ID, View.VISIBLE);
	            }
	        }
	        // Volume and mini-remote can be used only while sharing, and the volume popup is
	        // closed when sharing ends.
	        this.miniRemoteButton.setEnabled(this.shareButton.isChecked());
	        this.volumeButton.setEnabled(this.shareButton.isChecked());
	        if (!this.shareButton.isChecked()) {
	            disMissPopuWindow();
	        }
	        // Receives the new share state and the action label, which is either the button string
	        // or the shake string.
	        this.listener.shared(this.shareButton.isChecked(), actionType);
	        // The analytics event name depends on the media type; any type other than image or
	        // video is logged as music.
	        if (this.mediaType == MediaInfo.MediaType.IMAGE) {
	            UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Photo", "Share_Type", actionType);
	        } else if (this.mediaType == MediaInfo.MediaType.VIDEO) {
	            UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Video", "Share_Type", actionType);
	        } else {
	            UmengAnalytics.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Music", "Share_Type", actionType);
	        }
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == MINI_REMOTE_ID) {
			if(isChecked){
				miniRemoteLayout.setVisibility(View.VISIBLE);
			}else{
				miniRemoteLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// Without a listener every click is ignored, including share and the volume popup toggle.
		if(null == listener){
			return;
		}
		int id = view.getId();
		if (id == PREVIOUS_ID) {
			listener.previous();
		} else if (id == NEXT_ID) {
			listener.next();
		} else if (id == SHARE_ID) {
			share(context.getString(R.string.share_by_btn));
		} else if (id == PLAY_ID) {
			// A check box toggles its checked state before its click listener runs, so checked
			// here means the user just asked to play.
			if (playButton.isChecked()) {
				listener.onPlay();
			} else {
				listener.onPause();
			}
		} else if(id == ROTATION_ID){
			listener.rotationLeft();
		} else if (id == VOLUME_ID) {
			// One tap opens the popup below the volume button, and the next tap closes it.
			if (null == popupWindow) {
				createPopupWindow();
			}
			if (!popupWindow.isShowing()) {
				popupWindow.showAsDropDown(volumeButton, 0, 0);
			} else {
				popupWindow.dismiss();
			}
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Runs for both user drags and programmatic setProgress calls, and also refreshes the
		// total label from the bar's current maximum.
		currentTimeText.setText(TimeFormatter.formatTime(progress));
		totalTimeText.setText(TimeFormatter.formatTime(seekBar.getMax()));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// While this is true, progressChange leaves the bar alone, so player updates do not move
		// the thumb under the user's finger.
		seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (null != listener) {
			// The listener hears about a user seek only once, on release, with the final position.
			listener.seek(seekBar, seekBar.getProgress(), true);
		}
		seeking = false;
	}
	
	/**
	 * 进度改变
	 * @param progress 进度
	 * @param duration 总时长
	 */
	public void progressChange(int progress, int duration) {
		// Player updates are dropped during a drag; onStopTrackingTouch clears the flag after
		// handing the final position to the listener.
		if (!seeking) {
			seekBar.setMax(duration);
			seekBar.setProgress(progress);
		}
	}
	
	/**
	 * 设置时长
	 * @param duration 时长
	 * */
	public void setDuration(int duration) {
		seekBar.setMax(duration);
		totalTimeText.setText(TimeFormatter.formatTime(duration));
	}
	
	/**
	 * 
	 * @param id view ID
	 * @param enabled enabled
	 */
	public void setEnabled(int id, boolean enabled) {
		View view = getViewById(id);
		view.setEnabled(enabled);
	}
	
	/**
	 * @param listener Controller Listener
	 */
	public void setMediaControllerListener(MediaControllerListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置播放按钮状态
	 * 
	 * @param checked
	 *            状态
	 */
	public void setPlayState(boolean checked) {
		playButton.setChecked(checked);
	}
	
	/**
	 * 设置进度
	 * 
	 * @param progress
	 *            进度
	 */
	public void setProgress(int progress) {
		seekBar.setProgress(progress);
	}
	
	/**
	 * 设置分享状态
	 * 
	 * @param shared
	 *            true 为分享状态
	 */
	public void setShareState(boolean shared) {

		// Unlike share, this only mirrors a state set elsewhere: it neither notifies the listener
		// nor logs analytics. setChecked does not fire the click listener, so share is not
		// re-entered.
		volumeButton.setEnabled(shared);
		miniRemoteButton.setEnabled(shared);
		if (!shared) {
			disMissPopuWindow();
		}
		shareButton.setChecked(shared);
	}
	
	/**
	 * set the visibility of view specified by the given id.
	 * 
	 * @param id view id. 
	 * @param visibility view visibility. 
	 */
	public void setVisibility(int id, int visibility) {
		View view = getViewById(id);
		view.setVisibility(visibility);
	}
	
	
      public void shareExit() {
            // After this runs, previous, next, play, seek and rotation are enabled. Mini-remote
            // ends disabled and unchecked with its layout hidden, volume ends disabled, and the
            // share box is unchecked without the listener being told.
            this.previousButton.setEnabled(true);
            this.nextButton.setEnabled(true);
            this.playButton.setEnabled(true);
            this.miniRemoteButton.setEnabled(true);
            this.seekBar.setEnabled(true);
            this.miniRemoteLayout.setVisibility(View.GONE);
            this.miniRemoteButton.setEnabled(false);
            this.rotationButton.setEnabled(true);
            disMissPopuWindow();
            this.miniRemoteButton.setChecked(false);
            this.volumeButton.setEnabled(false);
            this.shareButton.setChecked(false);
      }

      public void shareFinish() {
            this.seekBar.setEnabled(true);
            this.playButton.setEnabled(true);
            this.rotationButton.setEnabled(true);
            this.volumeButton.setEnabled(true);
            this.miniRemoteButton.setEnabled(true);
      }

      /**
       * Locks seek, play, rotation, volume and mini-remote and closes the volume popup.
       * shareFinish re-enables the same five controls, and neither method touches previous or
       * next.
       */
      public void sharing() {
            this.seekBar.setEnabled(false);
            this.playButton.setEnabled(false);
            this.rotationButton.setEnabled(false);
            this.volumeButton.setEnabled(false);
            this.miniRemoteButton.setEnabled(false);
            disMissPopuWindow();
      }

      public void startListenShake() {
            shakeDetector.resume();
      }

      public void stopListenShake() {
            shakeDetector.pause();
      }

      public void updatePlayBtnState(Boolean isChecked) {
            this.playButton.setChecked(isChecked.booleanValue());
      }
      
	/**
	 * 媒体播放控制监听. 
	 */
	public interface MediaControllerListener{
		/**
		 * 上一曲
		 */
		void previous();
		/**
		 * 下一曲
		 */
		void next();
		/**
		 *  开始播放
		 */
		void onPlay();
		/**
		 * 暂停播放
		 */
		void onPause();
		
		/**
		 * In this class it is called only from onStopTrackingTouch, always with fromUser true.
		 */
		void seek(SeekBar seekbar,int progress, boolean fromUser);
		void shared(boolean shared, String actionType);
		
		/**
		 * 向左旋转
		 */
		void rotationLeft();
		
		void rotationRight();
	}
}
