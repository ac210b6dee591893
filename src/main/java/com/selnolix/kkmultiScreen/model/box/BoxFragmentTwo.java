/*
 * Builds the tool box screen: a three-column, non-scrolling grid of share and tool entries, plus
 * an image that opens chat through SplashActivity. Which entries appear depends on ConfigManager
 * flags and on the TV version saved in BoxPrefs. The file share and TV screen entries are created
 * once in instanceLayout2, then added or removed by onHiddenChanged whenever the fragment is shown
 * again. initView, initEvent and initData must run in that order, because initEvent needs the
 * views and initData needs the adapter. initData also shows MainActivity's boot tip once per app
 * version, or else its Huawei tip.
 */
package com.selnolix.kkmultiScreen.model.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.kkmultiScreen.base.MainActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.model.box.adapter.BoxRecycleAdapter;
import com.selnolix.kkmultiScreen.model.box.adapter.GridDividerItemDecoration;
import com.selnolix.konkaim.ui.splash.SplashActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.AppUtils2;
import unnamed.BoxItem;
import unnamed.BoxPrefs;
import unnamed.ConfigManager;
import unnamed.Logger;
import unnamed.RemoteCommandSender;

public class BoxFragmentTwo extends BaseFragment {
    public RecyclerView recyclerView;
    public BoxRecycleAdapter adapter;
    public List<BoxItem> itemList;
    public CardView utilityCard;
    public ImageView kkimImage;
    public TextView titleView;
    public BoxItem tvScreenItem;
    public BoxItem fileShareItem;
    public LinearLayout tabTop;
    /**
     * Example for scaleImg: a bitmap 810 wide and 1038 high, scaled to a width of 405, uses a
     * factor of 0.5 on both axes and comes out 405 by 519.
     */
    public int targetWidth = 405;
    public int targetHeight = 519;
    public boolean liveAdded = false;
    public int[] location = {0, 0};

    /**
     * Throw screen is listed first only when it passes the same checks as in createItems; picture,
     * music and video share always follow, in that order.
     */
    private List<BoxItem> createUtilityItems() {
        List<BoxItem> list = new ArrayList<>();
        BoxItem throwscreen = new BoxItem(getResources().getString(R.string.throw_screen), R.drawable.box_throw_screen, "");
        BoxItem picShare = new BoxItem(getResources().getString(R.string.box_image_share), R.drawable.box_picture_share, "");
        BoxItem vedshare = new BoxItem(getResources().getString(R.string.box_video_share), R.drawable.box_video_share, "");
        BoxItem musisShare = new BoxItem(getResources().getString(R.string.box_music_share), R.drawable.box_music_share, "");

        if (ConfigManager.getInstance().isThrowScreenShow() && Build.VERSION.SDK_INT >= 21) {
            if (!isYunos() && !ConfigManager.getInstance().getmThrowScreenHiddenPlatforms().contains(MyApplication.getmPlatform())) {
                list.add(throwscreen);
            }
        }
        list.add(picShare);
        list.add(musisShare);
        list.add(vedshare);

        return list;
    }

    /**
     * 创建内容列表
     */
    private List<BoxItem> createItems() {
        List<BoxItem> list = new ArrayList<>();
        BoxItem throwscreen = new BoxItem(getResources().getString(R.string.throw_screen), R.drawable.box_throw_screen, "");
        BoxItem picShare = new BoxItem(getResources().getString(R.string.box_image_share), R.drawable.box_picture_share, "");
        BoxItem vedshare = new BoxItem(getResources().getString(R.string.box_video_share), R.drawable.box_video_share, "");
        BoxItem musisShare = new BoxItem(getResources().getString(R.string.box_music_share), R.drawable.box_music_share, "");

        // Keep this order in step with onHiddenChanged. That method reinserts file share at index
        // 2 and TV screen at index 4, or at index 3 when file share is absent.
        list.add(picShare);
        list.add(vedshare);
        // File share needs the stored TV version to pass isFileShotSupported.
        if (isFileShotSupported()) {
            list.add(fileShareItem);
        }
        list.add(throwscreen);
        if (isScreenShotSupported()) {
            list.add(tvScreenItem);
        }
        BoxItem impactShare = new BoxItem(getResources().getString(R.string.box_screen_shot_share), R.drawable.box_screen_shot, "");
        list.add(impactShare);
        // Live TV is appended only when the config flag is on. Otherwise onResume appends it
        // later, once the flag turns on.
        BoxItem uaccelerat = new BoxItem(getResources().getString(R.string.box_oneKeyAccelerate), R.drawable.box_icon_rocket, "111");
        BoxItem live = new BoxItem(getResources().getString(R.string.box_xkhome), R.drawable.box_icon_xkhome, "");
        list.add(uaccelerat);
        BoxItem liveTv = new BoxItem(getResources().getString(R.string.live_tv), R.drawable.live_icon, "");

        if (ConfigManager.getInstance().isLiveShow()) {
            list.add(liveTv);
            liveAdded = true;
        }
        return list;
    }

