/*
 * Hosts a three-page media browser for pictures, music and videos, plus a shared "playing bar"
 * that reflects the player's state. initView creates the three child fragments, gives each one
 * this fragment's arguments, attaches them to a ViewPager, and wires the tab titles and a sliding
 * cursor image to page changes. When the "is_all" argument is true, onActivityCreated asks the
 * application for the MainService asynchronously. The callback then stores the player and
 * registers play and share listeners, which show or hide the playing bar. The picture page also
 * drives a multi-select action mode, and refresh(int) reloads one or all pages and stops the
 * player.
 */
package com.selnolix.MultiScreen.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.main_server.MainService;
import com.elvatro.servicejar.video.DebugUtil;

public class MediaShareFragment extends Fragment implements View.OnClickListener{

    public static final String TAG = "MediaShareFragment";

    /**
     * The page count also sets how wide each tab cursor step is: initView divides the screen width
     * by it.
     */
    public static final int TAB_INDEX_COUNT = 3;
    public static final int TAB_INDEX_PICTURE = 0;
    public static final int TAB_INDEX_MUSIC = 1;
    public static final int TAB_INDEX_VIDEO = 2;
    public ViewPager viewPager;
    public MediaImageFragment imageFragment;
    public MediaAudioFragment audioFragment;
    public MediaVideoFragment videoFragment;

    public View tabTitleImage;
    public View tabTitleAudio;
    public View tabTitleVideo;
    public ImageView curserView;
    /**
     * Holds the last selected page, so onPageSelected knows where the cursor animation starts
     * from.
     */
    public int mCurrentPage = TAB_INDEX_PICTURE;
    /**
     * This is one tab width in pixels, set in initView. It must be assigned before a
     * PageChangeListener is constructed, because that listener copies it into its own fields.
     */
    private int mOffset;

    /**
     * This default is overwritten from the "is_all" argument inside initView, before
     * onActivityCreated tests it.
     */
    private boolean mIsAll = true;

    /**
     * Serves the three child fragments created in initView rather than building new ones in
     * getItem.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter{

        public ViewPagerAdapter(FragmentManager mgr){
            super(mgr);
        }

        @Override
        public int getCount(){
            return TAB_INDEX_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position maps to one of the pre-created fragment fields, so the pages exist
            // only after initView has run.
            Fragment fragment = null;
            switch (position) {
            case TAB_INDEX_PICTURE:
                fragment = imageFragment;
                break;
            case TAB_INDEX_MUSIC:
                fragment = audioFragment;
                break;
            case TAB_INDEX_VIDEO:
                fragment = videoFragment;
                break;
            // Any position outside 0..2 falls back to the picture page instead of returning null.
            default:
                fragment = imageFragment;
                break;
            }
            return fragment;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugUtil.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    private View mView;
    private MainService.PlayerController mPlayer;
    private View mPlayingView;
    private MediaPlayingBar mPlayingBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        DebugUtil.debug(TAG, "onCreateView");
        mView = inflater.inflate(R.layout.media_share_fragment, container, false);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DebugUtil.debug(TAG, "onActivityCreated");
        initView();

        // mIsAll is read here only after initView has loaded it from the arguments, so this order
        // must be kept.
        if (mIsAll) {
            MyApplication.instance.getMainService(initMainServiceCallback);
        }
    }

    /**
     * 获取mainService的接口回调
     */
    private MyApplication.MainServiceListener initMainServiceCallback = new MyApplication.MainServiceListener() {

        // Runs once the service is available. It stores the service and its player, syncs the
        // bar's initial visibility, and subscribes to play and share events. mPlayingView is safe
        // to use here because initView ran before the request was made.
        @Override
        public void callback(MainService service) {
            mService = service;
            mPlayer = mService.getPlayer();

            // The bar starts hidden unless a share is already in progress.
            if (!mPlayer.sharing) {
                mPlayingView.setVisibility(View.GONE);
            }

            // These registrations are undone in onDestroyView, so the player does not call back
            // into a torn-down view.
            mPlayer.setMediaPlayStateListener(mMediaPlayStateListener);
            mPlayer.setMediaSharedStateListener(mMediaSharedStateListener);

            // The bar's own buttons act on this player from now on.
            mPlayingBar.setPlayer(mPlayer);
        }
    };

