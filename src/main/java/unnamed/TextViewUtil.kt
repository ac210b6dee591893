package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** View setters that the screens call through one helper (text colour, backgrounds, images). */
object TextViewUtil {
    @JvmStatic
    fun setTextColor(view: TextView, color: Int) = view.setTextColor(color)

    @JvmStatic
    fun setTextResource(view: TextView, resId: Int) = view.setText(resId)

    @JvmStatic
    fun setBackgroundColor(view: View, color: Int) = view.setBackgroundColor(color)

    @JvmStatic
    fun setBackgroundResource(view: View, resId: Int) = view.setBackgroundResource(resId)

    @JvmStatic
    fun setImageResource(view: ImageView, resId: Int) = view.setImageResource(resId)

    @JvmStatic
    fun setSingleLine(view: TextView, singleLine: Boolean) = view.setSingleLine(singleLine)
}
