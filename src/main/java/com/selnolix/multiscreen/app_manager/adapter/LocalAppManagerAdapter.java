/*
 * Binds installed-app entries to rows that show the app, its size, an open button and an uninstall
 * button. Taps are reported to the caller as a row position paired with ActionType.OPEN or
 * ActionType.UNINSTALL. Each bind also sets the row's top padding through dp2px and replays a show
 * animation on the row. When the remote device reports itself online, the constructor builds the
 * same http address string as reSetTvPath, from the connected device's IP and the configured TV
 * HTTP port.
 */
package com.selnolix.multiscreen.app_manager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnolix.interactive.InteractiveApplication;
import com.selnolix.multiscreen.app_manager.R;
import com.selnolix.multiscreen.app_manager.databinding.AppManagerRecyclerViewItemBinding;
import com.selnolix.multiscreen.app_manager.util.ActionType;
import com.selnolix.router.bean.APPInfo;
import com.selnolix.router.bean.DeviceInfo;
import com.quavinor.kk_animation.Techniques;

import java.util.ArrayList;

import unnamed.AnimationUtil;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RemoteDeviceManager;
import unnamed.TvConfigInfo;
import kotlin.Unit;
import kotlin.Metadata;

@Metadata
public final class LocalAppManagerAdapter extends BaseRecyclerAdapter<APPInfo, AppManagerRecyclerViewItemBinding> {
    public final ArrayList<APPInfo> list;
    public final Function2<Integer, ActionType, Unit> callback;
    /**
     * Same list object as list, handed to the base class through getBaseList.
     */
    public final ArrayList<APPInfo> baseList;

    @Override
    public ArrayList<APPInfo> getBaseList() {
        return this.baseList;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void bindData(final AppManagerRecyclerViewItemBinding binding, final int position) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        View root = binding.getRoot();
        View rootView = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
        Context context = rootView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
        int paddingDp;
        // Only row 0 gets 10dp of top padding. Every other row is set to 0 explicitly, so a
        // recycled first-row view loses its padding.
        if (position == 0) {
            paddingDp = 10;
        } else {
            paddingDp = 0;
        }

        root.setPadding(0, this.dp2px((float) paddingDp, context), 0, 0);
        ProgressBar progressView = binding.progressButtom.progressView;
        Intrinsics.checkNotNullExpressionValue(progressView, "binding.progressButtom.progressView");
        rootView = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
        context = rootView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
        Resources resources = context.getResources();
        // The drawable, the fixed label and the click listeners are reapplied on every bind
        // because row views are recycled across positions.
        progressView.setProgressDrawable(resources.getDrawable(R.drawable.progress_button_bg_2, null));
        TextView progressStatus = binding.progressButtom.progressStatus;
        Intrinsics.checkNotNullExpressionValue(progressStatus, "binding.progressButtom.progressStatus");
        progressStatus.setText((CharSequence) "打开");
        // setItem hands the APPInfo to the data-binding layout; the size text is then set directly
        // from the same entry.
        binding.setItem(this.list.get(position));
        TextView appSize = binding.appSize;
        Intrinsics.checkNotNullExpressionValue(appSize, "binding.appSize");
        appSize.setText(this.list.get(position).getAppSize());
        // Both listeners capture the bind-time position. The callback receives only that index,
        // not the APPInfo, so it has to read the entry from the list it shares with this adapter.
        binding.progressButtom.progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LocalAppManagerAdapter.this.getCallback().invoke(position, ActionType.OPEN);
            }
        });
        binding.uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LocalAppManagerAdapter.this.getCallback().invoke(position, ActionType.UNINSTALL);
            }
        });
        // Plays for 800 ms on every bind, including when a recycled view is reused while
        // scrolling.
        AnimationUtil.Companion.with(Techniques.AppManagerShowAnimator).duration(800L).playOn(binding.getRoot());
    }

    // Builds the TV's http address; the result is not kept.
    public final void reSetTvPath() {
        // Nothing is built when the device is offline. checkNotNullExpressionValue throws
        // NullPointerException if the connected device info is null.
        if (RemoteDeviceManager.getInstance().checkDevOnlineState()) {
            StringBuilder builder = (new StringBuilder()).append("http://");
            RemoteDeviceManager manager = RemoteDeviceManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(manager, "TvInteractiveService.getInstance()");
            DeviceInfo connectDevInfo = manager.getConnectDevInfo();
            Intrinsics.checkNotNullExpressionValue(connectDevInfo, "TvInteractiveService.getInstance().connectDevInfo");
            builder = builder.append(connectDevInfo.getIp()).append(':');
            TvConfigInfo mTvInfo = InteractiveApplication.companion.getMTvInfo();
            TvConfigInfo.TvConnection connection;
            Integer port;
            // Without TV config or a connection object the port is null, and StringBuilder appends
            // it as the text "null".
            if (mTvInfo != null && (connection = mTvInfo.connection) != null) {
                port = connection.getTvHttpPort();
            } else {
                port = null;
            }
            builder.append(port).toString();
        }
    }

    public final Function2<Integer, ActionType, Unit> getCallback() {
        return this.callback;
    }

    public final ArrayList<APPInfo> getList() {
        return this.list;
    }

    /**
     * Converts dp to pixels using the display density, rounding to nearest by adding 0.5 before
     * truncating. For example, 7dp at density 1.5 gives 10.5 + 0.5 = 11, and 10dp at density 2.0
     * gives 20.5, truncated to 20.
     */
    public final int dp2px(float dp, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        return (int) (dp * resources.getDisplayMetrics().density + 0.5F);
    }

    public LocalAppManagerAdapter(ArrayList<APPInfo> list, Function2<? super Integer, ? super ActionType, Unit> callback) {
        super(R.layout.app_manager_recycler_view_item);
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.list = list;
        this.callback = (Function2<Integer, ActionType, Unit>) callback;
        // Repeats the address building of reSetTvPath and discards the string the same way.
        if (RemoteDeviceManager.getInstance().checkDevOnlineState()) {
            StringBuilder builder = (new StringBuilder()).append("http://");
            RemoteDeviceManager manager = RemoteDeviceManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(manager, "TvInteractiveService.getInstance()");
            DeviceInfo connectDevInfo = manager.getConnectDevInfo();
            Intrinsics.checkNotNullExpressionValue(connectDevInfo, "TvInteractiveService.getInstance().connectDevInfo");
            builder = builder.append(connectDevInfo.getIp()).append(':');
            TvConfigInfo mTvInfo = InteractiveApplication.companion.getMTvInfo();
            TvConfigInfo.TvConnection connection;
            Integer port;
            if (mTvInfo != null && (connection = mTvInfo.connection) != null) {
                port = connection.getTvHttpPort();
            } else {
                port = null;
            }
            builder.append(port).toString();
        }

        // baseList aliases list rather than copying it.
        this.baseList = this.list;
    }
}
