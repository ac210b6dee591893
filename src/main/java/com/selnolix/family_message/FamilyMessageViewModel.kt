/*
 * Keeps the screen state for a family message board: the user's uid, the list of TVs, the linked
 * TV and the UI flags, all as LiveData. Storage and network calls go through the
 * FamilyMessageDataRepository singleton. Most work runs in viewModelScope on the IO dispatcher and
 * switches to Main for UI work. getTvList fills tvList, and getMessages, sendMessage and
 * removeDevice only act once currentLinkTv is set. getTemplates merges the remote template list
 * into the local store, which observerTemplate exposes.
 */
package com.selnolix.family_message

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.selnolix.family_message.repository.FamilyMessageDataRepository
import com.selnolix.repository.entity.QueryDeviceListResponse

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.JsonHelper
import com.pelvara.util.LogUtils as Logger4
import unnamed.FamilyMessage
import unnamed.TemplateEntity

class FamilyMessageViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the job from the latest getTvList call, so a new call can cancel a request that is
     * still running.
     */
    var loadTvList: Job? = null

    //当前用户的uid, 根据uid获取tv列表
    val uid = MutableLiveData<String>()

    //true 表示需要显示添加连接TV的引导页面
    val showBootPage = MutableLiveData<Boolean>(true)

    //tv list 列表
    val tvList = MutableLiveData(ArrayList<QueryDeviceListResponse.Data>())

    //当前已连接的 tv
    val currentLinkTv = MutableLiveData<QueryDeviceListResponse.Data>()

    //当前已连接 tv 的名称
    val currentLinkTvName = MutableLiveData("家庭留言板")

    //true:表示第一次加载完成， 显示一个加号， 点击 “+” 可添加显示 “移除连接” 按钮
    val showMore = MutableLiveData<Boolean>(false)

    //true， 表示 list 列表显示，false 不显示
    val showTvList = MutableLiveData<Boolean>(false)

    //当前列表中所有的消息
    var messageList: LiveData<List<FamilyMessage>> =
        MutableLiveData<List<FamilyMessage>>(ArrayList<FamilyMessage>())

    /**
     * sendMessage sets this to false before its network request and back to true after it; being
     * atomic, it can be read safely from any thread.
     */
    var sendMessageFree = AtomicBoolean(true) //true发送消息线程空闲，  false-线程正忙

    //true: 显示字数限制
    var showWordsNumber = MutableLiveData<Boolean>(false)

    /**
     * Hands the message straight to the repository on the caller's thread; no coroutine is
     * launched here.
     */
    fun addMessage2(bn: FamilyMessage) {
        FamilyMessageDataRepository.INSTANCE.addMessage(bn)
    }

    fun addAllMessage(arr: ArrayList<FamilyMessage>) {
        FamilyMessageDataRepository.INSTANCE.addMessageAll(arr)
    }

    //根据 userId 和 deviceId 查询消息列表
    fun getMessages(owner: LifecycleOwner, observer: Observer<List<FamilyMessage>>) {
        // Without a linked TV there is no device id to filter by, so the current observer stays on
        // the old list.
        if (currentLinkTv.value == null) {
            Logger4.e("devlog currentLinkTv 是空的")
            return
        }
        // Runs on Main because LiveData observers must be added and removed on the main thread; if
        // uid is null nothing changes.
        viewModelScope.launch(Dispatchers.Main) {
            uid.value?.let {
                // Detaching from the old LiveData before replacing it stops the observer from
                // still getting the previous device's messages.
                messageList.removeObserver(observer)
                this@FamilyMessageViewModel.messageList =
                    FamilyMessageDataRepository.INSTANCE.getMessagesByUidAndDeviceId(
                        it,
                        currentLinkTv.value?.id.toString()
                    )
                messageList.observe(owner, observer)
            }
        }
    }

    //查询远端的 模版衍生表的所有 id

    fun getTemplates() {
        viewModelScope.launch(Dispatchers.IO) {
            FamilyMessageDataRepository.INSTANCE.requestTemplateList()?.let {
                // A non-zero code means the request failed, and the local templates are left
                // unchanged; a null response skips the whole block.
                if (it.code != 0) {
                    Logger4.e("接口访问出错: code ${it.code} ;msg: ${it.msg}")
                    return@launch
                }
                val list = ArrayList<TemplateEntity>()
                it.data.forEach { file ->
                    val template =
                        FamilyMessageDataRepository.INSTANCE.getTemplateById(file.id)
                    Logger4.d("devlog template = ${JsonHelper.toJson(template)}")
                    Logger4.d("devlog it = ${JsonHelper.toJson(file)}")
                    // A template is queued when there is no local copy or its stored update_time
                    // differs from the remote updateTime; equal times are skipped.
                    if ((template == null) || (template.update_time != file.updateTime)) {
                        //需要更新
                        list.add(
                            TemplateEntity(
                                file.id,
                                file.phoneImage,
                                "",
                                file.updateTime,
                                file.weight
                            )
                        )
                    } else {
                        Logger4.d("devlog 更新时间相同，不更新")
                    }
                }
                Logger4.d("devlog 需要更新的列表为 ${JsonHelper.toJson(list)}")
                // Called even when the list is empty.
                FamilyMessageDataRepository.INSTANCE.addTemplate(list)
            }
        }
    }

    fun observerTemplate(owner: LifecycleOwner, observer: Observer<List<TemplateEntity>>) {
        // Yields every locally stored template, so rows written by getTemplates reach this
        // observer.
        FamilyMessageDataRepository.INSTANCE.getAllTemplate().observe(owner, observer)
    }


    fun removeDevice() {
        viewModelScope.launch(Dispatchers.IO) {
            var uid = ""
            var sn = ""
            // Int.MAX_VALUE marks "no linked device"; the check below treats it like an empty uid
            // or sn.
            var deviceId = Int.MAX_VALUE
            this@FamilyMessageViewModel.uid.value?.let {
                uid = it
            }
            currentLinkTv.value?.let {
                sn = it.sn
                deviceId = it.id
            }
            if (uid.isEmpty() || sn.isEmpty() || deviceId == Int.MAX_VALUE) {
                withContext(Dispatchers.Main) {
                    // A Toast has to be shown on the main thread, hence the context switch.
                    Toast.makeText(getApplication(), "删除设备出错", Toast.LENGTH_SHORT).show()
                }
                Logger4.e("devlog 删除设备出错 uid = $uid ; sn = $sn ; deviceId = $deviceId")
                return@launch
            }
            val response =
                FamilyMessageDataRepository.INSTANCE.removeDevice(uid, sn, deviceId)
            Logger4.e("devlog removeDevice = ${JsonHelper.toJson(response)}")
            // With a null response nothing is deleted and no UI state changes.
            response?.let {
                if (it.code != 0) {
                    Logger4.e("devlog 删除设备出错,返回信息: code ${it.code} ;msg: ${it.msg}")
                    return@launch
                }
                //先删除本地该设备的所有消息
                FamilyMessageDataRepository.INSTANCE
                    .deleteMessageByDeviceId(currentLinkTv.value!!.id.toString())
                withContext(Dispatchers.Main) {
                    //更新 tvList
                    val dataList = tvList.value!!
                    currentLinkTv.value?.apply {
                        dataList.remove(this)
                    }
                    //更新当前已连接的设备
                    if (dataList.size > 0) {
                        // The first remaining device becomes the linked one; for example, removing
                        // A from [A, B] links B.
                        currentLinkTv.postValue(dataList[0])
                    } else {
                        //删除完最后一个设备
                        currentLinkTv.postValue(null)
                        // Showing the boot page again lets the user add a TV after the last one is
                        // removed.
                        showBootPage.postValue(true)
                    }
                    tvList.postValue(dataList)
                }
            }
        }
    }

    fun removeMessage(message: FamilyMessage) {
        FamilyMessageDataRepository.INSTANCE.deleteMessage(message)
    }

    fun removeMessageByCreateTime(createTime: Long) {
        //更新本地数据库里面数据状态
        FamilyMessageDataRepository.INSTANCE.deleteMessageByCreateTime(createTime)
    }

    /**
     * Stores the message locally with id "0" and state 2 before the request, so it can appear as
     * pending at once. createTime is the key used to find that row again on failure.
     */
    fun sendMessage(
        sendType: Int,
        useTime: Int,
        createTime: Long,
        sendString: String,
        callback: (String, Int) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (currentLinkTv.value == null) {
                Logger4.e("devlog sendMessage 当前连接tv为空")
                return@launch
            }
            val sendUid = uid.value!!
            val devicesid = currentLinkTv.value!!.id.toString()
            val cid = currentLinkTv.value!!.cid
            Logger4.d("devlog sendMessage uid ${sendUid} ;  devicesid ${devicesid} ; cid $cid")
            // Marks the sender busy until the repository call below returns.
            sendMessageFree.getAndSet(false)
            val sendMessage = FamilyMessage(
                "0",//默认值
                sendString,
                createTime,
                useTime,
                sendType,
                "",
                "",
                sendUid,
                devicesid,
                2,//消息发送中
                0
            )
            addMessage2(sendMessage)
            val response = FamilyMessageDataRepository.INSTANCE.sendMessage(
                sendString,
                cid,
                sendUid,
                sendType,
                devicesid,
                sendMessage
            ) {
                //接口请求出错， 直接返回，由上一层处理
                FamilyMessageDataRepository.INSTANCE
                    .setMessageIdAndSendStateByCreateTime(sendMessage.create_time, "-1", 0, 3
                    )
                withContext(Dispatchers.Main) {
                    callback.invoke("-1", 3)
                }
            }
            // Reset once the repository call returns, whether it succeeded or failed.
            sendMessageFree.getAndSet(true)
        }
    }

    //查询 uid 拥有的所有设备
    fun getTvList(callback: () -> Unit) {
        // Cancels a request still in flight so that an older response cannot overwrite tvList
        // after a newer one.
        if ((loadTvList != null) && (loadTvList!!.isActive)) {
            loadTvList?.cancel()
        }
        loadTvList = viewModelScope.launch(Dispatchers.IO) {
            // A null uid gives a null response, so neither tvList nor the callback is touched.
            val response = uid.value?.let {
                FamilyMessageDataRepository.INSTANCE.requestDeviceList(it)
            }
            response?.let {
                if (it.code != 0) {
                    Logger4.d("devlog FamilyMessageViewModel  getTvList接口访问出错: code ${it.code} ;msg: ${it.msg}")
                    return@launch
                }
                val data = ArrayList<QueryDeviceListResponse.Data>()
                data.addAll(it.data)
                withContext(Dispatchers.Main) {
                    // An empty result leaves tvList as it was and calls the callback instead,
                    // which lets the caller handle the case of no linked devices.
                    if (data.size > 0) {
                        tvList.postValue(data)
                    } else {
                        //没有连接的设备
                        callback.invoke()
                    }
                }
            }
        }.apply { start() }
    }


}
