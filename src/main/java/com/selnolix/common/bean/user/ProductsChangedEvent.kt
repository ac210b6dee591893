package com.selnolix.common.bean.user

/** Posted on the event bus when the signed-in user's member products may have changed. */
class ProductsChangedEvent
