/*
 * Shows the about screen: onCreate binds the layout, then initView sets the action-bar title, puts
 * the version name from AppUtil into the version label, and makes the links in the extract-info
 * text respond to taps.
 */
package com.selnolix.konkaim.ui.user;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.databinding.ActivityAboutBinding;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.util.AppUtil;

public class AboutActivity extends BaseActivity {

    private ActivityAboutBinding mBinding;

    private void initView() {
        initActionBar(mBinding.getRoot(), getString(R.string.about));
        mBinding.tvAppVersion.setText(AppUtil.versionName(this));
        // Without LinkMovementMethod, link spans in this text are drawn but taps on them do
        // nothing.
        mBinding.tvLoginExtractInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        initView();
    }
}
