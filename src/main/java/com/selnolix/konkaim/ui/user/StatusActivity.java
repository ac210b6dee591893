package com.selnolix.konkaim.ui.user;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.constant.Constant;
import com.selnolix.konkaim.databinding.ActivityStatusBinding;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/** Picks the call status: free (calls come in) or busy (they are refused). */
public class StatusActivity extends BaseActivity {
    private ActivityStatusBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_status);
        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.tvFree.setText(Constant.TYPE_USER_STATUS_FREE);
        mBinding.tvBusy.setText(Constant.TYPE_USER_STATUS_BUSY);
        mBinding.tvFree.setOnClickListener(v -> choose(Constant.TYPE_USER_STATUS_FREE));
        mBinding.tvBusy.setOnClickListener(v -> choose(Constant.TYPE_USER_STATUS_BUSY));
        show(UserManager.getInstance().getUserStatus());
    }

    private void choose(String status) {
        UserManager.getInstance().setUserStatus(status);
        show(status);
        // The settings and home pages refresh their label on this event.
        EventBus.getDefault().post(new CustomEvent(CustomEventType.STATUS));
        finish();
    }

    private void show(String status) {
        boolean free = Constant.TYPE_USER_STATUS_FREE.equals(status);
        mBinding.imgFree.setVisibility(free ? View.VISIBLE : View.INVISIBLE);
        mBinding.imgBusy.setVisibility(free ? View.INVISIBLE : View.VISIBLE);
    }
}
