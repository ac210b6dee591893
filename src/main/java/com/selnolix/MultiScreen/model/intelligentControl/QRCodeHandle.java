/*
 * Runs a four-stage connection-check animation whose outcome is not measured here but read from
 * the launching intent's "data" extra. onCreate picks one partN method, which starts several
 * background threads at once through beginStep. Stages 1–4 each fill one quarter of 0–100 and then
 * set a volatile stepNDone flag. Each later stage polls the previous flag, so the stages play in
 * order even though all threads start together. Steps 5–10 poll a flag and then post a final error
 * or success row to the UI thread. The percent label is updated through the Handler, and the
 * progress ring is set straight from the worker threads.
 */
package com.selnolix.MultiScreen.model.intelligentControl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

public class QRCodeHandle extends AppCompatActivity {

    /**
     * One completion flag per stage, written by that stage's worker and polled by the next stage
     * and the result threads. They are volatile so those polling loops see the write. They start
     * false and are never reset, so each goes from false to true at most once per activity
     * instance.
     */
    public volatile boolean step1Done = false;
    public volatile boolean step2Done = false;
    public volatile boolean step3Done = false;
    public volatile boolean step4Done = false;

    public CircleProgressView progressView;
    public TextView statusText;
    public TextView detailText;
    public TextView routeText;
    public TextView tipText;
    public TextView percentText;
    public TextView detectingText;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageView icon4;
    public Intent intent;
    public TextView sureButton;