    /** 媒体共享状态监听器 */
    private MainService.SharedStateListener mMediaSharedStateListener = new MainService.SharedStateListener() {

        @Override
        public void onStopShared() {
        }

        @Override
        public void onSharedSuccessed() {
            // The bar is shown only if the player still reports sharing. It shows the media at
            // currentIndex of the player's list.
            if (mPlayer.sharing) {
                mPlayingView.setVisibility(View.VISIBLE);
                MediaInfo media = mPlayer.mediaList.get(mPlayer.currentIndex);
                mPlayingBar.initData(media);
                mPlayingBar.updateSharedBtnState(true);
            }
        }

        @Override
        public void onSharedFail(int reason) {
            // A failed share only resets the share button; the bar's visibility stays as it was.
            mPlayingBar.updateSharedBtnState(false);
        }

        @Override
        public void onShareExit() {
            // The bar is hidden only when nothing is being shared or played. A local audio track
            // that keeps playing after a share ends therefore keeps the bar visible.
            if (!mPlayer.sharing) {
                if (!mPlayer.playing) {
                    mPlayingView.setVisibility(View.GONE);
                }
            }
            mPlayingBar.updateSharedBtnState(false);
        }
    };

    /** media play listener */
    private MainService.PlayStateListener mMediaPlayStateListener = new MainService.PlayStateListener() {

        @Override
        public void showProgress(int currentTime, int totalTime) {
        }

        @Override
        public void onFinish(int position) {
            // Any finished playback hides the bar, whatever the sharing state.
            mPlayingView.setVisibility(View.GONE);
        }

        @Override
        public void startPlay(int position) {
            MediaInfo media = mPlayer.mediaList.get(position);
            mPlayingBar.initData(media);

            // Audio always shows the bar. Other media types show it only while the player is
            // sharing.
            if (media.getType() == MediaInfo.MediaType.AUDIO) {
                mPlayingView.setVisibility(View.VISIBLE);
            } else if (!mPlayer.sharing){
                // if is not audio, and not shared, hide the playingBar
                mPlayingView.setVisibility(View.GONE);
            } else if (mPlayer.sharing) {
                // if is shared , show the bar
                mPlayingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void release() {
            // While a share is active, releasing the player leaves the bar visible.
            if (!mPlayer.sharing)
                mPlayingView.setVisibility(View.GONE);
        }

        @Override
        public void onPause() {
            mPlayingBar.updatePlayBtnState(false);
        }

        @Override
        public void onResume() {
            mPlayingBar.updatePlayBtnState(true);
        }

        @Override
        public void onError(int what, int extra) {
        }

        @Override
        public void onCompletion(int position) {
        }

        @Override
        public void onVideoSizeChangeListener(int width, int height) {
        }
    };

    private MainService mService;
    public void initView() {
        curserView = (ImageView) getActivity().findViewById(R.id.cursor);
        viewPager = (ViewPager) getActivity().findViewById(R.id.tab_pager);
        tabTitleImage = getActivity().findViewById(R.id.tab_title_picture);
        tabTitleAudio = getActivity().findViewById(R.id.tab_title_music);
        tabTitleVideo = getActivity().findViewById(R.id.tab_title_video);
        mPlayingView = getActivity().findViewById(R.id.media_playing_bar);

        // The bar wraps a view found in the activity layout, not in this fragment's inflated view.
        mPlayingBar = new MediaPlayingBar(getActivity(), mPlayingView);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Example: a 1080-pixel-wide screen gives 360 pixels per tab, and the cursor is fixed to
        // that width.
        mOffset = width / TAB_INDEX_COUNT;
        curserView.setMinimumWidth(mOffset);
        curserView.setMaxWidth(mOffset);

        // getArguments must be non-null here. A missing "is_all" key reads as false, which skips
        // the service request.
        Bundle intent = getArguments();
        mIsAll = intent.getBoolean("is_all");
        imageFragment = new MediaImageFragment();
        audioFragment = new MediaAudioFragment();
        videoFragment = new MediaVideoFragment();
        // All three pages receive the same Bundle, so they see the same "is_all" flag.
        imageFragment.setArguments(intent);
        audioFragment.setArguments(intent);
        videoFragment.setArguments(intent);
        // The child fragment manager is used so the pages live inside this fragment.
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Constructed after mOffset is set, so the listener's tab offsets are correct.
        PageChangeListener pageChangeListener = new PageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabTitleImage.setOnClickListener(this);
        tabTitleAudio.setOnClickListener(this);
        tabTitleVideo.setOnClickListener(this);
        viewPager.setCurrentItem(TAB_INDEX_PICTURE);
        // A limit of two keeps all three pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(TAB_INDEX_COUNT-1);

    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener{

        /**
         * With a 360-pixel tab, mOne is 360 and mTwo is 720: the cursor's x positions for the
         * music and video tabs.
         */
        int mOne = mOffset;
        int mTwo = mOne * 2;
        Animation transformation;
        @Override
        public void onPageSelected(int position) {
            // Switching pages ends any open multi-select mode, because that mode acts on the
            // picture page's selection.
            if (isActionModeOn && mCallback != null) {
                mCallback.mode.finish();
                isActionModeOn = false;
            }

            // Chooses a horizontal slide from the old page's offset to the new one's. For example,
            // moving from picture to video animates x from 0 to 720 with a 360-pixel tab.
            switch (position) {
            case TAB_INDEX_PICTURE:
                switch (mCurrentPage) {
                case TAB_INDEX_MUSIC:
                    transformation = new TranslateAnimation(mOne, 0, 0, 0);
                    break;
                case TAB_INDEX_VIDEO:
                    transformation = new TranslateAnimation(mTwo, 0, 0, 0);
                    break;
                default:
                    break;
                }
                break;
            case TAB_INDEX_MUSIC:
                switch (mCurrentPage) {
                case TAB_INDEX_PICTURE:
                    transformation = new TranslateAnimation(0, mOne, 0, 0);
                    break;
                case TAB_INDEX_VIDEO:
                    transformation = new TranslateAnimation(mTwo, mOne, 0, 0);
                    break;
                default:
                    break;
                }
                break;
            case TAB_INDEX_VIDEO:
                switch (mCurrentPage) {
                case TAB_INDEX_PICTURE:
                    transformation = new TranslateAnimation(0, mTwo, 0, 0);
                    break;
                case TAB_INDEX_MUSIC:
                    transformation = new TranslateAnimation(mOne, mTwo, 0, 0);
                    break;

                }
                break;
            }
            if (transformation != null) {
                // Fill-after keeps the cursor drawn at the end position, since the animation does
                // not move the view itself.
                transformation.setFillAfter(true);
                transformation.setDuration(100);
                curserView.startAnimation(transformation);
            }

            // Updated after the animation is chosen, so the next change starts from this page.
            mCurrentPage = position;
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * Each tab title just selects its page. The cursor animation follows through onPageSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab_title_picture:
            viewPager.setCurrentItem(TAB_INDEX_PICTURE);
            break;
        case R.id.tab_title_music:
            viewPager.setCurrentItem(TAB_INDEX_MUSIC);
            break;
        case R.id.tab_title_video:
            viewPager.setCurrentItem(TAB_INDEX_VIDEO);
            break;
        }
    }

    /**
     * This flag is static, so it is shared by every instance of this fragment.
     */
    public static Boolean isActionModeOn = false;
    public ActionModeCallback mCallback;

    /**
     * mCallback is created in onResume, so this is meant to run after the fragment has resumed.
     */
    public void showActionMode() {
        ((AppCompatActivity)getActivity()).startSupportActionMode(mCallback);
        isActionModeOn = true;
    }

    /**
     * The displayed number is always read from the picture page's selection count, and only while
     * action mode is open.
     */
    public void setSelectCount(int count) {
        if (isActionModeOn && mCallback != null) {
            mCallback.selectCountView.setText(String.format(getString(R.string.select_count), imageFragment.getSelectCount()));
        }
    }

    /**
     * Builds the multi-select action bar. It shows the selected-picture count, a popup with
     * "select all", and actions to play the selection locally or on the TV.
     */
    public class ActionModeCallback implements ActionMode.Callback{
        private View mMultiSelectActionBarView;
        public TextView selectCountView;
        private PopupMenu popupMenu;

        public ActionMode mode;
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            getActivity().getMenuInflater().inflate(R.menu.multi_select_menu, menu);
            // The custom bar view is inflated once and reused for later action modes.
            if (mMultiSelectActionBarView == null) {
                mMultiSelectActionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.media_multi_select_actionbar, null);
            }
            mode.setCustomView(mMultiSelectActionBarView);
            selectCountView = (TextView) mMultiSelectActionBarView
                    .findViewById(R.id.media_mode_select_count);

            selectCountView.setText(String.format(getString(R.string.select_count), imageFragment.getSelectCount()));

            selectCountView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup is built on first tap and reused after that.
                    if (popupMenu == null) {
                        popupMenu = new PopupMenu(getActivity(), v);
                        MenuInflater inflater = popupMenu.getMenuInflater();
                        inflater.inflate(R.menu.select_all_menu, popupMenu.getMenu());

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                case R.id.menu_media_select_all:
                                    imageFragment.selectAll();
                                    break;
                                }
                                // Returning false leaves the click unconsumed by this listener.
                                return false;
                            }
                        });
                    }
                    popupMenu.show();
                }
            });

            // The mode is kept so page changes and actions can finish it later.
            this.mode = mode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            if (mMultiSelectActionBarView == null) {
                ViewGroup v = (ViewGroup) LayoutInflater.from(getActivity())
                        .inflate(R.layout.media_multi_select_actionbar, null);
                mode.setCustomView(v);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
            case R.id.menu_media_play_local:
                // Playing locally requires at least one picture to be selected. The action mode is
                // closed even if another page is current, but playLocal runs only on the picture
                // page.
                if (imageFragment.getSelectCount() > 0) {
                    if (mCurrentPage == TAB_INDEX_PICTURE) {
                        imageFragment.playLocal();
                    }
                    if (isActionModeOn && mCallback != null) {
                        mCallback.mode.finish();
                        isActionModeOn = false;
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.select_pic_first), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_media_play_ontv:
                // Playing on the TV is handled only on the picture page. On other pages this
                // action does nothing.
                if (mCurrentPage == TAB_INDEX_PICTURE) {
                    if (imageFragment.getSelectCount() > 0) {
                        imageFragment.playOnTv();
                        if (isActionModeOn && mCallback != null) {
                            mCallback.mode.finish();
                            isActionModeOn = false;
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.select_pic_first), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ending the mode, by any route, clears the picture selection and the shared flag.
            imageFragment.cleanSelcectState();
            isActionModeOn = false;
            this.mode = null;
        }

    }

    /**
     * 刷新界面
     */
    public void refresh(int resultCode) {
        // Codes 1, 2 and 3 reload the picture, music or video page. Code 4 reloads all three. Each
        // of these also stops sharing and releases the player, and any other code does nothing.
        switch (resultCode) {
        case 1:
            if (imageFragment != null) {
                imageFragment.refresh();
            }
            stopAndReleasePlayer();
            break;
        case 2:
            if (audioFragment != null) {
                audioFragment.refresh();
            }
            stopAndReleasePlayer();
            break;
        case 3:
            if (videoFragment != null) {
                videoFragment.refresh();
            }
            stopAndReleasePlayer();
            break;
        case 4:
            if (imageFragment != null) {
                imageFragment.refresh();
            }

            if (audioFragment != null) {
                audioFragment.refresh();
            }

            if (videoFragment != null) {
                videoFragment.refresh();
            }
            stopAndReleasePlayer();
        }
    }

    /**
     * Stops sharing if active and releases the player.
     */
    private void stopAndReleasePlayer() {
        // The player is null until the service callback has run, or always when "is_all" was
        // false.
        if (mPlayer != null) {
            // Sharing is stopped before the release.
            if (mPlayer.sharing) {
                mPlayer.stopShare();
            }
            mPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugUtil.debug(TAG, "onResume");
        // The callback is created once and kept across resumes.
        if (mCallback == null) {
            mCallback = new ActionModeCallback();
        }

        if (mPlayer != null) {
            // Re-syncs the bar on return, hiding it when the player is neither sharing nor
            // playing.
            if (!mPlayer.sharing
                && !mPlayer.playing) {
                mPlayingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        DebugUtil.debug(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        DebugUtil.debug(TAG, "onDestroyView");
        // The listeners are removed only if the service callback ever supplied a player.
        if (mPlayer != null) {
            mPlayer.removeMediaPlayStateListener(mMediaPlayStateListener);
            mPlayer.removeMediaSharedStateListener(mMediaSharedStateListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        DebugUtil.debug(TAG, "onHiddenChanged " + hidden);
        super.onHiddenChanged(hidden);
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Each child is checked for null because clearData may be called before initView has
        // created them.
        if (imageFragment != null) {
            imageFragment.clearData();
        }
        if (audioFragment != null) {
            audioFragment.clearData();
        }
        if (videoFragment != null) {
            videoFragment.clearData();
        }
    }
}
