/*
 * Shows the thanks screen from activity_thanks. It finds the toolbar and its title view by id,
 * sets the title text and installs the toolbar as the action bar.
 */
package com.selnolix.mysetting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selnolix.common.base.BaseActivity;

public class ThanksActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        initView();
    }

    public final void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.thanks);
        setSupportActionBar(toolbar);
    }
}
