/*
 * Runs a timed, staged connection check whose steps are chosen by an int request type taken from
 * the launching intent, with each step on its own background thread. Steps 1–4 are progress stages
 * that each count one quarter of the percent range at 40 ms per tick. Each stage waits on the
 * previous stage's volatile flag before counting, so the stages advance in order even though they
 * all start at once. The other steps are watcher threads that poll one stage flag every 80 ms and
 * then post a final error or success line for one row. Row texts and icons change through
 * runOnUiThread, and the percent label changes through progressHandler messages.
 */
package com.selnolix.kkmultiScreen.model.intelligentControl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.kkmultiScreen.R;

public class QRCodeHandle extends AppCompatActivity {

    public Intent intent;
    /**
     * Read from the intent extra "data", defaulting to 5 when the extra is absent; 5 runs all four
     * stages and ends with the success row. showSameNetworkResult also reads this to choose the
     * row-one text for type 13.
     */
    public int requestType;

    public TextView primaryText;
    public TextView secondaryText;
    public TextView routeText;
    public TextView tvText;
    public ImageView statusIcon1;
  public ImageView statusIcon2;
    public ImageView statusIcon3;
    public ImageView statusIcon4;

    public TextView percentText;
    public TextView detectingText;
    public TextView sureButton;
    public CircleProgressView circleProgress;

