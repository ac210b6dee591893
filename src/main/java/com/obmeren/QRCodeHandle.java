/*
 * Runs a four-row network diagnosis screen whose script is picked by the integer extra "data"
 * (default 5). onCreate binds the views and passes the mode to runChecksForMode, which starts
 * background threads through runDetectionStep. Progress threads for steps 1–4 each fill one
 * quarter of the 0–100 percent ring and then set a volatile stepNDone flag. Each later step polls
 * the previous flag, so the rows fill strictly in order even though all threads start at once. A
 * result thread waits on one flag and then overwrites one row's label and icon with a failure or
 * success state.
 */
package com.obmeren;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalritix.R;
import com.selnolix.MultiScreen.model.intelligentControl.CircleProgressView;

/**
 * 扫描处理
 */
public class QRCodeHandle extends AppCompatActivity {
    /**
     * Ring indicator that gets the same 0–100 values that are written as text to perText.
     */
    private CircleProgressView circleProgress;
    /**
     * Labels of the four diagnosis rows, top to bottom, each paired with the icon of the same
     * number below.
     */
    private TextView text1,text2,text3,text4;
    /**
     * Row status icons; each show method makes the next row's icon visible and sets it to the
     * in-progress drawable.
     */
    private ImageView image1,image2,image3,image4;
    /**
     * Set by the worker thread of steps 1–4 when its quarter of the ring is done, and polled by
     * the other worker threads; volatile makes a write on one thread visible to the polling
     * threads.
     */
    private volatile boolean step1Done = false, step2Done = false, step3Done = false, step4Done = false;
    private TextView perText,detectingText;
    private TextView sureButton;
    private Intent intent;
    /**
     * Mode read from the launching intent; it picks the step script in runChecksForMode, and 13
     * also changes the first row's label.
     */
    private int detectMode;
    /**
     * Created when the activity is constructed on the main thread, so its messages are handled
     * there; what 0 carries an Integer percent, and what 1 marks the end of the whole run.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // obj holds a boxed Integer from the worker loops; the cast unboxes it.
                    int progress = (int)msg.obj;
                    perText.setText(progress+"%");
                    break;
                case 1:
                    detectingText.setText("检测完成");
                    break;
            }
        }
    };
    /**
     * Starts row 1 by showing its label and in-progress icon; called once from the step 1 thread
     * before counting begins.
     */
    private void showNetworkTypeCheck(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                text1.setText("网络类型检测");
                image1.setVisibility(View.VISIBLE);
                image1.setImageResource(R.drawable.detecting);
            }
        });
    }
    /**
     * Marks row 1 as passed and starts row 2; the step 2 loop calls it on every tick, but
     * repeating it only sets the same text and images again.
     */
    private void showPhoneTvSameNetwork(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                text1.setText("手机与电视在同一网络");
                // Mode 13 replaces the first row's success label with a wired-connection message.
                if (detectMode == 13){
                    text1.setText("电视已连接有线网络");
                }
                image1.setImageResource(R.drawable.ok_deteching);
                text2.setText("手机端口检测");
                image2.setVisibility(View.VISIBLE);
                image2.setImageResource(R.drawable.detecting);
            }
        });
    }
    /**
     * Marks row 2 as passed and starts row 3; the step 3 loop calls it on every tick.
     */
    private void showPhoneNetworkNormal(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                text2.setText("手机网络服务正常");
                image2.setImageResource(R.drawable.ok_deteching);
                text3.setText("网络通路检测");
                image3.setVisibility(View.VISIBLE);
                image3.setImageResource(R.drawable.detecting);
            }
        });

    }
    /**
     * Marks row 3 as passed and starts row 4; the step 4 loop calls it on every tick.
     */
    private void showTvNetworkNormal(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                text3.setText("手机电视网络通路正常");
                image3.setImageResource(R.drawable.ok_deteching);
                text4.setText("尝试连接该ip地址的电视");
                image4.setVisibility(View.VISIBLE);
                image4.setImageResource(R.drawable.detecting);
            }
        });

    }
    /**
     * Must run after setContentView, because every findViewById here reads the inflated
     * activity_qrcode_handle layout.
     */
    private void initView(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title_text = findViewById(R.id.toolbar_title);
        toolbar_title_text.setText(getString(R.string.connect_device_title));
        setSupportActionBar(toolbar);
        // The default title is hidden so that only the custom toolbar_title text is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Both the toolbar back arrow and the confirm button close the screen without waiting for
        // running threads.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        circleProgress = findViewById(R.id.circleProgressbar);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        perText = findViewById(R.id.per_text);
        detectingText = findViewById(R.id.text_deteching);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        sureButton = findViewById(R.id.sure_button);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_handle);
        intent = this.getIntent();
        // Without the extra, mode 5 is used, which runs all four steps and ends with a success on
        // row 4.
        detectMode = intent.getIntExtra("data",5);
        initView();
        // Starts right after the views are bound, since the threads write to these fields straight
        // away.
        runChecksForMode(detectMode);
    }

    /**
     * 进行网络诊断的多线程
     * @param flag  要执行的检测步骤
     */
    private void runDetectionStep(final int flag){
        // Each case starts its own thread and returns at once; ordering between cases comes only
        // from the stepNDone flags.
        switch (flag){
            case 1:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showNetworkTypeCheck();
                        // The loop runs i from 0 to 25 inclusive, so 26 ticks of 40 ms take about
                        // one second and send 26 percent messages.
                        int per = 25;
                        for (int i = 0;i<per+1;i++){
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = i;
                            messageHandler.sendMessage(msg);
                            // Gets the same percent as the text, so the ring and the label move
                            // together.
                            circleProgress.setProgressNotInUiThread(i);
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Releases the step 2 thread and any result thread waiting on step 1.
                        step1Done = true;
                    }
                }).start();
                break;
            case 2:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int per = 50;
                        // The header has no increment: i advances only after step 1 is done, and
                        // otherwise the loop only sleeps 40 ms and checks again. It starts at 25,
                        // which step 1 already sent, so 25 is shown twice before the count goes on
                        // to 50.
                        for (int i = 25;i<per+1;){
                            if (step1Done){
                                showPhoneTvSameNetwork();
                                Message msg = new Message();
                                msg.what =0;
                                msg.obj = i;
                                messageHandler.sendMessage(msg);
                                circleProgress.setProgressNotInUiThread(i);
                                ++i;
                            }
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Set after 50 is reached, which releases step 3 and the row 2 result
                        // thread.
                        step2Done = true;
                    }
                }).start();
                break;
            case 3:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int per = 75;
                        // Same pattern as step 2: waits on step2Done, then counts 50 to 75 at 40
                        // ms a tick.
                        for (int i = 50;i<per+1;){
                            if (step2Done){
                                showPhoneNetworkNormal();
                                Message msg = new Message();
                                msg.what =0;
                                msg.obj = i;
                                messageHandler.sendMessage(msg);
                                circleProgress.setProgressNotInUiThread(i);
                                ++i;
                            }
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Releases step 4 and the row 3 result thread.
                        step3Done = true;
                    }
                }).start();
                break;
            case 4:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int per = 100;
                        // Waits on step3Done, then counts 75 to 100, the last quarter of the ring.
                        for (int i = 75;i<per+1;){
                            if (step3Done){
                                showTvNetworkNormal();
                                Message msg = new Message();
                                msg.what =0;
                                msg.obj = i;
                                messageHandler.sendMessage(msg);
                                circleProgress.setProgressNotInUiThread(i);
                                ++i;
                            }
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Sent only after 100 is reached, so the handler switches the heading text
                        // to a finished message.
                        Message msg = new Message();
                        msg.what =1;
                        messageHandler.sendMessage(msg);
                        // Set after the finished message is queued; results 8 and 9 wait on it, so
                        // row 4's outcome is shown only after the ring is full.
                        step4Done = true;
                    }
                }).start();
                break;
            case 5:
                new  Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Result threads poll their flag every 80 ms instead of blocking; the loop
                        // ends only when the flag is set.
                        while (true){
                            if (step1Done){
                                break;
                            }else {
                                try {
                                    Thread.sleep(80);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The wait runs off the UI thread, so the view change is posted back to
                        // it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Result for mode 1: after the ring reaches 25, row 1 is turned
                                // into a Wi-Fi-off error.
                                text1.setText("手机wifi未打开");
                                image1.setImageResource(R.drawable.error);

                            }
                        });
                    }
                }).start();
                break;
            case 6:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true){
                            // Waits on step 2, so its error replaces row 2's success text once the
                            // ring reaches 50.
                            if (step2Done){
                                break;
                            }else {
                                try {
                                    Thread.sleep(80);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Result for mode 2: row 2 is marked as a phone network service
                                // error.
                                text2.setText("手机网络服务异常");
                                image2.setImageResource(R.drawable.error);
                            }
                        });
                    }
                }).start();
                break;
            case 7:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true){
                            // Waits on step 3, so its text replaces row 3 once the ring reaches
                            // 75.
                            if (step3Done){
                                break;
                            }else {
                                try {
                                    Thread.sleep(80);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Result for modes 3 and 13: row 3 shows an error that asks to
                                // restart the router or TV.
                                text3.setText("请重启路由器或电视");
                                image3.setImageResource(R.drawable.error);
                            }
                        });
                    }
                }).start();
                break;
            case 8:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true){
                            if (step4Done){
                                break;
                            }else {
                                try {
                                    Thread.sleep(80);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Result for mode 4: row 4 is marked as a failed connection.
                                text4.setText("连接失败");
                                image4.setImageResource(R.drawable.error);
                            }
                        });
                    }
                }).start();
                break;
            case 9:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true){
                            if (step4Done){
                                break;
                            }else {
                                try {
                                    Thread.sleep(80);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Result for mode 5: row 4 is marked as connected with the success
                                // icon.
                                text4.setText("连接成功");
                                image4.setImageResource(R.drawable.ok_deteching);
                            }
                        });
                    }
                }).start();
                break;
            case 10:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true){
                            // Uses step 1's flag like case 5, but writes a different error to row
                            // 1.
                            if (step1Done){
                                break;
                            }else {
                                try {
                                    Thread.sleep(80);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Result for mode 6: row 1 is marked as phone and TV being on
                                // different networks.
                                text1.setText("手机与电视不在同一网络");
                                image1.setImageResource(R.drawable.error);
                            }
                        });
                    }
                }).start();
                break;
            // Any other flag starts no thread.
            default:
                break;
        }

    }

    /**
     * 根据诊断结果启动对应的检测步骤
     */
    private void runChecksForMode(int mode) {
        // Each mode starts progress steps 1 up to the row that fails, and then one result thread
        // for that row. For example, mode 4 runs steps 1–4 and result 8, so the ring reaches 100
        // and row 4 then shows a failure. Modes not listed here start nothing, and the screen
        // stays at its layout defaults.
        switch (mode) {
            case 1:
                runDetectionStep(1);
                runDetectionStep(5);
                break;
            case 2:
                runDetectionStep(1);
                runDetectionStep(2);
                runDetectionStep(6);
                break;
            case 3:
            // Mode 13 runs the same steps as mode 3; it differs only in the first row's success
            // label.
            case 13:
                runDetectionStep(1);
                runDetectionStep(2);
                runDetectionStep(3);
                runDetectionStep(7);
                break;
            case 4:
                runDetectionStep(1);
                runDetectionStep(2);
                runDetectionStep(3);
                runDetectionStep(4);
                runDetectionStep(8);
                break;
            case 5:
                runDetectionStep(1);
                runDetectionStep(2);
                runDetectionStep(3);
                runDetectionStep(4);
                runDetectionStep(9);
                break;
            case 6:
                // Only step 1 runs, so the ring stops at 25 and row 1 gets the different-network
                // error.
                runDetectionStep(1);
                runDetectionStep(10);
                break;

        }
    }
}
