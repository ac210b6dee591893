/*
 * Wraps whatever content a subclass sets in a vertical LinearLayout whose first child is a shared
 * toolbar layout, and installs that toolbar as the support action bar. onCreate builds the
 * container and toolbar, so subclasses must call setContentView only after super.onCreate. Both
 * setContentView overrides add the toolbar, then the content, then hand the container to the
 * superclass at full size.
 */
package com.selnolix.toolbox.TvScreenShot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.tool.R;

public class ToolbarActivity extends VideoBaseActivity {

    public Toolbar toolbar;
    public View toolbarView;
    public LinearLayout container;

    public final void createContainer() {
        // Both setContentView overrides add into this container, so it must exist before either
        // runs.
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
    }

    public final void initToolbar() {
        // Inflated with no parent so it can be attached to the container later, with the layout
        // params given in setContentView.
        toolbarView = LayoutInflater.from(this).inflate(R.layout.toolbar_layout, null);
        toolbar = (Toolbar) toolbarView.findViewById(R.id.toolbar);
        /** 把该控制器设置成ActionBar */
        setSupportActionBar(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Container comes first and the toolbar second, and both come after super.onCreate, which
        // the action bar setup depends on.
        createContainer();
        initToolbar();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        container.addView(toolbarView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // attachToRoot true places the inflated layout directly in the container, below the
        // toolbar.
        LayoutInflater.from(this).inflate(layoutResID, container, true);
        super.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view) {
        container.addView(toolbarView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
