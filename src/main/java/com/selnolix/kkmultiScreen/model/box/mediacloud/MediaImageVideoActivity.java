/*
 * Shows a grid of images or videos, chosen by the "mediaType" value in the "args" bundle, either
 * as the full library (is_all true) or as a recent-items view, and lets the user open items or
 * multi-select images for local or TV preview. onCreate reads the bundle and builds the views,
 * then initScan either starts a scan with loadListener as its finish callback or fetches the
 * recent list and calls finish directly. finish pulls the current list from MediaStoreUtils into
 * mediaList and the grid adapter and switches between the grid, empty and loading views. A player,
 * delivered by the service callback or an EventBus event, drives the playing bar through the play
 * and share listeners. Multi-selection lives in the adapter's checkArray while the static
 * actionModeActive flag tracks the contextual action bar.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo;
import com.selnolix.kkmultiScreen.data.reveiver.MainService;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.List;

import unnamed.PlayingBarController;
import unnamed.MediaGridAdapter;
import unnamed.BoxPrefs;
import unnamed.LoadingController;
import unnamed.AnalyticsHelper;
import unnamed.Logger;

/**
 * 图片/视频管理界面
 */
public class MediaImageVideoActivity extends BaseActivity {

	public ActionBar actionBar;

	/**
	 * Read from the args bundle; TYPE_VIDEO selects the video path everywhere, and every other
	 * value, including a missing one, follows the image path.
	 */
	public int mediaType = 0;

	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_DONE = 2;

	/**
	 * Static and set only by finish for images, depending on isAll, so these lists outlive this
	 * instance and are shared with any other instance of the activity.
	 */
	public static List<MediaInfo> allImageList;
	public static List<MediaInfo> recentImageList;

	// 媒体类型(标准值)
	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_DOC = 3;
	public static final int TYPE_OTHER = 4;

	public static final String TAG = "MediaImageVideoActivity";

	public MediaStoreUtils mediaStoreUtils;
	public TextView titleText;

	public MediaGridAdapter adapter;

	public GridView gridView;

	public boolean[] checkedFlags;

	public LoadingController loadingController;

	public View emptyLayout;
	public TextView emptyText;
	public ImageView emptyIcon;

	/**
	 * Filled from BoxPrefs for the current media type; when it is empty, initView shows the empty
	 * layout instead of the loading view.
	 */
	public String sharedDir = "";

	public View playingBar;

	public PlayingBarController playingBarController;

	public MainService mainService;

	public MainService.MediaPlayerManager player;

	/**
	 * Defaults to true when the extra is absent; picks the full library or recent list, the
	 * options menu, and whether onResume reloads through the loader.
	 */
	public boolean isAll = true;

	public ActionModeCallback actionModeCallback;
	/**
	 * Static, so it is shared by every instance; set in showActionMode and cleared when the action
	 * mode is destroyed or finished after a play action.
	 */
	public static Boolean actionModeActive = false;

	/**
	 * Set to 2 for video and 0 otherwise in onCreate, then passed unchanged to the scan and the
	 * recent-list lookup.
	 */
	public int scanType;

	/**
	 * True only until the first scanMediaDir call from this instance, after which initScan clears
	 * it.
	 */
	public boolean firstScan = true;

	public Bundle args;

	public String[] names;

	public List<MediaInfo> mediaList;

	/**
	 * Runs when MyApplication hands over the MainService: keeps its player, hides the bar unless
	 * sharing, and attaches both listeners. It is requested only from initScan in full-library
	 * mode and removed in onDestroy.
	 */
	public MyApplication.ServiceCallback serviceCallback = new MyApplication.ServiceCallback() {
		@Override
		public void callback(MainService service) {
			mainService = service;
			player = mainService.getPlayer();
			if (!player.sharing) {
				playingBar.setVisibility(View.GONE);
			}

			player.setMediaPlayStateListener(playListener);
			player.setMediaSharedStateListener(shareListener);
			playingBarController.setPlayer(player);
		}
	};

