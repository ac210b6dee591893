package com.selnolix.family_message

import android.content.Intent
import unnamed.FamilyMessageRouter

/** The family message module's router (RouterServices.sFamilyMessageRouter): opens the message board. */
class FamilyMessageRouterImpl : FamilyMessageRouter {
    override fun openFamilyMessage() {
        val context = FamilyMessageApplication.mContext
        context.startActivity(Intent(context, FamilyMessageMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
