/*
 * Serves the family-message screens as one shared object that pairs network calls through
 * RequestService with local Room tables for templates, messages and users. The request methods
 * return the server response unchanged and report a non-zero code to Analytics, together with the
 * endpoint path; the DAO methods pass straight through. sendMessage ties both sides together: a
 * message row stored earlier under its create_time is updated or deleted according to the server's
 * answer, and the outcome is posted to the app-wide view model for observers.
 */
package com.selnolix.family_message.repository

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.selnolix.common.viewModel.GlobalViewModelStore
import com.selnolix.common.viewModel.postEventValue
import com.selnolix.family_message.FamilyMessageApplication
import com.selnolix.family_message.room.FamilyMessageDataBase
import com.selnolix.family_message.viewModel.FamilyMessageViewModelCallBack
import com.selnolix.repository.entity.QueryDeviceListResponse
import com.selnolix.repository.entity.QueryMessageStatusResponse
import com.selnolix.repository.entity.QueryTemplateListResponse
import com.selnolix.repository.entity.RecallMessageResponse
import com.selnolix.repository.entity.RemoveUserDeviceResponse
import com.selnolix.repository.entity.SendMessageResponse
import kotlin.LazyThreadSafetyMode
import unnamed.Analytics
import unnamed.AppLogUtil
import unnamed.FamilyMessage
import unnamed.RequestService
import unnamed.SendStateEvent
import unnamed.SurpriseMessage
import unnamed.TemplateEntity

