/*
 * Shows the settings About screen. It binds activity_setting_about, titles the toolbar, fills in
 * the version text, makes links in the protocol text clickable, and starts an update check when
 * the arrow row is tapped.
 */
package com.selnolix.mysetting;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.selnolix.common.base.BaseActivity;
import com.selnolix.mysetting.databinding.ActivitySettingAboutBinding;

import unnamed.Analytics;
import unnamed.NetworkUtils;
import unnamed.SelfUpdateManager;

public class SettingAboutActivity extends BaseActivity {
    public ActivitySettingAboutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_about);
        Toolbar toolbar = binding.toolbar.toolbar;
        binding.toolbar.toolbarTitle.setText(R.string.setting_about);
        setSupportActionBar(toolbar);
        initView();
        Analytics.functionActive(this, "我的板块", "关于", "null");
    }

    public final void initView() {
        // Joins the app's version name and the flutter_version string with a dot; a version name
        // of 2.1 and a resource value of 3 give 版本 V2.1.3.
        binding.version.setText(String.format("版本 V%s.%s", NetworkUtils.getVerName(getApplicationContext()), getString(R.string.flutter_version)));
        binding.arrow.getRoot().setOnClickListener(this::checkUpdate);
        binding.protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 检查更新
     *
     * @param view 视图
     */
    private void checkUpdate(View view) {
        // Calls start and then showCheckingDialog, calls startDirect only when canLoadInfo is
        // already true, and logs an analytics event on either path.
        SelfUpdateManager.getInstance(this, false).start();
        SelfUpdateManager.getInstance(this, false).showCheckingDialog();
        //如果已获取到参数 直接启动
        if(SelfUpdateManager.getInstance(this, false).canLoadInfo)
            SelfUpdateManager.getInstance(this, false).startDirect();
        Analytics.functionActive(this, "我的板块", "版本更新", "null");
    }
}
