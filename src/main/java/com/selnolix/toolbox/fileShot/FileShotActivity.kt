/*
 * Shows local documents in a tabbed pager, with one tab for all files and one tab for each
 * extension group. onCreate binds the layout and calls init. init wires the toolbar, a draggable
 * floating button and the shared bottom dialog. Depending on a stored setting, it either has the
 * media scanner scan the external storage root and runs DocumentScanTask once that scan completes,
 * or runs the task straight away. refreshList takes a FileInfo list, sorts it into per-type lists
 * and builds one fragment per tab. onDestroy disconnects the scanner if it is connected and saves
 * the button's position.
 */
package com.selnolix.toolbox.fileShot

import android.annotation.SuppressLint
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.selnolix.router.RouterServices
import com.selnolix.tool.R
import com.selnolix.tool.databinding.ActivityFileShotBinding
import com.quavinor.kk_animation.Techniques

import java.lang.ref.WeakReference

import unnamed.AnimationUtil
import unnamed.BottomDialog
import unnamed.DocumentScanTask
import unnamed.FileInfo
import unnamed.FloatingButton
import com.pelvara.util.LogUtils as Logger4
import unnamed.PreferenceStore

class FileShotActivity : BaseActivity() {

    private lateinit var mBinding: ActivityFileShotBinding

    private var allFragment: FileFragment? = null
    private var pptFragment: FileFragment? = null
    private var pdfFragment: FileFragment? = null
    private var docFragment: FileFragment? = null
    private var xlsFragment: FileFragment? = null
    private var txtFragment: FileFragment? = null

    private lateinit var mediaScannerConnection: MediaScannerConnection

    private var tabTitles = arrayListOf<String>()
    private val fragments = arrayListOf<FileFragment>()
    private val allFiles = arrayListOf<FileInfo>()
    private val pptFiles = arrayListOf<FileInfo>()
    private val pdfFiles = arrayListOf<FileInfo>()
    private val xlsFiles = arrayListOf<FileInfo>()
    private val txtFiles = arrayListOf<FileInfo>()
    private val docFiles = arrayListOf<FileInfo>()
    /**
     * Command code sent to the router when the dialog's back action is tapped.
     */
    private val arCommand = 0x9E

    /**
     * Replaces the shared companion dialog with a new one; because it is not cancelable, only the
     * tap handlers set here close it.
     */
    fun initBottomDialog() {
        bottomDialog = BottomDialog(this).apply {
            setCancelable(false)
            this.setOnBackTap { view, _ ->
                sendArCommand(arCommand, view)
            }
            this.setOnCancelTap { view, dialog ->
                dialog.dismiss()
                // Dismisses first, then bounces the tapped view for 800 ms.
                AnimationUtil.with(Techniques.BounceAnimator).duration(800).playOn(view)
            }
        }
    }

