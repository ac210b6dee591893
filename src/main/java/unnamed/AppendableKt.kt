/*
 * Extension helpers for any Appendable that do multi-value and range appends and return the
 * receiver as its own type, so calls can be chained.
 */
package unnamed

fun <T : Appendable> T.append(vararg value: CharSequence): T {
    for (el in value) {
        append(el)
    }
    return this
}

fun <T> Appendable.appendElement(element: T, cl: ((T) -> CharSequence)?) {
    if (cl != null) {
        append(cl(element))
    } else when (element) {
        // A null element goes to append(CharSequence?), which writes the text "null".
        null, is CharSequence -> append(element as CharSequence?)
        is Char -> append(element)
        else -> append(element.toString())
    }
}

fun <T : Appendable> T.appendRange(value: CharSequence, start: Int, end: Int): T {
    return append(value, start, end) as T
}
