/*
 * Edits the alias a team chat shows, with the team id and current alias passed in as intent
 * extras. onCreate pads the toolbar by the status bar height, fills the field, wires the buttons
 * and opens the keyboard. Saving validates the text, writes it through TeamChatLogManager and
 * posts two EventBus events, one of which TeamDetailActivity uses to update its label.
 */
package com.selnolix.konkaim.ui.team;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.databinding.ActivityTeamAliasBinding;
import com.selnolix.konkaim.manager.TeamChatLogManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.util.MaxTextLengthFilter;
import com.selnolix.konkaim.util.StatusBarHeight;

import org.greenrobot.eventbus.EventBus;

public class TeamAliasActivity extends BaseActivity {

    /**
     * These hold the same string values as the keys in TeamDetailActivity, which writes these
     * extras. The values must stay equal for the id and alias to arrive.
     */
    public static final String KEY_TEAM_ID = "KEY_TEAM_ID";
    public static final String KEY_ALIAS_NAME = "KEY_ALIAS_NAME";
    private ActivityTeamAliasBinding mBinding;
    private String teamId;
    private String aliasName;

    /**
     * The empty check uses the trimmed text and the limit uses the trimmed length. The saved value is
     * the untrimmed text.
     */
    private void onSaveClick(View view) {
        hideSoftInput();
        //校验昵称
        if (TextUtils.isEmpty(mBinding.etAlia.getText().toString().trim())) {
            showTip(getString(R.string.no_input_tip));
            return;
        } else if (mBinding.etAlia.getText().toString().trim().length() > 8) {
            showTip(getString(R.string.character_limit_tip));
            return;
        }
        updateTeamAliasName(mBinding.etAlia.getText().toString());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initEvent() {
        mBinding.tvComplete.setOnClickListener(this::onSaveClick);
        mBinding.back.setOnClickListener(this::onBackClick);
        // Applies MaxTextLengthFilter with limit 8 while typing. onSaveClick checks the trimmed
        // length against the same 8 again.
        mBinding.etAlia.setFilters(new InputFilter[]{new MaxTextLengthFilter(this, 8)});
    }

    private void initView() {
        mBinding.etAlia.setText(aliasName);
    }

    private void updateTeamAliasName(String aliasName) {
        TeamChatLogManager.getInstance().updateTeamName(teamId, aliasName);
        // MODIFIED_TEAM_ALIAS carries the new name as its data, while REFRESH_RECORD_LIST carries
        // none. The screen stays open after the tip.
        EventBus.getDefault().post(new CustomEvent(CustomEventType.MODIFIED_TEAM_ALIAS, aliasName));
        EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_RECORD_LIST));
        showTip("修改备注成功");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_team_alias);
        // Grows the toolbar by the status bar height and pads its top by the same amount, so its
        // content sits below the status bar.
        mBinding.toolbar.getLayoutParams().height = mBinding.toolbar.getLayoutParams().height + StatusBarHeight.getInstance().getStatusBarHeight(this);
        mBinding.toolbar.setPadding(0, StatusBarHeight.getInstance().getStatusBarHeight(this), 0, 0);

        // The extras are put as Strings, which are Serializable, so these casts hold. A missing
        // extra gives null.
        teamId = (String) getIntent().getSerializableExtra(KEY_TEAM_ID);
        aliasName = (String) getIntent().getSerializableExtra(KEY_ALIAS_NAME);
        initView();
        initEvent();
        openKeyBoard(mBinding.etAlia);
    }


}
