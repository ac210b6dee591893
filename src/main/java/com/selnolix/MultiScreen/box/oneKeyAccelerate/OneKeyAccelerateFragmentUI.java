/*
 * Abstract base fragment that owns the accelerate screen's views and its three states, INITIAL,
 * ACCELERATING and ACCELERATED, each shown by its own layout. onCreateView binds the views, then
 * calls registerEvents and startAccelerate, so the subclass hooks run only after the views exist.
 * While hidden, events are unregistered; when the fragment is shown again, it requests TV info and
 * re-registers. switchToAccelerated schedules a HideTask three seconds later, and onDestroy
 * unregisters, removes the timeout and cancels the timer. Helpers format byte counts into the
 * storage and freed-memory texts.
 */
package com.selnolix.MultiScreen.box.oneKeyAccelerate;

import __.HideTask;
import __.UiHandler;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.box.oneKeyAccelerate.uiassistant.AnimatorBuilder;
import com.selnolix.MultiScreen.box.oneKeyAccelerate.uiassistant.LoopProgressBar;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
public abstract class OneKeyAccelerateFragmentUI extends Fragment implements View.OnClickListener
{
    public static final int MSG_ACC_BEGIN = 1000;

    /**
     * The subclass's onAccOneSystemInfoEvent sends this code to its ProgressHandler.
     */
    public static final int MSG_ACC_ONE_INFO = 1001;

    private static final String logTag = "CommonToolsFramentUINew";

    protected abstract void registerEvents();

    protected abstract void putExtras(Intent i);

    protected abstract void unregisterEvents();

    protected abstract void removeAccTimeout();

    public enum Status
    {
        INITIAL, ACCELERATING, ACCELERATED
    }

    private ActionBar actionBar = null;

    private View rootView = null;

    private TimerTask hideTask = null;

    private Timer hideTimer = null;

    private AnimatorBuilder animatorBuilder = null;

    protected Animation rotateAnimation = null;

    // layouts and views
    private View initialLayout = null;

    private View acceleratingLayout = null;

    private View acceleratedLayout = null;

    private TextView storageText = null;

    protected ImageView centralRound = null;

    protected LoopProgressBar progressBar = null;

    private TextView percentText = null;

    private ImageView accelerateRound = null;

    private ImageView centralRoundAccelerating = null;

    private TextView freeMemoryText = null;

    private ImageView acceleratedRound = null;

    /**
     * The field is public and read by the subclass to gate TV system info updates.
     */
    public Status status = Status.INITIAL;

    /**
     * The handler is built during field initialisation, before onCreateView, and is exposed
     * through getUiHandler.
     */
    private Handler uiHandler = new UiHandler(this, getActivity());


