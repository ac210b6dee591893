/*
 * Shows a grid of ShareItem tools in one of three row layouts chosen by title, and routes each tap
 * through itemClickHandler to an activity, a dialog or the screen-cast flow. The cast flow starts
 * in toggleThrowScreen. It lazily builds a ScreenCastManager wired to browseListener,
 * connectListener and playerListener, starts a Lelink browse, and arms scanTask as a timeout.
 * browseListener starts casting to the service whose IP matches the connected device.
 * playerListener callbacks clear scanning, cancel scanTask, set or clear the static
 * ScreenCastManager lock, and update throwScreenButton on the main thread. Static helpers copy an
 * APK out of assets and hand it to the system installer.
 */
package com.selnolix.MultiScreen.model.box.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.common.utils.LeLog;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.reveiver.MsgBroadcastReceiver;
import com.selnolix.toolbox.TvScreenShot.ScreenShotShareActivity;
import com.selnolix.MultiScreen.model.box.live.LiveActivity;
import com.selnolix.toolbox.mediacloud.MediaAudioActivity;
import com.selnolix.toolbox.mediacloud.MediaImageVideoActivity;
import com.selnolix.toolbox.oneKeyAccelerate.OneKeyAccelerateActivity;
import com.selnolix.toolbox.screen.ScreenControl;
import com.selnolix.MultiScreen.model.video.AllNetVideoActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ScreenCastManager;
import unnamed.Analytics;
import unnamed.ConfigManager;
import unnamed.LinkStateHolder;
import unnamed.Logger;
import unnamed.ToolBoxNavigator;
import unnamed.ShareItem;
import unnamed.RemoteCommandSender;

/**
 * @ClassName: BoxRecycleAdapter.java
 * @Description: 盒子工具箱适配器
 */
