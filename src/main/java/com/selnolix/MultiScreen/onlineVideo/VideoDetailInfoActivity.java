/*
 * Hosts a portrait detail screen whose content depends on the intent action. ACTION_DETAILS shows
 * the nested VideoInfoDetailFragment, built from intent extras, and ACTION_PERSON shows a
 * HaveSawPersonFragment for the video ID it is given. The activity creates one HttpClient, hands
 * it to whichever fragment it adds, and cancels that client's requests in onDestroy. The nested
 * fragment either lays out the info strings directly or, when a search is needed, requests
 * info[infoIndex] as a URL and leaves DetailInfoCallback to fill the views through the static
 * accessors. The back key and the action bar's up button both finish the activity.
 */
package com.selnolix.MultiScreen.onlineVideo;

import __.DetailInfoCallback;
import __.ImageLoader;
import __.ImageOptions;
import __.HttpClient;
import __.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

public class VideoDetailInfoActivity extends FragmentActivity {
    
    public static final String TAG = "VideoDetailInfoActivity";
    
	public static final String ACTION_DETAILS = "com.selnolix.MultiScreen.microEyeshot.action_details";
	public static final String ACTION_PERSON = "com.selnolix.MultiScreen.microEyeshot.action_person";
	public static final String ACTION_EPISODE = "com.selnolix.MultiScreen.microEyeshot.action_episode";
    
    private ActionBar actionBar;
	/**
	 * -1 means no video ID; the person fragment is added only when the intent supplies another
	 * value.
	 */
	private int videoID=-1;
	private String title;
	private String action;
	
