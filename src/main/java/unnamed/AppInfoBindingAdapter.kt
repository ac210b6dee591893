/*
 * Binding adapters that turn raw app figures into TextView text: install counts, byte sizes, the
 * part of a timestamp before its first space, and version strings. Each adapter leaves the view
 * untouched when its value is null. The Int and String overloads share attribute names so a layout
 * can bind either type, and the String versions parse with toInt first. roundTo gives the
 * two-place half-up rounding used for sizes.
 */
@file:JvmName("AppInfoBindingAdapter")

package unnamed

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.databinding.BindingAdapter
import java.math.BigDecimal

fun Float.roundTo(scale: Int): Float {
    // Rounds the exact double value half-up, so 1.2345f at scale 2 gives 1.23 and 2.5f at scale 0
    // gives 3.
    return BigDecimal(this.toDouble()).setScale(scale, BigDecimal.ROUND_HALF_UP)
        .toFloat()
}

@BindingAdapter("down_load_number")
@SuppressLint("SetTextI18n")
fun downLoadNumber(view: TextView, number: Int?) {
    number?.let {
        // Integer division truncates within each band, e.g. 123456 falls in the middle band and
        // shows 12, and 250000000 shows 2 in the last band.
        if (number < 10000) {
            view.text = "$number\u6b21\u5b89\u88c5"
        } else if (number < 100000000) {
            view.text = "${number / 10000}\u4e07\u6b21\u5b89\u88c5"
        } else {
            view.text = "${number / 100000000}\u4ebf\u6b21\u5b89\u88c5"
        }
    }
}

@BindingAdapter("file_size")
@SuppressLint("SetTextI18n")
fun fileSize(view: TextView, size: Int?) {
    size?.let {
        // Thresholds are powers of 1024, e.g. 1536 gives "1.5kb" and 3145728 gives "3.0M", since a
        // Float prints at least one decimal.
        if (size < 1024) view.text = "${size}b"
        else if (size < 1048576) view.text = "${(size.toFloat() / 1024).roundTo(2)}kb"
        else if (size < 1073741824) view.text =
            "${(size.toFloat() / 1024 / 1024).roundTo(2)}M"
        else view.text = "${(size.toFloat() / 1024 / 1024 / 1024).roundTo(2)}G"
    }
}

@BindingAdapter("update_time")
@SuppressLint("SetTextI18n")
fun updateTime(view: TextView, time: String?) {
    time?.let {
        // A value with no space shows an empty date after the fixed prefix instead of the whole
        // string.
        val index = time.indexOf(" ")
        val date = if (index != -1) time.substring(0, index) else ""
        view.text = "\u66f4\u65b0\u65e5\u671f\uff1a$date"
    }
}

@BindingAdapter("versionName")
@SuppressLint("SetTextI18n")
fun versionName(view: TextView, version: String?) {
    version?.let {
        var format = ""
        // Keep only the first three parts of the version
        version.split(".").forEachIndexed { index, s ->
            when (index) {
                0, 1 -> format = "$format$s."
                2 -> format = "$format$s"
            }
        }
        view.text = "\u7248\u672c\uff1a$format"
    }
}

@BindingAdapter("down_load_number")
@SuppressLint("SetTextI18n")
fun downLoadNumber(view: TextView, number: String?) {
    number?.let {
        // toInt throws NumberFormatException for non-numeric or out-of-range text, unlike the null
        // case, which is skipped.
        val downLoadNumber = number.toInt()
        if (downLoadNumber < 10000) {
            view.text = "$downLoadNumber\u6b21\u5b89\u88c5"
        } else if (downLoadNumber < 100000000) {
            view.text = "${downLoadNumber / 10000}\u4e07\u6b21\u5b89\u88c5"
        } else {
            view.text = "${downLoadNumber / 100000000}\u4ebf\u6b21\u5b89\u88c5"
        }
    }
}

@BindingAdapter("file_size")
@SuppressLint("SetTextI18n")
fun fileSize(view: TextView, size: String?) {
    size?.let {
        // Parsing fails the same way here on text that is not a valid Int.
        val bytes = size.toInt()
        if (bytes < 1024) view.text = "${bytes}b"
        else if (bytes < 1048576) view.text = "${(bytes.toFloat() / 1024).roundTo(2)}kb"
        else if (bytes < 1073741824) view.text =
            "${(bytes.toFloat() / 1024 / 1024).roundTo(2)}M"
        else view.text = "${(bytes.toFloat() / 1024 / 1024 / 1024).roundTo(2)}G"
    }
}
