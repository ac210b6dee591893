/*
 * Holds a sort key with its direction.
 */
package unnamed

data class OrderByCond(val key: String, val asc: Boolean) {
    val order: String
        get() {
            // For example, key "name" with asc false yields "name desc".
            return "$key ${if (asc) "asc" else "desc"}"
        }
}
