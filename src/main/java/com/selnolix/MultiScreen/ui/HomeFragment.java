/*
 * Home screen fragment. It adds a sliding drawer, sized from the screen height, to the host's main
 * container and wires a voice button that opens VoiceInputActivity only while a device is
 * connected. It also shows a prompt image while no device is connected. The connection state comes
 * from MyApplication.multiService. When connected, initVAF passes the connected device's IP to
 * RemoteVAF.init. The host supplies a Handler through setHandler, and a tap on the assistant
 * button sends it message 5. onActivityCreated needs the host layout's container and pop-up views,
 * plus mView and promptImageView from onCreateView.
 */
package com.selnolix.MultiScreen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.home.base.IntelligentControlInputMethodManager;
import com.selnolix.MultiScreen.home.ui.CustomSlidingDrawer;
import com.selnolix.MultiScreen.home.ui.VoiceInputActivity;
import com.elvatro.servicejar.video.DebugUtil;
import unnamed.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class HomeFragment extends Fragment {
    private static final String TAG = "HomeFragment";
    private View mView;
    private CustomSlidingDrawer mSlidingDrawer;
    private int mScreenWidth = 0;
    private int mScreenHight = 0;
    private ImageView promptImageView = null;
    private LinearLayout mainContainer;
    private Handler mHandler = null;
    private RelativeLayout otherView;
    private RelativeLayout tvAssistantBtn;
    
    public HomeFragment() {
    	DebugUtil.debug(TAG, "HomeFragment");	
    }
    
    /**
     * A null service or no connection shows the prompt; a connection hides it and re-runs initVAF.
     * A RemoteException leaves the visibility unchanged.
     */
    public void refreshPropmptImageView()
    {
    	DebugUtil.debug(TAG, "refreshPropmptImageView");	
    	try {
			if(MyApplication.multiService == null || !MyApplication.multiService.isDevConnect()) {
				promptImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				DebugUtil.debug(TAG, "initVAF");
				promptImageView.setVisibility(View.INVISIBLE);
				initVAF();
			}
		} catch (RemoteException e) {
			DebugUtil.debug(TAG, "RemoteException");
			e.printStackTrace();
		}
    }
    
    @Override
    public void onResume() {
    	Log.d(TAG,"onResume");
    	// dealTips runs before super.onResume and uses mView, which onCreateView has set by this
    	// point.
    	dealTips();
    	super.onResume();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The fragment instance and its fields survive configuration changes of the host activity.
    	setRetainInstance(true);
    	Log.d(TAG,"onCreate");
    }
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG,"onActivityCreated");
		// Pixel size of the default display; every drawer size below is scaled from the height.
		mScreenWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth();
		mScreenHight=getActivity().getWindowManager().getDefaultDisplay().getHeight();
		mainContainer = (LinearLayout)getActivity().findViewById(R.id.main_container);
		
		otherView = (RelativeLayout)getActivity().findViewById(R.id.home_pop_layout);
		tvAssistantBtn = (RelativeLayout)getActivity().findViewById(R.id.home_pop_tv_assistant_layout);
		tvAssistantBtn.setOnClickListener(tvAssistantBtnClickListener);
		tvAssistantBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the click listener still fires.
				return false;
			}
		});
		// Sizes are fractions of a 970-unit reference height; for a height of 1940 the three
		// values are 930, 580 and 120.
		mSlidingDrawer=new CustomSlidingDrawer(getActivity(), otherView, mScreenWidth, (int)(mScreenHight*465/970.0f), (int)(mScreenHight*290/970.0f), (int)(mScreenHight*60/970.0f));
		mainContainer.addView(mSlidingDrawer);
		LinearLayout table = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment_pull, null);
		mSlidingDrawer.addView(table);
		mSlidingDrawer.resetLayout(mScreenWidth, (int)(mScreenHight*465/970.0f));
		
		// Constructed but not stored; it receives the fragment view, the activity and the screen
		// height.
		new IntelligentControlInputMethodManager(mView, getActivity(), mScreenHight);
		Button voiceInput = (Button)mainContainer.findViewById(R.id.voice);
		voiceInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// With no service or no connection the tap does nothing. A connected tap also
					// logs an analytics event tagged with the button name.
					if(MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
						Intent intent = new Intent(getActivity(),VoiceInputActivity.class);			
						startActivity(intent);
						HashMap<String, String> map = new HashMap<String, String>();
				        map.put("button_name", "语音");
				        MobclickAgent.onEvent(getActivity(), "control_keys", map);
						Log.d(TAG,"语音");
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}				
			}
		});
		
		// refreshPropmptImageView calls initVAF again when a device is connected, so in that case
		// the init runs twice.
		initVAF();
		refreshPropmptImageView();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG,"onCreateView");
		mView = inflater.inflate(R.layout.home_fragment, container, false);
		promptImageView = (ImageView)mView.findViewById(R.id.promptImageView);
		return mView;
	}
		
    private void initVAF() {
    	try {
    		if (MyApplication.multiService != null) {
    			String ip = MyApplication.multiService.getConnDevInfo().getIp();
        		// Skipped when the service reports no IP or the fragment is detached from its
        		// activity.
        		if(ip!=null&&getActivity()!=null) {
        			RemoteVAF.init(getActivity(), ip);
        			DebugUtil.debug(TAG, ip);
        		}
    		}
		} catch (RemoteException e) {
			DebugUtil.debug(TAG, "initVAF::RemoteException");
			e.printStackTrace();
		}
	}

	public View.OnClickListener tvAssistantBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps are ignored until the host has called setHandler.
			if(mHandler != null) {
				mHandler.sendEmptyMessage(5);
			}
		}
	};
	
	/**
	 * Returns true only when the drawer was not down and this call pulled it down; returns false
	 * when it was already down.
	 */
	public boolean hideMoreButtonsLayout()
    {
    	if(mSlidingDrawer.isDown()) {
    		return false;
    	} else {
    		mSlidingDrawer.pullDown();
    		return true;
    	}
    }
	
	private void dealTips()
    {
    	// Once the tips have been dismissed, the saved state is true and the tips layout is hidden
    	// on each later resume.
    	if(PreferenceStore.getHomeTipsState(getActivity()))
    	{
    		((RelativeLayout)mView.findViewById(R.id.home_tips_layout)).setVisibility(View.GONE);
    	}
    	else
    	{
    		Log.d(TAG,"DealTips");
    		((RelativeLayout)mView.findViewById(R.id.home_tips_layout)).setVisibility(View.VISIBLE);
    		((LinearLayout)mView.findViewById(R.id.mouse_tips_layout)).setVisibility(View.VISIBLE);
    		Button mouse_tips_close = (Button)mView.findViewById(R.id.mouse_tips_close);
    		mouse_tips_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((LinearLayout)mView.findViewById(R.id.mouse_tips_layout)).setVisibility(View.GONE);
					PreferenceStore.saveHomeTipsState(true, getActivity());
				}
			});
    	}
    }

	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	public void setTvAssistantBtnVisible(int visibility) {
	}
}
