/*
 * Pairs a value with its integer position.
 */
package unnamed

data class IndexedValue<T>(val index:Int,val value:T)