class FamilyMessageDataRepository private constructor() {
    companion object {
        /**
         * Created on first access under a lock, so every caller shares one repository and its
         * lazily opened DAOs.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FamilyMessageDataRepository()
        }
    }

    /**
     * Taken from the application-wide store, so events posted here reach any screen that observes
     * the same view model.
     */
    private val familyViewModel by lazy {
        GlobalViewModelStore.INSTANT.appViewModelProvider.get(
            FamilyMessageViewModelCallBack::class.java
        )
    }

    /**
     * Each DAO is fetched from the database singleton on first use, not when the repository is
     * built.
     */
    private val templateDao by lazy {
        FamilyMessageDataBase.getInstance().getTemplateDao()
    }


    private val messageDao by lazy {
        FamilyMessageDataBase.getInstance().getMessageDao()
    }


    private val userDao by lazy {
        FamilyMessageDataBase.getInstance().getUserDao()
    }


    fun requestTemplateList(): QueryTemplateListResponse? {
        val mContext = FamilyMessageApplication.mContext
        val response = RequestService.queryTemplateList(mContext)
        // A null response skips the report and is returned as null; only a non-zero code is
        // reported.
        response?.apply {
            if (this.code != 0) {
                Analytics.functionError(
                    mContext, "申请模板列表",
                    "", "/template/queryTemplateList",
                    this.code.toString(), this.msg
                )
            }
        }
        return response
    }

    fun requestDeviceList(selnolixUserId: String): QueryDeviceListResponse? {
        val mContext = FamilyMessageApplication.mContext
        val response = RequestService.queryDeviceList(mContext, selnolixUserId)

        response?.apply {
            if (this.code != 0) {
                Analytics.functionError(
                    mContext, "查询设备列表",
                    "", "/device/queryUserDeviceList",
                    this.code.toString(), this.msg
                )
            }
        }
        return response
    }

    /**
     * Blocking Room lookup on the calling thread; the annotation marks it for worker threads, and
     * sendMessage calls getTemplateById directly.
     */
    @WorkerThread
    fun getTemplateByWeight(number: Int): TemplateEntity? {
        return templateDao.getTemplate(number)
    }

    @WorkerThread
    fun getTemplateById(templateId: Int): TemplateEntity? {
        return templateDao.getTemplateById(templateId)
    }

    fun addMessage(message: FamilyMessage) {
        messageDao.insert(message)
    }

    fun deleteMessage(message: FamilyMessage) {
        messageDao.delete(message)
    }

    /**
     * The local row is found by create_time because it has no server message id until a send
     * succeeds.
     */
    fun setMessageIdAndSendStateByCreateTime(
        createTime: Long, messageId: String,
        templateId: Int, sendState: Int
    ) {
        messageDao.setMessageIdAndSendStateByCreateTime(
            createTime, messageId,
            templateId, sendState
        )

    }

    fun setTemplatePathById(id: Int, mPath: String) {
        templateDao.setTemplatePathById(id, mPath)
    }

    fun deleteMessageByCreateTime(createTime: Long) {
        messageDao.deleteMessageByCreateTime(createTime)
    }

    fun deleteMessageByDeviceId(mDeviceId: String) {
        messageDao.deleteMessageByDeviceId(mDeviceId)
    }

    fun addMessageAll(list: ArrayList<FamilyMessage>) {
        messageDao.insertAll(list)
    }

    fun addTemplate(templates: ArrayList<TemplateEntity>) {
        templateDao.insertAll(templates)
    }

    /**
     * Room's LiveData emits again whenever the table changes, so observers need not query again
     * after addTemplate.
     */
    fun getAllTemplate(): LiveData<List<TemplateEntity>> {
        return templateDao.getAllTemplates()
    }

    fun getMessagesByUidAndDeviceId(
        uid: String,
        deviceId: String
    ): LiveData<List<FamilyMessage>> {
        return messageDao.getMessagesByUserAndDeviceId(uid, deviceId)
    }

    /**
     * 删除设备
     */
    fun removeDevice(
        selnolixUserId: String, sn: String, type: Int
    ): RemoveUserDeviceResponse? {
        // As with the other requests, the caller gets the raw response and must check its code
        // itself.
        val mContext = FamilyMessageApplication.mContext
        val response = RequestService.removeDevice(
            mContext, sn,
            selnolixUserId, type
        )
        response?.apply {
            if (this.code != 0) {
                Analytics.functionError(
                    mContext, "删除设备",
                    "", "/device/removeUserDevice",
                    this.code.toString(), this.msg
                )
            }
        }

        return response
    }

    /**
     * 留言发送
     */
    suspend fun sendMessage(
        selnolixUserId: String,
        mAregao: String,
        deviceId: String,
        localTime: Int,
        content: String,
        mMessage: FamilyMessage,
        progressCallBack: suspend () -> Unit
    ): SendMessageResponse? {
        // progressCallBack is handed to RequestService as is; when and how often it runs is
        // decided by that call.
        val mContext = FamilyMessageApplication.mContext
        val response = RequestService.sendMessage(
            mContext, mAregao, selnolixUserId,
            deviceId, localTime, content, progressCallBack
        )
        // A null response updates no row and posts no event, so the local message stays as it was
        // first stored.
        response?.apply {
            if (this.code != 0) {
                Analytics.functionError(
                    mContext, "发送消息",
                    "", "/message/sendMessage",
                    this.code.toString(), this.msg
                )
            }
            // For example, code 1080205 gives the row message id "-1", template id 0 and send
            // state 3; analytics records "否", and SendStateEvent("-1", 6) is posted.
            if (this.code != 0) {
                // Only for this code is the local row deleted instead of marked, and analytics
                // records "是".
                if (this.code == 1080203) {
                    deleteMessageByCreateTime(mMessage.create_time)
                } else {
                    // INSTANCE is this same singleton, so this is the same as calling the method
                    // directly.
                    INSTANCE.setMessageIdAndSendStateByCreateTime(
                        mMessage.create_time,
                        "-1",
                        0,
                        3
                    )
                }
                Analytics.familyBoardSendMsg(
                    mContext,
                    deviceId,
                    "-1",
                    "-1",
                    if (this.code == 1080203) "是" else "否",
                    "文字留言"
                )
                AppLogUtil.e("接口访问出错: code ${this.code} ;msg: ${this.msg}")
                if (this.code == 1080203) {
                    familyViewModel.callBack.postEventValue(
                        SendStateEvent(
                            "-1",
                            4
                        )
                    )
                } else if (this.code == 1080205 || this.code == 1080306) {
                    familyViewModel.callBack.postEventValue(
                        SendStateEvent(
                            "-1",
                            6
                        )
                    )
                } else {
                    familyViewModel.callBack.postEventValue(
                        SendStateEvent(
                            "-1",
                            5
                        )
                    )
                }
            } else {
                // On code 0, data is read without a null check, so the response must carry it.
                val messageId = this.data.id.toString()
                setMessageIdAndSendStateByCreateTime(
                    mMessage.create_time, messageId,
                    this.data.templateId, 1
                )
                Analytics.familyBoardSendMsg(
                    mContext,
                    deviceId,
                    messageId,
                    this.data.templateId.toString(),
                    "否",
                    if (this.data.templateId == 0) "文字留言" else "惊喜留言"
                )
                // For a non-zero template id, the template is looked up locally and posted with
                // the message; it is null if that id is not in the table.
                if (this.data.templateId != 0) {
                    val template: TemplateEntity? = INSTANCE.getTemplateById(
                        this.data.templateId
                    )
                    familyViewModel.currentSurpriseMessage.postEventValue(
                        SurpriseMessage(
                            mMessage,
                            template
                        )
                    )
                }

                // The event carries the server id, so observers can match it to the row that was
                // just updated.
                familyViewModel.callBack.postEventValue(
                    SendStateEvent(messageId, 1)
                )
            }
        }
        AppLogUtil.d("jdoe sendMessage end " + System.currentTimeMillis())
        return response
    }

    /**
     * 撤回消息
     */
    fun recallMessage(cid: String, selnolixUserId: String, deviceId: Int): RecallMessageResponse? {
        // Unlike the other requests, a non-zero code here is not reported to Analytics.
        val mContext = FamilyMessageApplication.mContext
        return RequestService.recallMessage(mContext,cid,selnolixUserId,deviceId)
    }

    /**
     * 获取发送留言的状态
     */
    fun getMessageStatus(messageIdList:List<Int>,sn:String):QueryMessageStatusResponse?{
        // The response is returned without any Analytics report; the caller checks its code.
        val mContext = FamilyMessageApplication.mContext
        return RequestService.queryMessageStatus(mContext,messageIdList,sn)
    }
}