    // 发送AR指令并播放按钮动画
    fun sendArCommand(cmd: Int, view: View?) {
        RouterServices.sendDataRouter.sendARCmd(cmd)
        // view must not be null here; the router call has already been made before the animation
        // runs.
        AnimationUtil.with(Techniques.BounceAnimator).duration(800L).playOn(view!!)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun init() {
        mBinding.toolbarTitle.text = "文档"
        mBinding.toolbar.setNavigationOnClickListener { finish() }
        mBinding.callFileControl.setOnTouchListener(FloatingButton(this@FileShotActivity))


        // Posting waits until the button has been laid out. A saved offset of -1 on an axis means
        // nothing was stored, so the layout position is kept for that axis.
        mBinding.callFileControl.post {
            FloatingButton.getFABOffset(this@FileShotActivity) { left, top ->
                if (left != -1F) {
                    mBinding.callFileControl.x = left
                }
                if (top != -1F) {
                    mBinding.callFileControl.y = top
                }
                mBinding.callFileControl.invalidate()
            }
        }

        mBinding.callFileControl.visibility =
            if (PreferenceStore.getControlIcon(this)) View.VISIBLE else View.GONE


        //获取刷新设置
        val isRefresh = PreferenceStore.getMsgIsRefresh(this)
        // The task reaches the activity only through a weak reference.
        val scanTask = DocumentScanTask(WeakReference(this))
        //刷新开始扫描本地文档
        initBottomDialog()
        // initBottomDialog runs first, so the toggle finds the lateinit dialog already set when
        // the button is clicked.
        mBinding.callFileControl.setOnClickListener(BottomDialogToggle)
        if (isRefresh) {
            val conn = object : MediaScannerConnection.MediaScannerConnectionClient {
                override fun onScanCompleted(path: String?, uri: Uri?) {
                    Logger4.d("jdoe >> 扫描完成关闭连接，开始刷新文档目录")
                    // The connection is closed before the document list is rebuilt, so the task
                    // runs only after the filesystem scan has finished.
                    mediaScannerConnection.disconnect()
                    //更新文件目录
                    scanTask.execute()
                }

                override fun onMediaScannerConnected() {
                    Logger4.d("jdoe >> 扫描开始了 ${Environment.getExternalStorageDirectory().path}")
                    // 扫描SD卡根目录
                    mediaScannerConnection.scanFile(Environment.getExternalStorageDirectory().path, null)

                }

            }
            // The lateinit field is assigned only on this path; onDestroy checks that it is set.
            mediaScannerConnection = MediaScannerConnection(this, conn)

            mediaScannerConnection.connect()
        } else {
            scanTask.execute()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_file_shot)
        mBinding.lifecycleOwner = this
        init()
    }

    override fun onDestroy() {
        if (::mediaScannerConnection.isInitialized && mediaScannerConnection.isConnected) {
            mediaScannerConnection.disconnect()
        }
        super.onDestroy()
        // Saves the button's current position so that getFABOffset restores it on the next init.
        val x = mBinding.callFileControl.x
        val y = mBinding.callFileControl.y
        FloatingButton.setFABOffset(this@FileShotActivity, x, y)
    }

    override fun onResume() {
        super.onResume()
    }

    // 加载文档后更新地本地文档列表
    fun refreshList(list: List<FileInfo>?) {
        // Hides the loading indicator once results arrive, including when list is null.
        mBinding.loadingIconLayout.visibility = View.GONE


        // All groups are emptied before refilling, so entries from an earlier result are not kept.
        txtFiles.clear()
        pptFiles.clear()
        pdfFiles.clear()
        xlsFiles.clear()
        docFiles.clear()
        allFiles.clear()

        list?.apply {
            allFiles.addAll(this)
        }

        list?.forEach {
            // The first matching substring wins, anywhere in the path. For example, "a.txt.pdf"
            // goes only to TXT. ".pptx", ".docx" and ".xlsx" also match their shorter forms. Files
            // that match none of these appear only under the All tab.
            when {
                it.path.indexOf(".txt") != -1 -> {
                    txtFiles.add(it)
                }
                it.path.indexOf(".ppt") != -1 -> {
                    pptFiles.add(it)
                }
                it.path.indexOf(".pdf") != -1 -> {
                    pdfFiles.add(it)
                }
                it.path.indexOf(".xls") != -1 -> {
                    xlsFiles.add(it)
                }
                it.path.indexOf(".doc") != -1 -> {
                    docFiles.add(it)
                }

            }
        }
        Logger4.d("jdoe >> 文件个数${list?.size}")
        Logger4.d("jdoe >> ppt文件个数${pptFiles.size}")
        Logger4.d("jdoe >> pdf文件个数${pdfFiles.size}")
        Logger4.d("jdoe >> xls文件个数${xlsFiles.size}")
        Logger4.d("jdoe >> doc文件个数${docFiles.size}")
        Logger4.d("jdoe >> txt文件个数${txtFiles.size}")



        // Titles and fragments are appended in the same order, so index i gives both the tab title
        // and its page. Each fragment is given the list object itself.
        tabTitles.add("全部")
        allFragment = FileFragment(this, allFiles)
        fragments.add(allFragment!!)

        tabTitles.add("PPT")
        pptFragment = FileFragment(this, pptFiles)
        fragments.add(pptFragment!!)

        tabTitles.add("PDF")
        pdfFragment = FileFragment(this, pdfFiles)
        fragments.add(pdfFragment!!)

        tabTitles.add("DOC")
        docFragment = FileFragment(this, docFiles)
        fragments.add(docFragment!!)

        tabTitles.add("XLS")
        xlsFragment = FileFragment(this, xlsFiles)
        fragments.add(xlsFragment!!)

        tabTitles.add("TXT")
        txtFragment = FileFragment(this, txtFiles)
        fragments.add(txtFragment!!)
        //适配器
        mBinding.fileViewPager.adapter  = MyViewpagerAdapter(supportFragmentManager, fragments, tabTitles)
        // The tab labels come from the adapter's getPageTitle.
        mBinding.fileTabLayout.setupWithViewPager(mBinding.fileViewPager)
        mBinding.fileViewPager.currentItem = 0
    }

     /**
      * Pages and titles are looked up by the same position, so both lists must have the same
      * length. manager must not be null.
      */
     inner class MyViewpagerAdapter(manager: FragmentManager?, private val fragments: ArrayList<FileFragment>, private val titles: ArrayList<String>) :
        FragmentPagerAdapter(manager!!) {


        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(i: Int): CharSequence? {
            return titles[i]
        }
    }

    companion object {
        /**
         * Kept static so that BottomDialogToggle can reach it. Reading it before initBottomDialog
         * has run throws.
         */
        lateinit var bottomDialog: BottomDialog
    }

}
