/*
 * Activity that shows two tabbed pages in a ViewPager. The first page is a fragment obtained from
 * the dynamic router using the name, desktopId, desktopKey and host extras of the launching
 * intent; the second is a LocalAppManagerFragment. The fragments and titles lists pair up by
 * index, and the tab labels come from that pairing through the adapter. The back area finishes the
 * activity, and the search area uses the shared SearchClickListener. A lazily created map caches
 * views looked up by id.
 */
package com.selnolix.multiscreen.app_manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnolix.common.base.BaseActivity;
import com.selnolix.multiscreen.app_manager.adapter.AppManagerViewPagerAdapter;
import com.selnolix.multiscreen.app_manager.databinding.ActivityDynamicContainerBinding;
import com.selnolix.multiscreen.app_manager.fragment.LocalAppManagerFragment;
import com.selnolix.router.RouterServices;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;

import com.pelvara.util.LogUtils;

public final class DynamicContainerActivity extends BaseActivity {
    /**
     * Set once in the constructor to the simple class name and used as the prefix for logState
     * output.
     */
    public final String tag;
    public String mName = "";
    public String desktopId = "";
    public String desktopKey = "";
    public String host = "";
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The two titles pair by position with the two fragments added in onCreate, so the order of
     * those adds must match this order.
     */
    public final ArrayList<String> titles = CollectionsKt.arrayListOf("\u7cbe\u9009", "\u7ba1\u7406");
    public ActivityDynamicContainerBinding binding;
    public HashMap _$_findViewCache;

    public DynamicContainerActivity() {
        String name = getClass().getSimpleName();
        this.tag = name;
    }

    /**
     * The parameter receives the whole message, not just an id; onCreate passes a summary of all
     * four extras.
     */
    public final void logState(String desktopId) {
        LogUtils.d(this.tag + " : " + desktopId);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_dynamic_container);
        this.binding = (ActivityDynamicContainerBinding)contentView;
        // A missing extra becomes "", so none of the four fields passed to the router is ever
        // null.
        String stringExtra = getIntent().getStringExtra("name");
        this.mName = stringExtra != null ? stringExtra : "";
        stringExtra = getIntent().getStringExtra("desktopId");
        this.desktopId = stringExtra != null ? stringExtra : "";
        stringExtra = getIntent().getStringExtra("desktopKey");
        this.desktopKey = stringExtra != null ? stringExtra : "";
        stringExtra = getIntent().getStringExtra("host");
        this.host = stringExtra != null ? stringExtra : "";
        logState("mName = " + this.mName + "; mDesktopId = " + this.desktopId + "; mDesktopKey = " + this.desktopKey + "; mHost = " + this.host);
        // The router fragment is added first and the local manager second, to line up with titles
        // at index 0 and 1.
        this.fragments.add(RouterServices.Companion.getSDynamicRouter().getSimpleFragment(this, this.desktopId, this.desktopKey, this.host, this.mName));
        this.fragments.add(new LocalAppManagerFragment());

        ActivityDynamicContainerBinding containerBinding = this.binding;
        TabLayout tabLayout = containerBinding.appManagerTabLayout;
        ActivityDynamicContainerBinding pagerBinding = this.binding;

        ViewPager viewPager = pagerBinding.appManagerViewPager;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The adapter is attached before setupWithViewPager so the tab layout builds its tabs from
        // these two pages and their titles.
        viewPager.setAdapter(new AppManagerViewPagerAdapter(fragmentManager, this.fragments, this.titles));
        containerBinding = this.binding;

        tabLayout.setupWithViewPager(containerBinding.appManagerViewPager);
        containerBinding = this.binding;

        containerBinding.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DynamicContainerActivity.this.finish();
            }
        });
        containerBinding = this.binding;

        // One static listener instance serves every activity, since it keeps no state.
        containerBinding.searchLayout.setOnClickListener(SearchClickListener.INSTANCE);
    }

    /**
     * Empties the cache so the next lookup of any id calls findViewById again.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /**
     * The map is created on first use. A miss calls findViewById and stores the result. A stored
     * null counts as a miss, so an id not present in the layout is looked up again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
