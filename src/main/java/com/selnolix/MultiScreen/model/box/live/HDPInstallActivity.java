/*
 * Shows a message naming the configured live app and offers four actions: install, open
 * live-platform settings, or two ways to dismiss. onCreate creates the HDPInstallPresenter, finds
 * the views, reads the channel from the launching intent, and attaches one shared click listener
 * to all four controls. Choosing install first stores the channel in MyApplication.channel, then
 * asks the presenter to install. The presenter can end the screen through the HDPInstallView close
 * callback.
 */
package com.selnolix.MultiScreen.model.box.live;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.data.entity.live.Channel;

import unnamed.ConfigManager;
import unnamed.HDPInstallPresenter;
import unnamed.HDPInstallView;

public class HDPInstallActivity extends AppCompatActivity implements HDPInstallView {
    public TextView messageView;
    public TextView updateButton;
    public TextView cancelButton;
    public TextView gotoSettingButton;
    public RelativeLayout layoutFinish;

    public HDPInstallPresenter presenter;
    public Channel channel;
    public String tag = "HDPInstallActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdpinstall);
        presenter = new HDPInstallPresenter(this, this);
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        // This is null when the launching intent carried no "channel" extra; that null is then
        // stored in MyApplication.channel.
        channel = getIntent().getParcelableExtra("channel");
    }

    private void initEvent() {
        updateButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        gotoSettingButton.setOnClickListener(clickListener);
        layoutFinish.setOnClickListener(clickListener);
    }

    private void initView() {
        messageView = (TextView) findViewById(R.id.message);
        String platformName = ConfigManager.getInstance().getLiveAppName(this);
        // no_hdp_tips1 is a format pattern, and the platform name from ConfigManager is
        // substituted into it.
        messageView.setText(String.format(getString(R.string.no_hdp_tips1), platformName));
        updateButton = (TextView) findViewById(R.id.update_right_now);
        cancelButton = (TextView) findViewById(R.id.cancer);
        gotoSettingButton = (TextView) findViewById(R.id.goto_setting);
        layoutFinish = (RelativeLayout) findViewById(R.id.layout_finish_hdpinstall);
    }

    /**
     * One listener serves all four views and dispatches on view id. A view added in initEvent also
     * needs a case here, otherwise it falls to default and does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.update_right_now:
                    // The channel is placed in the application-wide field before the install
                    // request, so it remains reachable after this activity finishes. It may be
                    // null, as noted in initData.
                    MyApplication.channel = channel;
                    presenter.installHDP();
                    break;
                case R.id.goto_setting:
                    // Opens platform settings and finishes this screen, so going back from
                    // settings does not return to this prompt.
                    Intent intent = new Intent(HDPInstallActivity.this, LivePlatformSettingActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.cancer:
                    finish();
                    break;
                // Tapping the layout_finish_hdpinstall area dismisses the screen exactly as cancer
                // does.
                case R.id.layout_finish_hdpinstall:
                    finish();
                    break;
                default:
                    break;
            }

        }
    };

    // 返回上级
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }

        // Home finishes the screen, but every item is still passed to the superclass, and the
        // superclass result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
