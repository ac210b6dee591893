package unnamed

import kotlin.collections.CharIterator

/**
 * A progression of values of type [Char].
 *
 * @property first first value of the progression
 * @property last last value of the progression
 * @property step increment, or difference of successive values in the progression
 */
public open class CharProgression
constructor(
    first: Char,
    last: Char,
    step: Int
) : Iterable<Char> {
    init {
        // A zero step would never advance from first.
        if (step == 0) {
            throw IllegalArgumentException("Step must be non-zero.")
        }
        // -step is used in toString, and Int.MIN_VALUE has no positive counterpart.
        if (step == Int.MIN_VALUE) {
            throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
        }
    }

    /**
     * The first element in the progression.
     */
    public val first: Char = first

    /**
     * The last element in the progression.
     */
    public val last: Char = getProgressionLastElement(first.toInt(), last.toInt(), step).toChar()

    /**
     * The step of the progression.
     */
    public val step: Int = step

    // Each call builds a fresh iterator, so the progression can be iterated more than once.
    public override operator fun iterator(): CharIterator {
        return CharProgressionIterator(first, last, step)
    }

    /** Checks if the progression is empty.
     * Progression with a positive step is empty if its first element is greater than the last element.
     * Progression with a negative step is empty if its first element is less than the last element.
     */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    // All empty progressions are equal whatever their bounds, e.g. 'b'..'a' equals 'z'..'c' step
    // 2.
    public override fun equals(other: Any?): Boolean =
        other is CharProgression && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last && step == other.step)

    // Empty ones share -1 to stay consistent with equals. For first 97, last 99, step 1: 31 * 3106
    // + 1 = 96287.
    public override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (31 * first.toInt() + last.toInt()) + step)

    // A negative step prints as downTo with its positive size.
    public override fun toString(): String =
        if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    public companion object {
        /**
         * Creates CharProgression within the specified bounds of a closed range.
         *
         * The progression starts with the [rangeStart] value and goes toward the [rangeEnd] value with the specified [step].
         * In order to go backwards the [step] must be negative.
         *
         * [step] must be greater than `Int.MIN_VALUE` and not equal to zero.
         */
        public fun fromClosedRange(rangeStart: Char, rangeEnd: Char, step: Int): CharProgression = CharProgression(rangeStart, rangeEnd, step)
    }
}
