/*
 * An immutable pair of millisecond bounds, minMs and maxMs, with an ignore flag.
 */
package unnamed

@hg3
data class DateCond(
    val minMs: Long,
    val maxMs: Long,
    val ignore: Boolean,
)
