package com.selnolix.search

import android.content.Intent
import unnamed.SearchMatcher

/** The search router (RouterServices.sSearchRouter): opens the search page for the screen named by from. */
class SearchRouterImpl : SearchMatcher {
    override fun toSearch(content: String): Boolean {
        val context = SearchApplication.mContext
        context.startActivity(Intent(context, SearchMainActivity::class.java)
            .putExtra("from", content).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
