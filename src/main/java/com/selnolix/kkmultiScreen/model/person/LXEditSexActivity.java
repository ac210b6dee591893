/*
 * Lets the user pick a sex: tapping boy or girl sends "0" or "1" to the presenter, and the cancel
 * text or the outer layout closes the screen unchanged. The presenter reports back through
 * editSexSuccess, which records analytics, shows a toast and finishes, or editSexFail, which shows
 * a snackbar and keeps the screen open for another try.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.umeng.analytics.MobclickAgent;

import unnamed.ActivityHolder;
import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.EditSexContract;
import unnamed.EditSexPresenter;

public class LXEditSexActivity extends BaseActivity implements EditSexContract.View2{

    public EditSexContract.Presenter presenter;
    /**
     * Empty page name passed to the page start and end analytics calls in onResume and onPause.
     */
    public static String PAGE_NAME = "";
    public TextView boyText, girlText, cancelText;
    public RelativeLayout finishLayout;
    /**
     * Codes sent to the presenter: "0" for boy and "1" for girl.
     */
    public final static String SEX_BOY_VALUE = "0";
    public final static String SEX_GIRL_VALUE = "1";

    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.txt_boy_edit_sex:
                editSex(SEX_BOY_VALUE);
                break;
            case R.id.txt_girl_edit_sex:
                editSex(SEX_GIRL_VALUE);
                break;
            case R.id.txt_cancle_edit_sex:
                finish();
                break;
            case R.id.layout_finish_edit_sex:
                finish();
                break;
        }
    };

    //初始化点击事件
    private void initOnClick() {
        cancelText.setOnClickListener(clickListener);
        boyText.setOnClickListener(clickListener);
        girlText.setOnClickListener(clickListener);
        finishLayout.setOnClickListener(clickListener);
    }

    private void initView() {
        boyText = findViewById(R.id.txt_boy_edit_sex);
        girlText = findViewById(R.id.txt_girl_edit_sex);
        cancelText = findViewById(R.id.txt_cancle_edit_sex);
        finishLayout = findViewById(R.id.layout_finish_edit_sex);
    }

    private void editSex(String sex) {
        presenter.editSex(sex);
    }

    private void showTip(int id) {
        // The snackbar is anchored to the boy option, so it needs a view already inflated by
        // initView.
        Snackbar.make(boyText, id, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(EditSexContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void editSexSuccess() {
        //友盟事件统计
        AnalyticsHelper.onEvent(getApplicationContext(), "My_Edit_Information", "Edit_Type",
                getResources().getString(R.string.umeng_person_edit_sex));
        // The sex logged here is read from the data manager after the presenter reports success.
        AboutTracker.editInfomation(getResources().getString(R.string.umeng_person_edit_sex),
                MicroEyeshotDataManager.getInstance().getSex(), "", this);
        Toast.makeText(getApplicationContext(), R.string.modify_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void editSexFail() {
        showTip(R.string.modify_fail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lx_edit_sex_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The presenter is created before the clicks are wired at the end, so editSex never runs
        // before it exists.
        new EditSexPresenter(this, this, new ActivityHolder(this));
        initView();
        initOnClick();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(PAGE_NAME);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(PAGE_NAME);
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without saving and returns false instead of passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
