/*
 * Shows a dialog for one surprise message: a template background image, the current user's name
 * and avatar, the message's send time and its text. onCreateView inflates the binding, captures
 * the context, calls loadData and then starts the auto-dismiss timer. loadData fills the user,
 * time and text views on the main thread at once, while a coroutine on the IO thread loads the
 * template image. That image comes from its stored local path, or else it is downloaded, saved as
 * a PNG in filesDir and registered with FamilyMessageDataRepository. The dialog closes after
 * delayMillis, on a tap on the root view, or when the message has no template.
 */
package com.selnolix.family_message.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.selnolix.family_message.R
import com.selnolix.family_message.databinding.FamilySurpriseMessageDialogBinding
import com.selnolix.family_message.repository.FamilyMessageDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Date
import unnamed.HeadTransform
import unnamed.AppLogUtil
import unnamed.SurpriseMessage
import unnamed.TimeFormatter as TimeUtil
import unnamed.UserConfig
import com.bumptech.glide.Glide

class SurpriseMessageDialog(private val surpriseMessage: SurpriseMessage, private val delayMillis: Long) : DialogFragment() {
    private lateinit var binding: FamilySurpriseMessageDialogBinding
    private lateinit var dismissJob: Job
    /**
     * Assigned in onCreateView before loadData runs, because the loading coroutine and the Glide
     * calls read it.
     */
    private lateinit var context: Context
    /**
     * Holds the inflated ViewStub content, so a later call to loadData reuses it instead of
     * inflating the stub again.
     */
    private var bigCenterView: View? = null

    /**
     * Target size in pixels passed to Glide's submit when the remote template is downloaded.
     */
    private val width = 375
    private val height = 230

    /**
     * Must run before any call to dismissAllowingStateLoss, because that override reads the
     * lateinit dismissJob.
     */
    private fun dismissDelay() {
        dismissJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(delayMillis)
            withContext(Dispatchers.Main) {
                // Goes through the override below, which cancels this job if it is still active
                // before closing.
                dismissAllowingStateLoss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val templateInfo = surpriseMessage.template
            if (templateInfo == null) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "加载模板出错", Toast.LENGTH_SHORT).show()
                    dismiss()
                }
                return@launch
            }
            /*检查本地路径是否存在*/
            if (File(templateInfo.path).exists()) {
                AppLogUtil.d("suihw 读取本地模板")
                val file = File(templateInfo.path)
                withContext(Dispatchers.Main) {
                    Glide.with(context).load(file).into(binding.templateBg)
                }
            } else {
                try {
                    AppLogUtil.d("suihw 读取远端模板")
                    val path = "${context.filesDir.absolutePath}/${templateInfo.templateId}.png"
                    // submit(...).get() blocks until Glide finishes, which is why this runs inside
                    // the IO coroutine; any failure lands in the outer catch.
                    val bitmap: Bitmap = Glide
                        .with(context)
                        .asBitmap()
                        .load(templateInfo.url)
                        .encodeFormat(Bitmap.CompressFormat.PNG)
                        .submit(width, height)
                        .get()

                    AppLogUtil.d("suiwh path =  + $path")

                    val fileOutputStream = FileOutputStream(path)
                    try {
                        val saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                        if (!saved || !File(path).exists()) {
                            AppLogUtil.d("suihw copy file fail")
                        } else {
                            AppLogUtil.d("suihw copy file success")
                            // Records the saved file path under the template id.
                            FamilyMessageDataRepository.INSTANCE.setTemplatePathById(
                                templateInfo.templateId,
                                path
                            )
                            //放到主线程更新界面
                            val file = File(path)
                            withContext(Dispatchers.Main) {
                                Glide.with(context).load(file).into(binding.templateBg)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Closes the stream on success and on failure, since both inner paths only
                        // log.
                        fileOutputStream.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        //显示用户信息
        binding.userName.text = UserConfig.getUserName()
        Glide.with(requireContext())
            .load(UserConfig.getUserHeadUrl())
            .transform(HeadTransform(context))
            .placeholder(R.drawable.family_message_user_head)
            .into(binding.userIcon)
        //显示发送时间
        val messageTime = Calendar.getInstance()
        // create_time is read as epoch milliseconds.
        messageTime.time = Date(surpriseMessage.message.create_time)
        // Calendar.MONTH counts from zero, so March is read as 2 and printed as 3; each field goes
        // through TimeUtil.addZeroBeforeData.
        binding.messageData.text = "${messageTime[Calendar.YEAR]}年${
            TimeUtil.addZeroBeforeData(
                messageTime[Calendar.MONTH] + 1
            )
        }月${TimeUtil.addZeroBeforeData(messageTime[Calendar.DAY_OF_MONTH])}日 ${
            TimeUtil.addZeroBeforeData(messageTime[Calendar.HOUR_OF_DAY])
        }:${TimeUtil.addZeroBeforeData(messageTime[Calendar.MINUTE])}"
        //显示消息内容,超过10个字显示在线下的textView下，否则放在中央
        if (surpriseMessage.message.content.length <= 10) {
            //放在中央
            binding.messageValueScrollView.visibility = View.GONE
            // A 10-character message takes this branch and an 11-character one takes the small
            // text view; the stub is inflated only on the first pass.
            if (bigCenterView == null) bigCenterView = binding.bigCenterStub.viewStub?.inflate()
            bigCenterView?.let {
                it.findViewById<TextView>(R.id.surprise_message_big_center).text =
                    surpriseMessage.message.content
            }
        } else {
            //放在textView下
            binding.surpriseMessageSmall.text = surpriseMessage.message.content
        }


    }

    /**
     * A dismiss started by a tap goes through dismiss() instead, so it does not reach this cancel;
     * that job then lives until lifecycleScope is cancelled.
     */
    override fun dismissAllowingStateLoss() {
        if (dismissJob.isActive) {
            dismissJob.cancel()
        }
        super.dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BaseDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToRoot, so the dialog attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.family_surprise_message_dialog,
            container,
            false
        )
        context = requireContext()
        loadData()
        dismissDelay()
        binding.root.setOnClickListener {
            dismiss()
        }
        return binding.root
    }
}
