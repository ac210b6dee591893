/*
 * Hosts the "up_detail" Flutter engine and entry point in an activity with one login-status
 * channel binding. The initial route is the "upId" string extra from the launching intent. A map
 * caches views looked up by id in the activity's window.
 */
package com.selnolix.multiscreen.newmodel.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnolix.multiscreen.newmodel.binding.LoginStatusChannelBinding;

import java.util.HashMap;
import java.util.List;

import unnamed.ChannelBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class UpDetailActivity extends BasicFlutterActivity {
    public HashMap findViewCache;

    @Override
    public List<ChannelBinding> getBindingList() {
        return CollectionsKt.listOf((ChannelBinding)(new LoginStatusChannelBinding(LifecycleOwnerKt.getLifecycleScope(this), this.getFlutterEngine())));
    }

    @Override
    public String provideInitialRoute() {
        // The route is the raw extra value, so the caller decides which page opens.
        String upId = this.getIntent().getStringExtra("upId");
        // Throws NullPointerException when the intent lacks an "upId" extra, so every launch must
        // supply it.
        Intrinsics.checkNotNull(upId);
        return upId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            // The activity looks up the id itself, so unlike the fragment no root view is needed;
            // a null result is still cached and looked up again next time.
            view = findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public String getEngineId() {
        // Engine id and entry point use the same string.
        return "up_detail";
    }

    @Override
    public String getEntryPoint() {
        return "up_detail";
    }

    static {
        new UpDetailActivity.Companion((DefaultConstructorMarker)null);
    }

    @Metadata
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