    protected void switchToInitial()
    {
        Log.v(logTag, "switchInitial");
        status = Status.INITIAL;
        // TV info is requested before the layouts are switched.
        requestTvSystemInfo();
        acceleratedLayout.setVisibility(View.GONE);
        acceleratingLayout.setVisibility(View.GONE);
        setPercent(0);
        initialLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This requires bindViews to have run, because every view and rotateAnimation it uses is
     * assigned there.
     */
    protected void switchToAccelerating()
    {
        status = Status.ACCELERATING;
        initialLayout.setVisibility(View.GONE);
        acceleratingLayout.setVisibility(View.VISIBLE);
        accelerateRound.startAnimation(rotateAnimation);
        // The arc restarts from zero for each accelerate run.
        updateArcProgress(0);
    }

    public void switchToAccelerated()
    {
        status = Status.ACCELERATED;
        acceleratingLayout.setVisibility(View.GONE);
        acceleratedLayout.setVisibility(View.VISIBLE);
        accelerateRound.clearAnimation();
        // The status is already ACCELERATED when this request goes out, so the subclass's
        // TvSystemInfoEvent handler will redraw the arc.
        requestTvSystemInfo();
        scheduleHide();
    }

    protected void updateArcProgress(float angle)
    {
        animatorBuilder.setRotateAngle(angle);
        animatorBuilder.startAnimator(AnimatorBuilder.AnimatorType.ARC_PROGRESS_SURROUND);
    }

    public boolean isAccelerated()
    {
        return status == Status.ACCELERATED;
    }

    /**
     * A fresh HideTask is made on each call because a TimerTask cannot be scheduled twice. The
     * daemon Timer is reused and is recreated only after onDestroy has nulled it.
     */
    private void scheduleHide()
    {
        hideTask = new HideTask(this);
        if (hideTimer == null)
        {
            hideTimer = new Timer(true);
        }
        hideTimer.schedule(hideTask, 3000);
    }

    protected abstract void requestTvSystemInfo();

    protected abstract void startAccelerate();

    protected void showStorageStatus(long storageUsed, long storageSize)
    {
        String used = Formatter.formatFileSize(getActivity(), storageUsed);
        String total = Formatter.formatFileSize(getActivity(), storageSize);
        // This local status shadows the field of the same name.
        String status = String.format(getResources().getString(R.string.storage_status), used,
                total);
        storageText.setText(status);
    }

    public void setPercent(int newPercent)
    {
        // For example, 45 is shown as "45%".
        percentText.setText(new StringBuilder().append(newPercent).append("%").toString());
    }

    protected void showFreeMemory(long memoryBytes)
    {
        String memoryStatus = formatSize(memoryBytes);
        String resourceStr = getResources().getString(R.string.free_number_memory);
        String memoryStatusUi = String.format(resourceStr, memoryStatus);
        freeMemoryText.setText(memoryStatusUi);
    }

    /**
     * The value is divided by powers of 1024 and rounded to a whole number. For example, 1536
     * bytes is 1.5 KB and prints as "2KB". Negative sizes fall into the bytes branch.
     */
    private String formatSize(long size)
    {
        DecimalFormat formater = new DecimalFormat("#");
        final int KB = 1024;
        final int MB = 1024 * KB;
        // 1024^3 is 1073741824, which still fits in an int.
        final int GB = 1024 * MB;
        if (size < KB)
        {
            return new StringBuilder().append(formater.format((double) size)).append("B")
                    .toString();
        }
        else if (size < MB)
        {
            return new StringBuilder().append(formater.format((double) size / KB)).append("KB")
                    .toString();
        }
        else if (size < GB)
        {
            return new StringBuilder().append(formater.format((double) size / MB)).append("MB")
                    .toString();
        }
        return new StringBuilder().append(formater.format((double) size / GB)).append("GB")
                .toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Log.d(logTag, "onActivityCreated();");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d(logTag, "onCreateView();");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.common_tools_fragment, container, false);
        bindViews();
        registerEvents();
        // Acceleration therefore starts as soon as the view is created, with no click needed.
        startAccelerate();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        Log.e(logTag, "onHiddenChanged(" + hidden + ");");
        // While the fragment is hidden, bus events for it are not delivered.
        if (hidden)
        {
            unregisterEvents();
        }
        else
        {
            Log.v(logTag, "onHiddenChanged");
            requestTvSystemInfo();
            registerEvents();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterEvents();
        // This prevents a pending ACC_TIMEOUT from reaching a destroyed fragment.
        removeAccTimeout();
        if (hideTimer != null)
        {
            // Cancelling discards the scheduled HideTask, and nulling the timer lets scheduleHide
            // create a new one.
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    private void bindViews()
    {
        initialLayout = rootView
                .findViewById(R.id.commontools_fragment_top_layout_initial);
        acceleratingLayout = rootView
                .findViewById(R.id.commontools_fragment_top_layout_accelerating);
        acceleratedLayout = rootView
                .findViewById(R.id.commontools_fragment_top_layout_accelerated);
        storageText = (TextView) rootView
                .findViewById(R.id.commontools_fragment_top_text_storageHasUsedAndTotal);
        centralRound = (ImageView) rootView
                .findViewById(R.id.commontools_fragment_top_central_round);
        progressBar = (LoopProgressBar) rootView
                .findViewById(R.id.commontools_fragment_top_loopprogresstool);
        // Both rounds use this fragment as their listener, but onClick handles only the central
        // round.
        centralRound.setOnClickListener(this);
        percentText = (TextView) rootView
                .findViewById(R.id.commontools_fragment_top_accelerating_textview_acceleratingpercentage);
        accelerateRound = (ImageView) rootView
                .findViewById(R.id.commontools_fragment_top_imageview_acceleratinground);
        centralRoundAccelerating = (ImageView) rootView
                .findViewById(R.id.commontools_fragment_top_imageview_accelerating_central_round);
        centralRoundAccelerating.setAlpha(1f);
        freeMemoryText = (TextView) rootView
                .findViewById(R.id.commontools_fragment_top_accelerated_textview_howMuchStorageReleased);
        acceleratedRound = (ImageView) rootView
                .findViewById(R.id.commontools_fragment_top_accelerated_imageview_round);
        acceleratedRound.setOnClickListener(this);

        // updateArcProgress depends on this builder, which drives progressBar.
        animatorBuilder = new AnimatorBuilder(getActivity(), progressBar);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.commontools_rotate);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks on acceleratedRound match no case and do nothing.
        switch (v.getId())
        {
            case R.id.commontools_fragment_top_central_round:
                startAccelerate();
                break;
        }
    }

    public static Handler getUiHandler(OneKeyAccelerateFragmentUI fragment)
    {
        return fragment.uiHandler;
    }
}
