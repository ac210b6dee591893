/*
 * Shows a portrait screen of four mode tiles and a back button, highlighting the tile whose number
 * arrives in the "mode_flag" extra (1 to 4, default 1). Tapping a tile finishes the screen and
 * posts a ModeChangeEvent carrying that tile's number on the default EventBus. ControlActivity
 * receives that event and turns the number into its 0-based mode index. onCreate reads the theme's
 * close animations before anything else, and every finish() plays them. The toolbar is made taller
 * by the status bar height, which is found by reflection.
 */
package com.selnolix.kkmultiScreen.model.intelligentControl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import unnamed.ModeChangeEvent;

public class ChangeMode extends BaseActivity {
    /**
     * Close-animation resource ids taken from the theme in onCreate and replayed in finish(); 0
     * when the theme defines none.
     */
    public int enterAnimRes;
    public int exitAnimRes;
    public LinearLayout modeLayout1;
    public LinearLayout modeLayout2;
    public LinearLayout modeLayout3;
    public LinearLayout modeLayout4;
    public TextView modeText1;
    public TextView modeText2;
    public TextView modeText3;
    public TextView modeText4;

    public Intent controlIntent;

    public int statusBarHeight;

    public static final int MODE_FLAG_1 = 1;
    public static final int MODE_FLAG_2 = 2;
    public static final int MODE_FLAG_3 = 3;
    public static final int MODE_FLAG_4 = 4;

    /**
     * 1-based, like the event numbers; ControlActivity sends its 0-based index plus one, so its
     * index 2 arrives here as 3.
     */
    public int modeFlag = MODE_FLAG_1;

    public ImageView backButton;

    /**
     * Each tile posts its own 1-based number; ControlActivity only stores it and applies the mode
     * when it resumes after this screen closes.
     */
    public View.OnClickListener modeClickListener = view -> {
        controlIntent = new Intent(ChangeMode.this, ControlActivity.class);
        switch (view.getId()) {
            case R.id.change_mode_1:
                finish();
                EventBus.getDefault().post(new ModeChangeEvent(1));
                break;
            case R.id.change_mode_2:
                finish();
                EventBus.getDefault().post(new ModeChangeEvent(2));
                break;
            case R.id.change_mode_3:
                finish();
                EventBus.getDefault().post(new ModeChangeEvent(3));
                break;
            case R.id.change_mode_4:
                finish();
                EventBus.getDefault().post(new ModeChangeEvent(4));
                break;
            case R.id.back:
                finish();
                break;
        }
        // Every click ends in finish() here, including one on a view that matches no case such as
        // the change_back image, so the back button closes the screen through this line.
        finish();
    };

    /**
     * Puts all four labels in the unselected look so that bindViews can then mark exactly one.
     */
    private void resetTabStyles() {
        modeText1.setBackground(getResources().getDrawable(R.drawable.change_mode_text));
        modeText2.setBackground(getResources().getDrawable(R.drawable.change_mode_text));
        modeText3.setBackground(getResources().getDrawable(R.drawable.change_mode_text));
        modeText4.setBackground(getResources().getDrawable(R.drawable.change_mode_text));

        modeText1.setTextColor(getResources().getColor(R.color.control_onclick_on));
        modeText2.setTextColor(getResources().getColor(R.color.control_onclick_on));
        modeText3.setTextColor(getResources().getColor(R.color.control_onclick_on));
        modeText4.setTextColor(getResources().getColor(R.color.control_onclick_on));
    }

    private void bindViews(int modeFlag) {
        backButton = (ImageView) findViewById(R.id.change_back);
        modeLayout1 = (LinearLayout) findViewById(R.id.change_mode_1);
        modeLayout2 = (LinearLayout) findViewById(R.id.change_mode_2);
        modeLayout3 = (LinearLayout) findViewById(R.id.change_mode_3);
        modeLayout4 = (LinearLayout) findViewById(R.id.change_mode_4);

        modeText1 = (TextView) findViewById(R.id.change_mode_text_1);
        modeText2 = (TextView) findViewById(R.id.change_mode_text_2);
        modeText3 = (TextView) findViewById(R.id.change_mode_text_3);
        modeText4 = (TextView) findViewById(R.id.change_mode_text_4);

        modeLayout1.setOnClickListener(modeClickListener);
        modeLayout2.setOnClickListener(modeClickListener);
        modeLayout3.setOnClickListener(modeClickListener);
        modeLayout4.setOnClickListener(modeClickListener);

        backButton.setOnClickListener(modeClickListener);

        resetTabStyles();

        // A flag outside 1 to 4 matches no case, leaving every tile unselected.
        switch (modeFlag) {
            case MODE_FLAG_1:
                modeText1.setBackground(getResources().getDrawable(R.drawable.change_mode_text_onclicked));
                modeText1.setTextColor(getResources().getColor(R.color.white));
                break;
            case MODE_FLAG_2:
                modeText2.setBackground(getResources().getDrawable(R.drawable.change_mode_text_onclicked));
                modeText2.setTextColor(getResources().getColor(R.color.white));
                break;
            case MODE_FLAG_3:
                modeText3.setBackground(getResources().getDrawable(R.drawable.change_mode_text_onclicked));
                modeText3.setTextColor(getResources().getColor(R.color.white));
                break;
            case MODE_FLAG_4:
                modeText4.setBackground(getResources().getDrawable(R.drawable.change_mode_text_onclicked));
                modeText4.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    private void initView() {
        Intent intent = this.getIntent();
        if (intent != null) {
            intent.getByteArrayExtra("bitmap");
            // A missing extra means tile 1; the views are bound only inside this null check.
            modeFlag = intent.getIntExtra("mode_flag", MODE_FLAG_1);
            bindViews(modeFlag);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(enterAnimRes, exitAnimRes);
    }

    /**
     * Looks up the framework dimension status_bar_height by reflection to get its resource id,
     * then converts it to pixels; any failure along the way is logged and 0 is returned.
     */
    public int getStatusBarHeight(Context context) {
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int i = Integer.parseInt(field.get(o).toString());
            statusBarHeight1 = context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight1;
    }

    @RequiresApi(api = 21)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Resolves the theme's window animation style, then reads its close enter and exit
        // animations from it; each TypedArray is recycled after use, and a missing attribute
        // yields 0.
        TypedArray a = getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowAnimationStyle });
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();
        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,new int[] {android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
        enterAnimRes = a.getResourceId(0, 0);
        exitAnimRes = a.getResourceId(1, 0);
        a.recycle();
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.change_mode_new);
        statusBarHeight = getStatusBarHeight(this);
        // 重新设置Toolbar布局
        ConstraintLayout toolbar = (ConstraintLayout) findViewById(R.id.change_toolbar);
        ConstraintLayout.LayoutParams toolbarLayoutParam = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
        //重新设置toolbar宽高 = 已有宽高+statusBar高度 wrap_content+statusBar高度
        toolbarLayoutParam.height += statusBarHeight;

        toolbar.setLayoutParams(toolbarLayoutParam);

        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // The back key closes the screen with the theme animation, and the event still goes on
            // to the superclass.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
