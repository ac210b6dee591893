package unnamed

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The file push's list texts: a path's file name, a size in bytes as shown, a time in milliseconds as a date. */

fun getName(path: String): String = File(path).name

fun FormetFileSize(bytes: Long): String = when {
    bytes >= 1 shl 20 -> String.format(Locale.ROOT, "%.1fM", bytes / 1048576.0)
    bytes >= 1 shl 10 -> String.format(Locale.ROOT, "%.1fK", bytes / 1024.0)
    else -> "${bytes}B"
}

fun transToString(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
