/*
 * Shows four selectable modes, highlights the one passed in the "mode_flag" extra, and closes
 * itself once the user picks a mode. When a tile is tapped, it posts that mode's 1-based number as
 * a ModeChangeEvent on the default EventBus. ControlActivity receives the event and converts it
 * back to its own 0-based mode. onCreate first reads the theme's close animations, then inflates
 * the layout and runs initView, which reads the extra and calls bindViews. Every exit path ends in
 * the overridden finish, so all of them play the same close animation.
 */
package com.selnolix.MultiScreen.model.intelligentControl;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

import de.greenrobot.event.EventBus;

import unnamed.ModeChangeEvent;

public class ChangeMode extends AppCompatActivity {
    public LinearLayout mode1Layout, mode2Layout, mode3Layout, mode4Layout;
    public RelativeLayout modeLayout;
    public Intent controlIntent;
    /**
     * Mode numbers are 1-based here; ControlActivity sends its 0-based mode plus one, so MODE_1
     * corresponds to its key mode 0.
     */
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    /**
     * Stays MODE_1 when the "mode_flag" extra is missing, because initView passes MODE_1 as the
     * default.
     */
    public int modeFlag = MODE_1;
    // highlight frames of the selected mode
    public LinearLayout stroke1Layout, stroke2Layout, stroke3Layout, stroke4Layout;
    /**
     * Resource ids of the theme's activity-close animations, filled in by onCreate and used by
     * finish; 0 when the theme defines none.
     */
    public int enterAnimRes;
    public int exitAnimRes;
    public TextView text1,text2,text3,text4;

    /**
     * Looks up every view, gives the outer layout and all four tiles one shared click listener,
     * then clears all highlights and highlights only the tile that matches mode; a value outside 1
     * to 4 leaves every tile unhighlighted.
     */
    private void bindViews(int mode) {
        modeLayout = (RelativeLayout) findViewById(R.id.change_mode_layout_r);
        mode1Layout = (LinearLayout) findViewById(R.id.change_mode_1);
        mode2Layout = (LinearLayout) findViewById(R.id.change_mode_2);
        mode3Layout = (LinearLayout) findViewById(R.id.change_mode_3);
        mode4Layout = (LinearLayout) findViewById(R.id.change_mode_4);

        stroke1Layout = (LinearLayout) findViewById(R.id.image_change_1_stroke);
        stroke2Layout = (LinearLayout) findViewById(R.id.image_change_2_stroke);
        stroke3Layout = (LinearLayout) findViewById(R.id.image_change_3_stroke);
        stroke4Layout = (LinearLayout) findViewById(R.id.image_change_4_stroke);

        text1 = (TextView) findViewById(R.id.change_mode_text_1);
        text2 = (TextView) findViewById(R.id.change_mode_text_2);
        text3 = (TextView) findViewById(R.id.change_mode_text_3);
        text4 = (TextView) findViewById(R.id.change_mode_text_4);

        // The outer layout's id matches no case in the listener, so tapping outside the tiles just
        // dismisses the screen through the trailing finish.
        modeLayout.setOnClickListener(modeClickListener);
        mode1Layout.setOnClickListener(modeClickListener);
        mode2Layout.setOnClickListener(modeClickListener);
        mode3Layout.setOnClickListener(modeClickListener);
        mode4Layout.setOnClickListener(modeClickListener);

        // Resetting first guarantees that exactly one frame and one background show the "now"
        // state after the switch.
        resetSelection();
        switch (mode) {
            case MODE_1:
                stroke1Layout.setVisibility(View.VISIBLE);
                text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_mode_text_background_now));
                break;
            case MODE_2:
                stroke2Layout.setVisibility(View.VISIBLE);
                text2.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_mode_text_background_now));
                break;
            case MODE_3:
                stroke3Layout.setVisibility(View.VISIBLE);
                text3.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_mode_text_background_now));
                break;
            case MODE_4:
                stroke4Layout.setVisibility(View.VISIBLE);
                text4.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_mode_text_background_now));
                break;
            default:
                break;
        }
    }

    /**
     * Hides all four highlight frames and restores the plain text background; it needs the view
     * fields that bindViews assigns, so it must run after those lookups.
     */
    private void resetSelection(){
        stroke1Layout.setVisibility(View.INVISIBLE);
        stroke2Layout.setVisibility(View.INVISIBLE);
        stroke3Layout.setVisibility(View.INVISIBLE);
        stroke4Layout.setVisibility(View.INVISIBLE);

        text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_mode_text_background));
        text2.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_mode_text_background));
        text3.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_mode_text_background));
        text4.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_mode_text_background));
    }


    /**
     * Each tile closes the screen and posts its 1-based mode, for example tile 3 posts MODE_3. The
     * final finish also closes the screen for any other view, such as the outer layout.
     */
    public View.OnClickListener modeClickListener = v -> {
        controlIntent = new Intent(ChangeMode.this, ControlActivity.class);
        switch (v.getId()) {
            case R.id.change_mode_1:
                finish();
                EventBus.getDefault().post(new ModeChangeEvent(MODE_1));
                break;
            case R.id.change_mode_2:
                finish();
                EventBus.getDefault().post(new ModeChangeEvent(MODE_2));
                break;
            case R.id.change_mode_3:
                finish();
                EventBus.getDefault().post(new ModeChangeEvent(MODE_3));
                break;
            case R.id.change_mode_4:
                finish();
                EventBus.getDefault().post(new ModeChangeEvent(MODE_4));
                break;
            default:
                break;
        }
        finish();
    };

    /**
     * Views are bound only when an intent is present, and the highlighted tile comes from
     * "mode_flag".
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getByteArrayExtra("bitmap");
            modeFlag = intent.getIntExtra("mode_flag", MODE_1);
            bindViews(modeFlag);
        }
    }

    /**
     * overridePendingTransition must follow super.finish so the close animations read in onCreate
     * replace the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(enterAnimRes, exitAnimRes);
    }


    /**
     * The close animations are resolved before super.onCreate. windowAnimationStyle gives a style
     * resource, and that style's activityCloseEnterAnimation and activityCloseExitAnimation give
     * the ids that finish applies.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ==============================退出动画
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();
        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        enterAnimRes = a.getResourceId(0, 0);
        exitAnimRes = a.getResourceId(1, 0);
        a.recycle();
        //===============================退出动画
        super.onCreate(savedInstanceState);
        // Portrait is locked before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.change_mode);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the overridden finish so the theme close animation plays; the event is
        // still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