    //文件互传
    private boolean isFileShotSupported() {
        // Strips every dot and compares the remaining digits as one integer, so "1.2.3" becomes
        // 123. A stored "{}" means no version is known and returns false; any other non-digit text
        // makes parseInt throw NumberFormatException.
        String tvVersion = BoxPrefs.getTvVersionInfo(getContext()).replace(".", "");
        if (tvVersion.equals("{}")) {
            return false;
        }
        Logger.d("jdoe >> into isShowFileShot, tv version = " + tvVersion);
        if (Integer.parseInt(tvVersion) >= 7694015) {
            return true;
        }
        return false;
    }

    private boolean isScreenShotSupported() {
        // Same parsing as isFileShotSupported, with a lower threshold, so every version that
        // qualifies for file share also qualifies here.
        String tvVersion = BoxPrefs.getTvVersionInfo(getContext()).replace(".", "");

        if (tvVersion.equals("{}")) {
            return false;
        }

        Logger.d("jdoe >> into isShowScreenShot, tv version = " + tvVersion);
        if (Integer.parseInt(tvVersion) >= 7693862) {
            return true;
        }
        return false;
    }

    public Bitmap scaleImg(Bitmap bitMap, int newWight) {

        int btWidth = bitMap.getWidth();
        //计算缩放值

        float scaleWidth = ((float) newWight) / btWidth;
        Log.d("jdoe >> ", "scaleImg " + " ---- width = " + bitMap.getWidth() + "; newWidth = " + newWight + "; scaleWidth = " + scaleWidth);
        //缩放图片动作
        Matrix matrix = new Matrix();
        // The same factor is used on both axes, so the aspect ratio is kept and only the width is
        // targeted.
        matrix.postScale(scaleWidth, scaleWidth);
        Bitmap bitmap = Bitmap.createBitmap(bitMap, 0, 0, btWidth, bitMap.getHeight(), matrix, true);
        return bitmap;

    }

    private boolean isYunos() {
        String vmName = null;
        String ysName = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            ysName = (String) (get.invoke(c, "ro.yunos.version"));
            vmName = System.getProperty("java.vm.name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True when the VM name contains "lemur", or when the yunos version property is non-blank.
        // If the reflective lookup fails, both values stay null and the result is false.
        return (vmName != null && vmName.toLowerCase().contains("lemur")) || (ysName != null && ysName.trim().length() > 0);
    }

    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inherited. When it already exists it is detached from its old parent and
        // reused, and the two entries below are not recreated.
        if (rootView != null) {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.box_fragment2, container, false);
        // Kept as fields so createItems and onHiddenChanged add and remove the very same objects.
        tvScreenItem = new BoxItem(getResources().getString(R.string.box_tv_screen), R.drawable.box_icon_screen, "");
        fileShareItem = new BoxItem(getResources().getString(R.string.box_file_share), R.drawable.box_file_screen, "");
        return rootView;
    }

