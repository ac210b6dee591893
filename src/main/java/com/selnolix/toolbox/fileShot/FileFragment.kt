/*
 * Shows a list of files in a RecyclerView and sends a tapped file to a connected remote device for
 * playback. onCreateView restores the context and list when needed, inflates the layout and calls
 * init. init builds the FileAdapter over fileList and sets the no-files view. A tap goes through
 * the adapter to playFile, which turns the FileInfo into a MediaInfo share link and sends it
 * through the router when a device is online. setData replaces the shown list and needs
 * onCreateView to have run first.
 */
package com.selnolix.toolbox.fileShot

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnolix.main_server.video.MediaInfo
import com.selnolix.router.RouterServices
import com.selnolix.tool.R
import com.selnolix.tool.databinding.FragmentFileShotBinding
import unnamed.RemoteDeviceManager as DeviceManager
import unnamed.FileInfo
import unnamed.NetworkUtils

/**
 * fileList is the same list the adapter edits, so setData and the adapter's removals change it in
 * place. It is also kept in the arguments, so a fragment the system re-creates through the empty
 * constructor gets it back in onCreateView.
 */
class FileFragment() : Fragment() {
    /**
     * Set by the two-argument constructor, or in onCreateView from requireContext when the
     * fragment was re-created.
     */
    lateinit var mContext: Context
    var fileList = ArrayList<FileInfo>()

    constructor(mContext: Context, fileList: ArrayList<FileInfo>) : this() {
        this.mContext = mContext
        this.fileList = fileList
        arguments = Bundle().apply { putSerializable("fileList", fileList) }
    }

    private lateinit var adapter: FileAdapter
    private lateinit var mBinding: FragmentFileShotBinding
    fun init(){
        // The callback reads the tapped position from the adapter's list, which is the same object
        // as fileList.
        adapter = FileAdapter(mContext,fileList, { 
            playFile(adapter.getBaseList().get(it))
        })
        // The no-files view is set here once, and after that only setData changes it.
        if (fileList.isEmpty()) {
            mBinding.noFilesLayout.visibility = View.VISIBLE
        } else {
            mBinding.noFilesLayout.visibility = View.GONE
        }
        mBinding.fileRecycleView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.fileRecycleView.adapter = adapter
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // An uninitialised mContext marks a fragment built through the empty constructor, so both
        // fields are filled from the context and the arguments.
        if (!::mContext.isInitialized) {
            mContext = requireContext()
            @Suppress("UNCHECKED_CAST")
            fileList = requireArguments().getSerializable("fileList") as ArrayList<FileInfo>
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_file_shot, container, false)
        mBinding.lifecycleOwner = this
        init()
        return mBinding.root
    }

    @Throws(Exception::class)
    fun playFile(data:FileInfo):Boolean{
        var mediaInfo = MediaInfo()
        // 		此处为本地文件播放
        mediaInfo.id = data.name
        mediaInfo.name = data.name
        mediaInfo.length = data.sizeI
        mediaInfo.type = MediaInfo.MediaType.FILE
        mediaInfo.path = data.path
        //设置视频播放链接地址
        return if (DeviceManager.getInstance().devOnlineState){
            // The link is built from this device's local IP address and the port given as the
            // string "8085".
            val fileShareUrl = mediaInfo.getFileShareUrl(NetworkUtils.getLocalIpAddress(
                mContext
            ), "8085")
            RouterServices.sendDataRouter.sendMediaPlay(fileShareUrl)
            // bottomDialog is a shared field on FileShotActivity and must exist before the first
            // tap.
            FileShotActivity.bottomDialog.show()
            true
        }else{
            Toast.makeText(context, "没有分享的设备，请连接电视",Toast.LENGTH_SHORT).show()
            false
        }
    }

    /**
     * adapter and mBinding are lateinit, so this works only after onCreateView has run.
     */
    fun setData(data: ArrayList<FileInfo>){
        adapter.replaceData(data)
        if (data.isEmpty()){
            mBinding.noFilesLayout.visibility = View.VISIBLE
        }else{
            mBinding.noFilesLayout.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
