/*
 * Lists the apps installed on the connected TV, shows a prompt while no TV is connected, and
 * badges the TV app manager entry with the number of upgradable apps. onViewCreated wires the
 * listeners and binds an adapter to MyApplication.installedApks. onResume marks the view live,
 * refreshes the badge and checks the connection, asking apkDownloadManager for the TV's apps on
 * first connection or after a device change. updateGridView and updateGridViewAndCount rebind the
 * list to that shared list when called. Pull gestures only post delayed messages to a private
 * Handler, which ends the header animation or forwards message 512 to the Handler set by
 * setmHandler.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.adapter.MyAppAdapter;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.selnolix.MultiScreen.views.TvRecommendListView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;

/**
 * 电视助手活动 子界面 我的应用
 *
 */
public class MyAppFragment extends Fragment {
    public static final  String TAG                        = "MyAppFragment";

    /** 主线程的Handler */
    private              Handler mHandler;

    /**
     * Message.what that the private handler reacts to; arg1 1 ends the header refresh and arg1 2
     * forwards a message onward.
     */
    private static final int     MSG_REFRESH_GRIDVIEW      = 0x0010;
    /**
     * IP of the TV whose apps were last requested; null until the first connected onResume, then
     * compared on later resumes to detect a device change.
     */
    private              String  currentConnTv             = null;
    /**
     * Set in onResume and cleared in onDestroyView; updateGridView does nothing while it is false.
     */
    private              boolean isViewLoadOk              = false;                       //该Fragment是否加载完毕
    /**
     * Created in initView, or in updateGridViewAndCount if still missing; RefreshUI does nothing
     * until it exists.
     */
    private              MyAppAdapter mMyAppAdapter;

    private              PullToRefreshView  mPullToRefreshView;

    private TvRecommendListView mListView;


    /**
     * 分页指示器的ImageView
     *
     */
    protected class PageItemImageView extends ImageView {
        /**
         * @param context
         */
        public PageItemImageView(Context context) {
            super(context);

            // Decodes tv_bg_page_indicator into a new Bitmap on every construction.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.tv_bg_page_indicator);
            this.setImageBitmap(bitmap);
        }
    }

    /**
     * 电视端应用管理的入口 图标右上角显示的可升级的应用个数
     */
    private TextView tv_myapp_label_manager_title_tip;

