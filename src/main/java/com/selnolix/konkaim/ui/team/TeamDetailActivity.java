/*
 * Shows a team's alias and member list and lets the user rename or delete the chat. onCreate
 * registers with EventBus and reads the team id and alias. initData then loads members from the
 * SDK, and onDataReady builds a horizontal TeamMemberAdapter. Tapping the name opens
 * TeamAliasActivity, whose MODIFIED_TEAM_ALIAS event updates the label here. Deleting goes through
 * a confirm dialog to dealTeam. It dismisses the team on the server when the current account
 * created it, then removes the local chat log. The refresh view serves only as a progress spinner
 * during that work.
 */
package com.selnolix.konkaim.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.databinding.ActivityTeamDetailBinding;
import com.selnolix.konkaim.manager.TeamChatLogManager;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.BaseDialog;
import com.selnolix.konkaim.util.DisplayUtils;
import com.selnolix.konkaim.util.StatusBarHeight;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class TeamDetailActivity extends BaseActivity {

    public static final String KEY_TEAM_ID = "KEY_TEAM_ID";
    public static final String KEY_ALIAS_NAME = "KEY_ALIAS_NAME";
    private ActivityTeamDetailBinding mBinding;
    private String teamId;
    private String aliasName;//群名字段表示备注
    private BaseDialog customDialog;
    private TeamMemberAdapter mAdapter;

    private void dealTeam() {
        // queryTeamBlock returns the team directly rather than through a callback.
        Team teamById = NIMSDK.getTeamService().queryTeamBlock(teamId);
        String myTeamAccId = UserManager.getInstance().getLoginAccount();
        // Only the creator dismisses the team. Any other member just has the local chat log
        // removed, with no team call made.
        if (teamById.getCreator().equals(myTeamAccId)) {
            NIMSDK.getTeamService().dismissTeam(teamId).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    mBinding.refresh.setRefreshing(false);

                    // Code 415 keeps the log and the screen open, with a network tip. 200 and
                    // every other code delete the local log and close the screen.
                    if (415 == code) {
                        showTip(getString(R.string.check_network_tip));
                    } else if (code == 200) {
                        deleteTeamChatLog();
                    } else {
                        deleteTeamChatLog();
                    }
                }
            });
        } else {
            mBinding.refresh.setRefreshing(false);
            deleteTeamChatLog();
        }
    }

    /**
     * Every delete path ends here. It removes the log by team id, posts REFRESH_RECORD_LIST and
     * then closes this screen.
     */
    private void deleteTeamChatLog() {
        TeamChatLogManager.getInstance().deleteTeamChatLogById(teamId);
        EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_RECORD_LIST));
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showDeleteDialog(View view) {
        customDialog = new BaseDialog.Builder(this)
                .style(R.style.Dialog)
                .cancelTouchout(true)
                .view(R.layout.confirm_cancel_title_dialog)
                .addViewOnclick(R.id.tvConfirm, this::onDeleteConfirm)
                .addViewOnclick(R.id.tvCancel, this::onDeleteCancel)
                .setContent(R.id.tvTitle, getString(R.string.delete_team_chat_title))
                .setContent(R.id.tvContent,getString(R.string.delete_team_chat_content))
                .build();
        customDialog.show();
        // The width is set after show(), on the dialog's window, to 235 dp converted to pixels for
        // this screen.
        WindowManager.LayoutParams params = customDialog.getWindow().getAttributes();
        params.width = DisplayUtils.dp2px(this,235);
        customDialog.getWindow().setAttributes(params);
    }

    private void initData() {
        //获取群成员列表
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                if (200 == code && result != null) {
                    onDataReady(result);
                } else {
                    showTip(getString(R.string.check_network_tip));
                }
            }
        });
    }

    private void initEvent() {
        mBinding.ivBack.setOnClickListener(this::onBackClick);
        mBinding.btnDelete.setOnClickListener(this::showDeleteDialog);
        mBinding.tvNickName.setOnClickListener(this::onNickNameClick);
    }

    private void initView() {
        // Pull-to-refresh is off. The spinner is driven only by setRefreshing in onDeleteConfirm
        // and dealTeam.
        mBinding.refresh.setEnabled(false);
        mBinding.refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.toolbarBg));
        //设置屏幕空闲状态加载时的跳动位置
        mBinding.refresh.setProgressViewEndTarget(true, 500);
        mBinding.tvNickName.setText(aliasName);
    }

    private void onNickNameClick(View view) {
        Intent intent = new Intent(this, TeamAliasActivity.class);
        intent.putExtra(KEY_TEAM_ID, teamId);
        // Passes the label's current text rather than aliasName. Events update the label, while
        // aliasName keeps the value from the intent.
        intent.putExtra(KEY_ALIAS_NAME, mBinding.tvNickName.getText().toString());
        startActivity(intent);
    }

    private void onDeleteConfirm(View view) {
        customDialog.dismiss();
        // The spinner stays on until dealTeam's callback or its non-creator branch turns it off.
        mBinding.refresh.setRefreshing(true);
        dealTeam();

    }

    private void onDeleteCancel(View view) {
        customDialog.dismiss();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onTeamAlisNameChangeEvent to receive events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_team_detail);
        mBinding.toolbar.getLayoutParams().height = mBinding.toolbar.getLayoutParams().height + StatusBarHeight.getInstance().getStatusBarHeight(this);
        mBinding.toolbar.setPadding(0, StatusBarHeight.getInstance().getStatusBarHeight(this), 0, 0);

        teamId = (String) getIntent().getSerializableExtra(KEY_TEAM_ID);
        aliasName = (String) getIntent().getSerializableExtra(KEY_ALIAS_NAME);

        initView();
        initEvent();
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open dialog so its window is not left attached to the destroyed
        // activity.
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }
        EventBus.getDefault().unregister(this);
    }


    private void onDataReady(List<TeamMember> teamMemberList) {
        //设置adapter
        mAdapter = new TeamMemberAdapter(null, this);
        mBinding.memberRcy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBinding.memberRcy.setAdapter(mAdapter);
        mAdapter.setMemberList(teamMemberList);

        // The list size fills the expression_member format. For example, 5 members put 5 in its
        // placeholder.
        mBinding.tvMemberCount.setText(String.format(getString(R.string.expression_member), teamMemberList.size()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamAlisNameChangeEvent(CustomEvent event) {
        // Every posted CustomEvent reaches this method. Only MODIFIED_TEAM_ALIAS is handled, and
        // its data is the new alias String from TeamAliasActivity.
        if (event.getType() == CustomEventType.MODIFIED_TEAM_ALIAS) {
            String newName = (String) event.getData();
            mBinding.tvNickName.setText(newName);
        }
    }
}
