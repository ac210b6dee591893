/*
 * Lists FileBean entries in a RecyclerView and, when one is tapped, asks the connected TV to play
 * it. onCreateView builds the binding and then init, which sets up FileAdapter with a click
 * callback that runs playFile. playFile builds a MediaInfo, turns it into a share URL on this
 * device's IP and sends it through RemoteCommandSender, then opens ControlActivity. setData swaps
 * the list later and needs onCreateView to have run first. The noFiles view is shown only while
 * the list is empty.
 */
package com.selnolix.kkmultiScreen.model.box.fileShot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnolix.kkmultiScreen.R
import com.selnolix.kkmultiScreen.base.MyApplication
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo
import com.selnolix.kkmultiScreen.databinding.FragmentFileShotBinding
import com.selnolix.kkmultiScreen.model.intelligentControl.ControlActivity
import unnamed.RemoteCommandSender

/**
 * fileList is also kept in the arguments, so a fragment the system re-creates through the empty
 * constructor gets it back in onCreateView.
 */
class FileFragment() : Fragment() {
    lateinit var mContext: Context
    var fileList = ArrayList<FileBean>()

    constructor(mContext: Context, fileList: ArrayList<FileBean>) : this() {
        this.mContext = mContext
        this.fileList = fileList
        arguments = Bundle().apply { putSerializable("fileList", fileList) }
    }

    private lateinit var mBinding: FragmentFileShotBinding
    private lateinit var adapter: FileAdapter

    fun init() {
        // The callback returns a Boolean, and any exception from playFile, such as the
        // unbound-service one, becomes a toast and false.
        adapter = FileAdapter(mContext, fileList) {
            try {
                // The item is read from the adapter's baseList rather than fileList.
                playFile(adapter.baseList[it])
            } catch (e: Exception) {
                Toast.makeText(context, "请先连接TV", Toast.LENGTH_SHORT).show()
                false
            }
        }

        if (fileList.isEmpty()) {
            mBinding.noFiles.visibility = View.VISIBLE
        } else {
            mBinding.noFiles.visibility = View.GONE
        }
        mBinding.fileRecycleView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.fileRecycleView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // mContext is still unset only when the empty constructor was used, so the list is read
        // back from the arguments.
        if (!::mContext.isInitialized) {
            mContext = requireContext()
            @Suppress("UNCHECKED_CAST")
            fileList = requireArguments().getSerializable("fileList") as ArrayList<FileBean>
        }
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_file_shot, container, false
        )
        mBinding.lifecycleOwner = this
        init()
        return mBinding.root
    }

    @Throws(Exception::class)
    fun playFile(file: FileBean): Boolean {
        // Throws when either MyApplication static is null; the click callback in init catches it.
        if (MyApplication.mApp == null || MyApplication.mTvService == null) throw Exception(
            "multiService no bind exception"
        )

        val mediaInfo = MediaInfo().apply {
            id = file.name; name = file.name; length = file.sizeI
            type = MediaInfo.MediaType.FILE; path = file.path
        }
        // Playback is attempted only while the TV service reports the device online; otherwise it
        // shows a toast and returns false.
        if (MyApplication.mTvService.devOnlineState) {
            // The URL points at this device's local IP on port "8085".
            val shareUrl = mediaInfo.getFileShareUrl(
                MyApplication.mApp.localIpAddress, "8085"
            )
            Toast.makeText(context, "$shareUrl", Toast.LENGTH_SHORT).show()
            RemoteCommandSender.sendMediaPlay(shareUrl)
            Intent(context, ControlActivity::class.java).apply {
                putExtra("choose_mode", 2)
            }.also { context?.startActivity(it) }
            return true
        } else {
            Toast.makeText(context, "请先连接TV", Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * adapter and mBinding are lateinit, so calling this before onCreateView throws; fileList
     * itself is left unchanged.
     */
    fun setData(data: ArrayList<FileBean>) {
        adapter.replaceData(data)
        if (data.isEmpty()) {
            mBinding.noFiles.visibility = View.VISIBLE
        } else {
            mBinding.noFiles.visibility = View.GONE
        }
    }

}