    /**
     * 未连接提示、连接按钮及电视管理器入口
     */
    private RelativeLayout tv_no_conn, tv_notv_btn, tv_myapp_label_manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.tv_myapp_fragment, null);

        tv_no_conn = (RelativeLayout) view.findViewById(R.id.tv_notv);
        tv_notv_btn = (RelativeLayout) view.findViewById(R.id.tv_notv_btn);
        tv_myapp_label_manager = (RelativeLayout) view.findViewById(R.id.tv_myapp_label_manager);
        tv_myapp_label_manager_title_tip = (TextView)
                view.findViewById(R.id.tv_myapp_label_manager_title_tip);

        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.tv_myapp_grid_container);
        mListView = (TvRecommendListView) view.findViewById(R.id.tv_myapp_list);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // From here until onDestroyView, updateGridView is allowed to rebind the adapter.
        isViewLoadOk = true;
        // Runs on every resume, so the badge and the connection prompt follow changes made while
        // the fragment was paused.
        updateApkCount();
        //刷新连接状态提示
        refreshPropmptImageView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if initView never ran, since initView is what creates the adapter.
        if (mMyAppAdapter != null) {
            mMyAppAdapter.onDestroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has assigned the view fields that initView dereferences.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewLoadOk = false;
    }

    private void initView() {
        // 初始化下拉刷新上啦加载控件
        {
            mPullToRefreshView.setHeaderViewTextColor(Color.rgb(172, 172, 172));
            // Colors the first and third children of the pull view, so this depends on the child
            // order PullToRefreshView builds.
            mPullToRefreshView.getChildAt(0).setBackgroundColor(
                    Color.rgb(246, 246, 246));
            mPullToRefreshView.getChildAt(2).setBackgroundColor(
                    Color.rgb(246, 246, 246));
            // 底部刷新
            mPullToRefreshView.setFooterViewTextColor(Color.rgb(172, 172, 172));
            // 监听界面刷新
            mPullToRefreshView
                    .setOnHeaderRefreshListener(mOnHeaderRefreshListener);
            mPullToRefreshView
                    .setOnFooterRefreshListener(mOnFooterRefreshListener);
            // The callback enables only the header pull; footer pull is reported as disabled and
            // no more data is ever reported.
            mPullToRefreshView.setCallback(callback);
        }

        tv_notv_btn.setOnClickListener(onClickListener);
        // Consuming every touch on the not-connected prompt keeps taps from reaching the list
        // beneath it while it is visible.
        tv_no_conn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        tv_myapp_label_manager.setOnClickListener(onClickListener);
        // Also called here so the badge is right as soon as the view exists, before the first
        // onResume.
        updateApkCount();

        // The shared list can still be null here; updateGridView waits until it is non-null before
        // rebinding.
        mMyAppAdapter = new MyAppAdapter(getActivity(), MyApplication.installedApks);
        mListView.setAdapter(mMyAppAdapter);
    }

    /**
     * Header pull with a progress bar is allowed; footer pull and its progress bar are off.
     */
    private PullToRefreshView.PullToRefreshViewCallback callback = new PullToRefreshView.PullToRefreshViewCallback() {
        @Override
        public boolean isHaveMoreData() {
            return false;
        }

        @Override
        public boolean isEnableHeaderPull() {
            return true;
        }

        @Override
        public boolean isEnableFooterPull() {
            return false;
        }

        @Override
        public boolean isCanRefresh() {
            return true;
        }

        @Override
        public boolean isFooterProgressBarVisible() {
            return false;
        }

        @Override
        public boolean isHeaderProgressBarVisible() {
            return true;
        }
    };

    private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // A header pull loads nothing; refreshData only ends the animation after a second.
            refreshData();
        }
    };

    private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            loadMore();
        }
    };

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, normally the main
     * thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_GRIDVIEW: {
                    // arg1 1 comes from refreshData, arg1 2 from loadMore.
                    if (1 == msg.arg1) {
                        mPullToRefreshView.onHeaderRefreshComplete();
                    } else if (2 == msg.arg1) {
                        // Forwards what 512 with arg1 8 to the Handler from setmHandler; it is
                        // dropped if none was set.
                        MyAppFragment.this.sendMessage(512, 8);
                    }
                }
                // The case above has no break and falls through here, which only breaks.
                default: {
                    break;
                }
            }
        }

    };

    /**
     * Takes a Message from the pool and posts it to the outside Handler; does nothing until
     * setmHandler has been called.
     */
    private void sendMessage(int what, int arg) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg;

            mHandler.sendMessage(msg);
        }
    }

    private void refreshData() {
        Message msg = Message.obtain();
        msg.arg1 = 1;
        msg.what = MSG_REFRESH_GRIDVIEW;
        // The one-second delay keeps the refresh header shown for about a second before it is
        // closed.
        handler.sendMessageDelayed(msg, 1000);
    }

    private void loadMore() {
        // Requests the TV's apps again, then one second later notifies the outside Handler through
        // message 512.
        MyApplication.apkDownloadManager.getTvApk();
        Message msg = Message.obtain();
        msg.arg1 = 2;
        msg.what = MSG_REFRESH_GRIDVIEW;
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * 根据连接状态显示未连接提示，首次连接或切换设备时获取电视端应用
     */
    public void refreshPropmptImageView() {
        try {
            // A null service is treated like a disconnected one, so the prompt is shown.
            if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
                tv_no_conn.setVisibility(View.GONE);
                // First connected pass: remember this TV's IP and request its apps.
                if (currentConnTv == null) {
                    currentConnTv = MyApplication.multiService.getConnDevInfo().getIp();
                    initData(1);
                } else if (MyApplication.installedApks == null ||//首次或者切换了连接设备
                        !currentConnTv.equals(MyApplication.multiService.getConnDevInfo().getIp())) {
                    // Later calls reload only when the shared list is still null or the connected
                    // address differs from the one last recorded, which is then updated.
                    currentConnTv = MyApplication.multiService.getConnDevInfo().getIp();
                    initData(2);
                }

            } else
                tv_no_conn.setVisibility(View.VISIBLE);
        } catch (RemoteException e) {
            // The failed remote call is only logged; any visibility change made before the throw
            // stays in place.
            e.printStackTrace();
        }
    }

    /**
     * 设置Handler
     *
     * @param mHandler
     */
    public void setmHandler(Handler mHandler) {
        // sendMessage delivers nothing until this has been called; the Handler may be replaced at
        // any time.
        this.mHandler = mHandler;
    }

    /**
     * 获取电视端安装的应用
     * flag 未使用
     */
    private void initData(int flag) {
        // Each call issues a new getTvApk request; nothing here waits for or reads its result.
        MyApplication.apkDownloadManager.getTvApk();
    }


    /**
     * 获取本地可升级应用个数(tv右上角数字提示)
     */

    public void updateApkCount() {
        // Guards calls made before onCreateView has found the badge view, since this method is
        // public.
        if (tv_myapp_label_manager_title_tip != null) {
            if (MyApplication.tvUpdateAppList.size() > 0) {
                // For example, three entries in tvUpdateAppList show "3"; an empty list hides the
                // badge.
                tv_myapp_label_manager_title_tip.setText(MyApplication.tvUpdateAppList.size() + "");
                tv_myapp_label_manager_title_tip.setVisibility(View.VISIBLE);
            } else {
                tv_myapp_label_manager_title_tip.setVisibility(View.GONE);
            }

        }
    }


    public void RefreshUI() {
        // Refetches only once initView has built the adapter, that is, after the view exists.
        if (mMyAppAdapter != null) {
            initData(3);
        }

    }

    public void updateGridViewAndCount() {
        if (mMyAppAdapter != null) {
            // Rebinds the existing adapter to the current shared list.
            mMyAppAdapter.updateData(MyApplication.installedApks);

        } else {
            // Otherwise the adapter is created here, which needs mListView, so the view must
            // already exist.
            mMyAppAdapter = new MyAppAdapter(getActivity(), MyApplication.installedApks);
            mListView.setAdapter(mMyAppAdapter);

        }
    }

    public void updateGridView() {
        // Outside the span from onResume to onDestroyView, or while the list or adapter is
        // missing, the call is dropped rather than queued.
        if (isViewLoadOk) {
            if ((MyApplication.installedApks != null) && (mMyAppAdapter != null)) {
                mMyAppAdapter.updateData(MyApplication.installedApks);
            }

        }
    }

    /**
     * 处理点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_myapp_label_manager://电视管理器入口
                    // The manager opens only when TvAssistantControl reports support; otherwise
                    // the tap does nothing.
                    if (TvAssistantControl.isSupportTvAssistant()) {

                        // Sends update request code 3 before opening TvManagerActivity.
                        TvAssistantControl.sendRequestUpdate(3);
                        Intent intent2 = new Intent(getActivity(), TvManagerActivity.class);
                        startActivity(intent2);
                    }
                    break;
                case R.id.tv_notv_btn:
                    // Started by a class-name string, so the string must match that activity's
                    // fully qualified name.
                    Intent intent1 = new Intent().setClassName(getActivity(), "com.selnolix.MultiScreen.ui.ConnectOptionActivity");//跳转到连接设备界面
                    startActivity(intent1);
                    break;

            }
        }
    };
}
