package unnamed

import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.selnolix.toolbox.fileShot.FileShotActivity
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Finds the documents (txt, ppt, pdf, xls, doc and their x forms) on the phone's external storage
 * off the main thread and hands them to the file push screen's refreshList, if it is still there.
 */
class DocumentScanTask(private val activity: WeakReference<FileShotActivity>) {

    fun execute() {
        Thread {
            val found = ArrayList<FileInfo>()
            scan(Environment.getExternalStorageDirectory(), found)
            Handler(Looper.getMainLooper()).post { activity.get()?.refreshList(found) }
        }.start()
    }

    private fun scan(dir: File, found: MutableList<FileInfo>) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        dir.listFiles()?.forEach {
            if (it.isDirectory) {
                scan(it, found)
            } else if (DOCUMENT.matches(it.name.lowercase(Locale.ROOT))) {
                found.add(FileInfo(it.name, it.path, sizeText(it.length()), it.length().toInt(), format.format(Date(it.lastModified()))))
            }
        }
    }

    private fun sizeText(bytes: Long): String = when {
        bytes >= 1 shl 20 -> String.format(Locale.ROOT, "%.1fM", bytes / 1048576.0)
        bytes >= 1 shl 10 -> String.format(Locale.ROOT, "%.1fK", bytes / 1024.0)
        else -> "${bytes}B"
    }

    companion object {
        private val DOCUMENT = Regex(".*\\.(txt|pptx?|pdf|xlsx?|docx?)")
    }
}
