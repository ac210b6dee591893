/*
 * Shows two fixed-height, two-column grids of box entries (screen casting and sharing, plus
 * utilities) and an instant-messaging shortcut. The lifecycle hooks depend on each other's order:
 * initView finds the views, initEvent builds the adapters on them, initData fills those adapters,
 * and onResume later edits utilityItems. onResume may append a live-TV entry, and liveShown makes
 * sure that happens at most once per fragment instance. onResume also sizes the utility grid from
 * its item count.
 */
package com.selnolix.MultiScreen.model.box;

import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.data.entity.BusinessCode;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.model.box.adapter.BoxRecycleAdapter;
import com.selnolix.MultiScreen.model.box.adapter.GridDividerItemDecoration;
import com.selnolix.konkaim.ui.splash.SplashActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.ConfigManager;
import unnamed.Logger;
import unnamed.SelnolixImLauncher;
import unnamed.ToolBoxNavigator;
import unnamed.ShareItem;
import unnamed.RemoteCommandSender;

/**
 * 微盒列表展示二
 */

public class BoxFragmentTwo extends BaseFragment {

    public RecyclerView throwScreenList;
    public RecyclerView utilityList;
    public ImageView selnolixImView;
    public BoxRecycleAdapter throwScreenAdapter;
    public BoxRecycleAdapter utilityAdapter;

    public List<ShareItem> throwScreenItems; // 投屏
    public List<ShareItem> utilityItems;     // 使用

    /**
     * Becomes true once the live entry is in utilityItems, whether buildUtilityItems or onResume
     * added it, so onResume never appends a second copy.
     */
    public boolean liveShown = false;        // 直播是否展示过

    public View rootView;

