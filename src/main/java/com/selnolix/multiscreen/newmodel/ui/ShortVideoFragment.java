/*
 * Runs the Flutter "short_video" entry point inside a fragment and attaches three channel
 * bindings: login status, network and video upload. Each binding is built from the fragment's
 * lifecycle scope or context and its Flutter engine. A map caches views by id for lookups in this
 * fragment's view hierarchy. The cache is cleared when the view is destroyed, so a later hierarchy
 * never receives views from an earlier one.
 */
package com.selnolix.multiscreen.newmodel.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnolix.multiscreen.newmodel.binding.LoginStatusChannelBinding;
import com.selnolix.multiscreen.newmodel.binding.NetworkChannelBinding;
import com.selnolix.multiscreen.newmodel.binding.UploadVideoChannelBinding;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import unnamed.ChannelBinding;

@Metadata
public final class ShortVideoFragment extends BasicFlutterFragment {
    public HashMap findViewCache;

    /**
     * 入口点
     */
    @Override
    public String getEntryPoint() {
        // Entry-point name the Flutter side starts from.
        return "short_video";
    }

    @Override
    public List<ChannelBinding> getBindings() {
        // Builds a new list of bindings on every call; only the upload binding also receives the
        // fragment itself.
        return CollectionsKt.listOf((ChannelBinding)(new LoginStatusChannelBinding(LifecycleOwnerKt.getLifecycleScope(this), this.getFlutterEngine())), (ChannelBinding)(new NetworkChannelBinding(this.getContext(), this.getFlutterEngine())), (ChannelBinding)(new UploadVideoChannelBinding(this.getContext(), this.getFlutterEngine(), this)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the parent teardown drops references to the destroyed views; otherwise a
        // recreated view would get stale cached ones.
        this._$_clearFindViewByIdCache();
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
        // The int id is boxed to an Integer key, so it matches the key used by put below.
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is destroyed there is nothing to search, so null
            // is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A missing id stores null, and get then returns null, so the next call searches the
            // hierarchy again.
            findViewCache.put(id, view);
        }
        return view;
    }

    static {
        new ShortVideoFragment.Companion((DefaultConstructorMarker)null);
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
