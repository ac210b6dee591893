/*
 * Shows the live sources from the configuration as a list, marks the one matching the current live
 * platform, and lets the user switch to another. Each row's display name is a key of the
 * configuration map, and the map value is the source id that is compared, stored and published. A
 * tap is accepted only if that id is in the static supported list. The id is then written to
 * shared preferences and pushed to the application-wide platform setting, an analytics event is
 * sent, and the screen closes. An unsupported id only shows a toast.
 */
package com.selnolix.MultiScreen.model.box.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.Analytics;
import unnamed.ConfigManager;
import unnamed.FirstPlatform;
import unnamed.SecondPlatform;
import unnamed.ThirdPlatform;

//直播平台选择界面
public class LivePlatformSettingActivity extends AppCompatActivity {

    //用户选择的直播平台
    public String selectedPlatform;

    //存放支持的平台名
    public static List<String> supportedPlatforms = new ArrayList<>();

    static {
        // Filled once when the class loads, in this order; the list is static, so every instance
        // and getSupportedPlatforms share it.
        supportedPlatforms.add(FirstPlatform.NAME);
        supportedPlatforms.add(SecondPlatform.NAME);
        supportedPlatforms.add(ThirdPlatform.NAME);
    }

    /**
     * 获取当前支持的直播平台
     *
     * @return 直播平台名称
     */
    public static List getSupportedPlatforms() {
        // Returns the shared list itself rather than a copy, so onItemClick's contains check sees
        // any change made through it.
        return supportedPlatforms;
    }

    public ListView platformListView;
    public LivePlatformAdapter adapter;
    public String[] platformNames;
    /**
     * Maps display name to live source id; filled in onCreate and read by the adapter both when
     * drawing and when clicking rows.
     */
    public Map<String, String> liveSources;

    /**
     * Writes the id to the private preferences file under a key of the same name; commit writes it
     * synchronously, before the screen finishes.
     */
    private void savePlatform(String platform) {
        SharedPreferences sp = getSharedPreferences("liveplatform",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("liveplatform", platform);
        editor.commit();
    }

    /**
     * Reads back the value written by savePlatform, returning an empty string when nothing has
     * been stored yet.
     */
    private String loadSavedPlatform() {
        SharedPreferences sp = getSharedPreferences("liveplatform",
                Context.MODE_PRIVATE);
        String platform = sp.getString("liveplatform", "");

        return platform;
    }


    // Toast
    public Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_platform_setting);

        // Must run after setContentView, since it looks the toolbar views up in the inflated
        // layout.
        initToolbar();
        // 在进入时，初始化当前选择的直播源
        selectedPlatform = MyApplication.getLivePlatform();

        // 初始化平台列表
        platformListView = (ListView) findViewById(R.id.live_platform_listview);

        // 从配置里面获取到所有可播放源
        liveSources = ConfigManager.getInstance().getLiveSource();
        // Row order follows the map's key iteration order, so it depends on the map type the
        // configuration returns.
        Set<String> sets = liveSources.keySet();
        platformNames = new String[sets.size()];
        sets.toArray(platformNames);

        adapter = new LivePlatformAdapter(this, platformNames);

        platformListView.setAdapter(adapter);

        // 注册点击事件
        platformListView.setOnItemClickListener(adapter);
    }

    /**
     * The built-in action bar title is hidden and the layout's own title view shows the text
     * instead.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(getString(R.string.select_live_platform));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 点击返回时关闭界面
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves both as the row source and the click handler, so both read the same names array and
     * the enclosing activity's selectedPlatform.
     */
    public class LivePlatformAdapter extends BaseAdapter implements
            AdapterView.OnItemClickListener {
        public Context context;
        public String[] names;
        public LayoutInflater inflater;

        public LivePlatformAdapter(Context context, String[] names) {
            super();
            this.context = context;
            this.names = names;

            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null array yields an empty list instead of a crash.
            return names == null ? 0 : names.length;
        }

        @Override
        public String getItem(int position) {
            // Returns null for positions past the end rather than throwing.
            return names != null && getCount() > position ? names[position]
                    : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row gets id 0; clicks are resolved by position, never by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup vg) {
            // Recycled rows keep their looked-up views in the tag, so findViewById runs only when
            // a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.item_live_platform_listview, null);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.live_platform_name);
                holder.selectedIcon = (ImageView) convertView
                        .findViewById(R.id.is_choose_live_platform);

                // 保存viewholder
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(names[position]);
            // The icon is cleared first because a recycled row may still show the check mark of
            // the row it last displayed.
            holder.selectedIcon.setImageDrawable(null);

            // 获取当前item对应直播源值
            String livesource = liveSources.get(names[position]);

            // With selectedPlatform on the left, a name that has no map entry (a null id) simply
            // gets no mark.
            if (selectedPlatform.equals(livesource)) {
                holder.selectedIcon
                        .setImageResource(R.drawable.live_platform_selected);
            }

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // 获取当前点击的item对应直播源值
            if (names.length > position) {
                // The mapped id, not the row's display name, is what gets checked against the
                // supported list, saved and published.
                String livesource = liveSources.get(names[position]);

                //判断当前直播源是否支持
                if(getSupportedPlatforms().contains(livesource)){
                    // 保存选中直播源
                    savePlatform(livesource);
                    // The field is updated before notifyDataSetChanged so the redraw moves the
                    // check mark to this row.
                    selectedPlatform = livesource;


                    // 刷新
                    this.notifyDataSetChanged();
                    // 当用户切换时，更新全局的直播平台
                    MyApplication.setLivePlatform(selectedPlatform);
                    // The global platform is set both through the setter and by writing the static
                    // field directly.
                    MyApplication.livePlatform = (selectedPlatform);

                    //自己统计
                    Analytics.onEvent(MyApplication.instance.getApplicationContext(), "Live_Select_Setting", "Platform", selectedPlatform);
                    //finish
                    finish();
                }else {
                    // Reached when the configuration lists a source that is not in the supported
                    // list; nothing is saved and the screen stays open.
                    showToast(R.string.update_app_tips);
                }
            }
        }

        public class ViewHolder {
            public TextView nameText;
            public ImageView selectedIcon;
        }
    }

    /**
     * One Toast is kept and its text replaced, so repeated unsupported taps update the visible
     * message instead of queueing new toasts.
     */
    private void showToast(int resid) {
        if (toast == null)
            toast = Toast.makeText(this, resid, Toast.LENGTH_SHORT);
        else
            toast.setText(resid);
        toast.show();
    }
}
