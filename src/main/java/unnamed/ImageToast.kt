package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.selnolix.family_message.R

/** A toast that shows a picture (the sensitive-content warning of the family message board). */
class ImageToast(context: Context) {
    private val toast = Toast(context)

    init {
        toast.view = LayoutInflater.from(context).inflate(R.layout.family_message_toast_with_image, null)
        toast.setGravity(Gravity.CENTER, 0, 0)
    }

    fun setDuration(duration: Int) {
        toast.duration = duration
    }

    fun show() = toast.show()
}
