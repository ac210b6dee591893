/*
 * Two-row list adapter for the apps installed on the TV. Row 0 is a label showing how many apps
 * there are, and row 1 holds a GridView. The grid's inner adapter shows each app's name and an
 * icon fetched over HTTP from the connected device. New data reaches the grid only through the
 * outer getView, which hands itemInfoList to the shared inner adapter each time the grid row is
 * bound; updateData followed by the outer notification is what triggers that. Clicking a grid cell
 * records an open event, queues a message on the application's main handler and shows a toast.
 */
package com.selnolix.MultiScreen.tvAssistant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantConst;
import com.selnolix.MultiScreen.app.entity.TvInstalledApkInfo;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAppAdapter extends BaseAdapter {

    /**
     * Used both as the row count and as the number of row layouts, since each of the two layouts
     * appears in exactly one row.
     */
    public static final int VALUE_TYPE_COUNT    = 2;          // ListView控件中Item中填充的view的总数量

    public static final int VALUE_ITEM_LABEL    = 0;
    public static final int VALUE_GRID_VIEW     = 1;

    public static final String TAG  = "MultiTypeItemAdapter";
    private Context                 mContext;
    private LayoutInflater          layoutInflater;
    private List<TvInstalledApkInfo> itemInfoList           = null;
    /**
     * A single inner adapter per outer adapter, reused by whichever grid row is bound; it is also
     * the grid's click listener.
     */
    private GridViewAdapter         mGridViewAdapter        = null;

    public MyAppAdapter(Context context, List<TvInstalledApkInfo> itemInfoList) {
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemInfoList = itemInfoList;

        if (mGridViewAdapter == null) {
            mGridViewAdapter = new GridViewAdapter();
        }
    }

    @Override
    public int getCount() {

        // With no list yet only the label row exists, and the label then reads a count of 0.
        if (itemInfoList == null) {
            return 1;
        }
        else { // 标签描述（即已安装应用总数）和GridView（即显示已安装应用的DataList）
            return VALUE_TYPE_COUNT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VALUE_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the label; every later position maps to the grid, and getCount lets only
        // position 1 reach it.
        int type;
        if (position > VALUE_ITEM_LABEL)
            type = VALUE_GRID_VIEW;
        else
            type = VALUE_ITEM_LABEL;
        return type;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data object; the data lives in itemInfoList and in the inner adapter's
        // copy.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int itemType = getItemViewType(position);
        ViewLabelHolder mViewLabelHolder = null;
        ViewContentHolder mViewContentHolder = null;

        // A recycled view always comes from a row of the same type because getItemViewType is
        // reported to the list, so its tag can be cast to that type's holder.
        if (convertView == null) {
            switch (itemType) {
                case VALUE_ITEM_LABEL:
                    mViewLabelHolder = new ViewLabelHolder();
                    convertView = layoutInflater.inflate(R.layout.tv_myapp_label, null);
                    mViewLabelHolder.labelAppCount = (TextView) convertView.findViewById(R.id.tv_myapp_label_appcount);
                    convertView.setTag(mViewLabelHolder);
                    break;
                case VALUE_GRID_VIEW:
                    mViewContentHolder = new ViewContentHolder();
                    convertView = layoutInflater.inflate(R.layout.tv_myapp_gridview, null);
                    mViewContentHolder.gridView = (GridView)convertView.findViewById(R.id.tv_myapp_grid);
                    convertView.setTag(mViewContentHolder);
                    break;
                default:;
            }
        }
        else {
            switch (itemType) {
                case VALUE_ITEM_LABEL:
                    mViewLabelHolder = (ViewLabelHolder)convertView.getTag();
                    break;
                case VALUE_GRID_VIEW:
                    mViewContentHolder = (ViewContentHolder)convertView.getTag();
                    break;
                default:;
            }
        }

        // Exactly one of the two holders is non-null here, so only one of the following blocks
        // runs.
        if (mViewLabelHolder != null) {
            int count = 0;
            if(itemInfoList == null) {
                count = 0;
            }
            else {
                count = itemInfoList.size();
            }
            SpannableStringBuilder style =new SpannableStringBuilder(String.format(mContext.getString(R.string.tv_install_total), count));
            // The count is formatted into the tv_install_total string. The span then starts at
            // index 1 and runs for as many characters as the count has digits, so a count of 12
            // gives indices 1 to 3. It covers the number only if that text puts it right after a
            // single leading character.
            style.setSpan(new ForegroundColorSpan(Color.rgb(0x84, 0x84, 0x84)),
                                1,
                                String.valueOf(count).length()+1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置指定位置textview的前景色为灰色
            mViewLabelHolder.labelAppCount.setText(style);
        }

        if (mViewContentHolder != null) {
            // The click listener is set on every bind, but the adapter is set only when the grid
            // has none, so rebinding never swaps it.
            mViewContentHolder.gridView.setOnItemClickListener(mGridViewAdapter);
            if (mViewContentHolder.gridView.getAdapter() == null) {
                mViewContentHolder.gridView.setAdapter(mGridViewAdapter);
            }
            // Copies the current list into the inner adapter and notifies the grid; this is the
            // only path by which updateData's list reaches the cells.
            mGridViewAdapter.setList(itemInfoList);
        }

        return convertView;
    }

    public void onInit() {
    }

    public void onDestroy() {
    }

    /**
     * GridView的适配器及点击事件处理
     */
    private class GridViewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        /**
         * Starts empty and is only cleared and refilled, never reassigned.
         */
        private List<TvInstalledApkInfo> mList = new ArrayList<TvInstalledApkInfo>();
        /**
         * Copies the elements instead of keeping the caller's list, so later changes to that list
         * appear only after another setList. A null list empties the grid.
         */
        public void setList(List<TvInstalledApkInfo> list) {
            if (list != null) {
                mList.clear();
                mList.addAll(list);
            } else {
                mList.clear();
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null only when the list is empty; on a non-empty list an out-of-range
            // position makes get throw IndexOutOfBoundsException.
            return (mList != null && !mList.isEmpty()) ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.tv_myapp_grid_item, null);
                viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_myapp_grid_item_name);
                viewHolder.iv = (ImageView) convertView.findViewById(R.id.tv_myapp_grid_item_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            TvInstalledApkInfo info = (TvInstalledApkInfo) getItem(position);
            // Binding is skipped when getItem returned null, which happens only for an empty list.
            if (viewHolder != null && info != null) {
                viewHolder.tv.setText(info.getAppname());
                try {
                    String serverAddr = "http://";
                    if (MyApplication.multiService!= null) {
                        serverAddr += MyApplication.multiService.getConnDevInfo().getIp()+":8086";
                        ImageLoader.getInstance().displayImage(serverAddr+"/"+info.getIconlink(), viewHolder.iv, ImageLoadOptions.getOptions());
                    }
                    else {
                        // Without the service a null URI is passed, so the loader shows its
                        // empty-URI result instead of a recycled cell's previous icon.
                        ImageLoader.getInstance().displayImage(null, viewHolder.iv, ImageLoadOptions.getOptions());
                    }
                }
                catch (RemoteException e) {
                    e.printStackTrace();
                    // getConnDevInfo can throw RemoteException; the icon is then reset the same
                    // way as when there is no service.
                    ImageLoader.getInstance().displayImage(null, viewHolder.iv, ImageLoadOptions.getOptions());
                }

            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked app is looked up by grid position in the copied list.
            TvInstalledApkInfo apkInfo = (TvInstalledApkInfo) getItem(position);
            // open the application.
            if (TvAssistantControl.isSupportTvAssistant()) {
                // When TvAssistantControl reports support, its unInstallApk is called with the app
                // name, the package name and 2 before the event is recorded.
                TvAssistantControl.unInstallApk(apkInfo.getAppname(), apkInfo.getPkgname(), 2);
            }

            // The event parameters use the TV_PACKAGE_ keys, and the type entry is a fixed label
            // string.
            HashMap<String, String> packageInfo = new HashMap<String, String>();
            packageInfo.put(TvAssistantConst.TV_PACKAGE_NAME, apkInfo.getAppname());
            packageInfo.put(TvAssistantConst.TV_PACKAGE_PKGNAME, apkInfo.getPkgname());
            packageInfo.put(TvAssistantConst.TV_PACKAGE_TYPE, "\u6211\u7684\u5e94\u7528");
            MobclickAgent.onEvent(mContext, TvAssistantConst.TV_OPEN, packageInfo);

            // Queues the empty message 5 on the application-wide main handler.
            MyApplication.instance.mMainHandler.sendEmptyMessage(5);

            // The app name fills the format slot of the tv_open_apk_toast string.
            Toast.makeText(MyApplication.instance,
                    String.format(mContext.getResources().getString(R.string.tv_open_apk_toast),
                            apkInfo.getAppname()),
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Only swaps the reference and notifies the outer list; the grid sees the new list when row 1
     * is bound again.
     */
    public void updateData(List<TvInstalledApkInfo> list)
    {
        itemInfoList = list;
        notifyDataSetChanged();
    }

    /**
     * Per-cell holder kept as the grid item view's tag, so recycled cells skip findViewById.
     */
    public class ViewHolder {
        public ImageView iv;
        public TextView tv;
    }

    /**
     * Holder kept as the label row's tag.
     */
    class ViewLabelHolder {
        TextView  labelAppCount;  // 标签的TextView
    }

    /**
     * Holder kept as the grid row's tag.
     */
    class ViewContentHolder {
        GridView  gridView;   // 显示已安装应用的 GridView
    }

}
