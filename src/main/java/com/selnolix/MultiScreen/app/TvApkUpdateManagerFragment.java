/*
 * Shows the list of apps waiting for an update on the connected TV and queues their download
 * tasks. It keeps the list in an adapter copied from MyApplication.pendingTvList, and it shows the
 * pending count and a select-all button that it finds in the hosting activity, not in its own
 * layout. Tapping a row's button queues one app with TvApkDownloadManager. Select-all queues every
 * listed app that has no task yet, then locks further bulk clicks for 20 seconds. Refresh
 * listeners, delayed loading tasks and the accepted-task messages all go through a Handler. That
 * Handler must be supplied through setHandler, because the fragment never creates one itself.
 */
package com.selnolix.MultiScreen.app;

import common.AnalyticsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import __.FooterRefreshAction;
import __.HeaderRefreshAction;
import __.RefreshCallbackAction;
import __.RefreshWithLoadingTask;
import __.ShowLoadingTask;
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.app.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.view.CustomProgressBar;
import com.selnolix.MultiScreen.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class TvApkUpdateManagerFragment extends Fragment {

    public static final String TAG = "TvApkUpdateManagerFragment";

    /**
     * Static, so the lock is shared by every instance of this fragment. UpdateAllClickListener
     * sets it, and ResetLockRunnable clears it.
     */
    private static boolean clickLocked = false;

    public View rootView;
    private ListView listView;

    private UpdateListAdapter adapter;
    private PullToRefreshView refreshView;
    private CustomProgressBar loadingBar;
    private TextView updateCountView;
    private Button selectAllButton;
    /**
     * Makes showCheckNew refresh the adapter only on its first call.
     */
    private boolean firstShow = true;

    /**
     * Stays null until setHandler is called. showLoadingDelayed and refreshWithLoading post to it
     * without a check, so it must be set before either of them runs.
     */
    private Handler handler;

    /**
     * The refresh actions are built with this fragment and reach its private state through the
     * static accessors below.
     */
    private PullToRefreshView.HeaderRefreshListener refreshHeaderListener = new HeaderRefreshAction(this);
    private PullToRefreshView.FooterRefreshListener refreshFooterListener = new FooterRefreshAction(this);

    private PullToRefreshView.RefreshCallback refreshCallback = new RefreshCallbackAction(this);

    /**
     * These static accessors expose the private views and the handler of the fragment that is
     * passed in.
     */
    public static PullToRefreshView getRefreshView(TvApkUpdateManagerFragment f) {
        return f.refreshView;
    }

    public static CustomProgressBar getLoadingBar(TvApkUpdateManagerFragment f) {
        return f.loadingBar;
    }

    public static Handler getFragmentHandler(TvApkUpdateManagerFragment f) {
        return f.handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The count label and the select-all button are not looked up here. They live in the
        // activity layout and are found in setupViews.
        View v = inflater.inflate(R.layout.tv_update_list_fragment, null);
        listView = (ListView) v.findViewById(R.id.tv_update_list_view);
        refreshView = (PullToRefreshView) v.findViewById(R.id.pull_update_list);
        loadingBar = (CustomProgressBar) v
                .findViewById(R.id.tv_update_loadingBar);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Reports analytics page start and end as this fragment becomes visible or hidden to the user,
     * rather than on resume and pause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            MobclickAgent.onPageStart(TAG);
        }else{
            MobclickAgent.onPageEnd(TAG);
        }
    }

    private void setupViews() {
        loadingBar.setVisibility(View.GONE);
        // Looked up in the activity, so the host activity's layout must already contain this view
        // and the select-all button when onViewCreated runs.
        updateCountView = (TextView) getActivity().findViewById(
                R.id.tv_update_update_count);
        int count = MyApplication.pendingTvList.size();
        SpannableStringBuilder sp = new SpannableStringBuilder(String.format(
                MyApplication.instance.getResources().getString(
                        R.string.tv_update_all_count), count));
        // Colours characters from index 1 up to, but not including, 2 plus the digit count. For a
        // count of 12 that is indexes 1 to 3. The range depends only on how many digits the count
        // has, not on where the format string places it.
        sp.setSpan(
                new ForegroundColorSpan(Color.rgb(0, 171, 236)),
                1,
                2 + String.valueOf(count).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        updateCountView.setText(sp);

        selectAllButton = (Button) getActivity().findViewById(
                R.id.tv_update_all_select_btn);
        selectAllButton.setOnClickListener(new UpdateAllClickListener());
        // With fewer than two pending apps, select-all adds nothing over a single row button, so
        // the button is hidden. It keeps its layout space because INVISIBLE is used.
        if (count < 2) {
            selectAllButton.setVisibility(View.INVISIBLE);
        }
        // The adapter takes a copy of the list. Later changes to pendingTvList appear only after
        // updateData is called.
        adapter = new UpdateListAdapter(MyApplication.pendingTvList);
        listView.setAdapter(adapter);

        refreshView.setHeaderViewBackgroundColor(Color.WHITE);
        refreshView.setFooterViewBackgroundColor(Color.WHITE);

        refreshView.setHeaderViewTextColor(Color.rgb(172, 172, 172));
        refreshView.setFooterViewTextColor(Color.rgb(172, 172, 172));

        refreshView.setOnHeaderRefreshListener(refreshHeaderListener);
        refreshView.setOnFooterRefreshListener(refreshFooterListener);
        refreshView.setCallback(refreshCallback);
        // The adapter doubles as the row click listener. Updates are started by each row's own
        // action button.
        listView.setOnItemClickListener(adapter);
    }

    private void checkUpdate() {
        // Asks the TV for its update list only when the TV assistant is supported; otherwise
        // nothing happens.
        if (TvAssistantControl.isSupportTvAssistant()) {
            TvAssistantControl.sendRequestUpdate(1);
        }
    }

    private void showLoadingDelayed() {
        // Shows the bar now and leaves the follow-up to ShowLoadingTask after 500 ms.
        loadingBar.setVisibility(View.VISIBLE);
        handler.postDelayed(new ShowLoadingTask(this), 500);
    }

    public static void triggerUpdate(TvApkUpdateManagerFragment f) {
        f.refreshWithLoading();
    }

    /**
     * Sends the update request, shows the loading bar, and after 2 seconds runs
     * RefreshWithLoadingTask. When the assistant is unsupported, neither the bar nor the task
     * appears.
     */
    private void refreshWithLoading() {
        if (TvAssistantControl.isSupportTvAssistant()) {
            TvAssistantControl.sendRequestUpdate(1);
            loadingBar.setVisibility(View.VISIBLE);
            handler.postDelayed(new RefreshWithLoadingTask(this), 2 * 1000);
        }
    }

    /**
     * Only type 0 reloads from pendingTvList. Any other type is ignored.
     */
    private void refreshAdapterData(int type) {
        switch (type) {
            case 0:
                if (adapter != null) {
                    adapter.updateData(MyApplication.pendingTvList);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reloads rows and relabels the count from the current pendingTvList. This is the path to call
     * after that list changes. The count block relies on selectAllButton being set whenever
     * updateCountView is, which setupViews guarantees.
     */
    public void getUpdateList() {
        if (adapter != null) {
            adapter.updateData(MyApplication.pendingTvList);
        }
        if (updateCountView != null) {
            int size = MyApplication.pendingTvList.size();
            SpannableStringBuilder sp = new SpannableStringBuilder(
                    String.format(MyApplication.instance.getResources()
                            .getString(R.string.tv_update_all_count), size));
            sp.setSpan(new ForegroundColorSpan(Color.rgb(0, 171, 236)), 1,
                    2 + String.valueOf(size).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            updateCountView.setText(sp);
            // Unlike setupViews, this also shows the button again once two or more apps are
            // pending.
            if (size < 2) {
                selectAllButton.setVisibility(View.INVISIBLE);
            } else {
                selectAllButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The argument is not used. Each call re-requests the update list with type 1.
     */
    public void undateResult(int which) {
        TvAssistantControl.sendRequestUpdate(1);
    }

    /**
     * Queues a download for every listed app that is not already known to the download manager. It
     * requires a connected device with device info.
     */
    class UpdateAllClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                if (MyApplication.multiService != null
                        && MyApplication.multiService.isDevConnect()
                        && MyApplication.multiService.getConnDevInfo() != null) {
                    // A second bulk click inside the lock window only shows a try-again toast.
                    if (clickLocked) {
                        Toast.makeText(getActivity(), "请稍后再试", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        clickLocked = true;
                        // The 20-second unlock is scheduled only when a handler is set. Without
                        // one the lock stays set.
                        if (getFragmentHandler(TvApkUpdateManagerFragment.this) != null) {
                            getFragmentHandler(TvApkUpdateManagerFragment.this).postDelayed(new ResetLockRunnable(),
                                    20 * 1000);
                        }
                        if (adapter != null && adapter.getCount() > 0) {
                            for (int i = 0; i < adapter.getCount(); i++) {
                                ApkInfo apk = (ApkInfo) adapter.getItem(i);
                                if (apk != null) {
                                    // A non-null query result means a task for this package
                                    // already exists, so the app is skipped and no duplicate is
                                    // queued.
                                    if (MyApplication.apkDownloadManager.query(apk
                                            .getPkgname()) == null) {
                                        if (apk != null && apk.getLink() != null) {
                                            TvApkDownloadManager.DownloadTask task = MyApplication.apkDownloadManager.new DownloadTask();
                                            task.apkInfo = apk;
                                            // The server URL is the connected device's IP on port
                                            // 8086. A single-row click builds it the same way.
                                            task.serverUrl = "http://"
                                                    + MyApplication.multiService.getConnDevInfo().getIp()
                                                    + ":8086";
                                            task.link = apk.getLink();
                                            task.packageName = apk.getPkgname();
                                            task.isUpdate = true;
                                            task.whichPage = TvApkDownloadManager.WhichPage.TVUPDATE;
                                            // The row button is restyled and the handler is told
                                            // only when add accepts the task. A rejected task
                                            // leaves the row unchanged.
                                            if (MyApplication.apkDownloadManager.add(task)) {
                                                // child views are indexed from the first visible row
                                                View view = listView
                                                        .getChildAt(i - listView.getFirstVisiblePosition());
                                                // Rows scrolled off screen have no child view;
                                                // getChildAt returns null for an out-of-range index.
                                                // Those rows pick up the updating label from getView
                                                // when they are bound again.
                                                if (view != null) {
                                                    Button button = (Button) view.findViewById(R.id.tv_list_update_item_action);
                                                    if (button != null) {
                                                        button.setText(getActivity()
                                                                .getResources()
                                                                .getString(
                                                                        R.string.tv_action_updating));
                                                        button.setTextColor(getActivity()
                                                                .getResources()
                                                                .getColor(
                                                                        R.color.tv_list_item_btn_text_bg));
                                                        button.setBackgroundResource(R.drawable.line_field);
                                                    }
                                                }
                                                if (getFragmentHandler(TvApkUpdateManagerFragment.this) != null) {
                                                    Message message = Message.obtain();
                                                    message.what = 0x11;
                                                    message.arg1 = 1;
                                                    getFragmentHandler(TvApkUpdateManagerFragment.this).sendMessage(message);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(
                            getActivity(),
                            getActivity().getResources().getString(
                                    R.string.tv_notv_notice_to_conn),
                            Toast.LENGTH_LONG).show();
                }
            } catch (RemoteException e) {
                // A remote failure while reading the connection is reported the same way as having
                // no TV connected.
                e.printStackTrace();
                Toast.makeText(getActivity(), getActivity().getResources().getString(
                        R.string.tv_notv_notice_to_conn), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Clears the bulk-click lock. Removing its own callbacks first drops any other pending post of
     * this same runnable instance.
     */
    class ResetLockRunnable implements Runnable {

        @Override
        public void run() {
            if (getFragmentHandler(TvApkUpdateManagerFragment.this) != null) {
                getFragmentHandler(TvApkUpdateManagerFragment.this).removeCallbacks(this);
            }
            clickLocked = false;
        }
    }

    /**
     * Holds a private copy of the app list and builds rows with a view holder. Each row's state is
     * recomputed from the download manager on every bind.
     */
    class UpdateListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private List<ApkInfo> items = null;

        public UpdateListAdapter(List<ApkInfo> list) {
            // items is always null here, so the constructor always creates a new list. A null
            // argument leaves it empty.
            if (items == null) {
                items = new ArrayList<ApkInfo>();
            }
            if (list != null) {
                items.clear();
                items.addAll(list);
            }
        }

        /**
         * A null list keeps the current rows but still notifies the list view.
         */
        public void updateData(List<ApkInfo> list) {
            if (list != null) {
                items.clear();
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.tv_list_update_item_fragment, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_list_update_item_title);
                holder.actionButton = (Button) convertView
                        .findViewById(R.id.tv_list_update_item_action);
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.tv_list_update_item_icon);
                holder.dropButton = (RelativeLayout) convertView
                        .findViewById(R.id.tv_list_update_item_dropbtn);
                holder.summaryView = (TextView) convertView
                        .findViewById(R.id.tv_list_update_item_summary);
                holder.descriptionView = (TextView) convertView
                        .findViewById(R.id.tv_list_update_item_description);
                holder.descriptionScroll = (ScrollView) convertView
                        .findViewById(R.id.tv_list_update_item_description_sl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ApkInfo info = (ApkInfo) getItem(position);
            // A recycled row may carry another app's state, so the button is reset to the update
            // state before checking for an existing task.
            holder.actionButton.setText(getActivity().getResources().getString(
                    R.string.tv_action_update));
            holder.actionButton.setTextColor(getActivity().getResources()
                    .getColor(R.color.selected_blue));
            holder.actionButton.setBackgroundResource(R.drawable.appbuttonbg);
            if (MyApplication.apkDownloadManager != null) {
                // An existing task for this package switches the label to updating. A later tap
                // then hits the text check in ItemUpdateClickListener and only shows a tip.
                if (MyApplication.apkDownloadManager.query(info.getPkgname()) != null) {
                    holder.actionButton.setText(getActivity().getResources()
                            .getString(R.string.tv_action_updating));
                    holder.actionButton
                            .setBackgroundResource(R.drawable.appbuttonbg);
                    holder.actionButton.setTextColor(getActivity()
                            .getResources().getColor(R.color.selected_blue));

                }
            }
            // A new listener is bound on each bind, so a recycled button always acts on the app
            // currently shown in its row.
            holder.actionButton
                    .setOnClickListener(new ItemUpdateClickListener(info));
            holder.titleView.setText(info.getDisplayname());
            holder.summaryView.setText(String.format(getActivity()
                    .getResources()
                    .getString(R.string.tv_action_update_summary), info
                    .getVersionname(), info.getSize()));
            // the icon is loaded on every bind so a recycled row does not keep another app's icon
            String url = null;
            if (!TextUtils.isEmpty(info.getIconLink())) {
                // Icon links that start with http are used as they are. Other links are treated as
                // paths on the connected device at port 8086. With no device info or an empty
                // link, url stays null.
                if (info.getIconLink().trim().startsWith("http")) {
                    url = info.getIconLink();
                } else {
                    try {
                        if (MyApplication.multiService != null && MyApplication.multiService.getConnDevInfo() != null) {
                            url = "http://"
                                    + MyApplication.multiService.getConnDevInfo().getIp() + ":8086/"
                                    + info.getIconLink();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            ImageLoader.getInstance().displayImage(
                    url,
                    holder.iconView,
                    ImageLoadOptions.getOptions());
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            ViewHolder holder = (ViewHolder) view.getTag();
        }

    }

    /**
     * Queues an update for one app when its row button is tapped. It requires a connected device
     * and an app with a download link.
     */
    class ItemUpdateClickListener implements View.OnClickListener {

        private ApkInfo item;

        public ItemUpdateClickListener(ApkInfo info) {
            item = info;
        }

        @Override
        public void onClick(View v) {
            try {
                if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect() && item != null
                        && MyApplication.multiService.getConnDevInfo() != null) {
                    Button button = (Button) v;
                    // The button's label doubles as the state flag. Text equal to the updating
                    // string means a task is already running, so only a tip is shown.
                    if (getActivity().getResources()
                            .getString(R.string.tv_action_updating)
                            .equals(button.getText())) {
                        Toast.makeText(
                                getActivity(),
                                getActivity().getResources().getString(
                                        R.string.tv_update_tip),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if (item != null && item.getLink() != null) {
                            TvApkDownloadManager.DownloadTask task = MyApplication.apkDownloadManager.new DownloadTask();
                            task.apkInfo = item;
                            task.serverUrl = "http://" + MyApplication.multiService.getConnDevInfo().getIp() + ":8086";
                            task.link = item.getLink();
                            task.packageName = item.getPkgname();
                            task.isUpdate = true;
                            task.whichPage = TvApkDownloadManager.WhichPage.TVUPDATE;
                            // add returning false means the manager refused the task, and the
                            // button keeps its update label.
                            if (!MyApplication.apkDownloadManager.add(task)) {

                                Toast.makeText(
                                        getActivity(),
                                        getActivity().getResources().getString(
                                                R.string.tv_update_tip),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                if (getFragmentHandler(TvApkUpdateManagerFragment.this) != null) {
                                    Message message = Message.obtain();
                                    message.what = 0x11;
                                    message.arg1 = 1;
                                    getFragmentHandler(TvApkUpdateManagerFragment.this).sendMessage(message);
                                }
                                // The button is switched to updating only once the task is accepted.
                                button.setText(getActivity().getResources().getString(R.string.tv_action_updating));
                                button.setTextColor(getActivity().getResources().getColor(R.color.selected_blue));
                                button.setBackgroundResource(R.drawable.appbuttonbg);
                                // Records an analytics event only for accepted single-app updates.
                                // The bulk path records none.
                                AnalyticsHelper.onMobclickAgentEvent(getActivity(),
                                        "Appcation_Manage_App", "Operate_Type", getResources().getString(R.string.umeng_tvapp_update));
                            }
                        } else {
                            // Shown when the app entry has no download link.
                            Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(
                            getActivity(),
                            getActivity().getResources().getString(
                                    R.string.tv_notv_notice_to_conn),
                            Toast.LENGTH_LONG).show();
                }

            } catch (RemoteException e) {
                // Unlike the bulk listener, a remote failure here is only logged and no toast is
                // shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Caches the row's subviews in the convertView tag so recycled rows skip findViewById. getView
     * fills only the title, action button, icon and summary.
     */
    public class ViewHolder {

        public TextView titleView;
        public Button actionButton;
        public ImageView iconView;
        public RelativeLayout dropButton;
        public TextView summaryView;
        public TextView descriptionView;
        public ScrollView descriptionScroll;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Fills the list from pendingTvList the first time it is called. Later calls do nothing; use
     * getUpdateList to refresh after that.
     */
    public void showCheckNew() {
        if (firstShow) {
            refreshAdapterData(0);
            firstShow = false;
        }
    }

}
