/*
 * Drives the accelerate flow over EventBus. startAccelerate sends command 25105 when the device is
 * connected and arms a 10-second ACC_TIMEOUT message. A successful begin event switches the UI to
 * accelerating and starts a ProgressThread, which posts percentage messages to timeoutHandler.
 * Either end event calls accOver so the thread passes its 90% hold, and then the freed memory is
 * shown. A TvSystemInfoEvent redraws the memory arc only in ACCELERATED status. The thread and the
 * bus callbacks share state only through volatile flags.
 */
package com.selnolix.MultiScreen.box.oneKeyAccelerate;

import __.AccOneSystemInfoEvent;
import __.AccSystemInfoEndEvent;
import __.AccelerateBeginEvent;
import __.AccelerateEndEvent;
import __.AccelerateEventListener;
import __.CommandSender;
import __.ProgressHandler;
import __.TimeoutHandler;
import __.TvSystemInfoEvent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import de.greenrobot.event.EventBus;

public class OneKeyAccelerateFragment extends OneKeyAccelerateFragmentUI implements
        AccelerateEventListener
{

    public enum UI_MSG
    {
        /**
         * The ordinals serve as Message.what codes: ONEKEYACC_PROGRESS is 2 and ACC_TIMEOUT is 3.
         * Reordering the constants changes the codes the handlers see.
         */
        MEMORY_PROGRESS/* 正在获取内存使用情况 */, STORAGE_PROGRESS/* 正在获取...表 */, ONEKEYACC_PROGRESS/* 正在一键加速... */, ACC_TIMEOUT/*等待接收电视数据超时*/
    }

    private static final String logTag = "CommonToolsFragmentNew";

    /**
     * This holds the last memory usage percentage from the TV. putExtras copies it into outgoing
     * intents.
     */
    private int memoryPercent = 0;

    private int progressCounter = 0;

    private long memoryUsed = 0l;

    private long memoryTotal = 0l;

    private long storageFree = 0l;

    private ProgressThread progressThread = null;


    @SuppressLint("HandlerLeak")
    private Handler timeoutHandler = new TimeoutHandler(this);
    private Handler progressHandler;

    @Override
    protected void registerEvents()
    {
        // Handlers are bound by method name, so renaming any of these public methods silently
        // breaks delivery.
        EventBus.getDefault().register(this, "onGetTVSystemInfoEvent", TvSystemInfoEvent.class);
        EventBus.getDefault().register(this, "onOneKeyAccelerateBeginEvent",
                AccelerateBeginEvent.class);
        EventBus.getDefault().register(this, "onOneKeyAccelerateEndEvent",
                AccelerateEndEvent.class);
        // registerAccelerate
        EventBus.getDefault().register(this, "onAccOneSystemInfoEvent", AccOneSystemInfoEvent.class);
        EventBus.getDefault().register(this, "onAccSystemInfoEndEvent", AccSystemInfoEndEvent.class);
        // A new ProgressHandler is created on every registration, which happens in onCreateView
        // and each time the fragment is unhidden. It replaces the application-wide handler each
        // time.
        progressHandler = new ProgressHandler(this, getActivity());
        MyApplication.instance.handler = progressHandler;
    }

    @Override
    protected void unregisterEvents()
    {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (progressThread != null)
        {
            // Clearing running ends ProgressThread at its next loop check; the thread is not
            // interrupted.
            progressThread.running = false;
        }
    }

    @Override
    protected void removeAccTimeout()
    {
        // This drops the pending ACC_TIMEOUT armed by startAccelerate, so it cannot fire after
        // teardown.
        timeoutHandler.removeMessages(UI_MSG.ACC_TIMEOUT.ordinal());
    }

    @Override
    public void requestTvSystemInfo()
    {
        Log.i(logTag, "getTvSystemInfo");
        CommandSender.giveMeACmdDef(25104);
    }

    public void onGetTVSystemInfoEvent(TvSystemInfoEvent tvSysInfoEvent)
    {
        Log.i(logTag, "onGetTVSystemInfoEvent();");
        // In any other status the event is ignored.
        if (status == Status.ACCELERATED)
        {
            memoryPercent = tvSysInfoEvent.getMemInfo();
            memoryUsed = tvSysInfoEvent.getMemoryUsed();
            memoryTotal = tvSysInfoEvent.getMemoryTotal();
            showStorageStatus(memoryUsed, memoryTotal);
            // The percentage maps linearly onto a 270-degree arc. For example, 40% gives
            // 0.01*40*270 = 108 degrees.
            float angle = (float) (0.01 * memoryPercent * 270);
            progressBar.setVisibility(View.VISIBLE);
            updateArcProgress(angle);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selnolix.MultiScreen.box.oneKeyAccelerate.OneKeyAccelerateFragmentUI#startAccelerate
     * ()
     */
    @Override
    protected void startAccelerate()
    {
        Log.i(logTag, "oneKeyAccelerateBegin();");
        try
        {
            // isDevConnect is a remote call. If it throws RemoteException, the exception is only
            // printed, and no command or timeout is sent.
            if (MyApplication.multiService.isDevConnect())
            {
                Log.i(logTag, "dev connected !!!");
                CommandSender.giveMeACmdDef(25105);
                // The timeout stays pending until removeAccTimeout removes it or it fires after
                // 10000 ms.
                timeoutHandler.sendEmptyMessageDelayed(UI_MSG.ACC_TIMEOUT.ordinal(), 10000);
            }
            else
            {
                Log.i(logTag, "dev not connect !!!");
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.connectTv_first), Toast.LENGTH_LONG)
                        .show();
            }
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public void onOneKeyAccelerateBeginEvent(AccelerateBeginEvent accelerateBeginEvent)
    {
        Log.i(logTag, "onOneKeyAccelerateBeginEvent();");
        // A begin event that is not OK leaves the status and any running thread unchanged.
        if (accelerateBeginEvent.isOK())
        {
            switchToAccelerating();
            // The old thread is stopped before it is replaced, so two threads never post progress
            // at the same time.
            if (progressThread != null)
            {
                progressThread.running = false;
            }
            progressThread = new ProgressThread();
            progressThread.start();
        }
    }

    public void onOneKeyAccelerateEndEvent(AccelerateEndEvent accelerateEndEvent)
    {
        Log.i(logTag, "onOneKeyAccelerateEndEvent();");
        // The size reported by the TV is shown through formatSize, which uses binary units.
        long size = accelerateEndEvent.getMemSize();
        Log.i(logTag, new StringBuilder().append(size).toString());
        showFreeMemory(size);
        if (progressThread != null)
        {
            progressThread.accOver();
        }
    }

    public static Handler getHandler(OneKeyAccelerateFragment fragment)
    {
        return fragment.timeoutHandler;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.selnolix.MultiScreen.box.oneKeyAccelerate.OneKeyAccelerateFragmentUI#putExtras(android.
     * content.Intent)
     */
    @Override
    protected void putExtras(Intent intent)
    {
        intent.putExtra("CurrentMemoryPercentage", memoryPercent);
    }



    @Override
    public void onAccOneSystemInfoEvent(AccOneSystemInfoEvent accOneSystemInfoEvent)
    {
        Log.i(logTag, "onAccOneSystemInfoEvent()");
        // 1001 equals MSG_ACC_ONE_INFO in the base class.
        progressHandler.sendEmptyMessage(1001);
    }

    @Override
    public void onAccSystemInfoEndEvent(AccSystemInfoEndEvent accSystemInfoEndEvent)
    {
        Log.i(logTag, "onAccSystemInfoEndEvent()");
        // Like the end event, this releases the progress thread's 90% hold.
        if (progressThread != null)
        {
            progressThread.accOver();
        }
        Log.d(logTag, new StringBuilder().append(storageFree).toString());
        showFreeMemory(storageFree);
    }


    class ProgressThread extends Thread
    {
        /**
         * Written by the UI thread, read by this thread; volatile makes the writes visible without
         * locking.
         */
        private volatile boolean running = true;

        private volatile boolean finished = false;

        private volatile int step = 1;

        private ProgressThread()
        {
        }

        /**
         * finished lets the loop pass 90, and step 4 quadruples the per-tick advance for the
         * remaining iterations.
         */
        public void accOver()
        {
            finished = true;
            step = 4;
        }

        @Override
        public void run()
        {
            // With step 1, i climbs by one every 50 ms to 90. Past 90 while not finished, i is
            // reset to 90 and the increment brings it back to 91, which spins every 50 ms. After
            // accOver with i at 50, for example, the ticks go 54, 58 and on to 94, which is sent
            // as 100, and the next increment ends the loop.
            for (int i = 1; i <= 100 && running; i += step)
            {
                if (i > 90)
                {
                    // hold at 90% until the acceleration has finished, checking every 50 ms
                    if (!finished)
                    {
                        i = 90;
                        SystemClock.sleep(50);
                        continue;
                    }
                    i = 100;
                }
                Message msg = new Message();
                msg.what = UI_MSG.ONEKEYACC_PROGRESS.ordinal();
                msg.arg1 = i;
                getHandler(OneKeyAccelerateFragment.this).sendMessage(msg);
                // If running was cleared while the message was being sent, the loop stops without
                // sleeping.
                if (running)
                {
                    try
                    {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    break;
                }
            }
            super.run();
        }
    }
}