    /**
     * Reuses the same rootView when the view is recreated. A view can have only one parent, so it
     * is first detached from its old parent; adding it to a new one without that would throw.
     */
    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parents = (ViewGroup) rootView.getParent();
            if (parents != null) {
                parents.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.box_fragment2, container, false);

        }
        return rootView;
    }

    /**
     * Needs initEvent to have run first, because both adapters are created there; before that they
     * are null.
     */
    @Override
    public void initData() {
        // 初始化投屏数据
        throwScreenItems = buildThrowScreenItems();
        throwScreenAdapter.setList(throwScreenItems);

        // 初始化使用数据
        utilityItems = buildUtilityItems();
        utilityAdapter.setList(utilityItems);
    }

    @Override
    public void initEvent() {
        // 易聊
        selnolixImView.setOnClickListener(v -> {
            // The flag is compared as a string, so only an exact "false" opens the launcher and
            // skips the rest of the handler.
            if ("false".equals(ConfigManager.getInstance().isImFree())) {
                SelnolixImLauncher.getInstance(getContext(), true).start();
                return;
            }
            String phone = MicroEyeshotDataManager.getInstance().getPhone();
            boolean statue;
            // The login flag passed to startSelnolixIM is true only when the NIM client reports
            // LOGINED.
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                statue = false;
            } else
                statue = true;

            Logger.d("boxlog >> 电话号码" + phone + ";  " + TextUtils.isEmpty(phone));
            Logger.d("boxlog >> statue = " + statue);
            Analytics.onEvent(getContext(), "enter_konkaim");
            ToolBoxNavigator.toolBox("易聊", getContext());
            SplashActivity.startSelnolixIM(getContext(), phone, statue);

        });

        // Two columns with vertical scrolling turned off, so the list never scrolls itself;
        // onResume sets its height instead.
        throwScreenList.setLayoutManager(new GridLayoutManager(getContext(), 2) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        // The same decoration instance is added to both grids.
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(getContext());
        throwScreenList.addItemDecoration(itemDecoration);
        throwScreenList.setHasFixedSize(true);
        // The adapter starts with no data; initData supplies the list later.
        throwScreenAdapter = new BoxRecycleAdapter(getContext(), null);
        throwScreenList.setAdapter(throwScreenAdapter);

        utilityList.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        utilityList.addItemDecoration(itemDecoration);
        utilityList.setHasFixedSize(true);
        utilityAdapter = new BoxRecycleAdapter(getContext(), null);
        utilityList.setAdapter(utilityAdapter);

    }

    /**
     * Must run before initEvent, which uses these three view references.
     */
    @Override
    public void initView(View view) {
        throwScreenList = (RecyclerView) view.findViewById(R.id.recyclerView_throw_screen);
        utilityList = (RecyclerView) view.findViewById(R.id.recyclerView_utility);
        selnolixImView = (ImageView) view.findViewById(R.id.imageView_kkim);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (!liveShown && ConfigManager.getInstance().isLiveShow()) {
            ShareItem live = new ShareItem(getResources().getString(R.string.live_tv), R.drawable.live_icon, "");
            utilityItems.add(live);
            liveShown = true;
            utilityAdapter.notifyDataSetChanged();
        }

        Logger.d("boxlog >> " + utilityItems.size());

        // 根据行数固定高度
        if (utilityItems.size() > 4) {
            utilityList.getLayoutParams().height = dpToPx(164 * 3 / 2);
        } else {
            utilityList.getLayoutParams().height = dpToPx(109 * 3 / 2);
        }
        utilityList.requestLayout();
        RemoteCommandSender.getSysCccelerate();
    }

    // 显示投屏的选项
    private List<ShareItem> buildThrowScreenItems() {
        List<ShareItem> list = new ArrayList<>();
        ShareItem throwScreen = new ShareItem(getResources().getString(R.string.throw_screen), R.drawable.box_throw_screen, "");
        ShareItem imgShare = new ShareItem(getResources().getString(R.string.box_image_share), R.drawable.box_picture_share, "");
        ShareItem vedioShare = new ShareItem(getResources().getString(R.string.box_video_share), R.drawable.box_video_share, "");
        ShareItem musicShare = new ShareItem(getResources().getString(R.string.box_music_share), R.drawable.box_music_share, "");
        // 判断平台屏蔽投屏
        if (ConfigManager.getInstance().isThrowScreenShow() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!isYunosDevice() && !ConfigManager.getInstance().getmThrowScreenHiddenPlatforms().contains(MyApplication.getmPlatform())) {
                list.add(throwScreen);
            }
        }
        list.add(imgShare);
        list.add(musicShare);
        list.add(vedioShare);
        return list;
    }

    // 显示使用的选项
    private List<ShareItem> buildUtilityItems() {
        List<ShareItem> list = new ArrayList<>();
        ShareItem screenShot = new ShareItem(getResources().getString(R.string.box_screen_shot_share), R.drawable.box_screen_shot, "");
        BusinessCode businessCode = MyApplication.instance.businessCode;
        if (businessCode != null && businessCode.isExistBusiness(BusinessCode.BusinessType.SCREEN) > 0) {
            ShareItem tvScreen = new ShareItem(getResources().getString(R.string.box_tv_screen), R.drawable.box_icon_screen, "");
        }
        ShareItem oneKeyAccelerate = new ShareItem(getResources().getString(R.string.box_oneKeyAccelerate), R.drawable.box_icon_rocket, "111");
        ShareItem xkhome = new ShareItem(getResources().getString(R.string.box_xkhome), R.drawable.box_icon_xkhome, "");
        list.add(screenShot);


        list.add(oneKeyAccelerate);
        ShareItem live = new ShareItem(getResources().getString(R.string.live_tv), R.drawable.live_icon, "");

        // The live entry goes last and sets liveShown, so onResume will not add it again.
        if (ConfigManager.getInstance().isLiveShow()) {
            list.add(live);
            liveShown = true;
        }

        return list;
    }

    // 判断平台是否是云OS
    private boolean isYunosDevice() {
        Method getMethod;
        String val = null;
        String version = null;
        try {
            getMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            version = (String) getMethod.invoke(null, "ro.yunos.version");
            val = System.getProperty("java.vm.name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((val != null && val.toLowerCase().contains("lemur")) || (version != null && version.trim().length() > 0)) {
            return true;
        } else {
            return false;
        }
    }

    // 将dp转换为px
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
