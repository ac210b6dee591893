/*
 * Opens one of three screens, chosen by the intent action: an episode listing, a single video's
 * details, or a list of people tied to a video. Each screen is a fragment placed in a frame, or a
 * tabbed pager of fragments. In episode mode with a row count of 6, the nested adapter splits a
 * paged listing URL into pages of 42 items, with one tab per page; any other row count shows a
 * single VideoCateFragment with load-more enabled. In details mode, the fragment either shows the
 * info strings it was given, or treats them as URLs and fetches JSON from them one after another,
 * moving to the next URL on a 404. The activity's videoID is copied into the static
 * VideoCateFragment.videoID before those fragments are created, so every instance sees the same
 * value.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpFactory;
import com.selnolix.MultiScreen.microEyeshot.tool.json.JsonParseUtils;
import com.selnolix.MultiScreen.microEyeshot.tool.json.VideoCate;
import com.selnolix.MultiScreen.microEyeshot.tool.json.VideoDataModel;
import com.selnolix.kkmultiScreen.data.entity.video.VideoDescModel;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.selnolix.MultiScreen.microEyeshot.views.TabPageIndicator;
import com.elvatro.servicejar.video.DebugUtil;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VideoDetailInfoActivity extends ActionBarActivity {

	public static final String ACTION_DETAILS = "com.selnolix.MultiScreen.microEyeshot.action_details";

	public static final String ACTION_EPISODE = "com.selnolix.MultiScreen.microEyeshot.action_episode";

	public static final String ACTION_PERSON = "com.selnolix.MultiScreen.microEyeshot.action_person";

	public static final String TAG = "VideoDetailInfoActivity";

	/**
	 * -1 means no video was given, and it is kept when the "videoID" extra is absent; person mode
	 * adds no fragment in that case.
	 */
	private int videoID = -1;
	private String action;

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		Intent intent = getIntent();
		action = intent.getAction();

		if (ACTION_EPISODE.equals(action)) {
			videoID = intent.getIntExtra("videoID", videoID);
			String[] urlInfo = intent.getStringArrayExtra("url");
			int rows = intent.getIntExtra("rows", 6);
			// Only the default value of 6 selects the tabbed pager; the "rows" extra is read again
			// below, so in this branch the adapter always receives 6 columns.
			if (rows == 6) {
				setContentView(R.layout.microeyeshot_tab_viewpager_layout);
				findViewById(R.id.selnolix_loading_view).setVisibility(View.GONE);
				// urlInfo is read as [0] the first page URL, [1] src and [2] format; a "total" of
				// 42 or less yields a single tab.
				MoreAdapter moreAdapter = new MoreAdapter(getSupportFragmentManager(), urlInfo[0],
						VideoType.getVideoType(intent.getIntExtra("videoType", VideoType.TV.getValue())),
						intent.getIntExtra("rows", 6), urlInfo[1], urlInfo[2], intent.getIntExtra("total", 42));

				ViewPager mViewPager = (ViewPager) findViewById(R.id.tab_pager);
				mViewPager.setAdapter(moreAdapter);
				TabPageIndicator mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
				mTabPageIndicator.setViewPager(mViewPager);
			} else {
				setContentView(R.layout.microeyeshot_video_detail_activity_layout);
				// Needs at least three entries and a non-empty first URL; otherwise the layout is
				// shown with an empty frame.
				if (urlInfo != null && urlInfo.length >= 3 && !TextUtils.isEmpty(urlInfo[0])) {
					FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
					VideoCateFragment mVideoCateFragment = new VideoCateFragment();
					mVideoCateFragment
							.setValue(urlInfo[0], VideoType.getVideoType(intent.getIntExtra("videoType", VideoType.TV
									.getValue())), intent.getIntExtra("rows", 1), urlInfo[1], urlInfo[2]);
					// Static, so it is shared by every VideoCateFragment, including the pager's
					// pages.
					VideoCateFragment.videoID = videoID;
					mVideoCateFragment.setEnableLoadMore(true);

					mFragmentTransaction.replace(R.id.selnolix_framelayout, mVideoCateFragment, "videoCates");
					mFragmentTransaction.commit();
				}
			}
		} else if (ACTION_DETAILS.equals(action)) {
			setContentView(R.layout.microeyeshot_video_detail_activity_layout);
			String[] info = intent.getStringArrayExtra("info");
			String img = intent.getStringExtra("img");
			String desc = intent.getStringExtra("description");
			// When true, info holds URLs to fetch instead of lines to display; see initEvent and
			// initData.
			boolean needSearch = intent.getBooleanExtra("needsearch", false);

			FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			VideoInfoDetailFragment mVideoDetailFragment = new VideoInfoDetailFragment();
			mVideoDetailFragment.setValue(info, img, desc, needSearch);

			mFragmentTransaction.replace(R.id.selnolix_framelayout, mVideoDetailFragment, "detail");
			mFragmentTransaction.commit();
		} else if (ACTION_PERSON.equals(action)) {
			videoID = intent.getIntExtra("videoID", videoID);
			setContentView(R.layout.microeyeshot_video_detail_activity_layout);
			if (videoID != -1) {
				FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
				HaveSawPersonFragment mHaveSawPersonFragment = new HaveSawPersonFragment();
				mHaveSawPersonFragment.setVideoID(videoID);
				mFragmentTransaction.replace(R.id.selnolix_framelayout, mHaveSawPersonFragment, "people");
				mFragmentTransaction.commit();
			}
		}
	}

	public static class VideoInfoDetailFragment extends BaseFragment {
		AsyncHttpFactory mAsyncHttpFactory = null;
		String[] info;
		private String img;
		private String desc;
		private LinearLayout infoLL;
		private ImageView poster;
		TextView description;
		private boolean needSearch;
		int currentCate = 0;

		@Override
		protected View instanceLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.microeyeshot_video_detail_info_activity_layout, null);
		}

		@Override
		protected void initView(View parent) {
			// The views are looked up through the activity rather than the inflated parent, so
			// they must already be attached to the activity's hierarchy when this runs.
			poster = (ImageView) getActivity().findViewById(R.id.poster_image);
			infoLL = (LinearLayout) getActivity().findViewById(R.id.info_ll);
			description = (TextView) getActivity().findViewById(R.id.description_text);
		}

		public void setValue(String[] info, String img, String desc, boolean needSearch) {
			this.info = info;
			this.img = img;
			this.desc = desc;
			this.needSearch = needSearch;
		}

		@Override
		protected void initEvent() {
			ImageLoader.getInstance().displayImage(img, poster, ImageLoadOptions.getOptions(R.drawable.default_show));
			description.setText(desc);
			// In search mode the introduction is filled later, from the network response.
			if (!needSearch)
				initIntroduction(info);
		}

		/**
		 * Rebuilds the info rows from scratch. Fewer than 8 entries get 18sp text, otherwise 16sp,
		 * and at most the first 10 entries are shown. For example, 5 entries give five 18sp rows,
		 * and 12 entries give ten 16sp rows. Null input leaves the existing rows untouched.
		 */
		final void initIntroduction(String[] info) {
			if (info != null) {
				infoLL.removeAllViews();
				int textsize = 16;
				if (info.length < 8) {
					textsize = 18;
				}
				// info.length<=10
				for (int i = 0; i < info.length && i < 10; i++) {
					TextView tv = new TextView(getActivity());
					// Each ":" is swapped for the app's colon string resource.
					tv.setText(info[i].replace(":", getActivity().getString(R.string.colon)));
					tv.setTextColor(getActivity().getResources().getColor(R.color.detail_title_text));
					tv.setTextSize(textsize);
					// 超出区域显示...
					tv.setEllipsize(TextUtils.TruncateAt.END);
					// Only the first row may wrap to a second line; every other row is
					// single-line, and any row is ellipsized at the end when too long.
					if (i == 0)
						tv.setMaxLines(2);// 设置为剧情行设置多行
					else
						tv.setSingleLine();
					tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					infoLL.addView(tv, i);
				}
			}
		}

		@Override
		protected void initData() {
			if (needSearch) {
				mAsyncHttpFactory = AsyncHttpFactory.getAsyncHttpFactory(getActivity(), null,
						AsyncHttpFactory.HttpRequestType.GETJSON);
				// Cancels any requests still pending on the factory's client before starting the
				// first URL.
				mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
				// currentCate starts at 0, so the first URL in info is tried first; the failure
				// handler advances it.
				mAsyncHttpFactory.execute(info[currentCate], mVideoDataModelJsonHandler);
			}
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// The factory exists only when initData ran in search mode.
			if (mAsyncHttpFactory != null) {
				mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
			}
		}

		ResponseHandlerInterface mVideoDataModelJsonHandler = new BaseJsonHttpResponseHandler<VideoDataModel>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
					VideoDataModel response) {
				DebugUtil.debug(TAG, "response == null ? " + (response == null));
				DebugUtil.debug(TAG, "onSuccess:" + rawJsonResponse);
				if (response != null) {
					// The response's description field is split into info rows and a plain
					// description text, which replace the ones shown.
					VideoDescModel mVideoDescModel = JsonParseUtils.getVideoDetailHtmlText(response.getDescription());
					initIntroduction(mVideoDescModel.getInfos());
					description.setText(mVideoDescModel.getDesc());
				}
			}

			@Override
			protected VideoDataModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// Runs for both success and failure bodies, so errorResponse in onFailure may also
				// be a parsed model.
				return JsonParseUtils.parseCategoryJson(new VideoDataModel(), VideoCate.class, rawJsonData);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
					VideoDataModel errorResponse) {
				DebugUtil.error(TAG, "errorResponse == null ? " + (errorResponse == null));
				DebugUtil.error(TAG, "onFailure:" + statusCode);
				DebugUtil.error(TAG, "onFailure:" + rawJsonData);
				// on 404, try the next url in info
				if (404 == statusCode && info != null && (++currentCate) < info.length) {
					mAsyncHttpFactory.cancel();
					mAsyncHttpFactory.execute(info[currentCate], mVideoDataModelJsonHandler);
				}
			}

		};
	}

	/**
	 * Pages a listing whose URL ends in "_p<N>" plus a three-character suffix into tabs of 42
	 * items. Each tab gets its own page URL and a range title.
	 */
	private class MoreAdapter extends FragmentPagerAdapter {

		private final String src;
		private List<String> titles;
		private VideoType videoType;
		private int numColumns = 6;
		private final String format;
		private List<String> urls;

		public MoreAdapter(FragmentManager fm, String url, VideoType videoType, int numColumns, String src,
				String format, int total) {
			super(fm);
			this.videoType = videoType;
			this.numColumns = numColumns;
			this.src = src;
			this.format = format;
			urls = new ArrayList<String>();
			titles = new ArrayList<String>();
			// When "_p" is absent, no pages are built and getCount returns 0.
			int index = url.lastIndexOf("_p", url.length());
			if (-1 < index) {
				// The page number is the text between "_p" and the last three characters. For
				// example, "list_p1.js" gives "1".
				String page = url.substring(index + 2, url.length() - 3);
				int totalPage = 0;
				// Ceiling division by 42. Example: a total of 100 gives 3 pages, titled "1 - 42",
				// "43 - 84" and "85 - 100"; a total of 0 gives no pages.
				if (total % 42 == 0) {
					totalPage = total / 42;
				} else {
					totalPage = total / 42 + 1;
				}
				for (int i = 0; i < totalPage; i++) {
					try {
						// If the page text is not a number, no URL is added but the title still
						// is, so titles can outnumber urls; getCount follows urls.
						int nextPage = Integer.parseInt(page) + i;
						String newUrl = new StringBuilder(url.substring(0, index + 2)).append(nextPage).append(".js")
								.toString();
						urls.add(newUrl);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// The last tab's range ends at total rather than at a multiple of 42.
					if (i + 1 == totalPage) {
						titles.add(new String(new StringBuilder(String.valueOf(i * 42 + 1)).append(" - ").append(total)
								.toString()));
					} else {
						titles.add(new String(new StringBuilder(String.valueOf(i * 42 + 1)).append(" - ")
								.append((i + 1) * 42).toString()));
					}
				}
			}
		}

		@Override
		public Fragment getItem(int position) {
			VideoCateFragment f = null;
			if (urls != null && !urls.isEmpty()) {
				f = VideoCateFragment.newInstance(urls.get(position), videoType, numColumns, src, format);
				// Refreshes the shared static videoID each time the pager creates a page.
				VideoCateFragment.videoID = videoID;
			}
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles == null ? null : titles.get(position);
		}

		@Override
		public int getCount() {
			return urls == null ? 0 : urls.size();
		}
	}

}
