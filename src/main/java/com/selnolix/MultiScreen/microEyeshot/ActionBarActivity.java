/*
 * Base screen for portrait activities with a support action bar. onCreate reads the "title" extra
 * and then calls initView, initEvent and initData in that order, so subclass overrides can rely on
 * the title being set and the views existing before events and data are set up. The same title
 * names the page in the MobclickAgent resume report. Both the back key and the action bar's up
 * button close the screen.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * Class: ActionBarActivity
 * </p>
 * <p>
 * Description: 继承自support库ActionBarActivity的Activity基类
 * </p>
 */
public class ActionBarActivity extends androidx.appcompat.app.AppCompatActivity implements ActivityProcessInterface {
    protected ActionBar mActBar = null;
    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = this.getIntent();
        // Without an intent the screen closes and none of the init steps run.
        if (intent == null) {
            finish();
        } else {
            title = intent.getStringExtra("title");
            initView(savedInstanceState);
            initEvent();
            initData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name reported is the title extra, which is null if the intent did not carry
        // one.
        MobclickAgent.onResume(this, title, null);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Needs a theme that supplies an action bar; otherwise getSupportActionBar returns null
        // here.
        mActBar = getSupportActionBar();
        mActBar.setTitle(title);
        mActBar.setDisplayHomeAsUpEnabled(true);
        mActBar.setDisplayShowHomeEnabled(false);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back closes the screen directly instead of passing the key to super; all other keys go
        // to super.
        case KeyEvent.KEYCODE_BACK:
            finish();
            break;
        default:
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
