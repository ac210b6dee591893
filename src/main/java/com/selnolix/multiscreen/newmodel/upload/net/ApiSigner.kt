package com.selnolix.multiscreen.newmodel.upload.net

import java.security.MessageDigest

/** Signs a request: MD5 (hex) of its parameters as key=value pairs, sorted by key, joined by &. */
object ApiSigner {
    fun sign(params: Map<String, Any?>): String {
        val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
