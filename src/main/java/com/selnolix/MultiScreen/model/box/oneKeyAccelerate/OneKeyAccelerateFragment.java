/*
 * Drives one acceleration run on the connected device and feeds its progress to the UI base class.
 * startAccelerate sends the command and arms a 10 s timeout. EventBus begin and end events,
 * delivered on the main thread, then switch to accelerating, run a ProgressThread that posts
 * percentages to uiHandler, and release it to 100 along with the freed size. At 100 the handler
 * cancels the timeout and switches to accelerated, after which system info events fill in the
 * memory text and arc. If the timeout fires first, the thread is stopped and the activity
 * finished.
 */
package com.selnolix.MultiScreen.model.box.oneKeyAccelerate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import unnamed.TVSystemInfoEvent;
import unnamed.RemoteCommander;
import unnamed.OneKeyAccelerateBeginEvent;
import unnamed.OneKeyAccelerateEndEvent;

public class OneKeyAccelerateFragment extends OneKeyAccelerateFragmentUI {
    public static final String TAG2 = "CommonToolsFragmentNew";

    public int memPercent = 0;
    public int lastPercent = 0;
    public long memUsed = 0;
    public long memTotal = 0;

    /**
     * Messages carry the ordinal as msg.what and handleMessage maps it back with values(), so a
     * what outside the enum's range would throw.
     */
    public enum UI_MSG {
        MEMORY_PROGRESS, STORAGE_PROGRESS, ONEKEYACC_PROGRESS,
        ACC_TIMEOUT
    }

    public ProgressThread accelerateThread = null;

    /**
     * Created during the activity's onCreate on the main thread, so messages posted by
     * ProgressThread are handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (UI_MSG.values()[msg.what]) {

                case ONEKEYACC_PROGRESS:
                    setPercentText(msg.arg1);
                    // 100 is posted only after accOver; the timeout is removed first so the
                    // pending ACC_TIMEOUT cannot close the screen after success.
                    if (msg.arg1 == 100) {
                        uiHandler.removeMessages(UI_MSG.ACC_TIMEOUT.ordinal());
                        switchAccelerated();
                    }

                    break;
                case ACC_TIMEOUT:
                    Log.d(TAG2, "Handler：ACC_TIMEOUT，加速超时。");
                    Toast.makeText(getActivity(), getString(R.string.tool_acc_out_time), Toast.LENGTH_SHORT).show();
                    if (accelerateThread != null) {
                        accelerateThread.running = false;
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void requestSystemInfo() {

        Log.i(TAG2, "getTvSystemInfo");
        RemoteCommander.getSysCccelerate();
    }

    @Override
    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void startAccelerate() {

        Log.i(TAG2, "oneKeyAccelerateBegin();");
        try {
            // With no network manager or no online device, the user is told to connect first and
            // no timeout is armed; any exception is printed and swallowed.
            if (MyApplication.networkManager != null && MyApplication.networkManager.checkDevOnlineState()) {
                RemoteCommander.sendCccelerate();
                // The timeout fires 10000 ms later unless it is removed on reaching 100 or by
                // cancelAccelerate.
                uiHandler.sendEmptyMessageDelayed(UI_MSG.ACC_TIMEOUT.ordinal(), 10000L);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.connectTv_first), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelAccelerate() {
        uiHandler.removeMessages(UI_MSG.ACC_TIMEOUT.ordinal());
        if (accelerateThread != null) {
            accelerateThread.running = false;
        }
    }

    @Override
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    /*
    * 获取内存的总量，已用量
    * @param:
    * [TVSystemInfoEvent]
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetTVSystemInfoEvent(TVSystemInfoEvent event) {

        Log.i(TAG2, "onGetTVSystemInfoEvent();");
        if (status == Status.ACCELERATED) {
            memPercent = event.getMemInfo();
            memUsed = event.getMemoryUsed();
            memTotal = event.getMemoryTotal();
            setStorageText(memUsed, memTotal);
            // Maps the percentage onto a 270-unit arc: 40 gives 0.40 × 270 = 108, and 100 gives
            // 270.
            double percentage = ((double) memPercent * 0.01) * 270;
            progressBar.setVisibility(View.VISIBLE);
            setProgressAngle((float) percentage);
        }
    }

    /*
    * 一键加速开始，更新UI
    * @param:
    * [OneKeyAccelerateBeginEvent]
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOneKeyAccelerateBeginEvent(OneKeyAccelerateBeginEvent event) {

        Log.i(TAG2, "onOneKeyAccelerateBeginEvent();");
        if (event.isOK()) {
            switchAccelerating();
            // A previous thread is told to stop before it is replaced; it exits at its next check
            // of running.
            if (accelerateThread != null) {
                accelerateThread.running = false;
            }
            accelerateThread = new ProgressThread();
            accelerateThread.start();
        }
    }

    /*
    * 一键加速结束，更新UI
    * @param:
    * [OneKeyAccelerateEndEvent]
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOneKeyAccelerateEndEvent(OneKeyAccelerateEndEvent event) {

        Log.i(TAG2, "onOneKeyAccelerateEndEvent();");

        long mem = event.getMemSize();
        Log.i(TAG2, "" + mem);
        setReleasedText(mem);
        accelerateThread.accOver();
    }

    /**
     * Counts 1..90 in steps of 1 every 50 ms, then holds at 90 until accOver raises the step to 4
     * and allows 100. Example: accOver at 50 gives 54, 58 … 86, 90, then 94 becomes val 100, which
     * is posted last; counter 104 ends the loop.
     */
    public class ProgressThread extends Thread {

        public volatile boolean running = true;
        public volatile boolean finishing = false;
        public volatile int step = 1;

        public void accOver() {
            this.finishing = true;
            this.step = 4;
        }

        public void run() {

            int counter = 1;

            while (counter <= 100) {

                int val;

                if (counter <= 90) {
                    val = counter;
                } else if (finishing) {
                    val = 100;
                } else {
                    // hold at 90 until the acceleration is over
                    if (!running)
                        break;
                    counter = step + 90;
                    continue;
                }

                Message msg0 = new Message();
                msg0.what = UI_MSG.ONEKEYACC_PROGRESS.ordinal();
                msg0.arg1 = val;
                uiHandler.sendMessage(msg0);

                if (!running)
                    break;

                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                counter = step + val;
            }

            super.run();
        }
    }

    @Override
    public void addExtras(Intent intent) {
        intent.putExtra("CurrentMemoryPercentage", memPercent);
    }
}
