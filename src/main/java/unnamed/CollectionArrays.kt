/*
 * Copies a collection's elements into an Object array, following the JDK Collection.toArray
 * contract but typed as Array<Any?>. Both overloads read size first and then let the iterator
 * decide the real count. If the iterator yields more elements than size promised, the array grows
 * by about half. If it yields fewer, the result is trimmed to the real count, or, for a caller's
 * array that had room, marked with a trailing null.
 */
package unnamed

/**
 * A shared zero-length array returned for empty input, so no new array is allocated each time.
 */
@JvmField
val EMPTY_ARRAY = arrayOfNulls<Any>(0)

/**
 * 等价于 [Collection.toArray], 只是返回值允许可空.
 */
internal fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    when {
        size == 0 -> return EMPTY_ARRAY

        else -> {
            val iterator = iterator()
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            } else {
                var i = 0
                var result = arrayOfNulls<Any?>(size)
                while (true) {
                    result[i++] = iterator.next()

                    if (i >= result.size) { // size 小于预期, 需要扩容.
                        if (!iterator.hasNext()) return result

                        // Growth factor is about 1.5: with i = 4, (4*3+1) ushr 1 = 6. The ushr
                        // treats the sum as unsigned, so a moderate Int overflow still gives a
                        // positive size. If newSize is not above i, the size is capped at
                        // Int.MAX_VALUE - 2, and OutOfMemoryError is thrown once i has already
                        // reached that cap.
                        val newSize = (i * 3 + 1) ushr 1

                        val max = when {
                            newSize > i -> newSize
                            i >= Int.MAX_VALUE - 2 -> throw OutOfMemoryError()
                            else -> Int.MAX_VALUE - 2
                        }

                        result = result.copyOf(max)
                    } else { // 元素少于预期, 截断.
                        if (!iterator.hasNext()) {
                            // Trims the array to the exact count: a collection reporting size 5
                            // whose iterator yields 3 elements returns an array of length 3.
                            return result.copyOf(i)
                        }
                    }
                }
            }
        }
    }
}

/**
 * 等价于 [Collection.toArray], 只是返回值允许可空.
 */
internal fun Collection<*>.toArray(a: Array<Any?>): Array<Any?> {
    val size = size
    when {
        size == 0 -> {
            // Nulls slot 0 so that a caller scanning up to the first null sees no elements. The
            // caller's own array is returned.
            if (a.isNotEmpty()) a[0] = null
            return a
        }

        else -> {
            val iterator = iterator()
            if (!iterator.hasNext()) {
                if (a.isNotEmpty()) a[0] = null
                return a
            } else {
                var i = 0
                @Suppress("UNCHECKED_CAST")
                var result = if (size <= a.size) {
                    a
                } else {
                    // The given array is too small, so a new one is allocated with a's component
                    // type. The runtime array type therefore follows a rather than Object[].
                    java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
                }
                while (true) {
                    result[i++] = iterator.next()

                    if (i >= result.size) { // size 小于预期, 需要扩容.
                        if (!iterator.hasNext()) return result

                        val newSize = (i * 3 + 1) ushr 1

                        val max = when {
                            newSize > i -> newSize
                            i >= Int.MAX_VALUE - 2 -> throw OutOfMemoryError()
                            else -> Int.MAX_VALUE - 2
                        }

                        result = result.copyOf(max)
                    } else { // 元素少于预期, 截断.
                        if (!iterator.hasNext()) {
                            return when (result) {
                                a -> {
                                    // Here i is below result.size, so slot i exists. For example,
                                    // an array a of length 10 holding 3 elements gets a[3] = null
                                    // and later slots are left untouched. After a resize, result
                                    // is no longer a, so the copyOf branch trims instead.
                                    result[i] = null
                                    result
                                } // null-terminate
                                else -> result.copyOf(i)
                            }
                        }
                    }
                }
            }
        }
    }
}
