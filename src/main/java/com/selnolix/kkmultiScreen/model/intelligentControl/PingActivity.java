/*
 * Lets the user enter an IPv4 address, pings it with the system ping command and, if the host
 * answers, tries to open a device connection to it. Clicks go through onClick, which picks its
 * action from the check button's current label: start the ping, retry it, or attempt a connection.
 * startPing validates the input and starts PingTask, which runs the ping off the UI thread and
 * posts the outcome to PingHandler. The handler swaps the wave animation for a success or failure
 * icon and relabels the button. attempConnect registers the handler in the application's
 * workHandler slot, starts ConnectTask, and schedules a check that reports failure if the device
 * is still offline five seconds later.
 */
package com.selnolix.kkmultiScreen.model.intelligentControl;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.config.AppConfig;
import com.elvatro.servicejar.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import unnamed.AboutTracker;
import unnamed.ConnectSession;
import unnamed.AnalyticsHelper;
import unnamed.Logger;

/**
 * @ 类描述: 本地网络检测 -ping操作
 */
public class PingActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;                       //后退按钮
    public ImageView aniImage;                             //检测动画图片
    public TextView tipsText;                              //提示文字
    /**
     * Its label doubles as the page state: onClick compares the text against string resources to
     * choose the next action, so any relabeling must use exactly those resources.
     */
    public TextView checkButton;
    public ImageView errorIcon;                              //输入IP错误时显示的图标
    public EditText inputEdit;                                 //输入IP的输入框
    public AnimationDrawable animation;                       //波浪动画
    /**
     * Page name passed to the analytics page start and end calls, also used as the log tag.
     */
    public static String pageName = "PingActivity";
    /**
     * Message codes handled by PingHandler; MSG_PING_OUTPUT carries the raw ping text, and the
     * handler receives it without acting on it.
     */
    public static final int MSG_PING_OUTPUT = 0;
    public static final int MSG_PING_RESULT = 1;
    public static final int MSG_FINISH = 2;
    public static final int MSG_CONNECT_FAILED = 3;//连接超时失败
    /**
     * Delay in milliseconds before the connect timeout check in attempConnect runs.
     */
    public static final int CONNECT_TIMEOUT_MS = 5000;
    /**
     * Kept so that an earlier connect attempt still running can be cancelled before a new one
     * starts.
     */
    public AsyncTask<?, ?, ?> connectTask; //连接任务
    /**
     * Set by startPing from the input box and reused by attempConnect, so a connection targets the
     * address last pinged, not the current text.
     */
    public String ipAddress;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, which
     * is the main thread, so its messages update views safely.
     */
    public PingHandler handler = new PingHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ping_layout);
        initView();
    }

    private void initView() {
        aniImage = (ImageView) findViewById(R.id.img_ani);
        tipsText = (TextView) findViewById(R.id.txt_tips);
        inputEdit = (EditText) findViewById(R.id.et_input);
        // Plain text input, so the keyboard does not restrict characters; the address is only
        // checked later by isValidIp.
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        checkButton = (TextView) findViewById(R.id.txt_check_btn);
        errorIcon = (ImageView) findViewById(R.id.img_error_ip);
        // The idle picture is set as the background; startPing and attempConnect clear it before
        // showing the animated foreground drawable.
        aniImage.setBackgroundResource(R.drawable.icon_ping_waiting);
        checkButton.setOnClickListener(this);
        errorIcon.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.net_detection_back);
        backButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any edit resets the button to start ping, so the attempt connect label from an
                // earlier success cannot be used with changed text.
                checkButton.setText(getString(R.string.tv_start_ping));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 对点击动作的响应
     *
     * @param v:控件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_detection_back:
                this.finish();
                break;
            case R.id.et_input:
                if (inputEdit.getText() != null) {
                    inputEdit.setCursorVisible(true);
                }
                break;
            case R.id.txt_check_btn:
                // Dispatch on the visible label: both check again and start ping rerun the ping,
                // attempt connect starts the connection, and any other text does nothing.
                if (checkButton.getText().equals(
                        getResources().getString(R.string.check_again))) {
                    startPing();
                } else if (checkButton.getText().equals(
                        getResources().getString(R.string.attempt_connect))) {
                    attempConnect();
                } else if (checkButton.getText().equals(
                        this.getString(R.string.tv_start_ping))) {
                    startPing();
                }
                break;
            case R.id.img_error_ip://错误图标的点击事件:清除输入的IP内容,重新输入;取消错误图标的显示
                inputEdit.setText("");
                inputEdit.setCursorVisible(false);
                errorIcon.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * @ 开始ping;设置ping结果的ui更新
     */
    private void startPing() {
        // The raw text is stored before validation, so even a rejected entry overwrites ipAddress.
        ipAddress = inputEdit.getText().toString();
        if (!isValidIp(ipAddress)) {
            errorIcon.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setTextColor(getResources().getColor(
                    R.color.ping_running));
            tipsText.setText(getResources().getString(R.string.ping_running));
            aniImage.setBackgroundDrawable(null);
            aniImage.setImageResource(R.drawable.ani_do_check);
            // The cast requires ani_do_check to be an animation drawable; the instance is kept so
            // the handler can stop it when a result arrives.
            animation = (AnimationDrawable) aniImage.getDrawable();
            animation.start();
            new PingTask().execute(new String[]{ipAddress});
        }
    }

    /**
     * 用于检测ip地址是否合法
     *
     * @param address ip地址
     * @return true:ip合法;false:ip不合法
     */
    private boolean isValidIp(String address) {
        // Every rejection shows the same toast before returning false. Only this emptiness check
        // uses untrimmed text, so a string of spaces passes here and fails the four-part check
        // instead.
        if (address.length() == 0) {
            String a = getResources().getString(R.string.input_correct_ip);
            Toast.makeText(PingActivity.this, a, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            String[] numbs = address.trim().split("\\.");
            if (numbs.length != 4) {
                String a = getResources().getString(R.string.input_correct_ip);
                Toast.makeText(PingActivity.this, a, Toast.LENGTH_SHORT).show();
                return false;
            } else {
                for (int i = 0; i < 4; i++) {
                    try {
                        int num = Integer.parseInt(numbs[i]);
                        if (i == 0) {
                            if (num <= 0 || num > 255) {
                                String a = getResources().getString(
                                        R.string.input_correct_ip);
                                Toast.makeText(PingActivity.this, a,
                                        Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        } else {
                            if (num < 0 || num > 255) {
                                String a = getResources().getString(
                                        R.string.input_correct_ip);
                                Toast.makeText(PingActivity.this, a,
                                        Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Reached for non-numeric or empty parts, such as the empty second part of
                        // "10..1.2".
                        String a = getResources().getString(
                                R.string.input_correct_ip);
                        Toast.makeText(PingActivity.this, a, Toast.LENGTH_SHORT)
                                .show();
                        return false;
                    }
                }
                return true;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar home arrow closes the page just like the back image.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 执行ping命令
     *
     * @param ip 目标ip地址
     * @return 返回结果
     */
    public String ping(String ip) {
        BufferedReader reader;
        Process p = null;
        try {
            // -c 2 sends two echo requests and -w 10 limits the whole run to ten seconds.
            p = Runtime.getRuntime().exec("ping -c 2 -w 10 " + ip);
            // Blocks until the process exits; an exit status of zero means at least one reply came
            // back, which decides the returned string.
            int status = p.waitFor();
            InputStream input = p.getInputStream();
            reader = new BufferedReader(new InputStreamReader(input));
            String line;
            StringBuffer buffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators; the text only goes to the log and to a
                // MSG_PING_OUTPUT message.
                buffer.append(line);
            }
            Logger.d(pageName, "Return ============" + buffer.toString());
            Message msg = Message.obtain();
            msg.what = MSG_PING_OUTPUT;
            msg.obj = buffer.toString();
            handler.sendMessage(msg);
            // Returns one of two localized strings; PingHandler recognizes the outcome by
            // comparing against the same resources.
            if (status == 0) {
                return getResources().getString(R.string.ping_success);
            } else {
                return getResources().getString(R.string.ping_failed);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                // The child process is destroyed on every path, including after an exception.
                p.destroy();
            }
        }
        // An empty string on I/O or interrupt errors matches neither resource, so the handler
        // stops the animation and shows empty tips without relabeling the button.
        return "";
    }

    /**
     * 用于处理ping的操作
     */
    public class PingTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            try {
                // A fixed 1.2 second pause keeps the waiting animation visible at least that long;
                // an interrupt only cuts the wait short.
                Thread.sleep(1200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // ping blocks until the process exits, which is why it runs in the background method
            // rather than on the UI thread.
            String result = ping(params[0]);
            Message msg = Message.obtain();
            msg.what = MSG_PING_RESULT;
            msg.obj = result;
            // The result reaches the UI thread only through this message; onPostExecute is not
            // overridden, so the return value is otherwise unused.
            handler.sendMessage(msg);
            return result;
        }

    }


    /**
     * Holds the activity weakly and drops messages once it has been collected; apart from
     * MSG_FINISH, the cases update the enclosing activity's views directly.
     */
    public class PingHandler extends Handler {
        public final WeakReference<PingActivity> activityRef;

        public PingHandler(PingActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PING_OUTPUT:
                    break;
                case MSG_PING_RESULT:
                    // Stops the animation that startPing or attempConnect started before this
                    // result was posted.
                    animation.stop();
                    tipsText.setVisibility(View.VISIBLE);
                    String result = (String) msg.obj;
                    // The outcome is chosen by string equality with the resources ping returns:
                    // success offers attempt connect, failure offers check again, and each is
                    // reported to analytics and the tracker.
                    if (getResources().getString(R.string.ping_success).equals(
                            result)) {
                        tipsText.setTextColor(getResources().getColor(
                                R.color.ping_success));
                        aniImage.setBackgroundDrawable(null);
                        aniImage.setImageResource(R.drawable.icon_ping_sucess);
                        checkButton.setText(getResources().getString(
                                R.string.attempt_connect));
                        AnalyticsHelper.onEvent(PingActivity.this,
                                "Devices_Net_Ping", "Ping_Result", getResources().getString(R.string.ping_success));
                        AboutTracker.connectTV(PingActivity.this,
                                getResources().getString(R.string.tv_net_ping), getResources().getString(R.string.ping_success));
                    } else if (getResources().getString(R.string.ping_failed)
                            .equals(result)) {
                        tipsText.setTextColor(getResources().getColor(
                                R.color.ping_error));
                        aniImage.setBackgroundDrawable(null);
                        aniImage.setImageResource(R.drawable.icon_ping_failed);
                        checkButton.setText(getResources().getString(
                                R.string.check_again));
                        AnalyticsHelper.onEvent(PingActivity.this,
                                "Devices_Net_Ping", "Ping_Result", getResources().getString(R.string.ping_failed));
                        AboutTracker.connectTV(PingActivity.this,
                                getResources().getString(R.string.tv_net_ping), getResources().getString(R.string.ping_failed));
                    }
                    // Tips show the result string in every case, including the empty one from a
                    // ping error.
                    tipsText.setText(result);
                    break;
                case MSG_FINISH:
                    activity.finish();
                    break;
                // Posted by the timeout check or by ConnectTask when no network manager exists; it
                // shows the connect failure and relabels the button to check again, which reruns
                // the ping.
                case MSG_CONNECT_FAILED:
                    aniImage.setBackgroundDrawable(null);
                    animation.stop();
                    tipsText.setVisibility(View.VISIBLE);
                    tipsText.setTextColor(getResources().getColor(R.color.ping_error));
                    String reString = getResources().getString(R.string.attempt_connect_failed);
                    tipsText.setText(reString);
                    aniImage.setImageResource(R.drawable.icon_ping_failed);
                    checkButton.setText(getResources().getString(R.string.check_again));
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // Analytics page tracking is paired: the page ends here and starts again in onResume.
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clears the application's workHandler only if it still holds this page's handler, so a
        // handler stored by someone else is left in place.
        if (MyApplication.instance.workHandler == handler) {
            MyApplication.instance.workHandler = null;
        }
        super.onDestroy();
    }

    /**
     *  尝试连接:开启线程连接;失败后的检查连接状态
     */
    public void attempConnect() {
        // 开始连接,显示波浪
        tipsText.setVisibility(View.VISIBLE);
        // Same running look as startPing: running colour, running text, and a restarted wave
        // animation.
        tipsText.setTextColor(getResources().getColor(R.color.ping_running));
        String reString = getResources().getString(R.string.attempt_connect_running);
        tipsText.setText(reString);

        aniImage.setBackgroundDrawable(null);
        aniImage.setImageResource(R.drawable.ani_do_check);
        animation = (AnimationDrawable) aniImage.getDrawable();
        animation.start();

        // Only a task in the RUNNING state is cancelled; a task that is still pending is left
        // alone.
        if (connectTask != null && connectTask.getStatus() == AsyncTask.Status.RUNNING) {
            connectTask.cancel(true);
        }
        // Publishes this page's handler in the application's workHandler slot before connecting;
        // onDestroy removes it again.
        MyApplication.instance.workHandler = handler;
        connectTask = new ConnectTask().execute(ipAddress);
        // The timeout check runs on the handler's thread five seconds later and reports failure
        // only when a network manager exists and says the device is offline; otherwise it posts
        // nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MyApplication.networkManager != null) {
                        if (!MyApplication.networkManager.getDevOnlineState()) {
                            Message msg = Message.obtain();
                            msg.what = MSG_CONNECT_FAILED;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, CONNECT_TIMEOUT_MS);
    }

    /**
     * 用于处理连接的操作
     */
    public class ConnectTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... strings) {

            // Builds the target device description from the stored address with fixed type values,
            // then sets its TCP port to 8001.
            DeviceInfo deviceInfo = new DeviceInfo(strings[0], (short) 6,
                    (short) AppConfig.DeviceType.KONKATV.getValue(), "Example-TV");
            deviceInfo.setTcpPort(8001);
            String strIp = deviceInfo.getIp();
            // Returns without posting anything when the address has no dot or starts with one; the
            // timeout check still reports failure later if the device stays offline.
            if (strIp == null || strIp.indexOf(".") <= 0) {
                return null;
            }
            final ConnectSession socket = MyApplication.networkManager;
            if (socket != null) {
                socket.connectDevice(deviceInfo);
                // The page is finished as soon as connectDevice returns, without checking the
                // online state.
                finish();
            } else {
                // Without a network manager, failure is reported at once instead of waiting for
                // the timeout check.
                Message msg = Message.obtain();
                msg.what = MSG_CONNECT_FAILED;
                handler.sendMessage(msg);
            }
            return null;
        }

    }
}
