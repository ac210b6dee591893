/*
 * Lets the user pick one of two sex codes and hands the choice to a presenter. The screen closes
 * on cancel, on the finish area, on back, or after a successful save. onCreate builds the
 * presenter, whose reference is stored only when setPresenter is called. It then finds the four
 * views and attaches one shared click listener to them. The presenter replies through
 * editSexSuccess, which logs analytics, reports the value now held by MicroEyeshotDataManager,
 * shows a toast and finishes, or through editSexFail, which shows a snackbar and leaves the screen
 * open.
 */
package com.selnolix.MultiScreen.model.person;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.umeng.analytics.MobclickAgent;

import unnamed.ActivityViewHelper;
import unnamed.Analytics;
import unnamed.EditSexContract;
import unnamed.EditSexPresenter;
import unnamed.RemoteModeReporter;

public class LXEditSexActivity extends BaseActivity implements EditSexContract.View {

    /**
     * Codes handed to the presenter: "0" for the boy choice and "1" for the girl choice.
     */
    public static final String SEX_BOY = "0";
    public static final String SEX_GIRL = "1";

    public TextView cancelText;
    public TextView boyText;
    public TextView girlText;
    public RelativeLayout finishLayout;

    /**
     * Static and empty here, so MobclickAgent page start and end receive "" unless other code
     * assigns it.
     */
    public static String pageName = "";
    public EditSexContract.Presenter presenter;

    /**
     * One listener serves all four views and dispatches on the view id; the cancel text and the
     * finish layout both just close the screen.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.txt_boy_edit_sex:
                updateSex(SEX_BOY);
                break;
            case R.id.txt_girl_edit_sex:
                updateSex(SEX_GIRL);
                break;
            case R.id.layout_finish_edit_sex:
                finish();
                break;
            case R.id.txt_cancle_edit_sex:
                finish();
                break;
        }
    };

    /**
     * Needs setPresenter to have run first; the result comes back later through editSexSuccess or
     * editSexFail, not from this call.
     */
    private void updateSex(String sex){
        presenter.editSex(sex);
    }

    private void initOnClick(){
        cancelText.setOnClickListener(clickListener);
        boyText.setOnClickListener(clickListener);
        girlText.setOnClickListener(clickListener);
        finishLayout.setOnClickListener(clickListener);
    }

    private void initView(){
        boyText = (TextView) findViewById(R.id.txt_boy_edit_sex);
        girlText = (TextView) findViewById(R.id.txt_girl_edit_sex);
        cancelText = (TextView) findViewById(R.id.txt_cancle_edit_sex);
        finishLayout = (RelativeLayout) findViewById(R.id.layout_finish_edit_sex);
    }

    @Override
    public void editSexFail() {
        showTip(R.string.modify_fail);
    }

    @Override
    public void editSexSuccess() {
        Analytics.onEvent(getApplicationContext(), "My_Edit_Information", "Edit_Type", getResources().getString(R.string.umeng_person_edit_sex));
        // The reported value is read back from MicroEyeshotDataManager rather than taken from the
        // clicked view.
        RemoteModeReporter.editInfomation(getResources().getString(R.string.umeng_person_edit_sex),
                MicroEyeshotDataManager.getInstance().getSex(), "", this);
        Toast.makeText(getApplicationContext(), R.string.modify_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set, so this comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lx_edit_sex_activity);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The constructed object is not kept here; the presenter field is filled only through
        // setPresenter.
        new EditSexPresenter(this,this,new ActivityViewHelper(this));

        // initView must run before initOnClick, which dereferences the four view fields it
        // assigns.
        initView();
        initOnClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen; returning false reports the key as not consumed even though
        // finish was already requested.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }

    private void showTip(int resId) {
        // Anchored on boyText, so initView must have run before any tip is shown.
        Snackbar.make(boyText,resId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(EditSexContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
