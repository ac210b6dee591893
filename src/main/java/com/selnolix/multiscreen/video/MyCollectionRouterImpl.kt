package com.selnolix.multiscreen.video

import android.content.Context
import android.content.Intent
import unnamed.MyCollectionRouter

/** The favourites (myCollectionRouter): the dynamic tab's "collect" entry opens the cast favourites page. */
class MyCollectionRouterImpl : MyCollectionRouter {
    override fun startActivity(context: Context) {
        context.startActivity(
            Intent().setClassName(context, "com.selnolix.multiscreen.newmodel.ui.CastFavouritePageActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
