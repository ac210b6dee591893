package com.selnolix.repository.entity

data class FamilyMessageConfigRequest(val sign: String, val timestamp: String) {
    /**
     * Yields a query suffix: sign "ab", timestamp "1" give "?sign=ab&timestamp=1"; values are not
     * URL-encoded.
     */
    override fun toString(): String {
        return "?sign=$sign&timestamp=$timestamp"
    }
}
