/*
 * Remote-control screen that sends key codes to a connected TV and tracks each press in analytics.
 * onCreateView inflates the layout; onActivityCreated then runs initView, which registers on
 * EventBus, finds the views, decides whether the voice button is shown and refreshes the offline
 * tip, and then initEvent, which attaches one shared ControlKeyListener to the buttons. Most
 * button actions end in sentKeyValue, which sends the code through RemoteCommandSender and logs it
 * via onMobclickAgentEvent. A long press sets a volatile flag that background threads poll to
 * repeat volume keys or keep a voice dialog open. Those threads show and dismiss dialogs through
 * Handlers on the main thread, and VolumeEvent messages update the static seek bar.
 */
package com.selnolix.kkmultiScreen.model.intelligentControl;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.CirclePageIndicator;
import com.selnolix.kkmultiScreen.common.view.FadingTextView;
import com.selnolix.kkmultiScreen.common.view.InputMethodAssistEditText;
import com.selnolix.kkmultiScreen.common.view.MouseSimulateView;
import com.selnolix.kkmultiScreen.data.entity.BusinessCode;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.AppInfo;
import unnamed.AppManager;
import unnamed.CommonDialog;
import unnamed.ControlKeyboardHelper;
import unnamed.DeviceStateEvent;
import unnamed.LoadingDialog;
import unnamed.MediaControl;
import unnamed.OldVoiceDialog;
import unnamed.RemoteCommandSender;
import unnamed.TvConnectionManager;
import unnamed.VoiceDialog;
import unnamed.VoiceDialogDismissEvent;
import unnamed.VolumeEvent;

public class GestureHomeFragment extends Fragment {
	
	/**
	 * Used as the page name for the analytics page start and end calls in onResume and onPause.
	 */
	public static String TAG = "GestureHomeFragment";
	public List<View> viewList;
	/**
	 * Found in onCreateView; refreshTipsView shows it whenever the device is not reported online.
	 */
	public ImageView tipsImage;
	private CirclePageIndicator mIndicator;
	private View rootView;
    /**
     * Static so resetSeekBar can clear it without an instance; onDestroy sets it back to null, and
     * VolumeEvent updates write into it only while it is non-null.
     */
    public static SeekBar volumeSeekBar;
    public GestureHomeFragment() {
	}
	private ImageButton volumeUpButton;
	private ImageButton volumeDownButton;
	private LinearLayout powerButton;
	private LinearLayout voiceButton;
	private LinearLayout xinyuanButton;
	private ImageButton homeButton;
	private ImageButton backButton;
	private ImageButton menuButton;
	private RelativeLayout gestureView;
    private Toast toast;
    private MouseSimulateView mouseView;
    private VoiceDialog voiceDialog;
	private OldVoiceDialog oldVoiceDialog;
	private LoadingDialog loadingDialog;
	/**
	 * Height in pixels of the default display, read in initEvent and passed to
	 * ControlKeyboardHelper.
	 */
	private int screenHeight = 0;
	/**
	 * Rewritten on every updateVoiceButton call; the code treats null as the app not being
	 * installed.
	 */
	private AppInfo xiriApp;
	/** 遥控器的键值 **/
	int currentKey = 0;
	int lastKey = 0;
	boolean isIdle = true;
	/**
	 * The seven key codes from here to KEY_MENU are passed to RemoteCommandSender.sendARCmd. The
	 * values 4 to 8 below are used in this class only as keys for onMobclickAgentEvent's analytics
	 * names.
	 */
	public static final int KEY_VOLUME_DOWN = 114;// 减音量
	public static final int KEY_VOLUME_UP = 115;// 加音量
	public static final int KEY_SLEEP = 116;// 关机
	public static final int KEY_XINYUAN = 471;// 信源
	public static final int KEY_HOME = 102;// 主页
	public static final int KEY_BACK = 158;// 返回
	public static final int KEY_MENU = 139;// 菜单
	public static final int KEY_VOICE_FLOAT = 4; // 语音输入浮层
	public static final int KEY_VIDEO_PRE = 5; // 视频快进
	public static final int KEY_VIDEO_BACK = 6; // 视频快退
	public static final int KEY_VIDEO_FLOAT = 7; // 视频选集
	public static final int KEY_VOICE_INPUT = 8; // 语音口令输入
	long repeatIntervalMs = 100;
	private boolean busy = false;

