/*
 * Shows a static thanks page with a toolbar up arrow that closes it, and starts and ends analytics
 * page timing around resume and pause.
 */
package com.selnolix.kkmultiScreen.model.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 鸣谢
 */
public class ThanksActivity extends BaseActivity {

    /**
     *  页面统计名称
     */
    public static String pageName = "ThanksActivity";

    /**
     * 初始化界面
     */
    private void initView() {
        // Must run after setContentView, since it looks up the toolbar and custom title from
        // thanks_activity_layout. The default title is hidden in favour of that title view.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        title.setText(R.string.thanks);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * 构建方法
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanks_activity_layout);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Ends page timing before the superclass pause, the reverse of onResume, which starts it
        // after super.
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

}
