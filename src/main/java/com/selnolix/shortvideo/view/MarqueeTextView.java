/*
 * A text view whose selection state is fixed at true, with a lazily created map that caches view
 * lookups by id.
 */
package com.selnolix.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

public final class MarqueeTextView extends AppCompatTextView {

    /**
     * Null until the first cached lookup; keys are boxed int ids and values are the views found.
     */
    public HashMap viewCache;

    // Always report selected so the marquee keeps scrolling without focus
    @Override
    public boolean isSelected() {
        return true;
    }


    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A miss falls through to findViewById and stores the result, even null; a stored null
        // still misses next time, so only non-null hits skip the search.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
