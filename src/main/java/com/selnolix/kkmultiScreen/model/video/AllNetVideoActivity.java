/*
 * Shows a grid of site shortcuts built from a remote flag list that decides which of seven fixed
 * entries appear. onCreate wires the views and the adapter. The first onResume fills the adapter's
 * list, and later resumes only refresh the floating button. The back button closes the screen.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.common.view.ScrollableGridView;
import com.selnolix.kkmultiScreen.data.entity.video.VideoClassifyEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigManager;
import unnamed.VideoClassifyAdapter;

public class AllNetVideoActivity extends BaseActivity implements View.OnClickListener {
    public FloatButton floatButton;
    public ImageView backButton;
    public ScrollableGridView gridView;
    public List<VideoClassifyEntity> classifyList;
    /**
     * iconIds, titles and siteUrls are parallel arrays: index i of each describes the same entry,
     * and index i of the flag array selects it, so all of them must keep the same order and
     * length.
     */
    public int iconIds[] = {R.drawable.icon_baiduyun, R.drawable.icon_wangyi,R.drawable.icon_douyu
            ,R.drawable.icon_zhanqi, R.drawable.icon_huya, R.drawable.icon_panda, R.drawable.icon_yinyue};
    public String titles[] = {"百度云", "网易公开课", "斗鱼", "战旗", "虎牙", "熊猫", "音悦台"};
    public String siteUrls[]={"http://pan.baidu.com","https://m.open.163.com","https://www.douyu.com/","https://m.zhanqi.tv","http://m.huya.com","https://m.panda.tv","http://m.yinyuetai.com"};
    public boolean dataLoaded = false;
    public VideoClassifyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_net_video);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // dataLoaded stops repeat resumes from appending the same entries to classifyList again.
        if (!dataLoaded)
            initData();
        floatButton.updateStatus();
    }

    private void initData() {
        String strings[] = ConfigManager.getInstance().getmHostLiveItems();
        if (strings == null) {
            // Fallback when no flags are configured: every entry is on except index 3.
            strings = new String[]{"1", "1", "1", "", "1", "1","1"};
        }
        int len = strings.length;
        // On API 19 and below the last flag is skipped, so the last entry never shows. With the
        // fallback flags that yields five entries (indices 0, 1, 2, 4, 5) instead of six.
        if (Build.VERSION.SDK_INT <= 19)
            len--;
        for (int i = 0; i < len; i++) {
            // Only the exact string "1" enables an entry. A flag array longer than the parallel
            // arrays would index past their end.
            if ("1".equals(strings[i])){
                VideoClassifyEntity entity = new VideoClassifyEntity();
                entity.setId(iconIds[i]);
                entity.setUrl(siteUrls[i]);
                entity.setName(titles[i]);
                classifyList.add(entity);
            }
        }

        adapter.setmList(classifyList);
        dataLoaded = true;
    }

    private void initView() {
        classifyList = new ArrayList<>();
        backButton = (ImageView) findViewById(R.id.mback);
        gridView = (ScrollableGridView) findViewById(R.id.pager_grid);
        floatButton=(FloatButton) findViewById(R.id.float_button);
        adapter = new VideoClassifyAdapter(this, classifyList,true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mback:
                finish();
                break;
            default:
                break;
        }
    }
}