	/**
	 * Reads "isFirst" from the "ModeTip" preferences, defaulting to true, so it stays true until
	 * markModeTipShown writes false. It needs an attached activity, because getActivity() is
	 * dereferenced.
	 */
	private boolean isModeTipFirst(){
		SharedPreferences preferences = getActivity().getSharedPreferences("ModeTip",getActivity().MODE_PRIVATE);
		boolean first = preferences.getBoolean("isFirst", true);
		return first;
	}
	/**
	 * Same pattern for the "Sleep" preferences; the power button uses it to show the sleep toast
	 * only once.
	 */
	private boolean isSleepTipFirst(){
		SharedPreferences preferences = getActivity().getSharedPreferences("Sleep",getActivity().MODE_PRIVATE);
		boolean first = preferences.getBoolean("isFirst", true);
		return first;
	}
	/**
	 * commit() writes synchronously and its boolean result is ignored; a later isModeTipFirst call
	 * then returns false.
	 */
	private void markModeTipShown(){
		SharedPreferences preferences = getActivity().getSharedPreferences("ModeTip",getActivity().MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirst", false);
		editor.commit();
	}
	/**
	 * Clears the sleep-tip flag right after the toast is shown, so only the first direct sleep
	 * command shows it.
	 */
	private void markSleepTipShown(){
		SharedPreferences preferences = getActivity().getSharedPreferences("Sleep",getActivity().MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirst", false);
		editor.commit();
	}
	/**
	 * Setting max and progress to 0 empties the bar; if no bar is attached it does nothing.
	 */
	public static void resetSeekBar(){
		if(volumeSeekBar != null){
			volumeSeekBar.setMax(0);
			volumeSeekBar.setProgress(0);
		}
	}
	/**
	 * Handles clicks, touches and long presses for every control button. The shared "pressed" flag
	 * is set by a long press and cleared on ACTION_UP or ACTION_CANCEL; the repeat and voice threads keep running
	 * until it is cleared.
	 */
	public class ControlKeyListener implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener{
		
		/**
		 * Volatile so the write from onTouch on the UI thread is seen by the polling background
		 * threads. A single listener serves every button, so one flag covers whichever button is
		 * held.
		 */
		private volatile boolean pressed = false;

		/**
		 * Resends its key every 120 ms while pressed stays true. Example: holding volume up for
		 * one second sends at 0, 120, …, 960 ms, about nine codes. Codes other than the two volume
		 * keys loop without sending.
		 */
		public class KeyRepeatThread extends Thread {
			private int keyCode = 0;

			public KeyRepeatThread(int keyCode) {
				this.keyCode = keyCode;
			}

			@Override
			public void run() {
				// The flag is checked before each send. A release during the sleep ends the loop
				// when the thread wakes, without one more send.
				while (pressed) {
					if (keyCode == KEY_VOLUME_DOWN) {
						sentKeyValue(keyCode);
					} else if (keyCode == KEY_VOLUME_UP) {
						sentKeyValue(keyCode);
					}
					try {
						// An interrupt is only printed; the loop keeps going as long as pressed is
						// true.
						Thread.sleep(120);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				super.run();
			}
		}

		@Override
		public void onClick(View v) {
		    // Without a connected TV only the connection dialog appears, and no key is sent or
		    // logged.
		    if(!TvConnectionManager.getInstance().checkConnectedTv()){
		        TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
		        return;
		    }
			switch (v.getId()) {
			case R.id.control_add_sound:
				currentKey = KEY_VOLUME_UP;
				sentKeyValue(currentKey);
				break;
			case R.id.control_trundown_sound:
				currentKey = KEY_VOLUME_DOWN;
				sentKeyValue(currentKey);
				break;
			// Power has two paths. If the business code reports SCREENSLEEP as 1, the sleep key is
			// sent at once with a one-time toast; otherwise, including when businessCode is null,
			// a confirmation dialog is shown first.
			case R.id.control_power:
				currentKey = KEY_SLEEP;
				BusinessCode businessCode = MyApplication.instance.businessCode;
				if(businessCode != null && businessCode.isExistBusiness(BusinessCode.BusinessType.SCREENSLEEP) == 1){
					if(isSleepTipFirst()){					
						Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.ns_sleep_tips),Toast.LENGTH_LONG).show();
						markSleepTipShown();
					}
					RemoteCommandSender.sendARCmd(KEY_SLEEP);
	                AnalyticsHelper.onEvent(getActivity().getApplicationContext(),
	                        "Remote_Other_Buttons", "Button_Type",
	                        getActivity().getResources().getString(
	                                R.string.umeng_keyname_close_screen));
	                AboutTracker.remoteMode("手势模式", getActivity().getResources().getString(R.string.umeng_keyname_close_screen), getActivity());
                    // This break leaves the switch, so the break after the dialog branch is
                    // reached only from the else branch.
                    break;
                } else {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity());
                    builder.setMessage(getActivity().getResources().getString(R.string.want_to_sleep));
                    builder.setTitle("提示");
					// The key is sent only when the user confirms. This path logs the sleep label,
					// while the direct path logs the close-screen label.
					builder.setPositiveButton(getActivity().getResources().getString(R.string.ns_go_ok), new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
			                RemoteCommandSender.sendARCmd(KEY_SLEEP);
			                AnalyticsHelper.onEvent(getActivity().getApplicationContext(),
			                        "Remote_Other_Buttons", "Button_Type",
			                        getActivity().getResources().getString(
			                                R.string.umeng_keyname_sleep));
			                AboutTracker.remoteMode("手势模式", getActivity().getResources().getString(R.string.umeng_keyname_sleep), getActivity());
						}
					});
                    builder.setNegativeButton(getActivity().getResources().getString(R.string.cancel),
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
                break;
            // Sent directly and then logged, which matches what sentKeyValue does for the other
            // keys.
            case R.id.control_xinyuan:
                currentKey = KEY_XINYUAN;
                RemoteCommandSender.sendARCmd(currentKey);
            	onMobclickAgentEvent(currentKey);
                break;
            // A tap replaces the dialog created in initView, and LoadingThread shows it for about
            // one second.
            case R.id.control_voice:
    			loadingDialog = new LoadingDialog(getContext(),R.style.dialog_custom);
    			LoadingThread loadingThread = new LoadingThread();
    			loadingThread.start();
				break;
			case R.id.voice_old_method_btn:
				loadingDialog = new LoadingDialog(getContext(),R.style.dialog_custom);
				LoadingThread loadingThread2 = new LoadingThread();
				loadingThread2.start();
				break;
			case R.id.control_home:
				sentKeyValue(KEY_HOME);
				break;
			case R.id.control_back:
				sentKeyValue(KEY_BACK);
				break;
			case R.id.control_menu:
				sentKeyValue(KEY_MENU);
				break;
			// Calls MediaControl instead of sending a key code, and is logged under
			// KEY_VIDEO_BACK.
			case R.id.go_back:
			    MediaControl.forwardAndRewind(true);
			    onMobclickAgentEvent(KEY_VIDEO_BACK);
				break;
			default:
				break;
			}
		}
	
		@Override
		public boolean onLongClick(View v) {
            // Returns without setting pressed, so no thread starts when no TV is connected.
            if(!TvConnectionManager.getInstance().checkConnectedTv()){
                TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                return false;
            }
			// Set before any thread starts, so each thread's first loop check sees true.
			pressed = true;
			switch (v.getId()) {
			// The dialog is built here on the UI thread; VoiceThread shows it through voiceHandler
			// and keeps it open until the finger lifts.
			case R.id.control_voice:
				voiceDialog = new VoiceDialog(getContext(),R.style.dialog_custom,R.layout.voice_dialog_layout);
				VoiceThread voiceThread = new VoiceThread();
				voiceThread.start();
				break;
			case R.id.voice_old_method_btn:
				oldVoiceDialog = new OldVoiceDialog(getContext(),R.style.dialog_custom,R.layout.voice_dialog_layout);
				OldVoiceThread oldVoiceThread = new OldVoiceThread();
				oldVoiceThread.start();
				break;
			// Only the volume buttons start KeyRepeatThread; the repeat runs until onTouch sees
			// ACTION_UP or ACTION_CANCEL.
			case R.id.control_add_sound:
				currentKey = KEY_VOLUME_UP;
			    KeyRepeatThread t = new KeyRepeatThread(currentKey);
			    t.start();
				break;
			case R.id.control_trundown_sound:
				currentKey = KEY_VOLUME_DOWN;
                KeyRepeatThread tdown = new KeyRepeatThread(currentKey);
                tdown.start();
				break;
			default:
				break;
			}
			// A long press on a volume button is consumed, so no extra volume step follows it.
			return v.getId() == R.id.control_add_sound || v.getId() == R.id.control_trundown_sound;
		}
	
		@Override
		public boolean onTouch(View v, MotionEvent event) {
            // The flag is cleared before the connection check, so a release still stops running
            // threads if the connection was lost mid-press.
            if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                pressed = false;
            }
            // Returning false here leaves the event to the view's own handling, so click and
            // long-click detection still run.
            if(!TvConnectionManager.getInstance().checkConnectedTv()){
                TvConnectionManager.getInstance().showCheckConneteTvDialog(getActivity());
                return false;
            }
			if(event.getAction() == MotionEvent.ACTION_CANCEL){
				pressed = false;
			}
			// On release the voice, power and xinyuan buttons go back to their off colors and
			// images; the volume buttons fall through to default.
			if(event.getAction() == MotionEvent.ACTION_UP){
				pressed = false;
				TextView textView;
				ImageView imageView;
				switch (v.getId()) {
				
				case R.id.control_voice:
					textView = (TextView) v.findViewById(R.id.control_voice_text); 
					imageView = (ImageView) v.findViewById(R.id.control_voice_image); 
					textView.setTextColor(getResources().getColor(R.color.control_onclick_off));
					imageView.setImageResource(R.drawable.intelligent_control_voice_onclick_off);
					break;
	
				case R.id.control_power:
					textView = (TextView) v.findViewById(R.id.control_power_text); 
					textView.setTextColor(getResources().getColor(R.color.control_onclick_off));
					break;
					
				case R.id.control_xinyuan:
					textView = (TextView) v.findViewById(R.id.control_xinyuan_text); 
					imageView = (ImageView) v.findViewById(R.id.control_xinyuan_image); 
					textView.setTextColor(getResources().getColor(R.color.control_onclick_off));
					imageView.setImageResource(R.drawable.intelligent_control_xinyuan_click_off);
					break;
				default:
					break;
				}
			}else if(event.getAction() == MotionEvent.ACTION_DOWN){
				TextView textView;
				ImageView imageView;
				switch (v.getId()) {
				
				case R.id.control_voice:
					textView = (TextView) v.findViewById(R.id.control_voice_text); 
					imageView = (ImageView) v.findViewById(R.id.control_voice_image); 
					textView.setTextColor(getResources().getColor(R.color.control_onclick_on));
					imageView.setImageResource(R.drawable.intelligent_control_voice_onclick_on);
					break;
	
				case R.id.control_power:
					textView = (TextView) v.findViewById(R.id.control_power_text); 
					textView.setTextColor(getResources().getColor(R.color.control_onclick_on));
					break;
					
				case R.id.control_xinyuan:
					textView = (TextView) v.findViewById(R.id.control_xinyuan_text); 
					imageView = (ImageView) v.findViewById(R.id.control_xinyuan_image); 
					textView.setTextColor(getResources().getColor(R.color.control_onclick_on));
					imageView.setImageResource(R.drawable.intelligent_control_xinyuan_click_on);
					break;
				default:
					break;
				}
	
			
			}
			// Always returns false so the view still runs its own press, click and long-click
			// detection; returning true would stop onClick and onLongClick from firing.
			return false;
		}
		
		// Handlers that show and dismiss the dialogs on the main thread
	    public Handler voiceHandler = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
	    		switch (msg.what) {
				case 1:
					// Relies on onLongClick assigning voiceDialog before VoiceThread starts.
					voiceDialog.show();
					break;
				case 2:
					if(voiceDialog != null){
						voiceDialog.dismiss();
						voiceDialog.cancel();
						voiceDialog = null;
					}
					break;
				default:
					break;
				}
	    	}
	    	
	    };
	    /**
	     * Same show and dismiss protocol as voiceHandler, for the old-style voice dialog.
	     */
	    public Handler oldVoiceHandler = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
	    		switch (msg.what) {
				case 1:
					oldVoiceDialog.show();
					break;
				case 2:
					if(oldVoiceDialog != null){
						oldVoiceDialog.dismiss();
						oldVoiceDialog.cancel();
						oldVoiceDialog = null;
					}
					break;
				default:
					break;
				}
	    	}
	    	
	    };
        /**
         * Same protocol for the loading dialog used by a tap on the voice buttons.
         */
        public Handler loadingHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        loadingDialog.show();
                        break;
                    case 2:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
	
        /**
         * Shows the loading dialog, waits one second off the UI thread, then asks loadingHandler
         * to dismiss it.
         */
        public class LoadingThread extends Thread {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                loadingHandler.sendMessage(msg);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Message msg3 = new Message();
                msg3.what = 2;
                loadingHandler.sendMessage(msg3);
                super.run();
            }
        }
	    /**
	     * Shows the voice dialog, polls pressed every 120 ms, then dismisses it and posts
	     * VoiceDialogDismissEvent once the button is released.
	     */
	    public class VoiceThread extends Thread {
	    	@Override
	    	public void run() {
	    		Message msg = new Message();
	    		msg.what = 1;
	    		voiceHandler.sendMessage(msg);
	    		while(ControlKeyListener.this.pressed){
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Message msg3 = new Message();
                msg3.what = 2;
                voiceHandler.sendMessage(msg3);
                // Posted from this background thread; subscribers receive it according to their
                // own thread mode.
                EventBus.getDefault().post(new VoiceDialogDismissEvent());
	    		super.run();
	    	}
	    }
	    
	    /**
	     * Same lifecycle as VoiceThread for the old-style dialog, but no dismiss event is posted.
	     */
	    public class OldVoiceThread extends Thread {
	    	@Override
	    	public void run() {
	    		Message msg = new Message();
	    		msg.what = 1;
	    		oldVoiceHandler.sendMessage(msg);
	    		while(ControlKeyListener.this.pressed){
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
	    		Message msg3 = new Message();
	    		msg3.what = 2;
	    		oldVoiceHandler.sendMessage(msg3);
	    		super.run();
	    	}
	    }
	}
	
	/**
	 * Must run after initView, because it uses the button fields found there.
	 */
	private void initEvent() {
		// One instance serves all buttons, so they share a single pressed flag and one set of
		// Handlers.
		ControlKeyListener cKeyListener = new ControlKeyListener();
		volumeDownButton.setOnClickListener(cKeyListener);
		volumeUpButton.setOnClickListener(cKeyListener);
		powerButton.setOnClickListener(cKeyListener);
		powerButton.setOnTouchListener(cKeyListener);
	    xinyuanButton.setOnClickListener(cKeyListener);
	    xinyuanButton.setOnTouchListener(cKeyListener);
		volumeUpButton.setOnTouchListener(cKeyListener);
		volumeDownButton.setOnTouchListener(cKeyListener);
		volumeDownButton.setOnLongClickListener(cKeyListener);
		volumeUpButton.setOnLongClickListener(cKeyListener);
		homeButton.setOnClickListener(cKeyListener);
		backButton.setOnClickListener(cKeyListener);
		menuButton.setOnClickListener(cKeyListener);
		voiceButton.setOnClickListener(cKeyListener);
		voiceButton.setOnTouchListener(cKeyListener);
		voiceButton.setOnLongClickListener(cKeyListener);
		
		// The overlay hides on the first finger down. Returning false leaves the event unconsumed,
		// and once GONE the overlay gets no more touches.
		gestureView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					gestureView.setVisibility(View.GONE);
				}
				return false;
			}
		});

        // Control Keyboard
        LinearLayout controllayout = (LinearLayout) getView().findViewById(R.id.control_keybaord);
        // The keyboard helper is constructed with these views, the activity and the screen height;
        // no reference to it is kept here.
        FadingTextView fadingView = ((FadingTextView) rootView.findViewById(R.id.fadingTextView));
        InputMethodAssistEditText inputMethodAssistEditText = (InputMethodAssistEditText) rootView.findViewById(R.id.inputMothodEdit);
        WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
        screenHeight = display.getHeight();
        new ControlKeyboardHelper(controllayout,fadingView,inputMethodAssistEditText,getActivity(),screenHeight);

	}
	/**
	 * Registers for EventBus events; onDestroy makes the matching unregister call.
	 */
	private void initView() {
        EventBus.getDefault().register(this);
        this.viewList = new ArrayList<>();
		gestureView = (RelativeLayout) getView().findViewById(R.id.relative_gestureControlView);
		mouseView = (MouseSimulateView) getView().findViewById(R.id.mouseSimulateView);

		// Runs before the other lookups; it finds voiceButton itself when the field is still null.
		updateVoiceButton();

		volumeUpButton = (ImageButton) getView().findViewById(R.id.control_add_sound);
		volumeDownButton = (ImageButton) getView().findViewById(R.id.control_trundown_sound);
		powerButton = (LinearLayout) getView().findViewById(R.id.control_power);
		xinyuanButton = (LinearLayout) getView().findViewById(R.id.control_xinyuan);
		homeButton = (ImageButton) getView().findViewById(R.id.control_home);
		backButton = (ImageButton) getView().findViewById(R.id.control_back);
		menuButton = (ImageButton) getView().findViewById(R.id.control_menu);
        refreshTipsView();
        // A default dialog exists from the start; taps on the voice buttons replace it.
        loadingDialog = new LoadingDialog(getContext(),R.style.dialog_custom);
	}

	/**
	 * Picks the voice button state from the installed apps. If the athena app is present, the
	 * button is visible. Otherwise, with xiriApp at version below 111152 (e.g. 111000), the button
	 * is hidden and RemoteVAF is initialised; 111152 or above shows it. With neither app, or an
	 * empty version string, onVoiceUnavailable runs.
	 */
	private void updateVoiceButton() {
		// Found lazily because onResume also calls this method.
		if(voiceButton == null){
        	voiceButton = (LinearLayout) getView().findViewById(R.id.control_voice);
		}
        xiriApp = AppManager.getInstance().getInstallAPP("com.iflytek.xiri");
        AppInfo athenaApp = AppManager.getInstance().getInstallAPP("com.selnolix.athena");
        if (xiriApp == null && athenaApp == null) {
			onVoiceUnavailable();
        } else if (athenaApp != null) {
			voiceButton.setVisibility(View.VISIBLE);
        } else {
            if (xiriApp != null) {
                String appVersionCode = xiriApp.getVersionCode();
                if (appVersionCode != null && !"".equals(appVersionCode)) {
                    // A version string that is not a number throws NumberFormatException out of
                    // this method.
                    long versionCode = Long.parseLong(appVersionCode);
                    if (versionCode < 111152) {
						voiceButton.setVisibility(View.GONE);
                        initRemoteVaf();
                    } else {
						voiceButton.setVisibility(View.VISIBLE);
                    }
                } else {
					onVoiceUnavailable();
                }
            } else {
				onVoiceUnavailable();
            }
        }
	}

	/**
	 * 当前版本不支持语音遥控.
	 */
	private void onVoiceUnavailable() {
	}

	private void doNothing() {
	}
	
	/**
	 * getView() is available here after onCreateView, and initView must come before initEvent.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initEvent();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout parameters from XML are not
		// applied.
		rootView = inflater.inflate(R.layout.new_gesture_home_layout, null);
		// Looked up here so refreshTipsView can use it as soon as initView runs.
		tipsImage = (ImageView) rootView.findViewById(R.id.tipsView);
		return rootView;
	}
	
	/**
	 * Clearing the static bar makes resetSeekBar and later VolumeEvent handling do nothing once
	 * this fragment is gone.
	 */
	@Override
	public void onDestroy() {
		volumeSeekBar = null;
		isIdle = true;
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Delivered on the main thread, where view changes are allowed. Max is set before progress so
	 * the progress is not clamped to the old maximum: after a reset the max is 0, so an event with
	 * vol 30 and max 100 would show 0 if progress were set first.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onMessageEvent(VolumeEvent event) {
		if(volumeSeekBar != null){
			volumeSeekBar.setMax(event.getMaxVol());
			volumeSeekBar.setProgress(event.getVol());
		}
	}
	
    /**
     * Subscribes to device state events on the main thread; the body ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(DeviceStateEvent event) {
    }
    
    /***
     * 友盟事件统计 遥控事件 
     * @param keyCode
     */
    public void onMobclickAgentEvent(int keyCode) {
    	String keyName = "";
    	switch (keyCode) {
		case KEY_VOLUME_DOWN:
			keyName = getResources().getString(R.string.umeng_keyname_voice_down);
			break;
		case KEY_VOLUME_UP:
			keyName = getResources().getString(R.string.umeng_keyname_voice_up);
			break;
		case KEY_XINYUAN:
			keyName = getResources().getString(R.string.umeng_keyname_source);
			break;
		case KEY_HOME:
			keyName = getResources().getString(R.string.umeng_keyname_home);
			break;
		case KEY_MENU:
			keyName = getResources().getString(R.string.umeng_keyname_menu);
			break;
		case KEY_BACK:
			keyName = getResources().getString(R.string.umeng_keyname_back);
			break;
		case KEY_SLEEP:
			keyName = getResources().getString(R.string.umeng_keyname_sleep);
			break;
		case KEY_VIDEO_PRE:
			keyName = getResources().getString(R.string.umeng_keyname_video_pre);
			break;
		case KEY_VIDEO_BACK:
			keyName = getResources().getString(R.string.umeng_keyname_video_back);
			break;
		case KEY_VIDEO_FLOAT:
			keyName = getResources().getString(R.string.umeng_keyname_video_float);
			break;
		case KEY_VOICE_FLOAT:
			keyName = getResources().getString(R.string.umeng_keyname_voice_float);
			break;
		case KEY_VOICE_INPUT:
			keyName = getResources().getString(R.string.umeng_keyname_voice_input);
			break;
		default:
			break;
		}
        // Uses getActivity() directly, so the fragment must be attached when this runs.
        AnalyticsHelper.onEvent(getActivity().getApplicationContext(),
                "Remote_Other_Buttons", "Button_Type", keyName);
        if (getActivity() != null) {
            AboutTracker.remoteMode("鼠标模式", keyName, getActivity());
        }
    }

	/**
	 * Ends the analytics page timing started in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isIdle = true;
		MobclickAgent.onPageEnd(TAG);
	}
	
	/**
	 * Rechecks the voice apps and the online tip each time the screen returns, since either may
	 * have changed while it was paused.
	 */
	@Override
	public void onResume() {
		updateVoiceButton();
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		refreshTipsView();

	}

	/**
	 * The tip is hidden only when a network manager exists and reports the device online. Any
	 * exception, for example from the state query, is printed and the visibility is left
	 * unchanged.
	 */
	public void refreshTipsView() {
		try {
			if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {
				tipsImage.setVisibility(View.GONE);
			} else {
				tipsImage.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Common send path for onClick and KeyRepeatThread. When called from the repeat thread, the
	 * send and the analytics call both run on that background thread.
	 */
	public void sentKeyValue(int keyCodevalue){
		RemoteCommandSender.sendARCmd(keyCodevalue);
        onMobclickAgentEvent(keyCodevalue);
	}

	/**
	 * Requires initView to have run, since mouseView is found there.
	 */
	public void setMouseBackground(){
		mouseView.setBackgroundResource(R.drawable.home_mouse_simulate_bg2);
		mouseView.resetBackground();
	}

    /**
     * Set to false while initRemoteVaf runs and if it throws; set to true when it finishes.
     */
    private boolean remoteReady = true;

    /**
     * RemoteVAF is initialised only when the network manager, the connected device, its IP and the
     * activity are all non-null. If any is missing the call is skipped but remoteReady still ends
     * true.
     */
    private void initRemoteVaf() {
        try {
            remoteReady = false;
            if (MyApplication.networkManager != null && MyApplication.networkManager.getConnectDevInfo() != null) {
                String tvIp = MyApplication.networkManager.getConnectDevInfo().getIp();
                if (tvIp != null) {
                    if (getActivity() != null)
                        RemoteVAF.init(getActivity().getApplicationContext(), tvIp);
                }
            }
            remoteReady = true;
        } catch (Exception e) {
            remoteReady = false;
            e.printStackTrace();
        }
    }
}
