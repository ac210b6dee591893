/*
 * Base fragment that runs a subclass's lazyInit the first time it resumes while not hidden. It
 * runs lazyInit again only after its view has been destroyed and recreated. It also caches
 * findViewById results by view id, and that cache is cleared together with the view.
 */
package com.selnolix.shortvideo.fragment;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import kotlin.Metadata;

@Metadata
public abstract class LazyFragment
  extends Fragment
{

    // 重写onResume方法，实现数据的懒加载
    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips loading. In this class only onResume triggers loading, so it
        // waits for a later resume.
        if (loaded || isHidden()) {
            return;
        }
        lazyInit();
        Log.d(getTAG(), getTAG() + " 加载了数据");
        // The flag is set after lazyInit, so if lazyInit throws, it stays false and the next
        // resume tries again.
        loaded = true;
    }

    public boolean loaded;

    public abstract void lazyInit();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        _$_clearFindViewByIdCache();
    }

    public final String TAG = this.getClass().getSimpleName();

    public final String getTAG() {
        return TAG;
    }


    public HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                this._$_findViewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
