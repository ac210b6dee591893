/*
 * Drives screen mirroring from the phone to the connected TV through LelinkMirrorController. A
 * call to throwScreen either stops an active mirror or starts a device browse guarded by a
 * six-second timeout. Browse results whose IP matches the connected TV start mirroring, and player
 * callbacks update the toast, the shared view model, the application flag and the stored exit
 * state on the main thread. The static lock in LelinkMirrorController marks an active mirror and
 * is shared with every caller. The static scanning flag and the pending scanTask are also shared
 * between these steps.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.hpplay.common.utils.LeLog;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.selnolix.common.viewModel.GlobalViewModelStore;
import com.selnolix.common.viewModel.callback.ToolBoxShareViewModel;
import com.selnolix.main_server.MsgBroadcastReceiver;
import com.selnolix.main_server.MyApplication;
import com.selnolix.router.RouterServices;
import com.selnolix.tool.R;

import java.util.ArrayList;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import common.AnalyticsHelper;

public class ThrowScreenHelper {




    /**
     * Set to true when throwScreen starts a browse, and back to false on player start, stop, error
     * or scan timeout.
     */
    public static AtomicBoolean scanning = new AtomicBoolean(false);



    public Context context;
    public static ThrowScreenHelper instance;
    /**
     * Replaced wholesale by each successful browse callback rather than merged.
     */
    public List<LelinkServiceInfo> browseResults = new ArrayList<>();
    /**
     * Built in the constructor with the three listeners below, so every SDK callback comes back
     * into this object.
     */
    public LelinkMirrorController helper;
    /**
     * Reused by showToast, so a new message replaces the visible text instead of queuing another
     * toast.
     */
    public Toast toast;
    /**
     * The pending scan timeout; it is cancelled when a matching device is found, when mirroring
     * starts, stops or fails, or when a new scan replaces it.
     */
    public TimerTask scanTask = null;
    /**
     * Scan timeouts run on this Timer's own thread, which is why their UI work is posted to the
     * main thread.
     */
    public Timer timer = new Timer();
    public ToolBoxShareViewModel shareViewModel = null;


    /**
     * Field initializers run before this body, so the three listeners already exist when they are
     * handed to the new LelinkMirrorController.
     */
    public ThrowScreenHelper(Context context) {
        this.context = context;
        if (helper==null) {
            helper = new LelinkMirrorController(browseListener, connectListener, playerListener);
        }

        if (shareViewModel==null) {
            // Taken from the app-level ViewModel provider in GlobalViewModelStore, so state posted
            // here is not tied to one screen's lifecycle.
            shareViewModel = GlobalViewModelStore.Companion.getINSTANT().getAppViewModelProvider().get(ToolBoxShareViewModel.class);
        }
    }


    /**
     * Routes every browse callback to onBrowseResult.
     */
    public IBrowseListener browseListener = this::onBrowseResult;



    /**
     * Time in milliseconds of the last throwScreen call that got past the one-second debounce.
     */
    public long lastThrowTime = 0L;

    /**
     * The list must be non-null even when browsing fails, because its size is logged before the
     * state is checked.
     */
    private void onBrowseResult(int state, List<LelinkServiceInfo> list) {

        LeLog.i("onBrowsess","-------------->list size : " + list.size());
        if (state == -1) {
            AppLogUtil.i("jdoe 授权失败");
            return;
        } else {
            AppLogUtil.i("jdoe >> browse success  + list.size() = " + list.size());
            AppLogUtil.i("jdoe >> " + list.toString());
            browseResults = list;

            // While a mirror is active, new results are stored but do not start a second mirror.
            if (LelinkMirrorController.isLock()) {
                return;
            }
            // Start mirroring to the found device that matches the connected TV
            for (LelinkServiceInfo dev : browseResults) {
                AppLogUtil.i("jdoe >> for:" + dev.getIp() + "????" + RemoteDeviceManager.getInstance().getConnectDevInfo().getIp());
                // Devices are matched by IP string against the currently connected TV. Only the
                // first entry with that IP is examined, because the break below ends the loop
                // whether or not its types contain that literal. An entry with the right IP but
                // the wrong type therefore starts nothing, and the scan timeout still fires.
                if (dev.getIp().equals(RemoteDeviceManager.getInstance().getConnectDevInfo().getIp())) {
                    if (dev.getTypes().contains("Lelink")) {
                        AppLogUtil.i("jdoe >> for:" + dev.getIp() +"????"+RemoteDeviceManager.getInstance().getConnectDevInfo().getIp());
                        // Browsing is stopped and the timeout cancelled before starting, so the
                        // no-device dialog cannot appear over a mirror that is beginning.
                        helper.leLinkStopBrows();
                        AppLogUtil.i("jdoe >> " + dev.getTypes());
                        if (null != scanTask) {
                            scanTask.cancel();
                        }
                        helper.start(dev, false, 1, 4);
                    }
                    break;
                }
            }

        }

    }

    /**
     * Connection events are only logged and reported to analytics; the disconnect tip is built but
     * only written to the log.
     */
    public IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int extra) {
            AppLogUtil.i("jdoe >> onConnect " + lelinkServiceInfo.toString());
            AnalyticsHelper.onEvent(context,"Throw_Screen","mirror","onMirrorConnected");
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int disconnectType, int extra) {
            String tip = null;
            LeLog.d("pincode", "onDisconnect:" + lelinkServiceInfo.getName() + " disConnectType:" + disconnectType + " extra:" + extra);

            AnalyticsHelper.onEvent(context,"Throw_Screen","mirror","onMirrorDisconnected");

            // The tip stays null for any disconnect type or extra not listed here, and the log
            // then shows null.
            if (disconnectType == 212000) {

                tip = TextUtils.isEmpty(lelinkServiceInfo.getName()) ? "pin码连接断开" : lelinkServiceInfo.getName() + "连接断开";

            }
            else if (disconnectType == 212010) {
                if (extra == 212011) {
                    tip = lelinkServiceInfo.getName() + "连接失败";

                } else if (extra == 212012) {
                    tip = lelinkServiceInfo.getName() + "等待确认";
                } else if (extra == 212013) {
                    tip = lelinkServiceInfo.getName() + "连接拒绝";

                } else if (extra == 212014) {
                    tip = lelinkServiceInfo.getName() + "连接超时";

                } else if (extra == 212015) {
                    tip = lelinkServiceInfo.getName() + "连接黑名单";
                }
            }

            AppLogUtil.i("jdoe disconnect + " + tip);
        }
    };


    /**
     * UI work in these callbacks is moved to the main thread with Observable.just(1).observeOn;
     * the emitted 1 is only a trigger, and each handler ignores its Integer argument.
     */
    public ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {


        // Not cleared at the start of onError, so a code and extra pair that matches no branch
        // logs the previous error's message.
        public String errorMessage = null;



        @Override
        public void onStart() {
            AppLogUtil.i("jdoe >> onStart");
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showThrowing);

            // Clearing the flag, cancelling the timeout and then locking makes onBrowseResult
            // ignore further results. It also makes the next throwScreen call stop the mirror
            // instead of scanning.
            scanning.getAndSet(false);
            if (scanTask!=null) scanTask.cancel();
            LelinkMirrorController.lock();

        }

        @Override
        public void onStop() {
            AppLogUtil.i("jdoe >> onStop");

            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showCancelled);

            scanning.getAndSet(false);
            if (scanTask!=null) scanTask.cancel();

            // Releasing the lock lets the next throwScreen call start a fresh scan.
            LelinkMirrorController.unlock();

        }


        private void showOpening(Integer integer) {
            showToast(context.getString(R.string.opening_throw_screen));
        }

        private void showThrowing(Integer integer) {
            showToast(context.getString(R.string.already_throw_screen));
            ToolBoxShareViewModel vm = shareViewModel;
            vm.getThrowScreenState().postValue(new StateValue<Boolean>(true));
            MyApplication.Companion.getMContext().setThrowScreen(true);
            // Stores -1 while mirroring; showCancelled stores 0 on a normal stop, and
            // resetThrowState leaves the stored value unchanged.
            PreferenceStore.saveHuaweiScreenNormalExitState(-1,context);
            AnalyticsHelper.onEvent(context,"Throw_Screen","mirror","onMirrorStarting");
        }

        private void showCancelled(Integer integer) {
            showToast(context.getString(R.string.already_cancel_throw_screen));
            shareViewModel.getThrowScreenState().postValue(new StateValue<>(false));
            MyApplication.Companion.getMContext().setThrowScreen(false);
            PreferenceStore.saveHuaweiScreenNormalExitState(0,context);
        }

        // Used after an error; unlike showCancelled, it shows no toast and leaves the stored exit
        // state alone.
        private void resetThrowState(Integer integer) {
            shareViewModel.getThrowScreenState().postValue(new StateValue<Boolean>(false));
            MyApplication.Companion.getMContext().setThrowScreen(false);

        }

        @Override
        public void onPause() {

            AppLogUtil.i("jdoe >> onPause");

        }

        @Override
        public void onLoading() {
            AppLogUtil.i("jdoe >> onLoading");
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showOpening);

        }

        @Override
        public void onCompletion() {
            AppLogUtil.i("jdoe >> onCompletion");
        }

        @Override
        public void onSeekComplete(int position) {


        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onInfo(int what, String data) {

        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            AppLogUtil.i("jdoe >> onPositionUpdate ");
        }

        @Override
        public void onError(int code, int extra) {
            Log.d("ThrowScreenHelper", "onError what:" + code + " extra:" + extra);
            scanning.getAndSet(false);
            if (scanTask!=null) scanTask.cancel();
            // Within this code, extra 210002 leaves errorMessage unchanged, and any other unlisted
            // extra gets a catch-all message.
            if (code == 210000) {
                if (extra == 210001) {
                    errorMessage = "文件不存在";
                } else if (extra == 210004) {
                    errorMessage = "IM TV不在线";
                } else if (extra == 210003) {
                    errorMessage = "IM不支持的媒体类型";
                } else if (extra != 210002) {
                    errorMessage = "未知";
                }
            } else if (code == 211000) {
                if (extra == 211001) {
                    errorMessage = "不支持镜像";
                } else if (extra == 211002) {
                    errorMessage = "镜像权限拒绝";
                } else if (extra == 211004) {
                    errorMessage = "设备不支持镜像";
                } else if (extra == 211026) {
                    errorMessage = "请输入投屏码";
                }
            } else if (code == 211010) {
                if (extra == 211012) {
                    errorMessage = "获取镜像信息出错";
                } else if (extra == 211011) {
                    errorMessage = "获取镜像端口出错";
                } else if (extra == 211026) {
                    errorMessage = "请输入投屏码";
                }
            } else if (code == 210010) {
                    if (extra == 210012) {
                        errorMessage = "播放无响应";
                    } else if (extra == 211026) {
                        errorMessage = "请输入投屏码";
                    } else if (extra == 22100) {
                        errorMessage = "老乐联不支持数据透传,请升级接收端的版本！";
                    }

                } else if (code == 210030) {

                    if (extra == 210012) {
                        errorMessage = "退出 播放无响应";
                    }
                } else if (code == 210020) {
                    if (extra == 210012) {
                        errorMessage = "暂停无响应";
                    }
                } else if (code == 210040) {
                    if (extra == 210012) {
                        errorMessage = "恢复无响应";
                    }
            } else if (code == 211020) {
                if (extra == 211036) {
                    errorMessage = "镜像网络断开";
                }
            }
            AppLogUtil.i("jdoe >> onError + " + errorMessage);

            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::resetThrowState);

            // Unlocks after any error, so the next throwScreen call scans again instead of trying
            // to stop.
            LelinkMirrorController.unlock();

        }

        @Override
        public void onVolumeChanged(float volume) {

        }
    };




    /**
     * Lazily creates one shared instance; later calls ignore their context argument and keep the
     * first one.
     */
    public static ThrowScreenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ThrowScreenHelper(context);
        }
        return instance;
    }


    /**
     * Reads the static lock in LelinkMirrorController, so it reflects any instance's mirror.
     */
    public boolean isThrowScreen() {
        return LelinkMirrorController.isLock();
    }


    public final void showNoDeviceDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setTitle(R.string.no_target_device);
        // Newer TV versions get a button that opens mirroring on the TV
        if (MsgBroadcastReceiver.getTVMulVersionCode() >= 81282) {
            dialog.setMessage(R.string.no_target_device_tip7_1)
                    .setPositiveButton(R.string.open_right_now, (dialogInterface, which) -> {
                        RouterServices.Companion.getSendDataRouter().openThrowScreen();
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss());

        } else {
            dialog.setMessage(R.string.no_target_device_tip)
                    .setPositiveButton(R.string.ns_go_ok, (dialogInterface, which) -> dialogInterface.dismiss());

        }
        // Any exception from creating or showing the dialog is printed and swallowed, so the
        // caller continues without a dialog.
        try {
            dialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Debounces taps to one per second. For example, with an accepted call at 5000 ms, a call at
     * 5600 ms is ignored, and one at 6100 ms passes because 1100 > 1000. Only accepted calls move
     * lastThrowTime.
     */
    public void throwScreen() {
        if (System.currentTimeMillis() - lastThrowTime > 1000) {
            lastThrowTime = System.currentTimeMillis();

            // While mirroring is active, the call acts as a toggle and stops it; onStop then
            // releases the lock.
            if (LelinkMirrorController.isLock()) {
                AppLogUtil.i("jdoe >> 停止镜像");
                helper.stop();
                return;
            }

            if (!RemoteDeviceManager.getInstance().getDevOnlineState()) {
                String thinkTxt = context.getResources().getString(R.string.connectTv_first); // 请先链接电视
                showToast(thinkTxt);
                // Any browse still running is stopped when the TV is offline, so a stale scan
                // cannot start mirroring.
                helper.leLinkStopBrows();

            } else {
                scanning.getAndSet(true);

                AppLogUtil.d("jdoe >> 开始扫描");
                // Cancels the old timeout before replacing it, so only one timeout is ever
                // pending.
                if (scanTask != null) scanTask.cancel();
                // Gives up the scan and shows the no-device dialog if no match was found in time
                scanTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread after the scan has found no match; it stops
                        // browsing and any mirror, and releases the lock.
                        helper.leLinkStopBrows();
                        helper.stop();
                        LelinkMirrorController.unlock();
                        scanning.getAndSet(false);

                        Observable.just(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(integer -> showNoDeviceDialog());


                    }
                };
                // Stopping before browsing restarts the scan from scratch when one is already
                // running.
                helper.leLinkStopBrows();
                helper.leLinkBrows();
                // Gives the browse 6000 ms; a matching device or onStart cancels the task before
                // it fires.
                timer.schedule(scanTask, 6000);
            }
        }
    }
}