	private HttpClient httpClient = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent intent = getIntent();
		if (intent == null) {
			this.finish();
		} else {
			title = intent.getStringExtra("title");
			// initView creates the HttpClient, so onDestroy's null check covers the case where
			// finish ran and initView never did.
			initView();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpClient != null) {
			httpClient.cancelRequests(this, true);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	public void initView() {
		actionBar = getActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		
		Intent intent = getIntent();
		action = intent.getAction();
		
		httpClient = new HttpClient();
		
		// An action other than these two sets no content view and adds no fragment.
		if (ACTION_DETAILS.equals(action)) {
			setContentView(R.layout.microeyeshot_video_detail_activity_layout);
			String[] info = intent.getStringArrayExtra("info");
			String imageUrl = intent.getStringExtra("img");
			String description = intent.getStringExtra("description");
			// needsearch defaults to false, so the info strings are shown as text unless the
			// caller asks for a network lookup.
			boolean needSearch = intent.getBooleanExtra("needsearch", false);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			VideoInfoDetailFragment vidf = new VideoInfoDetailFragment();
			vidf.setValue(info, imageUrl, description, needSearch, httpClient);
			// replace removes any fragment already in that container before adding this one.
			ft.replace(R.id.selnolix_framelayout, vidf, "detail").commit();
		} else if (ACTION_PERSON.equals(action)) {
			videoID = intent.getIntExtra("videoID", videoID);
			setContentView(R.layout.microeyeshot_video_detail_activity_layout);
			if(videoID !=-1){
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				HaveSawPersonFragment person = new HaveSawPersonFragment();
				person.setAsyncHttpClient(httpClient);
				person.setVideoID(videoID);
				// fromwhere defaults to 0 when the extra is missing.
				person.setUrlType(intent.getIntExtra("fromwhere", 0));
				ft.replace(R.id.selnolix_framelayout, person, "people").commit();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes the activity directly and returns false, reporting the key as
			// not consumed.
			this.finish();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		
		return b;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			b = true;
			break;
		default:
			b = super.onOptionsItemSelected(item);
			break;
		}
		return b;
	}
	
	/**
	 * Detail pane that shows a poster, a description and up to ten info rows; setValue supplies
	 * every field that initEvent and initData read, and the static accessors let its response
	 * callback read info, the client and the description view, move infoIndex and call
	 * populateInfo.
	 */
	public static class VideoInfoDetailFragment extends BaseFragment {
	    
	    private String[] info;
        private String imageUrl;
        private String description;
	    private boolean needSearch;
	    
	    private ImageView posterView;
        private LinearLayout infoLayout;
        private TextView descriptionView;

		private HttpClient httpClient = null;
		/**
		 * Selects which info entry initData requests when needSearch is set; setInfoIndex lets
		 * other code move it.
		 */
		private int infoIndex = 0;
		
		private ResponseCallback callback = new DetailInfoCallback(this);
	    
	    public void setValue(String[] info, String imageUrl, String description, boolean needSearch, HttpClient client) {
	        this.info = info;
	        this.imageUrl = imageUrl;
	        this.description = description;
	        this.needSearch = needSearch;
	        this.httpClient = client;
	    }
	    
	    @Override
	    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        return inflater.inflate(R.layout.microeyeshot_video_detail_info_activity_layout, null);
	    }
	    
	    @Override
	    protected void initView(View view) {
	        // These views are looked up through the activity rather than the inflated view, so
	        // they must already be in the activity's view hierarchy when this runs.
	        posterView = (ImageView) getActivity().findViewById(R.id.poster_image);
	        infoLayout = (LinearLayout) getActivity().findViewById(R.id.info_ll);
	        descriptionView = (TextView) getActivity().findViewById(R.id.description_text);
	    }
	    
	    @Override
	    protected void initEvent() {
	        ImageLoader.getInstance().displayImage(imageUrl, posterView, ImageOptions.getOptions(R.drawable.default_show));
	        descriptionView.setText(description);
	        // In search mode info[infoIndex] is used as a request URL, so the rows are not filled
	        // here.
	        if (!needSearch) {
	            populateInfo(info);
	        }
	    }

	    private void populateInfo(String[] info) {
	        Context context = getActivity();
	        // A null array or a fragment with no activity leaves the layout untouched.
	        if (info != null && context != null) {
	            infoLayout.removeAllViews();
	            // At most 10 rows are added; an array of 12 strings shows its first 10.
	            for (int i = 0; i < info.length && i < 10; i++) {
	                TextView item = new TextView(context);
	                // Each ":" is replaced with the R.string.colon resource text.
	                item.setText(info[i].replace(":", context.getString(R.string.colon)));
	                item.setTextColor(context.getResources().getColor(R.color.detail_title_text));
	                item.setTextSize(13);
	                item.setEllipsize(TextUtils.TruncateAt.END);
	                // The first row may wrap to two lines, later rows are held to one, and both
	                // end in an ellipsis when cut.
	                if (i == 0) {
	                    item.setMaxLines(2);
	                } else {
	                    item.setSingleLine();
	                }
	                item.setLayoutParams(new LinearLayout.LayoutParams(
	                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	                // Inserting at index i keeps the rows in array order, since removeAllViews
	                // cleared the old ones.
	                infoLayout.addView(item, i);
	            }
	        }
	    }

        @Override
        protected void initData() {
            if (needSearch) { // visit network
            	// Falls back to a client of its own when setValue passed none.
            	if (httpClient == null) {
            		httpClient = new HttpClient();
            	}
            	// Needs a non-null info array with an entry at infoIndex; the response goes to
            	// DetailInfoCallback.
            	httpClient.get(getActivity(), info[infoIndex], callback);
            }
        }
        
        @Override
        public void onDestroyView() {
        	super.onDestroyView();
        }
        
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser) {
                MobclickAgent.onPageStart(TAG);
            } else {
                MobclickAgent.onPageEnd(TAG);
            }
		}

		public static TextView getDescriptionView(VideoInfoDetailFragment aFragment) {
			return aFragment.descriptionView;
		}

		public static String[] getInfo(VideoInfoDetailFragment aFragment) {
			return aFragment.info;
		}

		public static HttpClient getHttpClient(VideoInfoDetailFragment aFragment) {
			return aFragment.httpClient;
		}

		public static void setInfoIndex(VideoInfoDetailFragment aFragment, int i) {
			aFragment.infoIndex = i;
		}

		public static int getInfoIndex(VideoInfoDetailFragment aFragment) {
			return aFragment.infoIndex;
		}

		public static void populateInfoOf(VideoInfoDetailFragment aFragment,
				String[] args) {
			aFragment.populateInfo(args);
		}

		public static ResponseCallback getCallback(VideoInfoDetailFragment aFragment) {
			return aFragment.callback;
		}

	}
}
