/*
 * Shows a message built from a format string and MyApplication.I, with four clickable views:
 * install now, cancel, go to settings, and the surrounding layout. The channel arrives as a
 * parcelable intent extra. Pressing install stores it in the static MyApplication.H and asks the
 * presenter to install. Each other action finishes the screen, and the settings action first opens
 * LivePlatformSettingActivity. The presenter is told onDestroy before teardown, and close, an
 * HDPInstallView callback, also finishes the screen.
 */
package com.selnolix.MultiScreen.live;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.live.data.Channel;
import com.selnolix.MultiScreen.setting.LivePlatformSettingActivity;

import unnamed.HDPInstallPresenter;
import unnamed.HDPInstallView;

public class HDPInstallActivity extends AppCompatActivity implements HDPInstallView {

    private String logTag = "HDPInstallActivity";
    private TextView messageView,updateButton,cancelButton,gotoSettingButton;
    private RelativeLayout finishLayout;
    private HDPInstallPresenter presenter;
    private Channel channel;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdpinstall);

        // Created before the listeners are bound, because the install click calls into it.
        presenter = new HDPInstallPresenter(this, this);

        initViews();
        initData();
        bindListeners();

    }

    private void initViews() {
        messageView = (TextView) findViewById(R.id.message);
        messageView.setText(String.format(getString(R.string.no_hdp_tips1),MyApplication.I));

        updateButton = (TextView) findViewById(R.id.update_right_now);
        cancelButton = (TextView) findViewById(R.id.cancer);
        gotoSettingButton = (TextView) findViewById(R.id.goto_setting);
        finishLayout = (RelativeLayout) findViewById(R.id.layout_finish_hdpinstall);

    }

    private void initData() {
        // Null when the starting intent carries no "channel" extra. It is read only when install
        // is pressed.
        channel  = getIntent().getParcelableExtra("channel");
    }

    private void bindListeners() {
        updateButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        gotoSettingButton.setOnClickListener(clickListener);
        finishLayout.setOnClickListener(clickListener);

    }

    /**
     * One listener serves all four views and dispatches on the view id. As a field initializer it
     * is assigned when the activity is constructed, so it already exists when bindListeners
     * attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.goto_setting:
                    // The settings screen is started before this one finishes, so going back from
                    // settings does not return here.
                    Intent intent = new Intent(HDPInstallActivity.this,LivePlatformSettingActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.cancer:
                    finish();
                    break;
                case R.id.update_right_now:
                    // The channel is stored in the static field before installHDP runs, and this
                    // screen stays open afterwards.
                    MyApplication.H = channel;
                    presenter.installHDP();
                    break;
                // A tap on the surrounding layout dismisses the screen the same way cancel does.
                case R.id.layout_finish_hdpinstall :
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home finishes the activity and still passes the item on to the superclass for its
        // result.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void close() {
        finish();
    }
}
