/*
 * Builds a fixed catalogue of video categories in four sections and shows it in a list. initData
 * pairs each name with the icon at the same index and with a URL built from a section code, a
 * field name and the category name. It stores each section's entries in categories under the keys
 * "0" to "3". initView hands that map to the adapter, and the float button refreshes its status on
 * each resume.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.MultiScreen.data.entity.video.VideoClassifyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.ClassifyAdapter;

public class MoreVideoClassifyActivity extends BaseActivity implements View.OnClickListener {

    public FloatButton floatButton;
    public ImageView backButton;
    public ListView classifyList;

    /**
     * Filled in initData with one URL per name, at the same index as the name.
     */
    public String[] areaUrls;
    public String[] genreUrls;
    public String[] varietyUrls;
    public String[] kidsUrls;
    public ClassifyAdapter adapter;
    /**
     * Passed as the last argument of every URL built in initData.
     */
    public final static int CLASSIFY_ID = 21;
    /**
     * Each name array is parallel to the icon array of the same section, which is indexed by the
     * name index; the four pairs hold 9, 16, 12 and 12 entries.
     */
    public String[] areaNames = {"大陆", "韩国", "美国", "香港", "日本", "台湾", "英国", "新加坡", "泰国"};
    public String[] genreNames = {"剧情", "喜剧", "动作", "爱情", "恐怖", "奇幻", "犯罪", "科幻", "悬疑", "惊悚", "战争", "动画", "文艺", "微电影", "历史", "纪录"};
    public String[] varietyNames = {"真人秀", "八卦", "选秀", "访谈", "搞笑", "生活", "晚会", "音乐", "游戏", "时尚", "情感", "纪实"};
    public String[] kidsNames = {"搞笑", "冒险", "热血", "亲子", "益智", "校园", "恋爱", "美少女", "少儿", "剧情", "科幻", "励志"};
    public int[] areaIcons = {R.drawable.mes_inland, R.drawable.mes_korea, R.drawable.mes_usa, R.drawable.mes_hk, R.drawable.mes_japan,
            R.drawable.mes_tw, R.drawable.mes_egland, R.drawable.mes_xjp, R.drawable.mes_tailand};
    public int[] genreIcons = {R.drawable.mes_content, R.drawable.mes_funny, R.drawable.mes_action, R.drawable.mes_love,
            R.drawable.mes_terrify, R.drawable.mes_qihuan, R.drawable.mes_blood, R.drawable.mes_future, R.drawable.mes_xunayi, R.drawable.mes_jingsong,
            R.drawable.mes_war, R.drawable.mes_cartoon, R.drawable.mes_wenyi, R.drawable.mes_more_film, R.drawable.mes_more_history, R.drawable.mes_record};
    public int[] varietyIcons = {R.drawable.mes_people, R.drawable.mes_bagua, R.drawable.mes_choose, R.drawable.mes_talk,
            R.drawable.mes_gaoxiao, R.drawable.mes_life, R.drawable.mes_wanhui, R.drawable.mes_music, R.drawable.mes_game, R.drawable.mes_shishang, R.drawable.mes_qinggan,
            R.drawable.mes_jishi};
    public int[] kidsIcons = {R.drawable.mes_gaoxiao, R.drawable.mes_maoxian, R.drawable.mes_cartoon_rexue, R.drawable.mes_qinzi,
            R.drawable.mes_yizhi, R.drawable.mes_school, R.drawable.mes_love, R.drawable.mes_msn, R.drawable.mes_child, R.drawable.mes_content,
            R.drawable.mes_future, R.drawable.mes_lizhi};

    /**
     * Keys are section indices as strings; the raw ArrayList values hold VideoClassifyEntity
     * objects.
     */
    public Map<String, ArrayList> categories = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_video_classify_activity);
        // initData runs first so the map is complete when initView gives it to the adapter.
        initData();
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // floatButton is set in initView from onCreate, which runs before the first onResume.
        floatButton.updateStatus();
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.mback);
        classifyList = (ListView) findViewById(R.id.classify_list);
        floatButton = (FloatButton) findViewById(R.id.float_button);
        adapter = new ClassifyAdapter(this, categories);
        classifyList.setAdapter(adapter);
        backButton.setOnClickListener(this);
    }

    private void initData() {
        areaUrls = new String[areaNames.length];
        genreUrls = new String[genreNames.length];
        varietyUrls = new String[varietyNames.length];
        kidsUrls = new String[kidsNames.length];

        for (int i = 0; i < areaNames.length; i++) {
            // Area entries use section code 2 and the field "area"; the other sections use "tags"
            // with codes 1, 3 and 4. For example, areaUrls[0] comes from (2, "area", "大陆", 1, 21).
            areaUrls[i] = ApiUrls.getClassify2VideoUrl(2, "area", areaNames[i], 1, CLASSIFY_ID);
        }

        for (int j = 0; j < genreNames.length; j++) {
            genreUrls[j] = ApiUrls.getClassify2VideoUrl(1, "tags", genreNames[j], 1, CLASSIFY_ID);
        }

        for (int k = 0; k < varietyNames.length; k++) {
            varietyUrls[k] = ApiUrls.getClassify2VideoUrl(3, "tags", varietyNames[k], 1, CLASSIFY_ID);
        }

        for (int l = 0; l < kidsNames.length; l++) {
            kidsUrls[l] = ApiUrls.getClassify2VideoUrl(4, "tags", kidsNames[l], 1, CLASSIFY_ID);
        }

        // The map keys follow display order, not the URL section codes: area is key "0" but code
        // 2, genre is "1" with code 1.
        ArrayList<VideoClassifyEntity> temp0 = new ArrayList<>();

        for (int i = 0; i < this.areaNames.length; i++) {
            VideoClassifyEntity entity = new VideoClassifyEntity();
            entity.setName(areaNames[i]);
            // The drawable resource id is stored through setId.
            entity.setId(areaIcons[i]);
            entity.setUrl(areaUrls[i]);

            temp0.add(entity);
        }
        categories.put("0", temp0);

        ArrayList<VideoClassifyEntity> temp1 = new ArrayList<>();

        for (int i = 0; i < this.genreNames.length; i++) {
            VideoClassifyEntity entity = new VideoClassifyEntity();
            entity.setName(genreNames[i]);
            entity.setId(genreIcons[i]);
            entity.setUrl(genreUrls[i]);

            temp1.add(entity);
        }
        categories.put("1", temp1);

        ArrayList<VideoClassifyEntity> temp2 = new ArrayList<>();

        for (int i = 0; i < this.varietyNames.length; i++) {
            VideoClassifyEntity entity = new VideoClassifyEntity();
            entity.setName(varietyNames[i]);
            entity.setId(varietyIcons[i]);
            entity.setUrl(varietyUrls[i]);

            temp2.add(entity);
        }
        // The variety section goes under key "2" but was built with section code 3.
        categories.put("2", temp2);

        ArrayList<VideoClassifyEntity> temp3 = new ArrayList<>();

        for (int i = 0; i < this.kidsNames.length; i++) {
            VideoClassifyEntity entity = new VideoClassifyEntity();
            entity.setName(kidsNames[i]);
            entity.setId(kidsIcons[i]);
            entity.setUrl(kidsUrls[i]);

            temp3.add(entity);
        }
        // The kids section goes under key "3" but was built with section code 4.
        categories.put("3", temp3);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.mback:
                finish();
                break;
        }
    }

}
