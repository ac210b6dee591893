/*
 * Stateless click handler shared as one static instance. Every click asks the search router to
 * open search with the key "appManager", and the clicked view is ignored.
 */
package com.selnolix.multiscreen.app_manager;

import android.view.View;

import com.selnolix.router.RouterServices;

// Opens the search page for the app manager.
public final class SearchClickListener implements View.OnClickListener {
    public static final SearchClickListener INSTANCE;

    @Override
    public final void onClick(View view) {
        RouterServices.Companion.getSSearchRouter().toSearch("appManager");
    }


    static {
        SearchClickListener listener = new SearchClickListener();
        INSTANCE = listener;
    }
}