	public MainService.MediaSharedStateListener shareListener = new MainService.MediaSharedStateListener() {
		@Override
		public void onSharedSuccessed() {
			if (player.sharing) {
				playingBar.setVisibility(View.VISIBLE);
				// currentIndex is used as an index into the player's list, so it has to lie within
				// that list's bounds.
				MediaInfo info = player.mediaList.get(player.currentIndex);
				playingBarController.initData(info);
				playingBarController.updateSharedBtnState(true);
			}

		}

		@Override
		public void onShareExit() {
			// The bar stays visible after sharing ends if the player is still playing locally.
			if (!player.sharing && !player.isPlaying()) {
				playingBar.setVisibility(View.GONE);
			}
			playingBarController.updateSharedBtnState(false);
		}

		@Override
		public void onStopShared() {

		}

		@Override
		public void onSharedFail(int reason) {
			playingBarController.updateSharedBtnState(false);
		}
	};

	public MainService.MediaPlayStateListener playListener = new MainService.MediaPlayStateListener() {
		@Override
		public void onVideoSizeChangeListener(int width, int height) {

		}

		@Override
		public void showProgress(int totalSize, int downSize) {

		}

		@Override
		public void onPause() {
			playingBarController.updatePlayBtnState(false);
		}

		@Override
		public void onResume() {
			playingBarController.updatePlayBtnState(true);
		}

		@Override
		public void onFinish(int what) {
			playingBar.setVisibility(View.GONE);
		}

		@Override
		public void onCompletion(int what) {

		}

		@Override
		public void onError(int what, int extra) {

		}

		@Override
		public void startPlay(int what) {
			if (player != null && player.mediaList != null) {
				MediaInfo info = player.mediaList.get(what);
				playingBarController.initData(info);
				if (!player.sharing) {
					playingBar.setVisibility(View.GONE);
				} else if (player.sharing) {
					playingBar.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void release() {
			if (!player.sharing) {
				playingBar.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Reads the list for the current type and isAll, then sets the views: a non-empty list hides
	 * the empty layout and loader; an empty list in full mode shows the empty layout, while in
	 * recent mode it hides it and lets the loading controller show its empty state without an
	 * image.
	 */
	public MediaStoreUtils.LoadFinishedListener loadListener = new MediaStoreUtils.LoadFinishedListener() {
		@Override
		public void finish() {
			if (mediaType == TYPE_VIDEO) {
				mediaList = mediaStoreUtils.getCurrentVideoList(isAll);
			}
			else {
				mediaList = mediaStoreUtils.getCurrentImageList(isAll);
				if (isAll) {
					// For images the list is also kept in the static field matching the mode, so
					// the same object is reachable from there.
					allImageList = mediaList;
				}
				else {
					recentImageList = mediaList;
				}
			}

			if (mediaList != null && mediaList.size() != 0) {
				// The adapter is created on the first non-empty load and reused afterwards; if
				// every load so far is empty, the grid has no adapter.
				if (adapter == null) {
					adapter = new MediaGridAdapter(MediaImageVideoActivity.this, mediaList);
					gridView.setAdapter(adapter);
				}
				else {
					adapter.updateData(mediaList);
				}

				emptyLayout.setVisibility(View.GONE);
				loadingController.hide();
			}
			else {
				if (adapter != null) {
					adapter.updateData(mediaList);
				}

				if (isAll) {
					emptyLayout.setVisibility(View.VISIBLE);
					loadingController.hide();
				}
				else {
					emptyLayout.setVisibility(View.GONE);
					loadingController.empty();
					loadingController.hideImage();
				}
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置页面为竖屏显示
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Registered early so onEventMainThread can receive the player; the matching unregister is
		// in onDestroy.
		EventBus.getDefault().register(this);
		setContentView(R.layout.media_image_video_activity);// 加载layout文件
		// 找到titleBar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// 获取 toolbar_title 的 TextView
		titleText = (TextView) findViewById(R.id.toolbar_title);
		titleText.setText(R.string.image);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		// 扫描完成的监听
		mediaStoreUtils = new MediaStoreUtils();
		// The activity relies on the "args" bundle; if it is absent, getBundleExtra returns null
		// and the next line throws a NullPointerException.
		args = this.getIntent().getBundleExtra("args");
		mediaType = args.getInt("mediaType");
		isAll = args.getBoolean("is_all", true);
		scanType = 0;
		// The same loadListener is registered for whichever type is shown, so finish always runs
		// for that type.
		if (mediaType == TYPE_VIDEO) {
			sharedDir = BoxPrefs.getSharedVideoDir(this);
			scanType = 2;
			mediaStoreUtils.setVideoLoadFinished(loadListener);

		}
		else {
			sharedDir = BoxPrefs.getSharedImageDir(this);
			scanType = 0;
			mediaStoreUtils.setImageLoadFinished(loadListener);

		}

		// Views must exist before initScan, because in recent mode initScan calls finish at once,
		// and finish touches the grid, empty layout and loading controller.
		initView();

		if (ContextCompat.checkSelfPermission(this.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			initScan();
		}
		else {
			// Request code 11 is the one matched in onRequestPermissionsResult, which calls
			// initScan once access is granted.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE}, 11);

		}

	}

	public void initScan() {
		// Full mode starts a scan whose completion calls loadListener, then asks for the
		// MainService so the playing bar can be wired up.
		if (isAll) {
			mediaStoreUtils.scanMediaDir(this, scanType, firstScan);
			firstScan = false;

			MyApplication.instance.getMainService(serviceCallback);
		}

		else {
			// Recent mode loads the list and calls finish straight away instead of waiting for a
			// scan callback.
			MediaStoreUtils.getRecentlyList(this, scanType);
			if (loadListener != null) {
				loadListener.finish();
			}

		}
	}


	/**
	 * Binds the grid, playing bar, loading and empty views, and sets titles, click handlers and
	 * empty texts by media type.
	 */
	public void initView() {

		playingBar = (View) this.findViewById(R.id.media_playing_bar);
		playingBarController = new PlayingBarController(this, playingBar);
		gridView = (GridView) this.findViewById(R.id.pre_grideview);
		loadingController = new LoadingController(this, R.id.media_image_loading_lay);
		loadingController.hideProgressBar();
		emptyLayout = findViewById(R.id.none_dir_lay);
		emptyText = (TextView) emptyLayout.findViewById(R.id.media_dir_emtpy_txt);
		emptyIcon = (ImageView) emptyLayout.findViewById(R.id.icon_media_type);
		emptyText.setText(getString(R.string.empty_data_title, getString(R.string.image)));
		emptyLayout.setVisibility(View.GONE);

		if (mediaType == TYPE_VIDEO) {
			titleText.setText("视频");
			gridView.setOnItemClickListener(new VideoItemClickListener());
			emptyText.setText(getString(R.string.empty_data_title, getString(R.string.video)));
			emptyIcon.setImageResource(R.drawable.bbx_no_movie);
		}
		else {
			titleText.setText("图片");
			gridView.setOnItemClickListener(new ImageItemClickListener());
			// A long-click listener is set only for images, so the multi-select action mode can
			// only start in the image grid.
			gridView.setOnItemLongClickListener(new ItemLongClickListener());
			emptyText.setText(getString(R.string.empty_data_title, getString(R.string.image)));
		}

		// When a player is already present and sharing, the bar is filled with its current item
		// and shown.
		if (player != null && player.sharing) {
			playingBarController.setPlayer(player);
			MediaInfo info = player.mediaList.get(player.currentIndex);
			playingBarController.initData(info);
			playingBar.setVisibility(View.VISIBLE);
		}

		// A non-empty shared directory shows the loading view until finish replaces it; an empty
		// one shows the empty layout with its add button.
		if (!"".equals(sharedDir)) {
			loadingController.show();
			emptyLayout.setVisibility(View.GONE);
		}
		else {
			loadingController.hide();
			emptyLayout.setVisibility(View.VISIBLE);

		}

		Button addDevice = (Button) emptyLayout.findViewById(R.id.image_add_device_btn);
		addDevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDirSelectDialog();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Full mode gets the library menu, with the setting item titled by media type; recent mode
		// gets the menu that holds the clear item.
		if (isAll) {
			getMenuInflater().inflate(R.menu.media_image_video_menu, menu);
			if (mediaType == TYPE_VIDEO) {
				menu.findItem(R.id.menu_media_media_lib_setting).setTitle(R.string.video_lib_setting);
			}
			else {
				menu.findItem(R.id.menu_media_media_lib_setting).setTitle(R.string.picture_lib_setting);
			}
		}
		else {
			getMenuInflater().inflate(R.menu.media_recently_menu, menu);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every handled item still falls through to the super call, so its return value is what
		// the menu receives.
		switch (item.getItemId()) {
			case R.id.menu_media_media_lib_setting:
				showDirSelectDialog();
				break;
			case R.id.menu_exit:
				finish();
				break;
			case android.R.id.home:
				finish();
				break;

			case R.id.menu_media_refresh:
				refreshData();
				break;
			case R.id.menu_media_viewed_recently:
				// Opens a new instance of this activity in recent mode for the same media type.
				Intent intent = new Intent(this, MediaImageVideoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_all", false);
				bundle.putInt("mediaType", mediaType);
				intent.putExtra("args", bundle);
				startActivity(intent);
				if (mediaType == 0) {
					AnalyticsHelper.onEvent(this, "ToolBox_Share_Photo", "Share_Menu_Button", getResources().getString(R.string.umeng_share_latest));
				}
				else if (mediaType == 1) {
					AnalyticsHelper.onEvent(this, "ToolBox_Share_Video", "Share_Menu_Button", getResources().getString(R.string.umeng_share_latest));
				}

				break;
			case R.id.action_media_recently_clear:
				// Clears the stored recent items, then empties the on-screen list in place.
				MediaStoreUtils.clearRecently();
				clearData();
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the video preview at the tapped position and passes the whole current list as a
	 * Serializable extra.
	 */
	public class VideoItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Intent intent = new Intent(MediaImageVideoActivity.this, MediaVideoPreActivity.class);
			intent.putExtra("pos", position);
			intent.putExtra("list", (Serializable) mediaList);
			MediaImageVideoActivity.this.startActivity(intent);
		}
	}

	/**
	 * Starts the action mode, then marks the pressed item; position indexes adapter.checkArray, so
	 * the adapter must already hold the list.
	 */
	public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long arg3) {

			showActionMode();
			adapter.checkArray[position] = true;
			adapter.notifyDataSetChanged();
			updateSelectCount();
			return true;
		}
	}

	/**
	 * While the action mode is up a tap toggles the item's selection; otherwise it opens the image
	 * preview at that position with the current mode.
	 */
	public class ImageItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
			if (actionModeActive) {
				adapter.checkArray[position] = !adapter.checkArray[position];
				adapter.notifyDataSetChanged();
				updateSelectCount();
			}
			else {
				Intent intent = new Intent(MediaImageVideoActivity.this, MediaImagePreActivity.class);
				intent.putExtra("pos", position);
				intent.putExtra("is_all", isAll);
				MediaImageVideoActivity.this.startActivity(intent);
			}

		}
	}

	/**
	 * Restarts the loader with id 2 for video or 0 for images, passing the same value as "type",
	 * with mediaStoreUtils as the loader callbacks.
	 */
	public void refreshData() {
		Bundle bundle = new Bundle();
		if (mediaType == TYPE_VIDEO) {
			bundle.putInt("type", 2);
			getSupportLoaderManager().restartLoader(2, bundle, mediaStoreUtils);
			AnalyticsHelper.onEvent(this, "ToolBox_Share_Video", "Share_Menu_Button", getResources().getString(R.string.umeng_share_refresh));
		}
		else {
			bundle.putInt("type", 0);
			getSupportLoaderManager().restartLoader(0, bundle, mediaStoreUtils);
			AnalyticsHelper.onEvent(this, "ToolBox_Share_Photo", "Share_Menu_Button", getResources().getString(R.string.umeng_share_refresh));
		}

	}

	/**
	 * Request code 0 is the one used by showDirSelectDialog, so only results from the directory
	 * settings dialog reach refresh.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		if (reqCode == 0) {
			refresh(resultCode);
		}

		super.onActivityResult(reqCode, resultCode, data);
	}

	/**
	 * Result codes 1 and 3 both re-run finish on the current data and release the player; any
	 * other code is ignored.
	 */
	public void refresh(int resultCode) {
		switch (resultCode) {
			case 1:
				refresh();
				releasePlayer();
				break;
			case 3:
				refresh();
				releasePlayer();
				break;
			default:
				break;
		}
	}

	/**
	 * Re-reads the current list from mediaStoreUtils and redraws, without starting a new scan.
	 */
	public void refresh() {
		if (loadListener != null) {
			loadListener.finish();
		}
	}

	/**
	 * Sharing is stopped before the player is released.
	 */
	private void releasePlayer() {
		if (player != null) {
			if (player.sharing) {
				player.stopShare();
			}

			player.release();
		}

	}

	/**
	 * Sends the adapter's selection flags to the image preview; differs from playOnTv only in the
	 * is_share flag.
	 */
	public void playLocal() {
		Intent intent = new Intent(MediaImageVideoActivity.this, MediaImagePreActivity.class);
		intent.putExtra("check_array", adapter.checkArray);
		intent.putExtra("is_all", isAll);
		intent.putExtra("is_share", false);
		startActivity(intent);
	}

	public void playOnTv(){

		Intent intent = new Intent(MediaImageVideoActivity.this, MediaImagePreActivity.class);
		intent.putExtra("check_array", adapter.checkArray);
		intent.putExtra("is_all", isAll);
		intent.putExtra("is_share", true);
		startActivity(intent);
	}

	/**
	 * Contextual action bar for multi-select: a custom title view shows the count, a popup on it
	 * offers select-all, and its items start the local or TV preview.
	 */
	public class ActionModeCallback implements ActionMode.Callback {
		public TextView countText;

		public View customView;

		public ActionMode actionMode;

		public PopupMenu popupMenu;

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {

			getMenuInflater().inflate(R.menu.multi_select_menu, menu);

			// The custom view is inflated once and reused across later action modes.
			if (customView == null) {
				customView = LayoutInflater.from(MediaImageVideoActivity.this).inflate(R.layout.media_multi_select_actionbar, null);
			}

			mode.setCustomView(customView);
			countText = (TextView) customView.findViewById(R.id.media_mode_select_count);
			countText.setText(String.format(getString(R.string.select_count), getSelectCount() + ""));

			countText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The popup is built on the first tap, anchored to the view tapped then, and
					// reused afterwards.
					if (popupMenu == null) {
						popupMenu = new PopupMenu(MediaImageVideoActivity.this, v);
						popupMenu.getMenuInflater().inflate(R.menu.select_all_menu, popupMenu.getMenu());
						popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

							@Override
							public boolean onMenuItemClick(MenuItem item) {
								switch (item.getItemId()) {
									case R.id.menu_media_select_all:
										selectAll();
										break;
									default:
										break;
								}
								return false;
							}
						});
					}

					popupMenu.show();

				}
			});

			actionMode = mode;

			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Selection flags are cleared whenever the mode ends, including when it is finished
			// after a play action.
			cleanSelcectState();
			actionModeActive = false;
			actionMode = null;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Only sets a fresh custom view while none has been inflated yet.
			if (customView == null) {
				mode.setCustomView((ViewGroup) LayoutInflater.from(MediaImageVideoActivity.this).inflate(R.layout.media_multi_select_actionbar, null));
			}

			return true;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

			switch (item.getItemId()) {
				case R.id.menu_media_play_local:
					if (getSelectCount() <= 0) {
						Toast.makeText(MediaImageVideoActivity.this, getString(R.string.select_pic_first), Toast.LENGTH_SHORT).show();
					}
					else {

                        // The preview is started before the mode is finished, so the selection is
                        // read before onDestroyActionMode clears it.
                        if (mediaType == TYPE_IMAGE) {
                            playLocal();
                        }


                        if (actionModeActive && actionModeCallback != null) {
                            actionModeCallback.actionMode.finish();
                            actionModeActive = false;
                        }
                    }
                    break;
                case R.id.menu_media_play_ontv:

					if (mediaType == TYPE_IMAGE) {
                        // TV preview is offered only for images and needs at least one selected
                        // item; the analytics event is sent after the preview starts.
                        if (getSelectCount() <= 0) {
                            Toast.makeText(MediaImageVideoActivity.this, getString(R.string.select_pic_first), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            playOnTv();
                            if (actionModeActive && actionModeCallback != null) {
                                actionModeCallback.actionMode.finish();
                                actionModeActive = false;
                            }
                            AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Type", getString(R.string.umeng_box_multi_select));

                        }
                    }
					break;
				default:
					break;
			}
			return true;
		}

	}

	public void cleanSelcectState() {
		adapter.cleanSelectState();
	}

	/**
	 * Updates the title only while the action mode is up, since countText is bound in
	 * onCreateActionMode.
	 */
	public void updateSelectCount() {
		if (actionModeActive && actionModeCallback != null) {
			actionModeCallback.countText.setText(String.format(getString(R.string.select_count), getSelectCount() + ""));
		}
	}

	public int getSelectCount() {
		return adapter.getSelectCount();
	}

	/**
	 * Uses the callback created in onResume and sets the static flag right after starting the
	 * mode.
	 */
	public void showActionMode() {
		startActionMode(actionModeCallback);
		actionModeActive = true;
	}

	/**
	 * Marks every item in the adapter, then refreshes the count in the title.
	 */
	public void selectAll() {
		adapter.selectAll();
		updateSelectCount();
	}

	/**
	 * Shows the bar with the current item and play state when the player is sharing or its first
	 * list item is audio; a player without a list is ignored.
	 */
	@Override
	public void onStart() {
		if (player != null && player.mediaList != null) {
			if (player.sharing || player.mediaList.get(0).getType() == MediaInfo.MediaType.AUDIO) {
				playingBarController.setPlayer(player);
				MediaInfo info = player.mediaList.get(player.currentIndex);
				playingBarController.initData(info);
				playingBarController.updatePlayBtnState(player.isPlaying());
				playingBar.setVisibility(View.VISIBLE);
			}
		}
		super.onStart();
	}

	/**
	 * The action mode callback is created once per instance; in full mode every resume reloads the
	 * data through refreshData.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (actionModeCallback == null) {
			actionModeCallback = new ActionModeCallback();
		}
		if (isAll) {
			refreshData();
		}

		// A player with no list and no sharing leaves nothing for the bar to show, so it is
		// hidden.
		if (player != null && !player.sharing && player.mediaList == null) {
			playingBar.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// 仍在共享时，通过EventBus发布播放器
		if (player != null && player.sharing) {
			EventBus.getDefault().post(player);
		}
		EventBus.getDefault().unregister(this);

		// The listeners and the service callback are removed so the player and MyApplication stop
		// calling into this activity.
		if (player != null) {
			player.removeMediaPlayStateListener(playListener);
			player.removeMediaSharedStateListener(shareListener);
		}
		MyApplication.instance.removeCallback(serviceCallback);

		Logger.i(TAG, "onDestroy");
		super.onDestroy();

	}

	/**
	 * Opens the directory settings dialog for the current type with request code 0; when
	 * MediaStoreUtils has no directory names yet, a toast is shown and nothing opens.
	 */
	public void showDirSelectDialog() {
		Intent intent = new Intent(this, MediaShareDirSettingDialog.class);
		if (mediaType == TYPE_VIDEO) {
			if (MediaStoreUtils.videoDirNames == null || MediaStoreUtils.videoDirNames.length == 0) {
				Toast.makeText(this, getResources().getString(R.string.dir_set_msg), Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("type", 2);
			AnalyticsHelper.onEvent(this, "ToolBox_Share_Video", "Share_Menu_Button", getResources().getString(R.string.umeng_share_setting));
		}
		else {
			if (MediaStoreUtils.imageDirNames == null || MediaStoreUtils.imageDirNames.length == 0) {
				Toast.makeText(this, getResources().getString(R.string.dir_set_msg), Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("type", 0);
			AnalyticsHelper.onEvent(this, "ToolBox_Share_Photo", "Share_Menu_Button", getResources().getString(R.string.umeng_share_setting));
		}

		startActivityForResult(intent, 0);

	}

	/**
	 * Clears mediaList in place, so a static list set from it in finish is emptied too, then the
	 * grid and loading view show the empty state.
	 */
	public void clearData() {
		if (mediaList != null) {
			mediaList.clear();
			if (adapter != null) {
				adapter.updateData(mediaList);
			}
			loadingController.empty();
			loadingController.hideImage();
		}
	}

	/**
	 * Receives a player posted on the EventBus and keeps it for the playing bar and later cleanup.
	 */
	@Subscribe
	public void onEventMainThread(MainService.MediaPlayerManager event) {
		this.player = event;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Back closes the activity, then the key is also passed to the super handler.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}
		return super.onKeyDown(keyCode, e);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 11) {

			// Needs the first grant result to be granted; when the first permission is not the
			// write permission, the check reads the second name, so the result must then hold two
			// permissions.
			if (permissions.length > 0 && grantResults.length > 0 && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					|| permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE))
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				initScan();
			}
			else {
				// When the system will no longer show a rationale, a dialog activity is started
				// from the application context, which needs FLAG_ACTIVITY_NEW_TASK; in every
				// refused case this activity finishes.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					Intent i = new Intent(getApplicationContext(), NSDialogActivity.class);
					Bundle b = new Bundle();
					b.putString("message", getApplicationContext().getResources().getString(R.string.media_permissions_remind));
					b.putString("ok", getApplicationContext().getResources().getString(R.string.ns_go_ok));
					i.putExtras(b);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(i);
				}
				finish();
			}

		}
	}

}