    @Override
    public void initData() {
        itemList = createItems();
        adapter.setList(itemList);

        // Posted so that it runs after initEvent's adapter exists and the grid has had a layout
        // pass.
        recyclerView.post(() -> setButtonMirror(MyApplication.initFlag));

        // The boot tip appears once per app version name, and that name is saved before the tip is
        // scheduled.
        if (!BoxPrefs.getBoxBootPageShowed(getContext())
                .equals(AppUtils2.getVerName(getContext()))) {
            BoxPrefs.saveBoxBootPageShowed(AppUtils2.getVerName(getContext()), getContext());
            // 显示文件传输示例

            recyclerView.post(() -> {
                ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                MainActivity activity = (MainActivity) getActivity();
                kkimImage.getLocationOnScreen(location);
                // 计算文件传输Size
                Bitmap tip = BitmapFactory.decodeResource(getResources(), R.drawable.file_shot_tip);
                if (isFileShotSupported()) {
                    // The tip's offset adds the chat image height, the top tab height and the
                    // first grid cell's height, subtracts the tip bitmap's height, and adds 30 dp.
                    // It relies on the grid having at least one laid-out child.
                    activity.showBoot_page(kkimImage.getHeight() + tabTop.getHeight() +
                            recyclerView.getChildAt(0).getHeight() - tip.getHeight() + dpToPx(30), 0);
                }
            });
        } else {
            // Reached only on launches where the boot tip was already shown for this version; it
            // needs a Huawei device and a saved exit state of -1.
            if (MainActivity.isHuawei() && BoxPrefs.getHuaweiScreenNormalExitState(getContext()) == -1) {
                ((MainActivity) getActivity()).showHuaweiTip();
            }
        }
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The adapter's own list is edited in place. add(2, ...) needs at least 2 items and
            // the TV screen insert needs at least 4 (or 3 without file share), or it throws.
            List<BoxItem> items = adapter.getData();
            // If file share qualifies and is already listed, nothing changes; if it does not
            // qualify, the entry is removed, which does nothing when it is absent.
            if (isFileShotSupported() && !items.contains(fileShareItem)) {
                items.add(2, fileShareItem);
            } else if (!isFileShotSupported()) {
                items.remove(fileShareItem);
            }
            if (isScreenShotSupported() && !items.contains(tvScreenItem)) {
                // Example without file share: the list starts picture, video, throw screen, so the
                // TV screen entry lands at index 3, right after throw screen.
                items.add(items.contains(fileShareItem) ? 4 : 3, tvScreenItem);
            } else if (!isScreenShotSupported()) {
                items.remove(tvScreenItem);
            }
            adapter.setList(items);
        }
    }

    @Override
    public void initEvent() {
        kkimImage.setOnClickListener(v -> {
            String phone = MicroEyeshotDataManager.getInstance().getPhone();
            Boolean statue = NIMClient.getStatus() == StatusCode.LOGINED;
            Logger.d("jdoe >> " +
                    "电话号码" + phone + ";  " + TextUtils.isEmpty(phone));
            Logger.d("jdoe >> " + "statue = " + statue);
            AnalyticsHelper.onEvent(getContext(), "enter_konkaim");
            AboutTracker.toolBox("易聊", getContext());

            //打开易聊界面
            SplashActivity.startSelnolixIM(getContext(), phone, statue);
        });

        GridDividerItemDecoration decoration = new GridDividerItemDecoration(getContext());
        // Three columns, with vertical scrolling turned off so the grid shows all its cells at
        // once.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(true);

        // The adapter starts with no data; initData supplies the list.
        adapter = new BoxRecycleAdapter(getContext(), null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView_utility);
        utilityCard = view.findViewById(R.id.utility_card);
        kkimImage = view.findViewById(R.id.imageView_kkim);
        titleView = view.findViewById(R.id.title);
        tabTop = view.findViewById(R.id.box_tab_top);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Appends live TV once when the flag turns on after createItems ran; liveAdded stops it
        // from being added a second time.
        if (!liveAdded && ConfigManager.getInstance().isLiveShow()) {
            BoxItem liveTv = new BoxItem(getResources().getString(R.string.live_tv), R.drawable.live_icon, "");
            itemList.add(liveTv);
            liveAdded = true;
            adapter.notifyDataSetChanged();
        }
        Logger.d("jdoe >> " + itemList.size());
        RemoteCommandSender.getSysCccelerate();
    }

    public void setButtonMirror(boolean flag) {
        // Guards calls made before initEvent has created the adapter.
        if (adapter == null) return;
        adapter.setButtonMirror(flag);
    }

}