    /**
     * Built during activity construction on the main thread, so it binds to the main looper and
     * handleMessage runs there. That lets the workers update percentText without runOnUiThread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // obj holds the boxed Integer the stage loops put there, and this cast unboxes
                    // it; for example, obj 37 shows "37%".
                    int percent = (int) msg.obj;
                    percentText.setText(percent + "%");
                    break;
                case 1:
                    // Only stage 4 sends what 1, after its progress reaches 100. Paths that end
                    // earlier (parts 1, 2, 3 and 6) never change this label.
                    detectingText.setText("检测完成");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_handle);

        // A missing "data" extra falls back to 5, the full success path. A value outside 1–6
        // matches no case, so no thread starts and the screen stays as laid out.
        intent = getIntent();

        // Must run before any partN, because the worker threads read the view fields it assigns.
        initView();

        /*
        data == 1 -> 手机wifi未打开
        data == 2 -> 手机网络服务异常
        data == 3 -> 请重启路由器/电视
        data == 4 -> 与电视连接失败
        data == 5 -> 完成所有检测，可连接
        data == 6 ->手机与电视不在同一网络
         */
        int data = intent.getIntExtra("data",5);
        switch (data){
            case 1:part1();break;
            case 2:part2();break;
            case 3:part3();break;
            case 4:part4();break;
            case 5:part5();break;
            case 6:part6();break;
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        TextView myTitle = (TextView) findViewById(R.id.toolbar_title);
        myTitle.setText(getString(R.string.connect_device_title));
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom toolbar_title TextView shows the
        // heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressView = (CircleProgressView)findViewById(R.id.circleProgressbar);
        statusText = (TextView)findViewById(R.id.text1);
        detailText = (TextView)findViewById(R.id.text2);
        routeText = (TextView)findViewById(R.id.text3);
        tipText = (TextView)findViewById(R.id.text4);
        percentText = (TextView)findViewById(R.id.per_text);
        detectingText = (TextView)findViewById(R.id.text_deteching);
        icon1 = (ImageView)findViewById(R.id.image1);
        icon2 = (ImageView)findViewById(R.id.image2);
        icon3 = (ImageView)findViewById(R.id.image3);
        icon4 = (ImageView)findViewById(R.id.image4);
        sureButton = (TextView)findViewById(R.id.sure_button);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Both threads start together. Step 5 polls step1Done, so the wifi message replaces the
     * "detecting" status only after progress reaches 25%.
     */
    private void part1(){
        //手机未打开wifi

        beginStep(1);
        beginStep(5);
    }

    /**
     * Progress stops at 50% because stage 3 is never started; step 6 marks row 2 as failed once
     * step2Done is set.
     */
    private void part2(){
        //网络服务出现异常

        beginStep(1);
        beginStep(2);
        beginStep(6);
    }

    /**
     * Runs three stages to 75%, then step 7 marks row 3 as failed.
     */
    private void part3(){
        //请重启路由器或电视重试

        beginStep(1);
        beginStep(2);
        beginStep(3);
        beginStep(7);
    }

    /**
     * Runs all four stages to 100%; step 8 then writes a failure into row 4 after step4Done.
     */
    private void part4(){
        //与电视连接失败

        beginStep(1);
        beginStep(2);
        beginStep(3);
        beginStep(4);
        beginStep(8);
    }

    /**
     * Same stages as part4; only the final step differs, setting row 4 to success instead.
     */
    private void part5(){
        //可以与电视正常连接

        beginStep(1);
        beginStep(2);
        beginStep(3);
        beginStep(4);
        beginStep(9);
    }

    /**
     * Skips stages 2–4, so step 10 overwrites row 1 right after the first quarter completes.
     */
    private void part6(){
        //手机与电视不在同一网络

        beginStep(1);
        beginStep(10);
    }



    /**
     * Values 1–4 start the progress stages and 5–10 start the result threads; any other value does
     * nothing.
     */
    private void beginStep(int step) {
        switch (step) {
            case 1:
                returnStep1Result();
                break;
            case 2:
                returnStep2Result();
                break;
            case 3:
                returnStep3Result();
                break;
            case 4:
                returnStep4Result();
                break;
            case 5:
                returnStep5Result();
                break;
            case 6:
                returnStep6Result();
                break;
            case 7:
                returnStep7Result();
                break;
            case 8:
                returnStep8Result();
                break;
            case 9:
                returnStep9Result();
                break;
            case 10:
                returnStep10Result();
                break;
        }
    }

    //第一部分：网络类型检测 0%~25%
    private void returnStep1Result(){
        // A plain thread is used rather than an executor, so every call starts one new unmanaged
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                showNetworkTypeDetecting();
                // Sends the 26 values 0..25 with a 40 ms sleep each, taking about 1.04 s. The next
                // stage restarts at 25, so 25% is shown twice.
                for (int i = 0; i < 26; i++) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = i;
                    handler.sendMessage(message);
                    // Called from the worker thread directly; the method name suggests the view
                    // handles the thread hop itself.
                    progressView.setProgressNotInUiThread(i);
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Set only after the last value is sent, so stage 2 cannot post 25 before stage 1
                // has posted it.
                step1Done = true;
            }
        }).start();

    }


    //第二部分：手机与电视的同一网络检测 25%~50%
    private void returnStep2Result(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The counter advances only inside the step1Done branch. Until then each pass just
                // sleeps 40 ms, so the thread waits without moving progress.
                for(int i = 25;i < 51;){
                    if(step1Done){
                        // Posted on every tick, 26 times, with identical content each time.
                        showSameNetworkHint();
                        Message message = new Message();
                        message.what = 0;
                        message.obj = i;
                        handler.sendMessage(message);
                        progressView.setProgressNotInUiThread(i++);
                    }
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Releases stage 3 and step 6, which both poll this flag.
                step2Done = true;
            }
        }).start();
    }


    //第三部分：手机网络正常及手机与电视的网络是否正常联通 50%~75%
    private void returnStep3Result() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same wait-then-count pattern as stage 2, gated on step2Done and covering 50..75.
                for(int i = 50;i< 76;){
                    if(step2Done){
                        showPhoneNetworkOk();
                        Message message = new Message();
                        message.what = 0;
                        message.obj = i;
                        handler.sendMessage(message);
                        progressView.setProgressNotInUiThread(i++);
                    }
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                step3Done = true;
            }
        }).start();
    }

    //第四部分：连接检测 75%~100%
    private void returnStep4Result(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Counts 75..100, which is 26 values, so the ring ends exactly at 100.
                for(int i = 75;i < 101;){
                    if(step3Done){
                        showRouteOk();
                        Message message = new Message();
                        message.what = 0;
                        message.obj = i;
                        handler.sendMessage(message);
                        progressView.setProgressNotInUiThread(i++);
                    }
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The completion message is queued before step4Done is set, so "检测完成" is already
                // queued before steps 8 and 9 stop polling.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                step4Done = true;
            }
        }).start();
    }

    private void returnStep5Result(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls every 80 ms instead of blocking on a lock; the view change must go through
                // runOnUiThread because this is a worker thread.
                while(!step1Done){
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText("手机wifi未打开");
                        icon1.setImageResource(R.drawable.error);
                    }
                });

            }
        }).start();
    }

    private void returnStep6Result(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits on stage 2 rather than stage 1, so the failure lands on row 2 after
                // progress reaches 50.
                while(!step2Done){

                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        detailText.setText("手机网络服务异常");
                        icon2.setImageResource(R.drawable.error);
                    }
                });

            }
        }).start();
    }

    private void returnStep7Result(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(!step3Done){
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        routeText.setText("请重启路由器或电视");
                        icon3.setImageResource(R.drawable.error);
                    }
                });

            }
        }).start();
    }

    private void returnStep8Result(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Steps 8 and 9 wait on the same flag and differ only in the text and icon they
                // set on row 4.
                while(!step4Done){
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipText.setText("连接失败");
                        icon4.setImageResource(R.drawable.error);
                    }
                });

            }
        }).start();
    }

    private void returnStep9Result(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(!step4Done){
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipText.setText("连接成功");
                        icon4.setImageResource(R.drawable.ok_deteching);
                    }
                });
            }
        }).start();
    }

    private void returnStep10Result(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Like step 5, this waits only for stage 1, then replaces the status row with the
                // different-network message.
                while(!step1Done){
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText("手机与电视不在同一网络");
                        icon1.setImageResource(R.drawable.error);
                    }
                });
            }
        }).start();
    }

    /**
     * 显示网络类型检测结果UI界面
     */
    private void showNetworkTypeDetecting(){
        // Called from the stage 1 worker, so the view changes are posted to the UI thread. The
        // icon is made visible here before it is used.
        runOnUiThread(() -> {
            statusText.setText("网络类型检测");
            icon1.setVisibility(View.VISIBLE);
            icon1.setImageResource(R.drawable.detecting);
        });
    }


    /**
     * 显示同一网络检测结果UI界面
     */
    private void showSameNetworkHint(){

        // Marks row 1 as passed and opens row 2 in the detecting state; this is the hand-off from
        // stage 1 to stage 2.
        runOnUiThread(()->{
            statusText.setText("手机与电视在同一网络");
            icon1.setImageResource(R.drawable.ok_deteching);
            detailText.setText("手机端口检测");
            icon2.setVisibility(View.VISIBLE);
            icon2.setImageResource(R.drawable.detecting);
        });
    }


    /**
     * 显示手机网络检测结果UI界面
     */
    private void showPhoneNetworkOk(){
        // Marks row 2 as passed and opens row 3 in the detecting state.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                detailText.setText("手机网络服务正常");
                icon2.setImageResource(R.drawable.ok_deteching);
                routeText.setText("网络通路检测");
                icon3.setVisibility(View.VISIBLE);
                icon3.setImageResource(R.drawable.detecting);
            }
        });
    }


    /**
     * 显示网络通路检测结果UI界面
     */
    private void showRouteOk(){
        // Marks row 3 as passed and opens row 4 in the detecting state; the final text for row 4
        // comes from step 8 or 9.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                routeText.setText("手机电视网络通路正常");
                icon3.setImageResource(R.drawable.ok_deteching);
                tipText.setText("尝试连接该ip地址的电视");
                icon4.setVisibility(View.VISIBLE);
                icon4.setImageResource(R.drawable.detecting);
            }
        });
    }

}
