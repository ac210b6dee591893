/*
 * Shows a static thanks page with a toolbar whose back arrow finishes the activity, and marks page
 * start and end for analytics on resume and pause.
 */
package com.selnolix.MultiScreen.model.setting;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ThanksActivity extends BaseActivity
{


    /**
     * The same page name goes to analytics on both resume and pause, so each start event has a
     * matching end event.
     */
    public static String       pageName         = "ThanksActivity";


    /**
     * Puts the text in the toolbar's own title view and hides the built-in title. Must run after
     * setContentView, which provides the toolbar.
     */
    private void initView()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        title.setText(R.string.thanks);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanks_activity_layout);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case android.R.id.home:
            this.finish();
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause()
    {
        // Ends the page before the superclass pause, the reverse of onResume, which starts the
        // page after super.onResume.
        MobclickAgent.onPageEnd(pageName);
        super.onPause();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }
}
