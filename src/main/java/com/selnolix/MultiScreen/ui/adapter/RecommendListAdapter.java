/*
 * Backs a list that mixes section titles and app entries. Each row is an app_list_item container
 * holding one inner layout, chosen by the item's getLayout. getView creates or reuses that
 * container, swaps the inner layout when a recycled row holds the other kind, then fills either
 * the title or the app details. App icons come from an AsyncImageLoader driven by
 * AsyncNetImageLoader, and each task carries the current server address. Scrolling pauses icon
 * loading and settling queues the visible app rows again, while openApp starts an installed
 * package's launcher activity through startApp.
 */
package com.selnolix.MultiScreen.ui.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.entity.IListItem;
import com.selnolix.MultiScreen.entity.ListContentItem;
import com.selnolix.MultiScreen.entity.ListTitleItem;
import com.selnolix.MultiScreen.ui.RecommendFragment;
import com.selnolix.MultiScreen.util.AsyncImageLoader;
import com.selnolix.MultiScreen.util.AsyncNetImageLoader;
import com.selnolix.MultiScreen.util.ILoader;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RecommendListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * Holds an app row's views; it is stored as the tag of the inner layout, not of the outer
     * container.
     */
    class ViewContentHolder {
        ImageView itemImg;
        TextView itemTitle;
        TextView itemSummary;
        TextView installBtn;
        ImageView infoBtn;
    }

    /**
     * Holds a title row's single text view, tagged on the inner layout in the same way as the
     * content holder.
     */
    class ViewTitleHolder {
        TextView title;
    }

    private List<IListItem> mList;                    //listview 中所有数据
    private Context mContext;
    private AsyncImageLoader mAsyncThumbLoader;       //listview 异步图片加载器
    /**
     * Queues of inner layouts detached from containers when a recycled row changes kind; getView
     * offers layouts into them and polls replacements from them.
     */
    private Queue<View> mContentItems = new LinkedList<View>();
    private Queue<View> mTitleItems = new LinkedList<View>();
    /**
     * Server address copied onto each icon task; updateDate replaces it together with the list.
     */
    private String mServerAddr;

    public RecommendListAdapter(Context context, List<IListItem> list, String serveraddr) {

        mList = list;
        mContext = context;
        ILoader loader = new AsyncNetImageLoader();
        mServerAddr = serveraddr;
        mAsyncThumbLoader = new AsyncImageLoader();
        mAsyncThumbLoader.setLoader(loader);
    }

    public void updateDate(List<IListItem> list, String serveraddr) {
        mList = list;
        mServerAddr = serveraddr;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return mList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int i) {
        // Rows are enabled per item, so an item whose isClickable is false does not respond to
        // clicks.
        return mList.get(i).isClickable() ;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {

        ViewContentHolder viewContentHolder = null;
        ViewTitleHolder viewTitleHolder = null;

        IListItem item = mList.get(index);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // For a new row, the container is inflated and the inner layout for this item's kind is
        // added as its only child, which the recycle branch later reads with getChildAt(0).
        if (view == null) {
            view = layoutInflater.inflate(R.layout.app_list_item, null, false);
            View layout = layoutInflater.inflate(item.getLayout(), null, false);
            ((ViewGroup)view).addView(layout);

            // A layout id that matches neither case leaves both holders null, so the row is
            // returned without being filled.
            switch (item.getLayout()) {
                case R.layout.app_list_item_content:
                    viewContentHolder = new ViewContentHolder();
                    layout.setTag(viewContentHolder);
                    break;
                case R.layout.app_list_title:
                    viewTitleHolder = new ViewTitleHolder();
                    layout.setTag(viewTitleHolder);
                    break;
            }
        } else {
            // The holder is read from the inner layout, because tags were set there and not on the
            // container.
            View layout = ((ViewGroup) view).getChildAt(0);
            Object tag = layout.getTag();
            // recycled row holds the other layout type: park it and swap in a matching one
            switch (item.getLayout()) {
                case R.layout.app_list_item_content:
                    if (tag instanceof ViewTitleHolder) {
                        // The current title layout goes into mContentItems and the container is
                        // emptied. The replacement is polled from mTitleItems, or a content layout
                        // with a new holder is inflated when that queue is empty.
                        mContentItems.offer(layout);
                        ((ViewGroup)view).removeAllViews();
                        View newLayout = mTitleItems.poll();
                        if (newLayout == null) {
                            newLayout = layoutInflater.inflate(item.getLayout(), null);
                            viewContentHolder = new ViewContentHolder();
                            newLayout.setTag(viewContentHolder);
                        } else {
                            viewContentHolder = (ViewContentHolder) newLayout.getTag();
                        }
                        ((ViewGroup)view).addView(newLayout);
                        break;
                    }
                    // The row already holds a layout of the wanted kind, so its holder is reused
                    // as is.
                    viewContentHolder = (ViewContentHolder) layout.getTag() ;
                    break;
                case R.layout.app_list_title:
                    if (tag instanceof ViewContentHolder) {
                        // Mirrors the content case: the content layout goes into mTitleItems and
                        // the replacement is polled from mContentItems, or a title layout is
                        // inflated.
                        mTitleItems.offer(layout);
                        ((ViewGroup)view).removeAllViews();
                        View newLayout = mContentItems.poll();
                        if (newLayout == null) {
                            newLayout = layoutInflater.inflate(item.getLayout(), null);
                            viewTitleHolder = new ViewTitleHolder();
                            newLayout.setTag(viewTitleHolder);
                        } else {
                            viewTitleHolder = (ViewTitleHolder) newLayout.getTag();
                        }
                        ((ViewGroup)view).addView(newLayout);
                        break;
                    }
                    viewTitleHolder = (ViewTitleHolder) layout.getTag();
                    break;
            }
        }
        // At most one holder is set by the switch above, and that decides which fill block runs.
        if (viewContentHolder != null) {
            ListContentItem contentItem = (ListContentItem) item;

            // Views are looked up through the container, which works because it holds only this
            // one inner layout.
            viewContentHolder.itemImg = (ImageView) view.findViewById(R.id.app_list_item_img);
            viewContentHolder.itemTitle = (TextView) view.findViewById(R.id.app_list_item_title);
            viewContentHolder.itemSummary = (TextView) view.findViewById(R.id.app_list_item_summary);
            viewContentHolder.installBtn = (TextView) view.findViewById(R.id.app_list_launch_btn);
            viewContentHolder.infoBtn = (ImageView) view.findViewById(R.id.app_list_info_btn);

            // The default cover is set first so a reused row does not show the previous app's icon
            // until its own arrives.
            viewContentHolder.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.apk_cover_image));

            // The launch button takes focus and clicks only for installed apps; the info icon
            // takes neither, so it does not take focus away from the row.
            viewContentHolder.installBtn.setFocusable(contentItem.isInstalled);
            viewContentHolder.installBtn.setClickable(contentItem.isInstalled);
            viewContentHolder.infoBtn.setFocusable(false);
            viewContentHolder.infoBtn.setClickable(false);


            viewContentHolder.itemTitle.setText(contentItem.info.getName());
            // Icons load here only when index is at or past the number of attached rows, e.g.
            // index 15 with 10 rows attached. Lower indexes wait for the idle-scroll pass.
            if(index >= viewGroup.getChildCount()) {
                loadImage(contentItem.info, viewContentHolder.itemImg);
            }
            // A null map hides the info icon. When the app id has an entry, its boolean decides.
            if (RecommendFragment.isNewMap != null) {
                //根据isNewMap决定该图标是否显示,没有记录时显示
                if (RecommendFragment.isNewMap.containsKey(contentItem.info.getId())) {
                    if (RecommendFragment.isNewMap.get(contentItem.info.getId())) {
                        viewContentHolder.infoBtn.setVisibility(View.VISIBLE);
                    } else {
                        viewContentHolder.infoBtn.setVisibility(View.GONE);
                    }
                } else {
                    viewContentHolder.infoBtn.setVisibility(View.VISIBLE);
                }

            } else {
                viewContentHolder.infoBtn.setVisibility(View.GONE);
            }
            //item已安装
            if (contentItem.isInstalled) {
                // Installed apps show only the download count and hide the info icon, overriding
                // the map decision above. Other apps show size and download count.
                viewContentHolder.itemSummary.setText(String.format(mContext.getString(R.string.app_download_count), contentItem.info.getDownLoadCount()));
                viewContentHolder.infoBtn.setVisibility(View.GONE);
                viewContentHolder.installBtn.setVisibility(View.GONE);
            } else {
                viewContentHolder.itemSummary.setText(String.format(mContext.getString(R.string.app_summary), contentItem.info.getSize(), contentItem.info.getDownLoadCount()));
                viewContentHolder.installBtn.setVisibility(View.GONE);
            }
        }
        if (viewTitleHolder != null) {
            // Any item that uses the title layout must be a ListTitleItem for this cast to hold.
            ListTitleItem titleItem = (ListTitleItem) item;
            viewTitleHolder.title = (TextView) view.findViewById(R.id.app_list_title);
            viewTitleHolder.title.setText(titleItem.getName());
        }
        return view;
    }

    private void loadImage(APPInfo info, ImageView view) {
        AsyncImageLoader.Task task = mAsyncThumbLoader.new Task();
        // The icon URL is the task key, and the server address travels with the task to
        // AsyncNetImageLoader.
        task.key = info.getIconUrl();
        task.object = info;
        task.view = view;
        task.serveraddr = mServerAddr;

        mAsyncThumbLoader.loadImage(task);
    }

    public void openApp(String packageName) {

        // getPackageInfo throws NameNotFoundException when the package is not installed; it is
        // printed and nothing starts. The first attempt is a MAIN plus LAUNCHER intent limited to
        // the package. If no activity resolves, the retry drops the MAIN action but keeps the
        // category and package.
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(packageName, 0);

            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            if (!startApp(packageName, resolveIntent)) {
                resolveIntent = new Intent();
                resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resolveIntent.setPackage(pi.packageName);
                startApp(packageName, resolveIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first activity that resolves for the intent and launches it by explicit component.
     * Returns false when nothing matches, which lets openApp retry with a looser intent.
     */
    private boolean startApp(String packageName, Intent resolveIntent) {
        List<ResolveInfo> apps = mContext.getPackageManager().queryIntentActivities(resolveIntent, 0);
        if (apps.iterator().hasNext()) {
            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                String className = ri.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);
                // NEW_TASK lets the launch work when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName cn = new ComponentName(packageName, className);

                intent.setComponent(cn);
                mContext.startActivity(intent);

                return true;

            }
        }
        return false;
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // When idle, tasks are cleared, the visible app rows are queued again and loading resumes;
        // any other scroll state pauses it.
        if (scrollState == SCROLL_STATE_IDLE) {
            mAsyncThumbLoader.clearTask();
            for (int i = absListView.getFirstVisiblePosition(); i <= absListView.getLastVisiblePosition(); i++) {
                // Type 1 marks content rows, which are cast to ListContentItem; title rows get no
                // icon load.
                if(mList.get(i).getType() == 1) {
                    APPInfo info = ((ListContentItem) mList.get(i)).info;
                    // Rows are found by their offset from the first visible position, e.g.
                    // positions 20 to 26 map to children 0 to 6.
                    ImageView view = (ImageView) absListView.getChildAt(i - absListView.getFirstVisiblePosition()).findViewById(R.id.app_list_item_img);
                    loadImage(info, view);
                }
            }
            mAsyncThumbLoader.resume();
        } else {
            mAsyncThumbLoader.pause();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Forwards to finish on the icon loader.
     */
    public void finishImageLoader() {
        mAsyncThumbLoader.finish();
    }
}