public class BoxRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row layout codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder both
     * switch on them, so a new type needs all three methods updated.
     */
    public static final int VIEW_TYPE_THROW_SCREEN = 1;
    public static final int VIEW_TYPE_NORMAL = 2;
    public static final int VIEW_TYPE_ACCELERATE = 3;

    /**
     * Delay of 6000 ms after which scanTask gives up on finding a cast target.
     */
    public static final long SCAN_DELAY_MS = 6 * 1000;
    /**
     * Used both as the asset name to read and as the file name written under the app files
     * directory in openKkIsAtHome.
     */
    public static final String SECURITY_APK_NAME = "com.selnolix.securityphone_V1.0.67.apk";

    public Context context;
    public List<ShareItem> items;
    public OnItemClickListener clickListener;

    /**
     * Replaced wholesale by each successful browse callback rather than merged.
     */
    public List<LelinkServiceInfo> browseResults = new ArrayList<>();
    public ScreenCastManager screenCastManager;
    public LelinkServiceInfo selectedService;
    /**
     * Set when toggleThrowScreen starts a scan. Cleared by onStart, onStop, onError or the timeout
     * task. The cast tap is ignored while it is true; it is atomic because the Timer thread and
     * player callbacks also write it.
     */
    public AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * At most one timeout is pending; every path that replaces or ends a scan cancels it first.
     */
    public TimerTask scanTask = null;
    /**
     * The single Timer whose background thread runs scanTask, which is why that task posts its
     * dialog to the main thread.
     */
    public Timer timer = new Timer();
    /**
     * Kept and reused so a new message replaces the visible one instead of queueing another toast.
     */
    public Toast toast;
    /**
     * Time of the last accepted cast tap, used for the one-second debounce in itemClickHandler.
     */
    public long lastThrowClickTime;

    /**
     * Captured from the cast row during binding and read later by itemClickHandler and
     * playerListener; it stays null until that row has been bound once.
     */
    public TextView throwScreenButton;

    /**
     * Field initializers run before this body, so itemClickHandler is already built when it is
     * installed as the default listener.
     */
    public BoxRecycleAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.clickListener = this.itemClickHandler;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Layout is picked by exact comparison with literal titles, so every title must be non-null.
     * Any title other than these two literals gets the normal layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getTitle().equals("手机投屏")) {
            return VIEW_TYPE_THROW_SCREEN;
        } else if (items.get(position).getTitle().equals("电视加速")) {
            return VIEW_TYPE_ACCELERATE;
        }

        return VIEW_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShareItem item = items.get(position);

        // The type is recomputed from the item so each cast below matches the holder that
        // onCreateViewHolder made for it.
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_NORMAL:
                ItemViewHolder normalHolder = (ItemViewHolder) holder;
                normalHolder.iconView.setBackgroundResource(item.getIconID());
                normalHolder.nameView.setText(item.getTitle());
                break;

            case VIEW_TYPE_THROW_SCREEN:
                ThrowScreenViewHolder throwScreenViewHolder = (ThrowScreenViewHolder) holder;
                throwScreenViewHolder.iconView.setBackgroundResource(item.getIconID());
                throwScreenViewHolder.nameView.setText(item.getTitle());
                // Stores this row's status label so cast callbacks can change its text long after
                // binding.
                throwScreenButton = throwScreenViewHolder.statusView;
                break;

            case VIEW_TYPE_ACCELERATE:
                if (item != null) {
                    final String name = item.getTitle();
                    String msg = item.getMessage();

                    AccelerateViewHolder viewHolder = (AccelerateViewHolder) holder;
                    viewHolder.iconView.setBackgroundResource(item.getIconID());
                    viewHolder.nameView.setText(name);

                    // The message line needs a non-empty message, an online device and a title
                    // equal to the one-key accelerate string. Otherwise it is hidden, which also
                    // clears text left on a recycled holder.
                    if (!TextUtils.isEmpty(msg) && MyApplication.networkManager.getDevOnlineState()
                            && name.equals(context.getResources().getString(R.string.commontools_system_accelerate_button_oneKeyAccelerate))) {

                        // The message is formatted into the resource string. The span then colours
                        // msg.length() characters from offset 7, using getBg() as the colour, so
                        // it expects msg to begin at offset 7. For msg "512M" it colours
                        // characters 7 to 10.
                        SpannableStringBuilder builder = new SpannableStringBuilder(String.format(context.getString(R.string.onekeyaccelerate_usefull_mem), msg));
                        ForegroundColorSpan span = new ForegroundColorSpan(item.getBg());
                        builder.setSpan(span, 7, 7 + msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        viewHolder.messageView.setText(builder);
                        viewHolder.messageView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.messageView.setVisibility(View.GONE);
                    }
                }
                break;
        }

        // The listener is reinstalled on every bind and captures the bind-time position, which is
        // what itemClickHandler will index into items.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Each type gets its own layout: item_03 for the cast row, item_02 for accelerate, and
        // item_01 for every other row.
        if (viewType == VIEW_TYPE_THROW_SCREEN) {
            View view = inflater.inflate(R.layout.box_fragment_item_03, null, false);
            return new ThrowScreenViewHolder(view);
        } else if (viewType == VIEW_TYPE_ACCELERATE) {
            View view = inflater.inflate(R.layout.box_fragment_item_02, null, false);
            return new AccelerateViewHolder(view);
        }

        View view = inflater.inflate(R.layout.box_fragment_item_01, null, false);
        return new ItemViewHolder(view);
    }

    /**
     * Holder for the cast row; statusView is the label whose text playerListener switches between
     * the run and stop strings.
     */
    public class ThrowScreenViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView statusView;

        public ThrowScreenViewHolder(View itemView) {
            super(itemView);

            this.iconView = (ImageView) itemView.findViewById(R.id.imageView_item_icon);
            this.nameView = (TextView) itemView.findViewById(R.id.textView_item_name);
            this.statusView = (TextView) itemView.findViewById(R.id.textView_throw_screen);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            this.iconView = (ImageView) itemView.findViewById(R.id.imageView_item_icon);
            this.nameView = (TextView) itemView.findViewById(R.id.textView_item_name);
        }
    }

    /**
     * Holder for the accelerate row; messageView holds the optional coloured memory line.
     */
    public class AccelerateViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView messageView;

        public AccelerateViewHolder(View itemView) {
            super(itemView);

            this.iconView = (ImageView) itemView.findViewById(R.id.imageView_item_icon);
            this.nameView = (TextView) itemView.findViewById(R.id.textView_item_name);
            this.messageView = (TextView) itemView.findViewById(R.id.textView_msg);
        }
    }

    /**
     * Compares the tapped title with resource strings, and the first matching branch acts. Except
     * where the cast branch returns early, ToolBoxNavigator.toolBox then runs for every title,
     * matched or not.
     */
    public OnItemClickListener itemClickHandler = position -> {
        ShareItem item = items.get(position);

        if (item.getTitle().equals(context.getResources().getString(R.string.box_xkhome))) {
            openKkIsAtHome();
        } else if (item.getTitle().equals(context.getResources().getString(R.string.box_screen_shot_share))) {
            openScreenShotShare();
        } else if (item.getTitle().equals(context.getResources().getString(R.string.box_tv_screen))) {
            Logger.i("click box grid view %s start tv screen.", item.getTitle());
            // The screen-control activity opens only while a device is online; otherwise a short
            // toast is shown.
            if (MyApplication.networkManager.getDevOnlineState()) {
                Analytics.onEvent(context, "ToolBox_TV_Screen");
                Intent intent = new Intent(context, ScreenControl.class);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.network_no_connect), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getTitle().equals(context.getResources().getString(R.string.box_oneKeyAccelerate))) {
            openOneKeyAccelerate();
        } else if (item.getTitle().equals(context.getResources().getString(R.string.live_tv))) {
            // Loads configuration first when no live platform is known, then opens the live screen
            // either way.
            if (MyApplication.getLivePlatform().isEmpty()) {
                ConfigManager.getInstance().initConfig();
            }

            openLiveTv();
        } else if (item.getTitle().equals(context.getResources().getString(R.string.throw_screen))) {
            //防止多点触控
            if (System.currentTimeMillis() - lastThrowClickTime <= 1000) {
                return;
            }

            lastThrowClickTime = System.currentTimeMillis();

            // Casting needs the Lelink state flag from LinkStateHolder; without it only a toast is
            // shown.
            if (!LinkStateHolder.LELINK_STATE.get()) {
                showToast(context.getResources().getString(R.string.throwing_lelink_state));
                return;
            }

            // When the label still shows the run text, a wait toast appears and processing
            // continues. throwScreenButton is set here because the tap came from the bound cast
            // row.
            if (context.getString(R.string.box_run).equals(throwScreenButton.getText().toString())) {
                showToast(context.getResources().getString(R.string.throwing_screen_wait_moment));
            }

            // A scan already in progress swallows the tap, so a second browse and timeout cannot
            // start.
            if (scanning.get()) {
                return;
            }

            toggleThrowScreen();
        } else if (item.getTitle().equals(context.getString(R.string.baidu_yun))) {
            Intent intent = new Intent(context, AllNetVideoActivity.class);
            context.startActivity(intent);
        } else if (item.getTitle().equals(context.getString(R.string.box_image_share))) {
            openMediaShare(0);
        } else if (item.getTitle().equals(context.getString(R.string.box_video_share))) {
            openMediaShare(1);
        } else if (item.getTitle().equals(context.getString(R.string.box_music_share))) {
            openMediaShare(2);
        }

        ToolBoxNavigator.toolBox(item.getTitle(), context);
    };

    /**
     * A resCode of -1 ends the callback. Otherwise the list is stored, and unless the cast lock is
     * held, the first service whose IP equals the connected device's IP is examined. The loop
     * stops at that first IP match even when its types lack "Lelink", so later entries with the
     * same IP are never tried.
     */
    public IBrowseListener browseListener = (resCode, resList) -> {
        // resList is dereferenced here before resCode is checked, so the list must be non-null
        // even on failure.
        LeLog.i("onBrowsess", "-------------->list size : " + resList.size());
        if (resCode == -1) {
            Logger.i("boxcast 授权失败");
            return;
        }

        Logger.i("boxcast >> browse success  + list.size() = " + resList.size());
        Logger.i("boxcast >> " + resList.toString());
        browseResults = resList;

        Logger.i("boxcast >> " + MyApplication.networkManager.toString() + "; " + MyApplication.networkManager.getDevOnlineState());
        // onStart sets the lock; while casting, new browse results are stored but start no second
        // cast.
        if (ScreenCastManager.isLock()) {
            return;
        }

        for (LelinkServiceInfo service : browseResults) {
            Logger.i("boxcast >> for:" + service.getIp() + "????" + MyApplication.networkManager.getConnectDevInfo().getIp());

            if (service.getIp().equals(MyApplication.networkManager.getConnectDevInfo().getIp())) {
                if (service.getTypes().indexOf("Lelink") != -1) {
                    Logger.i("boxcast >> for:" + service.getIp() + "????" + MyApplication.networkManager.getConnectDevInfo().getIp());
                    // Browsing stops and the timeout is cancelled before start, so the timeout
                    // task cannot stop a cast that has just begun.
                    screenCastManager.leLinkStopBrows();
                    Logger.i("boxcast >> " + service.getTypes());

                    if (scanTask != null) {
                        scanTask.cancel();
                    }

                    screenCastManager.start(service, false, 1, 4);
                }
                break;
            }
        }
    };

    /**
     * Only logs. onDisconnect builds a message from disconnectType and why, and codes not listed
     * leave it null.
     */
    public IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo linkServiceInfo, int i) {
            Logger.i("boxcast >> onConnect " + linkServiceInfo.toString());
        }

        @Override
        public void onDisconnect(LelinkServiceInfo linkServiceInfo, int disconnectType, int why) {
            LeLog.d("pincode", "onDisconnect:" + linkServiceInfo.getName() + " disConnectType:" + disconnectType + " extra:" + why);
            String disConnectMsg = null;

            if (disconnectType == 212000) {
                if (TextUtils.isEmpty(linkServiceInfo.getName())) {
                    disConnectMsg = "pin码连接断开";
                } else {
                    disConnectMsg = linkServiceInfo.getName() + "连接断开";
                }
            } else if (disconnectType == 212010) {
                if (why == 212011) {
                    disConnectMsg = linkServiceInfo.getName() + "连接失败";
                } else if (why == 212012) {
                    disConnectMsg = linkServiceInfo.getName() + "等待确认";
                } else if (why == 212013) {
                    disConnectMsg = linkServiceInfo.getName() + "连接拒绝";
                } else if (why == 212014) {
                    disConnectMsg = linkServiceInfo.getName() + "连接超时";
                } else if (why == 212015) {
                    disConnectMsg = linkServiceInfo.getName() + "连接黑名单";
                }
            }

            Logger.i("boxcast disconnect + " + disConnectMsg);
        }
    };

    /**
     * errorMessage is a field that is never reset, so an error whose codes match no branch logs
     * the text left by an earlier error.
     */
    public ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
        public String errorMessage = null;

        @Override
        public void onCompletion() {
            Logger.i("boxcast >> onCompletion");
        }

        @Override
        public void onError(int what, int extra) {
            Log.d("umengsocial", "onError what:" + what + " extra:" + extra);
            // Any error ends the scan and its timeout, so the next tap can scan again.
            scanning.getAndSet(false);
            if (scanTask != null) {
                scanTask.cancel();
            }

            if (what == 210000) { //播放出现的错误信息
                if (extra == 210001) {
                    errorMessage = "文件不存在";
                } else if (extra == 210004) {
                    errorMessage = "IM TV不在线";
                } else if (extra != 210002) {
                    if (extra == 210003) {
                        errorMessage = "IM不支持的媒体类型";
                    } else {
                        errorMessage = "未知";
                    }
                }
            } else if (what == 211000) {
                if (extra == 211001) {
                    errorMessage = "不支持镜像";
                } else if (extra == 211002) {
                    errorMessage = "镜像权限拒绝";
                } else if (extra == 211004) {
                    errorMessage = "设备不支持镜像";
                } else if (extra == 211026) {
                    errorMessage = "请输入投屏码";
                }
            } else if (what == 211010) {
                if (extra == 211012) {
                    errorMessage = "获取镜像信息出错";
                } else if (extra == 211011) {
                    errorMessage = "获取镜像端口出错";
                } else if (extra == 211026) {
                    errorMessage = "请输入投屏码";
                    if (extra == 211027) {
                        errorMessage = "投屏码模式不支持抢占";
                    }
                }
            } else if (what == 210010) {
                    if (extra == 210012) {
                        errorMessage = "播放无响应";
                    } else if (extra == 211026) {
                        errorMessage = "请输入投屏码";
                    } else if (extra == 22100) {
                        errorMessage = "老乐联不支持数据透传,请升级接收端的版本！";
                    } else if (extra == 211027) {
                        errorMessage = "投屏码模式不支持抢占";
                    }
                } else if (what == 210030) {
                    if (extra == 210012) {
                        errorMessage = "退出 播放无响应";
                    }
                } else if (what == 210020) {
                    if (extra == 210012) {
                        errorMessage = "暂停无响应";
                    }
                } else if (what == 210040) {
                    if (extra == 210012) {
                        errorMessage = "恢复无响应";
                    }
            } else if (what == 211020 && extra == 211036) {
                errorMessage = "镜像网络断开";
            }

            Logger.i("boxcast >> onError + " + errorMessage);
            // observeOn moves the label change to the main thread, whatever thread the SDK calls
            // back on.
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> throwScreenButton.setText(context.getString(R.string.box_run)));

            // Releasing the lock makes the next tap in toggleThrowScreen start a scan instead of
            // calling stop.
            ScreenCastManager.unlock();
        }

        @Override
        public void onLoading() {
            Logger.i("boxcast >> onLoading");
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        showToast(context.getString(R.string.opening_throw_screen));
                    });
        }

        @Override
        public void onPause() {
            Logger.i("boxcast >> onPause");
        }

        @Override
        public void onPositionUpdate(long l, long l1) {
            Logger.i("boxcast >> onPositionUpdate ");
        }

        @Override
        public void onStart() {
            Logger.i("boxcast >> onStart");
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        showToast(context.getString(R.string.already_throw_screen));
                        throwScreenButton.setText(context.getString(R.string.box_stop));
                    });

            // Once casting has started the scan is over. Taking the lock makes the next tap stop
            // casting and makes browseListener ignore results.
            scanning.getAndSet(false);
            if (scanTask != null) {
                scanTask.cancel();
            }

            ScreenCastManager.lock();
        }

        @Override
        public void onStop() {
            Logger.i("boxcast >> onStop");
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        showToast(context.getString(R.string.already_cancel_throw_screen));
                        throwScreenButton.setText(context.getString(R.string.box_run));
                    });

            scanning.getAndSet(false);
            if (scanTask != null) {
                scanTask.cancel();
            }

            // Releasing the lock after a stop lets the next tap begin a fresh scan.
            ScreenCastManager.unlock();
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onInfo(int what, String data) {
        }

        @Override
        public void onSeekComplete(int i) {

        }

        @Override
        public void onVolumeChanged(float percent) {

        }
    };

    /**
     * Receives the adapter position captured at bind time, not the current one.
     */
    public interface OnItemClickListener {
        void onClick(int pos);
    }

    /**
     * A null networkManager counts as offline. Resources.NotFoundException from the string lookups
     * is caught and printed.
     */
    private void openScreenShotShare() {
        try {
            if (MyApplication.networkManager == null || !MyApplication.networkManager.getDevOnlineState()) {
                Log.i("umengsocial", "ONE_KEY_ACCELERATE dev not connect !!!");
                Toast.makeText(context, context.getResources().getString(R.string.connectTv_first), Toast
                        .LENGTH_LONG).show();
            } else {
                context.startActivity(new Intent(context, ScreenShotShareActivity.class));
                Analytics.onEvent(context, "ToolBox_Screen_Shot", "Action", context.getResources().getString(R.string.umeng_into));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 一键加速
     */
    private void openOneKeyAccelerate() {
        try {
            if (MyApplication.networkManager == null || !MyApplication.networkManager.getDevOnlineState()) {
                Toast.makeText(context, context.getResources().getString(R.string.connectTv_first), Toast
                        .LENGTH_LONG).show();
            } else {
                context.startActivity(new Intent(context, OneKeyAccelerateActivity.class));
                Analytics.onEvent(context, "ToolBox_OneKey_Accelerate_Counts");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the manager on first use. While the lock is held, the tap stops the cast and returns.
     * Otherwise, with a device online, it marks scanning, replaces the timeout, restarts the
     * browse and schedules the timeout. Offline, it shows a toast and stops browsing.
     */
    private void toggleThrowScreen() {
        if (screenCastManager == null) {
            screenCastManager = new ScreenCastManager(browseListener, connectListener, playerListener);
        }

        if (ScreenCastManager.isLock()) {
            Logger.i("boxcast >> 停止镜像");
            screenCastManager.stop();
            return;
        }

        if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {
            scanning.getAndSet(true);

            Logger.d("boxcast >> 开始扫描");
            if (scanTask != null) {
                scanTask.cancel();
            }
            // Runs on the Timer thread after SCAN_DELAY_MS unless browseListener or a player
            // callback cancels it first. It stops browsing and casting, releases the lock, clears
            // scanning and shows the no-target dialog on the main thread.
            scanTask = new TimerTask() {
                @Override
                public void run() {
                    screenCastManager.leLinkStopBrows();
                    screenCastManager.stop();

                    ScreenCastManager.unlock();
                    scanning.getAndSet(false);

                    Observable.just(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> showNoTargetDialog());
                }
            };

            // Stopping before browsing restarts any browse that is still running instead of
            // stacking a second one.
            screenCastManager.leLinkStopBrows();
            screenCastManager.leLinkBrows();
            // A TimerTask cannot be scheduled twice, which is why each call builds a new task
            // above.
            timer.schedule(scanTask, SCAN_DELAY_MS);
        } else {
            showToast(context.getResources().getString(R.string.connectTv_first));
            // screenCastManager is never null here, because it is created at the top of this
            // method.
            screenCastManager.leLinkStopBrows();
        }
    }

    /**
     * If the package is installed, it is launched through an action intent carrying a data URI.
     * Otherwise a dialog offers to copy the bundled APK into the files directory and open the
     * installer. The back key is consumed and outside taps do not dismiss it.
     */
    public void openKkIsAtHome() {
        if (isAppInstalled("com.selnolix.securityphone")) {
            Logger.d("boxcast >> 有小康在家应用");
            Intent launchIntent = new Intent("com.selnolix.securityphone");
            Uri uri = Uri.parse("konkasecurity://app");//协议+路径
            launchIntent.setData(uri);
            context.startActivity(launchIntent);
        } else {
            Dialog dialog = new AlertDialog.Builder(context)
                    .setTitle("")
                    .setMessage(Html.fromHtml("该功能需要安装小康在家组件"))
                    .setPositiveButton("安装", (dialogInterface, i) -> {
                        // 将apk文件保存到应用目录
                        Uri uri = copyAssetsFile(context,
                                SECURITY_APK_NAME,
                                context.getApplicationContext().getFilesDir().getAbsolutePath()
                                        + "/" + SECURITY_APK_NAME);
                        // copyAssetsFile returns null on any failure, and then the install step is
                        // skipped silently.
                        if (uri == null) {
                            return;
                        }
                        Logger.d("boxcast >> 没有小康在家应用" + uri.toString());
                        openApk(uri, context);
                    })
                    .setNegativeButton("不安装", (dialogInterface, i) -> {
                    })
                    .setOnKeyListener((dialogInterface, i, keyEvent) -> i == KeyEvent.KEYCODE_BACK)
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * The argument is a package name. NameNotFoundException leaves packageInfo null, which is
     * reported as not installed.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    // 复制assets目录下的文件到指定目录
    public static Uri copyAssetsFile(Context context, String assetsName,
                                     String filePath) {
        try {
            InputStream inputStream = context.getAssets().open(assetsName);
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(filePath + File.separator + assetsName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            int len;
            byte[] buf = new byte[1024];
            // Copies in 1 KB chunks until read returns -1; the greater-than-zero test also ends
            // the loop on a zero-length read.
            while ((len = inputStream.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            inputStream.close();
            fos.close();


            Uri uri = null;
            // 对版本24及以上的兼容
            try {
                // On API 24 and above, a content URI from FileProvider with this authority is
                // used; older versions get a file URI. An IllegalArgumentException from
                // getUriForFile is not caught here and falls to the outer catch, which returns
                // null.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, "com.selnolix.MultiScreen.fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (ActivityNotFoundException e) {
            }

            // Tells the media scanner about the new file; the callback is null, so the result is
            // not awaited.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            return uri;
        } catch (IOException e) {
            // Any IO or other exception, including from the URI step, makes the method return
            // null.
            e.printStackTrace();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 调用系统的安装组件安装APK
     */
    public static void openApk(Uri mAppUri, Context context) {

        // 打开安装界面
        Intent intent = new Intent();
        // On API 24 and above, read permission is granted for the content URI. Below that,
        // NEW_TASK is added instead, and the data and type are set after the branch for both
        // paths.
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(mAppUri, "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(mAppUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Creates the toast once with the adapter context, then only swaps its text.
     */
    private void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }

        toast.show();
    }

    /**
     * 直播功能
     */
    private void openLiveTv() {
        Intent intent = new Intent(context, LiveActivity.class);
        context.startActivity(intent);
    }

    /**
     * @Title: setList
     */
    public void setList(List<ShareItem> list) {
        // Replaces the list reference outright and refreshes every row, so view types are
        // recomputed from the new titles.
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * @Title: openMediaShare
     * @Description: 媒体云、照片、视频等共享功能
     */
    private void openMediaShare(int dataType) {
        // Types 0 and 1 open the image and video screen with mediaType set to the same value. Type
        // 2 opens the audio screen without mediaType. Any other value leaves the intent without a
        // target class. The bundle travels under "args" with is_all set to true.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putBoolean("is_all", true);
        switch (dataType) {
            case 0: //照片
                intent.setClass(context, MediaImageVideoActivity.class);
                bundle.putInt("mediaType", 0);
                Analytics.onEvent(context, "ToolBox_Share_Photo", "Enter_Counts", context.getResources().getString(R.string.umeng_into));
                break;
            case 1://视频
                intent.setClass(context, MediaImageVideoActivity.class);
                bundle.putInt("mediaType", 1);
                Analytics.onEvent(context, "ToolBox_Share_Music", "Enter_Counts", context.getResources().getString(R.string.umeng_into));
                break;
            case 2://音频
                intent.setClass(context, MediaAudioActivity.class);
                Analytics.onEvent(context, "ToolBox_Share_Video", "Enter_Counts", context.getResources().getString(R.string.umeng_into));
                break;
        }

        intent.putExtra("args", bundle);
        context.startActivity(intent);
    }

    private void showNoTargetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setTitle(R.string.no_target_device);

        // TV versions at or above this code get a button that sends a remote command to open
        // casting on the TV; older versions get only an OK that dismisses.
        if (MsgBroadcastReceiver.getTVMulVersionCode() >= 81282) {
            builder.setMessage(R.string.no_target_device_tip7_1)
                    .setPositiveButton(R.string.open_right_now, (dialog, which) -> {
                        RemoteCommandSender.openThrowScreen();
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        } else {
            builder.setMessage(R.string.no_target_device_tip)
                    .setPositiveButton(R.string.ns_go_ok, (dialog, which) -> dialog.dismiss());
        }
        builder.create().show();
    }
}
