/*
 * Asks the user to install HDP so a channel can be pushed. The channel comes from the launching
 * intent's "channel" extra. onCreate creates the presenter, fills the message with the configured
 * live app name, reads the channel, and wires one shared click listener to four views. Choosing
 * install stores the channel in MyApplication.currentChannel before the presenter's installHDP
 * runs, and the presenter can close the screen through close(). The other choices either finish
 * the screen or open the platform settings screen.
 */
package com.selnolix.kkmultiScreen.model.box.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.entity.live.Channel;

import unnamed.HdpInstallPresenter;
import unnamed.HdpInstallView;
import unnamed.LiveSettings;

/**
 * 推HDP需要时安装HDP界面
 */

public class HDPInstallActivity extends AppCompatActivity implements HdpInstallView {

    public String tag = "HDPInstallActivity";
    public HdpInstallPresenter presenter;
    public Channel channel;
    public RelativeLayout layoutFinish;

    public TextView messageView;
    public TextView updateButton;
    public TextView cancelButton;
    public TextView gotoSettingButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdpinstall);
        // The presenter is created before the views are bound, but the click listener only uses it
        // when a click happens.
        presenter = new HdpInstallPresenter(this, this);
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        // If the extra is absent, channel stays null, and that null is what the install click
        // stores.
        channel = intent.getParcelableExtra("channel");
    }

    private void initEvent() {
        updateButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        gotoSettingButton.setOnClickListener(clickListener);
        // Tapping the outer layout dismisses the screen, the same as the cancel button.
        layoutFinish.setOnClickListener(clickListener);
    }

    private void initView() {
        messageView = (TextView) findViewById(R.id.message);
        // The configured live app name is substituted into the no_hdp_tips1 format string.
        String message = String.format(getString(R.string.no_hdp_tips1), LiveSettings.getInstance().getLiveAppName(this));

        messageView.setText(message);
        updateButton = (TextView) findViewById(R.id.update_right_now);
        cancelButton = (TextView) findViewById(R.id.cancer);
        gotoSettingButton = (TextView) findViewById(R.id.goto_setting);
        layoutFinish = (RelativeLayout) findViewById(R.id.layout_finish_hdpinstall);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Home finishes the activity, and the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void close() {
        finish();
    }


    /**
     * This is a field initializer, so it runs at construction. clickListener is therefore already
     * set when initEvent reads it during onCreate.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.update_right_now: {
                    // The channel is stored in application-wide state before installation starts,
                    // so it is still reachable after this activity finishes.
                    MyApplication.currentChannel = channel;
                    presenter.installHDP();
                    break;
                }
                case R.id.cancer: {
                    finish();
                    break;
                }
                case R.id.goto_setting: {
                    Intent intent = new Intent(HDPInstallActivity.this,LivePlatformSettingActivity.class);
                    HDPInstallActivity.this.startActivity(intent);
                    // The activity finishes after launching settings, so going back from settings
                    // does not return to this prompt.
                    HDPInstallActivity.this.finish();
                    break;
                }
                case R.id.layout_finish_hdpinstall: {
                    finish();
                    break;
                }
            }
        }
    };
}