    /**
     * Each flag is set once, by its stage thread after its last tick, and never reset. They are
     * volatile so polling threads see the write; stage N+1 counts only after stage N's flag is
     * true.
     */
    public volatile boolean stage1Done =false;
    public volatile boolean stage2Done = false;
    public volatile boolean stage3Done = false;
    public volatile boolean stage4Done = false;


/**
 * Built with the no-argument constructor while the activity is constructed, so it binds to the
 * main thread's Looper and handleMessage runs on the UI thread. what 0 carries a boxed Integer
 * percent in obj; what 1, sent only when stage 4 ends, switches the status line to the completion
 * text. Other what values are ignored.
 */
public Handler progressHandler =new Handler(){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int type=msg.what;
        switch (type)
        {
            case 0:
                // Unboxing cast, so a what-0 message must carry an Integer obj.
                int progress = (int) msg.obj;
                percentText.setText(progress+"%");
                break;
            case 1:
                detectingText.setText("检测完成");
                break;
              }
           }
         };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_handle);

        intent=getIntent();
        requestType=intent.getIntExtra("data",5);

      initView();
      // Runs after initView so every view field the threads touch is already assigned.
      startDetectionSequence(requestType);

    }

    private void initView() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle.setText(getString(R.string.connect_device_title));
        this.setSupportActionBar(toolbar);
        // Hides the default action bar title so only the custom toolbar_title view shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        circleProgress=(CircleProgressView)findViewById(R.id.circleProgressbar);
        primaryText=(TextView)findViewById(R.id.text1);
        secondaryText=(TextView) findViewById(R.id.text2);
        routeText=(TextView) findViewById(R.id.text3);
        tvText=(TextView) findViewById(R.id.text4);
        percentText=(TextView)findViewById(R.id.per_text);
        detectingText=(TextView)findViewById(R.id.text_deteching);
        statusIcon1=(ImageView)findViewById(R.id.image1);
        statusIcon2=(ImageView)findViewById(R.id.image2);
        statusIcon3=(ImageView)findViewById(R.id.image3);
        statusIcon4=(ImageView)findViewById(R.id.image4);
        sureButton = (TextView) findViewById(R.id.sure_button);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
    /**
     * Maps a request type to the steps to launch. Every step starts at once, and their order comes
     * from the stage flags, not from call order. Each case pairs its watcher with a stage it also
     * starts: type 2 starts stages 1–2 and watcher 6, which waits on stage2Done, so progress stops
     * at 50% and row two shows the service error. A type not listed here starts nothing.
     */
    private void startDetectionSequence(int type){

        switch (type) {
            // Stages 1–3 count to 75%, then watcher 7 marks row three as failed. Stage 4 is not
            // started, so the completion text never appears.
            case 13:           //确定网络正确性，依次为网络类型，同类型网络查询，ip路由查询

                startDetectionStep(1);
                startDetectionStep(2);
                startDetectionStep(3);
                startDetectionStep(7);
                break;
            // Only stage 1 runs, so the count stops at 25% and watcher 5 overwrites row one with
            // the Wi-Fi-off error.
            case 1:        //网络类型不对

                startDetectionStep(1);
                startDetectionStep(5);
                break;
            // Same as type 1 except that watcher 10 shows the not-on-the-same-network error on row
            // one.
            case 6:
                startDetectionStep(1);  //网络类型不对
                startDetectionStep(10);
                break;
            case 2:        //服务不正常

                startDetectionStep(1);
                startDetectionStep(2);
                startDetectionStep(6);
                break;
            case 3:        //与13相同的检测步骤
                startDetectionStep(1);
                startDetectionStep(2);
                startDetectionStep(3);
                startDetectionStep(7);
                break;
            // Types 4 and 5 both run the count to 100% and send the completion message. They
            // differ only in the row-four watcher: 8 shows connection failed with the error icon,
            // and 9 shows connected with the ok icon.
            case 4:
                startDetectionStep(1);
                startDetectionStep(2);
                startDetectionStep(3);
                startDetectionStep(4);
                startDetectionStep(8);
                break;
            case 5:
                startDetectionStep(1);
                startDetectionStep(2);
                startDetectionStep(3);
                startDetectionStep(4);
                startDetectionStep(9);
                break;
        }

    }

     /**
      * Each case starts one new Thread and returns at once. Cases 1–4 are progress stages; cases
      * 5–10 are watchers that sleep 80 ms between checks of a single flag and exit after posting
      * their row update once. A watcher whose flag is never set keeps polling, so a sequence must
      * also start the stage that sets that flag. Unknown values start nothing.
      */
     private void startDetectionStep(int type)
     {
         switch (type) {
             case 1:                                              //检测网络类型
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                         showDetectingNetworkType();
                         // Counts 0 to 25 at 40 ms per tick, about one second. Stage 1 waits on no
                         // flag, so it starts counting immediately.
                         for (int i = 00; i < 26; i++) {
                             Message message = new Message();
                             message.what = 0;
                             message.obj = i;
                             progressHandler.sendMessage(message);
                             // Each value goes both to the percent label through the handler and
                             // to the circular view through its off-UI-thread setter.
                             circleProgress.setProgressNotInUiThread(i);
                             try {
                                 Thread.sleep(40);
                             } catch (InterruptedException e) {
                                 e.printStackTrace();
                             }
                         }
                         // Set after the last tick, so stage 2 and watchers 5 and 10 proceed only
                         // once 25% has been shown.
                         stage1Done=true;
                     }
                 }).start();
                 break;
             case 2:                                         //检测同类型网络
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                         // Starts at 25, the value stage 1 ended on, so 25% is posted twice;
                         // reaching 50 takes 26 ticks.
                         int i = 25;
                         while (i < 51) {
                             // Until stage1Done is true the loop only sleeps without advancing i.
                             // Once it is true, showSameNetworkResult is posted on every tick,
                             // applying the same row texts 26 times.
                             if (stage1Done) {
                                 showSameNetworkResult();
                                 Message message = new Message();
                                 message.what = 0;
                                 message.obj = i;
                                 progressHandler.sendMessage(message);
                                 circleProgress.setProgressNotInUiThread(i);
                                 i++;
                             }
                             try {
                                 Thread.sleep(40);

                             } catch (InterruptedException e) {
                                 e.printStackTrace();
                             }
                         }
                         stage2Done=true;
                     }
                 }).start();
                 break;

             case 3:
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                         // Same wait-then-count pattern as stage 2, covering 50 to 75 once
                         // stage2Done is set.
                         int i = 50;
                         while (i < 76) {
                             if (stage2Done) {
                                 showNetworkServiceOk();
                                 Message message = new Message();
                                 message.what = 0;
                                 message.obj = i;
                                 progressHandler.sendMessage(message);
                                 circleProgress.setProgressNotInUiThread(i);
                                 i++;
                             }
                             try {
                                 Thread.sleep(40);
                             } catch (InterruptedException e) {
                                 e.printStackTrace();
                             }
                         }
                         stage3Done=true;
                     }
                 }).start();
                 break;
             case 4:
                 new Thread(new Runnable(){
                     @Override
                     public void run() {
                         // Covers 75 to 100; the last value posted is 100 because the loop exits
                         // when i reaches 101.
                         int i = 75;
                         while (i < 101) {
                             if(stage3Done) {
                                 showNetworkPathOk();
                                 Message message =new Message();
                                 message.what=0;
                                 message.obj=i;
                                 progressHandler.sendMessage(message);
                                 circleProgress.setProgressNotInUiThread(i);
                                 i++;
                             }
                             try {
                                 Thread.sleep(40);
                             } catch (InterruptedException e) {
                                 e.printStackTrace();
                             }
                         }
                         // what 1 is sent after the final 100% message from the same thread, so
                         // the handler applies it after that update. stage4Done is set only
                         // afterwards, which releases watchers 8 and 9.
                         Message message=new Message();
                         message.what=1;
                         progressHandler.sendMessage(message);
                         stage4Done=true;
                     }
                 }).start();
                 break;
             case 5:
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                            while (true) {
                             // Posts the row-one error once and then leaves the loop with break;
                             // until the flag is set the thread only sleeps.
                             if(stage1Done) {
                                 runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         primaryText.setText("手机wifi未打开");
                                         statusIcon1.setImageResource(R.drawable.error);
                                     }
                                 });
                                 break;
                             } else {
                                 try {
                                     Thread.sleep(80);
                                 } catch (InterruptedException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                     }
                 }).start();
                 break;
             case 6:
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                         while(true ) {
                             // Released by stage 2, which has already shown row two as detecting;
                             // this replaces that row with the service error.
                             if(stage2Done) {
                                 runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         secondaryText.setText("手机网络服务异常");
                                         statusIcon2.setImageResource(R.drawable.error);
                                     }
                                 });
                                 break;
                             } else {
                                 try {
                                     Thread.sleep(80);
                                 } catch (InterruptedException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                     }
                 }).start();
                 break;
             case 7:
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                         while (true) {
                             // Released by stage 3, after showNetworkServiceOk has put row three
                             // into its detecting state; this turns that row into the restart hint
                             // with the error icon.
                             if(stage3Done) {
                                 runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         routeText.setText("请重启路由器或电视");
                                         statusIcon3.setImageResource(R.drawable.error);
                                     }
                                 });
                                 break;
                             } else {
                                 try {
                                     Thread.sleep(80);
                                 } catch (InterruptedException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                     }
                 }).start();
                 break;
             case 8:
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                         while (true) {
                             // Released by stage 4, after showNetworkPathOk has opened row four as
                             // detecting.
                             if(stage4Done) {
                                 runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         tvText.setText("连接失败");
                                         statusIcon4.setImageResource(R.drawable.error);
                                     }
                                 });
                                 break;
                             } else {
                                 try {
                                     Thread.sleep(80);
                                 } catch (InterruptedException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                     }
                 }).start();
                 break;
             case 9:
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                         while (true) {
                             // Success counterpart of watcher 8: it waits on the same flag but
                             // shows the ok icon.
                             if(stage4Done) {
                                 runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         tvText.setText("连接成功");
                                         statusIcon4.setImageResource(R.drawable.ok_deteching);
                                     }
                                 });
                                 break;
                             } else {
                                 try {
                                     Thread.sleep(80);
                                 } catch (InterruptedException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                     }
                 }).start();
                 break;
             case 10:
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                         while (true) {
                             // Waits on stage1Done like watcher 5 and writes to the same row, with
                             // the same-network error text instead.
                             if(stage1Done) {
                                 runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         primaryText.setText("手机与电视不在同一网络");
                                         statusIcon1.setImageResource(R.drawable.error);
                                     }
                                 });
                                 break;
                             } else {
                                 try {
                                     Thread.sleep(80);
                                 } catch (InterruptedException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                     }
                 }).start();
                 break;
         }

     }
    /**
     * Posted once, at the start of stage 1; it makes statusIcon1 visible with the detecting image.
     */
    private void showDetectingNetworkType() {
        runOnUiThread(new Runnable() {
            public void run() {
               primaryText.setText("网络类型检测");
                statusIcon1.setVisibility(View.VISIBLE);
                statusIcon1.setImageResource(R.drawable.detecting);
            }
        });
    }
    /**
     * Marks row one ok and puts row two into its detecting state. For type 13 the row-one text set
     * just before is replaced by the wired-network message.
     */
    private void showSameNetworkResult() {             //网络类型检测后的文本
        runOnUiThread(new Runnable() {
            public void run() {
                primaryText.setText("手机与电视在同一网络");     //网络类型正常,更换images
                if(requestType==13){
                    primaryText.setText("电视已连接有线网络");
                }
                statusIcon1.setImageResource(R.drawable.ok_deteching);
                secondaryText.setText("手机端口检测");
                statusIcon2.setVisibility(View.VISIBLE);    //同类型网络检测下标
                statusIcon2.setImageResource(R.drawable.detecting);

            }
        });

    }


    /**
     * Marks row two ok and opens row three as detecting; it is posted on each stage-3 tick.
     */
    private void showNetworkServiceOk(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                secondaryText.setText("手机网络服务正常");
                statusIcon2.setImageResource(R.drawable.ok_deteching);
                routeText.setText("网络通路检测");
                statusIcon3.setVisibility(View.VISIBLE);
                statusIcon3.setImageResource(R.drawable.detecting);

            }
        });

    }

    /**
     * Marks row three ok and opens row four as detecting; it is posted on each stage-4 tick.
     */
    private void showNetworkPathOk(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                routeText.setText("手机电视网络通路正常");
                statusIcon3.setImageResource(R.drawable.ok_deteching);
                tvText.setText("尝试连接该ip地址的电视");
                statusIcon4.setVisibility(View.VISIBLE);
                statusIcon4.setImageResource(R.drawable.detecting);
            }
        });
    }


}
