package unnamed

import android.text.InputFilter
import android.text.Spanned

/** Keeps emoji and other symbol characters out of the search box. */
class ContentFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val type = Character.getType(source[i])
            if (type != Character.SURROGATE.toInt() && type != Character.OTHER_SYMBOL.toInt()) kept.append(source[i])
        }
        return if (kept.length == end - start) null else kept
    }
}
