/*
 * Every layout an activity sets is wrapped with a toolbar inflated from toolbar_layout, and that
 * toolbar becomes the support action bar. The setContentView overloads stack the toolbar above the
 * content in a vertical LinearLayout. The wrap methods put both views in a RelativeLayout, where
 * the toolbar is drawn over content that fills the screen. onCreate creates contentLayout and the
 * toolbar, so subclasses must call super.onCreate before any of these methods.
 */
package com.selnolix.MultiScreen;

import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ToolbarActivity extends BaseActivity {
    /**
     * Public so subclasses can set its title or menu directly; it is null until onCreate has run.
     */
    public Toolbar toolbar;
    private LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentLayout();
        initToolbar();
    }

    private void initContentLayout() {
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
    }

    private void initToolbar() {
        // The whole toolbar_layout is inflated with no parent, and only the view with id toolbar
        // is kept.
        View contentView = LayoutInflater.from(this).inflate(R.layout.toolbar_layout, null);
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The toolbar is added first so it sits at the top of the vertical stack. The inflate call
        // with attachToRoot true then appends the layout's views below it.
        contentLayout.addView(toolbar, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
        // Calls the superclass version so this override is not entered again; contentLayout
        // becomes the activity's root view and fills the window.
        super.setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view) {
        contentLayout.addView(toolbar, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * RelativeLayout draws later children on top, and both children are placed from the top-left.
     * The toolbar therefore overlays the upper part of the view instead of pushing it down.
     */
    public void wrapWithToolbar(View view) {
        RelativeLayout wrapLayout = new RelativeLayout(this);
        wrapLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapLayout.addView(toolbar, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));
        super.setContentView(wrapLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void wrapLayoutResWithToolbar(@LayoutRes int layoutResID) {
        RelativeLayout wrapLayout = new RelativeLayout(this);
        // The resource is inflated straight into wrapLayout, so its views come before the toolbar
        // and are drawn under it.
        LayoutInflater.from(this).inflate(layoutResID, wrapLayout, true);
        wrapLayout.addView(toolbar, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));
        super.setContentView(wrapLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
