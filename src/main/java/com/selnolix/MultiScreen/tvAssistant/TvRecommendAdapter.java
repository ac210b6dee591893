/*
 * Feeds a ListView with three kinds of rows: a banner row holding a ViewPager of server images
 * with three indicator dots, section title rows, and app rows with an icon, texts, an install or
 * open button and a progress bar. App rows take their button state from the installed-package list
 * and the download queue kept in MyApplication. Their icon, download and detail URLs are built by
 * joining mServerAddr, a slash and a path from the item. The button either queues a download task
 * and notifies mHandler, or sends an open command, and it does either only while the TV service
 * reports a connection. The adapter also serves as the list's scroll and item-click listener.
 * refreshProgress pushes the current download's progress into whichever visible row shows that
 * package.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.entity.IListItem;
import com.selnolix.MultiScreen.entity.ListContentItem;
import com.selnolix.MultiScreen.entity.ListTitleItem;
import com.selnolix.MultiScreen.app.entity.AppInfoParce;
import com.selnolix.MultiScreen.tvAssistant.entity.HomepageInfo;

import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantConst;
import com.selnolix.MultiScreen.app.entity.TvInstalledApkInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.TvListContentItem;
import com.selnolix.MultiScreen.tvAssistant.entity.TvPageViewItem;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import com.selnolix.MultiScreen.tvAssistant.util.ImageUtil;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.selnolix.MultiScreen.tvAssistant.view.CustomProgressBar;
import com.selnolix.MultiScreen.tvAssistant.view.MyProgress;
import com.selnolix.MultiScreen.tvAssistant.view.TvRecommendViewPager;
import com.elvatro.servicejar.video.DebugUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TvRecommendAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
	public static final String TAG = "TvRecommendAdapter";
	/**
	 * Row items in display order; the caller's list object is kept, not copied. A null list gives
	 * zero rows in getCount, but getView and isEnabled index it directly.
	 */
	private List<IListItem> mList;
	private Context mContext;
	/**
	 * Needed only by refreshProgress, to turn visible positions into child views.
	 */
	private ListView mListView;
	private ScrollAction mScrollAction;

	/**
	 * Joined with "/" and an item path to form icon URLs and download URLs, and sent as the
	 * serveraddr extra to detail screens; updateData replaces it.
	 */
	private String mServerAddr;// 服务器地址

	/**
	 * Holds displaced title views: getView offers a title view here when a content row reuses its
	 * wrapper, and a title row polls here before inflating a new one.
	 */
	private Queue<View> mContentItems = new LinkedList<View>();
	/**
	 * Holds displaced content views, the mirror of mContentItems: filled when a title row reuses a
	 * content wrapper, and polled by content rows.
	 */
	private Queue<View> mTitleItems = new LinkedList<View>();
	/**
	 * Optional; told when a download task is queued successfully. While it is null, no message is
	 * sent.
	 */
	private Handler mHandler;
	
	/**
	 * Indicator dots of the most recently inflated banner view; set only when a banner view is
	 * created, and read by RecommendPageChangeListener.
	 */
	private ImageView[] mPageDot = null;
	private RecommendPagerAdapter pageAdaper;
	/**
	 * Static, so the last selected banner page is shared by every adapter instance and survives
	 * rebinding; getView restores it each time the banner row is bound.
	 */
	private static int mCurrentImgPage = 0;
	
	/**
	 * Package names of the app rows bound so far, each held once, in the order first bound.
	 */
	private List<String> packageLists = new ArrayList<String>();
	/**
	 * Application object, used as the context of the toast shown when an app is opened.
	 */
	private MyApplication mApp = MyApplication.instance;

	public TvRecommendAdapter(Context context, ListView listview,List<IListItem> list, List<HomepageInfo> mHomepageInfoList, String serveraddr) {
		this.mList = list;
		this.mContext = context;
		this.mListView = listview;
		this.mServerAddr = serveraddr;
		// The pager starts with the banner list and this server address. Later banner image URLs
		// use the address passed to updatePageViewData.
		pageAdaper = new RecommendPagerAdapter(mHomepageInfoList);
		pageAdaper.mServeraddr = serveraddr;
	}

	public void setmHandler(Handler handler) {
        mHandler = handler;
    }
	
	/**
	 * Position 0 gets its own view type, so its recycled view only returns to position 0. All
	 * other rows share type 0, so a title row may receive a content row's wrapper and the reverse;
	 * getView handles this by swapping the wrapper's child.
	 */
	@Override
	public int getItemViewType(int position) {
		return position > 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Replaces the rows and the address used for app icons, downloads and detail extras, then
	 * rebinds visible rows. The banner keeps its own address, which only updatePageViewData
	 * changes.
	 */
	public void updateData(List<IListItem> list, String serveraddr) {
		this.mList = list;
		mServerAddr = serveraddr;
		notifyDataSetChanged();
	}

	public void updatePageViewData(List<HomepageInfo> mHomepageInfoList, String mServeraddr) {
		if (pageAdaper != null) {
			pageAdaper.updateData(mHomepageInfoList,mServeraddr);
		}
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Null when mList is null; the scroll and refresh loops check for null before casting.
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row whose item reports it is not clickable is disabled, so the ListView sends no
	 * onItemClick for it.
	 */
	@Override
	public boolean isEnabled(int position) {
		return mList.get(position).isClickable();
	}

	/**
	 * Works in two steps: first it settles which holder applies, creating, reusing or swapping
	 * views; then it fills whichever holder is non-null. Non-banner rows live inside an
	 * app_list_item wrapper whose child 0 is the real row layout and carries the holder as its
	 * tag. A layout matching neither switch case leaves all three holders null, so the wrapper
	 * comes back unfilled.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewContentHolder holderContent = null;
		ViewTitleHolder holderTitle = null;
		ViewPagerHolder holderBanner = null;
		IListItem item = mList.get(position);
		// The banner is recognized by item type, not by position.
		boolean isViewpage = item instanceof TvPageViewItem;

		if (convertView == null) {
			if (isViewpage) {
				holderBanner = new ViewPagerHolder();
				convertView = inflater.inflate(R.layout.tv_recommend_viewpager, null);
				// The dot array is rebuilt from this new view, so it always refers to the latest
				// banner view inflated.
				mPageDot = new ImageView[3];
				mPageDot[0] = (ImageView) convertView.findViewById(R.id.tv_page_indicator_dot_1);
				mPageDot[1] = (ImageView) convertView.findViewById(R.id.tv_page_indicator_dot_2);
				mPageDot[2] = (ImageView) convertView.findViewById(R.id.tv_page_indicator_dot_3);
				holderBanner.viewPager = (TvRecommendViewPager) convertView.findViewById(R.id.tv_hot_viewPager);
				convertView.setTag(holderBanner);
			} else {
				// A fresh wrapper gets the item's own layout as child 0; the holder goes on that
				// child, not on the wrapper.
				convertView = inflater.inflate(R.layout.app_list_item, null,false);
				
				View v = inflater.inflate(item.getLayout(), null, false);
				((ViewGroup) convertView).addView(v);
				switch (item.getLayout()) {
				case R.layout.app_list_title:
					holderTitle = new ViewTitleHolder();
					v.setTag(holderTitle);
					break;
				case R.layout.tv_list_item_fragment:
					holderContent = new ViewContentHolder();
					v.setTag(holderContent);
					break;
				}
			}
		} else {
			if (isViewpage) {
				// A recycled banner view carries its ViewPagerHolder on the view itself.
				holderBanner = (ViewPagerHolder) convertView.getTag();
			} else {
				// Child 0 of a recycled wrapper is the previous row's inner view; its tag tells
				// whether it was a title view or a content view.
				View v = ((ViewGroup) convertView).getChildAt(0);
				Object tag = v.getTag();
				switch (item.getLayout()) {
				case R.layout.app_list_title:
					// The wrapper holds a content view: park it, empty the wrapper, then take a
					// spare title view or inflate one. The wrapper ends with exactly one child, so
					// getChildAt(0) stays valid.
					if (tag instanceof ViewContentHolder) {
						mTitleItems.offer(v);
						((ViewGroup) convertView).removeAllViews();
						v = mContentItems.poll();

						if (v == null) {
							v = inflater.inflate(item.getLayout(), null);
							holderTitle = new ViewTitleHolder();
							v.setTag(holderTitle);
						} else {
							holderTitle = (ViewTitleHolder) v.getTag();
						}
                        ((ViewGroup) convertView).addView(v);

					} else {
						// Same kind of view as needed, so its holder is reused as is.
						holderTitle = (ViewTitleHolder) v.getTag();
					}
					break;
				case R.layout.tv_list_item_fragment:
				    // Mirror of the title case: the title view is parked in mContentItems, and a
				    // content view is taken from mTitleItems or inflated.
				    if (tag instanceof ViewTitleHolder) {
                        mContentItems.offer(v);
                        ((ViewGroup) convertView).removeAllViews();
                        v = mTitleItems.poll();

                        if (v == null) {
                            v = inflater.inflate(item.getLayout(), null);
                            holderContent = new ViewContentHolder();
                            v.setTag(holderContent);

                        } else {
                            holderContent = (ViewContentHolder) v.getTag();
                        }
                        ((ViewGroup) convertView).addView(v);
                    } else {
                        holderContent = (ViewContentHolder) v.getTag();
                    }
					break;
				}
			}

		}

		if (holderContent != null) {
			// Rows using the tv_list_item_fragment layout must hold a TvListContentItem whose info
			// is a APPInfo. Otherwise the casts here and below throw.
			TvListContentItem contentItem = (TvListContentItem) item;
			// The holder's fields are looked up again from the wrapper on every bind, so the
			// holder marks the row kind but does not spare these lookups.
			holderContent.itemImg = (ImageView) convertView.findViewById(R.id.tv_list_item_icon);
			holderContent.itemTitle = (TextView) convertView.findViewById(R.id.tv_list_item_title);
			holderContent.itemSummary = (TextView) convertView.findViewById(R.id.tv_list_item_summary);
			holderContent.itemDescription = (TextView) convertView.findViewById(R.id.tv_list_item_description);
			holderContent.actionBtn = (Button) convertView.findViewById(R.id.tv_list_item_action);
			holderContent.mProgressBar = (MyProgress) convertView.findViewById(R.id.tv_list_item_install_progressBar);

			// 设置默认图片
			holderContent.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.apk_cover_image));
			// Each bind attaches a new listener bound to this row's APPInfo and progress bar, so a
			// recycled button acts on the app it now shows.
			holderContent.actionBtn.setFocusable(true);
			holderContent.actionBtn.setClickable(true);
			holderContent.actionBtn.setOnClickListener(new MyOnClickListener(contentItem.info, holderContent.mProgressBar));

			holderContent.itemTitle.setText(contentItem.info.getName());

			boolean flag = false;
			// 判断电视上是否已安装
			if (!MyApplication.installedApks.isEmpty()) {
				// i lives outside the loop so the check after it can tell whether the loop ran to
				// the end. Example: with three entries and a match at index 1, the break leaves i
				// = 1 and isInstalled true; with no match i reaches 3 and isInstalled becomes
				// false. An empty installedApks leaves isInstalled as it was.
				int i = 0;
				for (i = 0; i < MyApplication.installedApks.size(); i++) {
					TvInstalledApkInfo mApkUpdateInfo = MyApplication.installedApks.get(i);
					if (mApkUpdateInfo != null) {
						if (mApkUpdateInfo.getPkgname().equals(contentItem.info.getPackageName())) {
							contentItem.isInstalled = true;
							break;
						}
					}

				}
				if (i == MyApplication.installedApks.size()) {
					flag = false;
					contentItem.isInstalled = flag;
				}
			}
			
			//设置按钮显示
            if (TvAssistantConst.Version.isSelnolixTV()) {
                // When isSelnolixTV() is true and this package is queued, the bar is shown from 0,
                // and updateProgressBar moves it to the shared progress if this package is the
                // current task.
                if (MyApplication.apkDownloadManager.query(contentItem.info
                        .getPackageName()) != null) {
                    holderContent.mProgressBar.setVisibility(View.VISIBLE);
                    holderContent.mProgressBar.setProgress(0);
                    updateProgressBar(holderContent, contentItem.info.getPackageName());
                } else {
                    holderContent.mProgressBar
                            .setProgress(0);
                    holderContent.mProgressBar.setVisibility(View.GONE);
                    // With nothing queued, the bar is hidden and isInstalled picks either Open
                    // with the line style or Install with the install selector and white text.
                    if (contentItem.isInstalled) {
                        holderContent.actionBtn
                                .setText(mContext.getString(R.string.tv_action_open));
                        holderContent.actionBtn.setBackgroundResource(R.drawable.line_field);
                        holderContent.actionBtn.setTextColor(mContext.getResources().getColor(
                                R.color.tv_list_item_btn_text_bg));
                    } else {
                        holderContent.actionBtn
                                .setText(mContext.getString(R.string.tv_action_install));
                        holderContent.actionBtn.setBackgroundResource(R.drawable.xbg_btn_install_selector);
                        holderContent.actionBtn.setTextColor(mContext.getResources().getColor(android.R.color.white));
                    }
                }
            } else {
                // Other versions never show progress in the list; only the installed state picks
                // the button.
                holderContent.mProgressBar.setProgress(0);
                holderContent.mProgressBar.setVisibility(View.GONE);
                if (contentItem.isInstalled) {
                    holderContent.actionBtn.setText(mContext
                            .getString(R.string.tv_action_open));
                    holderContent.actionBtn
                            .setBackgroundResource(R.drawable.line_field);
                    holderContent.actionBtn.setTextColor(mContext.getResources().getColor(
                            R.color.tv_list_item_btn_text_bg));
                } else {
                    holderContent.actionBtn.setText(mContext
                            .getString(R.string.tv_action_install));
                    holderContent.actionBtn
                            .setBackgroundResource(R.drawable.xbg_btn_install_selector);
                    holderContent.actionBtn.setTextColor(mContext.getResources().getColor(android.R.color.white));
                }
            }
			
			
			// The icon URL is the address, a slash and the item's icon path; for example, address
			// S and path a.png give S/a.png.
			ImageLoader.getInstance().displayImage(mServerAddr + "/" + contentItem.info.getIconUrl(), holderContent.itemImg,
					ImageLoadOptions.getOptions());

			String temp = contentItem.info.getShortDesc();
			// Only a non-null description is passed through ImageUtil.analyzingDescription and
			// shown.
			if (temp != null) {
				temp = ImageUtil.analyzingDescription(temp);
				holderContent.itemDescription.setText(temp);
			}
			// The contains check keeps each package name in packageLists once, however often its
			// row is rebound.
			if (!packageLists.contains(contentItem.info.getPackageName())) {
				packageLists.add(contentItem.info.getPackageName());
			}
			// The summary format receives the download count first and then the size.
			holderContent.itemSummary.setText(String.format(mContext.getString(R.string.tv_app_summary),contentItem.info.getDownLoadCount(),contentItem.info.getSize()));
		}

		if (holderTitle != null) {
			// Title rows must hold a ListTitleItem; the text view is looked up afresh, as it is
			// for content rows.
			ListTitleItem listTitleItem = (ListTitleItem) item;
			holderTitle.title = (TextView) convertView.findViewById(R.id.app_list_title);
			holderTitle.title.setText(listTitleItem.getName());
		}
		
        if (holderBanner != null) {
            // The banner is reattached on every bind: the shared pager adapter is set, the page
            // reset to 0 and a new listener attached, and then the saved page is restored.
            // Example: after the user picked page 2, a rebind ends on page 2, not 0.
            holderBanner.viewPager.setAdapter(pageAdaper);
            holderBanner.viewPager.setCurrentItem(0);
            holderBanner.viewPager.setOnPageChangeListener(new RecommendPageChangeListener());
            // Only saved pages 0 to 3 are restored; any other value leaves the pager on page 0.
            if (mCurrentImgPage >=0 && mCurrentImgPage < 4) {
                holderBanner.viewPager.setCurrentItem(mCurrentImgPage);
            }
        }
		
		return convertView;
	}

	/**
	 * When scrolling stops, reloads the icon of each visible ListContentItem row from the current
	 * address. Child views are indexed from the first visible position; for example, first visible
	 * 4 and position 6 map to child 2.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			for (int i = view.getFirstVisiblePosition(); i <= view.getLastVisiblePosition(); i++) {
				if (getItem(i) != null) {
					if (getItem(i) instanceof ListContentItem) {
						APPInfo info = ((ListContentItem) getItem(i)).info;
						ImageView imageView = (ImageView) view
								.getChildAt(i - view.getFirstVisiblePosition()).findViewById(R.id.tv_list_item_icon);
						ImageLoader.getInstance().displayImage(mServerAddr + "/" + info.getIconUrl(), imageView, ImageLoadOptions.getOptions());
					}
				}
			}
		}
	}

	/**
	 * Nothing happens while scrolling; icon reloads wait for the idle state.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	
	public void finishImageLoader() {
		if (pageAdaper != null) {
			pageAdaper.finishImageLoader();
		}
	}
    
    /**
     * Callback type held in mScrollAction and exposed through the getter and setter below.
     */
    public interface ScrollAction {
        void loadDataWhenScrollStateChanged();
    }
    
    public ScrollAction getmScrollAction() {
        return mScrollAction;
    }

    public void setmScrollAction(ScrollAction mScrollAction) {
        this.mScrollAction = mScrollAction;
    }
	
    /**
     * Keeps the dots and the static mCurrentImgPage in step with the banner's selected page.
     */
    private class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
        }

        @Override
        public void onPageSelected(int position) {
            changeDotResource(position);
            mCurrentImgPage = position;
        }
        
        /**
         * Exactly one of the three dots gets the focused background. A page index of 3 or more
         * leaves all three unfocused. The dots changed are those of the latest inflated banner.
         */
        private void changeDotResource(int currentPage) {
            for(int i=0; i<3; i++) {
                if(i == currentPage) {
                    mPageDot[i].setBackgroundResource(R.drawable.tv_bg_page_indicator_f);
                } else {
                    mPageDot[i].setBackgroundResource(R.drawable.tv_bg_page_indicator);
                }
            }
        }
    }
    
    
    /**
     * Banner pages: one image per HomepageInfo, loaded from the pager's own address, each opening
     * the detail screen when tapped.
     */
    private class RecommendPagerAdapter extends PagerAdapter {
        private List<HomepageInfo> mHomepageInfoList;
        /**
         * Banner address, separate from the outer mServerAddr; set by the outer constructor and by
         * updateData.
         */
        private String mServeraddr;
        
        public RecommendPagerAdapter(List<HomepageInfo> packageInfoList) {
            this.mHomepageInfoList = packageInfoList;
        }
        
        public void finishImageLoader() {
        }

        /**
         * Removes the page view that instantiateItem returned, matching the identity check in
         * isViewFromObject.
         */
        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        /**
         * Uses the View-based overload and inflates a new page on each call. A null list or null
         * entry starts no image load. An index past the list end is caught and logged, and the
         * page is still added with its click listener.
         */
        @Override
        public Object instantiateItem(View view, final int position) {
            View imageLayout = LayoutInflater.from(mContext).inflate(R.layout.tv_pager_image_item, null);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.page_image);
            CustomProgressBar spinner = (CustomProgressBar) imageLayout.findViewById(R.id.loadingBar);
            try {
                if (mHomepageInfoList != null && mHomepageInfoList.get(position) != null) {
                    final HomepageInfo info = mHomepageInfoList.get(position);
                    // The server address here is the pager's own field, set at construction and by
                    // updateData. It is not the outer mServerAddr.
                    String imageUrl = mServeraddr + "/" + info.getPic();
                    spinner.setVisibility(View.VISIBLE);
                    // Tags the image view with the URL it was asked to show.
                    imageView.setTag(imageUrl);
                    ImageLoader.getInstance()
                            .displayImage(imageUrl, imageView, new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.drawable.default_show)
                                    .showImageForEmptyUri(R.drawable.default_show)
                                    .showImageOnFail(R.drawable.default_show)
                                    .cacheInMemory(true)
                                    .cacheOnDisc(true)
                                    .considerExifParams(true)
                                    .resetViewBeforeLoading(true)
                                    .build());
                    // The spinner is hidden as soon as displayImage returns, not from a load
                    // callback.
                    spinner.setVisibility(View.GONE);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // The listener captures only the position, and sendDataToDetailAct reads the list at
            // tap time, so a tap after updateData uses the new list's entry at that index.
            imageView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    sendDataToDetailAct(position);
                }
            });
            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public int getCount() {
            return (mHomepageInfoList == null) ? 0 : mHomepageInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is identified by its view itself, since instantiateItem returns the layout it
            // added.
            return view == object;
        }
		
        /**
         * Opens the detail screen for a banner entry with its id, name and picture path. The
         * download count is always the string "0" and the type 0. The address sent is the outer
         * mServerAddr, not this pager's. A null or empty list, or a null entry, shows a failure
         * toast instead.
         */
        public void sendDataToDetailAct(int position) {
            if (null != mHomepageInfoList && mHomepageInfoList.size() > 0) {
                HomepageInfo info = mHomepageInfoList.get(position);
                if (info != null) {
                    Intent infoDetail = new Intent(mContext, TVApkInfoDetailActivity.class);
                    infoDetail.putExtra("app_id", info.getAppid());
                    infoDetail.putExtra("app_name", info.getBillname());
                    infoDetail.putExtra("app_download_count", "0");
                    infoDetail.putExtra("app_icon_url", info.getPic());
                    infoDetail.putExtra("serveraddr", mServerAddr);
                    infoDetail.putExtra("type", 0);
                    mContext.startActivity(infoDetail);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.get_app_data_failed), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.get_app_data_failed), Toast.LENGTH_SHORT)
                                .show();
            }
        }
        
        /**
         * Swaps list and address, then asks the ViewPager to refresh. getItemPosition is not
         * overridden, so pages already built are kept with their old image.
         */
        public void updateData(List<HomepageInfo> packageInfoList, String serverAddr) {
            this.mHomepageInfoList = packageInfoList;
            this.mServeraddr = serverAddr;
            notifyDataSetChanged();
        }
    }
	
	
	
    /**
     * Handles one app row's action button. The button's current text selects the action, so the
     * labels set in getView double as state: install, update and installing queue a download, and
     * open sends an open command.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private APPInfo mAPPInfo;
		private ProgressBar progressbar;

        public MyOnClickListener(APPInfo appInfo, ProgressBar progressbar) {
            this.mAPPInfo = appInfo;
			this.progressbar = progressbar;
        }

        @Override
        public void onClick(View v) {
            // The id check keeps the listener inert if it is attached to any other view.
            if (v.getId() == R.id.tv_list_item_action) {
                Button btn = (Button) v;
                String str = btn.getText().toString();

                try {
                    // Every action needs a connected TV service; otherwise the user is asked to
                    // connect. A RemoteException from the service is caught below.
                    if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
                        // If the TV assistant is not supported, or the row has no APPInfo, the tap
                        // does nothing.
                        if (TvAssistantControl.isSupportTvAssistant() && mAPPInfo != null) {
                            if (str.equals(mContext
                                    .getString(R.string.tv_action_install))
                                    || str.equals(mContext
                                            .getString(R.string.tv_action_update))
                                    || str.equals(mContext
                                            .getString(R.string.tv_installing))) {
								// A package already in the download queue is not queued again; a
								// toast is shown instead.
								if (MyApplication.apkDownloadManager.query(mAPPInfo.getPackageName()) != null) {
									//正在安装
									Toast.makeText(mContext, mContext.getString(R.string.remove_app_prompt),Toast.LENGTH_SHORT).show();
								} else {
									// When isSelnolixTV() is true, progress shows in the row from
									// 0; otherwise the bar is hidden and a toast says the app was
									// sent to install.
									if(TvAssistantConst.Version.isSelnolixTV()) {
										progressbar.setVisibility(View.VISIBLE);
										progressbar.setProgress(0);
									} else {
										Toast.makeText(mContext, mContext.getString(R.string.tv_send_to_install), Toast.LENGTH_SHORT).show();
										progressbar.setVisibility(View.GONE);
									}
		                          //将要安装的应用放在队列中去管理
									TvApkDownloadManager.Task task = MyApplication.apkDownloadManager.new Task();
		                            task.apk = mAPPInfo;
		                            task.serverAddr = mServerAddr;
		                            // The download URL is built like the icon URL: the address, a
		                            // slash and the app's download path.
		                            task.downloadUrl = mServerAddr + "/" + mAPPInfo.getDownLoadUrl();
		                            task.pkgName = mAPPInfo.getPackageName();
		                            task.whichPage = TvApkDownloadManager.WhichPage.TVRECOMMEND;
		                            // isInstallFromServer is set for the install and update
		                            // labels; with the installing label it keeps the Task's
		                            // default.
		                            if (str.equals(mContext.getString(R.string.tv_action_install))) {
		                                task.isInstallFromServer = true;
		                            } else if (str.equals(mContext.getString(R.string.tv_action_update))) {
		                                task.isInstallFromServer = true;
		                            }
		                            boolean isSuccess = MyApplication.apkDownloadManager.add(task);
		                            // The handler message goes out only when add reports success
		                            // and a handler is set.
		                            if (mHandler != null && isSuccess) {
		                                Message msg = Message.obtain();
		                                msg.what = 17;
		                                msg.arg1 = 1;
		                                mHandler.sendMessage(msg);
		                            }
		                            
		                            // Analytics event through MobclickAgent with the app name,
		                            // package and the recommend-page label.
		                            HashMap<String, String> map = new HashMap<String, String>();  
		                            map.put("tv_package_name", mAPPInfo.getName());
		                            map.put("tv_package_pkgname", mAPPInfo.getPackageName());
		                            map.put("tv_package_type", mContext.getString(R.string.tv_app_recommend));
		                            MobclickAgent.onEvent(mContext, "tv_to_install", map);
								}
                            } else if (str.equals(mContext
                                    .getString(R.string.tv_action_open))) {
                                // The open branch logs an analytics event and calls
                                // TvAssistantControl.unInstallApk with name, package and 2. It
                                // then posts message 5 to the main handler and shows a long toast
                                // naming the app.
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("tv_package_name", mAPPInfo.getName());
                                map.put("tv_package_pkgname", mAPPInfo.getPackageName());
                                map.put("tv_package_type", mContext.getString(R.string.tv_app_recommend));
                                MobclickAgent.onEvent(mContext, "tv_open", map);

                                TvAssistantControl.unInstallApk(
                                        mAPPInfo.getName(),
                                        mAPPInfo.getPackageName(),
                                        2);
                                MyApplication.instance.mMainHandler.sendEmptyMessage(5);
                                
                                Toast.makeText(mApp, String.format(mContext.getResources().getString(R.string.tv_open_apk_toast), mAPPInfo.getName()), Toast.LENGTH_LONG).show();
                                
                            }
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.tv_notv_notice_to_conn), Toast.LENGTH_LONG).show();
                    }
                } catch (RemoteException e) {
                    // The exception is logged and the tap ends; the user sees nothing.
                    e.printStackTrace();
                }
            }
        }

    }
	
	/**
	 * A tap opens the detail screen only for TvListContentItem rows. It passes the app as an
	 * AppInfoParce, the current address, and isInstalled as isUpdate; other rows ignore the tap.
	 */
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        TvListContentItem contentItem;
        if (getItem(position) instanceof TvListContentItem) {
            contentItem = (TvListContentItem) getItem(position);
            DebugUtil.debug(TAG, "app_type"+contentItem.info.getType());
            Intent detail = new Intent(mContext,
                    TVApkInfoDetailActivity.class);
            detail.putExtra("appinfo", new AppInfoParce(
                    contentItem.info));
            detail.putExtra("serveraddr", mServerAddr);
            detail.putExtra("isUpdate", contentItem.isInstalled);
            mContext.startActivity(detail);
        }
    }
	
	/**
	 * Sets the bar to the shared MyApplication.mPos only when the queue is non-empty and its
	 * current task is this package. Otherwise the bar keeps its value, which getView has already
	 * set to 0.
	 */
	public void updateProgressBar(ViewContentHolder holder, String pkgName) {
		if (MyApplication.apkDownloadManager.size() > 0) {
			TvApkDownloadManager.Task task = MyApplication.apkDownloadManager
					.getCurrentTask();
			if (task != null && task.pkgName.equals(pkgName)) {
				holder.mProgressBar
						.setProgress(MyApplication.mPos);
			}
		}
	}

	/**
	 * Acts only when the queue is non-empty, the TV is connected, list and data exist, the list
	 * has more than one child, and the current task came from this recommend page.
	 */
	public void refreshProgress() {

		try {
			if (MyApplication.apkDownloadManager.size() > 0
					&& MyApplication.multiService.isDevConnect() && mListView != null && mList != null && mListView.getChildCount() > 1) {
				TvApkDownloadManager.Task task = MyApplication.apkDownloadManager
						.getCurrentTask();
				if (task != null) {
					if (task.whichPage == TvApkDownloadManager.WhichPage.TVRECOMMEND) {
						int firstItem = mListView.getFirstVisiblePosition();
						int lastItem = mListView.getLastVisiblePosition();
						// The walk stops at the end of mList as well as at the last visible
						// position. Example: first visible 3 and last 7 with 6 items checks
						// positions 3, 4 and 5.
						for (int i = firstItem; i <= lastItem && i < mList.size(); i++) {
							if (getItem(i) != null) {
								if (getItem(i) instanceof ListContentItem) {
									APPInfo info = ((ListContentItem) getItem(i)).info;
									View view = mListView
											.getChildAt((i - firstItem));
									// Each row view is a wrapper whose child 0 carries the holder,
									// as set up in getView.
									Object holder = ((ViewGroup) view)
											.getChildAt(0).getTag();

									if (task.pkgName.equals(info
											.getPackageName())) {
										updateProgressBar(
												(ViewContentHolder) holder,
												task.pkgName);
										// The walk stops at the first visible row showing the
										// current task's package.
										return;
									}
								}
							}
						}
					}
				}

			}
		} catch (RemoteException e) {
			// A RemoteException from isDevConnect is logged and this refresh is skipped.
			e.printStackTrace();
		}
	}
    
	// Content
	class ViewContentHolder {
		/**
		 * Content-row views; reassigned on every bind, so they refer to the views currently
		 * attached.
		 */
		ImageView itemImg;
		TextView itemTitle;
		TextView itemSummary;
		TextView itemDescription;
		Button actionBtn;
		ProgressBar mProgressBar;
	}

	// Title
	class ViewTitleHolder {
		/**
		 * Title text view, reassigned on each bind.
		 */
		TextView title;
	}
	
	// TvPageView
	class ViewPagerHolder {
	    /**
	     * Banner pager, found once when the banner view is inflated.
	     */
	    TvRecommendViewPager viewPager;
	}
}
