package com.selnolix.konkaim.ui.user;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.databinding.ActivitySettingQualityBinding;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.util.PrefUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the video quality of calls, stored as the number the call settings read: 7 super, 5 high,
 * 6 medium, 4 low.
 */
public class SettingQualityActivity extends BaseActivity {
    private ActivitySettingQualityBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting_quality);
        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.r0.setOnClickListener(v -> choose("7"));
        mBinding.r1.setOnClickListener(v -> choose("5"));
        mBinding.r2.setOnClickListener(v -> choose("6"));
        mBinding.r3.setOnClickListener(v -> choose("4"));
        show(PrefUtil.getStringValue(this, getString(R.string.nrtc_setting_vie_quality_key), "7"));
    }

    private void choose(String quality) {
        PrefUtil.setStringValue(this, getString(R.string.nrtc_setting_vie_quality_key), quality);
        show(quality);
        // The settings and home pages refresh their label on this event.
        EventBus.getDefault().post(new CustomEvent(CustomEventType.VIDEO_QUALITY));
        finish();
    }

    private void show(String quality) {
        mBinding.imgSuper.setVisibility("7".equals(quality) ? View.VISIBLE : View.INVISIBLE);
        mBinding.imgHight.setVisibility("5".equals(quality) ? View.VISIBLE : View.INVISIBLE);
        mBinding.imgMedium.setVisibility("6".equals(quality) ? View.VISIBLE : View.INVISIBLE);
        mBinding.imgLow.setVisibility("4".equals(quality) ? View.VISIBLE : View.INVISIBLE);
    }
}
